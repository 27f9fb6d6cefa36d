/*
 * Drives the screen that creates or modifies a direct leave-store order. The user picks a shop, a
 * business date, a receiving department and articles, then chooses a signer in a dialog, and the
 * order is submitted over the network. init reads the launch intent and either starts a blank form
 * or loads an existing order and fetches warehouse data for its articles. The selected shop, date,
 * department, employee and category sections live in the presenter's fields, and the view is
 * refreshed through ICreateDirectLeaveStoreView after each change. Boolean flags stop a picker,
 * the calendar or a submission from opening twice.
 */
package com.peldadex.manager.ui.mylaunch.launch.directleavestore.presenter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SimplePropertyPreFilter;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.Repository;
import com.peldadex.manager.bean.approve.ArticleCategorySection;
import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.bean.launched.LaunchArticleInfo;
import com.peldadex.manager.bean.shop.Department;
import com.peldadex.manager.bean.shop.Employee;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.external.eventbus.mylaunch.EventCloseMyLaunchedList;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.response.approve.OderDetailResponse;
import com.peldadex.manager.response.launched.ArticleWarehouseListResponse;
import com.peldadex.manager.ui.comm.CommonCaldroidFragment;
import com.peldadex.manager.ui.mylaunch.ArticleManager;
import com.peldadex.manager.ui.mylaunch.common.SelectApproveUtil;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.activity.SelectDirectLeaveStoreArticleActivity;
import com.peldadex.manager.ui.mylaunch.launch.directleavestore.iview.ICreateDirectLeaveStoreView;
import com.peldadex.manager.ui.personal.shopmanage.activity.SelectDepartmentActivity;
import com.peldadex.manager.ui.personal.shopmanage.activity.SelectShopActivity;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.ApproveDialog;
import com.peldadex.manager.widget.TipsDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreateDirectLeaveStorePresenter extends BasePresenter {

    private ICreateDirectLeaveStoreView iView;
    private Shop selectShop;
    private Department selectDepartment;
    private Employee selectEmployee;
    /**
     * Reused for every submit attempt; leaveStore reconfigures its labels and listeners each time
     * it is shown.
     */
    protected ApproveDialog approveDialog;

    /**
     * Set when a shop or department picker activity is launched and cleared in onResume, so a
     * double tap cannot start two pickers.
     */
    private boolean isStartPage = false;
    private boolean isOpenDialog = false;
    /**
     * True from the start of requestLeaveStore until its success or error callback runs;
     * leaveStore returns early while it is set.
     */
    private boolean isCommitting = false;

    private CommonCaldroidFragment dialogCaldroidFragment;
    private Date selectDate;

    private ArticleManager articleManager = ArticleManager.getInstance();

    /**
     * Articles grouped by category; this is the single source for the selected articles, flattened
     * by getArticleList.
     */
    protected List<ArticleCategorySection> categoryList;

    // 修改相关
    private int type;
    private OderDetailResponse.OderDetailData modifyOrder;

    public CreateDirectLeaveStorePresenter(ICreateDirectLeaveStoreView iView) {
        super(iView.getCpxActivity());
        this.iView = iView;
    }

    /**
     * Must run before any other public method, because it creates approveDialog and sets type. For
     * example, an intent with type 2 but no "ORDER" extra falls back to type 1 and shows an empty
     * form dated today.
     */
    public void init(Intent intent) {
        approveDialog = new ApproveDialog(activity);
        type = intent.getIntExtra("type", 1);
        if (type == 2) {
            type = checkModifyData(intent) ? 2 : 1;
        }
        if (type == 1) {
            selectDate = new Date();
            iView.setDateView(selectDate);
            iView.setArticleCategoryListView(categoryList, getRepositoryList());
        } else {
            Shop shop = modifyOrder.getShopModel();
            selectShop = shop;
            if (TextUtils.isEmpty(modifyOrder.getCustomAt())) {
                selectDate = new Date();
            } else {
                selectDate = DateUtils.parse2Date(modifyOrder.getCustomAt(), DateUtils.ymd);
            }
            selectDepartment = modifyOrder.getDepartmentModel();
            iView.setShopView(shop);
            iView.setDateView(selectDate);
            iView.setDepartmentView(selectDepartment);
            // The order's articles are only shown after the warehouse lookup succeeds. On a
            // network error a toast is shown and the article list stays empty.
            requestModifyArticleList();
        }
    }

    private void requestModifyArticleList() {
        showLoading();
        NetRequest<ArticleWarehouseListResponse> request = new NetRequest<ArticleWarehouseListResponse>(0,
                URLHelper.getDirectleaveStoreArticleWarehouseInfoListUrl(),
                Param.getDirectLeaveStoreArticleWarehouseListParam(selectShop.getId(), modifyOrder.getArticleIds()), ArticleWarehouseListResponse.class,
                new NetWorkResponse.Listener<ArticleWarehouseListResponse>() {
                    @Override
                    public void onResponse(ArticleWarehouseListResponse response) {
                        hideLoading();
                        handleWarehouseResponse(response);
                    }
                }, new NetWorkResponse.ErrorListener() {
            @Override
            public void onErrorResponse(NetWorkError error) {
                hideLoading();
                ToastUtils.showToast("获取库房信息失败,请稍后重试!");
            }
        });
        request.execute();
    }

    /**
     * Copies each returned article's warehouse list onto the article with the same id in
     * modifyOrder, then displays modifyOrder's articles grouped by category. Returned ids with no
     * match are ignored, and an empty response leaves the list unset.
     */
    private void handleWarehouseResponse(ArticleWarehouseListResponse response) {
        List<ArticleInfo> resultArticleList = response.getData();
        if (!CommonUtils.isEmpty(resultArticleList)) {
            for (ArticleInfo articleInfo : resultArticleList) {
                ArticleInfo info = findArticleInfoById(articleInfo.getId());
                if (info != null) {
                    info.setWarehouseList(articleInfo.getWarehouseList());
                }
            }
            setArticles(modifyOrder.getArticleList());
        }
    }

    /**
     * Linear search by id using StringUtils.isSameString. Returns null for an empty id, an empty
     * article list or no match.
     */
    private ArticleInfo findArticleInfoById(String articleId){
        List<ArticleInfo> articleInfos = modifyOrder.getArticleList();
        if(modifyOrder == null || CommonUtils.isEmpty(articleInfos) || TextUtils.isEmpty(articleId)){
            return  null;
        }
        for (ArticleInfo info : articleInfos){
            if (StringUtils.isSameString(info.getId(), articleId)) {
                return info;
            }
        }
        return  null;
    }

    /**
     * Parses the JSON in the "ORDER" extra into modifyOrder. Returns false when the extra is empty
     * or parsing yields null, which makes init treat the launch as a new order.
     */
    private boolean checkModifyData(Intent intent) {
        String data = intent.getStringExtra("ORDER");
        if (TextUtils.isEmpty(data)) {
            return false;
        }
        modifyOrder = JSONObject.parseObject(data, OderDetailResponse.OderDetailData.class);
        return modifyOrder != null;
    }

    /**
     * Checks, in order, the submit flag, shop, date, department and article rows, showing a toast
     * and stopping at the first failure. It then opens the signer dialog. The signer is cleared
     * first, so each attempt needs a fresh choice before the commit button will call
     * requestLeaveStore.
     */
    public void leaveStore() {
        if (isCommitting) {
            return;
        }
        if (!isSelectedShop()) {
            return;
        }
        if (selectDate == null) {
            ToastUtils.showShort(activity, "请选择业务日期");
            return;
        }
        if (selectDepartment == null) {
            ToastUtils.showShort(activity, "请选择领用部门");
            return;
        }
        if (!validate()) {
            return;
        }

        selectEmployee = null;
        approveDialog.initOnlySelectUserStyle(ResourceUtils.getString(R.string.select_sign_user_title),
                ResourceUtils.getString(R.string.cancel), ResourceUtils.getString(R.string.ok));
        approveDialog.setNameLabel("签收人:", "签收人姓名");
        approveDialog.setNextUser(selectEmployee == null ? "" : selectEmployee.getNickname());
        approveDialog.setValidateTipMsg(StringUtils.getString(R.string.receipt_person_not_empty));
        approveDialog.setOnCommitBtnListener(new ApproveDialog.MyOnClickListener() {
            @Override
            public void setOnClickListener(View view) {
                if (selectEmployee == null) {
                    ToastUtils.showShort(activity, "请选择签收人");
                    return;
                }

                requestLeaveStore();
            }
        });
        approveDialog.setOnselecterBtnOnClickLister(new ApproveDialog.MyOnClickListener() {

            @Override
            public void setOnClickListener(View view) {
                selectEmployee();
            }
        });
        approveDialog.show();
    }

    /**
     * Sends the order. Missing department, date or signer become empty strings, and articles go as
     * the filtered JSON from getArticleJson. expenseSn is empty when creating and holds the
     * order's serial when modifying.
     */
    public void requestLeaveStore() {
        isCommitting = true;
        String departmentId = selectDepartment == null ? "" : selectDepartment.getId();
        String businessAt = selectDate == null ? "" : DateUtils.formatDate(selectDate, DateUtils.ymd);
        String nextUserId = selectEmployee == null ? "" : selectEmployee.getUserId();
        String editJson = getArticleJson();
        DebugLog.d("editJson:" + editJson);

        String expenseSn = "";
        if (type == 2 && modifyOrder != null) {
            expenseSn = modifyOrder.getExpenseSn();
        }
        showLoading(ResourceUtils.getString(R.string.loading_default));
        // The endpoint depends on the view's approve type.
        NetRequest<BaseResponse> request = new NetRequest<BaseResponse>(1, URLHelper.getLaunchArticleApproveUrl(iView.getApproveType()),
                Param.getLaunchDirectLeaveStoreParam(expenseSn, selectShop.getId(), departmentId, nextUserId, editJson, businessAt, ""),
                BaseResponse.class, new NetWorkResponse.Listener<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response) {
                hideLoading();
                isCommitting = false;
                handleSuccessResponse(response);
            }
        }, new NetWorkResponse.ErrorListener() {
            @Override
            public void onErrorResponse(NetWorkError error) {
                hideLoading();
                isCommitting = false;
                handleErrorResponse(error);
            }
        });
        request.execute();
    }

    /**
     * On success it shows the server message, posts EventCloseMyLaunchedList over EventBus and
     * closes the page.
     */
    private void handleSuccessResponse(BaseResponse response) {
        ToastUtils.showToast(activity, response.getMsg());
        EventBus.getDefault().post(new EventCloseMyLaunchedList());
        finishPage();
    }

    /**
     * Article-sync errors drop the affected articles from the form. Permission and not-in-shop
     * errors get a one-button dialog, and any other error becomes a toast with the server message.
     */
    private void handleErrorResponse(NetWorkError error) {
        if (error.getStatusCode() == StatusCode.ARTICLE_NEED_SYCN_ERROR || error.getStatusCode() == StatusCode.GROUP_ARTICLE_NEED_SYCN_ERROR) {
            handleArticleError(error);
        } else if (error.getStatusCode() == StatusCode.PERMISSION_DENIED) {// 操作权限错误
            showPermissionDeniedDialog(error.getMsg());
        } else if (error.getStatusCode() == StatusCode.USER_DO_NOT_IN_SHOP) {// 不是企业员工错误
            showUserNotInShopDialog(error.getMsg());
        } else {
            ToastUtils.showShort(activity, error.getMsg());
        }
        isCommitting = false;
    }

    /**
     * Clears the shared ArticleManager singleton. If the error carries data, it parses it as a
     * LaunchArticleInfo list, shows the article-delete tips dialog and removes those articles from
     * the selection. Parse exceptions are caught and only printed.
     */
    private void handleArticleError(NetWorkError error) {
        articleManager.clear();
        String articleData = error.getData();
        if (TextUtils.isEmpty(articleData)) {
            return;
        }
        try {
            List<LaunchArticleInfo> dataList = JSONObject.parseArray(articleData, LaunchArticleInfo.class);
            if (dataList == null || dataList.size() == 0) {
                return;
            }
            AppUtils.launchApproveAlertArticleDeleteTipsDialog(activity, dataList, error);
            clearSelected(dataList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches the error's articles against the current selection by id. For example, with
     * selections A, B, C and error data listing B and X, only B is removed, and the sections are
     * rebuilt from A and C. If nothing matches, the view is not refreshed.
     */
    private void clearSelected(List<LaunchArticleInfo> dataList) {
        List<ArticleInfo> selectedList = getArticleList();
        if (selectedList == null || dataList == null) {
            return;
        }
        Map<String, ArticleInfo> selectedMap = new HashMap<>();
        for (ArticleInfo selected : selectedList) {
            selectedMap.put(selected.getId(), selected);
        }
        List<ArticleInfo> delArticles = new ArrayList<>();
        for (LaunchArticleInfo article : dataList) {
            ArticleInfo delArticle = selectedMap.get(article.getId());
            if (delArticle != null) {
                delArticles.add(delArticle);
            }
        }
        if (CommonUtils.isEmpty(delArticles)) {
            return;
        }
        selectedList.removeAll(delArticles);
        categoryList = buildCategory(selectedList);
        iView.setArticleCategoryListView(categoryList, getRepositoryList());
    }

    /**
     * One-button notice that cannot be dismissed by touching outside and closes only through its
     * confirm button.
     */
    private void showPermissionDeniedDialog(String tip) {
        final TipsDialog dialog = new TipsDialog(activity);
        dialog.setMessage(tip);
        dialog.setBackKeyBeuseed(true);
        dialog.setCancelableOnTouch(false);
        dialog.hideCancelBtn();
        dialog.setOnCommitBtnListener(R.string.i_know, new TipsDialog.MyOnClickListener() {

            @Override
            public void setOnClickListener(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void showUserNotInShopDialog(String tip) {
        final TipsDialog dialog = new TipsDialog(activity);
        dialog.setMessage(tip);
        dialog.setBackKeyBeuseed(true);
        dialog.setCancelableOnTouch(false);
        dialog.hideCancelBtn();
        dialog.setOnCommitBtnListener(R.string.i_know, new TipsDialog.MyOnClickListener() {

            @Override
            public void setOnClickListener(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * True as soon as any of shop, date, department or article sections holds a value.
     */
    public boolean isEdited() {
        if (selectShop != null || selectDate != null || selectDepartment != null || !CommonUtils.isEmpty(categoryList)) {
            return true;
        }
        return false;
    }

    /**
     * Modify mode never allows changing the shop. Launches the shop picker with request code 1,
     * passing the current article count, the selected shop id and the approve type.
     */
    public void selectStore() {
        if (type == 2) {
            ToastUtils.showToast(activity, R.string.cannot_modify_shop);
            return;
        }
        if (isStartPage) {
            return;
        }
        isStartPage = true;
        List<ArticleInfo> currentList = getArticleList();
        Intent intent = new Intent(activity, SelectShopActivity.class);
        intent.putExtra("articleCount", currentList == null ? 0 : currentList.size());
        intent.putExtra("selectedStoreId", selectShop == null ? "" : selectShop.getId());
        intent.putExtra("approveType", iView.getApproveType());
        startActivityForResult(activity, intent, 1);
    }

    /**
     * Returns false while the calendar is already showing. The flag is cleared again by the
     * calendar's OK or cancel listener.
     */
    public boolean selectData() {
        if (isOpenDialog) {
            return false;
        }
        isOpenDialog = showDialogCaldroidFragment();
        return isOpenDialog;
    }

    /**
     * Needs a shop first. Opens the department picker for that shop with request code 2,
     * preselecting the current department.
     */
    public void selectDepartment() {
        if (!isSelectedShop()) {
            return;
        }
        if (isStartPage) {
            return;
        }
        isStartPage = true;
        SelectDepartmentActivity.startPagerForResult(activity, selectShop == null ? "" : selectShop.getId(), selectDepartment == null ? "" : selectDepartment.getId(), false, 2);
    }

    /**
     * Opens the signer picker with request code 3, scoped to the selected shop and department. The
     * choice arrives later through onSelectEmployee.
     */
    private void selectEmployee() {
        Intent intent = SelectApproveUtil.getSelectApproveIntent(activity, selectShop.getId(), selectDepartment == null ? "" : selectDepartment.getId(),
                selectEmployee == null ? "" : selectEmployee.getUserId(), "24", StringUtils.getString(R.string.select_sign_user_title));
        startActivityForResult(activity, intent, 3);
    }

    /**
     * A new calendar fragment is built on every open, starting at the selected date or today when
     * none is set.
     */
    private boolean showDialogCaldroidFragment() {
        dialogCaldroidFragment = CommonCaldroidFragment.newInstance(selectDate == null ? new Date() : selectDate);
        dialogCaldroidFragment.initSelectDate(selectDate);
        dialogCaldroidFragment.setOnOkListener(new CommonCaldroidFragment.CaldroidOnClickListener() {
            @Override
            public void onClick(Date date) {
                onSelectData(date);
                isOpenDialog = false;
            }
        });
        dialogCaldroidFragment.setOnCancelListener(new CommonCaldroidFragment.CaldroidOnClickListener() {
            @Override
            public void onClick(Date date) {
                isOpenDialog = false;
            }
        });
        dialogCaldroidFragment.show(activity.getSupportFragmentManager(), "caldroid");
        return true;
    }

    /**
     * Acts only when the new shop's id differs, ignoring case, from the current one. Re-selecting
     * the same shop keeps the department and articles. A different shop clears both, because they
     * belong to the previous shop.
     */
    public void onSelectShop(Shop shop) {
        if (selectShop == null || !shop.getId().equalsIgnoreCase(selectShop.getId())) {
            selectShop = shop;
            onShopChanged();
            iView.setShopView(selectShop);
            iView.setDepartmentView(selectDepartment);
            // Unlike the other refresh calls, this one passes the shop's own repository list to
            // the view.
            iView.setArticleCategoryListView(categoryList, selectShop.getRepositoryList());
        }
    }

    private void onSelectData(Date date) {
        selectDate = date;
        iView.setDateView(date);
    }

    public void onSelectDepartment(Department department) {
        selectDepartment = department;
        iView.setDepartmentView(department);
    }

    /**
     * Also updates the name shown in the open signer dialog, which its commit check relies on.
     */
    public void onSelectEmployee(Employee employee) {
        selectEmployee = employee;
        approveDialog.setNextUser(employee.getNickname());
    }

    /**
     * Empties the existing section list in place instead of replacing it.
     */
    private void onShopChanged() {
        selectDepartment = null;
        if (categoryList != null) {
            categoryList.clear();
        }
    }

    /**
     * Runs when the page returns from a picker, allowing the next picker launch.
     */
    public void onResume() {
        isStartPage = false;
    }

    public boolean isSelectedShop() {
        if (selectShop == null) {
            ToastUtils.showShort(activity, R.string.create_articles_select_article_store_null);
            return false;
        }
        return true;
    }

    /**
     * Each article needs a warehouse and a positive count. Its count, converted through its unit
     * ratio, must not exceed its surplus, which the tip reports in base units. The first failing
     * article is named in a toast. A null or empty selection fails with the "no articles" tip.
     */
    private boolean validate() {
        List<ArticleInfo> articleList = getArticleList();
        if (!CommonUtils.isEmpty(articleList)) {
            for (ArticleInfo articleInfo : articleList) {
                if (TextUtils.isEmpty(articleInfo.getWarehouseId())) {
                    ToastUtils.showShort(activity, StringUtils.formatString(R.string.repository_empty_tip, articleInfo.getName()));
                    return false;
                }
                if (StringUtils.lessThanZero(articleInfo.getOperateCount())) {
                    ToastUtils.showShort(activity, StringUtils.formatString(R.string.article_count_invalidate, articleInfo.getName(), articleInfo.getUnitName()));
                    return false;
                }
                if (StringUtils.equalsZero(articleInfo.getOperateCount())) {
                    ToastUtils.showShort(activity, StringUtils.formatString(R.string.article_count_zero, articleInfo.getName(), articleInfo.getUnitName()));
                    return false;
                }
                if (StringUtils.convertRatioToFloat(articleInfo.convertOperateCountToFloat(), articleInfo.getUnitRatio()) > articleInfo.convertSurplusToFloat()) {
                    ToastUtils.showShort(activity, StringUtils.formatString(R.string.main_count_more_than_surplus_tip, articleInfo.getName(), articleInfo.getSurplus(), articleInfo.getBaseUnitName()));
                    return false;
                }
            }
        } else {
            ToastUtils.showShort(activity, R.string.in_store_article_empty);
            return false;
        }
        return true;
    }

    /**
     * Flattens every section that has articles into one new list, in section order. Returns null,
     * not an empty list, when categoryList is null or empty, so callers must check for null.
     */
    private List<ArticleInfo> getArticleList() {
        List<ArticleInfo> resultList = null;
        if (!CommonUtils.isEmpty(categoryList)) {
            resultList = new ArrayList<>();
            for (ArticleCategorySection section : categoryList) {
                if (section.hasArticles()) {
                    resultList.addAll(section.getArticleInfos());
                }
            }
        }
        return resultList;
    }

    private List<Repository> getRepositoryList() {
        return null;
    }

    /**
     * Serializes only id, warehouseId, operateCount, unitKey and unitRatio of each article. With
     * no articles it returns an empty string.
     */
    private String getArticleJson() {
        List<ArticleInfo> list = getArticleList();
        final String jsonStr;
        if (!CommonUtils.isEmpty(list)) {
            SimplePropertyPreFilter filter = new SimplePropertyPreFilter("id", "warehouseId", "operateCount", "unitKey", "unitRatio");
            jsonStr = JSON.toJSONString(list, filter);
        } else {
            jsonStr = "";
        }
        return jsonStr;
    }

    private List<String> getArticleIds() {
        List<ArticleInfo> articleList = getArticleList();
        List<String> resultList = new ArrayList<>();
        if (!CommonUtils.isEmpty(articleList)) {
            for (ArticleInfo articleInfo : articleList) {
                resultList.add(articleInfo.getId());
            }
        }
        return resultList;
    }

    // ----------------------添加物品-------------------------------

    public void addArticles() {
        // Opens the article picker for the selected shop, passing the current selection.
        if (isSelectedShop()) {
            SelectDirectLeaveStoreArticleActivity.startPage(activity, selectShop.getId(), getArticleList());
        }
    }

    /**
     * Replaces the whole selection with the given list and refreshes the view; it is also called
     * when modify-mode data finishes loading.
     */
    public void setArticles(List<ArticleInfo> list) {
        categoryList = buildCategory(list);
        iView.setArticleCategoryListView(categoryList, getRepositoryList());
    }

    /**
     * Groups articles by categoryId, keeping sections in the order each category first appears.
     * For example, A(c1), B(c2), C(c1) gives [c1: A, C] and [c2: B]. A null or empty input gives
     * an empty list.
     */
    private List<ArticleCategorySection> buildCategory(List<ArticleInfo> list) {
        List<ArticleCategorySection> resultList = new ArrayList<>();
        if (!CommonUtils.isEmpty(list)) {
            Map<String, ArticleCategorySection> cacheMap = new HashMap<>();
            for (ArticleInfo articleInfo : list) {
                String cid = articleInfo.getCategoryId();
                ArticleCategorySection section = cacheMap.get(cid);
                if (section == null) {
                    section = new ArticleCategorySection(cid, articleInfo.getCategoryName());
                    cacheMap.put(cid, section);
                    resultList.add(section);
                }
                section.addArticleInfo(articleInfo);
            }
        }
        return resultList;
    }

}
