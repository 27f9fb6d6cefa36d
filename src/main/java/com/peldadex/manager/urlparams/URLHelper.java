/*
 * Builds the absolute request URLs that the app's network code uses, with one static getter per
 * server endpoint. Nearly every getter hands a fixed or placeholder path to the private getUrl,
 * which puts the shared HOST in front of it (the release domain plus /app) and fills any %s with
 * String.format. The three help getters use getDomainUrl instead, which puts DOMAIN alone in
 * front. HOST and DOMAIN are public, mutable statics that are read on every call, so reassigning
 * either one changes every URL built afterwards. A few getters take a type code or an id and
 * choose or fill the path from it; nothing here sends a request.
 */
package com.peldadex.manager.urlparams;

import android.text.TextUtils;

import com.peldadex.manager.storage.sp.AccountSetting;

/**
 * Keeps no state beyond the static base addresses. Each getter builds its string again from the
 * current HOST or DOMAIN instead of caching it, so two calls made around a reassignment of HOST
 * can return different prefixes.
 */
public class URLHelper {

    /**
     * Only the release value is wired into DOMAIN below. To point the app at another environment,
     * the DOMAIN assignment has to change, because HOST is derived from DOMAIN during class
     * initialization and not later.
     */
    private static String DOMAIN_DEBUG = "http://app.vendor.example";
    private static String DOMAIN_STAGING = "http://staging.vendor.example";
    private static String DOMAIN_RELEASE = "http://apipro.vendor.example";
    /**
     * The API_URL fields below copy DOMAIN once, while the class initializes. Reassigning DOMAIN
     * at run time therefore changes getDomainUrl results but not HOST, so every getUrl-based URL
     * keeps the domain that was in place at initialization.
     */
    public static String DOMAIN = DOMAIN_RELEASE;
    /**
     * Both API_URL values are the same DOMAIN-plus-/app string, fixed when the class loads. With
     * the release domain, HOST becomes that domain followed by /app, and getUrl appends each
     * endpoint path after it, giving HOST then /user/login for the login getter.
     */
    private static String API_URL_DEBUG = DOMAIN + "/app";
    private static String API_URL_RELEASE = DOMAIN + "/app";
    /**
     * Every getUrl result starts with HOST. It is public and non-final, so other code may
     * overwrite it, and the next getter call picks up the new value because no built URL is stored
     * anywhere.
     */
    public static String HOST;
    /**
     * This is an absolute address that is not derived from DOMAIN or HOST. Changing the
     * environment constants leaves it unchanged.
     */
    public static String DEFAULT_UPDATE_APP_URL = "http://www.vendor.example/download/download.php";

    static {
        // Runs after the field initializers above, in textual order, so API_URL_RELEASE already
        // holds DOMAIN plus /app when it is copied here.
        HOST = API_URL_RELEASE;
    }

    /**
     * Private, so the class cannot be instantiated; all access goes through the static methods.
     */
    private URLHelper() {
    }

    public static String getLoginUrl() {
        // Fixed paths go through the one-argument getUrl, which passes a single empty string to
        // the formatter. A path with no percent sign comes back unchanged, so this yields HOST
        // followed by /user/login.
        return getUrl("/user/login");
    }

    public static String getRefreshTokenUrl() {
        // The refresh-token path hangs off the same HOST as login, so changing HOST moves both
        // token endpoints together.
        return getUrl("/user/refreshToken");
    }

    public static String getRegisterUrl() {
        return getUrl("/user/register");
    }

    public static String getSmsCodeUrl() {
        // Fetching an SMS code and verifying it are two separate paths under /user;
        // getCheckSmsCodeUrl below builds the verify side.
        return getUrl("/user/getSmsCode");
    }

    public static String getCheckSmsCodeUrl() {
        return getUrl("/user/verifySmsCode");
    }

    public static String getRestPasswordUrl() {
        return getUrl("/user/resetPassword");
    }

    public static String getverifyPasswordUrl() {
        return getUrl("/user/verifyPassword");
    }

    public static String getLogOutUrl() {
        return getUrl("/user/logout");
    }

    public static String getUpdateUserInfoUrl() {
        // The user id is read from AccountSetting on every call and joined by string
        // concatenation, not a %s placeholder, so the URL follows whichever account is stored at
        // that moment. For example, a stored id of 5 gives HOST followed by /user/5. If the stored
        // id is a null reference, the path ends in the text null.
        return getUrl("/user/" + AccountSetting.getUserId());
    }

    public static String getMemberListUrl() {
        return getUrl("/purchaseWarning/orderList");
    }

    public static String getPwPayInfoUrl() {
        return getUrl("/pay/buy");
    }

    public static String getAlipayUrl() {
        // getWxpayUrl returns this exact string, so the two payment channels cannot be told apart
        // by the URL itself.
        return getUrl("/pay/create");
    }

    public static String getWxpayUrl() {
        return getUrl("/pay/create");
    }

    public static String getTryUseUrl() {
        // The free-trial path sits beside /pay/buy and /pay/create under the same /pay prefix, and
        // all of them are built on HOST.
        return getUrl("/pay/free");
    }

    public static String getPayResultUrl() {
        return getUrl("/pay/orderDetail");
    }

    /**
     * 获取审批列表待处理个数
     */
    public static String getWaitDealCountUrl() {
        return getUrl("/expense/getWaitDealCount");
    }

    /**
     * 支出成本统计
     */
    public static String getExpensesCostStatisticsUrl() {
        return getUrl("/statistics/getExpensesCost");
    }

    /**
     * 支出成本详情
     */
    public static String getExpensesCostStatisticsDetailUrl() {
        return getUrl("/statistics/getExpensesCostInfo");
    }

    /**
     * 物料价格趋势
     */
    public static String getMaterialPriceTrendUrl() {
        return getUrl("/statistics/getMaterialPriceInfo");
    }

    /**
     * 每日均价
     */
    public static String getMaterialDayAveragePriceUrl() {
        return getUrl("/statistics/getMaterialAveragePriceList");
    }

    /**
     * 物料价格统计详情
     */
    public static String getArticlePriceDetailUrl() {
        // This returns the same path as getMaterialPriceTrendUrl, so the trend and detail getters
        // reach one endpoint. Each getter holds its own copy of the literal, so editing one leaves
        // the other unchanged.
        return getUrl("/statistics/getMaterialPriceInfo");
    }

    /**
     * 获取申请/审批列表
     */
    public static String getOrderListUrl(int fragmentType) {
        String url = "";
        // Only fragmentType 1 selects the pending-items list. Every other value, including 0, 2
        // and negative numbers, falls to the approval list, so a new tab type gets the approval
        // endpoint unless a branch is added here.
        if (fragmentType == 1) {
            url = getUrl("/expense/getWaitDealList");
        } else {
            url = getUrl("/expense/getApprovalList");
        }
        return url;
    }

    /**
     * 获取报损订单列表
     */
    public static String getStatementOrderListUrl() {
        return getUrl("/expense/getApprovalListForBx");
    }

    /**
     * 报损-获取物料状态排序向显示列表
     */
    public static String getApproveStatusTabSortUrl() {
        // Pairs with setApproveStatusTabSortUrl below: one path reads the ordering and visibility
        // of the loss-report tabs, the other saves it, and the two differ only in the get/set
        // prefix.
        return getUrl("/expense/getCloakListForBx");
    }

    /**
     * 报损-保存物料状态排序向显示列表
     */
    public static String setApproveStatusTabSortUrl() {
        return getUrl("/expense/setCloakListForBx");
    }

    /**
     * 获取订单详情
     */
    public static String getOrderDetailUrl() {
        // Detail paths under /expense are fixed, so which order is meant has to travel outside the
        // URL.
        return getUrl("/expense/approvalDetail");
    }

    /**
     * 抒算-获取订单详情
     */
    public static String getSettlementOrderDailyInfoUrl() {
        return getUrl("/expense/getCostDailyDetail");
    }

    /**
     * 获取批量供应商列表
     */
    public static String getBatchSupplierUrl() {
        // The same /batch/selectSuppliersForBatch literal is also returned by
        // getSelectSuppliersForBatchUrl and getLaunchCFMRCGArticleApproveSendSupplierUrl. Changing
        // it here does not move those two getters.
        return getUrl("/batch/selectSuppliersForBatch");
    }

    /**
     * 获取总部采购供应商列表
     */
    public static String getBatchSupplierPageUrl() {
        return getUrl("/batch/selectSuppliersForBatchHq");
    }

    /**
     * 获取审批订单操作按钮
     */
    public static String getButtonOperatorlUrl() {
        return getUrl("/expense/operator");
    }

    /**
     * 获取批量采购明细列表
     */
    public static String getBatchDetaillUrl() {
        // Regular batch and headquarters batch getters come in pairs: the Hq-suffixed path, as in
        // getBatchPageUrl, is the headquarters variant of the path here.
        return getUrl("/batch/batchProcess");
    }

    /**
     * 获取总部采购明细列表
     */
    public static String getBatchPageUrl() {
        return getUrl("/batch/batchProcessHq");
    }

    /**
     * 获取批量采购同意/终止 type = 2
     */
    public static String getBatchButtonOperateUrl(int type) {
        // Only type 1 maps to batchTermination. Type 2, which the comment names for agree, and
        // every other value, such as 0 or 3, map to batchAgree.
        return type == 1 ? getUrl("/batch/batchTermination") : getUrl("/batch/batchAgree");
    }

    /**
     * 获取总部批量采购终止
     */
    public static String getHqBatchButtonOperateUrl(int type) {
        // Only type 1 yields a URL. Any other type returns an empty string rather than a
        // HOST-prefixed path.
        return type == 1 ? getUrl("/batch/HqProcurementRejected") : "";
    }

    /**
     * 获取总部批量采购列表
     */
    public static String getHqBatchPageUrl() {
        return getUrl("/batch/getHqExpenseList");
    }

    /**
     * 获取单个供应商发货详情
     */
    public static String getSingleBySupplierUrl() {
        return getUrl("/batch/singleBySupplier");
    }

    /**
     * 获取发送供应商单个订单详情
     */
    public static String getSendSupplierDetailUrl() {
        return getUrl("/batch/singleBySupplierAndSendSupplier");
    }

    /**
     * 获取总部采购发送供应商单个采购单详情
     */
    public static String getSendSupplierNewDetailUrl() {
        return getUrl("/batch/singleBySupplierAndSendSupplierHq");
    }

    /**
     * 批量采购发送供应商订单
     */
    public static String getSendSupplierOkUrl() {
        // completeBatchSend, completeBatchSendHq and HqProcurementSend are three separate send
        // endpoints. They are chosen by which getter is called, not by any argument.
        return getUrl("/batch/completeBatchSend");
    }

    /**
     * 总部采购批量采购发送供应商订单
     */
    public static String getSendSupplierOkNewUrl() {
        return getUrl("/batch/completeBatchSendHq");
    }

    /**
     * 总部采购列表采购发送
     */
    public static String getSendSupplierHqPurchaseUrl() {
        return getUrl("/batch/HqProcurementSend");
    }

    /**
     * 申请调整金额-选择物料-供应商列表
     */
    public static String getSelectSuppliersForBatchUrl() {
        return getUrl("/batch/selectSuppliersForBatch");
    }

    /**
     * 总部采购切换供应商接口-供应商列表
     */
    public static String getSupplierListByShopId() {
        // Despite the getter's name, it takes no shop id; the fixed /batch/getSupplierListNew path
        // is returned as is.
        return getUrl("/batch/getSupplierListNew");
    }

    /**
     * 申请类型选择列表
     */
    public static String getApplyTypeUrl() {
        return getUrl("/expense/getSpinnerApprovalList");
    }

    /**
     * 获取报损门店下拉列表数据
     */
    public static String getApproveShopListUrl() {
        return getUrl("/expense/getApprovalShopList");
    }

    /**
     * 获取报损页面下拉列表数据
     */
    public static String getApproveDataListUrl() {
        return getUrl("/expense/getApprovalSelectData");
    }

    /**
     * 获取屏显权限门店列表
     */
    public static String getShopListUrl() {
        // The explicit empty argument resolves to the varargs getUrl, just as the one-argument
        // overload does, so this returns HOST followed by /shop. getShopCreateUrl and
        // getPurchaseStandardShopListUrl build the identical string.
        return getUrl("/shop", "");
    }

    /**
     * 屏显权限门店列表：给部分模块用的(库存/批量采购)
     */
    public static String getStockPriceShopListUrl() {
        // This shop list lives under /price rather than /shop, so it is a different endpoint from
        // getShopListUrl even though both produce shop lists.
        return getUrl("/price/getShopList");
    }

    /**
     * 获取财务-损益比权限下的门店列表
     */
    public static String getIncomeCompareShopListUrl() {
        return getUrl("/shop/getShopListForBusinessSpending");
    }

    /**
     * 获取饮料管控权限下的门店列表
     */
    public static String getDrinkControlShopListUrl() {
        return getUrl("/g/getShopList");
    }

    /**
     * 获取物料消耗权限下门店列表
     */
    public static String getArticleConsumeShopListUrl() {
        // Note the contrast with getArticleConsumeShopUrl further down: this one uses
        // /material/getShopListForVS, while that one uses /material/getMaterialListForVS.
        return getUrl("/material/getShopListForVS");
    }

    /**
     * 获取权限下的物料管控列表
     */
    public static String getArticleControlShopListUrl() {
        return getUrl("/shop/getMaterialControlsShopList");
    }

    /**
     * 获取权限下的月收支门店列表
     */
    public static String getIncomeExpendShopListUrl() {
        return getUrl("/shop/getShopListForMonthlyIncomeStatement");
    }

    /**
     * 门店列表---库存汇总
     */
    public static String getStockShopListUrl() {
        // Each statistics screen below has its own shop-list path rather than sharing /shop, so a
        // new screen needs its own getter here.
        return getUrl("/statistics/viewInventoryShopList");
    }

    /**
     * 门店列表---采购采购汇总
     */
    public static String getPurchaseAmountShopListUrl() {
        return getUrl("/statistics/shopPurchaseAmountList");
    }

    /**
     * 门店列表---毛利看航母
     */
    public static String getGrossProfitShopListUrl() {
        return getUrl("/grossProfit/shopList");
    }

    /**
     * 门店列表---资金统计
     */
    public static String getCapitalStatisticShopListUrl() {
        return getUrl("/statistics/capitalAccountShopList");
    }

    /**
     * 门店列表---资金统计看详情
     */
    public static String getCapitalStatisticShopDetailUrl() {
        return getUrl("/statistics/capitalAccountDetail");
    }

    /**
     * 点连锁门店帐户下某条帐户详情
     */
    public static String getCapitalStatisticShopAccountDetailUrl() {
        return getUrl("/statistics/capitalAccountDetailById");
    }

    /**
     * 营业额门店列表封装接口
     */
    public static String getShopListIncomeUrl() {
        // The trailing empty string is a single formatting argument that this path never uses, so
        // the result matches the one-argument form.
        return getUrl("/statistics/operatingIncomeList", "");
    }

    /**
     * 营业额-多门店比较
     */
    public static String getMultipleShopIncomeCompareUrl() {
        return getUrl("/statistics/operatingIncomeMonth");
    }


    /**
     * 菜品销售额：门店列表--营业额
     */
    public static String getShopListDishesSaleUrl() {
        // Passing an empty argument here behaves exactly like getUrl with the path alone, because
        // a path without placeholders ignores any extra format arguments.
        return getUrl("/dishesSales/getShopList", "");
    }

    /**
     * 菜品销售额：门店详情---营业额
     */
    public static String getShopDishesSaleDetailUrl() {
        return getUrl("/dishesSales/getShopDishesSalesList4_7_0");
    }

    /**
     * 新版菜品销售详情
     */
    public static String getShopDishesSaleCostDetailUrl() {
        return getUrl("/dishesSales/dishDetail4_7_0");
    }

    /**
     * 门店营业额 历史接口
     */
    public static String getShopIncomeUrl() {
        return getUrl("/businessIncome/getBusinessIncomeSum");
    }

    /**
     * 门店营业状况
     */
    public static String getShopIncomeSituationUrl() {
        return getUrl("/businessIncome/getBusinessLogSum");
    }

    /**
     * 门店营业额 新接口
     */
    public static String getShopIncomeDetailUrl() {
        // The historical and newer turnover getters use different /businessIncome paths, so both
        // stay reachable side by side.
        return getUrl("/businessIncome/getBusinessIncomeSumDetail");
    }

    /**
     * 损益比
     */
    public static String getShopIncomeCompareUrl() {
        return getUrl("/statistics/shopBusinessSpendingDetail");
    }

    /**
     * 门店列表物料管控接口(权限)
     */
    public static String getShopArticleControlUrl() {
        return getUrl("/statistics/shopMaterialControlsDetail4_6");
    }

    /**
     * 物料管控列表
     */
    public static String getShopArticleControlArticleDetailUrl() {
        return getUrl("/statistics/materialControlsDishesList4_6");
    }

    /**
     * 饮料管控列表门店列表
     */
    public static String getShopDrinkControlUrl() {
        // This path sits under the short /g prefix, as does getDrinkControlShopListUrl; both are
        // fixed strings on HOST.
        return getUrl("/g/getShopFreeList");
    }

    /**
     * 使用情况门店列表
     */
    public static String getShopListUseUrl() {
        return getUrl("/statistics/usingShopList");
    }

    /**
     * 收支历史期间明细
     */
    public static String getShopDuringIncomeDetail() {
        return getUrl("/statistics/businessConditionsDetails");
    }

    /**
     * 收支历史期间状态明细
     */
    public static String getShopDuringIncomeStatusDetail() {
        return getUrl("/statistics/earningDetailDuring");
    }

    /**
     * 收支类型明细
     */
    public static String getShopIncomeTypeDetail() {
        return getUrl("/statistics/earningsDetails");
    }

    /**
     * 收支明细（历史）
     */
    public static String getShopDuringIncomeUrl() {
        return getUrl("/statistics/dailyPeriodOperatingIncomeStatistics");
    }

    /**
     * 会员分析门店列表
     */
    public static String getMemberAnalyseShopListUrl() {
        return getUrl("/shop/getShopListForMemberAnalysis");
    }

    /**
     * 会员分析成长列表
     * / statistics/getMemberAnalysisGrowthTrend
     */
    public static String getMemberAnalyseShopGrowListUrl() {
        return getUrl("/statistics/getMemberAnalysisGrowthTrend");
    }

    /**
     * 会员消费情况列表
     */
    public static String getMemberAnalyseShopConsumeSituationListUrl() {
        return getUrl("/statistics/getMemberAnalysisMemberConsumption");
    }

    /**
     * 会员优惠活动列表
     */
    public static String getMemberAnalyseShopPreferentialListUrl() {
        return getUrl("/statistics/getMemberAnalysisPreferentialActivities");
    }

    /**
     * 会员近期消费频率
     */
    public static String getMemberAnalyseShopConsumptionFrequencyListUrl() {
        return getUrl("/statistics/memberConsumptionFrequency");
    }

    /**
     * 会员消费频率参数设置
     */
    public static String getMemberAnalyseConsumptionFrequencySettingUrl() {
        // The read path and the save path below differ only in the get/set prefix under
        // /statistics; they are separate literals and must be edited separately.
        return getUrl("/statistics/getMemberConsumptionFrequency");
    }

    /**
     * 保存会员消费频率参数设置
     */
    public static String saveMemberAnalyseConsumptionFrequencySettingUrl() {
        return getUrl("/statistics/setMemberConsumptionFrequency");
    }

    /**
     * 会员统计
     */
    public static String getMemberStatisticShopUrl() {
        return getUrl("/statistics/memberStatistics");
    }

    /**
     * 采购金额类别详情
     */
    public static String getPurchaseAmountDetailCategoryListUrl() {
        return getUrl("/statistics/shopCategoryPurchaseAmountList");
    }

    /**
     * 门店-部门使用情况-每日详情
     */
    public static String getShopUseDetailDailyUrl() {
        // This and getShopUseDetailDuringUrl both return /statistics/departmentAmountList, so the
        // daily and period views are not distinguished by the URL.
        return getUrl("/statistics/departmentAmountList");
    }

    /**
     * 门店-部门使用情况-期间详情
     */
    public static String getShopUseDetailDuringUrl() {
        return getUrl("/statistics/departmentAmountList");
    }

    /**
     * 历史采购详情---物料明细
     */
    public static String getShopPurchaseAmountArticleUrl() {
        // getShopPurchaseAmountCategoryArticlesUrl returns this same /amount/getList path, so both
        // getters reach one endpoint.
        return getUrl("/amount/getList");
    }

    /**
     * 历史采购走势---某物料类别详情
     */
    public static String getShopPurchaseAmountCategoryArticlesUrl() {
        return getUrl("/amount/getList");
    }

    /**
     * 各店差价统计详情
     */
    public static String getDiffAmountArticlesUrl() {
        return getUrl("/price/getStepAmountList");
    }

    /**
     * 历史采购走势---各店差价list
     */
    public static String getMultipleShopPurchaseAmountCategoryArticlesUrl() {
        return getUrl("/price/getAllShopPurchasePrice");
    }

    /**
     * 修改门店
     */
    public static String getShopUpdateUrl(String shopId) {
        // Placeholder paths go through the varargs getUrl with one argument, and String.format
        // replaces %s with the id exactly as given. For example, shopId 42 gives HOST followed by
        // /shop/42. The id is not URL-encoded, and a null id becomes the text null.
        return getUrl("/shop/%s", shopId);
    }

    /**
     * 创建门店(加入门店)
     */
    public static String getShopCreateUrl() {
        return getUrl("/shop");
    }

    /**
     * 查看门店信息
     */
    public static String getShopInfoUrl(String id) {
        // For the same id, this returns the same string as getShopUpdateUrl.
        return getUrl("/shop/%s", id);
    }

    /**
     * 加入门店
     */
    public static String getJoinStoreUrl(String inviteCode) {
        // The invite code fills the segment after /shop, so a code AB12 yields HOST followed by
        // /shop/AB12/apply. A slash or space in the code is inserted literally, because format
        // performs no escaping.
        return getUrl("/shop/%s/apply", inviteCode);
    }

    /**
     * 审核列表
     */
    public static String getCheckListUrl() {
        return getUrl("/shop/applyList");
    }

    /**
     * 审批邀请加入门店
     */
    public static String getCheckInviteUrl(String shopId) {
        // The shop-member endpoints from here to getSetRoleUrl all follow a /shop/{id}/action
        // shape, so each needs exactly one argument for its single %s.
        return getUrl("/shop/%s/applyApprove", shopId);
    }

    /**
     * 删除门店成员
     */
    public static String getDeleteShopUserUrl(String shopId) {
        return getUrl("/shop/%s/deleteUser", shopId);
    }

    /**
     * 编辑门店成员
     */
    public static String getModifyShopUserUrl(String shopId) {
        return getUrl("/shop/%s/editUser", shopId);
    }

    /**
     * 转移门店管理员
     */
    public static String getTransferAdminUrl(String shopId) {
        return getUrl("/shop/%s/transfer", shopId);
    }

    /**
     * 设置角色
     */
    public static String getSetRoleUrl(String shopId) {
        return getUrl("/shop/%s/roleChange", shopId);
    }

    /**
     * 部门列表
     */
    public static String getDepartmentListUrl(String shopId) {
        // With shopId 9, this gives HOST followed by /shop/9/departments. Creating and renaming
        // departments below use fixed paths with no id segment.
        return getUrl("/shop/%s/departments", shopId);
    }

    /**
     * 新建部门
     */
    public static String getDepartmentCreateUrl() {
        return getUrl("/shop/createDepartment");
    }

    /**
     * 修改部门名称
     */
    public static String getDepartmentUpdateUrl() {
        return getUrl("/shop/updateDepartmentName");
    }

    /**
     * 删除部门
     */
    public static String getDeleteDepartmentUrl(String shopId) {
        // This differs from getDeleteDepartmentUserUrl only in its last segment, so a wrong getter
        // still produces a well-formed but different URL.
        return getUrl("/shop/%s/department", shopId);
    }

    /**
     * 部门详情
     */
    public static String getDepartmentInfoUrl(String departmentId) {
        // The first segment here is /department rather than /shop, so the argument fills a
        // department segment. departmentId 3 gives HOST followed by /department/3.
        return getUrl("/department/%s", departmentId);
    }

    /**
     * 添加人员
     */
    public static String getAddDepartmentUserUrl(String shopId) {
        return getUrl("/shop/%s/addDepartmentUser", shopId);
    }

    /**
     * 删除人员
     */
    public static String getDeleteDepartmentUserUrl(String shopId) {
        return getUrl("/shop/%s/deleteDepartmentUser", shopId);
    }

    /**
     * 生成邀请信息
     */
    public static String getInviteSmsBodyUrl() {
        // Returns a fixed /user path, so the invite message endpoint does not depend on the
        // current shop.
        return getUrl("/user/invite");
    }

    /**
     * 获取区域
     */
    public static String getDistrictsUrl() {
        // The trailing empty string is ignored by String.format because /district/getDistricts has
        // no placeholder.
        return getUrl("/district/getDistricts", "");
    }

    /**
     * 获取 banner 列表
     */
    public static String getBannerUrl() {
        return getUrl("/shop/banner");
    }

    /**
     * 获取关注模块列表
     */
    public static String getFavModulesUrl() {
        // Home-page favourites come from /appIndex, the same prefix that the module-centre getters
        // further down use.
        return getUrl("/appIndex/appIndex");
    }

    /**
     * 获取被邀请加入门店的总人数
     */
    public static String getInviteNumUrl() {
        return getUrl("/shop/inviteNum");
    }

    /**
     * 供应商列表
     */
    public static String getStatisticsSupplierListUrl() {
        return getUrl("/statistics/suppliersList");
    }

    /**
     * 供应商管理列表
     */
    public static String getSupplierListManageUrl() {
        return getUrl("/statistics/suppliersListAuth");
    }

    /**
     * 获取用于对账中的供应商列表
     */
    public static String getSupplierListForReconcileUrl() {
        return getUrl("/supplier/getSupplierListForFP");
    }

    /**
     * 基本信息
     */
    public static String getSupplierInfoUrl() {
        return getUrl("/statistics/supplierInfo");
    }

    /**
     * 进货历史记录
     */
    public static String getStockHistoryListUrl() {
        return getUrl("/statistics/supplierPurchasingRecords");
    }

    /**
     * 付款记录
     * / statistics/supplierPaymentRecords
     */
    public static String getPaymentHistoryListUrl() {
        return getUrl("/statistics/supplierPaymentRecords");
    }

    /**
     * 获取可删除的门店
     */
    public static String getDeleteShopUrl() {
        // The clear-shop action and the warning shown before it, getDelShopWarningMsgUrl, are
        // separate paths under /clear.
        return getUrl("/clear/clearShop");
    }

    /**
     * 删除申请单
     */
    public static String getDeleteExpense() {
        return getUrl("/expense/deleteExpense");
    }

    /**
     * 获取门店清空警告信息
     */
    public static String getDelShopWarningMsgUrl() {
        return getUrl("/clear/clearShopView");
    }

    /**
     * 上传 RegistrationID
     */
    public static String getUpdatePushTokenUrl() {
        // Like every getUrl path, this is built on HOST, so the push token is sent to the same
        // /app tree as the other API calls.
        return getUrl("/user/updatePushToken");
    }

    /**
     * 上传头像
     */
    public static String getUploadImageUrl() {
        return getUrl("/upload/uploadImage");
    }

    /**
     * 核定列表接口-加载用户列表
     */
    public static String getApproveUserUrl() {
        return getUrl("/expense/getApprovalUserList");
    }

    /**
     * 物料-新增-保存副单位
     */
    public static String getAddViceUnitNameUrl() {
        return getUrl("/material/addMaterialViceUnitName");
    }

    /**
     * 发起审批--报销申请
     */
    public static String getLaunchReimburseApproveUrl() {
        return getUrl("/expense/launchReimbursementRequisition");
    }

    /**
     * 发起申请-再次发起-获取申请流程
     */
    public static String getLaunchLastApproveFlowUrl() {
        return getUrl("/expense/getProcessRecord");
    }

    /**
     * 申请类型-物料肖息接口
     */
    public static String getLaunchArticleApproveUrl(int approveType) {
        String url = "";
        // Maps an approval type code to its launch path: 4 to launchReceiveRequisition, 5 to
        // launchPurchaseRequisition, 6 to launchBackWarehouseRequisition, 7 to
        // launchEverydayPurchaseRequisition, 10 to breakage, 11, 19 and 87 to launchInventory, 13
        // to launchInDirect, 24 to launchDirectStoreOut, 31 to launchStoreAllocationOut, 33 and 44
        // to createAllocation, and 60 to createMatter. Any other code, for example 8, hits the
        // default branch and gets the same URL as 4.
        switch (approveType) {
            case 4:
                url = getUrl("/expense/launchReceiveRequisition");
                break;
            case 5:
                url = getUrl("/expense/launchPurchaseRequisition");
                break;
            case 6:
                url = getUrl("/expense/launchBackWarehouseRequisition");
                break;
            case 7:
                url = getUrl("/expense/launchEverydayPurchaseRequisition");
                break;
            case 10:
                url = getUrl("/expense/breakage");
                break;
            case 11:
            // The codes 11, 19 and 87 fall through to one inventory launch path, whereas
            // getSynchronizationArticleListUrl loads materials for 11 from the department list and
            // for 19 and 87 from the warehouse list.
            case 19:
            case 87:
                url = getUrl("/expense/launchInventory");
                break;
            case 13:
                url = getUrl("/expense/launchInDirect");
                break;
            case 24:
                url = getUrl("/expense/launchDirectStoreOut");
                break;
            case 31:
                url = getUrl("/expense/launchStoreAllocationOut");
                break;
            // Cases 33 and 44 are written separately but have identical bodies, so both create an
            // allocation through the same path.
            case 33:
                url = getUrl("/expense/createAllocation");
                break;
            case 44:
                url = getUrl("/expense/createAllocation");
                break;
            case 60:
                url = getUrl("/expense/createMatter");
                break;
            default:
                // The default repeats case 4, so an unlisted code never produces an empty URL; it
                // produces the receive requisition path instead.
                url = getUrl("/expense/launchReceiveRequisition");
                break;
        }
        return url;
    }

    /**
     * 验证是否需要校验金额
     */
    public static String getCheckIntentoryNeedInputPriceUrl() {
        // Inventory checks use this path to ask whether prices must be entered. It is separate
        // from launchInventory, which the switch above returns for 11, 19 and 87.
        return getUrl("/expense/getEmptyPriceForCheck");
    }

    /**
     * 生成智能补货数据
     */
    public static String getSmartReplenishmentPlanInfoUrl() {
        // Generating replenishment data and adding a plan are distinct /replenish paths.
        // getCreateReplenishmentPlanUrl and getUpdateReplenishmentPlanUrl further down use yet
        // other /replenish paths.
        return getUrl("/replenish/generateReplenish");
    }

    /**
     * 智能补货计划单新增
     */
    public static String getCommitSmartReplenishmentUrl() {
        return getUrl("/replenish/add");
    }

    /**
     * 智能盘点保存
     */
    public static String getSaveInventoryApproveUrl() {
        return getUrl("/expense/addTemInventory");
    }

    /**
     * 申请类型-报损肖息接口
     */
    public static String getLaunchLossApproveUrl(int approveType) {
        String url = "";
        // Cases 10 and 20 and the default branch all return /expense/breakage, so every
        // approveType, including 0, gives the same URL.
        switch (approveType) {
            case 10:
            case 20:
                url = getUrl("/expense/breakage");
                break;
            default:
                url = getUrl("/expense/breakage");
                break;
        }
        return url;
    }

    /**
     * 获取对应的物料数据-即供应商列表
     */
    public static String getLaunchCFMRCGArticleApproveSendSupplierUrl() {
        return getUrl("/batch/selectSuppliersForBatch");
    }

    /**
     * 经营收入
     */
    public static String getCommitBusinessIncomeUrl() {
        return getUrl("/businessIncome/createBusinessIncome");
    }

    /**
     * 商品营业状况
     */
    public static String getCommitBusinessSituationUrl(String orderSn) {
        // TextUtils.isEmpty treats both null and a zero-length orderSn as empty, which selects
        // createBusinessLog. Any non-empty value, even a single space, selects editBusinessLog.
        return TextUtils.isEmpty(orderSn) ? getUrl("/businessIncome/createBusinessLog") : getUrl("/businessIncome/editBusinessLog");
    }

    /**
     * 经营收入类型列表
     */
    public static String getBusinessIncomeTypeListUrl() {
        return getUrl("/businessIncome/getBusinessIncomeTypeList");
    }

    /**
     * 获取审批类型列表
     */
    public static String getReimburseTypeListUrl() {
        // The management list and the launch-time list of approval types,
        // getLaunchReimburseTypeListUrl below, are different /bx paths.
        return getUrl("/bx/getList");
    }

    /**
     * 发起申请-获取审批类型列表
     */
    public static String getLaunchReimburseTypeListUrl() {
        return getUrl("/bx/getListForCreate");
    }

    /**
     * 新增经营收入类型
     */
    public static String getAddBusinessIncomeTypeUrl() {
        return getUrl("/businessIncome/addBusinessIncomeMethod");
    }

    /**
     * 新增审批类型
     */
    public static String getAddReimburseTypeUrl() {
        return getUrl("/bx/create");
    }

    /**
     * 删除经营收入类型列表
     */
    public static String getDeleteBusinessIncomeTypeUrl(String typeId) {
        // typeId fills the segment after /businessIncome, so 7 gives HOST followed by
        // /businessIncome/7/deleteBusinessIncomeMethod.
        return getUrl("/businessIncome/%s/deleteBusinessIncomeMethod", typeId);
    }

    /**
     * 保存经营收入类型
     */
    public static String getSaveBusinessIncomeTypeUrl() {
        return getUrl("/businessIncome/sortBusinessIncomeMethod");
    }

    /**
     * 保存/编辑审批类型
     */
    public static String getSaveReimburseTypeUrl() {
        return getUrl("/bx/edit");
    }

    /**
     * 商品营业状况类型列表
     */
    public static String getBusinessSituationTypeListUrl() {
        return getUrl("/businessIncome/getBusinessLogTypeList");
    }

    /**
     * 新增营业状况类型
     */
    public static String getAddBusinessSituationUrl() {
        return getUrl("/businessIncome/addBusinessLogMethod");
    }

    /**
     * 删除营业状况类型
     */
    public static String getDeleteBusinessSituationUrl(String typeId) {
        // This mirrors the income-type delete but ends in deleteBusinessLogMethod; typeId 7 gives
        // HOST followed by /businessIncome/7/deleteBusinessLogMethod.
        return getUrl("/businessIncome/%s/deleteBusinessLogMethod", typeId);
    }

    /**
     * 保存营业状况类型
     */
    public static String getSaveBusinessSituationTypeUrl() {
        return getUrl("/businessIncome/sortBusinessLogMethod");
    }

    /**
     * 营业额预估-获取我的门店
     */
    public static String getShopIncomeEstimatetUrl() {
        return getUrl("/turnover/infoForShop");
    }

    /**
     * 营业额预估 - 获取里面需要设置的数据字段Info
     */
    public static String getShopIncomeEstimatetSettingUrl() {
        return getUrl("/turnover/info");
    }

    /**
     * 营业额预估 -保存
     */
    public static String getSaveShopIncomeEstimatetSettingUrl() {
        return getUrl("/turnover/create");
    }

    /**
     * 采购标准-获取门店列表
     */
    public static String getPurchaseStandardShopListUrl() {
        // Returns the same HOST-plus-/shop string as getShopListUrl; the extra empty argument is
        // ignored during formatting.
        return getUrl("/shop","");
    }

    /**
     * 采购标准-获取核心物料列表(门店未设置过自动出核心物料,设置过出核心,其他物料由用户自己选)
     */
    public static String getPurchaseStandardArticleListUrl() {
        return getUrl("/material/getMaterialListForX");
    }

    /**
     * 获取设置过的采购标准-详情
     */
    public static String getPurchaseStandardArticleDetailUrl() {
        return getUrl("/material/getMaterialImage");
    }

    /**
     * 保存采购标准 /material/createImage
     */
    public static String getSavePurchaseStandardUrl() {
        return getUrl("/material/createImage");
    }

    /**
     * 获取物料列表
     */
    public static String getArticleListUrl() {
        return getUrl("/material/getMaterialList");
    }

    /**
     * 获取物料列表物料管理接口
     */
    public static String getArticleManagerArticleListUrl() {
        // Three material-list variants follow: the plain list, the management list and the list
        // with last units. Each is a different /material path chosen by which getter is called.
        return getUrl("/material/getMaterialList420");
    }

    /**
     * 获取物料列表所有单位(包括品规)
     */
    public static String getArticleListWithLastUnitUrl() {
        return getUrl("/material/getMaterialListForLast");
    }

    /**
     * 获取智能补货物料列表
     */
    public static String getSmartReplenishmentArticleListUrl() {
        return getUrl("/replenish/generateMaterial");
    }

    /**
     * 获取采购物料列表
     */
    public static String getCaiGouArticleListUrl() {
        return getUrl("/material/getMaterialListForPurchase");
    }

    /**
     * 获取智能补货菜品列表
     */
    public static String getSmartRepenishmentDishesUrl() {
        return getUrl("/replenish/getDishList");
    }

    /**
     * 获取领用物料仓位信息列表
     */
    public static String getDirectleaveStoreArticleWarehouseInfoListUrl() {
        return getUrl("/material/getMaterialForLaunchDirectStoreOut");
    }

    /**
     * 获取入库时，物料供应商列表接口
     */
    public static String getInStoreArticleSupplierPriceInfoListUrl() {
        return getUrl("/material/getMaterialListForSupplierLockPrice");
    }

    /**
     * 获取仓库调拨物质仓位信息列表
     */
    public static String getStoreTransferArticleWarehouseInfoListUrl() {
        return getUrl("/material/getMaterialDetailsForShopTransfers");
    }

    /**
     * 搜索关联物料列表
     */
    public static String getSearchRelateArticleListUrl() {
        return getUrl("/material/materialRelation");
    }

    /**
     * 搜索智能补货物料列表
     */
    public static String getSearchSmartReplenishArticleListUrl() {
        return getUrl("/replenish/searchMaterial");
    }

    /**
     * 新增关联物料
     */
    public static String getCreateRelateArticleUrl() {
        return getUrl("/material/saveMaterial");
    }

    /**
     * 新增关联物料-获取物料单位列表
     */
    public static String getCreateRelateArticleUnitListUrl() {
        return getUrl("/material/getMaterialUnitName");
    }

    /**
     * 新增关联物料-获取物料副单位列表
     */
    public static String getCreateRelateArticleViceUnitListUrl() {
        return getUrl("/material/getMaterialViceUnitName");
    }

    /**
     * 新增关联物料-获取物料一级分类列表
     */
    public static String getCreateRelateArticleFirstCategoryListUrl() {
        return getUrl("/material/getMaterialFirstCategory");
    }

    /**
     * 新增关联物料-获取物料二级分类列表
     */
    public static String getCreateRelateArticleSecondCategoryListUrl() {
        return getUrl("/material/getMaterialSecondCategory");
    }

    /**
     * 获得盘点的物料数据
     */
    public static String getWarehouseInventoryArticleListUrl(int approveType) {
        String url = "";
        // Only code 19 selects the warehouse inventory list; 11, 87 and every other code select
        // the department list. By contrast, getSynchronizationArticleListUrl sends 87 to the
        // warehouse list.
        if (approveType == 19) {
            url = getUrl("/material/getWareInventoryMaterialList");
        } else {
            url = getUrl("/material/getDeptInventoryMaterialList");
        }
        return url;
    }

    /**
     * 获得同步的物料数据
     */
    public static String getSynchronizationArticleListUrl(int approveType) {
        String url = "";
        // Codes 10 and 20 load reported-loss materials, 11 loads department inventory, 19 and 87
        // load warehouse inventory, and 33 and 44 load store-transfer materials. Any other code,
        // for example 5, falls to the default and gets the warehouse inventory list.
        switch (approveType) {
            case 10:
            case 20:
                url = getUrl("/material/getReportedLossMaterialList");
                break;
            case 11:
                url = getUrl("/material/getDeptInventoryMaterialList");
                break;
            case 19:
            case 87:
                url = getUrl("/material/getWareInventoryMaterialList");
                break;
            case 33:
            case 44:
                url = getUrl("/material/getStoreTransfersMaterialList");
                break;
            default:
                url = getUrl("/material/getWareInventoryMaterialList");
                break;

        }
        return url;
    }


    /**
     * 编辑期初时获得物料列表
     */
    public static String getEditWarehouseInventoryOrderArticleListUrl() {
        return getUrl("/material/getWareInventoryMaterialListByEdit");
    }

    /**
     * 发起申请时，获得主单位列表
     */
    public static String getLaunchArticleUnitListUrl() {
        return getUrl("/material/getMaterialUnitList");
    }

    /**
     * 编辑物料时，获得编辑物料的单位列表
     */
    public static String getLaunchEditArticleUnitListUrl() {
        // getLaunchArticleUnitListUrl and getArticleUnitListUrl return this same
        // /material/getMaterialUnitList path, so the launch and edit screens share one unit
        // endpoint.
        return getUrl("/material/getMaterialUnitList");
    }

    /**
     * 申请审批-创建和编辑副单位
     */
    public static String getModifyViceUnitUrl() {
        // This returns the same /material/addMaterialViceUnitName path as getAddViceUnitNameUrl,
        // so creating and editing a secondary unit are not told apart by the URL.
        return getUrl("/material/addMaterialViceUnitName");
    }


    /**
     * 获取物料管理 - 物料价格分析列表
     */
    public static String getPriceArticleListUrl() {
        return getUrl("/statistics/getMaterialPriceList");
    }

// 获取每日入库统计列表
    public static String getDayPriceArticleListUrl() {
        return getUrl("/statistics/enterWarehouseStatisticsByDaily");
    }

    /**
     * 营业额统计历史
     */
    public static String getIncomeStatisticInfoUrl() {
        return getUrl("/statistics/operatingIncomeStatistics");
    }

    /**
     * 获取库存物料列表
     */
    public static String getStockArticleListUrl() {
        // Stock lists, comparisons and searches below all sit under /statistics except the
        // upper-limit setting, which is written through /material.
        return getUrl("/statistics/getMaterialSurplusList");
    }

    /**
     * 门店对比类型列表
     */
    public static String getMultipleShopStockCompareCategoryListUrl() {
        return getUrl("/statistics/getAllShopCategoryList");
    }

    /**
     * 门店对比类型物料列表
     */
    public static String getMultipleShopStockCompareCategoryArticleListUrl() {
        return getUrl("/statistics/getAllShopSurplus");
    }

    /**
     * 门店对比搜索物料列表
     */
    public static String getMultipleShopStockCompareSearchArticleListUrl() {
        return getUrl("/statistics/getAllShopSurplusSearch");
    }

    /**
     * 门店详情---库存汇总---月详情
     */
    public static String getStockViewMonthCompareDetailUrl() {
        return getUrl("/statistics/m380");
    }

    /**
     * 物料管理-设置物料库存上限警示值-API
     */
    public static String setStockArticleUpperWarningUrl() {
        return getUrl("/material/setMaterialWarningSurplusUp");
    }

    /**
     * 获取库存-根据物料名称搜索-API
     */
    public static String getSearchStockArticleListUrl() {
        return getUrl("/statistics/materialStockSearch");
    }

    /**
     * 获取库存-封装日期区间-API
     */
    public static String getStockArticleListFilterUrl() {
        return getUrl("/statistics/getTimeList");
    }

    /**
     * 获取常用物料列表
     */
    public static String getCommonArticleListUrl() {
        // The common-material template getters below all use the /template prefix; reading,
        // saving, renaming and deleting are separate fixed paths.
        return getUrl("/template/useTemplate");
    }

    /**
     * 常用物料-删除常用物料列表
     */
    public static String getDeleteCommonArticleListUrl() {
        return getUrl("/template/deleteTemplate");
    }

    /**
     * 常用物料-创建常用物料列表
     */
    public static String getCreateCommonArticleListUrl() {
        return getUrl("/template/saveTemplate");
    }

    /**
     * 常用物料名字修改
     */
    public static String getModifyCommonArticleListNameUrl() {
        return getUrl("/template/saveTemplateName");
    }

    /**
     * 常用物料-删除常用物料中的物料
     */
    public static String getDeleteArticleFromCommonListUrl() {
        return getUrl("/template/deleteTemplateMaterial");
    }

    /**
     * 常用物料-右滑删除-往常用物料添加物料列表
     */
    public static String getAddArticleToCommonListUrl() {
        return getUrl("/template/addMaterialForTemplate");
    }

    /**
     * 获取已发起的官批列表
     */
    public static String getLaunchedApproveListUrl() {
        return getUrl("/expense/getApplyList");
    }

    /**
     * 发起申请-获取发起申请模块管理列表
     */
    public static String getLaunchModuleManageListUrl() {
        return getUrl("/expense/getAllLaunchList");
    }

    /**
     * 料自配送/料自验收-发起审批-属于哪家物流公司里面的数据列表
     */
    public static String getSupplierAutomaticMatchSettingShopListUrl() {
        // Reading the shop list for supplier auto-matching and saving that setting,
        // getSaveSupplierAutomaticMatchSettingListUrl, are both under /supplier.
        return getUrl("/supplier/shopList");
    }

    /**
     * 发起申请-保存发起申请模块管理列表设置
     */
    public static String getSaveLaunchModuleManageSettingListUrl() {
        return getUrl("/expense/operateLaunchList");
    }

    /**
     * 料自配送/料自验收-保存供应商自动匹配的设置列表
     */
    public static String getSaveSupplierAutomaticMatchSettingListUrl() {
        return getUrl("/supplier/setSupplierAuto");
    }

    /**
     * 我的申请-获取我的可申请的审批列表
     */
    public static String getMyLaunchModuleListUrl() {
        return getUrl("/expense/getSpinnerLaunchList");
    }

    /**
     * 我的申请-获取我的已发起的过滤列表数据
     */
    public static String getMyLaunchedApproveFilterListUrl() {
        return getUrl("/expense/getSpinnerApplyList");
    }

    /**
     * 获取已发起的报销列表详情
     */
    public static String getLaunchedReimburseApproveDetailUrl() {
        // Reimbursement, direct in-store, replenishment, transfer and material launch details all
        // resolve to /expense/applyDetail. Each getter holds its own copy of the literal, so
        // changing one leaves the others on the old path.
        return getUrl("/expense/applyDetail");
    }

    /**
     * 获取已发起的直入详情
     */
    public static String getLaunchedDirectInStoreDetailUrl() {
        return getUrl("/expense/applyDetail");
    }

    /**
     * 获取已发起的智能补货详情
     */
    public static String getLaunchedReplenishmentDetailUrl() {
        return getUrl("/expense/applyDetail");
    }

    /**
     * 发起审批-调拨详情
     */
    public static String getLaunchedStoreTransferDetailUrl() {
        return getUrl("/expense/applyDetail");
    }

    /**
     * 已发起的申请-撤回报销申请
     */
    public static String getwithdrawReimburseApproveUrl() {
        // getwithdrawArticleApproveUrl returns this same /expense/revoke path, while withdrawing a
        // business situation goes through /businessIncome instead.
        return getUrl("/expense/revoke");
    }

    /**
     * 已发起的申请-撤回物料申请
     */
    public static String getwithdrawArticleApproveUrl() {
        return getUrl("/expense/revoke");
    }

    /**
     * 已发起的申请-撤回商品营业状况
     */
    public static String getwithdrawBusinessSituationUrl() {
        return getUrl("/businessIncome/removeBusinessLog");
    }

    /**
     * 获取已发起的物料申请列表详情
     */
    public static String getLaunchedArticleApproveDetailUrl() {
        return getUrl("/expense/applyDetail");
    }

    /**
     * 获取已发起的经营收入订单详情
     */
    public static String getLaunchedBusinessIncomeDetailUrl() {
        // Business income and business situation details come from /businessIncome, not the shared
        // /expense/applyDetail used by the other launch detail getters.
        return getUrl("/businessIncome/operatingIncomeOrderDetail");
    }

    /**
     * 获取已发起的商品营业状况订单详情
     */
    public static String getLaunchedBusinessSituationDetailUrl() {
        return getUrl("/businessIncome/getBusinessLogDetail");
    }

    /**
     * <p>子类：消息管理重要消息列表</p>
     */
    public static String getMessageListUrl() {
        return getUrl("/message/index");
    }

    /**
     * 门店详情---历史采购详情
     */
    public static String getShopDuringDetailPurchaseAmountUrl() {
        return getUrl("/statistics/shopDuringPurchaseAmount");
    }

    /**
     * 门店详情---采购走势（类别）每日详情
     */
    public static String getShopCategoryDailyDetailPurchaseAmountUrl() {
        return getUrl("/statistics/shopCategoryDailyPurchaseAmountList");
    }

    /**
     * 门店详情---采购走势（类别）历史详情 新版
     */
    public static String getShopCategoryDuringDetailPurchaseAmountUrl() {
        return getUrl("/statistics/shopCategoryDuringPurchaseAmountCategoryListNew");
    }

    /**
     * 门店-部门使用情况-详情-获取物料列表
     */
    public static String getUseDetailArticleUrl() {
        return getUrl("/receive/getPeriodMaterialList");
    }

    /**
     * 门店详情---部门使用情况---期间---详情
     */
    public static String getDepartUseDailyDetailUrl() {
        return getUrl("/statistics/departmentExpenseDetail");
    }

    /**
     * 门店-部门使用情况-历史详情-获取详情
     */
    public static String getDepartUseDuringDetailUrl() {
        return getUrl("/receive/getDepartmentReceiveDetail");
    }

    /**
     * 获取门店毛利统计期间详情
     */
    public static String getShopGrossProfitDetailUrl() {
        // Gross-profit getters below share the /grossProfit prefix; reading and adding category
        // settings are a get/add pair of paths.
        return getUrl("/grossProfit/getGrossProfitDetailList");
    }

    /**
     * 相对上月汇总----详情
     */
    public static String getShopGrossProfitMonthCompareDetailUrl() {
        return getUrl("/grossProfit/getMonthList");
    }

    /**
     * 毛利统计看板分类浏览-获取设置的分类详情
     */
    public static String getShopGrossProfitDetailCategorySettingUrl() {
        return getUrl("/grossProfit/getGrossProfitCategoryList");
    }

    /**
     * 毛利统计看板分类浏览-添加浏览分类
     */
    public static String saveShopGrossProfitDetailCategorySettingUrl() {
        return getUrl("/grossProfit/addGrossProfitCategory");
    }

    /**
     * 获取版本更新信息
     */
    public static String getUpgradetUrl() {
        // getAppUpdateUrl returns this same /system/version path, so both update checks reach one
        // endpoint.
        return getUrl("/system/version");
    }

    /**
     * 获取版本升级信息接口(非setting界面)
     */
    public static String getAppUpdateUrl() {
        return getUrl("/system/version");
    }

    /**
     * 损耗统计门店列表
     */
    public static String getLossShopListUrl() {
        return getUrl("/statistics/lossStatistics");
    }

    /**
     * 门店详情-价格告警统计
     */
    public static String getShopPurchaseWarningMainDuringListUrl() {
        return getUrl("/purchaseWarning/getPurchaseWarning");
    }

    /**
     * 门店详情-价格告警每日列表
     */
    public static String getShopPurchaseWarningDailyPriceListUrl() {
        return getUrl("/purchaseWarning/purchasePriceWarning");
    }

    /**
     * 门店详情-数量告警每日列表
     */
    public static String getShopPurchaseWarningDailyCountListUrl() {
        return getUrl("/purchaseWarning/purchaseNumWarning");
    }

    /**
     * Reads the per-category price warning settings. The next three getters complete the set:
     * count read, price save and count save, all fixed paths under /purchaseWarning.
     */
    public static String getShopPurchaseWarningPriceSettingUrl() {
        return getUrl("/purchaseWarning/getPriceCategoryList");
    }

    public static String getShopPurchaseWarningCountSettingUrl() {
        return getUrl("/purchaseWarning/getNumCategoryList");
    }

    public static String getSaveShopPurchaseWarningPriceSettingUrl() {
        return getUrl("/purchaseWarning/purchasePriceWarningSetUp");
    }

    public static String getSaveShopPurchaseWarningCountSettingUrl() {
        return getUrl("/purchaseWarning/purchaseNumWarningSetUp");
    }

    /**
     * This is the purchase-warning module's own shop list, separate from the general /shop list
     * and from the other statistics shop lists.
     */
    public static String getPwShopListUrl() {
        return getUrl("/purchaseWarning/getShopList");
    }

    /**
     * 门店指定物料列表
     */
    public static String getShopPurchasePriceWarningArticleSettingUrl() {
        return getUrl("/purchaseWarning/getMaterialCategoryList");
    }

    /**
     * 提交物料日上限修改
     */
    public static String getSaveShopPurchasePriceWarningArticleSettingUrl() {
        return getUrl("/purchaseWarning/materialWarningSetUp");
    }

    /**
     * 指定物料界面-添加物料-供应商下物料界面
     */
    public static String getPurchaseWarningArticleSettingAddArticleStoreArticlListUrl() {
        return getUrl("/purchaseWarning/getAllMaterialList");
    }

    /**
     * 指定物料界面-编辑界面搜索单个物料
     */
    public static String getPurchaseWarningArticleSettingAddArticleSearchArticlListUrl() {
        return getUrl("/purchaseWarning/searchMaterialList");
    }

    /**
     * 每日损耗
     */
    public static String getDailyLossUrl() {
        return getUrl("/statistics/lossStatisticsDaily");
    }

    /**
     * 期间损耗物料列表
     */
    public static String getDuringLossArticleListUrl() {
        return getUrl("/statistics/lossStatisticsPeriodFor292");
    }

    /**
     * 列出公司账本的门店列表
     */
    public static String getRecordShopListUrl() {
        // The ledger getters from here to the category sort endpoints all use the /account prefix;
        // creating and editing income and expenses are separate fixed paths.
        return getUrl("/account/shopList");
    }

    /**
     * 编辑单条支出
     */
    public static String getEditRecordExpendUrl() {
        return getUrl("/account/editExpend");
    }

    /**
     * 获取支出详情
     */
    public static String getRecordExpendDetailUrl() {
        return getUrl("/account/expendDesc");
    }

    /**
     * 编辑单条收入
     */
    public static String getEditRecordIncomeUrl() {
        return getUrl("/account/editIncome");
    }

    /**
     * 列出当天公司账本
     */
    public static String getRecordListUrl() {
        return getUrl("/account/report");
    }

    /**
     * 提交支出
     */
    public static String getCommitExpendUrl() {
        return getUrl("/account/createExpend");
    }

    /**
     * 创建收入
     */
    public static String getCommitIncomeUrl() {
        return getUrl("/account/createIncome");
    }

    /**
     * 获取所有支出类别(公用列表类别获取)
     */
    public static String getExpendCategoryListUrl() {
        // getArticleCategoryListUrl further down returns this same /account/AcList path.
        return getUrl("/account/AcList");
    }

    /**
     * 获取所有支出类别下的物料列表
     */
    public static String getExpendArticleListUrl() {
        return getUrl("/account/materialList");
    }

    /**
     * 创建支出类别
     */
    public static String getAddExpendCategoryUrl() {
        return getUrl("/account/createAc");
    }

    /**
     * 创建物料
     */
    public static String getAddArticleUrl() {
        return getUrl("/account/createMaterial");
    }

    /**
     * 获取物料管理门店列表
     */
    public static String getArticleManageShopListUrl() {
        return getUrl("/statistics/shopList");
    }

    /**
     * 删除物料
     */
    public static String getDeleteArticleUrl(String id) {
        // id fills the middle segment, so 15 gives HOST followed by /account/15/delMaterial.
        // getConfirmDeleteArticleUrl is a separate fixed path that takes no id.
        return getUrl("/account/%s/delMaterial", id);
    }

    /**
     * 确认删除单个物料
     */
    public static String getConfirmDeleteArticleUrl() {
        return getUrl("/account/confirmDelMaterial");
    }

    /**
     * 更新物料
     */
    public static String getUpdateArticleUrl() {
        return getUrl("/account/editMaterial");
    }

    /**
     * 支出类别下面的物料json串中的小类别名字修改
     */
    public static String getModifyExpendCategoryNameUrl() {
        return getUrl("/account/editCategoryName");
    }

    /**
     * 获取账本收入类别列表
     */
    public static String getIncomeCategoryListUrl() {
        return getUrl("/account/wayList");
    }

    /**
     * 创建收入类别
     */
    public static String getCreateIncomeCategoryUrl() {
        return getUrl("/account/createWay");
    }

    /**
     * 修改收入类别的名字
     */
    public static String getModifyIncomeCategoryNameUrl() {
        return getUrl("/account/editWay");
    }

    /**
     * 拖拽式收入类别排序
     */
    public static String getSortIncomeCategoryUrl() {
        // Sorting and saving a sort are two steps with two paths, editWayList then
        // editWayComplete; the expense categories follow the same pattern with editCategory and
        // editCategoryComplete.
        return getUrl("/account/editWayList");
    }

    /**
     * 保存收入类别排序
     */
    public static String getSaveIncomeCategorySortUrl() {
        return getUrl("/account/editWayComplete");
    }

    /**
     * 拖拽式的支出类别管理接口
     */
    public static String getSortExpendCategoryUrl() {
        return getUrl("/account/editCategory");
    }

    /**
     * 保存支出类别排序
     */
    public static String getSaveExpendCategorySortUrl() {
        return getUrl("/account/editCategoryComplete");
    }

    /**
     * 获取列出门店设置的所有单位
     */
    public static String getShopArticleUnitListUrl() {
        return getUrl("/material/getUnitList");
    }

    /**
     * 添加单位
     */
    public static String getAddShopArticleUnitUrl() {
        return getUrl("/material/addUnit");
    }

    /**
     * 获取应用模块中心的模块列表
     */
    public static String getCenterModuleListUrl() {
        // Listing, sorting, detail and show/hide for module-centre entries all sit under
        // /appIndex, with getSetShopModuleStatusUrl as the exception under /body.
        return getUrl("/appIndex/getApplicationList");
    }

    /**
     * 更新应用中心的模块排序
     */
    public static String getSortCenterModuleListUrl() {
        return getUrl("/appIndex/sort");
    }

    /**
     * 获取应用中心模块详情
     */
    public static String getCenterModuleDetailUrl() {
        return getUrl("/appIndex/getAppDetail");
    }

    /**
     * 设置门店管理员上线按钮
     */
    public static String getSetShopModuleStatusUrl() {
        return getUrl("/body/success");
    }

    /**
     * 模块中心上下线模块保存
     */
    public static String getToggleModuleStatusUrl() {
        return getUrl("/appIndex/addAndHide");
    }

    /**
     * 出库添加物料搜索
     */
    public static String getLeaveStoreAddArticleSearchUrl() {
        return getUrl("/material/searchMaterialList");
    }

    /**
     * 获取所有供货过的供应商列表-供应商结算
     */
    public static String getSupplierSettleListUrl() {
        // The supplier settlement getters mostly use /supplier. getSupplierReconcileUrl, however,
        // searches /expense/searchExpenseList.
        return getUrl("/supplier/supplierIndexList");
    }

    /**
     * /supplier/supplierInfo 供应商基本信息
     */
    public static String getSupplierSettleInfoUrl() {
        return getUrl("/supplier/supplierInfo");
    }

    /**
     * 获取供应商-结算情况信息
     */
    public static String getSupplierSettleStatusUrl() {
        return getUrl("/supplier/supplierSettlementState");
    }

    /**
     * 获取供应商对账单列表
     */
    public static String getSupplierReconcileUrl() {
        return getUrl("/expense/searchExpenseList");
    }

    /**
     * 获取供应商下物料列表
     */
    public static String getSupplierSettleArticlesUrl() {
        return getUrl("/supplier/supplierMaterialList");
    }

    /**
     * Delegates with one empty-string argument, so every fixed path still passes through
     * String.format. A percent sign in a path is therefore read as a format pattern: a literal %d
     * would throw IllegalFormatConversionException against the String argument, and %s would be
     * replaced by the empty string.
     */
    private static String getUrl(String path) {
        return getUrl(path, "");
    }

    /**
     * Returns HOST plus the raw path when args is null or empty, skipping formatting; otherwise it
     * formats the path first. String.format ignores surplus arguments, so one unused argument with
     * /user/login still gives /user/login. Too few arguments throw MissingFormatArgumentException,
     * so a path with two %s needs two values.
     */
    private static String getUrl(String path, Object... args) {
        if (args == null || args.length == 0) {
            return HOST + path;
        }
        return HOST + String.format(path, args);
    }

    public static String getDomainUrl(String path) {
        // Skips HOST, so the result has no /app segment and no formatting: /pay/helper/question
        // becomes DOMAIN followed by that path. DOMAIN is read at call time, so a reassignment
        // applies here at once, unlike with HOST.
        return DOMAIN + path;
    }

    /**
     * 获取系统设置
     */
    public static String getSystemSettingUrl() {
        return getUrl("/user/system");
    }

    /**
     * 供应商模块
     */
    public static String getSupplierCreateUrl() {
        // Creating and editing a supplier both return /supplier/create, so the URL does not show
        // which operation is meant.
        return getUrl("/supplier/create");
    }

    public static String getSupplierEditUrl() {
        return getUrl("/supplier/create");
    }

    public static String getSupplierDeleteUrl(String supplierId) {
        // supplierId fills the segment after /supplier, so 8 gives HOST followed by
        // /supplier/8/delete.
        return getUrl("/supplier/%s/delete", supplierId);
    }

    public static String getSupplierShopListUrl() {
        return getUrl("/supplier/getList");
    }

    public static String getStatisticsSupplierShopListUrl() {
        return getUrl("/supplier/getShopList");
    }

    public static String getHelpFaqUrl() {
        // The three help getters use the domain-level prefix, so they sit outside the /app tree
        // that the getUrl-based getters share.
        return getDomainUrl("/pay/helper/question");
    }

    public static String getHelpManualUrl() {
        return getDomainUrl("/pay/helper/getList");
    }

    public static String getPersonalConfigUrl() {
        return getUrl("/user/personCenter");
    }

    public static String getHelpExperienceUrl() {
        return getDomainUrl("/pay/helper/role");
    }

    /**
     * 获取物料的单位
     */
    public static String getArticleUnitListUrl() {
        return getUrl("/material/getMaterialUnitList");
    }

    /**
     * 申请类型-库存警示-获取库存盘点时间
     */
    public static String getDepartmentInventoryTimeUrl() {
        // The inventory time, inventory position and loss position getters are separate /expense
        // paths; none takes an argument.
        return getUrl("/expense/getAccountList");
    }

    /**
     * 申请类型-库存警示仓位获取-盘点申请数据
     */
    public static String getInventoryPositionUrl() {
        return getUrl("/expense/getInventoryPosition");
    }

    /**
     * 申请类型-库存警示-获取报损申请仓位
     */
    public static String getLossPositionUrl() {
        return getUrl("/expense/getLossPosition");
    }

    /**
     * 经营收入减免
     */
    public static String getIncomeLessUrl() {
        return getUrl("/operatingIncome/createDeduction");
    }

    /**
     * 删除经营收入减免
     */
    public static String getDeleteIncomeLessUrl(String lessId) {
        // lessId fills the segment after /operatingIncome, so 4 gives HOST followed by
        // /operatingIncome/4/deleteDeduction.
        return getUrl("/operatingIncome/%s/deleteDeduction", lessId);
    }

    /**
     * 开始核定供应商对账单
     */
    public static String getSupplierReconcileApproveUrl() {
        return "";
    }

    /**
     * 生成类似采购单的供应商对账单
     */
    public static String getBuildSupplierReconcileUrl() {
        // Building, completing, viewing and deleting supplier reconciliations all go through
        // /expense rather than /supplier.
        return getUrl("/expense/createInvoice");
    }

    /**
     * 完成供应商结算
     */
    public static String getSupplierCompleteSettleUrl() {
        return getUrl("/expense/createGF");
    }

    /**
     * 供应商对账单详情
     */
    public static String getSupplierReconcileDetailUrl() {
        return getUrl("/expense/invoiceInfo");
    }

    /**
     * 删除供应商对账单草稿
     */
    public static String getDeleteSupplierReconcileUrl() {
        return getUrl("/expense/delInvoice");
    }

    ////*******************************************会计相关地址********************************************////
    public static String getAccountShopListUrl() {
        // The capital account getters below all use /capital, each with its own fixed path.
        return getUrl("/capital/getCapitalShopList");
    }

    /**
     * 门店帐户明细
     */
    public static String getShopAccountDetailUrl() {
        return getUrl("/capital/getShopCapitalList");
    }

    /**
     * 新增帐户
     */
    public static String getCreateCapitalAccountUrl() {
        return getUrl("/capital/createCapital");
    }

    /**
     * 编辑帐户
     */
    public static String getCapitalAccountEditUrl() {
        return getUrl("/capital/updateCapital");
    }

    /**
     * 删除帐户
     */
    public static String getCapitalAccountDeleteUrl(String supplierId) {
        return getUrl("/capital/deleteCapital");
    }

    /**
     * 调拨-搜索可以调进的门店
     */
    public static String getSearchShopUrl() {
        // The shop search and the transfer-in list are separate /shop endpoints used for
        // transfers.
        return getUrl("/shop/searchShopsForShopTran");
    }

    /**
     * 调拨-可以调入的门店列表
     */
    public static String getTransferInShopListUrl() {
        return getUrl("/shop/getTransferInShopList");
    }

    /**
     * 获取报损选择仓位
     */
    public static String getLossPositionListUrl() {
        return getUrl("/statistics/getLossSelectType");
    }

    /**
     * 获取内部调拨-获取仓位列表
     */
    public static String getInternalStoreTransferPositionUrl() {
        return getUrl("/expense/getPositionListForWarehouseAllocationOrDepartmentAllocation");
    }

    /**
     * 获取盘点报表门店列表
     */
    public static String getInventoryStatementShopListUrl() {
        // Inventory statement getters use the /pan prefix: one for the shop list and one for shop
        // detail.
        return getUrl("/pan/getShopList");
    }

    /**
     * 获取盘点报表门店详情
     */
    public static String getInventoryStatementShopDetailUrl() {
        return getUrl("/pan/getShopPanDetail");
    }

    /**
     * 上期间比较物料-门店列表
     */
    public static String getArticleDuringCompareShopListUrl() {
        return getUrl("/shop/getShopListForMaterialPeriodContrast");
    }

    /**
     * 期间物料耗用-门店详情
     */
    public static String getArticleDuringCompareShopDetailUrl() {
        return getUrl("/statistics/materialPeriodContrastDetail");
    }

    /**
     * 获取物料消耗门店列表
     */
    public static String getArticleConsumeShopUrl() {
        // This path is /material/getMaterialListForVS, which differs from
        // getArticleConsumeShopListUrl's /material/getShopListForVS despite the similar getter
        // names.
        return getUrl("/material/getMaterialListForVS");
    }

    /**
     * 物料耗用分类列表
     */
    public static String getArticleConsumeCategoriesUrl() {
        return getUrl("/material/getMaterialListForVSC");
    }

    /**
     * 获取物料消耗分类排序向
     */
    public static String getArticleConsumeCategorySortUrl() {
        // Reading and saving the consumption category order use two different /material paths.
        return getUrl("/material/getCategoryCloakForVS");
    }

    /**
     * 保存物料消耗分类排序
     */
    public static String saveArticleConsumeCategorySortUrl() {
        return getUrl("/material/setCategoryClockForVS");
    }

    /**
     * 上期间比较物料-搜索列表
     */
    public static String getArticleDuringCompareShopSearchUrl() {
        return getUrl("/statistics/searchMaterialPeriodContrastDetail");
    }

    //****************************************折损list********************************************//

    /**
     * 折损门店列表
     */
    public static String getDishesReduceShopListUrl() {
        return getUrl("/shop/getDishesDiscountFreeGiftRefundShopList");
    }

    /**
     * 折损详情
     */
    public static String getDishesReduceShopDetailTypeListUrl() {
        return getUrl("/statistics/shopDishesDiscountFreeGiftRefundDetail");
    }

    /**
     * 会员统计
     */
    public static String getStatisticMemberListUrl() {
        return getUrl("/material/getMemberData");
    }

    /**
     * 会员详情
     */
    public static String getStatisticMemberDetailUrl() {
        return getUrl("/material/getMemberInfoList");
    }

    //****************************************月收支********************************************//

    public static String getIncomeExpendListUrl() {
        // The monthly income statement and the month profit comparison are two /statistics paths
        // with no arguments.
        return getUrl("/statistics/getMonthlyIncomeStatementDetail");
    }

    public static String getIncomeExpendMonthCompareListUrl() {
        return getUrl("/statistics/getMonthProfit");
    }

    //****************************************pg********************************************//

    /**
     * 门店列表
     */
    public static String getStatisticPurchaseStandardShopListUrl() {
        return getUrl("/material/getShopListForX");
    }

    //****************************************KG********************************************//

    /**
     * 物料耗用-搜索物料
     */
    public static String getSearchConsumeArticleUrl() {
        return getUrl("/material/searchMaterialListForVS350");
    }

    /**
     * 获取收入月对比（new）
     */
    public static String getIncomeMonthCompareUrl() {
        return getUrl("/b/getListMonth");
    }

    //****************************************盘点对账********************************************//

    /**
     * 删除盘点草稿
     */
    public static String getDeleteInventoryDraftUrl() {
        // Inventory draft delete and list, plus order list and detail, are four fixed /expense
        // paths.
        return getUrl("/expense/delInventoryTem");
    }

    /**
     * 获取盘点草稿列表
     */
    public static String getInventoryDraftListUrl() {
        return getUrl("/expense/getInventoryTem");
    }

    /**
     * 获取盘点单列表
     */
    public static String getInventoryOrderListUrl() {
        return getUrl("/expense/getInventoryList");
    }

    /**
     * 获取盘点单详情
     */
    public static String getInventoryOrderDetailUrl() {
        return getUrl("/expense/inventoryInfo");
    }

    /**
     * 智能补货页面获得智能补货列表
     */
    public static String getReplenishmentPlanListUrl() {
        // Listing and deleting replenishment plans use /replenish, the same prefix as the
        // generate, add, create and save getters.
        return getUrl("/replenish/replenishList");
    }

    /**
     * 智能补货页面获得智能删除列表
     */
    public static String getDeleteReplenishmentPlanUrl() {
        return getUrl("/replenish/delReplenish");
    }


    /**
     * 采购对比列表获取
     */
    public static String getPurchaseArticleCompareUrl() {
        return getUrl("/psg/materialContrastPage");
    }

    /**
     * 采购对比物料查询搜索
     */
    public static String getArticleCompareSearchUrl() {
        // Returns the same URL as getPurchaseArticleCompareUrl, so search and list are not told
        // apart by the path.
        return getUrl("/psg/materialContrastPage");//获取物料比较 - 横向对比细目-多门店
    }

    /**
     * 采购对比类型查询搜索
     */
    public static String getMultipleShopPurchaseCategoryCompareUrl() {
        return getUrl("/psg/categoryContrast");
    }

    /**
     * 采购类别对比搜索
     */
    public static String getMultipleShopPurchaseCategoryCompareSearchUrl() {
        // Same /psg/categoryContrast path as the listing getter above.
        return getUrl("/psg/categoryContrast");
    }

    /**
     * 总部采购对比门店列表
     */
    public static String getZongBuPurchaseCompareShopListUrl() {
        return getUrl("/report/getHqList");
    }

    /**
     * 总部采购数据类别对比列表
     */
    public static String getHeadquartersCategoryCompareUrl() {
        return getUrl("/report/categoryContrast");
    }

    /**
     * 总部采购数据类别对比搜索
     */
    public static String getHeadquartersCategoryCompareSearchUrl() {
        // The headquarters category list and search share /report/categoryContrast, just as the
        // material pair below shares /report/materialContrast.
        return getUrl("/report/categoryContrast");
    }

    /**
     * 总部采购数据物料对比列表
     */
    public static String getHeadquartersArticleCompareUrl() {
        return getUrl("/report/materialContrast");
    }

    /**
     * 总部采购数据物料对比搜索
     */
    public static String getHeadquartersArticleCompareSearchUrl() {
        return getUrl("/report/materialContrast");
    }

    /**
     * 批量保存物料数量
     */
    public static String saveArticleInfoForBatchUrl() {
        return getUrl("/expense/updateCount");
    }

    /**
     * 新增智能补货计划单
     */
    public static String getCreateReplenishmentPlanUrl() {
        // createReplenish and saveReplenish are separate from /replenish/add used by
        // getCommitSmartReplenishmentUrl, so each flow reaches its own endpoint.
        return getUrl("/replenish/createReplenish");
    }

    /**
     * 智能补货编辑
     */
    public static String getUpdateReplenishmentPlanUrl() {
        return getUrl("/replenish/saveReplenish");
    }

    //----------------------------------成本卡-----------------------------------//
    /**
     * 获得门店列表
     */
    public static String getShopDishesCostCardShopListUrl() {
        // Cost card getters use /costCard, except this shop list under /shop and the material
        // search under /material.
        return getUrl("/shop/getShopListForCashier");
    }

    /**
     * 获得成本卡日期
     */
    public static String getShopDishesCostCardFilterUrl() {
        return getUrl("/costCard/costFilterList");
    }

    /**
     * 获得成本卡小类列表
     */
    public static String getShopDishesCostCardCategoryListUrl() {
        return getUrl("/costCard/dishCategory");
    }

    /**
     * 获得成本卡的菜品列表
     */
    public static String getShopDishesCostCardDishesListUrl() {
        return getUrl("/costCard/dishMaterialList");
    }

    /**
     * 获得菜品的详情
     */
    public static String getCostCartDishesDetailUrl() {
        return getUrl("/costCard/costDetail");
    }

    /**
     * 创建成本卡
     */
    public static String getCreateDishesCostCardUrl() {
        // Creating, updating and deleting a cost card all return /costCard/relationMaterial, so
        // the URL does not distinguish the three actions.
        return getUrl("/costCard/relationMaterial");
    }

    /**
     * 修改成本卡
     */
    public static String getUpdateDishesCostCardUrl() {
        return getUrl("/costCard/relationMaterial");
    }

    /**
     * 搜索成本卡的菜品名单
     */
    public static String getSearchCostCardDishesUrl() {
        return getUrl("/costCard/dishList");
    }

    /**
     * 成本卡搜索关联物料
     */
    public static String getSearchCostCardDishesArticleUrl() {
        return getUrl("/material/getMaterialListForCostCard");
    }


    /**
     * 删除成本卡
     */
    public static String deleteShopDishesCostCardUrl() {
        return getUrl("/costCard/relationMaterial");
    }

    /**
     * 搜索成本卡
     */
    public static String searchShopDishesCostCardUrl() {
        // Returns the same /costCard/dishMaterialList path as getShopDishesCostCardDishesListUrl.
        return getUrl("/costCard/dishMaterialList");
    }

    /**
     * 获取物料类别
     */
    public static String getArticleCategoryListUrl() {
        return getUrl("/account/AcList");
    }

    /**
     * 获得物料详情 /material/getMaterialInfo
     */
    public static String getArticleDetailInfoUrl() {
        return getUrl("/material/getMaterialInfo");
    }

    /**
     * 获取智能补货的类别列表
     */
    public static String getReplenishmentCategoryListUrl() {
        // Listing replenishment categories and toggling participation are the read and write
        // sides, both under /replenish.
        return getUrl("/replenish/participateList");
    }

    /**
     * 转化智能补货状态
     */
    public static String getToggleReplenishmentArticleParticipateUrl() {
        return getUrl("/replenish/setParticipate");
    }

    /**
     * 获取物料比较类型列表
     */
    public static String getMultipleCompareCategoryListUrl() {
        return getUrl("/psg/materialContrastCategory");
    }

    /**
     * Complaint and service-ticket getters below use the /service prefix, each a fixed path on
     * HOST with no arguments.
     */
    public static String getComplainRecordListUrl() {
        return getUrl("/service/getComplainList");
    }

    public static String getCreateComplainUrl() {
        return getUrl("/service/createComplain");
    }

    public static String getServiceListUrl() {
        return getUrl("/service/getServiceList");
    }

    public static String getAddCommentUrl() {
        return getUrl("/service/comment");
    }

    public static String getServiceShopListUrl() {
        return getUrl("/service/shopList");
    }

    public static String getCreateServiceUrl() {
        return getUrl("/service/createService");
    }

    /**
     * The turnover estimate shop, day and month views are three /turnover paths, separate from the
     * infoForShop path that getShopIncomeEstimatetUrl returns.
     */
    public static String getIncomeEstimateShopListUrl() {
        return getUrl("/turnover/shopList");
    }

    public static String getIncomeEstimateDayUrl() {
        return getUrl("/turnover/infoForDay");
    }

    public static String getIncomeEstimateMonthUrl() {
        return getUrl("/turnover/infoForMonth");
    }

    public static String getMatchRepositoryUrl() {
        // A fixed /batch path on HOST, like the other headquarters batch getters.
        return getUrl("/batch/HqAddWarehouse");
    }

}
