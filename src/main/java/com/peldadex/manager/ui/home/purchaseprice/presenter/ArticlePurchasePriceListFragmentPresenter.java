/*
 * Builds the sorted article list for one category and store in the purchase-price view and opens
 * an article's detail page. loadInfoFromCache reads the entries from the
 * ArticlePurchasePriceManager singleton on the application executor. It groups or sorts them by
 * the view's sort type and comparator and posts the result to the main thread after 300 ms.
 * onDestory clears the loaded list and detaches the view, so a pending callback delivers nothing.
 * clickArticle takes the detail page's year and month from the entry's own time when it has an
 * update time, and otherwise from the current date.
 */
package com.peldadex.manager.ui.home.purchaseprice.presenter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.storage.db.entity.ArticlePurchasePriceEntity;
import com.peldadex.manager.ui.home.purchaseprice.ArticlePurchasePriceManager;
import com.peldadex.manager.ui.home.purchaseprice.activity.ArticlePriceDetailActivity;
import com.peldadex.manager.ui.home.purchaseprice.iview.IArticlePurchasePriceListFragmentView;
import com.peldadex.manager.ui.home.purchaseprice.view.ArticlePurchasePriceListSortTitleView;
import com.peldadex.manager.utils.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * 所有的采购价格商品列表
 *
 */
public class ArticlePurchasePriceListFragmentPresenter extends BasePresenter{

    /**
     * Loaded entries for the current category and store; written on the executor thread and
     * cleared by onDestory.
     */
    private List<ArticlePurchasePriceEntity> typeInfo;
    /**
     * Nulled by onDestory; the delayed main-thread callback checks it before delivering results.
     */
    private IArticlePurchasePriceListFragmentView iView;

    public ArticlePurchasePriceListFragmentPresenter(IArticlePurchasePriceListFragmentView  iView) {
        super(iView.getCpxActivity());
        this.iView = iView;
    }

    /**
     * 加载本类型所有数据
     */
    public void loadInfoFromCache() {
        showLoading();
        // Captured locally so the background task keeps using this view for its reads even if
        // onDestory nulls the field meanwhile.
        final IArticlePurchasePriceListFragmentView view = iView;
        CpxApplication.getInstance().getExecutor().execute(new Runnable() {

            @Override
            public void run() {
                // The lookup is scoped by store id as well as category id.
                typeInfo = ArticlePurchasePriceManager.getInstance().getTypeInfo(view.getArticleTypeId(), view.getStoreId());

                final List<ArticlePurchasePriceEntity> result = new ArrayList<ArticlePurchasePriceEntity>();
                // Percent sorts group the entries; only the rising and falling groups are sorted,
                // and the other groups keep the order the manager returned.
                if (view.getSortType() == ArticlePurchasePriceListSortTitleView.SortType.TYPE_PERCENT_ASC || view.getSortType() == ArticlePurchasePriceListSortTitleView.SortType.TYPE_PERCENT_DESC) {
                    //分别获得 上涨 下降 持平 灰色的数据 集合
                    List<ArticlePurchasePriceEntity> upList = new ArrayList<ArticlePurchasePriceEntity>();
                    List<ArticlePurchasePriceEntity> downList = new ArrayList<ArticlePurchasePriceEntity>();
                    List<ArticlePurchasePriceEntity> sameList = new ArrayList<ArticlePurchasePriceEntity>();
                    List<ArticlePurchasePriceEntity> noRecordList = new ArrayList<ArticlePurchasePriceEntity>();
                    List<ArticlePurchasePriceEntity> ggList = new ArrayList<ArticlePurchasePriceEntity>();
                    for (ArticlePurchasePriceEntity priceEntity : typeInfo) {
                        // Compare keys 1 and 3 are tested first, so such entries land in the
                        // falling or rising list whether or not they have an update time.
                        if (priceEntity.getCompareKey() == 1) {
                            downList.add(priceEntity);
                            continue;
                        }
                        if (priceEntity.getCompareKey() == 3) {
                            upList.add(priceEntity);
                            continue;
                        }
                        // Here the no-record test looks at the update time, not the compare text:
                        // an entry with a null or empty update time counts as unrecorded even if
                        // it has compare text.
                        if (TextUtils.isEmpty(priceEntity.getUpdatedAt())) {
                            noRecordList.add(priceEntity);
                            continue;
                        }
                        // Reached only by entries with an update time; compare text 持平 puts the
                        // entry in the unchanged group, and any other text sends it to the
                        // remaining group.
                        if (priceEntity.getCompare().equalsIgnoreCase("持平")) {// 相同价格的认为是持平
                            sameList.add(priceEntity);
                            continue;
                        }
                        ggList.add(priceEntity);
                    }

                    Collections.sort(upList, view.getComparator());
                    Collections.sort(downList, view.getComparator());

                    // 判断按涨幅排序，涨的在前还是跌的在前面
                    if (view.getSortType() == ArticlePurchasePriceListSortTitleView.SortType.TYPE_PERCENT_ASC) {// 跌的在前面，涨的在后面
                        result.addAll(downList);
                        result.addAll(upList);
                    } else {
                        result.addAll(upList);
                        result.addAll(downList);
                    }
                    // The tail order is the same for both directions: unchanged, then other
                    // compare texts, then entries with no update time last.
                    result.addAll(sameList);
                    result.addAll(ggList);
                    result.addAll(noRecordList);// 未记录的认为优先级低

                } else {// 按照用户设置直接排序后加入结果
                    // Any other sort type sorts the whole list with the view's comparator; result
                    // is a new list, so typeInfo keeps its loaded order.
                    result.addAll(typeInfo);
                    Collections.sort(result, view.getComparator());
                }
                //转到主线程刷新UI
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // Checks the field rather than the captured view, so nothing is delivered
                        // after onDestory, while hideLoading still runs.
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
     * Frees the loaded entries and detaches the view; clickArticle must not be called afterwards
     * because it reads the store id from iView.
     */
    public void onDestory() {
        if (typeInfo != null) {
            typeInfo.clear();
            typeInfo = null;
        }
        iView = null;
    }

    public void clickArticle(ArticlePurchasePriceEntity info) {
        // 根据是否有记录判断，请求数据所携带的时间
        String updatedAt = info.getUpdatedAt();
        // An entry with an update time has history, and its detail page opens on the month of its
        // ctime.
        boolean hasHistory = false;
        if (!TextUtils.isEmpty(updatedAt)) {
            hasHistory = true;
        }

        String year;
        String month;
        if (hasHistory) {
            Calendar instance = Calendar.getInstance();
            // ctime is in seconds and is scaled to milliseconds; Calendar.MONTH is zero-based, so
            // 0 becomes "1" and 11 becomes "12", using the device's default time zone.
            instance.setTimeInMillis(info.getCtime() * 1000L);
            year = String.valueOf(instance.get(Calendar.YEAR));
            month = String.valueOf(instance.get(Calendar.MONTH) + 1);
        } else {
            // Entries without an update time fall back to the current year and month from
            // DateUtils.
            year = DateUtils.getCurrentYear();
            month = DateUtils.getCurrentMonth();
        }
        ArticlePriceDetailActivity.startPage(activity, iView.getStoreId(), info.getId(), year, month, 1);
    }


}
