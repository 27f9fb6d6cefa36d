/*
 * Shows the articles of one category for one shop in a three-column sectioned grid, with an
 * alphabetic bar for jumping between sections. The presenter loads the list from cache, and
 * loadComplete feeds it to the adapter and toggles the empty view. The first load waits until the
 * fragment is visible and is done at most once, either from process or from setUserVisibleHint.
 * Tapping an article opens its detail page. A save-complete event reloads the list once it has
 * been loaded, and becoming visible again or resuming only redraws the current data.
 */
package com.peldadex.manager.ui.mylaunch.launch.purchasestandard.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BaseFragment;
import com.peldadex.manager.bean.PurchaseStandardArticle;
import com.peldadex.manager.bean.launched.SectionArticleInfo;
import com.peldadex.manager.external.contacts.view.NewQuickAlphabeticBar;
import com.peldadex.manager.external.eventbus.mylaunch.EventPurchaseStandardSaveComplete;
import com.peldadex.manager.ui.comm.adapter.RecyclerViewMovePositionHelper;
import com.peldadex.manager.ui.mylaunch.launch.purchasestandard.activity.PurchaseStandardEstablishArticleDetailActivity;
import com.peldadex.manager.ui.mylaunch.launch.purchasestandard.adapter.PurchaseStandardEstablishFragmentAdapter;
import com.peldadex.manager.ui.mylaunch.launch.purchasestandard.iview.IPurchaseStandardEstablishFragmentView;
import com.peldadex.manager.ui.mylaunch.launch.purchasestandard.presenter.PurchaseStandardEstablishFragmentPresenter;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.widget.EmptyLayout;

import de.greenrobot.event.EventBus;

import java.util.List;

public class PurchaseStandardEstablishFragment extends BaseFragment implements IPurchaseStandardEstablishFragmentView , NewQuickAlphabeticBar.OnSectionSelectListener,PurchaseStandardEstablishFragmentAdapter.OnItemClickListener {
    private RecyclerView rc_article_list;
    private NewQuickAlphabeticBar quick_alphabetic_bar;
    private boolean isLoadedInfo = false;
    private PurchaseStandardEstablishFragmentAdapter mAdapter;
    private PurchaseStandardEstablishFragmentPresenter mPresenter;
    private GridLayoutManager layoutManager;
    private EmptyLayout mEmptyLayout;
    private String articleCategoryId;
    private String shopId;
    private RecyclerViewMovePositionHelper recyclerViewMovePositionHelper;
    /**
     * The argument keys written here must match the ones read back in initPreProperty. Note that
     * shopId comes first in the parameter list.
     */
    public static PurchaseStandardEstablishFragment newInstance(String shopId,String categoryId) {
        PurchaseStandardEstablishFragment fragment = new PurchaseStandardEstablishFragment();
        Bundle args = new Bundle();
        args.putString("articleCategoryId",categoryId);
        args.putString("shop_id",shopId);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_purchase_standard_article_list;
    }

    @Override
    protected void initPreProperty() {
        super.initPreProperty();
        articleCategoryId=getArguments().getString("articleCategoryId");
        shopId=getArguments().getString("shop_id");
    }

    @Override
    protected void initView() {
        // Registration is paired with unregister in onDestroy. The greenrobot EventBus delivers
        // onEventMainThread events on the main thread.
        EventBus.getDefault().register(this);
        rc_article_list=(RecyclerView)mFinder.find(R.id.rc_article_list);
        quick_alphabetic_bar=(NewQuickAlphabeticBar)mFinder.find(R.id.quick_alphabetic_bar);
        layoutManager=new GridLayoutManager(getCpxActivity(),3);
        rc_article_list.setLayoutManager(layoutManager);
        mAdapter=new PurchaseStandardEstablishFragmentAdapter(getCpxActivity());
        // Section header and footer positions span all three columns, and each article takes one
        // cell.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return mAdapter.isSectionHeaderPosition(position)||mAdapter.isSectionFooterPosition(position)? layoutManager.getSpanCount():1;
            }
        });
        recyclerViewMovePositionHelper=new RecyclerViewMovePositionHelper(rc_article_list);
        buildEmptyLayout();
    }
    @Override
    protected void setViewListener() {
        super.setViewListener();
        rc_article_list.setAdapter(mAdapter);
        quick_alphabetic_bar.setOnSectionSelectListener(this);
        rc_article_list.addOnScrollListener(recyclerViewMovePositionHelper);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void process() {
        // The presenter is created here, so setUserVisibleHint calls made before this point cannot
        // load. This block covers the case where the fragment is already visible when it starts.
        mPresenter=new PurchaseStandardEstablishFragmentPresenter(this);
        if(getUserVisibleHint()){
            if(!isLoadedInfo){
                mPresenter.loadInfoFromCache();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DebugLog.d("onDestroy");
        mPresenter.onDestory();
        quick_alphabetic_bar.destory();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the fragment becomes visible and nothing has loaded yet, this loads from cache. In
        // every other case, including becoming hidden, it falls to refrush, which does nothing
        // unless the fragment is visible.
        if(isVisibleToUser&&!isLoadedInfo&&mPresenter!=null){
            mPresenter.loadInfoFromCache();
        }else {
            refrush();
        }
    }
    //刷新
    private void refrush(){
        // Only the visible page redraws, for example to show updated standard states after
        // returning from the detail page.
        if(getUserVisibleHint()){
            if(mAdapter!=null){
                mAdapter.notifyDataSetChanged();
            }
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

    @Override
    public void loadComplete(List<SectionArticleInfo<PurchaseStandardArticle>> sectionArticleList) {
        // isLoadedInfo is set even for an empty result, so later visibility changes do not reload
        // the cache again.
        mAdapter.setDatas(sectionArticleList);
        isLoadedInfo =true;
        if (sectionArticleList==null||sectionArticleList.size() == 0) {
            mEmptyLayout.showEmpty();
        }else{
            mEmptyLayout.hideEmpty();
        }
    }

    /**
     * The empty view wraps the article list and shows a fixed hint whenever a load returns no
     * sections.
     */
    protected void buildEmptyLayout() {
        mEmptyLayout = new EmptyLayout(mActivity, rc_article_list);
        mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.select_article_page_list_empty_hint));
    }

    @Override
    public String getArticleCategoryId() {
        return articleCategoryId;
    }

    @Override
    public String getShopId() {
        return shopId;
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return mActivity;
    }

    @Override
    public void onSectionSelect(String section) {
        // The presenter returns -1 when no section has that initial, and the list then stays where
        // it is.
        int positon=mPresenter.getSectionPositionByInitial(section);
        if(positon!=-1){
            DebugLog.d("onSectionSelect",section+"-"+positon);
            recyclerViewMovePositionHelper.moveToPosition(positon);
        }
    }

    @Override
    public void onClickItem(PurchaseStandardArticle entity) {
        PurchaseStandardEstablishArticleDetailActivity.startPage(mActivity,entity);
    }
    /**
     * Reloads only when a first load has already happened. Before that, the pending first load
     * will read the saved data anyway.
     */
    public void onEventMainThread(EventPurchaseStandardSaveComplete event){
        if(isLoadedInfo){
            mPresenter.loadInfoFromCache();
        }
    }
}
