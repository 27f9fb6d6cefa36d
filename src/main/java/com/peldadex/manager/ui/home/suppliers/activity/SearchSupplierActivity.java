/*
 * Supplier search screen. Each edit of the search box sends the full text to the presenter, which
 * answers through renderSupplierList to fill the adapter and show or hide the empty message.
 * Tapping a result opens the supplier detail screen with that supplier's id. The shop name from
 * the launching intent is the toolbar title.
 */
package com.peldadex.manager.ui.home.suppliers.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.supplier.Supplier;
import com.peldadex.manager.ui.home.suppliers.adapter.SupplierSearchAdapter;
import com.peldadex.manager.ui.home.suppliers.iview.ISupplierSearchView;
import com.peldadex.manager.ui.home.suppliers.presenter.SupplierSearchPresenter;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.widget.ClearEditText;
import com.peldadex.manager.widget.EmptyLayout;

import java.util.List;

public class SearchSupplierActivity extends BasePagerActivity implements ISupplierSearchView, TextWatcher, AdapterView.OnItemClickListener {

	private EmptyLayout mEmptyLayout;
	private SupplierSearchAdapter mAdapter;
	private SupplierSearchPresenter mPresenter;

	private ClearEditText cet_search_word;
	private ListView lv_supplier_list;

	@Override
	public int setContentView() {
		return R.layout.activity_search_supplier;
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		setDefaultToolBar(getShopName(), null, null);
	}

	@Override
	protected void initViews() {
		cet_search_word = (ClearEditText) mFinder.find(R.id.cet_search_word);
		lv_supplier_list = (ListView) mFinder.find(R.id.lv_supplier_list);
		buildEmptyLayout();
	}

	@Override
	protected void setViewListener() {
		cet_search_word.addTextChangedListener(this);
		lv_supplier_list.setOnItemClickListener(this);
	}

	@Override
	protected void process() {
		mPresenter = new SupplierSearchPresenter(this);
		mAdapter = new SupplierSearchAdapter(this, R.layout.view_item_search_supplier_adapter);
		lv_supplier_list.setAdapter(mAdapter);
	}
	
	/**
	 * showEmpty asks for the empty check after the data is set. With false, the empty message is
	 * hidden whatever the adapter holds.
	 */
	@Override
	public void renderSupplierList(List<Supplier> suppliers, boolean showEmpty) {
		mAdapter.setDatas(suppliers);
		if(showEmpty){
			setEmpty();
		} else if (mEmptyLayout != null) {
			mEmptyLayout.hideEmpty();
		}
	}

	public String getShopName() {
		return getIntent().getStringExtra("shop_name");
	}

	/**
	 * Wraps the list view so the empty message can be shown over it. lv_supplier_list must already
	 * be found, which initViews does just before this call.
	 */
	protected void buildEmptyLayout() {
		mEmptyLayout = new EmptyLayout(this, lv_supplier_list);
		mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.supplier_search_empty));
	}

	/**
	 * Shows the message only when the adapter has no rows, for example a key that matches no
	 * supplier name. Otherwise it clears both the empty and the error states.
	 */
	private void setEmpty() {
		if (mAdapter != null && mEmptyLayout != null && mAdapter.isEmpty()) {
			mEmptyLayout.showEmpty();
		} else {
			mEmptyLayout.hideEmpty();
			mEmptyLayout.hideError();
		}
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return this;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Closes the soft keyboard so it does not stay open once this screen leaves the
		// foreground.
		AppUtils.hideSoftKeyboard(this);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Text changes arriving before process() has created the presenter start no search.
		if(mPresenter != null) {
			mPresenter.searchSupplier(s.toString());
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}
	
	/**
	 * 搜索结果点击
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// The clicked row's supplier id goes to the detail screen under the key supplier_id.
		Supplier supplier = mAdapter.getItem(position);
		Bundle bundle = new Bundle();
		bundle.putString("supplier_id", supplier.getId());
		startActivity(this, SupplierDetailActivity.class, bundle);
	}
}
