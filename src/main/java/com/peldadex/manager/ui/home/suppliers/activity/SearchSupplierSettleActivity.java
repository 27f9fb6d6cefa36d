/*
 * Searches supplier settlements within a date range. Each edit of the search box sends the whole
 * text to the presenter, which fills the adapter through renderSupplierSettleList and can ask for
 * the empty check. initPreProperty reads the shop id and date range from the launching intent, and
 * they are passed on unchanged when a row is tapped, opening the settlement detail for that
 * supplier. The shop name extra is the toolbar title.
 */
package com.peldadex.manager.ui.home.suppliers.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.supplier.Supplier;
import com.peldadex.manager.bean.supplier.SupplierSettle;
import com.peldadex.manager.ui.home.permission.activity.HomePermissionCloseableBasePageActivity;
import com.peldadex.manager.ui.home.suppliers.adapter.SupplierSettleAdapter;
import com.peldadex.manager.ui.home.suppliers.iview.ISupplierSettleSearchView;
import com.peldadex.manager.ui.home.suppliers.presenter.SupplierSettleSearchPresenter;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.widget.ClearEditText;
import com.peldadex.manager.widget.EmptyLayout;

import java.util.Date;
import java.util.List;

/**
 * 供应商账款搜索结果
 */
public class SearchSupplierSettleActivity extends HomePermissionCloseableBasePageActivity implements ISupplierSettleSearchView, AdapterView.OnItemClickListener, TextWatcher {

	private EmptyLayout mEmptyLayout;
	private SupplierSettleAdapter mAdapter;
	private SupplierSettleSearchPresenter mPresenter;

	private ClearEditText cet_search_word;
	private ListView lv_article_list;
	
	private String shopId;
	private Date startDate;
	private Date endDate;
	
	/**
	 * Starts this screen with the date range as serializable extras under startDate and endDate,
	 * the keys initPreProperty reads back.
	 */
	public static final void launchActivity(Activity activity, String supplierId, String supplierName, Date startDate, Date endDate) {
		Intent intent = new Intent(activity,SearchSupplierSettleActivity.class);
		intent.putExtra("startDate", startDate);
		intent.putExtra("endDate", endDate);
		AppUtils.startActivity(activity, intent);
	}
	
	@Override
	public int setContentView() {
		return R.layout.activity_pa_search_article;
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		setDefaultToolBar(getShopName(), null,null);
	}
	
	@Override
	protected void initPreProperty() {
		super.initPreProperty();
		if(getIntent() != null) {
			shopId = getIntent().getStringExtra("shop_id");
			startDate = (Date) getIntent().getSerializableExtra("startDate");
			endDate = (Date) getIntent().getSerializableExtra("endDate");
			// A missing date becomes the current moment, so the detail screen still receives a
			// non-null date. With neither extra set, the range starts and ends at the time the
			// screen opened.
			if(startDate == null) {
				startDate = new Date();
			}
			if(endDate == null) {
				endDate = new Date();
			}
		}
	}

	@Override
	protected void initViews() {
		cet_search_word = (ClearEditText) mFinder.find(R.id.et_search);
		lv_article_list = (ListView) mFinder.find(R.id.lv_article_list);
		
		// The adapter is attached here, before the presenter exists, so setEmpty and onItemClick
		// can read it once results arrive.
		mAdapter = new SupplierSettleAdapter(this);
		lv_article_list.setAdapter(mAdapter);
		
		buildEmptyLayout();
	}

	@Override
	protected void setViewListener() {
		cet_search_word.addTextChangedListener(this);
		lv_article_list.setOnItemClickListener(this);
	}

	@Override
	protected void process() {
		mPresenter = new SupplierSettleSearchPresenter(this);
	}
	
	@Override
	public void renderSupplierSettleList(List<SupplierSettle> control, boolean showEmpty) {
		mAdapter.setDatas(control);
		if(showEmpty){
			setEmpty();
		}else if (mEmptyLayout != null) {
			mEmptyLayout.hideEmpty();
		}
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return this;
	}

	public String getShopName() {
		return getIntent().getStringExtra("shop_name");
	}

	protected void buildEmptyLayout() {
		mEmptyLayout = new EmptyLayout(this, lv_article_list);
		mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.supplier_search_empty));
	}

	private void setEmpty() {
		if (mAdapter != null && mEmptyLayout != null && mAdapter.isEmpty()) {
			mEmptyLayout.showEmpty();
		} else {
			mEmptyLayout.hideEmpty();
			mEmptyLayout.hideError();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Every keystroke runs a new search with the full text; typing "ab" searches "a" and then
		// "ab". Nothing runs until process() has created the presenter.
		if (mPresenter != null) {
			mPresenter.searchSupplier(s.toString());
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Closes the soft keyboard when the screen leaves the foreground.
		AppUtils.hideSoftKeyboard(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// The adapter item is read as a Supplier. Its id and name go to the detail screen along
		// with the shop id and date range taken from the intent.
		Supplier supplier = mAdapter.getItem(position);
		SupplierSettleDetailActivity.launchActivity(this, shopId, supplier.getId(), supplier.getName(), startDate, endDate);
	}
}
