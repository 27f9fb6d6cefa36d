/*
 * Shows the articles of one category as a three-column RecyclerView grid whose section header and
 * footer rows span the full width. Its alphabet bar scrolls the grid to the section for a chosen
 * initial. Category, shop and approve type come from the arguments and are exposed, with the
 * adapter, through the view interface. The cache is loaded once, when the page is visible and the
 * presenter exists. After loadComplete stores the sectioned list, later visibility changes and
 * resumes only redraw.
 */
package com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BaseFragment;
import com.peldadex.manager.bean.launched.SectionArticleInfo;
import com.peldadex.manager.external.contacts.view.NewQuickAlphabeticBar;
import com.peldadex.manager.storage.db.entity.ArticleEntity;
import com.peldadex.manager.ui.comm.adapter.RecyclerViewMovePositionHelper;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.adapter.SelectStoreTransferArticleAdapter;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.iview.ISelectStoreTransferArticleFragmentView;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.presenter.SelectStoreTransferArticleFragmentPresenter;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.widget.EmptyLayout;

import java.util.List;

/**
 * 档口调拨－“发起”－“新建...”－“选择商品”-选择商品
 * 
 */

public class SelectStoreTransferArticleFragment extends BaseFragment implements ISelectStoreTransferArticleFragmentView, NewQuickAlphabeticBar.OnSectionSelectListener {
	private String articleCategoryId;
	private int approveType;
	private String shopId;
	
	private NewQuickAlphabeticBar quick_alphabetic_bar;
	private RecyclerView rc_article_list;
	private GridLayoutManager layoutManager;
	private SelectStoreTransferArticleAdapter mAdapter;
	private SelectStoreTransferArticleFragmentPresenter mPresenter;
	
	private EmptyLayout mEmptyLayout;
	/**
	 * True once loadComplete has run. It decides whether becoming visible loads from the cache or
	 * just redraws.
	 */
	private boolean isLoadedInfo = false;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_select_store_transfer_article;
	}
	
	/**
	 * Wraps the grid, listens to its scrolling from setViewListener on, and performs the jumps
	 * onSectionSelect requests.
	 */
	private RecyclerViewMovePositionHelper recyclerViewMovePositionHelper;
	
	public static SelectStoreTransferArticleFragment newInstance(String articleTypeId, int approveType, String shopId){
		SelectStoreTransferArticleFragment fragment = new SelectStoreTransferArticleFragment();
		Bundle bundle = new Bundle();
		bundle.putString("articleCategoryId", articleTypeId);
		bundle.putString("shop_id", shopId);
		bundle.putInt("approveType", approveType);
		fragment.setArguments(bundle);
		return fragment;
	}
	
	@Override
	protected void initPreProperty() {
		super.initPreProperty();
		articleCategoryId = getArguments().getString("articleCategoryId");
		shopId = getArguments().getString("shop_id");
		// approveType defaults to 4 when absent; the keys read here must match those written in
		// newInstance.
		approveType = getArguments().getInt("approveType", 4);
	}

	@Override
	protected void initView() {
		quick_alphabetic_bar = (NewQuickAlphabeticBar) mFinder.find(R.id.quick_alphabetic_bar);
		rc_article_list = (RecyclerView) mFinder.find(R.id.rc_article_list);
		
		layoutManager = new GridLayoutManager(getCpxActivity(), 3); 
		rc_article_list.setLayoutManager(layoutManager);  
		mAdapter = new SelectStoreTransferArticleAdapter(getCpxActivity());
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {  
            @Override  
            public int getSpanSize(int position) {  
            	// With 3 columns, a header or footer takes all 3 spans and an article takes 1, so
            	// a header at 0 fills its own row and articles 1 to 3 fill the next.
            	return mAdapter.isSectionHeaderPosition(position) || mAdapter.isSectionFooterPosition(position) ? layoutManager.getSpanCount() : 1;
            }  
        });  
		
		recyclerViewMovePositionHelper = new RecyclerViewMovePositionHelper(rc_article_list);
		
		buildEmptyLayout();
	}
	
	
	@Override
	protected void setViewListener() {
		super.setViewListener();
		// Dropping the item animator makes notifyDataSetChanged swap rows without change
		// animations.
		rc_article_list.setItemAnimator(null);
		rc_article_list.setAdapter(mAdapter);  
		quick_alphabetic_bar.setOnSectionSelectListener(this);	
		
		rc_article_list.addOnScrollListener(recyclerViewMovePositionHelper);
	}

	@Override
	protected void process() {
		mPresenter = new SelectStoreTransferArticleFragmentPresenter(this);
		if(getUserVisibleHint()){
			if(!isLoadedInfo){
				mPresenter.loadInfoFromCache();
			}
		}
	}
	
	@Override
	public void onDestroy(){
	    super.onDestroy();
	    DebugLog.d("onDestroy");
	    // Both calls are unchecked, so onDestroy relies on process and initView having run.
	    mPresenter.onDestory();
	    quick_alphabetic_bar.destory();
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if(isVisibleToUser){
			// Before process, mPresenter is null, so loading is left to process.
			if(!isLoadedInfo && mPresenter != null){
				mPresenter.loadInfoFromCache();
			}else{
				refrush();
			}
		}else{
			refrush();
		}
    	
	}
	
	private void refrush(){
		// Skips the redraw when the page is hidden or the adapter is not yet built.
		if(getUserVisibleHint() && mAdapter != null){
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
	

	
	@Override
	public void loadComplete(List<SectionArticleInfo<ArticleEntity>> articleInfoList) {
		mAdapter.setDatas(articleInfoList);
		// Even a null or empty result is marked loaded and shows the empty hint rather than being
		// fetched again.
		isLoadedInfo = true;
		
		if (articleInfoList == null || articleInfoList.size() == 0) {
            mEmptyLayout.showEmpty();
        } else {
            mEmptyLayout.hideEmpty();            
        }
	}

	protected void buildEmptyLayout(){
		mEmptyLayout = new EmptyLayout(mActivity, rc_article_list);
		mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.select_article_page_list_empty_hint));
	}

	@Override
	public int getApproveType() {
		return approveType;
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
	public SelectStoreTransferArticleAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return mActivity;
	}

	@Override
	public void onSectionSelect(String initial) {
		// A result of -1 means the presenter found no section for this initial, so the grid does
		// not move.
		int sectionPositionByInitial = mPresenter.getSectionPositionByInitial(initial);
		
		if(sectionPositionByInitial != -1){
			DebugLog.d("onSectionSelect", initial + "-" + sectionPositionByInitial);
			recyclerViewMovePositionHelper.moveToPosition(sectionPositionByInitial);
		}
	}
}
