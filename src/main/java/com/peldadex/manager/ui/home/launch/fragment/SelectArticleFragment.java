/*
 * Shows the articles of one article type as an alphabetically indexed list and loads them only
 * once, when the page is visible to the user. Arguments from newInstance are read into fields.
 * Those fields become the getters that SelectArticleFragmentPresenter reads through
 * ISelectArticleFragmentView. The presenter hands results back through loadComplete, which fills
 * the adapter and toggles the empty-list hint. The QuickAlphabeticBar uses the adapter as its
 * section indexer to jump the ListView, and a centred TextView shows the touched letter while the
 * bar is pressed. Visibility changes and onResume either trigger the single load or just redraw
 * the adapter.
 */
package com.peldadex.manager.ui.home.launch.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BaseFragment;
import com.peldadex.manager.bean.launched.ArticleInfo;
import com.peldadex.manager.external.contacts.view.QuickAlphabeticBar;
import com.peldadex.manager.external.statistic.StatisticUtils;
import com.peldadex.manager.ui.home.launch.adapter.ArticleListAdapter;
import com.peldadex.manager.ui.home.launch.iview.ISelectArticleFragmentView;
import com.peldadex.manager.ui.home.launch.presenter.SelectArticleFragmentPresenter;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.views.EmptyLayout;

import java.util.List;

public class SelectArticleFragment extends BaseFragment implements QuickAlphabeticBar.OnQuickAlphabeticBarListener, ISelectArticleFragmentView {

	/**
	 * newInstance stores the type id under this key, and initPreProperty reads it back. The store
	 * id and approve type use the literal keys "store_id" and "approveType", which must match in
	 * both methods.
	 */
	public static final String BUNDLEKEY_TYPE_ID = "articleTypeId";
	public static final String BUNDLEKEY_ACTION = "action";
	
	private EmptyLayout mEmptyLayout;
	private ListView lv_article_list;
	private QuickAlphabeticBar quick_alphabetic_bar;
	private TextView select_char_text_view;
	private ArticleListAdapter mAdapter;
	
	private String articleTypeId;
	private String storeId;
	/**
	 * Only loadComplete sets this to true. After that, becoming visible redraws the list instead
	 * of loading it again.
	 */
	private boolean isLoadedInfo;
	private int approveType;
	private SelectArticleFragmentPresenter mPresenter;
	
	/**
	 * Packs the three values into the arguments Bundle so they survive fragment re-creation.
	 * initPreProperty unpacks them.
	 */
	public static SelectArticleFragment newInstance(String articleTypeId, int approveType, String storeId){
		SelectArticleFragment selectArticleFragment = new SelectArticleFragment();
		Bundle bundle = new Bundle();
		bundle.putString(BUNDLEKEY_TYPE_ID, articleTypeId);
		bundle.putString("store_id", storeId);
		bundle.putInt("approveType", approveType);
		selectArticleFragment.setArguments(bundle);
		return selectArticleFragment;
	}

	public SelectArticleFragment() {
		super();
		isLoadedInfo = false;
	}
	
    @Override
    protected int getLayoutId() {
    	return R.layout.fragment_select_article;
    }

	@Override
	protected void initPreProperty() {
		super.initPreProperty();
		articleTypeId  = getArguments().getString(BUNDLEKEY_TYPE_ID);
		storeId = getArguments().getString("store_id");
		// If the key is absent, the approve type falls back to 4.
		approveType = getArguments().getInt("approveType", 4);
	}

	@Override
	protected void initView() {
		lv_article_list = (ListView) mFinder.find(R.id.lv_article_list);
		quick_alphabetic_bar = (QuickAlphabeticBar) mFinder.find(R.id.quick_alphabetic_bar);
		select_char_text_view = (TextView) mFinder.find(R.id.select_char_text_view);

		// The adapter starts with no rows, and loadComplete supplies them later. The approve type
		// is set before the adapter is attached to the list.
		mAdapter = new ArticleListAdapter(null);
		mAdapter.setApproveType(approveType);
		lv_article_list.setAdapter(mAdapter);

		// The empty layout wraps lv_article_list, so it is built only after the list view has been
		// found.
		buildEmptyLayout();
	}

	@Override
	protected void setViewListener() {
		super.setViewListener();

		quick_alphabetic_bar.setAlphabeticBarListener(this);
		// This relies on mAdapter and lv_article_list already being created by initView. The bar
		// asks the adapter for section positions and scrolls the list to them.
		quick_alphabetic_bar.setSectionIndexer(mAdapter);
		quick_alphabetic_bar.setListView(lv_article_list);
	}

	@Override
	protected void process() {
		mPresenter = new SelectArticleFragmentPresenter(this);
		// The load starts here only if the page is already visible. Hidden pages wait for
		// setUserVisibleHint(true).
		if(getUserVisibleHint() && !isLoadedInfo){
			mPresenter.loadInfoFromCache();
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		mAdapter.destory();
		/**销毁数据层*/
		mPresenter.onDestory();
		DebugLog.d("SelectArticleFragment:onDestroy");
	}

	@Override
	public void onQuickAlphabeticBarDown(char selectCharacters) {
		if (select_char_text_view != null) // 屏幕中央显示的View
		{
			ViewUtils.showView(select_char_text_view);
			select_char_text_view.setText(String.valueOf(selectCharacters));
		}
	}

	@Override
	public void onQuickAlphabeticBarUp(char selectCharacters) {
		if (select_char_text_view != null)
		{
			ViewUtils.hideView(select_char_text_view);
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// This can arrive before process has created mPresenter. In that case it falls through to
		// refrush, and process starts the load later if the page is visible. Once loaded, becoming
		// visible only redraws.
		if(isVisibleToUser && !isLoadedInfo && mPresenter != null){
			mPresenter.loadInfoFromCache();
		}else{
			refrush();
		}
	}
	
	private void refrush(){
		//如果正好在最表显示,刷新
		if(getUserVisibleHint() && mAdapter != null){
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		refrush();
		// Starts page timing, which onPause ends.
		StatisticUtils.onPageStart(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		StatisticUtils.onPageEnd(this);
	}
	
	@Override
	public void loadComplete(List<ArticleInfo> articleInfoList) {
		// The page is marked as loaded even for an empty result, so an empty list is not fetched
		// again. A null or empty list shows the hint instead.
		mAdapter.setDatas(articleInfoList);
		isLoadedInfo = true;
		if(articleInfoList == null || articleInfoList.size() == 0){
			mEmptyLayout.showEmpty();
		}else{
			mEmptyLayout.hideEmpty();
		}
	}
	
	/**************************************************************************************
	 * 			内部私有化函数
	 **************************************************************************************/
	/** 创建列表为空提示 **/
	protected void buildEmptyLayout() {
		mEmptyLayout = new EmptyLayout(mActivity, lv_article_list);
		mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.select_article_page_list_empty_hint));
	}

	/**************************************************************************************
	 * 			供Presenter调用的方法
	 **************************************************************************************/
	@Override
	public int getApproveType() {
		return approveType;
	}

	@Override
	public String getArticleTypeId() {
		return articleTypeId;
	}

	@Override
	public String getStoreId() {
		return storeId;
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return mActivity;
	}

	

}
