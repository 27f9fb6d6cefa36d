/*
 * Shows one shop category's replenishment articles as a list with select-all and participate-all
 * checkboxes, handing loading and every state change to ReplenishmentCategoryPresenter.
 * newInstance stores the shop and category ids in the arguments. initView decides from the
 * category id whether this is the all-category list and builds the adapter, and process creates
 * the presenter and asks it for the list. The presenter answers through callbacks such as
 * renderData, setCategoryParticipateView, setAllChoseView and notifyDataSetChanged, while clicks
 * and EventBus events are forwarded back to it.
 */
package com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.articlesetting.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BaseLazyFragment;
import com.peldadex.manager.bean.launched.ReplenishmentArticleInfo;
import com.peldadex.manager.external.eventbus.mylaunch.EventReplenishmentArticle;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.comm.adapter.CpxOnItemChildClickListener;
import com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.articlesetting.adapter.ReplenishmentArticleAdapter;
import com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.articlesetting.iview.IReplenishmentCategoryView;
import com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.articlesetting.presenter.ReplenishmentCategoryPresenter;
import com.peldadex.manager.utils.ArticleUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.EmptyLayout;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 智能补货分类下商品设置
 */
public class ReplenishmentCategoryFragment extends BaseLazyFragment implements
        IReplenishmentCategoryView, View.OnClickListener, CpxOnItemChildClickListener {

    private LinearLayout ll_header;
    private LinearLayout ll_footer;
    private RecyclerView rv_article_list;
    private CheckBox cb_all_select;
    private CheckBox cb_all_opera;
    private TextView tv_all_opera;
    private EmptyLayout mEmptyLayout;

    private ReplenishmentArticleAdapter mAdapter;
    private ReplenishmentCategoryPresenter presenter;
    /**
     * Derived once from the category id and given to both the adapter and the presenter, so they
     * agree on which selection flag is in use.
     */
    private boolean allCategory;

    public static ReplenishmentCategoryFragment newInstance(String shopId, String categoryId) {
        ReplenishmentCategoryFragment fragment = new ReplenishmentCategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("shop_id", shopId);
        bundle.putString("articleCategoryId", categoryId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_replenishment_category;
    }

    @Override
    protected void initView() {
        // Paired with the unregister in onDestroy; onEventMainThread receives events only while
        // the fragment is registered.
        EventBus.getDefault().register(this);
        allCategory = ArticleUtils.isAllCategory(getCategoryId());
        ll_header = (LinearLayout) mFinder.find(R.id.ll_header);
        ll_footer = (LinearLayout) mFinder.find(R.id.ll_footer);
        rv_article_list = (RecyclerView) mFinder.find(R.id.rv_article_list);
        cb_all_select = (CheckBox) mFinder.find(R.id.cb_all_select);
        cb_all_opera = (CheckBox) mFinder.find(R.id.cb_all_opera);
        tv_all_opera = (TextView) mFinder.find(R.id.tv_all_opera);
        // 1: vertical orientation
        ViewUtils.setLayoutManager(getActivity(), 1, rv_article_list, false);
        mAdapter = new ReplenishmentArticleAdapter(rv_article_list);
        // Set before the adapter is attached, so the first bind already uses the right selection
        // flag.
        mAdapter.setAllCategory(allCategory);
        rv_article_list.setAdapter(mAdapter);
        buildEmptyLayout();
    }

    protected void buildEmptyLayout() {
        // Built over the recycler view; showEmpty and showError use it only while the adapter has
        // no items.
        mEmptyLayout = new EmptyLayout(mActivity, rv_article_list);
        mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.data_empty));
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        cb_all_select.setOnClickListener(this);
        cb_all_opera.setOnClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void process() {
        // The presenter is created here, not in initView, so it stays null until process runs;
        // onResumeProcess and onEventMainThread check for that.
        presenter = new ReplenishmentCategoryPresenter(this, allCategory);
        presenter.getArticleList();
    }

    @Override
    protected void onResumeProcess() {
        super.onResumeProcess();
        // Reloads on resume only once the first load has created the presenter and while the
        // fragment is still attached.
        if (isActive() && presenter != null) {
            presenter.resumeUpdate();
        }
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onLoadFinished() {
        showEmpty();
    }

    @Override
    public void onLoadError(NetWorkError error) {
        showError(error);
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return getActivity();
    }

    @Override
    public void renderData(List<ReplenishmentArticleInfo> articleList) {
        // Replaces the whole list, then re-evaluates the empty state, so an empty result shows the
        // empty message.
        mAdapter.setDatas(articleList);
        onLoadFinished();
    }

    private void showEmpty() {
        // Shows the empty message only when the adapter has no items; otherwise any empty or error
        // message is cleared so the rows are visible.
        if (mAdapter != null && mEmptyLayout != null && mAdapter.isEmpty()) {
            mEmptyLayout.showEmpty();
        } else {
            mEmptyLayout.hideEmpty();
            mEmptyLayout.hideError();
        }
    }

    public void showError(NetWorkError msg) {
        // With no rows on screen the error takes the list's place; if rows are already shown, for
        // example after a failed refresh, they stay and the error appears as a short toast.
        if (mAdapter != null && mEmptyLayout != null && mAdapter.isEmpty()) {
            mEmptyLayout.showError(msg);
        } else {
            ToastUtils.showShort(getCpxActivity(), msg.getMsg());
        }
    }

    // 当前fragment是否为激活状态，判断fragment是否添加至Activity中
    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public String getShopId() {
        // Reads back the value stored by newInstance under the same key.
        return getArguments().getString("shop_id");
    }

    @Override
    public String getCategoryId() {
        return getArguments().getString("articleCategoryId");
    }

    @Override
    public void setCategoryParticipateView(boolean participate) {
        cb_all_opera.setChecked(participate);
        tv_all_opera.setText(StringUtils.getParticipateSwitchText(participate));
    }

    @Override
    public void setAllChoseView(boolean allChose) {
        cb_all_select.setChecked(allChose);
    }

    @Override
    public void notifyDataSetChanged() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The fragment only forwards header clicks; the presenter decides what select-all and
            // participate-all change.
            case R.id.cb_all_select:// 全选
                presenter.onAllChoseClick();
                break;
            case R.id.cb_all_opera:// 开启关闭所有选中商品的参与状态
                presenter.batchToggleItemParticipate();
                break;
        }
    }

    @Override
    public void onItemChildClick(ViewGroup parent, View childView, int position) {
        // The position comes from the adapter's child-click callback, and the two ids match those
        // registered in ReplenishmentArticleAdapter.setItemChildListener.
        ReplenishmentArticleInfo item = mAdapter.getItem(position);
        switch (childView.getId()) {
            case R.id.cb_select:// 勾选
                handleClickChose(item);
                break;
            case R.id.cb_opera:// 开启或关闭商品参与状态
                presenter.toggleItemParticipate(item);
                break;
        }
    }

    private void handleClickChose(ReplenishmentArticleInfo item) {
        // A missing item at the clicked position is ignored instead of being passed to the
        // presenter.
        if (item == null) {
            return;
        }
        presenter.onItemChoseClick(item);
    }

    public void onEventMainThread(EventReplenishmentArticle event) {
        // Events are dropped while the fragment is not added or while the isVisible or isPrepared
        // flag inherited from BaseLazyFragment is false.
        if (!isActive() || !isVisible || !isPrepared) {
            return;
        }
        if (presenter != null) {
            // Reuses the resume refresh, so a posted EventReplenishmentArticle reloads this list.
            presenter.resumeUpdate();
        }
    }

}
