/*
 * Builds the sorted article list for one category of the daily purchase-price report and hands it
 * to the fragment view. loadInfoFromCache reads the category's entries from the
 * ArticleDailyPurchasePriceManager singleton on the application executor. It then either groups or
 * sorts them by the view's sort type and comparator, and posts the result to the main thread after
 * a 300 ms delay. onDestory clears the loaded list and drops the view reference, so a load still
 * in flight finishes without updating the view. clickArticle opens the price detail page for one
 * entry, taking year and month from the view's date string.
 */
package com.peldadex.manager.ui.home.purchaseprice.presenter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.storage.db.entity.ArticleDayPurchasePriceEntity;
import com.peldadex.manager.ui.home.purchaseprice.ArticleDailyPurchasePriceManager;
import com.peldadex.manager.ui.home.purchaseprice.activity.ArticlePriceDetailActivity;
import com.peldadex.manager.ui.home.purchaseprice.iview.IArticleDailyPurchasePriceListFragmentView;
import com.peldadex.manager.ui.home.purchaseprice.view.ArticleDailyPurchasePriceListSortTitleView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 日报 列表
 *
 */
public class ArticleDailyPurchasePriceListFragmentPresenter extends BasePresenter{

    /**
     * Entries of the current category as last read by loadInfoFromCache; written on the executor
     * thread and cleared by onDestory.
     */
    private List<ArticleDayPurchasePriceEntity> typeInfo;

    /**
     * Set to null by onDestory; the delayed main-thread callback checks it before delivering
     * results.
     */
    private IArticleDailyPurchasePriceListFragmentView iView;

    public ArticleDailyPurchasePriceListFragmentPresenter(IArticleDailyPurchasePriceListFragmentView iView) {
        super(iView.getCpxActivity());
        this.iView = iView;
    }

    /**
     * 加载本类型所有数据
     */
    public void loadInfoFromCache() {
        showLoading();
        // Captured locally so the background task keeps reading sort type, comparator and category
        // id from this view even if onDestory nulls the field while the task runs.
        final IArticleDailyPurchasePriceListFragmentView view = iView;
        CpxApplication.getInstance().getExecutor().execute(new Runnable() {

            @Override
            public void run() {
                typeInfo = ArticleDailyPurchasePriceManager.getInstance().getTypeInfo(view.getArticleTypeId());

                final List<ArticleDayPurchasePriceEntity> result = new ArrayList<ArticleDayPurchasePriceEntity>();
                // Percent sorts group the entries instead of sorting everything with one
                // comparator; only the rising and falling groups are sorted, and the other groups
                // keep the order the manager returned.
                if (view.getSortType() == ArticleDailyPurchasePriceListSortTitleView.DailySortType.TYPE_PERCENT_ASC || view.getSortType() == ArticleDailyPurchasePriceListSortTitleView.DailySortType.TYPE_PERCENT_DESC) {
                    //分别获得 上涨 下降 持平 灰色的数据 集合
                    List<ArticleDayPurchasePriceEntity> upList = new ArrayList<ArticleDayPurchasePriceEntity>();
                    List<ArticleDayPurchasePriceEntity> downList = new ArrayList<ArticleDayPurchasePriceEntity>();
                    List<ArticleDayPurchasePriceEntity> sameList = new ArrayList<ArticleDayPurchasePriceEntity>();
                    List<ArticleDayPurchasePriceEntity> noRecordList = new ArrayList<ArticleDayPurchasePriceEntity>();
                    List<ArticleDayPurchasePriceEntity> ggList = new ArrayList<ArticleDayPurchasePriceEntity>();
                    for (ArticleDayPurchasePriceEntity priceEntity : typeInfo) {
                        // Check order matters: compare keys 1 and 3 are tested before the compare
                        // text, so an entry with key 3 goes to the rising list even when its
                        // compare text is empty.
                        if (priceEntity.getCompareKey() == 1) {
                            downList.add(priceEntity);
                            continue;
                        }
                        if (priceEntity.getCompareKey() == 3) {
                            upList.add(priceEntity);
                            continue;
                        }
                        // TextUtils.isEmpty is true for both null and a zero-length string, so
                        // either kind of compare text puts the entry in the no-record group.
                        if (TextUtils.isEmpty(priceEntity.getCompare())) {
                            noRecordList.add(priceEntity);
                            continue;
                        }
                        if (priceEntity.getCompare().equalsIgnoreCase("持平")) {// 相同价格的认为是持平
                            sameList.add(priceEntity);
                            continue;
                        }
                        ggList.add(priceEntity);
                    }

                    Collections.sort(upList, view.getSortComparator());
                    Collections.sort(downList, view.getSortComparator());

                    // 判断按涨幅排序，涨的在前还是跌的在前面
                    if (view.getSortType() == ArticleDailyPurchasePriceListSortTitleView.DailySortType.TYPE_PERCENT_ASC) {// 跌的在前面，涨的在后面
                        result.addAll(downList);
                        result.addAll(upList);
                    } else {
                        result.addAll(upList);
                        result.addAll(downList);
                    }
                    // The remaining groups follow in the same order for both directions:
                    // unchanged, then every other compare text, then entries with no record last.
                    result.addAll(sameList);
                    result.addAll(ggList);
                    result.addAll(noRecordList);// 未记录的认为优先级低

                } else {// 按照用户设置直接排序后加入结果
                    // Any other sort type sorts the whole category with the view's comparator;
                    // result is a new list, so typeInfo keeps its loaded order.
                    result.addAll(typeInfo);
                    Collections.sort(result, view.getSortComparator());
                }
                //转到主线程刷新UI
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // Checks the field, not the captured view, so nothing is delivered after
                        // onDestory, while hideLoading still runs.
                        if (iView != null) {
                            iView.loadComplete(result);
                        }
                        hideLoading();
                    }
                },
                300);
            }

        });
    }

    /**
     * Frees the loaded entries and detaches the view; clickArticle must not be called after this
     * because it reads from iView.
     */
    public void onDestory() {
        if (typeInfo != null) {
            typeInfo.clear();
            typeInfo = null;
        }
        iView = null;
    }

    public void clickArticle(ArticleDayPurchasePriceEntity info) {
        // Expects year and month as the first two '-'-separated parts: a value of the form
        // year-month-day gives date[0] as year and date[1] as month, and a string without '-'
        // makes date[1] throw ArrayIndexOutOfBoundsException.
        String dateStr = iView.getDate();
        String[] date = dateStr.split("-");
        String year = date[0];
        String month = date[1];
        ArticlePriceDetailActivity.startPage(activity, iView.getShopId(), info.getId(), year, month, 1);
    }
}
