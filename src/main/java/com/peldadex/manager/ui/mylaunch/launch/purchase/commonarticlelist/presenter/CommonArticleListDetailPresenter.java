/*
 * Drives the common-list detail screen: it fills the view with categories from
 * CommonArticleManager, opens the edit and search screens, renames the list through a network
 * request, and finishes selection from ArticleCart. The edit screen gets its articles through
 * CommonArticleEditCacheManager, which is cleared and refilled just before that activity starts,
 * plus intent extras for approve type, shop and list id. Finishing posts the cart contents and a
 * page-close event on EventBus, records the chosen list id and leaves the screen.
 */
package com.peldadex.manager.ui.mylaunch.launch.purchase.commonarticlelist.presenter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.launched.ArticleCategory;
import com.peldadex.manager.bean.launched.LaunchArticleInfo;
import com.peldadex.manager.external.eventbus.mylaunch.EventCloseSelectArticlePage;
import com.peldadex.manager.external.eventbus.mylaunch.EventSelectArticleComplete;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.ui.mylaunch.launch.ArticleCart;
import com.peldadex.manager.ui.mylaunch.launch.purchase.commonarticlelist.CommonArticleEditCacheManager;
import com.peldadex.manager.ui.mylaunch.launch.purchase.commonarticlelist.CommonArticleManager;
import com.peldadex.manager.ui.mylaunch.launch.purchase.commonarticlelist.activity.CommonArticleListDetailSearchActivity;
import com.peldadex.manager.ui.mylaunch.launch.purchase.commonarticlelist.activity.CommonArticleListEditActivity;
import com.peldadex.manager.ui.mylaunch.launch.purchase.commonarticlelist.iview.ICommonArticleDetailView;
import com.peldadex.manager.ui.mylaunch.launch.purchase.commonarticlelist.view.InputCommonListNameDialog;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 记录详情界面Presenter
 */
public class CommonArticleListDetailPresenter extends BasePresenter {

    /**
     * View接口
     */
    private ICommonArticleDetailView iView;

    public CommonArticleListDetailPresenter(ICommonArticleDetailView iView) {
        super(iView.getCpxActivity());
        this.iView = iView;
    }

    /**
     * 加载分类
     */
    public void loadArticleCategory() {
        // Runs synchronously on the calling thread; the view gets the category list first and
        // onLoadFinish after it.
        List<ArticleCategory> articleTypes = CommonArticleManager.getInstance().getAllArticleCategory();
        iView.onLoadArticleInfoComplete(articleTypes);
        iView.onLoadFinish();
    }

    /**
     * 单击编辑常用物品
     */
    public void clickEditCommonArticle() {
        // Clearing before adding makes the edit cache hold only the manager's current articles,
        // with nothing left from an earlier edit session.
        CommonArticleEditCacheManager.getInstance().clear();
        List<LaunchArticleInfo> articleInfo = CommonArticleManager.getInstance().getArticleInfo();
        CommonArticleEditCacheManager.getInstance().addArticles(articleInfo);
        Intent intent = new Intent(activity, CommonArticleListEditActivity.class);
        intent.putExtra("approveType", iView.getApproveType());
        intent.putExtra("shop", (Serializable) iView.getShop());
        intent.putExtra("commonListId", iView.getCommonListId());
        // Started with request code 0, so the edit screen's result comes back to this activity.
        startActivityForResult(activity, intent, 0);
        umengClickEditCommonArticle();
    }

    private void umengClickEditCommonArticle() {
        switch (iView.getApproveType()) {
            default:
                return;
        }
    }

    /**
     * 单击搜索
     *
     * @return
     */
    public boolean clickSearch() {
        // The search screen gets only the shop id, under the key "shop_id", while the edit screen
        // receives the whole Shop under "shop".
        Intent intent = new Intent(activity, CommonArticleListDetailSearchActivity.class);
        intent.putExtra("approveType", iView.getApproveType());
        intent.putExtra("shop_id", iView.getShopId());
        startActivity(activity, intent);
        // Always returns true.
        return true;
    }

    /**
     * 单击修改列表名称
     */
    public void changeCommonListName() {
        // Confirm and cancel both hide the keyboard for the dialog's focused view before
        // dismissing it; only confirm then sends the entered name to the server.
        InputCommonListNameDialog dialog = new InputCommonListNameDialog(activity);
        dialog.setBtnClickListener(new InputCommonListNameDialog.OnBtnClickListener() {
            @Override
            public void onConfirm(Dialog dialog, String commonListName) {
                hideSoftInput(dialog.getCurrentFocus());
                dialog.dismiss();
                saveCommonListName(commonListName);
            }

            @Override
            public void onCancel(Dialog dialog) {
                hideSoftInput(dialog.getCurrentFocus());
                dialog.dismiss();
            }
        }).show();
        umengChangeCommonListName();
    }

    private void umengChangeCommonListName() {
        switch (iView.getApproveType()) {
            default:
                return;
        }
    }

    /**
     * 保存常用物品列表名称
     *
     * @param commonListName
     */
    private void saveCommonListName(final String commonListName) {
        // The request carries the new name and the view's list id; the view learns the new name
        // only through onChangeNameComplete after an OK status.
        Map<String, String> approveListParam = Param.modifyCommonListNameParam(commonListName, iView.getCommonListId());
        showLoading();
        new NetRequest<BaseResponse>(1,
                URLHelper.getModifyCommonArticleListNameUrl(),
                approveListParam,
                BaseResponse.class,
                new NetWorkResponse.Listener<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response) {
                        // A non-OK status shows the server message instead; both outcomes then
                        // call onLoadFinish and hideLoading.
                        if(response.getStatus() == StatusCode.OK){
                            ToastUtils.showShort(activity, R.string.common_article_model_modify_success);
                            iView.onChangeNameComplete(commonListName);
                        }else{
                            ToastUtils.showShort(activity, response.getMsg());
                        }
                        iView.onLoadFinish();
                        hideLoading();
                    }
                }, new NetWorkResponse.ErrorListener() {
            @Override
            public void onErrorResponse(NetWorkError error) {
                // A network failure shows the message and hides loading without calling
                // onLoadFinish.
                ToastUtils.showShort(activity, error.getMsg());
                hideLoading();
            }
        }).execute();
        umengSaveCommonListName();
    }

    private void umengSaveCommonListName() {
        switch (iView.getApproveType()) {
            default:
                return;
        }
    }

    /**
     * 隐藏软键盘
     *
     * @param view
     */
    private void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 单击完成
     */
    public void clickComplete() {
        // With an empty cart only a hint is shown and the screen stays open.
        int size = ArticleCart.getInstance().getSize();
        if (size == 0) {
            ToastUtils.showShort(activity, R.string.select_article_next_step_tips_null);
        } else {
            // The selected articles are posted first, then the list id is recorded, then the close
            // event is posted, and finally this activity goes back.
            EventBus.getDefault().post(new EventSelectArticleComplete(getResultArticleInfo()));
            CommonArticleManager.getInstance().setSelectCommonListId(iView.getCommonListId());
            EventBus.getDefault().post(new EventCloseSelectArticlePage());
            activity.onBackPressed();
        }
    }

    /**
     * 获得结果单据
     */
    private List<LaunchArticleInfo> getResultArticleInfo() {
        // Returns the list given by ArticleCart.getAllArticle as it is.
        return ArticleCart.getInstance().getAllArticle();
    }

}
