/*
 * Search screen over a shop's replenishment articles, where each result's checkbox toggles whether
 * the article participates. Typing drives a debounced search: each text change cancels the pending
 * search and schedules a new one. The presenter runs the search and answers through renderData and
 * the load callbacks, while the EmptyLayout over the list shows the loading, error or no-results
 * state. The toolbar's left area and the back key both go through back, which posts
 * EventReplenishmentArticle when the presenter reports a change and then closes the screen.
 */
package com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.articlesetting.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.launched.ReplenishmentArticleInfo;
import com.peldadex.manager.external.eventbus.mylaunch.EventReplenishmentArticle;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.comm.adapter.CpxOnItemChildClickListener;
import com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.articlesetting.adapter.SearchReplenishmentArticleAdapter;
import com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.articlesetting.iview.ISearchReplenishmentArticleView;
import com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.articlesetting.presenter.SearchReplenishmentArticlePresenter;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.ClearEditText;
import com.peldadex.manager.widget.EmptyLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

import de.greenrobot.event.EventBus;

import java.util.List;

public class SearchReplenishmentArticleActivity extends BasePagerActivity implements ISearchReplenishmentArticleView,
		TextWatcher, CpxOnItemChildClickListener {

	/* 搜索 */
	public static final int MSG_SEARCH = 1;

	private SwipyRefreshLayout srl;
	private ClearEditText cet_search_word;
	private RecyclerView rv;
	private LinearLayout ll_header;

	protected EmptyLayout mEmptyLayout;
	private SearchReplenishmentArticleAdapter mAdapter;

	private SearchReplenishmentArticlePresenter mPresenter;

	/* Handler */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_SEARCH:
				mPresenter.search();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * The shop id travels as the "shop_id" extra, which getShopId reads back.
	 */
	public static void launchActivity(Activity activity, String shopId) {
		Intent intent = new Intent(activity, SearchReplenishmentArticleActivity.class);
		intent.putExtra("shop_id", shopId);
		AppUtils.startActivity(activity, intent);
	}

	@Override
	public int setContentView() {
		return R.layout.activity_search_replenishment_article;
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		setDefaultToolBar(R.string.replenishment_article_setting_title, -1, null);
		toolbar.getLeftContainertView().setOnClickListener(this);
	}

	@Override
	protected void initViews() {
		cet_search_word = mFinder.find(R.id.cet_search_word);
		ll_header = mFinder.find(R.id.ll_header);
		srl = mFinder.find(R.id.srl);
		rv = mFinder.find(R.id.rv);
		// Switches off the pull-to-refresh gesture on the refresh layout.
		srl.setEnabled(false);
		ViewUtils.setRefreshLayout(this, 1, rv, srl, false);
		mAdapter = new SearchReplenishmentArticleAdapter(rv);
		rv.setAdapter(mAdapter);
		buildEmptyLayout();
	}

	/**
	 * Placed over the refresh layout, centred at the top with a fixed top margin; its retry button
	 * reruns the presenter search.
	 */
	protected void buildEmptyLayout() {
		mEmptyLayout = new EmptyLayout(SearchReplenishmentArticleActivity.this, srl);
		mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.article_search_result_empty));
		mEmptyLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
		mEmptyLayout.setTopMargin(ResourceUtils.getDimensionPixelSize(R.dimen.inventory_search_emptylayout_marginTop));
		mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mPresenter.search();
			}
		});
	}

	@Override
	protected void setViewListener() {
		super.setViewListener();
		cet_search_word.addTextChangedListener(this);
		mAdapter.setOnItemChildClickListener(this);
	}

	@Override
	protected void process() {
		// No search runs at start; the first one comes from a text change.
		mPresenter = new SearchReplenishmentArticlePresenter(this);
	}

	@Override
	public void onLoadStart() {
		showLoading(true);
	}

	@Override
	public void onLoading() {
	}

	@Override
	public void onLoadFinished() {
		showLoading(false);
	}

	@Override
	public void onLoadError(NetWorkError error) {
		showLoading(false);
		showError(error);
	}

	@Override
	public void renderData(List<ReplenishmentArticleInfo> list, boolean isSearch) {
		mAdapter.setDatas(list);
		showEmpty(isSearch);
	}

	/*** interface ***/
	@Override
	public String getSearchKey() {
		// The key is trimmed, so a box holding only spaces gives an empty key.
		return cet_search_word.getText().toString().trim();
	}

	@Override
	public String getShopId() {
		return getIntent().getStringExtra("shop_id");
	}

	@Override
	public void notifyDataSetChanged() {
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return this;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Debounce: typing "ab" quickly queues a search after "a", cancels it on "b", and searches
		// once, 300 ms after the last keystroke. Clearing the box searches at once with no delay.
		mHandler.removeMessages(MSG_SEARCH);
		if (TextUtils.isEmpty(s)) {
			mPresenter.search();
		} else {
			mHandler.sendEmptyMessageDelayed(MSG_SEARCH, 300);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		AppUtils.hideSoftKeyboard(this);
	}

	@Override
	protected void onDestroy() {
		// Drops any queued search, so the handler does not call the presenter after the screen is
		// gone.
		mHandler.removeMessages(MSG_SEARCH);
		super.onDestroy();
	}

	public void showError(NetWorkError error) {
		if (mEmptyLayout != null) {
			mEmptyLayout.hideEmpty();
			mEmptyLayout.showError(error);
		}
	}

	/**
	 * With isSearch false both states are hidden. Otherwise the no-results message shows only when
	 * the adapter holds no items, e.g. for a key that matches nothing.
	 */
	private void showEmpty(boolean isSearch) {
		if (!isSearch) {
			mEmptyLayout.hideEmpty();
			mEmptyLayout.hideError();
		} else {
			if (mAdapter != null && mEmptyLayout != null && mAdapter.isEmpty()) {
				mEmptyLayout.hideError();
				mEmptyLayout.showEmpty();
			} else {
				mEmptyLayout.hideEmpty();
			}
		}
	}

	private void showLoading(boolean isShowLoading) {
		if (mEmptyLayout != null) {
			if (isShowLoading) {
				mEmptyLayout.showLoading();
			} else {
				mEmptyLayout.hideLoading();
			}
		}
	}

	@Override
	public void onItemChildClick(ViewGroup parent, View childView, int position) {
		// Only the cb_opera checkbox acts; it hands the tapped item to the presenter's
		// toggleItemParticipate.
		ReplenishmentArticleInfo item = mAdapter.getItem(position);
		switch (childView.getId()) {
		case R.id.cb_opera:
			mPresenter.toggleItemParticipate(item);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// rl_left is handled like the back key, so both go through the same back path.
		case R.id.rl_left:
			back();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean result = false;
		// Consumes only the down action of the back key, so back runs once per press; the up
		// action and all other keys go to the default dispatch.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			back();
			result = true;
		} else {
			result = super.dispatchKeyEvent(event);
		}
		return result;
	}

	public void back() {
		// Posts the event before closing, and only when the presenter reports a status change.
		if (mPresenter.isStatusChange()) {
			EventBus.getDefault().post(new EventReplenishmentArticle());
		}
		onBackPressed();
	}
}
