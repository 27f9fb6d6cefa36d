/*
 * Syncs a store's stock article data with the server and then rebuilds the list of article types
 * shown to the view. loadArticleInfoFromServer sends the last type and article update times. On
 * success, the returned data goes to ArticleStockManager on the executor, and
 * loadArticleTypeFromDB then reads the types back, filters them and posts them to the view on the
 * main thread. allTypes stays null until that filter pass first runs, and clickSearch and
 * clickFilter do nothing until then. Other statuses end loading and report the message, and status
 * 8888 also shows a dialog that closes the page.
 */
package com.peldadex.manager.ui.home.stock.presenter;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.launched.ArticleType;
import com.peldadex.manager.bean.response.CURDStockArticleResponse;
import com.peldadex.manager.bean.response.StockArticleResponse;
import com.peldadex.manager.configure.ArticleTypeFilterSetting;
import com.peldadex.manager.external.statistic.StatisticUtils;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.launch.activity.ArticleTypeFilterSettingActivity;
import com.peldadex.manager.ui.home.stock.ArticleStockManager;
import com.peldadex.manager.ui.home.stock.activity.SearchArticleStockActivity;
import com.peldadex.manager.ui.home.stock.iview.IArticleStockListView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.views.TipsDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ArticleStockListPresenter extends BasePresenter {

    private IArticleStockListView iview;
    /**
     * The types currently shown: the same list instance is cleared and refilled on each reload,
     * and it is filled on a worker thread before being posted to the view.
     */
    private List<ArticleType> allTypes;
    private ArticleStockManager articleStockManager = ArticleStockManager.getInstance();

    public ArticleStockListPresenter(IArticleStockListView iview) {
        super(iview.getCpxActivity());
        this.iview = iview;
    }

    public void loadArticleInfoFromServer() {
        showLoading();
        CpxApplication.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Per-store last-update times are read from the manager on the executor and sent
                // with the store id as request parameters.
                long typeTime = articleStockManager.getTypeLastTime(iview.getStoreId());
                long articleTime = articleStockManager.getArticleLastTime(iview.getStoreId());
                Map<String, String> params = Param.getStockArticleListParam(iview.getStoreId(), typeTime, articleTime);
                new NetRequest<>(params, StockArticleResponse.class, new NetWorkResponse.Listener<StockArticleResponse>() {
                    @Override
                    public void onResponse(StockArticleResponse response) {
                        handleResponse(response);
                    }
                }, new NetWorkResponse.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetWorkError error) {
                        hideLoading();
                        iview.onLoadError(error.getMsg());
                    }
                }).execute();
            }
        });

    }

    private void handleResponse(final StockArticleResponse response) {
        // Status 0 applies the returned data first and then reloads the types from the database
        // within the same runnable; loadArticleTypeFromDB shows loading again.
        if (response.getStatus() == 0) {
            CpxApplication.getInstance().getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    CURDStockArticleResponse data = response.getData();
                    articleStockManager.curdInfo(data);
                    loadArticleTypeFromDB();
                }
            });
        } else if (response.getStatus() == 8888) {
            // Status 8888 ends loading and reports the error as for other failures, and also shows
            // a dialog whose only button closes the page.
            hideLoading();
            showPermissionDeniedDialog(response.getMsg());
            iview.onLoadError(response.getMsg());
        } else {
            // Any other status toasts the server message, then ends loading and reports the
            // message.
            ToastUtils.showShort(activity, response.getMsg());
            hideLoading();
            iview.onLoadError(response.getMsg());
        }
    }

    private void showPermissionDeniedDialog(String msg) {
        // The cancel button is hidden and outside touches are disabled; confirming dismisses the
        // dialog and then finishes the page.
        final TipsDialog dialog = new TipsDialog(activity);
        dialog.setMessage(msg);
        dialog.setBackKeyBeuseed(true);
        dialog.setCancelableOnTouch(false);
        dialog.hideCancelBtn();
        dialog.setOnCommitBtnListener(R.string.i_know, new TipsDialog.MyOnClickListener() {
            @Override
            public void setOnClickListener(View v) {
                dialog.dismiss();
                finishPage();
            }
        });
        dialog.show();
    }

    public void loadArticleTypeFromDB() {
        showLoading();
        CpxApplication.getInstance().getExecutor().execute(new Runnable() {

            @Override
            public void run() {
                // Runs on the executor; the view is only touched inside the main-thread post
                // below.
                List<ArticleType> list = articleStockManager.getAllTypes(iview.getStoreId());
                filterShowList(list);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // The view receives the shared allTypes list, not a copy; a later reload
                        // clears and refills that same instance.
                        iview.onLoadArticleInfoComplete(allTypes);
                        hideLoading();
                        iview.onLoadFinish();
                    }
                });

            }
        });

    }

    public void clickSearch() {
        // allTypes is null until the first type load has filtered, so a tap before then is
        // ignored.
        if (allTypes != null) {
            Intent intent = new Intent(activity, SearchArticleStockActivity.class);
            intent.putExtra("store_id", iview.getStoreId());
            startActivity(activity, intent);
            StatisticUtils.onEvent(activity, "C001_005");
        }
    }

    /**
     * Returns true only when the filter settings screen was launched, with request code 0 and the
     * store id; returns false while types are not loaded.
     */
    public boolean clickFilter() {
        if (allTypes != null) {
            Intent intent = new Intent(activity, ArticleTypeFilterSettingActivity.class);
            intent.setAction(getFilterAction());
            intent.putExtra("store_id", iview.getStoreId());
            startActivityForResult(activity, intent, 0);
            return true;
        } else {
            return false;
        }
    }

    private String getFilterAction() {
        return "kucun";
    }

    /**
     * Reads the saved type ids for the same action string put on the filter intent, so the two
     * must stay equal for the saved settings to apply here.
     */
    public Set<String> getFilterTypeList() {
        return ArticleTypeFilterSetting.getFilterList(getFilterAction(), iview.getCpxActivity());
    }

    private void filterShowList(List<ArticleType> allTypes) {
        if (this.allTypes != null) {
            this.allTypes.clear();
        } else {
            this.allTypes = new ArrayList<>();
        }
        List<ArticleType> list = articleStockManager.getAllTypes(iview.getStoreId());
        Set<String> filterList = getFilterTypeList();
        // A null set keeps every type. Otherwise a type is kept when its id is in the set or is
        // "-1", which always passes. Example: set {"3"} with ids "-1","2","3" keeps "-1" and "3".
        if (filterList != null) {
            for (int i = 0; i < list.size(); i++) {
                String typeId = list.get(i).getId();
                if (filterList.contains(typeId) || "-1".equals(typeId)) {
                    this.allTypes.add(list.get(i));
                }
            }
        } else {
            this.allTypes.addAll(list);
        }
    }
}
