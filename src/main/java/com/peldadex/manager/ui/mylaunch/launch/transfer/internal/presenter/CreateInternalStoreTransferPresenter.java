/*
 * Holds the draft of an internal store transfer order (shop, out position, in position, business
 * date and selected articles grouped into category sections) and drives the form that edits it.
 * init must run first: it decides between a new order and a modify order, and for a modify order
 * it fills the draft from JSON passed in the intent. The select methods open picker screens or a
 * calendar, and each picker's choice comes back through the matching onSelect method or
 * setArticles. internalStoreTransfer checks the draft and asks for confirmation, then
 * requestInternalStoreTransfer posts it. On success the presenter broadcasts a close event and
 * finishes the page; an error is handled by its status code, and for article sync errors the
 * rejected articles are removed from the draft.
 */
package com.peldadex.manager.ui.mylaunch.launch.transfer.internal.presenter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializeFilter;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alibaba.fastjson.serializer.SimplePropertyPreFilter;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.approve.ArticleCategorySection;
import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.bean.base.BasePosition;
import com.peldadex.manager.bean.launched.LaunchArticleInfo;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.external.eventbus.mylaunch.EventCloseMyLaunchedList;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.response.launched.InternalStoreTransferOderDetailResponse;
import com.peldadex.manager.ui.comm.CommonCaldroidFragment;
import com.peldadex.manager.ui.mylaunch.ArticleManager;
import com.peldadex.manager.ui.mylaunch.common.activity.SelectPositionActivity;
import com.peldadex.manager.ui.mylaunch.launch.ArticleCart;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.activity.SelectInternalStoreTransferArticleActivity;
import com.peldadex.manager.ui.mylaunch.launch.transfer.internal.iview.ICreateInternalStoreTransferView;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CreateInternalStoreTransferPresenter extends BasePresenter {

    /**
     * 当前页面是否启动了，true已启动
     */
    private boolean isStartPage = false;
    /**
     * True while the calendar dialog is showing. selectData sets it, and the calendar's OK and
     * cancel listeners clear it, so a second calendar cannot be stacked on the first.
     */
    private boolean isOpenDialog = false;



    protected ApproveDialog approveDialog;
    /**
     * The only store of selected articles, as sections grouped by category. It stays null until
     * setArticles runs. Shop and out-position changes clear it in place rather than replacing it.
     */
    protected List<ArticleCategorySection> categoryList;
    private CommonCaldroidFragment dialogCaldroidFragment;
    /**
     * A shared singleton that handleArticleError clears whenever the server reports an article
     * sync error.
     */
    private ArticleManager articleManager = ArticleManager.getInstance();


    private ICreateInternalStoreTransferView iView;

    /**
     * The view's host activity becomes BasePresenter's activity, so every dialog, toast and
     * started page here belongs to that screen.
     */
    public  CreateInternalStoreTransferPresenter(ICreateInternalStoreTransferView iView) {
        super(iView.getCpxActivity());
        this.iView = iView;
    }

    /**
     * 是否在请求中
     */
    private boolean isCommitting = false;

    /**
     * A null selection means not chosen yet, and the isSelected checks test for exactly that.
     */
    private Date selectDate;
    private Shop selectShop;
    private BasePosition selectFromPosition;
    private BasePosition selectToPosition;

    /**
     * Set only by checkModifyData; it is the source of the initial selections in modify mode.
     */
    private InternalStoreTransferOderDetailResponse.InternalStoreTransferOderDetailData modifyOrder;
    // 单据类型：1 新建，2 修改
    private int type;

    public void init(Intent intent) {
        approveDialog = new ApproveDialog(activity);

        // A missing extra counts as a new order.
        type = intent.getIntExtra("type", 1);

        if (type == 2) {
            // Example: type 2 with an empty ORDER extra makes checkModifyData return false, so
            // type becomes 1 and the form opens blank with today's date.
            type = checkModifyData(intent) ? 2 : 1;
        }

        if (type == 1) {
            this.selectDate = new Date();
            iView.setDateView(selectDate);
            // For a fresh presenter categoryList is still null here, so the view receives null.
            iView.setArticleCategoryListView(categoryList);
        } else {
            this.selectShop = modifyOrder.getShopModel();
            this.selectFromPosition = modifyOrder.getOutPlaceModel();
            this.selectToPosition = modifyOrder.getIntoPlaceModel();
            // An empty customAt falls back to today; otherwise the string is parsed with the ymd
            // pattern.
            if(TextUtils.isEmpty(modifyOrder.getCustomAt())){
                this.selectDate = new Date();
            }else{
                this.selectDate = DateUtils.parse2Date(modifyOrder.getCustomAt(), DateUtils.ymd);
            }

            iView.setShopView(selectShop);
            iView.setDateView(selectDate);
            iView.setFromPosition(selectFromPosition);
            iView.setToPosition(selectToPosition);

            // Each article is flagged as multiple-unit before grouping. A null list skips the
            // loop, and setArticles then shows an empty section list.
            List<ArticleInfo> articleInfos = modifyOrder.getArticleList();
            if (articleInfos != null)
                for (ArticleInfo articleInfo : articleInfos) {
                    articleInfo.setIsMultipleUnit(true);
                }
            setArticles(articleInfos);

        }
    }

    /**
     * Returns true only when ORDER is non-empty and the parse gives a non-null object, and it
     * stores that object in modifyOrder as a side effect.
     */
    private boolean checkModifyData(Intent intent) {
        String json = intent.getStringExtra("ORDER");
        if (TextUtils.isEmpty(json)) {
            return false;
        } else {
            modifyOrder = JSONObject.parseObject(json, InternalStoreTransferOderDetailResponse.InternalStoreTransferOderDetailData.class);
            return modifyOrder != null;
        }

    }

    public void internalStoreTransfer() {

        if (isCommitting) {
            return;
        }

        // The checks run in order and stop at the first failure, so the user sees one toast for
        // the first missing item: shop, then out position, then in position, then date.
        if (isSelectedShop() && isSelectedFromPosition() && isSelectedToPosition()) {
            if(selectDate == null){
                ToastUtils.showShort(activity,"请选择业务日期");
                return;
            }
            if (validate()) {
                // The request is sent only after the user confirms in this dialog.
                final TipsDialog tipsDialog = new TipsDialog(activity);
                tipsDialog.setMessage(R.string.submit_internal_store_transfer_msg);
                tipsDialog.setOnCommitBtnListener(new TipsDialog.MyOnClickListener() {
                    @Override
                    public void setOnClickListener(View view) {
                        tipsDialog.dismiss();
                        requestInternalStoreTransfer();
                    }
                });
                tipsDialog.show();
            }
        }
    }

    /**
     * Sets no guards of its own and dereferences the shop and both positions, so callers must
     * ensure all three are chosen. The out position's type picks the URL, and the parameters carry
     * the shop id, the article JSON, the ymd date string, the out position's type and id, and the
     * in position's id.
     */
    public void requestInternalStoreTransfer() {
        isCommitting = true;
        String dateStr = selectDate == null ? "" : DateUtils.formatDate(selectDate, DateUtils.ymd);
        String editJsonStr = getArticleJson();

        DebugLog.d("editJson:" + editJsonStr);

        showLoading(ResourceUtils.getString(R.string.loading_default));
        new NetRequest<BaseResponse>(1,
                URLHelper.getLaunchArticleApproveUrl(selectFromPosition.getType()),
                Param.getLaunchInternalStoreTransferParam(selectShop.getId(), editJsonStr, dateStr,
                        selectFromPosition.getType(), selectFromPosition.getId(), selectToPosition.getId()), BaseResponse.class,
                new NetWorkResponse.Listener<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response) {
                        hideLoading();
                        // Cleared in both listeners so that a later submit can go ahead after
                        // either outcome.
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
        }).execute();
    }

    /**
     * Shows the server message, then posts EventCloseMyLaunchedList on the default EventBus for
     * its subscribers, then closes this page.
     */
    private void handleSuccessResponse(BaseResponse response) {
        ToastUtils.showToast(activity, response.getMsg());
        EventBus.getDefault().post(new EventCloseMyLaunchedList());
        finishPage();
    }

    private void handleErrorResponse(NetWorkError error) {
        // Both article sync codes go to the same removal path.
        if (error.getStatusCode() == StatusCode.ARTICLE_NEED_SYCN_ERROR || error.getStatusCode() == StatusCode.GROUP_ARTICLE_NEED_SYCN_ERROR) {// 商品数据有误，需要删除
            handleArticleError(error);
        } else if (error.getStatusCode() == StatusCode.PERMISSION_DENIED) {// 权限拒绝
            showPermissionDeniedDialog(error.getMsg());
        } else if (error.getStatusCode() == StatusCode.USER_DO_NOT_IN_SHOP) {// 用户不在当前门店的处理
            showUserNotInShopDialog(error.getMsg());
        } else {
            ToastUtils.showShort(activity, error.getMsg());
        }
        isCommitting = false;
    }

    private void handleArticleError(NetWorkError error) {
        // 删除数据
        articleManager.clear();
        // The error data is read as a JSON array of LaunchArticleInfo. When it is empty the shared
        // manager is still cleared, but the selection stays unchanged.
        String data = error.getData();
        if (! TextUtils.isEmpty(data)) {
            try {
                List<LaunchArticleInfo> articleInfos = JSONObject.parseArray(data, LaunchArticleInfo.class);
                if (articleInfos != null && articleInfos.size() != 0) {
                    AppUtils.launchApproveAlertArticleDeleteTipsDialog(activity, articleInfos, error);
                    clearSelected(articleInfos);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Matches by id. Example: with A, B and C selected and the server reporting B and D, only B is
     * removed, D is ignored, and the sections are rebuilt from A and C. If two selected articles
     * share an id, the map keeps the last one, so only that one is removed.
     */
    private void clearSelected(List<LaunchArticleInfo> articleInfos) {
        List<ArticleInfo> articleList = getArticleList();
        if(articleList == null || articleInfos == null){
            return;
        }

        Map<String, ArticleInfo> selectedMap = new HashMap<>();
        for(ArticleInfo articleInfo : articleList){
            selectedMap.put(articleInfo.getId(), articleInfo);
        }

        List<ArticleInfo> delArticles = new ArrayList<>();
        for(LaunchArticleInfo articleInfo : articleInfos){
            ArticleInfo delAi = selectedMap.get(articleInfo.getId());
            if(delAi != null){
                delArticles.add(delAi);
            }
        }

        if(!CommonUtils.isEmpty(delArticles)){
            // getArticleList returns a new flat list, so removeAll on it does not touch the
            // sections. They must be rebuilt, which also drops any section that has become empty.
            articleList.removeAll(delArticles);
            categoryList = buildCategory(articleList);
            iView.setArticleCategoryListView(categoryList);
        }
    }

    /**
     * Only the i_know button dismisses the dialog: the cancel button is hidden and touches do not
     * cancel it.
     */
    private void showPermissionDeniedDialog(String msg) {
        final TipsDialog dialog = new TipsDialog(activity);
        dialog.setMessage(msg);
        dialog.setBackKeyBeuseed(true);
        dialog.setCancelableOnTouch(false);
        dialog.hideCancelBtn();
        dialog.setOnCommitBtnListener(R.string.i_know, new TipsDialog.MyOnClickListener() {
            @Override
            public void setOnClickListener(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void showUserNotInShopDialog(String msg) {
        final TipsDialog dialog = new TipsDialog(activity);
        dialog.setMessage(msg);
        dialog.setBackKeyBeuseed(true);
        dialog.setCancelableOnTouch(false);
        dialog.hideCancelBtn();
        dialog.setOnCommitBtnListener(R.string.i_know, new TipsDialog.MyOnClickListener() {
            @Override
            public void setOnClickListener(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * True once a shop or date is set, or while any category section exists.
     */
    public boolean isEdited() {
        return selectShop != null || selectDate != null || !CommonUtils.isEmpty(categoryList);
    }


    /**
     * 选中门店
     */
    public void selectStore() {
        // In modify mode the order's shop is fixed.
        if(type == 2){
            ToastUtils.showToast(activity, R.string.cannot_modify_shop);
            return;
        }

        // isStartPage blocks a second picker from opening until onResume clears it.
        if(isStartPage){
            return;
        }

        isStartPage = true;
        List<ArticleInfo> articleList = getArticleList();
        Intent intent = new Intent(activity, SelectShopActivity.class);
        // The picker receives the current article count (0 when none) and the selected shop id, or
        // "" when no shop is chosen. The result comes back under request code 1.
        intent.putExtra("articleCount", articleList == null? 0 : articleList.size());
        intent.putExtra("selectedStoreId", selectShop == null ? "" : selectShop.getId());
        intent.putExtra("approveType", 44);
        startActivityForResult(activity, intent, 1);
    }

    public void selectFromPosition() {
        // Needs a shop first; isSelectedShop shows the toast when one is missing. The current out
        // position is passed to the picker.
        if (isSelectedShop() && !isStartPage) {
            isStartPage = true;
            SelectPositionActivity.startPage(activity, ResourceUtils.getString(R.string.transfer_from_position),
                    selectShop.id, selectFromPosition, 2, 1, 0);
        }

    }

    public void selectToPosition() {
        // Needs both a shop and an out position. The out position's type is passed along with the
        // current in position.
        if (isSelectedShop() && isSelectedFromPosition() && !isStartPage) {
            isStartPage = true;
            SelectPositionActivity.startPage(activity, ResourceUtils.getString(R.string.transfer_to_position),
                    selectShop.id, selectToPosition, 3, 2, selectFromPosition.getType());
        }
    }

    /**
     * Returns false while the calendar is already open, and true once a new one has been shown.
     */
    public boolean selectData() {
        if (isOpenDialog)
            return false;
        isOpenDialog = showDialogCaldroidFragment();
        return isOpenDialog;
    }

    /**
     * 显示日历
     */
    private boolean showDialogCaldroidFragment() {
        // Opens on the selected date, or on today when no date is set.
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
     * The shop must be non-null. Choosing the same id again, compared case-insensitively, changes
     * nothing. A different shop clears the articles and both positions, then all four views are
     * refreshed.
     */
    public void onSelectShop(Shop shop) {
        if (selectShop == null || !shop.getId().equalsIgnoreCase(selectShop.getId())) {
            selectShop = shop;
            onShopChanged();

            iView.setShopView(selectShop);
            iView.setFromPosition(selectFromPosition);
            iView.setToPosition(selectToPosition);
            iView.setArticleCategoryListView(categoryList);
        }
    }

    public void onSelectFromPosition(BasePosition fromP) {
        // A first choice, or one equal to the current out position, is simply stored. A different
        // one replaces it and clears the article list. The in position is also dropped when its
        // type differs: for example, with out and in both of type 1, picking an out position of
        // type 2 sets in to null.
        if (selectFromPosition == null || selectFromPosition.equals(fromP)) {
            selectFromPosition = fromP;
            iView.setFromPosition(selectFromPosition);

        } else {
            selectFromPosition = fromP;
            if (selectToPosition != null && selectToPosition.getType() != selectFromPosition.getType()) {
                selectToPosition = null;
            }

            if (categoryList != null) {
                categoryList.clear();
            }
            iView.setFromPosition(selectFromPosition);
            iView.setToPosition(selectToPosition);
            iView.setArticleCategoryListView(categoryList);
        }
    }

    public void onSelectToPosition(BasePosition toP) {
        // Needs a non-null out position. An in position of a different type is rejected with a
        // toast, and the previous in position is kept.
        if (toP.getType() != selectFromPosition.getType()) {
            ToastUtils.showShort(activity, "必选选择相同类型的位置");
        } else {
            this.selectToPosition = toP;
            iView.setToPosition(selectToPosition);
        }
    }


    private void onSelectData(Date date) {
        this.selectDate = date;
        iView.setDateView(date);
    }

    /**
     * Clears the list in place, so views holding the same list object see it empty.
     */
    private void onShopChanged() {
        if (categoryList != null)
            categoryList.clear();
        selectFromPosition = null;
        selectToPosition = null;
    }


    public void onResume() {
        // Runs when the page comes back into view and reopens the way for pickers blocked by
        // isStartPage.
        isStartPage = false;
    }

    /**
     * Not a pure check: it shows a toast when the item is missing, and so does each of its
     * siblings. Callers that chain them with && therefore report only the first gap.
     */
    public boolean isSelectedShop() {
        if (selectShop == null) {
            ToastUtils.showShort(activity, R.string.create_articles_select_article_store_null);
            return false;
        }
        return true;
    }

    public boolean isSelectedFromPosition() {
        if (selectFromPosition == null) {
            ToastUtils.showShort(activity, "你还未选择调出位置");
            return false;
        }
        return true;
    }

    public boolean isSelectedToPosition() {
        if (selectToPosition == null) {
            ToastUtils.showShort(activity, "你还未选择调入位置");
            return false;
        }
        return true;
    }

    /**
     * 验证输入数据
     */
    private boolean validate() {
        List<ArticleInfo> articleList = getArticleList();
        if(!CommonUtils.isEmpty(articleList)){
            ArticleInfo articleInfo;
            for (Iterator<ArticleInfo> iterator = articleList.iterator(); iterator.hasNext(); ) {
                articleInfo = iterator.next();
                if (TextUtils.isEmpty(articleInfo.getOperateCount())) {
                    ToastUtils.showShort(activity, StringUtils.formatString(R.string.article_count_empty, articleInfo.getName(), articleInfo.getUnitName()));
                    return false;
                }
                if (StringUtils.equalsZero(articleInfo.getOperateCount())) {
                    ToastUtils.showShort(activity, StringUtils.formatString(R.string.article_count_zero, articleInfo.getName(), articleInfo.getUnitName()));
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
     * Returns null when there are no sections. Otherwise it returns a new list in section order
     * that shares the same ArticleInfo objects, skipping sections that have no articles.
     */
    private List<ArticleInfo> getArticleList() {
        if(CommonUtils.isEmpty(categoryList)){
            return null;
        }else{
            List<ArticleInfo> articleInfos = new ArrayList<>();
            for(ArticleCategorySection category:categoryList){
                if(category.hasArticles()){
                    articleInfos.addAll(category.getArticleInfos());
                }
            }
            return articleInfos;
        }
    }

    /**
     * Returns null when there are no articles; otherwise each article is converted for the cart.
     */
    private List<LaunchArticleInfo> getLaunchArticleList(){
        List<ArticleInfo> articleList = getArticleList();
        if(CommonUtils.isEmpty(articleList)){
            return null;
        }else{
            List<LaunchArticleInfo> results = new ArrayList<>();
            for(ArticleInfo articleInfo : articleList){
                results.add(articleInfo.convertToLaunchArticleInfo());
            }
            return results;
        }
    }

    /**
     * 获取已选中的商品JSON
     */
    private String getArticleJson() {
        List<ArticleInfo> articleList = getArticleList();
        if (CommonUtils.isEmpty(articleList)) {
            return "";
        } else {
            // Only these five properties reach the request; any other field of ArticleInfo is left
            // out. An empty selection gives an empty string instead of "[]".
            SerializeFilter filter = new SimplePropertyPreFilter("id", "warehouseId", "operateCount", "unitKey", "unitRatio");
            return JSON.toJSONString(articleList, filter, new SerializerFeature[]{});
        }
    }

    /**
     * 添加商品
     */
    public void addArticles() {


        // Needs a shop and an out position. The shared cart is cleared and then loaded with the
        // current selection, which may be null, so the picker starts from the articles already
        // chosen.
        if (isSelectedShop() && isSelectedFromPosition() && !isStartPage) {
            isStartPage = true;
            ArticleCart.getInstance().clearCart();
            ArticleCart.getInstance().putArticle(getLaunchArticleList());

            SelectInternalStoreTransferArticleActivity.startPage(activity,
                    selectFromPosition.getType(), selectShop.getId(), selectFromPosition);
        }
    }

    /**
     * Replaces the whole article list and refreshes the view.
     */
    public void setArticles(List<ArticleInfo> articleList) {

        categoryList = buildCategory(articleList);
        iView.setArticleCategoryListView(categoryList);
    }

    /**
     * Groups articles by categoryId, keeping the order in which categories first appear and the
     * order of articles inside each. Each section's name comes from the first article in that
     * category. Example: a(c1), b(c2), c(c1) gives c1:[a,c] and c2:[b]. Null or empty input
     * returns an empty list, never null.
     */
    private List<ArticleCategorySection> buildCategory(List<ArticleInfo> articleList) {
        List<ArticleCategorySection> sections = new ArrayList<>();
        if(!CommonUtils.isEmpty(articleList)){
            Map<String, ArticleCategorySection> categoryMap = new HashMap<>();
            for(ArticleInfo articleInfo : articleList){
                String cid = articleInfo.getCategoryId();
                ArticleCategorySection section = categoryMap.get(cid);
                if(section == null){
                    section = new ArticleCategorySection(cid, articleInfo.getCategoryName());
                    categoryMap.put(cid, section);
                    sections.add(section);
                }
                section.addArticleInfo(articleInfo);
            }

        }
        return sections;
    }


}
