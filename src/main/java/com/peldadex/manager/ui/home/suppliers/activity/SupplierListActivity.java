/*
 * Shows the suppliers of one shop (intent extra "shop_id") with a search entry, an alphabetic
 * quick-index bar, and a filter panel made of supplier-type and article-category grids.
 * SupplierListPresenter holds the data and the chosen filter conditions. It renders back through
 * the ISupplierListView callbacks: renderSupplierList, fillConditions,
 * updateConditionsDataSetChange and setFilterViewStatus. The isSelected flag swaps between the
 * filter panel ll_filter and the list container fl_container, and both the toolbar back button and
 * the back key close an open panel before leaving. onDestroy clears the SupplierManager singleton.
 */
package com.peldadex.manager.ui.home.suppliers.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.launched.ArticleCategory;
import com.peldadex.manager.bean.supplier.Supplier;
import com.peldadex.manager.external.contacts.view.QuickAlphabeticBar;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.suppliers.SupplierManager;
import com.peldadex.manager.ui.home.suppliers.adapter.ArticleTypeGridAdapter;
import com.peldadex.manager.ui.home.suppliers.adapter.SupplierListAdapter;
import com.peldadex.manager.ui.home.suppliers.adapter.SupplierTypeGridAdapter;
import com.peldadex.manager.ui.home.suppliers.iview.ISupplierListView;
import com.peldadex.manager.ui.home.suppliers.presenter.SupplierListPresenter;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.EmptyLayout;

import java.util.List;

public class SupplierListActivity extends BasePagerActivity implements AdapterView.OnItemClickListener,
		QuickAlphabeticBar.OnQuickAlphabeticBarListener, ISupplierListView {

	/**
	 * True while the filter panel is showing. It is changed only by toggleFilter and mirrored as
	 * tv_filter's selected state.
	 */
	private boolean isSelected;
	private EditText et_search;
	private TextView tv_filter;
	private TextView tv_reset;
	private Button btn_complete;
	private ListView mListView;
	private QuickAlphabeticBar quick_alphabetic_bar;
	private TextView tv_select_char;
	private LinearLayout ll_filter;
	private FrameLayout fl_container;
	private GridView gridview_article_type;
	private GridView gridview_supplier_type;
	protected EmptyLayout mEmptyLayout;

	/**
	 * Shop id from the "shop_id" extra, passed to the presenter in process(). It stays null if the
	 * intent lacks it.
	 */
	private String mStoreId;
	private SupplierListPresenter mSupplierListPresenter;
	private ArticleTypeGridAdapter mArticleTypeGridAdapter;
	private SupplierTypeGridAdapter mSupplierTypeGridAdapter;
	private SupplierListAdapter mSupplierAdapter;

	public int setContentView() {
		return R.layout.activity_suppliers;
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}

	@Override
	protected void initPreProperty() {
		super.initPreProperty();
		if (getIntent() != null) {
			mStoreId = getIntent().getStringExtra("shop_id");
		}
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		// The title comes from the "shop_name" extra through getShopName.
		setDefaultToolBar(getShopName(), null, null);
		toolbar.getLeftContainertView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With the filter panel open, the toolbar back button closes the panel instead of
				// leaving the screen.
				if (ll_filter.getVisibility() == View.VISIBLE) {
					toggleFilter();
				} else {
					onBackPressed();
				}
			}
		});
	}

	@Override
	protected void initViews() {
		et_search = (EditText) mFinder.find(R.id.et_search);
		tv_filter = (TextView) mFinder.find(R.id.tv_filter);
		mListView = (ListView) mFinder.find(R.id.listview);
		quick_alphabetic_bar = (QuickAlphabeticBar) mFinder.find(R.id.quick_alphabetic_bar);
		tv_select_char = (TextView) mFinder.find(R.id.tv_select_char);
		tv_reset = (TextView) mFinder.find(R.id.tv_reset);
		btn_complete = (Button) mFinder.find(R.id.btn_complete);
		gridview_article_type = (GridView) mFinder.find(R.id.gridview_article_type);
		gridview_supplier_type = (GridView) mFinder.find(R.id.gridview_supplier_type);
		ll_filter = (LinearLayout) mFinder.find(R.id.ll_filter);
		fl_container = (FrameLayout) mFinder.find(R.id.fl_container);

		ViewUtils.showView(mListView);
		// The large letter popup stays hidden until the alphabetic bar is touched.
		ViewUtils.hideView(tv_select_char);
		buildEmptyLayout();
	}

	protected void buildEmptyLayout() {
		// Wraps mListView, so this must run after mListView is looked up in initViews.
		mEmptyLayout = new EmptyLayout(this, mListView);
		mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Retry asks the presenter again. The presenter is created in process(), so this
				// relies on process() having run.
				mSupplierListPresenter.getSupplierList();
			}
		});
	}

	@Override
	protected void setViewListener() {
		// Clicks go to the onClick override below, which first calls super. Tapping et_search
		// opens a separate search screen rather than editing here.
		tv_filter.setOnClickListener(this);
		et_search.setOnClickListener(this);
		mListView.setOnItemClickListener(this);
		quick_alphabetic_bar.setAlphabeticBarListener(this);
		tv_reset.setOnClickListener(this);
		btn_complete.setOnClickListener(this);
		// The list and both grids share one onItemClick, which tells them apart by the parent's
		// id.
		gridview_article_type.setOnItemClickListener(this);
		gridview_supplier_type.setOnItemClickListener(this);
	}

	@Override
	protected void process() {
		mSupplierListPresenter = new SupplierListPresenter(this);
		// init must precede getSupplierList so the presenter knows which shop to query.
		mSupplierListPresenter.init(mStoreId);

		mSupplierAdapter = new SupplierListAdapter(this, R.layout.view_item_supplier_adapter, mListView);
		mListView.setAdapter(mSupplierAdapter);

		mArticleTypeGridAdapter = new ArticleTypeGridAdapter(this);
		gridview_article_type.setAdapter(mArticleTypeGridAdapter);

		mSupplierTypeGridAdapter = new SupplierTypeGridAdapter(this);
		gridview_supplier_type.setAdapter(mSupplierTypeGridAdapter);

		// 快速查找定位
		quick_alphabetic_bar.setLetters(StringUtils.getFastIndexLetters(false, true));
		// The list adapter acts as the section indexer, so a touched letter maps to a list
		// position.
		quick_alphabetic_bar.setSectionIndexer(mSupplierAdapter);
		quick_alphabetic_bar.setListView(mListView);

		mSupplierListPresenter.getSupplierList();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears shared state held by the SupplierManager singleton when this screen goes away.
		SupplierManager.getInstance().clear();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.btn_complete:
				// Completing closes the panel first and then applies the chosen conditions.
				toggleFilter();
				// 点击完成确定筛选条件
				mSupplierListPresenter.filterSupplier();
				break;

			case R.id.tv_filter:
				toggleFilter();
				break;

			case R.id.et_search:
				Intent intent = new Intent(this, SearchSupplierActivity.class);
				// The search screen receives the same shop name used for this screen's title.
				intent.putExtra("shop_name", getShopName());
				startActivity(this, intent);
				break;

			case R.id.tv_reset:
				// 点击重置条件
				mSupplierListPresenter.resetConditions();
				break;

			default:
				break;
		}
	}

	public void toggleFilter() {// 显示隐藏筛选界面
		// Flips between the two states. Calling it twice restores the original layout.
		isSelected = !isSelected;
		tv_filter.setSelected(isSelected);
		if (isSelected) {
			ViewUtils.showView(ll_filter);
			ViewUtils.hideView(fl_container);
		} else {
			ViewUtils.showView(fl_container);
			ViewUtils.hideView(ll_filter);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {
			case R.id.listview:// 跳转供应商详情
				int headCount = mListView.getHeaderViewsCount();
				// Header rows count toward the click position. For example, with one header a
				// click at position 3 maps to adapter item 2.
				Supplier supplier = mSupplierAdapter.getItem(position - headCount);
				Bundle bundle = new Bundle();
				bundle.putString("supplier_id", supplier.getId());
				startActivity(this, SupplierDetailActivity.class, bundle);
				break;

			case R.id.gridview_supplier_type:
				Supplier.SupplierType supplierType = mSupplierTypeGridAdapter.getItem(position);
				// Add or remove is chosen from the item's current isChose flag. The row's checkbox
				// is then toggled directly, so the tick changes without redrawing the grid.
				if (supplierType.isChose()) {// 取消选择
					mSupplierListPresenter.removeChoseSupplierType(supplierType);
				} else {// 选择
					mSupplierListPresenter.addChoseSupplierType(supplierType);
				}
				CheckBox typeCb = (CheckBox) view.findViewById(R.id.cb_condition);
				typeCb.toggle();
				break;

			case R.id.gridview_article_type:
				ArticleCategory category = mArticleTypeGridAdapter.getItem(position);
				// Same pattern as the supplier types, but using the presenter's article-category
				// selection.
				if (category.isChose()) {// 取消选择
					mSupplierListPresenter.removeChoseArticleType(category);
				} else {// 选择
					mSupplierListPresenter.addChoseArticleType(category);
				}
				CheckBox cb = (CheckBox) view.findViewById(R.id.cb_condition);
				cb.toggle();
				break;

			default:
				break;
		}
	}

	public String getShopName() {
		// Returns null when the intent carries no "shop_name".
		return getIntent().getStringExtra("shop_name");
	}

	/**
	 * 渲染供应商数据
	 */
	@Override
	public void renderSupplierList(List<Supplier> suppliers, boolean isFilter) {
		mSupplierAdapter.setDatas(suppliers);
		// isFilter picks the empty message: a search-empty text for filtered results, a generic
		// one otherwise.
		showEmpty(isFilter);
	}

	/**
	 * 显示供应商类型数据
	 */
	@Override
	public void fillConditions(List<Supplier.SupplierType> supplierTypes, List<ArticleCategory> articleTypes) {
		mSupplierTypeGridAdapter.setDatas(supplierTypes);
		mArticleTypeGridAdapter.setDatas(articleTypes);
	}

	/**
	 * 列表数据改变
	 */
	@Override
	public void updateConditionsDataSetChange() {
		// Guards against the presenter calling this before process() has created the adapters.
		if (mSupplierTypeGridAdapter != null){
			mSupplierTypeGridAdapter.notifyDataSetChanged();
		}
		if (mArticleTypeGridAdapter != null){
			mArticleTypeGridAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 更新筛选状态
	 */
	@Override
	public void setFilterViewStatus(boolean isFilter) {
		Drawable arrow;
		if (isFilter) {
			// A blue arrow and colour mark an active filter, and grey marks none.
			arrow = ResourceUtils.getDrawable(R.drawable.blue_solid_arrow_selector);
			tv_filter.setTextColor(ResourceUtils.getColor(R.color.cpx_B1));
		} else {
			arrow = ResourceUtils.getDrawable(R.drawable.grey_solid_arrow_selector);
			tv_filter.setTextColor(ResourceUtils.getColor(R.color.cpx_D4));
		}
		// setCompoundDrawables draws using the drawable's own bounds, so they are set to its
		// minimum size first or the arrow would not show.
		arrow.setBounds(0, 0, arrow.getMinimumWidth(), arrow.getMinimumHeight());
		tv_filter.setCompoundDrawables(null, null, arrow, null);
	}

	@Override
	public void onLoadStart() {

	}

	@Override
	public void onLoading() {
		showLoading(true);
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
	public void onPermissionDenied() {
		showLoading(false);
		if (mSupplierAdapter != null) {
			// With permission denied, the list is emptied and the generic empty message is shown.
			mSupplierAdapter.setDatas(null);
		}
		showEmpty(false);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press is checked (repeat count 0). Returning without calling super
		// keeps the activity open while the panel closes.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (ll_filter.getVisibility() == View.VISIBLE) {
				toggleFilter();
				return false;
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onQuickAlphabeticBarDown(char selectCharacters) {
		if (tv_select_char != null) {
			// Shows the touched letter in the popup while the finger is down. Releasing hides it
			// again.
			ViewUtils.showView(tv_select_char);
			tv_select_char.setText(String.valueOf(selectCharacters));
		}
	}

	@Override
	public void onQuickAlphabeticBarUp(char selectCharacters) {
		if (tv_select_char != null) {
			ViewUtils.hideView(tv_select_char);
		}
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return this;
	}

	/**
	 * 显示等待界面
	 */
	private void showLoading(boolean show) {
		if (mEmptyLayout != null) {
			if (show) {
				mEmptyLayout.showLoading();

			} else {
				mEmptyLayout.hideLoading();
			}
		}
	}

	private void showEmpty(boolean isFilter) {
		if (mSupplierAdapter != null && mEmptyLayout != null && mSupplierAdapter.isEmpty()) {
			// Sets the message each time because the same layout serves both filtered and
			// unfiltered empties.
			mEmptyLayout.setEmptyMessage(isFilter ? getString(R.string.supplier_search_empty) : getString(R.string.data_empty));
			mEmptyLayout.showEmpty();
		} else {
			mEmptyLayout.hideEmpty();
			mEmptyLayout.hideError();
		}
	}

	private void showError(NetWorkError error) {
		// A load error covers the list only when it is empty. Otherwise it is toasted so the
		// existing rows remain.
		if (mSupplierAdapter != null && mEmptyLayout != null && mSupplierAdapter.isEmpty()) {
			mEmptyLayout.showError(error);
		} else {
			toast(error.getMsg());
		}
	}

}
