/*
 * Lists stores for the user to choose from, in a mode taken from the intent's "type" extra. Mode 1
 * uses a switch-style row layout and sends taps to the presenter's switchStore; any other value
 * uses the common layout and sends taps to clickItem. initPreProperty reads the mode, current
 * store id, article count and approve type from the intent, and the ISelectStoreView getters make
 * them available. initViews builds the adapter from the mode and the selected store. process
 * creates the SelectStorePresenter and starts the load, after which setDatas or onLoadError toggle
 * the empty layout.
 */
package com.peldadex.manager.ui.home.store.activity;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewParent;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.Store;
import com.peldadex.manager.external.statistic.StatisticUtils;
import com.peldadex.manager.ui.comm.adapter.CpxOnRvItemClickListener;
import com.peldadex.manager.ui.home.store.adapter.SelectStoreAdapter;
import com.peldadex.manager.ui.home.store.iview.ISelectStoreView;
import com.peldadex.manager.ui.home.store.presenter.SelectStorePresenter;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.views.EmptyLayout;
import com.peldadex.manager.views.GeneralListRecyclerViewDivider;

import java.util.ArrayList;
import java.util.List;

public class SelectStoreActivity extends BasePagerActivity implements ISelectStoreView, CpxOnRvItemClickListener {

	public static final String EXTRA_KEY_SELECTED_STORE_ID = "selectedStoreId";
	public static final String EXTRA_KEY_SELECTED_ARTICLE_COUNT = "articleCount";
	public static final int RESULT_CODE_CLEAR_ARTICLE = 404;
	public static final String EXTRA_KEY_APPROVE_TYPE = "approveType";

	private static final String TAG = SelectStoreActivity.class.getSimpleName();

	private SelectStorePresenter mPresenter;

	private SelectStoreAdapter adapter;

	private RecyclerView rv_select_store;

	private List<Store> mDatas = new ArrayList<Store>();

	private String selectedStoreId;

	private int selectedArticleCount;

	private EmptyLayout mEmptyLayout;

	/**
	 * Display mode from the "type" extra. 1 selects switch behaviour, and 0 is the default when
	 * the extra is missing.
	 */
	private int mType;

	private int approveType;

	@Override
	protected void onResume() {
		super.onResume();
		StatisticUtils.onPageStart(this);
		StatisticUtils.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatisticUtils.onPageEnd(this);
		StatisticUtils.onPause(this);
	}

	@Override
	public int setContentView() {
		return R.layout.activity_select_store;
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		setDefalutToolBar(R.string.select_store_title, -1, null);
	}

	@Override
	protected void initPreProperty() {
		super.initPreProperty();
		// With no intent, all four fields keep their defaults: 0 for the ints and null for the
		// store id.
		if (getIntent() != null) {
			mType = getIntent().getIntExtra("type", 0);
			selectedStoreId = getIntent().getStringExtra(EXTRA_KEY_SELECTED_STORE_ID);
			selectedArticleCount = getIntent().getIntExtra(EXTRA_KEY_SELECTED_ARTICLE_COUNT, 0);
			approveType = getIntent().getIntExtra(EXTRA_KEY_APPROVE_TYPE, 0);
		}
	}

	@Override
	protected void initViews() {
		rv_select_store = (RecyclerView) mFinder.find(R.id.rv_select_store);
		rv_select_store.setLayoutManager(new LinearLayoutManager(this));
		rv_select_store.addItemDecoration(new GeneralListRecyclerViewDivider(this, 1));
		// The mode goes to the adapter as well as choosing the row layout, so mType must already
		// be set by initPreProperty.
		adapter = new SelectStoreAdapter(rv_select_store, getItemLayoutId(), mType);
		adapter.setSelectedStore(getSelectedStoreId());
		rv_select_store.setAdapter(adapter);
		buildEmptyLayout();
	}

	/**
	 * Example: type 1 gives the switch row layout; 0, 2 or any other value falls back to the
	 * common layout.
	 */
	private int getItemLayoutId() {
		int id = R.layout.view_item_select_store_common_adapter;
		if (mType == 1) {
			id = R.layout.view_item_select_store_switch_adapter;
		}
		return id;
	}

	@Override
	protected void setViewListener() {
		adapter.setOnRvItemClickListener(this);
	}

	@Override
	protected void process() {
		// Unlike the department screen, no id is passed in. The selected store, article count and
		// approve type are reachable through this view's getters.
		mPresenter = new SelectStorePresenter(this);
		mPresenter.loadDatas();
	}

	@Override
	public void setDatas(List<Store> datas) {
		adapter.setDatas(datas);
		setEmpty();
	}

	protected void buildEmptyLayout() {
		mEmptyLayout = new EmptyLayout(this, rv_select_store);
		// Sets a store-specific text for the empty state before any data arrives.
		mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.select_store_list_null));
		mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mPresenter.loadDatas();
			}
		});
	}

	@Override
	public void onLoadError(int errorno, String message) {
		setError(message);
	}

	/**
	 * Example: an empty store list shows the custom empty message; 2 stores hide both the empty
	 * and the error views.
	 */
	private void setEmpty() {
		if (adapter != null && mEmptyLayout != null && adapter.getItemCount() <= 0) {
			mEmptyLayout.showEmpty();
		} else {
			mEmptyLayout.hideEmpty();
			mEmptyLayout.hideError();
		}
	}

	/**
	 * With no rows on screen, the error view offers a retry. With rows already listed, they are
	 * kept, and only a short toast reports the message.
	 */
	private void setError(String message) {
		if (adapter != null && mEmptyLayout != null && adapter.getItemCount() <= 0) {
			mEmptyLayout.showError();
		} else {
			ToastUtils.showShort(this, message);
		}
	}

	@Override
	public String getSelectedStoreId() {
		return selectedStoreId;
	}

	@Override
	public int getSelectedArticleCount() {
		return selectedArticleCount;
	}

	@Override
	public int getApproveType() {
		return approveType;
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return this;
	}

	@Override
	public void onRvItemClick(ViewParent parent, View itemView, int position) {
		Store data = adapter.getItem(position);
		// The same tap means different things per mode: with mType 1 the tapped store is switched
		// to, otherwise the choice goes to clickItem.
		if (mType == 1) {
			mPresenter.switchStore(data);
		} else {
			mPresenter.clickItem(data);
		}
	}
}
