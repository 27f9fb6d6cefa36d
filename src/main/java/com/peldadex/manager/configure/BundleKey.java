/*
 * String keys under which screens put and read values in Android Bundles and Intent extras. A
 * value is found only when the sender and the receiver use the same exact string, and the lookup
 * is case-sensitive. The strings mix snake_case, camelCase and upper case, so the stored string
 * matters, not the constant name.
 */
package com.peldadex.manager.configure;

/**
 * 描述：模块bundle key值
 * 
 */
public class BundleKey {
	/**
	 * The upper-case "ORDER" is a different key from any lower-case "order".
	 */
	public static final String EXTRA_APPROVE_ORDER = "ORDER";
	public static final String EXTRA_KEY_APPROVE_ORDER_SN = "approveOrderSn";
	/**
	 * EXTRA_KEY_APPROVE_TYPE stores "approveType" and KEY_APPROVE_TYPE stores "approve_type".
	 * These are two distinct keys, so a value put under one cannot be read through the other.
	 */
	public static final String EXTRA_KEY_APPROVE_TYPE = "approveType";
	public static final String KEY_ARTICLE_UPDATE_INFO_MAP = "article_update_info_map";
	public static final String KEY_QUICKLY_SEND_SUPPLIER = "quickly_send";
	public static final String KEY_APPROVE_TYPE = "approve_type";
	public static final String KEY_UPDATE_RESPONSE = "update_response";
	public static final String KEY_WX_WEB_PAGE = "wx_webpage";
	public static final String KEY_POSITION_REQUEST_TYPE = "position_request_type";
	public static final String KEY_IS_HEADQUARTERS = "is_headquarters";
	public static final String KEY_REQUEST_URL = "requestUrl";
	public static final String KEY_IS_FIRST = "is_first";
	/**
	 * This key and KEY_ARTICLE ("article") are separate entries, so a list and a single article
	 * can travel in the same Bundle.
	 */
	public static final String KEY_ARTICLE_LIST = "article_list";
	
	/** 筛选整备二级页面classtype */
	public static final String KEY_ARTICLE_CATEGORY = "article_category";
	/**
	 * The category id and name keys are camelCase, unlike KEY_ARTICLE_CATEGORY, so any code that
	 * builds these keys by hand must use the exact casing.
	 */
	public static final String KEY_ARTICLE_CATEGORY_ID = "articleCategoryId";
	public static final String KEY_ARTICLE_CATEGORY_NAME = "articleCategoryName";

	/** 补货选择供应商or商品类别 */
	public static final String KEY_SUPPLIER_ID = "supplier_id";
	/**
	 * Paired with KEY_SUPPLIER_ID, so a receiver can show the supplier's name without looking it
	 * up by id.
	 */
	public static final String KEY_SUPPLIER_NAME = "supplier_name";
	public static final String KEY_IS_GO_HOME = "is_go_home";
	/** 用户关键数据 */
	public static final String KEY_USER_ID = "user_id";
	public static final String KEY_COST_CARD_DISHES = "cost_card_dishes";
	
	/** 内部调拨时按点击不同的仓库定义子bundle字段 */
	public static final String KEY_BATCH_COOKHOUSEDETAIL = "cookhousedetail";
	public static final String KEY_REPOSITORY_TYPE = "repository_type";
	/** 门店-店内_门店公告 */
	public static final String KEY_SELECT_ID = "select_id";// 公告查看id

	/**任务审批管理*/
	public static final String KEY_ORDER_CATEGORY="order_category";
	public static final String KEY_ORDER_TYPE="order_type";
	/**
	 * KEY_POSITION, KEY_POSITION_ID and KEY_POSITION_NAME use camelCase, while
	 * KEY_POSITION_REQUEST_TYPE uses snake_case. Each is a separate key.
	 */
	public static final String KEY_POSITION="position";
	public static final String KEY_POSITION_ID="positionId";
	public static final String KEY_POSITION_NAME="positionName";
	public static final String KEY_IMAGE_LIST = "imageList";
	public static final String KEY_CAPITAL_ACCOUNT = "capital_account";
	public static final String KEY_MATCH_SUPPLIER_DATA = "match_supplier_data";
	/**
	 * KEY_SHOP ("shop"), KEY_SHOP_ID ("shop_id"), KEY_SHOP_NAME ("shop_name") and KEY_SHOP_LIST
	 * ("shop_list") are four independent keys. A Bundle can carry any of them together without
	 * collision.
	 */
	public static final String KEY_SHOP = "shop";
	public static final String KEY_URL = "url";
	public static final String KEY_TITLE = "title";
	public static final String KEY_TYPE = "type";
	public static final String KEY_RESULT = "result";
	public static final String KEY_COST_ITEM = "costItem";
	public static final String KEY_EXPENSE_SN = "expense_sn";
	/**
	 * The plain list key and the JSON key are separate, so the same expense numbers can be passed
	 * either as a list value or as a JSON string.
	 */
	public static final String KEY_EXPENSE_SN_LIST = "expense_sn_list";
	public static final String KEY_EXPENSE_SN_LIST_JSON = "expense_sn_list_json";
	/**
	 * The stored string reads "edite", so any reader that does not use this constant must match
	 * that spelling exactly.
	 */
	public static final String KEY_EXPENSE_SN_EDIT_LIST_JSON = "expense_sn_edite_list_json";
	public static final String KEY_DATE = "date";
	/**
	 * The inventory position keys differ from KEY_POSITION and KEY_POSITION_ID, so inventory and
	 * task screens do not read each other's values.
	 */
	public static final String KEY_INVENTORY_POSITION = "inventoryPosition";
	public static final String KEY_INVENTORY_POSITION_ID = "inventoryPositionId";
	public static final String KEY_INVENTORY_TIME = "inventoryTime";
	public static final String KEY_INVENTORY_TIME_ID = "inventoryTimeId";
	public static final String KEY_HAS_HISTORY = "hasHistory";
	/**
	 * The constant is named KEY_CATEGOTY_SORT_PAGE_TYPE, but the stored string is
	 * "categorySortPageType". Code that reads the key without using the constant must use the
	 * string.
	 */
	public static final String KEY_CATEGOTY_SORT_PAGE_TYPE = "categorySortPageType";
	public static final String KEY_INFO = "info";
	public static final String KEY_ARTICLE = "article";

	public static final String KEY_ERROR_MSG = "error_msg";
	public static final String KEY_PAY_RESULT = "pay_result";
	public static final String KEY_PAY_SN = "pay_sn";
	public static final String KEY_MEMBER_ID = "member_id";
	public static final String KEY_SHOP_INCOME_DATA = "shop_income_data";
	public static final String KEY_MEMBER_NAME = "member_name";

	public static final String KEY_DEPARTMENT_ID = "department_id";
	public static final String KEY_DEPARTMENT_LIST = "department_list";
	public static final String KEY_DEPARTMENT_NAME = "department_name";
	public static final String KEY_INCOME_TYPE_NAME = "income_type_name";
	public static final String KEY_SHOP_NAME = "shop_name";
	public static final String KEY_SHOP_ID = "shop_id";
	public static final String KEY_ACCOUNT_TIME = "account_time";
	public static final String KEY_INCOME_TYPE_ID = "income_type_id";
	public static final String KEY_INCOME_TYPE = "income_type";
	public static final String KEY_EXPENSE_TYPE_NAME = "expense_type_name";
	public static final String KEY_EMPLOYEE_ID = "employee_id";
	/**
	 * "employee_ids" differs from "employee_id" by one letter, so a single id and a collection of
	 * ids are kept under separate keys.
	 */
	public static final String KEY_EMPLOYEE_IDS = "employee_ids";

	public static final String KEY_EMPLOYEE = "employee";
	public static final String KEY_REPOSITORY_ID = "repository_id";
	public static final String KEY_REPOSITORY = "repository";
	public static final String KEY_REPOSITORY_LIST = "repository_list";
	public static final String KEY_SHOP_LIST = "shop_list";
	public static final String KEY_ARTICLE_TYPE_ID = "article_type_id";
	public static final String KEY_ARTICLE_ID = "article_id";

	public static final String KEY_MATTER_APPROVAL_TITLE = "matter_approval_title";
	public static final String KEY_MATTER_APPROVAL_CONTENT = "matter_approval_content";
	public static final String KEY_MATTER_APPROVAL_MONEY = "matter_approval_money";

	public static final String KEY_UNIT_RATIO = "unit_ratio";
	public static final String KEY_ARTICLE_NAME = "article_name";

	/**
	 * KEY_ACCOUNT_TIME_ID and KEY_ACCOUNT_TIME_LIST sit beside KEY_ACCOUNT_TIME ("account_time")
	 * as three separate keys.
	 */
	public static final String KEY_ACCOUNT_TIME_ID = "account_time_id";
	public static final String KEY_ACCOUNT_TIME_LIST = "account_time_list";

	public static final String KEY_TAG = "tag";
	public static final String KEY_UNIT = "unit";
	public static final String KEY_MODULE = "module";

	public static final String KEY_PASSWORD = "password";
	public static final String KEY_PHONE = "phone";

	public static final String KEY_SERVICE_ID = "service_id";

	public static final String KEY_INVITECODE = "inviteCode";
	public static final String KEY_INVITE_ID = "invite_id";
	public static final String KEY_INVITE_SMSBODY = "invite_smsbody";
	public static final String KEY_VERIFICATIONCODE = "verificationCode";

	/**
	 * The stored string repeats the constant's spelling "actricle", and a reader must use it
	 * unchanged.
	 */
	public static final String KEY_SUPPLIER_ACTRICLE_LIST_JSON = "supplier_actricle_list_json";

	public static final String KEY_IS_SHOW_TITLE_RIGHT = "is_show_title_right";

	public static final String KEY_CAN_CREATE_CUSTOM_CATEGORY = "canCreateCustomCategory";

	public static final String KEY_ORDER_STATUS = "order_status";

	public static final String KEY_PERMISSION = "permission";
	public static final String KEY_ROLE = "role";

	public static final String KEY_SHOP_ACCOUNT_DATE = "shop_account_date";
	public static final String KEY_SETTLEMENT_DATE_ITEM = "settlementItem";

	public static final String KEY_SELECTED_DATE = "selectedDate";
	public static final String KEY_START_DATE = "startDate";
	public static final String KEY_END_DATE = "endDate";
	public static final String KEY_IS_DIRECT_MATCH_SUPPLIER = "is_direct_match_supplier";

	/****************** 盘点新增业务 *************************/
	public static final String KEY_WAREHOUSE_NAME = "warehouseName";
	public static final String KEY_REPLENISHMENT_PLAN_ID = "replenishment_plan_id";
	public static final String KEY_REPLENISHMENT_PLAN = "replenishment_plan";
	/**
	 * This value begins with "key_" like KEY_SEND_SUPPLIER_IS_BATCH. That prefix is part of the
	 * key, and a lookup without it finds nothing.
	 */
	public static final String KEY_WITH_WAREHOUSE = "key_with_warehouse";
	
	/****************** 发送货品供应商_参数 *************************/
    public static final String KEY_SEND_SUPPLIER_USETIME = "send_supplier_useTime";
    /**
     * Both send-supplier strings begin with "send_supplier_", so the use time and the reason are
     * separate keys from any generic reason or time key.
     */
    public static final String KEY_SEND_SUPPLIER_REASON = "send_supplier_reason";
    public static final String KEY_SEND_SUPPLIER_IS_BATCH = "key_send_supplier_is_batch";
    
    /****************** 供货商参数 *************************/
    public static final String KEY_SUPPLIER = "supplier";
    /**
     * KEY_SUPPLIER holds one supplier and KEY_SUPPLIER_LIST holds several. Both differ from
     * KEY_SUPPLIER_ID and KEY_SUPPLIER_NAME.
     */
    public static final String KEY_SUPPLIER_LIST = "supplier_list";

    /****************** 公共内库存获取的参数 *************************/
    public static final String KEY_MONTH = "month";
    /**
     * The month and year are passed as two keys, not as one date value, separately from KEY_DATE.
     */
    public static final String KEY_YEAR = "year";
    
	/****************** 库存盘点参数 *************************/
    public static final String KEY_COMMON_LIST_IS_NEW = "commonListIsNew";
    /**
     * The common list keys are camelCase and share the "commonList" prefix, so KEY_COMMON_LIST_ID
     * does not clash with any other id key here.
     */
    public static final String KEY_COMMON_LIST_NAME = "commonListName";
    public static final String KEY_COMMON_LIST_ID = "commonListId";
}
