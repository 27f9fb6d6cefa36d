/*
 * Gathers the string keys used for shared settings into nested groups of constants: common app
 * settings, account fields, article type filters, per-feature shop and department choices, the
 * sort flag and the record flag. AccountSetting and CommonSetting import them statically. Several
 * values serve as prefixes that callers extend with a user id, shop id or page type. Changing a
 * value therefore leaves entries saved under the old key unread.
 */
package com.peldadex.manager.storage.sp;

public class SPKey {

	/**
	 * Keys for app-wide settings; the showcase entries form a numbered series from 001 to 008.
	 */
	public static final class CommonKey {
		public static final String KEY_DISTRICTS_VERSION = "districts_version";
		public static final String KEY_VERSION_CODE = "keyversioncode";
		public static final String PROCESS_SETTING_KEY = "processNotifySetting";
		public static final String INVITE_SETTING_KEY = "inviteNotifySetting";
		public static final String KEY_SHOWCASE_001 = "showcase001";
		public static final String KEY_SHOWCASE_002 = "showcase002";
		public static final String KEY_SHOWCASE_003 = "showcase003";
		public static final String KEY_SHOWCASE_004 = "showcase004";
		public static final String KEY_SHOWCASE_005 = "showcase005";
		public static final String KEY_SHOWCASE_006 = "showcase006";
		public static final String KEY_SHOWCASE_007 = "showcase007";
		public static final String KEY_SHOWCASE_008 = "showcase008";
		/**
		 * A prefix only: CommonSetting appends the user id to form the stored key.
		 */
		public static final String SELECTED_STORE_KEY = "selectedStore";
		/**
		 * Also a prefix, completed with the user id in the same way.
		 */
		public static final String SELECTED_RECORD_SHOP_KEY = "selectedRecordShop";
	}

	/**
	 * Keys for the profile fields and tokens handled by AccountSetting. Its clearUserData resets
	 * all of them except phone_number, and it never uses nick_name.
	 */
	public static final class AccountKey {
		/**
		 * CommonSetting also reads the value stored under this key, as the suffix of its per-user
		 * selection keys.
		 */
		public static final String KEY_USER_ID = "user_id";
		public static final String KEY_NICK_NAME = "nick_name";
		public static final String KEY_REAL_NAME = "real_name";
		public static final String KEY_HEAD_IMAGE_URL = "head_image_url";
		public static final String KEY_GENDER = "gender";
		public static final String KEY_PHONE_NUMBER = "phone_number";
		public static final String KEY_USER_TOKEN = "user_token";
		public static final String KEY_PUSH_TOKEN = "push_token";
	}
	
	public static final class ArticleTypeFilterKey {
		public static final String SP_NAME = "articleTypeFilter";
		public static final String FILTER_TYPE_LY = "lingyong";
		public static final String FILTER_TYPE_CG = "caigou";
		public static final String FILTER_TYPE_HK = "huiku";
		public static final String FILTER_TYPE_JG = "jiage";
		public static final String FILTER_TYPE_KC = "kucun";
		public static final String FILTER_TYPE_CFMRCG = "cfmrcg";
	}
	
	/**
	 * Each group of this kind carries its own SP_NAME value next to its keys.
	 */
	public static final class LaunchedShopDeparmentKey {
		public static final String SP_NAME = "launchedShopDeparmentKey";
		public static final String ARTICLE_APPROVE_DEPARMENT_START = "articleApproveDeparment";
		public static final String ARTICLE_APPROVE_SHOP_START = "articleApproveShop";
		public static final String SMART_REPLENISHMENT_APPROVE_PLAN_START = "replenishmentPlan";
		public static final String SMART_REPLENISHMENT_APPROVE_SHOP_START = "replenishmentShop";
		public static final String BUSINESS_INCOME_SHOP = "businessIncomeShop";
		public static final String BUSINESS_SITUATION_SHOP = "businessSituationShop";
		public static final String REIMBURSE_SHOP = "reimburseShop";
		public static final String SHOP_TRANSFER_OUT = "shopTransferOut";
		public static final String SHOP_TRANSFER_IN = "shopTransferIn";
	}

	/**
	 * 货品排序界面设置
	 */
	public static final class ArticleCategorySortKey {
		/**
		 * Base of a composite key, completed as "_" + shopId + "_" + pageType in CommonSetting.
		 */
		public static final String KEY_PAGE_CATEGORY_SORT_IS_SETTING = "pageCategorySortIsSetting";
	}

	/**
	 * 添加记录和记录入口界面设置
	 */
	public static final class RecordKey {
		/**
		 * A single global flag, with no user or shop suffix.
		 */
		public static final String KEY_IS_HAS_RECORD_FUNCTION = "record_function";
	}
}
