/*
 * Drives a screen that lists saved article lists. It fetches them from the server into modelList,
 * shows them through the view, and supports delete, rename and create requests. When the user
 * picks a list while the shared ArticleCart holds items, a TipsDialog asks for confirmation first.
 * The cart is then cleared and CommonArticleManager and ArticleCommentManager are seeded with the
 * list's articles before CommonArticleListDetailActivity opens. Every request shows the loading
 * indicator and hides it again in both the success and the error callback.
 */
package com.peldadex.manager.ui.mylaunch.launch.purchase.commonarticlelist.presenter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.launched.CommonArticleModel;
import com.peldadex.manager.bean.launched.LaunchArticleInfo;
import com.peldadex.manager.external.eventbus.mylaunch.EventSelectArticleComplete;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.response.launched.CommonArticleListCreateResponse;
import com.peldadex.manager.response.launched.CommonArticleListResponse;
import com.peldadex.manager.ui.mylaunch.launch.ArticleCart;
import com.peldadex.manager.ui.mylaunch.launch.ArticleCommentManager;
import com.peldadex.manager.ui.mylaunch.launch.purchase.commonarticlelist.CommonArticleManager;
import com.peldadex.manager.ui.mylaunch.launch.purchase.commonarticlelist.activity.CommonArticleListDetailActivity;
import com.peldadex.manager.ui.mylaunch.launch.purchase.commonarticlelist.iview.ICommonArticleListView;
import com.peldadex.manager.ui.mylaunch.launch.purchase.commonarticlelist.view.InputCommonListNameDialog;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.TipsDialog;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CommonArticleListPresenter extends BasePresenter {

    private ICommonArticleListView iView;
    /**
     * Positions in this list must match the rows the view shows, because onDeleteModel indexes it
     * by the clicked position. loadDataFromServer replaces the whole reference with the server's
     * list.
     */
    private List<CommonArticleModel> modelList = new ArrayList<CommonArticleModel>();
    /**
     * A single dialog is shared by onClickModel and createNewCommonList. Each caller sets the
     * message and both button listeners again before show, so handlers from an earlier call are
     * replaced.
     */
    private final TipsDialog tipsDialog;

    /**
     * The view must already supply its activity here, because the base class takes it and the tips
     * dialog is built on that activity.
     */
    public CommonArticleListPresenter(ICommonArticleListView iView) {
        super(iView.getCpxActivity());
        this.iView = iView;
        this.tipsDialog = new TipsDialog(activity);
    }

    /**
     * The list is emptied before the request starts, so if the request fails the presenter holds
     * no rows until a later load succeeds. The query is keyed by the view's approve type, shop id
     * and department id.
     */
    public void loadDataFromServer() {
        modelList.clear();
        Map<String, String> approveListParam = Param.getCommonListParam(iView.getApproveType(), iView.getShop().getId(),
                iView.getDepartmentId());
        showLoading();
        NetRequest<CommonArticleListResponse> request = new NetRequest<CommonArticleListResponse>(0,
                URLHelper.getCommonArticleListUrl(), approveListParam, CommonArticleListResponse.class,
                new NetWorkResponse.Listener<CommonArticleListResponse>() {

                    @Override
                    public void onResponse(CommonArticleListResponse response) {
                        if (response.getStatus() == StatusCode.OK) {
                            // The server's list becomes the working list by reference, so later
                            // deletes and renames change this same object that the view was given.
                            modelList = response.getData();
                            iView.setDatas(modelList);
                            iView.onLoadFinish();
                        } else {
                            // A non-OK status only shows the server message; modelList stays empty
                            // from the clear above.
                            ToastUtils.showShort(activity, response.getMsg());
                        }
                        iView.onLoadFinish();
                        hideLoading();
                    }
                }, new NetWorkResponse.ErrorListener() {

                    @Override
                    public void onErrorResponse(NetWorkError error) {
                        // Network failures go to the view's error handler rather than a toast.
                        iView.onLoadError(error);
                        hideLoading();
                    }
                });
        request.execute();
    }

    /**
     * The model is looked up by pos before the request is sent. On success the same index is
     * removed, so pos must still point at the same row when the response arrives.
     */
    public void onDeleteModel(final int pos) {
        CommonArticleModel commonArticleModel = modelList.get(pos);
        Map<String, String> approveListParam = Param.deleteCommonListParam(commonArticleModel.getId());
        showLoading();
        NetRequest<BaseResponse> request = new NetRequest<BaseResponse>(1,
                URLHelper.getDeleteCommonArticleListUrl(), approveListParam, BaseResponse.class,
                new NetWorkResponse.Listener<BaseResponse>() {

                    @Override
                    public void onResponse(BaseResponse response) {
                        if (response.getStatus() == StatusCode.OK) {
                            // The row is removed before setDatas so the refreshed view no longer
                            // contains it. The adapter is also told to close the item at that
                            // position.
                            modelList.remove(pos);
                            iView.getAdapter().closeItem(pos);
                            iView.setDatas(modelList);
                        } else {
                            ToastUtils.showShort(activity, response.getMsg());
                        }
                        iView.onLoadFinish();
                        hideLoading();
                    }
                }, new NetWorkResponse.ErrorListener() {

                    @Override
                    public void onErrorResponse(NetWorkError error) {
                        iView.onLoadError(error);
                        hideLoading();
                    }
                });
        request.execute();
    }

    /**
     * Clicking the list whose id matches the currently selected id (ignoring case) opens it
     * without touching the cart. Any other list with items in the cart needs confirmation. With an
     * empty cart, clearCart still runs before opening, so the selection is reset and the event is
     * posted.
     */
    public void onClickModel(final CommonArticleModel model) {
        if (CommonArticleManager.getInstance().getSelectCommonListId().equalsIgnoreCase(model.getId())) {
            startDetail(model, false);
        } else {
            int size = ArticleCart.getInstance().getSize();
            if (size != 0) {
                // The confirmation text is the resource string formatted with the clicked list's
                // name.
                String msg = String.format(ResourceUtils.getString(R.string.common_article_model_replace_use_list),
                        model.getName());
                tipsDialog.setMessage(msg);
                tipsDialog.setOnCancelBtnListener("取消", new TipsDialog.MyOnClickListener() {
                    @Override
                    public void setOnClickListener(View view) {
                        tipsDialog.dismiss();
                    }
                });
                tipsDialog.setOnCommitBtnListener("确定", new TipsDialog.MyOnClickListener() {
                    @Override
                    public void setOnClickListener(View view) {
                        tipsDialog.dismiss();
                        // The cart is cleared only after the user confirms; cancelling leaves both
                        // the cart and the selection untouched.
                        clearCart();
                        startDetail(model, false);
                    }
                });
                tipsDialog.show();
            } else {
                clearCart();
                startDetail(model, false);
            }
        }
    }

    /**
     * This reuses the name-input dialog. Only confirm triggers a server rename; cancel just hides
     * the keyboard and closes.
     */
    public void clickModify(final CommonArticleModel model) {
        new InputCommonListNameDialog(activity).setBtnClickListener(new InputCommonListNameDialog.OnBtnClickListener() {
            @Override
            public void onConfirm(Dialog dialog, String name) {
                // The keyboard is hidden using the dialog's focused view before dismissal, while
                // that view still belongs to a shown window.
                hideSoftInput(dialog.getCurrentFocus());
                dialog.dismiss();
                saveCommonListName(model, name);
            }

            @Override
            public void onCancel(Dialog dialog) {
                hideSoftInput(dialog.getCurrentFocus());
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * The new name is sent together with the list id. On success onChangeNameComplete copies the
     * name into the matching entry of modelList.
     */
    private void saveCommonListName(final CommonArticleModel model, final String name) {
        Map<String, String> approveListParam = Param.modifyCommonListNameParam(name, model.getId());
        showLoading();
        // The name is written onto the passed model before the request is sent, so it holds the
        // new name whatever the server answers.
        model.setName(name);
        NetRequest<BaseResponse> request = new NetRequest<BaseResponse>(1,
                URLHelper.getModifyCommonArticleListNameUrl(), approveListParam, BaseResponse.class,
                new NetWorkResponse.Listener<BaseResponse>() {

                    @Override
                    public void onResponse(BaseResponse response) {
                        if (response.getStatus() == StatusCode.OK) {
                            ToastUtils.showShort(activity, R.string.common_article_model_modify_success);
                            onChangeNameComplete(model);
                        } else {
                            ToastUtils.showShort(activity, response.getMsg());
                        }
                        iView.onLoadFinish();
                        hideLoading();
                    }
                }, new NetWorkResponse.ErrorListener() {

                    @Override
                    public void onErrorResponse(NetWorkError error) {
                        // Rename failures show a toast with the error message instead of calling
                        // the view's error handler.
                        ToastUtils.showShort(activity, error.getMsg());
                        hideLoading();
                    }
                });
        request.execute();
    }

    /**
     * Entries are matched by id ignoring case, and only the first match is updated. The view is
     * refreshed even if no entry matched.
     */
    private void onChangeNameComplete(CommonArticleModel model) {
        for (CommonArticleModel commonArticleModel : modelList) {
            if (commonArticleModel.getId().equalsIgnoreCase(model.getId())) {
                commonArticleModel.setName(model.getName());
                break;
            }
        }
        iView.setDatas(modelList);
    }

    /**
     * 清空当前购物车
     */
    private void clearCart() {
        // This resets the selected list id, empties the shared cart and posts the event on the
        // default EventBus. Subscribers elsewhere are notified without holding a reference to this
        // presenter.
        CommonArticleManager.getInstance().setSelectCommonListId("-1");
        ArticleCart.getInstance().clearCart();
        EventBus.getDefault().post(new EventSelectArticleComplete(null));
    }

    /**
     * Both managers are cleared first so no articles from a previously opened list remain.
     * ArticleCommentManager receives the list even when it is null, while CommonArticleManager is
     * filled only for a non-null list.
     */
    private void setCommonArticleManager(CommonArticleModel model) {
        List<LaunchArticleInfo> commonList = model.getArticleList();
        CommonArticleManager.getInstance().clear();
        ArticleCommentManager.getInstance().clear();
        ArticleCommentManager.getInstance().putArticles(commonList);
        if (commonList != null) {
            CommonArticleManager.getInstance().setArticleInfo(commonList);
        }
    }

    private void startDetail(CommonArticleModel model, boolean isNew) {
        // The managers are seeded before the activity starts, so the shared singletons already
        // hold this list's articles when the new screen is created.
        setCommonArticleManager(model);
        Intent intent = new Intent(activity, CommonArticleListDetailActivity.class);
        intent.putExtra("approveType", iView.getApproveType());
        intent.putExtra("shop", (Serializable) iView.getShop());
        intent.putExtra("commonListId", model.getId());
        intent.putExtra("commonListName", model.getName());
        // isNew is true only on the path after a successful create; opening an existing list
        // passes false.
        intent.putExtra("commonListIsNew", isNew);
        startActivity(activity, intent);
    }

    /**
     * With items in the cart, the user confirms and then enters a name, and the cart is cleared
     * only once the server has created the list. With an empty cart, clearCart runs immediately
     * before the name dialog.
     */
    public void createNewCommonList() {
        int size = ArticleCart.getInstance().getSize();
        if (size != 0) {
            tipsDialog.setMessage(ResourceUtils.getString(R.string.common_article_model_create_tips));
            tipsDialog.setOnCancelBtnListener("取消", new TipsDialog.MyOnClickListener() {
                @Override
                public void setOnClickListener(View view) {
                    tipsDialog.dismiss();
                }
            });
            tipsDialog.setOnCommitBtnListener("确定", new TipsDialog.MyOnClickListener() {
                @Override
                public void setOnClickListener(View view) {
                    tipsDialog.dismiss();
                    dialogCommonName();
                }
            });
            tipsDialog.show();
        } else {
            clearCart();
            dialogCommonName();
        }
    }

    private void dialogCommonName() {
        new InputCommonListNameDialog(activity).setBtnClickListener(new InputCommonListNameDialog.OnBtnClickListener() {
            @Override
            public void onConfirm(Dialog dialog, String name) {
                hideSoftInput(dialog.getCurrentFocus());
                dialog.dismiss();
                createNewCommonList(name);
            }

            @Override
            public void onCancel(Dialog dialog) {
                hideSoftInput(dialog.getCurrentFocus());
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * This private overload sends the create request with the name, approve type, shop id and
     * department id. On success it opens the returned model as a new list.
     */
    private void createNewCommonList(final String name) {
        Map<String, String> approveListParam = Param.createCommonListParam(name, iView.getApproveType(),
                iView.getShop().getId(), iView.getDepartmentId());
        showLoading();
        NetRequest<CommonArticleListCreateResponse> request = new NetRequest<CommonArticleListCreateResponse>(
                1, URLHelper.getCreateCommonArticleListUrl(), approveListParam,
                CommonArticleListCreateResponse.class, new NetWorkResponse.Listener<CommonArticleListCreateResponse>() {

                    @Override
                    public void onResponse(CommonArticleListCreateResponse response) {
                        if (response.getStatus() == StatusCode.OK) {
                            ToastUtils.showShort(activity, R.string.common_article_model_create_success);
                            // The cart is cleared here rather than at confirmation, so a failed
                            // create leaves the user's cart intact.
                            clearCart();
                            startDetail(response.getData(), true);
                        } else {
                            ToastUtils.showShort(activity, response.getMsg());
                        }
                        iView.onLoadFinish();
                        hideLoading();
                    }
                }, new NetWorkResponse.ErrorListener() {

                    @Override
                    public void onErrorResponse(NetWorkError error) {
                        // As with rename, a create failure shows a toast with the error message
                        // instead of calling the view's error handler.
                        ToastUtils.showShort(activity, error.getMsg());
                        hideLoading();
                    }
                });
        request.execute();
    }

    /**
     * The keyboard is hidden through the window token of the given view, which the dialog
     * callbacks take from the dialog's current focus.
     */
    private void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0); // 强制隐藏键盘
    }

}
