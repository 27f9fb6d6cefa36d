/*
 * Shows one category's replenishment dishes in a ListView with an alphabet quick-jump bar. The
 * category id comes through newInstance's arguments. initView creates the adapter that
 * setViewListener then hands to the bar, so initView must run first. Loading waits until the
 * fragment is visible: loadInfoFromCache is requested from process or setUserVisibleHint, and the
 * result arrives in loadComplete, which sets isLoadedInfo so no second load is requested.
 * Cart-edit events and onResume only redraw rows while the fragment is visible, because rows read
 * their counts from the shared cache.
 */
package com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.selectreplenishmentdishes.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BaseFragment;
import com.peldadex.manager.bean.launched.ReplenishmentDishesInfo;
import com.peldadex.manager.external.contacts.view.QuickAlphabeticBar;
import com.peldadex.manager.external.eventbus.mylaunch.EventArticleCartEditChange;
import com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.selectreplenishmentdishes.adapter.SelectReplenishmentDishesAdapter;
import com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.selectreplenishmentdishes.iview.ISelectReplenishmentDishesFragmentView;
import com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.selectreplenishmentdishes.presenter.SelectReplenishmentDishesFragmentPresenter;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.EmptyLayout;

import de.greenrobot.event.EventBus;

import java.util.List;

public class SelectReplenishmentDishesFragment extends BaseFragment implements QuickAlphabeticBar.OnQuickAlphabeticBarListener, ISelectReplenishmentDishesFragmentView {

    private QuickAlphabeticBar quick_alphabetic_bar;
    private ListView lv_article_list;
    private TextView select_char_text_view;
    private LinearLayout layout_title;
    private SelectReplenishmentDishesAdapter mAdapter;
    private String dishesCategoryId;
    private EmptyLayout mEmptyLayout;
    private SelectReplenishmentDishesFragmentPresenter mPresenter;
    /**
     * Becomes true in loadComplete, even for an empty result, and blocks further loads.
     */
    private boolean isLoadedInfo = false;

    /**
     * The "articleCategoryId" key must match the one read in initPreProperty.
     */
    public static SelectReplenishmentDishesFragment newInstance(String categoryId) {
        SelectReplenishmentDishesFragment fragment = new SelectReplenishmentDishesFragment();
        Bundle bundle = new Bundle();
        bundle.putString("articleCategoryId", categoryId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_select_replenishment_dishes;
    }

    @Override
    protected void initPreProperty() {
        super.initPreProperty();
        Bundle arguments = getArguments();
        // Assumes arguments exist, which only holds for instances built with newInstance.
        dishesCategoryId = arguments.getString("articleCategoryId");
    }

    @Override
    protected void initView() {
        layout_title = (LinearLayout) mFinder.find(R.id.layout_title);
        lv_article_list = (ListView) mFinder.find(R.id.lv_article_list);
        quick_alphabetic_bar = (QuickAlphabeticBar) mFinder.find(R.id.quick_alphabetic_bar);
        select_char_text_view = (TextView) mFinder.find(R.id.select_char_text_view);
        mAdapter = new SelectReplenishmentDishesAdapter(getCpxActivity());
        lv_article_list.setAdapter(mAdapter);
        buildEmptyLayout();
        // Paired with unregister in onDestroy; onEventMainThread is the receiving method.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        quick_alphabetic_bar.setAlphabeticBarListener(this);
        // Letter taps on the bar resolve to list positions through the adapter's
        // getPositionForSection.
        quick_alphabetic_bar.setSectionIndexer(mAdapter);
        quick_alphabetic_bar.setListView(lv_article_list);
    }

    @Override
    protected void process() {
        mPresenter = new SelectReplenishmentDishesFragmentPresenter(this);
        // setUserVisibleHint can fire before the presenter exists and skip loading, so this
        // repeats the check once the presenter is created.
        if(getUserVisibleHint() && ! isLoadedInfo){
            mPresenter.loadInfoFromCache();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mAdapter.destory();
        mPresenter.onDestory();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shows the pressed letter in the overlay; the null check covers calls before initView.
     */
    @Override
    public void onQuickAlphabeticBarDown(char selectCharacters) {
        if (select_char_text_view == null) {
            return;
        }
        ViewUtils.showView(select_char_text_view);
        select_char_text_view.setText(String.valueOf(selectCharacters));
    }

    @Override
    public void onQuickAlphabeticBarUp(char selectCharacters) {
        if (select_char_text_view == null) {
            return;
        }
        ViewUtils.hideView(select_char_text_view);
    }

    /**
     * Loads on the first visible call that has a presenter; any other call goes to refrush, which
     * redraws only when visible. A tab shown again after loading therefore repaints and picks up
     * counts cached elsewhere.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !isLoadedInfo && mPresenter != null) {
            mPresenter.loadInfoFromCache();
        } else {
            refrush();
        }
    }

    private void refrush() {
        if (getUserVisibleHint() && mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refrush();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Needs lv_article_list already found, so it runs after the finds in initView.
     */
    protected void buildEmptyLayout() {
        mEmptyLayout = new EmptyLayout(mActivity, lv_article_list);
        mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.select_article_page_list_empty_hint));
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return mActivity;
    }
    /**
     * Asks the input method service to close the keyboard attached to the given view's window.
     */
    private void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) mActivity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * EventBus delivers this on the main thread; hidden pages skip the redraw and catch up in
     * setUserVisibleHint or onResume.
     */
    public void onEventMainThread(EventArticleCartEditChange eveneArticleCartChange) {
        if (getUserVisibleHint()) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * setDatas ignores null, so a null result keeps any old rows while the empty layout is shown
     * and the title row is hidden.
     */
    @Override
    public void loadComplete(List<ReplenishmentDishesInfo> dishesInfoList) {
        mAdapter.setDatas(dishesInfoList);
        isLoadedInfo = true;
        if(dishesInfoList == null || dishesInfoList.size() == 0){
            mEmptyLayout.showEmpty();
            layout_title.setVisibility(View.GONE);
        }else{
            mEmptyLayout.hideEmpty();
            layout_title.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the id taken from the arguments; it is null until initPreProperty has run.
     */
    @Override
    public String getCategoryId() {
        return dishesCategoryId;
    }
}
