/*
 * Loads the stock entries for one article type and store on the shared executor, using the saved
 * type filter set for the "kucun" action. The entries are then handed to the view on the main
 * thread after a 300 ms delay, with a loading indicator shown throughout. onDestory clears the
 * cached list and drops the view, so a result that arrives afterwards is not delivered.
 */
package com.peldadex.manager.ui.home.stock.presenter;

import android.os.Handler;
import android.os.Looper;

import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.ArticleStockInfo;
import com.peldadex.manager.configure.ArticleTypeFilterSetting;
import com.peldadex.manager.ui.home.stock.ArticleStockManager;
import com.peldadex.manager.ui.home.stock.iview.IArticleStockListFragmentView;

import java.util.List;
import java.util.Set;

public class ArticleStockListFragmentPresenter extends BasePresenter {

    /**
     * Written on the executor thread and read in the main-thread callback; onDestory clears it and
     * sets it to null.
     */
    private List<ArticleStockInfo> typeInfo;
    private IArticleStockListFragmentView iView;

    public ArticleStockListFragmentPresenter(IArticleStockListFragmentView iView) {
        super(iView.getCpxActivity());
        this.iView = iView;
    }

    public void loadInfoFromCache() {
        showLoading();
        // The local copy keeps the background query working even if onDestory sets iView to null
        // while it runs.
        final IArticleStockListFragmentView view = iView;
        CpxApplication.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                typeInfo = ArticleStockManager.getInstance().getTypeInfo(view.getArticleTypeId(), view.getStoreId(),
                        ArticleTypeFilterSetting.getFilterList(getFilterAction(), view.getCpxActivity()));
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // onDestory may run before the delayed post fires; hideLoading runs either
                        // way.
                        if (iView != null) {
                            iView.loadComplete(typeInfo);
                        }
                        hideLoading();
                    }
                }, 300);
            }
        });
    }

    public void onDestory() {
        if (typeInfo != null) {
            typeInfo.clear();
            typeInfo = null;
        }
        iView = null;
    }

    private String getFilterAction() {
        return "kucun";
    }

    private Set<String> getFilterTypeList() {
        return ArticleTypeFilterSetting.getFilterList(getFilterAction(), iView.getCpxActivity());
    }

}
