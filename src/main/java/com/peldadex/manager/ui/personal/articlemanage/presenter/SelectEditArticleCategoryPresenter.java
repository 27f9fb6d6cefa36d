/*
 * Drives the category picker grid: it loads the child categories of an optional parent, returns a
 * tapped category to the caller, and offers a dialog to create a category or, on long press, to
 * rename one. Loading, adding and renaming each send a NetRequest whose callbacks show the server
 * message and hide the loading indicator. A successful add or rename reloads the grid through
 * getItemFromServer. The isCommiting flag is shared by add and rename, so only one of them runs at
 * a time. A permission-denied error is posted on EventBus before its message is shown.
 */
package com.peldadex.manager.ui.personal.articlemanage.presenter;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.bean.launched.ArticleCategory;
import com.peldadex.manager.bean.personal.AddEditArticleCategoryInfo;
import com.peldadex.manager.external.eventbus.articlemanager.EventArticleManagerPermissionDenied;
import com.peldadex.manager.external.eventbus.articlemanager.EventModifyCategoryName;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.response.personal.AddArticleCategoryResponse;
import com.peldadex.manager.response.personal.ArticleManageCategoryListResponse;
import com.peldadex.manager.ui.personal.articlemanage.iview.ISelectEditArticleCategoryView;
import com.peldadex.manager.ui.personal.articlemanage.view.CreateArticleCategoryDialog;
import com.peldadex.manager.ui.personal.articlemanage.view.EditArticleCategoryNameDialog;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.TipsDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SelectEditArticleCategoryPresenter extends
        BaseGridSelectItemPresenter<AddEditArticleCategoryInfo> {
    /**
     * Set when an add or rename starts and cleared in both its success and error callbacks, so a
     * failed request does not block later commits; an add or rename requested while it is set is
     * dropped without notice.
     */
    private boolean isCommiting = false;
    private ISelectEditArticleCategoryView mView;
    /**
     * Replaced, not appended to, by each successful load.
     */
    protected List<AddEditArticleCategoryInfo> categoryList = new ArrayList<AddEditArticleCategoryInfo>();

    public SelectEditArticleCategoryPresenter(ISelectEditArticleCategoryView view) {
        super(view);
        mView = view;
    }

    /**
     * The category is serialized with fastjson under the "result" extra and returned with
     * RESULT_OK before the screen is left, so the caller must parse that JSON.
     */
    public void onClickItem(ArticleCategory item) {
        Intent intent = new Intent();
        intent.putExtra("result", JSONObject.toJSONString(item));
        activity.setResult(activity.RESULT_OK, intent);
        activity.onBackPressed();
    }

    @Override
    public void getItemFromServer() {
        showLoading();
        ArticleCategory category = mView.getParentCategory();
        // With no parent category, an empty id is still sent rather than leaving the parameter
        // out.
        Map<String, String> params = Param.getArticleManagerAddEditCategoryListParam(mView.getShopId(), category == null ? "" : category.getId());
        new NetRequest<>(0, URLHelper.getArticleCategoryListUrl(), params, ArticleManageCategoryListResponse.class,
                new NetWorkResponse.Listener<ArticleManageCategoryListResponse>() {

                    @Override
                    public void onResponse(ArticleManageCategoryListResponse response) {
                        // On a non-OK status only the server message is shown and the grid keeps
                        // its previous items; hideLoading runs on both branches.
                        if (response.getStatus() == StatusCode.OK) {
                            categoryList = response.getData();
                            mView.onLoadItem(categoryList);
                        } else {
                            ToastUtils.showShort(activity, response.getMsg());
                        }
                        hideLoading();
                    }
                }, new NetWorkResponse.ErrorListener() {

            @Override
            public void onErrorResponse(NetWorkError error) {
                hideLoading();
                // Load errors end in a short toast, while add and rename errors go through
                // handleError's modal dialog.
                if (error.getStatusCode() == StatusCode.MANUAL_HANDLE_PERMISSION_DENIED) {
                    EventBus.getDefault().post(new EventArticleManagerPermissionDenied());
                }
                ToastUtils.showShort(activity, error.getMsg());
            }
        }).execute();

    }

    @Override
    public void onClickAdd() { // 添加项
        new CreateArticleCategoryDialog(activity).setCategoryInfo(mView.getParentCategory(), mView.getCategoryLevel()).setBtnClickListener(
                new CreateArticleCategoryDialog.OnBtnClickListener() {

                    @Override
                    public void onConfirm(Dialog dialog, String name) {
                        // The focused view is taken from the dialog before it is dismissed and is
                        // used to hide the keyboard.
                        hideSoftInput(dialog.getCurrentFocus());
                        dialog.dismiss();
                        addCategory(name);

                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                        hideSoftInput(dialog.getCurrentFocus());
                        dialog.dismiss();
                    }
                }).show();

    }

    @Override
    public void onLongClickItem(AddEditArticleCategoryInfo item) {
        // Long press is the only path to renaming; the dialog hands back the category it was given
        // along with the new name.
        new EditArticleCategoryNameDialog(activity).setCategoryInfo(item).setBtnClickListener(new EditArticleCategoryNameDialog.OnBtnClickListener() {

            @Override
            public void onConfirm(Dialog dialog, ArticleCategory category, String name) {
                hideSoftInput(dialog.getCurrentFocus());
                dialog.dismiss();
                changeCategoryName(category, name);
            }

            @Override
            public void onCancel(Dialog dialog) {
                hideSoftInput(dialog.getCurrentFocus());
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Creates a category under the current parent, or at the top level with an empty parent id,
     * then reloads the grid on success.
     */
    private void addCategory(final String categoryName) {
        if (!isCommiting) {
            isCommiting = true;
            showLoading();
            final ArticleCategory category = mView.getParentCategory();
            Map<String, String> params = Param.getAddArticleCategoryParam(mView.getShopId(), categoryName, category == null ? "" : category
                    .getId());
            new NetRequest<>(1, URLHelper.getAddExpendCategoryUrl(), params,
                    AddArticleCategoryResponse.class, new NetWorkResponse.Listener<AddArticleCategoryResponse>() {

                @Override
                public void onResponse(AddArticleCategoryResponse response) {
                    if (response.getStatus() == StatusCode.OK) {
                        // handleAddResponse also clears isCommiting before it reloads, so the flag
                        // is already false when the reload starts.
                        handleAddResponse(response);
                    } else {
                        ToastUtils.showShort(activity, response.getMsg());
                    }
                    hideLoading();
                    isCommiting = false;
                }
            }, new NetWorkResponse.ErrorListener() {

                @Override
                public void onErrorResponse(NetWorkError error) {
                    hideLoading();
                    handleError(error);
                    isCommiting = false;
                }
            }).execute();
        }
    }

    private void handleError(NetWorkError error) {
        if (error.getStatusCode() == StatusCode.MANUAL_HANDLE_PERMISSION_DENIED) {
            EventBus.getDefault().post(new EventArticleManagerPermissionDenied());
        }
        final TipsDialog dialog = new TipsDialog(activity);
        dialog.setMessage(error.getMsg());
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
     * The grid is reloaded from the server, not patched locally, so the new category shows in
     * server order.
     */
    private void handleAddResponse(AddArticleCategoryResponse response) {
        ToastUtils.showToast(response.getMsg());
        isCommiting = false;
        getItemFromServer();
    }

    public void hideSoftInput(View view) {
        AppUtils.hideSoftInput(view);
    }

    /**
     * category must be non-null, because its id is read directly to build the request.
     */
    private void changeCategoryName(final ArticleCategory category, final String changeName) {
        if (!isCommiting) {
            isCommiting = true;
            showLoading();
            Map<String, String> params = Param.getModifyExpendCategoryNameParam(mView.getShopId(), category.getId(), changeName);
            new NetRequest<>(1, URLHelper.getModifyExpendCategoryNameUrl(), params, BaseResponse.class, new NetWorkResponse.Listener<BaseResponse>() {

                @Override
                public void onResponse(BaseResponse response) {
                    if (response.getStatus() == StatusCode.OK) {
                        // Posted only on success, carrying the id and the new name, so
                        // AddArticleActivity can rename the category on rows that already use it.
                        EventBus.getDefault().post(new EventModifyCategoryName(category.getId(), changeName));
                        handleChangeResponse(response);
                    } else {
                        ToastUtils.showShort(activity, response.getMsg());
                    }
                    hideLoading();
                    isCommiting = false;
                }
            }, new NetWorkResponse.ErrorListener() {

                @Override
                public void onErrorResponse(NetWorkError error) {
                    hideLoading();
                    handleError(error);
                    isCommiting = false;
                }
            }).execute();
        }
    }

    /**
     * Like handleAddResponse, this shows the message, clears the flag and refetches the whole
     * list.
     */
    private void handleChangeResponse(BaseResponse response) {
        ToastUtils.showToast(response.getMsg());
        isCommiting = false;
        getItemFromServer();
    }
}
