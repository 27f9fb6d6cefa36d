/*
 * Loads the dishes of one second-level category from the shared replenishment cache on the
 * application executor, sorts them by initial, and hands them to the fragment on the main thread
 * after a delay. The loading indicator is shown before the work starts and hidden in the delayed
 * callback. onDestory empties the held list and detaches the view, and the delayed callback checks
 * the view field, so a fragment that has been destroyed is not given the list.
 */
package com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.selectreplenishmentdishes.presenter;

import android.os.Handler;
import android.os.Looper;

import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.launched.ReplenishmentDishesInfo;
import com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.selectreplenishmentdishes.ReplenishmentDishesCache;
import com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.selectreplenishmentdishes.iview.ISelectReplenishmentDishesFragmentView;
import com.peldadex.manager.utils.StringUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 加载智能补货二级分类菜品
 */
public class SelectReplenishmentDishesFragmentPresenter extends BasePresenter {
    private ISelectReplenishmentDishesFragmentView iView;
    private List<ReplenishmentDishesInfo> dishesInfoList;

    public SelectReplenishmentDishesFragmentPresenter(ISelectReplenishmentDishesFragmentView iView) {
        super(iView.getCpxActivity());
        this.iView = iView;
    }

    /**
     * Call on the main thread, since it shows the loading indicator at once and the result comes
     * back through the main looper.
     */
    public void loadInfoFromCache() {
        showLoading();
        // The worker reads the category id through this local copy, which stays non-null even if
        // onDestory clears the field before the task runs.
        final ISelectReplenishmentDishesFragmentView view = iView;
        CpxApplication.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final List<ReplenishmentDishesInfo> list = ReplenishmentDishesCache.getInstance().getCategoryDishes(view.getCategoryId());
                Collections.sort(list, new Comparator<ReplenishmentDishesInfo>() {
                    @Override
                    public int compare(ReplenishmentDishesInfo lhs, ReplenishmentDishesInfo rhs) {
                        // Both initials are formatted and then upper-cased before comparing, so
                        // initials that differ only in letter case compare equal; because the sort
                        // is stable, such dishes keep their order from the cache.
                        return StringUtils.getFormatArticleInitial(lhs.getInitial()).toUpperCase().compareTo(StringUtils.getFormatArticleInitial(rhs.getInitial()).toUpperCase());
                    }
                });

                // 延迟300毫秒后回调
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // After onDestory the view is null, so the list is neither stored nor
                        // delivered, but hideLoading still runs.
                        if (iView != null) {
                            dishesInfoList = list;
                            iView.loadComplete(dishesInfoList);
                        }
                        hideLoading();
                    }
                }, 300);
            }
        });

    }

    /**
     * The list cleared here is the same object passed to the view in loadComplete, so the view
     * must not use that list after this call.
     */
    public void onDestory() {
        if (dishesInfoList != null) {
            dishesInfoList.clear();
            dishesInfoList = null;
        }
        iView = null;
    }

}
