/*
 * Loads the articles of one category from CommonArticleManager into a select-article fragment
 * view, and lets the user store an article's comment or add a vice unit name to it. Loading runs
 * on the application executor and the result reaches the view on the main looper. Adding a vice
 * unit name posts a request; on success it updates the local database and the manager, then shows
 * a dialog whose button reloads from cache. Sync errors from the server remove the listed articles
 * from the manager and also reload. articleList and iView are shared by the background task, the
 * main-thread callback and onDestory, which clears both.
 */
package com.peldadex.manager.ui.mylaunch.launch.purchase.commonarticlelist.presenter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.launched.LaunchArticleInfo;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.launched.AddArticleViceUnitNameResponse;
import com.peldadex.manager.storage.db.EntityTransformUtil;
import com.peldadex.manager.storage.db.dao.ArticleDAO;
import com.peldadex.manager.storage.db.entity.ArticleEntity;
import com.peldadex.manager.ui.mylaunch.launch.ArticleCommentManager;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.iview.ISelectArticleFragmentView;
import com.peldadex.manager.ui.mylaunch.launch.purchase.commonarticlelist.CommonArticleManager;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.TipsDialog;

import java.util.List;
import java.util.Map;

/**
 * 记录Fragment界面Presenter
 */
public class CommonArticleListDetailFragmentPresenter extends BasePresenter {

    /**
     * View接口
     */
    private ISelectArticleFragmentView iView;

    /**
     * Last list read for the view's category; it is written on an executor thread and read on the
     * main thread in loadInfoFromCache, and onDestory clears and nulls it.
     */
    private List<LaunchArticleInfo> articleList;

    public CommonArticleListDetailFragmentPresenter(ISelectArticleFragmentView iView) {
        super(iView.getCpxActivity());
        this.iView = iView;
    }

    /**
     * Reads the category's articles off the main thread, then 300 ms later on the main looper
     * hands them to the view and hides the loading indicator. If iView is already null at the
     * background step, articleList keeps its previous value; if iView is null by the posted step,
     * the view is skipped but hideLoading still runs.
     */
    public void loadInfoFromCache() {
        showLoading();
        CpxApplication.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // A local copy lets the null check and the call after it use the same reference
                // even if onDestory nulls the field in between.
                ISelectArticleFragmentView view = iView;
                if (view != null) {
                    articleList = CommonArticleManager.getInstance().getArticleInfoByCategoryId(view.getArticleCategoryId());
                }
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (iView != null) {
                            iView.loadComplete(articleList);
                        }
                        hideLoading();
                    }
                }, 300);
            }
        });
    }


    /**
     * Drops the list and the view reference, so a callback still pending from loadInfoFromCache
     * skips the view.
     */
    public void onDestory() {
        if (articleList != null) {
            articleList.clear();
            articleList = null;
        }
        iView = null;
    }

    /**
     * Stores the edited article in ArticleCommentManager and always returns true.
     */
    public boolean clickCommentConfirm(LaunchArticleInfo resultData) {
        // 本地同步更新
        ArticleCommentManager.getInstance().putArticle(resultData);
        return true;
    }

    /**
     * 添加物品副单位名称
     *
     * @param articleId
     * @param viceUnitName
     */
    public void addViceUnitName(String articleId, String viceUnitName) {
        showLoading();
        // The parameters use the view's shop id, so iView must still be set when this is called.
        Map<String, String> approveUserListParam = Param.addViceUnitNameParam(iView.getShopId(), articleId, viceUnitName);
        new NetRequest<AddArticleViceUnitNameResponse>(1,
                URLHelper.getAddViceUnitNameUrl(),
                approveUserListParam,
                AddArticleViceUnitNameResponse.class,
                new NetWorkResponse.Listener<AddArticleViceUnitNameResponse>() {
                    @Override
                    public void onResponse(AddArticleViceUnitNameResponse response) {
                        // A non-OK status or a null data body only hides the loading indicator and
                        // shows no message.
                        if (response.getStatus() == StatusCode.OK) {
                            ArticleEntity data = response.getData();
                            if (data != null) {
                                // 更新本地缓存
                                ArticleDAO.getInstance().updateArticle(data);
                                // The database row and the in-memory manager are both updated from
                                // the returned entity before the dialog appears, so the reload
                                // started from the dialog sees the new unit name.
                                CommonArticleManager.getInstance().putArticle(EntityTransformUtil.articleEntity2LaunchArticleInfo(data));
                                showSuccessDialog(response.getMsg());
                            }
                        }
                        hideLoading();
                    }
                }, new NetWorkResponse.ErrorListener() {
            @Override
            public void onErrorResponse(NetWorkError error) {
                handleErrorResponse(error);
                hideLoading();
            }
        }).execute();
    }

    /**
     * 处理错误
     *
     * @param error
     */
    private void handleErrorResponse(NetWorkError error) {
        // For the two sync status codes the error data is a JSON array of articles, and each
        // listed id is removed from CommonArticleManager before the list is reloaded. If the data
        // is empty nothing is removed or reloaded, and if parsing throws, the reload is skipped.
        // The server message is shown as a toast in every case.
        if (error.getStatusCode() == StatusCode.ARTICLE_NEED_SYCN_ERROR || error.getStatusCode() == StatusCode.GROUP_ARTICLE_NEED_SYCN_ERROR) {
            String data = error.getData();
            if (!TextUtils.isEmpty(data)) {
                try {
                    List<ArticleEntity> articleInfos = JSONObject.parseArray(data, ArticleEntity.class);
                    if (articleInfos != null && articleInfos.size() != 0) {
                        for (ArticleEntity articleInfo : articleInfos) {
                            CommonArticleManager.getInstance().removeArticle(articleInfo.getId());
                        }
                    }
                    loadInfoFromCache();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        ToastUtils.showShort(activity, error.getMsg());
    }

    /**
     * 弹出成功提示
     *
     * @param msg
     */
    private void showSuccessDialog(String msg) {
        // Single-button dialog that does not close on an outside touch; its button dismisses it
        // and reloads the category from cache.
        final TipsDialog dialog = new TipsDialog(activity);
        dialog.setMessage(msg);
        dialog.setBackKeyBeuseed(true);
        dialog.setCancelableOnTouch(false);
        dialog.hideCancelBtn();
        dialog.setOnCommitBtnListener(R.string.i_know, new TipsDialog.MyOnClickListener() {
            @Override
            public void setOnClickListener(View v) {
                dialog.dismiss();
                loadInfoFromCache();
            }
        });
        dialog.show();
    }

}
