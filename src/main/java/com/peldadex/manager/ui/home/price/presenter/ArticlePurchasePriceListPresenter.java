/*
 * Syncs a store's article types and purchase prices from the server into local storage through
 * ArticlePurchasePriceManager, then reloads and filters the types for display.
 * loadArticleInfoFromServer sends the latest local type and article timestamps. On status 0,
 * handleResponse applies the payload with curdInfo and then calls loadArticleTypeFromDB. That
 * method filters the types by the "jiage" filter set and posts them to the view on the main
 * thread. Status 8888 shows a dialog that closes the page, and any other status shows a toast.
 * allTypes stays null until the first database load finishes, and until then search and filter
 * clicks do nothing.
 */
package com.peldadex.manager.ui.home.price.presenter;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.launched.ArticleType;
import com.peldadex.manager.bean.response.CURDPurchasePriceArticleResponse;
import com.peldadex.manager.bean.response.PurchasePriceArticleResponse;
import com.peldadex.manager.configure.ArticleTypeFilterSetting;
import com.peldadex.manager.external.statistic.StatisticUtils;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.launch.activity.ArticleTypeFilterSettingActivity;
import com.peldadex.manager.ui.home.price.ArticlePurchasePriceManager;
import com.peldadex.manager.ui.home.price.activity.SearchArticlePurchasePriceActivity;
import com.peldadex.manager.ui.home.price.iview.IArticlePurchasePriceListView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.views.TipsDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 今日售价
 *
 */
public class ArticlePurchasePriceListPresenter extends BasePresenter {

    private IArticlePurchasePriceListView iview;
    private ArticlePurchasePriceManager articlePurchasePriceManager = ArticlePurchasePriceManager.getInstance();
    /**
     * Holds the filtered types from the most recent database load, and null means no load has
     * finished yet. clickSearch and clickFilter check this before opening another screen.
     */
    private List<ArticleType> allTypes;

    public ArticlePurchasePriceListPresenter(IArticlePurchasePriceListView iview) {
        super(iview.getCpxActivity());
        this.iview = iview;
    }

    /**
     * 加载 最新修改的时间之后的数据
     */
    public void loadArticleInfoFromServer() {
        showLoading();
        CpxApplication.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Both timestamps are read from local data for the same store, so the request
                // covers only what changed after the newest local type and the newest local
                // article.
                long typeTime = articlePurchasePriceManager.getTypeLastTime(iview.getStoreId());//获取最新的types 时间
                long articleTime = articlePurchasePriceManager.getArticleLastTime(iview.getStoreId());//获取最新的articles时间
                Map<String, String> params = Param.getPurchasePriceArticleListParam(iview.getStoreId(),typeTime, articleTime);
                NetRequest<PurchasePriceArticleResponse> request = new NetRequest<PurchasePriceArticleResponse>(
                        params, PurchasePriceArticleResponse.class,
                        new NetWorkResponse.Listener<PurchasePriceArticleResponse>() {
                            @Override
                            public void onResponse(PurchasePriceArticleResponse response) {
                                DebugLog.d(response.toString());
                                // On success the loading indicator stays up, and hideLoading is
                                // called later, after the database reload posts its result.
                                handleResponse(response);
                            }
                        }, new NetWorkResponse.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetWorkError error) {
                        DebugLog.d(error.getMsg());
                        // The error path hides the loading shown at the start and passes the error
                        // message to the view.
                        hideLoading();
                        iview.onLoadError(error.getMsg());//回掉，网络错误
                    }
                });
                request.execute();
            }
        });
    }

    /**
     * 处理服务器返回的数据
     *
     * @param response
     */
    private void handleResponse(final PurchasePriceArticleResponse response) {
        if (response.getStatus() == 0) {
            // The database update and reload run on the executor rather than in the response
            // callback.
            CpxApplication.getInstance().getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    CURDPurchasePriceArticleResponse data = response.getData();
                    articlePurchasePriceManager.curdInfo(data);//更新数据库
                    // This must come after curdInfo, so the reload reads the rows that were just
                    // written.
                    loadArticleTypeFromDB();//刷新ui
                }
            });
        } else if (response.getStatus() == 8888) {
            // Hides loading before the dialog appears, because this path does not reload from the
            // database.
            hideLoading();
            showPermissionDeniedDialog(response.getMsg());
            iview.onLoadError(response.getMsg());//回掉，无权限错误
        } else {
            ToastUtils.showShort(activity, response.getMsg());
            hideLoading();
            iview.onLoadError(response.getMsg());//回掉，网络错误
        }
    }


    /**
     * The dialog has only a confirm button and ignores touches outside it. Confirming dismisses it
     * and finishes the page, so the user leaves a screen that the server refused.
     */
    private void showPermissionDeniedDialog(String msg) {
        final TipsDialog dialog = new TipsDialog(activity);
        dialog.setMessage(msg);
        dialog.setBackKeyBeuseed(true);//返回键可用
        dialog.setCancelableOnTouch(false);//点击外部不退出
        dialog.hideCancelBtn();
        dialog.setOnCommitBtnListener(R.string.i_know, new TipsDialog.MyOnClickListener() {

            @Override
            public void setOnClickListener(View view) {
                dialog.dismiss();
                finishPage();
            }
        });
        dialog.show();
    }

    /**
     * 从本地数据库中加载数据
     */
    public void loadArticleTypeFromDB() {
        showLoading();
        CpxApplication.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final List<ArticleType> allTypes = articlePurchasePriceManager.getAllTypes(iview.getStoreId());
                // filterShowList sets this.allTypes before the post below is queued, so the
                // main-thread runnable sees the filtered list.
                filterShowList(allTypes);//过滤需要显示的集合
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Passes the field filled by filterShowList. Each load assigns a new list
                        // instance.
                        iview.onLoadArticleInfoComplete(ArticlePurchasePriceListPresenter.this.allTypes);//主线程
                        // Hides loading only after the list has been handed to the view, then
                        // signals that loading is finished.
                        hideLoading();
                        iview.onLoadFinish();
                    }
                });
            }
        });
    }


    /**
     * 点击搜索按钮
     */
    public void clickSearch() {
        // Search opens only after at least one database load has completed.
        if(allTypes != null){
            //搜索跳转
            Intent intent = new Intent(activity, SearchArticlePurchasePriceActivity.class);
            intent.putExtra("store_id",iview.getStoreId());
            startActivity(activity, intent);
            StatisticUtils.onEvent(activity, "C001_008");
        }
    }

    /**
     * 进入设置页面 处理过滤
     */
    public boolean clickFilter() {
        // Returns true when the filter settings screen was started, and false when no types have
        // been loaded yet.
        if(allTypes != null){
            Intent intent = new Intent(activity, ArticleTypeFilterSettingActivity.class);
            // The action tells the settings screen which filter set to edit. This is the same
            // "jiage" key that getFilterTypeList reads, so a change takes effect on the next
            // loadArticleTypeFromDB.
            intent.setAction(getFilterAction());
            intent.putExtra("store_id",iview.getStoreId());
            startActivityForResult(activity, intent, 0);
            return true;
        }
        return false;
    }

    /**
     * 通过action来判断
     *
     * @return
     */
    private String getFilterAction() {
        return "jiage";
    }

    /**
     * 获取过来之后的集合
     */
    public Set<String> getFilterTypeList() {
        // Returns the type ids stored for the "jiage" action; null means no filter is applied.
        return ArticleTypeFilterSetting
                .getFilterList(getFilterAction(), iview.getCpxActivity());
    }

    /**
     * 过滤显示的数据  根据集合中的ID去过滤
     */
    private void filterShowList(List<ArticleType> allList) {
        // Builds a new list on each load, so a list already passed to the view is never changed.
        List<ArticleType> allTypes = new ArrayList<ArticleType>();
        // The list that gets filtered comes from a new getAllTypes call for the view's store.
        List<ArticleType> allList1 = articlePurchasePriceManager.getAllTypes(iview.getStoreId());
        Set<String> typeList = getFilterTypeList();
        // With no filter set, every type is kept. Otherwise a type is kept if its id is in the
        // set, and id "-1" is always kept. For example, a set of {"3"} with ids "-1", "2" and "3"
        // keeps "-1" and "3", and an empty set keeps only "-1".
        if (typeList != null) {
            for (int i = 0; i < allList1.size(); i++) {
                String id = allList1.get(i).getId();
                if (typeList.contains(id)||"-1".equals(id)) {
                    allTypes.add(allList1.get(i));
                }
            }
        } else {
            allTypes.addAll(allList1);
        }
        // The field is assigned only after the new list is complete, so the view never sees a
        // partly built list.
        this.allTypes = allTypes;
    }

}
