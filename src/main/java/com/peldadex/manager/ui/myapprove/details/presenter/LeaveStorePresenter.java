/*
 * Runs the detail screen for a leave-warehouse order in two modes, chosen by the server's
 * operatorButtonKey. A key of 1 lets the user edit articles grouped by category and send them out
 * with a signer. Any other value shows the plain article list and offers sign-off or rejection.
 * init must run first, because it reads the order keys from the intent and creates the approve
 * dialog used by stopOperate, finishOperate and setSelectEmployee. requestData loads the order,
 * and handResponse stores the department, repositories and category sections and fills the view.
 * The dialog's commit posts one button tag through handButtonOperation, and success broadcasts the
 * order number for removal and closes the page.
 */
package com.peldadex.manager.ui.myapprove.details.presenter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.bean.Repository;
import com.peldadex.manager.bean.approve.ArticleCategorySection;
import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.bean.shop.Department;
import com.peldadex.manager.bean.shop.Employee;
import com.peldadex.manager.external.eventbus.RemoveObjectEvent;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.response.approve.LeaveStoreOrderResponse;
import com.peldadex.manager.ui.myapprove.BaseApprovePresenter;
import com.peldadex.manager.ui.myapprove.details.activity.LeaveStoreSelectAddArticleSearchActivity;
import com.peldadex.manager.ui.myapprove.details.iview.ILeaveStoreView;
import com.peldadex.manager.ui.mylaunch.common.SelectApproveUtil;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.ApproveDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LeaveStorePresenter extends BaseApprovePresenter {
    private ILeaveStoreView iView;
    public static final int REQUEST_CODE_SELECT_ARTICLE = 0;
    public static final int REQUEST_CODE_APPROVE_SELECTED = 1;
    /**
     * Created in init. The operate methods and setSelectEmployee assume it already exists.
     */
    protected ApproveDialog approveDialog;
    protected String orderSn;
    protected int orderType;
    protected int operatorButtonKey;
    protected int fragmentType;
    protected String shopId;
    protected Department department;
    /**
     * Editable article state for the current order. getArticleList flattens it back for validation
     * and submission.
     */
    protected List<ArticleCategorySection> categoryList;
    protected List<Repository> repositoryList;
    /**
     * User id of the chosen signer, sent with every button operation. It stays "" until
     * setSelectEmployee is called.
     */
    private String selectEmployeeId = "";
    private LeaveStoreOrderResponse.LeaveStoreOrderData orderData;

    public LeaveStorePresenter(ILeaveStoreView iView) {
        super(iView);
        this.iView = iView;
    }

    public void init(Intent intent) {
        orderSn = intent.getStringExtra("expense_sn");
        orderType = intent.getIntExtra("order_type", 0);
        // Defaults to 1 when the intent carries no approve type, while the order type defaults to
        // 0.
        fragmentType = intent.getIntExtra("approve_type", 1);
        shopId = intent.getStringExtra("shop_id");
        approveDialog = new ApproveDialog(activity);

        iView.onLoadStart();
        requestData();
    }

    public void requestData() {
        showLoading();

        // 1 = POST
        NetRequest<LeaveStoreOrderResponse> request = new NetRequest<LeaveStoreOrderResponse>(
                1, URLHelper.getOrderDetailUrl(),
                Param.getApproveOrderDetailParam(orderSn, fragmentType, shopId),
                LeaveStoreOrderResponse.class,
                new NetWorkResponse.Listener<LeaveStoreOrderResponse>() {

                    @Override
                    public void onResponse(LeaveStoreOrderResponse response) {
                        handResponse(response);
                    }
                }, new NetWorkResponse.ErrorListener() {

                    @Override
                    public void onErrorResponse(NetWorkError error) {
                        hideLoading();
                        handleError(error);
                    }
                });
        request.execute();
    }

    /**
     * Only a status of OK is handled here. Any other status leaves the screen as it is.
     */
    private void handResponse(LeaveStoreOrderResponse response) {
        String msg = response.getMsg();
        if (response.getStatus() == StatusCode.OK) {
            LeaveStoreOrderResponse.LeaveStoreOrderData data = response.getData();
            if (data != null) {
                // 格式化数据
                data.formatData();

                // formatData has already run, so the stored order and every view fill below see
                // the formatted values.
                orderData = data;
                operatorButtonKey = data.getOperatorButtonKey();

                department = data.getDepartmentModel();
                repositoryList = data.getRepositoryList();

                // 根据物料分类
                categoryList = buildCategory(data.getArticleList());

                iView.fillHeaderView(orderData);

                // In edit mode the loading indicator stays up after the category list is filled.
                // initViewComplete is what hides it.
                if (operatorButtonKey == 1) {
                    iView.fillCategoryListView(categoryList,
                            data.getRepositoryList());
                } else {
                    hideLoading();
                    // buildCategory has already sorted this list in place, so the plain list also
                    // appears in category id order.
                    iView.fillArticleListView(data.getArticleList(),
                            data.getRepositoryList());
                }
                iView.fillProcessListView(data.getProcessList());
                iView.fillBottomView(fragmentType, operatorButtonKey);
            } else {
                // Prefixing "" turns the message into text even when it is null.
                ToastUtils.showShort(activity, "" + msg);
            }
        }
    }

    private void handleError(NetWorkError error) {
        commonHandleDetailError(error);
    }

    protected void handButtonOperation(String operationTag) {
        String editJsonStr = "";
        // Only the leave-warehouse commit (button two) sends the edited article JSON. Reject and
        // sign-off send an empty string.
        if (operationTag == "operationButtonTwo") {
            editJsonStr = getArticleJson();
        }

        showLoading(ResourceUtils.getString(R.string.loading_default));
        // The dialog message and the selected signer id are read when the user commits, not when
        // the dialog was opened.
        Map<String, String> param = Param.getApproveButtonOperatorParam(shopId, orderSn,
                operationTag, approveDialog.getUserMessage(),
                selectEmployeeId, editJsonStr);

        // 1 = POST
        NetRequest<BaseResponse> request = new NetRequest<BaseResponse>(
                1, URLHelper.getButtonOperatorlUrl(), param,
                BaseResponse.class,
                new NetWorkResponse.Listener<BaseResponse>() {

                    @Override
                    public void onResponse(BaseResponse response) {
                        hideLoading();
                        // On success, other screens are told to remove this order by its number
                        // before the page closes. A non-OK status only hides the loading
                        // indicator.
                        if (response.getStatus() == StatusCode.OK) {
                            List<String> orderSnList = new ArrayList<String>();
                            orderSnList.add(orderSn);
                            EventBus.getDefault().post(
                                    new RemoveObjectEvent(orderSnList));
                            finishPage();
                        }
                    }
                }, new NetWorkResponse.ErrorListener() {

                    @Override
                    public void onErrorResponse(NetWorkError error) {
                        hideLoading();
                        handleOperaError(error);
                    }
                });
        request.execute();
    }

    private void handleOperaError(NetWorkError error) {
        commonHandleOperaError(error);
    }

    // 驳回
    public void stopOperate() {
        approveDialog
                .initCommonStyle(R.string.cancel, R.string.ok)
                .setMessageHint(
                        operatorButtonKey == 1 ? R.string.approve_stop_operate_hint
                                : R.string.approve_reject_operate_hint)
                .setOnCommitBtnListener(new ApproveDialog.MyOnClickListener() {

                    @Override
                    public void setOnClickListener(View v) {
                        // Edit mode (key 1) sends button one with the stop hint. Any other key
                        // sends button three with the reject hint.
                        handButtonOperation(operatorButtonKey == 1 ? "operationButtonOne"
                                : "operationButtonThree");
                    }
                });
        approveDialog.show();
    }

    // 完成离开仓库
    public void finishOperate() {
        if (operatorButtonKey == 1) { // 离开仓库
            // Validation runs before the dialog opens, so a failing article shows a message and no
            // dialog appears.
            if (!validate())
                return;

            approveDialog.initSelectUserStyle(
                    ResourceUtils.getString(R.string.cancel),
                    ResourceUtils.getString(R.string.ok));
            approveDialog.setNameLabel("签收人:", "签收人姓名");
            // The dialog shows this message when the signer is left empty.
            approveDialog
                    .setValidateTipMsg(StringUtils
                            .getString(R.string.receipt_person_not_empty));
            approveDialog
                    .setMessageHint(R.string.approve_leave_store_opera_hint);
        } else { // 离开仓库签收
            approveDialog.initCommonStyle(
                    ResourceUtils.getString(R.string.cancel),
                    ResourceUtils.getString(R.string.ok));
            approveDialog
                    .setMessageHint(R.string.approve_leave_store_sign_opera_hint);
        }
        approveDialog.setOnCommitBtnListener(new ApproveDialog.MyOnClickListener() {

            @Override
            public void setOnClickListener(View v) {
                // Button two is the leave-warehouse commit that carries article JSON. Button four
                // is the sign-off.
                handButtonOperation(operatorButtonKey == 1 ? "operationButtonTwo"
                        : "operationButtonFour");
            }
        });
        // The signer picker is attached in both modes.
        approveDialog.setOnselecterBtnOnClickLister(new ApproveDialog.MyOnClickListener() {

            @Override
            public void setOnClickListener(View v) {
                goSelectEmployeePage();
            }
        });
        approveDialog.show();
    }

    // 验证
    private boolean validate() {
        // Checks run in a fixed order and stop at the first failure, with a toast naming the
        // article. The order is: empty list, no repositories, then per article a disabled article,
        // a missing warehouse, a negative or zero count, an article absent from its warehouse, and
        // a count above the remaining stock.
        List<ArticleInfo> articleList = getArticleList();
        if (CommonUtils.isEmpty(articleList)) {
            ToastUtils.showShort(activity, R.string.in_store_article_empty);
            return false;
        }

        if (CommonUtils.isEmpty(repositoryList)) {
            ToastUtils.showShort(activity, R.string.repository_all_disable);
            return false;
        }

        for (ArticleInfo articleInfo : articleList) {
            if (articleManager.isInvalidArticle(articleInfo.getId())) { // 判断物料是否已经停用
                ToastUtils.showShort(activity, StringUtils
                        .formatString(R.string.invalid_article_tip,
                                articleInfo.getName()));
                return false;
            }

            // validate is only reached with key 1, so every article needs a warehouse here.
            if (operatorButtonKey == 1
                    && TextUtils.isEmpty(articleInfo.getWarehouseId())) {
                ToastUtils.showShort(activity, StringUtils.formatString(
                        R.string.repository_empty_tip, articleInfo.getName()));
                return false;
            }

            // 验证离库物料数量是否合法
            if (StringUtils.lessThanZero(articleInfo.getOperateCount())) {
                ToastUtils
                        .showShort(activity, StringUtils.formatString(
                                R.string.article_count_empty,
                                articleInfo.getName(),
                                articleInfo.getUnitName()));
                return false;
            } else if (StringUtils.equalsZero(articleInfo.getOperateCount())) {
                ToastUtils.showShort(activity, StringUtils.formatString(
                        R.string.article_count_zero, articleInfo.getName(),
                        articleInfo.getUnitName()));
                return false;
            }

            // 判断仓库里是否存在物料
            Repository repository = Repository.findRepositoryById(
                    repositoryList, articleInfo.getWarehouseId());
            // A warehouse id that matches no repository skips this check instead of failing it.
            if (repository != null && !repository.hasArticleById(articleInfo.getId())) {
                ToastUtils.showShort(activity, StringUtils.formatString(
                        R.string.repository_article_not_exist,
                        articleInfo.getName(), repository.getName()));
                return false;
            }

            double surplus = articleInfo.convertSurplusToFloat(); // 物料剩余
            // The entered count is converted with the article's unit ratio before the comparison.
            // The message quotes the surplus in the base unit.
            double count = StringUtils.convertRatioToFloat(
                    articleInfo.convertOperateCountToFloat(),
                    articleInfo.getUnitRatio());
            if (count > surplus) {
                ToastUtils.showShort(activity, StringUtils.formatString(
                        R.string.main_count_more_than_surplus_tip,
                        articleInfo.getName(), articleInfo.getSurplus(),
                        articleInfo.getBaseUnitName()));
                return false;
            }

        }
        return true;
    }

    // 添加物料
    public void goAddArticlePage() {
        // Adding articles needs at least one available repository, the same rule validate applies.
        if (CommonUtils.isEmpty(repositoryList)) {
            ToastUtils.showShort(activity, R.string.repository_all_disable);
            return;
        }

        LeaveStoreSelectAddArticleSearchActivity.startPage(activity, shopId,
                REQUEST_CODE_SELECT_ARTICLE);
    }

    // 选择签收人
    private void goSelectEmployeePage() {
        // Needs the department from a loaded response. The current signer id and the order type as
        // text are passed to the picker.
        Intent intent = SelectApproveUtil.getSelectApproveIntent(activity,
                shopId, department.getId(), selectEmployeeId, orderType + "",
                StringUtils.getString(R.string.select_sign_user_title));
        startActivityForResult(activity, intent, REQUEST_CODE_APPROVE_SELECTED);
    }

    public void setSelectEmployee(Employee employee) {
        // The id is sent on the next commit, and the nickname appears in the open dialog.
        selectEmployeeId = employee.getUserId();
        approveDialog.setNextUser(employee.getNickname());
    }

    // 获取物料id集合
    private List<String> getArticleIds() {
        // Returns an empty list, never null, when there are no articles.
        List<ArticleInfo> articleList = getArticleList();
        List<String> ids = new ArrayList<String>();
        if (!CommonUtils.isEmpty(articleList)) {
            for (ArticleInfo articleInfo : articleList) {
                ids.add(articleInfo.getId());
            }
        }
        return ids;
    }

    private String getArticleJson() {
        List<ArticleInfo> articleList = getArticleList();
        // Returns "" when there are no articles, otherwise a JSON array of the flattened articles.
        return CommonUtils.isEmpty(articleList) ? "" : JSONObject
                .toJSONString(articleList);
    }

    // 根据物料类型归类
    private List<ArticleCategorySection> buildCategory(
            List<ArticleInfo> articleList) {
        List<ArticleCategorySection> sections = new ArrayList<ArticleCategorySection>();
        // Sorting first puts equal category ids next to each other. The map then finds the section
        // for a repeated id, and sections keep first-appearance order. For categories B, A, B the
        // result is section A with one article, then section B with two.
        if (!CommonUtils.isEmpty(articleList)) {
            // 根据物料分类id排序
            Collections.sort(articleList, new Comparator<ArticleInfo>() {

                @Override
                public int compare(ArticleInfo lhs, ArticleInfo rhs) {
                    return lhs.getCategoryId().compareTo(rhs.getCategoryId());
                }
            });

            Map<String, ArticleCategorySection> categoryMap = new HashMap<String, ArticleCategorySection>();
            for (ArticleInfo articleInfo : articleList) {
                String cid = articleInfo.getCategoryId();
                ArticleCategorySection section = categoryMap.get(cid);
                if (section == null) {
                    section = new ArticleCategorySection(cid,
                            articleInfo.getCategoryName());
                    categoryMap.put(cid, section);
                    sections.add(section);
                }
                section.addArticleInfo(articleInfo);
            }
        }
        return sections;
    }

    private List<ArticleInfo> getArticleList() {
        List<ArticleInfo> articleInfos;
        // Returns null, not an empty list, when no sections exist. Every caller tests the result
        // with CommonUtils.isEmpty.
        if (CommonUtils.isEmpty(categoryList)) {
            articleInfos = null;
        } else {
            articleInfos = new ArrayList<ArticleInfo>();
            for (ArticleCategorySection section : categoryList) {
                // Sections without articles are skipped. The rest are appended in section order,
                // so the list follows category order and includes edits made through the sections.
                if (section.hasArticles()) {
                    articleInfos.addAll(section.getArticleInfos());
                }
            }
        }
        return articleInfos;
    }

    /**
     * Hides the loading indicator that the edit-mode branch of handResponse leaves showing.
     */
    public void initViewComplete() {
        hideLoading();
    }

    public int getOrderType() {
        return orderType;
    }

    public int getOperatorButtonKey() {
        return operatorButtonKey;
    }

    public int getFragmentType() {
        return fragmentType;
    }

}
