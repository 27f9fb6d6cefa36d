/*
 * Lets the user pick a supplier for each article type belonging to expenses passed in as a JSON
 * list of expense numbers. initPreProperty reads the intent extras. process then builds the
 * presenter from that JSON, hands its chosen-supplier map to the list adapter and requests the
 * data, which returns through render into the department grid and the article type list. Tapping a
 * row opens SupplierChoseActivity for that type; the returned supplier JSON is parsed, stored
 * through putSupplier and the list refreshed. The next button logs a statistic event and defers to
 * the presenter, and a finishing SupplierEvent closes the screen.
 */
package com.peldadex.manager.ui.home.suppliers.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.Department;
import com.peldadex.manager.bean.Supplier;
import com.peldadex.manager.bean.eventbus.SupplierEvent;
import com.peldadex.manager.bean.launched.ArticleInfo;
import com.peldadex.manager.bean.launched.ArticleType;
import com.peldadex.manager.external.statistic.StatisticUtils;
import com.peldadex.manager.ui.home.suppliers.adapter.ArticleSupplierAdapter;
import com.peldadex.manager.ui.home.suppliers.adapter.DepartmentGridAdapter;
import com.peldadex.manager.ui.home.suppliers.iview.ISupplierDispatchBillView;
import com.peldadex.manager.ui.home.suppliers.presenter.SupplierDispatchBillPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 发放单据
 * 
 */
public class SupplierDispatchBillActivity extends BasePagerActivity implements AdapterView.OnItemClickListener,
		ISupplierDispatchBillView {

	/**
	 * Request code that onActivityResult matches to recognise results from the supplier picker.
	 */
	private static final int REQUEST_CODE_FOR_SUPPLIER = 1;

	private GridView gridview_departments;
	private DepartmentGridAdapter mDepartmentGridAdapter;

	private ListView listview_article_type;
	private ArticleSupplierAdapter mArticleSupplierAdapter;

	private Button btn_next;

	// 支出单号列表(JSON)
	private String mExpenseSnList;

	private SupplierDispatchBillPresenter mPresenter;

	// 上次输入的数据
	private Map<String, ArticleInfo> updataDataMap;

	@Override
	protected void initPreProperty() {
		super.initPreProperty();

		// The intent and its extras may both be absent; then the expense list and the update map
		// stay null and are passed on as null.
		if (getIntent() != null) {
			Bundle bundle = getIntent().getExtras();
			if (bundle != null) {
				mExpenseSnList = bundle.getString("expense_sn_list_json");
				// Only the Map type is checked at runtime by this cast; the key and value types
				// are not.
				updataDataMap = (Map<String, ArticleInfo>) bundle.getSerializable("article_update_info_map");
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page start and resume are reported on each resume and ended on each pause, keeping the
		// statistics calls paired.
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
		return R.layout.activity_supplier_dispatch_bill;
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		setDefalutToolBar(R.string.supplier_dispatch_bill_title, -1, null);
	}

	@Override
	public boolean addBottomBar() {
		// No shared bottom bar is added; the next action uses btn_next from this layout instead.
		return false;
	}

	@Override
	protected void initViews() {
		listview_article_type = (ListView) mFinder.find(R.id.listview_article_type);

		gridview_departments = (GridView) mFinder.find(R.id.gridview_departments);

		btn_next = (Button) mFinder.find(R.id.btn_next);

		mDepartmentGridAdapter = new DepartmentGridAdapter(this);
		gridview_departments.setAdapter(mDepartmentGridAdapter);

		mArticleSupplierAdapter = new ArticleSupplierAdapter(this);
		listview_article_type.setAdapter(mArticleSupplierAdapter);

	}

	@Override
	protected void setViewListener() {
		btn_next.setOnClickListener(this);

		listview_article_type.setOnItemClickListener(this);
	}

	@Override
	protected void process() {
		mPresenter = new SupplierDispatchBillPresenter(this, mExpenseSnList);
		// The adapter is given the presenter's chosen-supplier map before the article type list is
		// requested.
		mArticleSupplierAdapter.setChoseSupplierMap(mPresenter.getChoseSupplierMap());
		mPresenter.getArticleTypeSupplierList();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		case R.id.btn_next:
			StatisticUtils.onEvent(this, "B009_014");
			mPresenter.onNextClick();
			break;
		}
	}

	public void onEventMainThread(SupplierEvent event) {
		if (event.isFinish)
			finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ArticleType articleType = mArticleSupplierAdapter.getItem(position);
		Bundle bundle = new Bundle();
		// Despite its name, articleIds carries at most one entry: the id of the supplier currently
		// chosen for this article type, or nothing if none is chosen yet.
		ArrayList<String> articleIds = new ArrayList<String>();

		Supplier supplier = mArticleSupplierAdapter.getSupplier(articleType.getId());
		if (supplier != null) {
			articleIds.add(supplier.getId());
		}

		bundle.putInt("type", 0);

		bundle.putString("article_type_id", articleType.getId());
		bundle.putString("store_id", mPresenter.getStore().getId());
		bundle.putStringArrayList(SupplierChoseActivity.KEY_CHOSE_SUPPLIER_IDS, articleIds);
		// The picker's answer comes back with REQUEST_CODE_FOR_SUPPLIER and is handled in
		// onActivityResult.
		mPresenter.startActivityForResult(this, SupplierChoseActivity.class, bundle, REQUEST_CODE_FOR_SUPPLIER);
	}

	@Override
	public void render(List<Department> departments, List<ArticleType> articleTypes) {
		mDepartmentGridAdapter.setDatas(departments);
		mArticleSupplierAdapter.setDatas(articleTypes);
	}

	@Override
	public Map<String, ArticleInfo> getUpdateMapArticle() {
		return updataDataMap;
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return this;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK, such as the user backing out of the picker, leave the
		// current choices unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE_FOR_SUPPLIER:
				// Null data or malformed supplier JSON throws inside this block and is only
				// printed, so a bad result leaves the choices as they were.
				try {
					String articleId = data.getStringExtra("article_type_id");
					String supplierJson = data.getStringExtra("result");

					// Both the article type id and the supplier JSON must be non-empty; otherwise
					// the result is dropped without feedback.
					if (!TextUtils.isEmpty(articleId) && !TextUtils.isEmpty(supplierJson)) {
						Supplier supplier = JSON.parseObject(supplierJson, Supplier.class);
						mPresenter.putSupplier(articleId, supplier);
						// The list is redrawn after putSupplier so the row for that article type
						// reflects the new choice.
						mArticleSupplierAdapter.notifyDataSetChanged();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		}
	}
}
