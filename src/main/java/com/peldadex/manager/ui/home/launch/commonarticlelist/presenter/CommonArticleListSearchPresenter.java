/*
 * Searches the local article database for the current store and toggles articles in or out of one
 * saved article list on the server. A search runs its database query on a new thread and posts the
 * result to the main looper. The sequence number searchSeq lets only the newest search reach the
 * view. A tapped item is added or removed depending on whether CommonArticleManager already holds
 * it. CommonArticleManager is updated only after the server confirms the change, and the adapter
 * is then refreshed so the view reflects the manager's contents.
 */
package com.peldadex.manager.ui.home.launch.commonarticlelist.presenter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.BaseVo;
import com.peldadex.manager.bean.launched.ArticleInfo;
import com.peldadex.manager.db.dao.ArticleDAO;
import com.peldadex.manager.external.statistic.StatisticUtils;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.launch.commonarticlelist.CommonArticleManager;
import com.peldadex.manager.ui.home.launch.commonarticlelist.iview.ICommonArticleSearchView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CommonArticleListSearchPresenter extends BasePresenter {
	private ICommonArticleSearchView iView;
    /**
     * Holds the last result that was delivered to the view; it is written only on the main thread.
     */
    private List<ArticleInfo> searchResultList;
    /**
     * Incremented on every call, including calls with an empty word, and compared on the main
     * thread before a result is delivered.
     */
    private int searchSeq;

    public CommonArticleListSearchPresenter(ICommonArticleSearchView iView) {
		super(iView.getCpxActivity());
        this.iView = iView;
	}

	public void search(final String word) {
        // Stale results are dropped. For example, typing "a" and then "ab" gives sequence numbers
        // 1 and 2. If the query for "a" finishes last, its posted runnable sees searchSeq equal to
        // 2 and discards the result.
        final int seq = ++searchSeq;
        if (TextUtils.isEmpty(word)) {
            // An empty word delivers null at once. Because it still advanced searchSeq, it also
            // cancels any query still in flight; searchResultList is not cleared.
            iView.searchComplete(null);
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The database query runs off the main thread; the store id is read from the
                    // view on this worker thread.
                    final List<ArticleInfo> result = getSearchResultList(word);
                    // The view is updated on the main looper after a 10 ms delay. The sequence
                    // check runs there, at delivery time.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (seq == searchSeq) {
                                searchResultList = result;
                                iView.searchComplete(result);
                            }
                        }
                    }, 10);
                }
            }).start();
        }
	}

    private List<ArticleInfo> getSearchResultList(String word) {
        List<ArticleInfo> list = new ArrayList<ArticleInfo>();
        // The empty list created above is replaced; the method returns whatever the DAO returns.
        list = ArticleDAO.getInstance().searchArticles(word, iView.getStoreId());
        return list;
    }

    public void onClickItem(ArticleInfo info) {
        // The choice between adding and removing follows the local manager state, not a fresh
        // server query.
        if (CommonArticleManager.getInstance().hasArticle(info)) {
            //将这个商品从通常单据中删除
            removeArticleFromCommonList(info);
            // The event is recorded when the request is sent, regardless of its result.
            umengClickRemoveArticle();
        } else {
            //将这个商品添加到通常单据中
            addArticle2CommonList(info);
            umengClickAddArticle();
        }
    }

    private void umengClickAddArticle() {
        switch (iView.getApproveType()) {
            case 4:
                StatisticUtils.onEvent(activity, "C002_016");
                break;
            case 5:
                StatisticUtils.onEvent(activity, "C002_004");
                break;
            case 7:
                StatisticUtils.onEvent(activity, "C002_028");
                break;
        }
    }

    private void umengClickRemoveArticle() {
        switch (iView.getApproveType()) {
            case 4:
                StatisticUtils.onEvent(activity, "C002_017");
                break;
            case 5:
                StatisticUtils.onEvent(activity, "C002_005");
                break;
            case 7:
                StatisticUtils.onEvent(activity, "C002_029");
                break;
        }
    }

    private void addArticle2CommonList(final ArticleInfo info) {
        // The request carries the article id and the id of the list being edited, taken from the
        // view.
        Map<String, String> approveListParam = Param.addArticle2CommonListParam(info.getId(),
                iView.getCommonListId());
        showLoading();
        new NetRequest<BaseVo>(approveListParam, BaseVo.class, new NetWorkResponse.Listener<BaseVo>() {
            @Override
            public void onResponse(BaseVo response) {
                if (response.getStatus() == 0) {
                    // The manager is changed only on status 0, so it stays in step with the
                    // server. The adapter refresh then redraws each item's membership state.
                    CommonArticleManager.getInstance().putArticle(info);
                    ToastUtils.showShort(activity, R.string.common_article_list_edit_add_success);
                    iView.getAdapter().notifyDataSetChanged();
                } else {
                    ToastUtils.showShort(activity, response.getMsg());
                }
                hideLoading();
            }
        }, new NetWorkResponse.ErrorListener() {

            @Override
            public void onErrorResponse(NetWorkError error) {
                // On a network error the manager is left unchanged, so the item keeps its previous
                // state.
                ToastUtils.showShort(activity, error.getMsg());
                hideLoading();
            }
        }).execute();
    }

    private void removeArticleFromCommonList(final ArticleInfo info) {
        Map<String, String> approveListParam = Param.removeArticleFromCommonListParam(info.getId(),
                iView.getCommonListId());
        showLoading();
        new NetRequest<BaseVo>(approveListParam, BaseVo.class, new NetWorkResponse.Listener<BaseVo>() {
            @Override
            public void onResponse(BaseVo response) {
                if (response.getStatus() == 0) {
                    // The article is removed locally only after the server confirms, keeping
                    // onClickItem's next decision consistent with the server.
                    CommonArticleManager.getInstance().removeArticle(info);
                    ToastUtils.showShort(activity, R.string.common_article_list_edit_remove_success);
                    iView.getAdapter().notifyDataSetChanged();
                } else {
                    ToastUtils.showShort(activity, response.getMsg());
                }
                hideLoading();
            }
        }, new NetWorkResponse.ErrorListener() {

            @Override
            public void onErrorResponse(NetWorkError error) {
                ToastUtils.showShort(activity, error.getMsg());
                hideLoading();
            }
        }).execute();
    }
}
