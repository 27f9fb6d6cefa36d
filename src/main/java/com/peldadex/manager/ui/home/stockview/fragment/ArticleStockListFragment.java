/*
 * Shows one store's stock articles for one article type. The type and store come from the
 * arguments that newInstance sets. The presenter reads the list from cache at most until a load
 * succeeds, and only while the fragment is visible to the user; its loadComplete callback fills
 * the adapter and switches the empty view. Tapping a row opens a reused warning dialog for that
 * row. Confirming the dialog sends the entity id and the typed upper count back to the presenter.
 * setViewListener uses the dialog that initView creates, so initView must run first.
 */
package com.peldadex.manager.ui.home.stockview.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BaseFragment;
import com.peldadex.manager.bean.statistic.stockview.StockViewArticleInfo;
import com.peldadex.manager.storage.db.entity.ArticleStockEntity;
import com.peldadex.manager.ui.home.stockview.adapter.ArticleStockListAdapter;
import com.peldadex.manager.ui.home.stockview.iview.IArticleStockListFragmentView;
import com.peldadex.manager.ui.home.stockview.presenter.ArticleStockListFragmentPresenter;
import com.peldadex.manager.ui.home.stockview.view.ArticleStockWarningDialog;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.widget.EmptyLayout;

import java.util.List;

public class ArticleStockListFragment extends BaseFragment implements IArticleStockListFragmentView, AdapterView.OnItemClickListener {

	private ListView lv_article_list;

	private EmptyLayout mEmptyLayout;
	private ArticleStockWarningDialog warningDialog;

	private ArticleStockListAdapter mAdapter;
	private ArticleStockListFragmentPresenter mPresenter;

	private String articleTypeId;
	private String storeId;

	private boolean isLoadedInfo = false;

	/**
	 * The bundle keys "article_type_id" and "shop_id" must match the keys that initPreProperty
	 * reads back.
	 */
	public static ArticleStockListFragment newInstance(String articleTypeId, String storeId) {
		ArticleStockListFragment articleFragment = new ArticleStockListFragment();
		Bundle bundle = new Bundle();
		bundle.putString("article_type_id", articleTypeId);
		bundle.putString("shop_id", storeId);
		articleFragment.setArguments(bundle);
		return articleFragment;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_article_stock;
	}

	@Override
	protected void initPreProperty() {
		super.initPreProperty();
		// This relies on arguments set by newInstance; getArguments() has nothing to read
		// otherwise.
		articleTypeId = getArguments().getString("article_type_id");
		storeId = getArguments().getString("shop_id");
	}

	@Override
	protected void initView() {
		lv_article_list = (ListView) mFinder.find(R.id.lv_article_list);
		// The adapter starts with no data; loadComplete supplies the list later.
		mAdapter = new ArticleStockListAdapter(null);
		lv_article_list.setAdapter(mAdapter);

		// setViewListener registers its button listener on this dialog, so it has to exist before
		// that call.
		warningDialog = new ArticleStockWarningDialog(getCpxActivity());

		buildEmptyLayout();
	}

	@Override
	protected void setViewListener() {
		super.setViewListener();
		lv_article_list.setOnItemClickListener(this);

		warningDialog.setBtnClickListener(new ArticleStockWarningDialog.OnBtnClickListener() {

			@Override
			public void onConfirm(Dialog dialog, ArticleStockEntity info, String upperCount) {
				// The upper count goes to the presenter as the raw string from the dialog; the
				// dialog is closed right after the request is issued.
				mPresenter.changeUpperWarningSurplus(info.getId(), upperCount);
				dialog.dismiss();
			}

			@Override
			public void onCannel(Dialog dialog) {
				dialog.dismiss();
			}
		});
	}

	@Override
	protected void process() {
		mPresenter = new ArticleStockListFragmentPresenter(this);
		// Loads only if the page is visible now and nothing has loaded yet; otherwise
		// setUserVisibleHint starts the load when the page is shown.
		if (getUserVisibleHint() && !isLoadedInfo) {
			mPresenter.loadInfoFromCache();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the adapter and the presenter and drops the dialog reference when the fragment
		// is destroyed.
		mAdapter.destory();
		mPresenter.onDestory();
		warningDialog = null;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The pager can call this before process() has created mPresenter; in that case process()
		// does the first load itself. Hiding the page, or showing it again after a load, just
		// redraws the current rows.
		if (isVisibleToUser && !isLoadedInfo && mPresenter != null) {
			mPresenter.loadInfoFromCache();
		} else {
			refrush();
		}
	}

	private void refrush() {
		// Redraws only while visible; mAdapter is still null if this runs before initView.
		if (getUserVisibleHint()) {
			if (mAdapter != null) {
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
	public void loadComplete(List<StockViewArticleInfo> stockInfoList) {
		mAdapter.setDatas(stockInfoList);
		// The flag is set even for an empty list, so an empty result does not trigger another
		// cache read each time the page becomes visible.
		isLoadedInfo = true;
		if (stockInfoList == null || stockInfoList.size() == 0) {
			mEmptyLayout.showEmpty();
		} else {
			mEmptyLayout.hideEmpty();
		}
	}

	protected void buildEmptyLayout() {
		// The empty view is bound to the list view, and showEmpty/hideEmpty toggle between them.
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
		StockViewArticleInfo info = mAdapter.getItem(position);
		// getItem can yield null, for example when the position has no backing data, so the click
		// is ignored in that case.
		if (info != null) {
			// The same dialog instance is refilled with the tapped row's info each time.
			warningDialog.setInfo(info).show();
		}
	}

}
