/*
 * Searches the articles held by CommonArticleManager by name or pinyin on a worker thread and
 * shows the matches in a search view, keeping only the result for the latest word. It also copies
 * edited comments onto articles already in ArticleCart, and adds vice unit names through a network
 * request that updates the local database and the manager on success. The success dialog and the
 * sync-error handling both rerun the last search, so the shown results follow the changed cache.
 * searchWord is the shared state behind these reruns and behind dropping stale results.
 */
package com.peldadex.manager.ui.mylaunch.launch.purchase.commonarticlelist.presenter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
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
import com.peldadex.manager.ui.mylaunch.launch.ArticleCart;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.iview.ISearchArticleView;
import com.peldadex.manager.ui.mylaunch.launch.purchase.commonarticlelist.CommonArticleManager;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.TipsDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 搜索常用物品列表Presenter
 */
public class CommonArticleListDetailSearchPresenter extends BasePresenter {

    /**View接口*/
    private ISearchArticleView iView;

    /**搜索结果*/
    private List<LaunchArticleInfo> searchResultList;
    /**搜索词*/
    private String searchWord = "";

    public CommonArticleListDetailSearchPresenter(ISearchArticleView iView) {
        super(iView.getCpxActivity());
        this.iView = iView;
    }

    /**
     * 执行搜索
     * @param word
     */
    public void search(final String word){
        // Set before the empty check so that clearing the input also drops a pending result:
        // typing "ab" and then clearing leaves searchWord as "", and the late "ab" result no
        // longer matches.
        searchWord = word;
        if(TextUtils.isEmpty(word)){
            // Empty input reports null to the view, not an empty list.
            iView.searchComplete(null);
        }else{
            // Each call starts its own thread. The result is delivered on the main looper after
            // 10 ms, only if its word is still the last one searched.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The manager's list is read and filtered on the new thread, not on the main
                    // thread.
                    final List<LaunchArticleInfo> result = getSearchResultList(word);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (word.equals(searchWord)) {
                                // searchResultList keeps the last result that was delivered to the
                                // view.
                                searchResultList = result;
                                iView.searchComplete(result);
                            }
                        }
                    }, 10);
                }
            }).start();
        }
    }

    /**
     * 获取常用物品列表的搜索结果
     *
     * @return
     */
    private List<LaunchArticleInfo> getSearchResultList(String word) {
        // An article matches when its name contains the word (case-sensitive), or its simple
        // pinyin or full pinyin starts with the word, compared in upper case. For example, "zs"
        // matches simple pinyin "ZSJ", but not a pinyin that only has "ZS" in the middle. Source
        // order is kept, and no match gives an empty list.
        List<LaunchArticleInfo> articleInfoList = CommonArticleManager.getInstance().getArticleInfo();
        List<LaunchArticleInfo> result = new ArrayList<LaunchArticleInfo>();
        for (LaunchArticleInfo info : articleInfoList) {
            if (info.getName().contains(word)
                    || info.getSimplePinyin().toUpperCase().startsWith(word.toUpperCase())
                    || info.getPinyin().toUpperCase().startsWith(word.toUpperCase())) {
                result.add(info);
            }
        }
        return result;
    }

    /**
     * 编辑备注
     *
     * @param resultData
     */
    public boolean clickCommentConfirm(LaunchArticleInfo resultData) {
        {
            // Only an article already in the cart is changed: the edited comment is copied onto
            // the cart's own instance, which is put back. Articles not in the cart are ignored,
            // and the method always returns true.
            LaunchArticleInfo launchArticleInfo = ArticleCart.getInstance().getArticle(resultData.getId());
            if (launchArticleInfo != null) {
                launchArticleInfo.setComment(resultData.getComment());
                ArticleCart.getInstance().putArticle(launchArticleInfo);
            }

        }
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
        // The parameters use the view's store id, so iView must still be set when this is called.
        Map<String, String> approveUserListParam = Param.addViceUnitNameParam(iView.getStoreId(), articleId, viceUnitName);
        new NetRequest<AddArticleViceUnitNameResponse>(1,
                URLHelper.getAddViceUnitNameUrl(),
                approveUserListParam,
                AddArticleViceUnitNameResponse.class,
                new NetWorkResponse.Listener<AddArticleViceUnitNameResponse>() {
                    @Override
                    public void onResponse(AddArticleViceUnitNameResponse response) {
                        // A non-OK status or a null data body only hides the loading indicator and
                        // shows no message.
                        if(response.getStatus() == StatusCode.OK){
                            ArticleEntity data = response.getData();
                            if(data != null){
                                // 更新本地缓存
                                ArticleDAO.getInstance().updateArticle(data);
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
        // For the two sync status codes, each article id listed in the JSON error data is removed
        // from CommonArticleManager and the last word is searched again. Empty data means no
        // removal or rerun, and if parsing throws, the rerun is skipped. The toast is shown in
        // every case.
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
                    search(searchWord);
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
        // and reruns the last search, so the results show the updated unit name.
        final TipsDialog dialog = new TipsDialog(activity);
        dialog.setMessage(msg);
        dialog.setBackKeyBeuseed(true);
        dialog.setCancelableOnTouch(false);
        dialog.hideCancelBtn();
        dialog.setOnCommitBtnListener(R.string.i_know, new TipsDialog.MyOnClickListener() {
            @Override
            public void setOnClickListener(View v) {
                dialog.dismiss();
                search(searchWord);
            }
        });
        dialog.show();
    }

}
