/*
 * Shows a search page for one shop's dish sales over a date range. Each edit in the search box
 * asks the presenter to search again, and the matching dishes come back through searchComplete.
 * The shop and dates are passed in as intent extras by startPage and read back through the view
 * getters; the presenter is built with this activity as its view, so those getters are what it can
 * see. Tapping a result opens the cost detail page only for dishes that have a cost card set. The
 * keyboard is raised on every resume and dropped on every pause.
 */
package com.peldadex.manager.ui.home.dishesale.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.dishessale.ShopSaleDishesInfo;
import com.peldadex.manager.ui.comm.adapter.CpxOnRvItemClickListener;
import com.peldadex.manager.ui.home.dishesale.adapter.ShopDishesSaleDetailAdapter;
import com.peldadex.manager.ui.home.dishesale.iview.IShopDishesSaleDetailSearchView;
import com.peldadex.manager.ui.home.dishesale.presenter.ShopDishesSaleDetailSearchPresenter;
import com.peldadex.manager.ui.home.permission.activity.HomePermissionCloseableBasePageActivity;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.ClearEditText;
import com.peldadex.manager.widget.EmptyLayout;

import java.util.Date;
import java.util.List;

/**
 * 菜品销售详情搜索
 */
public class ShopDishesSaleDetailSearchActivity extends HomePermissionCloseableBasePageActivity implements IShopDishesSaleDetailSearchView, CpxOnRvItemClickListener {

    /**
     * Header row above the results; setEmpty hides it whenever the list has no rows.
     */
    private LinearLayout layout_title;

    private ClearEditText cet_search_word;
    private RecyclerView rv_list;

    private ShopDishesSaleDetailAdapter mAdapter;

    private EmptyLayout mEmptyLayout;

    /**
     * Created in process; the text watcher calls it, so it must exist before the first text change
     * arrives.
     */
    private ShopDishesSaleDetailSearchPresenter mPresenter;

    /**
     * 菜品销售详情搜索页面
     *
     * @param context
     */
    public static void startPage(Activity context, String shopId, String shopName, Date startDate, Date endDate) {
        Intent intent = new Intent(context, ShopDishesSaleDetailSearchActivity.class);
        intent.putExtra("shop_name", shopName);
        intent.putExtra("shop_id", shopId);
        // Dates travel as strings in the DateUtils.ymd pattern, and the getters below parse them
        // back with that same pattern.
        intent.putExtra("startDate", DateUtils.formatDate(startDate, DateUtils.ymd));
        intent.putExtra("endDate", DateUtils.formatDate(endDate, DateUtils.ymd));
        AppUtils.startActivity(context, intent);
    }

    @Override
    public int setContentView() {
        return R.layout.activity_shop_dishes_sale_detail_search;
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        setDefaultToolBar(getShopName(), null, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 弹出键盘
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 300 ms after resume on the main thread. Because onPause hides the keyboard,
                // each return to this page raises it again.
                AppUtils.showSoftInput(cet_search_word);
            }
        }, 300);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 收起键盘
        AppUtils.hideSoftKeyboard(this);
    }

    @Override
    protected void initViews() {
        cet_search_word = (ClearEditText) mFinder.find(R.id.cet_search_word);
        layout_title = (LinearLayout) mFinder.find(R.id.layout_title);
        rv_list = (RecyclerView) mFinder.find(R.id.rv_list);
        mAdapter = new ShopDishesSaleDetailAdapter(rv_list);
        ViewUtils.setLayoutManager(getCpxActivity(), 1, rv_list, false);
        rv_list.setAdapter(mAdapter);

        buildEmptyLayout();
    }

    protected void buildEmptyLayout() {
        // The empty view is attached to the result list. A 20 top margin with top,
        // centre-horizontal gravity keeps the no-dishes message near the top instead of vertically
        // centred.
        mEmptyLayout = new EmptyLayout(this, rv_list);
        mEmptyLayout.setEmptyMessage("没有搜索到菜品");
        mEmptyLayout.setTopMargin(20);
        mEmptyLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
    }

    @Override
    protected void setViewListener() {
        mAdapter.setOnRvItemClickListener(this);
        cet_search_word.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires after every edit, including one that clears the box, with no delay or
                // batching. Typing three letters therefore starts three searches.
                mPresenter.search();
            }
        });
    }

    @Override
    protected void process() {
        mPresenter = new ShopDishesSaleDetailSearchPresenter(this);
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return this;
    }

    @Override
    public void searchComplete(List<ShopSaleDishesInfo> dishesInfos) {
        // Replaces the adapter's rows with the new list and then updates the empty state and title
        // row to match.
        mAdapter.setDatas(dishesInfos);
        setEmpty();
    }

    /**
     * 设置默认显示
     */
    private void setEmpty() {
        // With zero rows, the empty message shows and the title row is hidden. Otherwise the title
        // row shows and both the empty and error states are cleared.
        if (mAdapter != null && mEmptyLayout != null && mAdapter.getItemCount() <= 0) {
            mEmptyLayout.showEmpty();
            layout_title.setVisibility(View.GONE);
        } else {
            layout_title.setVisibility(View.VISIBLE);
            mEmptyLayout.hideEmpty();
            mEmptyLayout.hideError();
        }
    }

    @Override
    public String getSearchWord() {
        // Trimmed, so a box holding only spaces yields an empty search word.
        return cet_search_word.getText().toString().trim();
    }

    @Override
    public String getShopName() {
        return getIntent().getStringExtra("shop_name");
    }

    @Override
    public String getShopId() {
        return getIntent().getStringExtra("shop_id");
    }

    @Override
    public Date getBundleStartDate() {
        String startDateStr = getIntent().getStringExtra("startDate");
        // A missing or empty extra falls back to one day before now. If the page is opened without
        // dates, both the start and end dates become yesterday.
        return TextUtils.isEmpty(startDateStr) ? DateUtils.addDay(new Date(), -1) : DateUtils.parse2Date(startDateStr, DateUtils.ymd);
    }

    @Override
    public Date getBundleEndDate() {
        String endDateStr = getIntent().getStringExtra("endDate");
        return TextUtils.isEmpty(endDateStr) ? DateUtils.addDay(new Date(), -1) : DateUtils.parse2Date(endDateStr, DateUtils.ymd);
    }

    @Override
    public void onRvItemClick(ViewParent parent, View view, int position) {
        ShopSaleDishesInfo info = mAdapter.getItem(position);
        // Taps on dishes without a cost card do nothing. A tapped dish with a cost card passes its
        // id, the shop and this page's date range to the cost detail page.
        if (info != null && info.isSettingCostCard()) {
            ShopDishesSaleCostDetailActivity.startPage(this, getShopId(), getShopName(), getBundleStartDate(), getBundleEndDate(), info.getId());
        }
    }
}
