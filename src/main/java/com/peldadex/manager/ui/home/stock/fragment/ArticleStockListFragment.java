/*
 * Shows one article type's stock for a store as an alphabetically indexed list, and opens a
 * warning dialog when a tapped article is at or below its warning level. newInstance stores the
 * ids, which initPreProperty reads back. initView builds the adapter, dialog and empty layout
 * before setViewListener wires the alphabet bar and the list. process then creates the presenter
 * and loads from cache only if the page is visible. loadComplete fills the adapter and sets
 * isLoadedInfo, so later visibility changes just redraw the list.
 */
package com.peldadex.manager.ui.home.stock.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BaseFragment;
import com.peldadex.manager.bean.ArticleStockInfo;
import com.peldadex.manager.external.contacts.view.QuickAlphabeticBar;
import com.peldadex.manager.external.statistic.StatisticUtils;
import com.peldadex.manager.ui.home.stock.adapter.ArticleStockListAdapter;
import com.peldadex.manager.ui.home.stock.iview.IArticleStockListFragmentView;
import com.peldadex.manager.ui.home.stock.presenter.ArticleStockListFragmentPresenter;
import com.peldadex.manager.ui.home.stock.view.ArticleStockWarningDialog;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.views.EmptyLayout;

import java.util.List;

public class ArticleStockListFragment extends BaseFragment implements QuickAlphabeticBar.OnQuickAlphabeticBarListener, IArticleStockListFragmentView, AdapterView.OnItemClickListener {

	private ListView lv_article_list;
	private QuickAlphabeticBar quick_alphabetic_bar;
	private TextView select_char_text_view;
	
	private ArticleStockListAdapter mAdapter;
	private ArticleStockListFragmentPresenter mPresenter;
	private ArticleStockWarningDialog warningDialog;

	private String articleTypeId, storeId;
	
	private boolean isLoadedInfo = false;
	
	private EmptyLayout mEmptyLayout;
	
	public static ArticleStockListFragment newInstance(final String articleTypeId, final String storeId){
		ArticleStockListFragment fragment = new ArticleStockListFragment();
		Bundle bundle = new Bundle();
		bundle.putString("article_type_id", articleTypeId);
		bundle.putString("store_id", storeId);
		fragment.setArguments(bundle);
		return fragment;
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_select_article;
	}
	
	@Override
	protected void initPreProperty() {
		super.initPreProperty();
		// These keys must match the ones newInstance writes into the arguments bundle.
		articleTypeId = getArguments().getString("article_type_id");
		storeId = getArguments().getString("store_id");
	}
	
	@Override
	protected void initView() {
		lv_article_list = (ListView) mFinder.find(R.id.lv_article_list);
		quick_alphabetic_bar = (QuickAlphabeticBar) mFinder.find(R.id.quick_alphabetic_bar);
		select_char_text_view = (TextView) mFinder.find(R.id.select_char_text_view);
		
		// Passing null gives the adapter an empty list, so the ListView can be attached before any
		// data arrives.
		mAdapter = new ArticleStockListAdapter(null);
		lv_article_list.setAdapter(mAdapter);
		
		warningDialog = new ArticleStockWarningDialog(getCpxActivity());
		
		buildEmptyLayout();
	}
	
	@Override
	protected void setViewListener() {
		super.setViewListener();
		quick_alphabetic_bar.setAlphabeticBarListener(this);
		// The adapter serves as the bar's SectionIndexer, so the bar can map a letter to a row
		// through getPositionForSection.
		quick_alphabetic_bar.setSectionIndexer(mAdapter);
		quick_alphabetic_bar.setListView(lv_article_list);
		lv_article_list.setOnItemClickListener(this);
	}
	
	@Override
	protected void process() {
		mPresenter = new ArticleStockListFragmentPresenter(this);
		// Loading starts here only when the page is already visible; a hidden page waits for
		// setUserVisibleHint(true), and isLoadedInfo prevents a second load.
		if (getUserVisibleHint() && !isLoadedInfo) {
			mPresenter.loadInfoFromCache();
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		mAdapter.destory();
		mPresenter.onDestory();
		warningDialog = null;
	}
	
	@Override
	public void onQuickAlphabeticBarDown(char selectCharacters) {
		if(select_char_text_view != null){
			ViewUtils.showView(select_char_text_view);
			select_char_text_view.setText(String.valueOf(selectCharacters));
		}
	}

	@Override
	public void onQuickAlphabeticBarUp(char selectCharacters) {
		if(select_char_text_view != null){
			ViewUtils.hideView(select_char_text_view);
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// This callback can arrive before process has created the presenter, hence the null check.
		// In that case, or when the page is hidden or already loaded, the list is only redrawn,
		// and only if it is visible.
		if(isVisibleToUser && !isLoadedInfo && mPresenter!=null){
			mPresenter.loadInfoFromCache();
		}else{
			refrush();
		}
	}
	
	private void refrush(){
		// mAdapter stays null until initView runs, and a page the user cannot see is not redrawn.
		if(getUserVisibleHint() && mAdapter != null){
			mAdapter.notifyDataSetChanged();
		}
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		refrush();
		//友盟页面统计
		StatisticUtils.onPageStart(this);	
	}
	
	@Override
	public void onPause() {
		super.onPause();
		//友盟页面统计
		StatisticUtils.onPageEnd(this);	
	}

	@Override
	public void loadComplete(List<ArticleStockInfo> stockInfoList) {
		mAdapter.setDatas(stockInfoList);
		// The flag is set even for an empty result, so becoming visible again does not reload from
		// cache.
		isLoadedInfo = true;
		if(stockInfoList==null || stockInfoList.size()==0){
			mEmptyLayout.showEmpty();
		}else{
			mEmptyLayout.hideEmpty();
		}
	}
	
	protected void buildEmptyLayout() {
		// The empty message is attached to the article list and is shown or hidden by loadComplete
		// depending on the result size.
		mEmptyLayout = new EmptyLayout(mActivity, lv_article_list);
		mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.select_article_page_list_empty_hint));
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


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only articles flagged by getWarningStatus open the dialog and record the click event;
		// taps on other rows do nothing.
		if(getWarningStatus(position)){
			ArticleStockInfo info = mAdapter.getItem(position);
			// One dialog instance is reused for every tap and refilled with the tapped article;
			// confirming just dismisses it.
			warningDialog.setInfo(info).setBtnClickListener(new ArticleStockWarningDialog.OnBtnClickListener() {
				@Override
				public void onConfirm(Dialog dialog) {
					dialog.dismiss();
				}
			}).show();
			//友盟统计
			umengClick();
		}
		
	}
	
	private void umengClick() {
		StatisticUtils.onEvent(mActivity, "C001_002");
	}

	/**
	 * 获取某个位置 物品的预警状态
	 * @param position 位置 
	 * @return true为有警示 false为没有警示
	 */
	private boolean getWarningStatus(int position) {
		ArticleStockInfo info = mAdapter.getItem(position);
		float surplus = info.getSurplus();
		float warning = info.getWarning();
		// A warning level of zero never warns. Otherwise a surplus at or below the level warns:
		// with warning 5, surplus 3 or 5 gives true and surplus 6 gives false.
		if (warning!=0 && !(surplus>warning)) {
			return true;
		}else{
			return false;
		}
	}

}
