/*
 * Bill-detail step of sending to suppliers, before the send screen. The presenter is initialised
 * from the launching intent and reports purchase departments back through setPurchaseDepartments,
 * which fills a department grid. It also works with the supplier container exposed through the
 * view interface. The bottom button asks the presenter for the next page, every activity result is
 * forwarded to the presenter, and a SupplierEvent with isFinish set closes this screen.
 */
package com.peldadex.manager.ui.home.suppliers.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.Department;
import com.peldadex.manager.bean.eventbus.SupplierEvent;
import com.peldadex.manager.ui.home.suppliers.adapter.DepartmentGridAdapter;
import com.peldadex.manager.ui.home.suppliers.iview.ISupplierBillDetailView;
import com.peldadex.manager.ui.home.suppliers.presenter.SupplierBillDetailPresenter;
import com.peldadex.manager.views.WrapContentHeightGridView;
import com.peldadex.manager.views.toolbar.ToolBarStyle;

import java.util.List;

public class SupplierBillDetailActivity extends BasePagerActivity implements ISupplierBillDetailView {

	private SupplierBillDetailPresenter presenter;

	private LinearLayout ll_purchases;
	private WrapContentHeightGridView gridview_departments;

	private LinearLayout ll_suppliers_content;
	private DepartmentGridAdapter mDepartmentGridAdapter;

	private TextView tv_add;

	@Override
	public int setContentView() {
		return R.layout.activity_supplier_bill_detail;
	}

	@Override
	public boolean addBottomBar() {
		// The batch bottom bar is inflated against rl_base_all for layout params but attached to
		// rl_bottom; returning true reports that a bar was added.
		View bottomView = getLayoutInflater().inflate(R.layout.view_bottom_batch, rl_base_all, false);
		rl_bottom.addView(bottomView);
		return true;
	}

	@Override
	protected void initViews() {
		ll_purchases = (LinearLayout) mFinder.find(R.id.ll_purchases);
		gridview_departments = (WrapContentHeightGridView) mFinder.find(R.id.gridview_departments);
		ll_suppliers_content = (LinearLayout) mFinder.find(R.id.ll_suppliers_content);
		tv_add = (TextView) mFinder.find(R.id.tv_add);
	}

	public void onEventMainThread(SupplierEvent event) {
		// Only finishing events close the screen; other SupplierEvents are ignored here.
		if (event.isFinish)
			finish();
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		toolbar.setToolBarStyle(ToolBarStyle.LEFT_MIDDLE_STYLE);
		toolbar.getLeftView().setImageResource(R.mipmap.back_icon);
		toolbar.getTitleView().setText("发给供应商");
		toolbar.getLeftContainertView().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	@Override
	protected void setViewListener() {
		tv_add.setOnClickListener(this);
	}

	@Override
	protected void process() {
		tv_add.setText("下一步");
		// The grid adapter is attached before the presenter is created and initialised, so
		// setPurchaseDepartments already has an adapter to fill if the presenter calls back during
		// init.
		mDepartmentGridAdapter = new DepartmentGridAdapter(this);
		gridview_departments.setAdapter(mDepartmentGridAdapter);
		// Lazy creation keeps one presenter if process runs more than once.
		if (presenter == null)
			presenter = new SupplierBillDetailPresenter(this, this);
		presenter.init(getIntent());
	}

	@Override
	public void setPurchaseDepartments(List<Department> departments) {
		// A null list and an empty list both hide the whole purchases section; otherwise the
		// section is shown and the grid data replaced.
		if (departments == null || departments.size() == 0) {
			hide(ll_purchases);
		} else {
			visible(ll_purchases);
			mDepartmentGridAdapter.setDatas(departments);
		}
	}

	@Override
	public LinearLayout getSupplierContentView() {
		return ll_suppliers_content;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.tv_add) {
			// 下一步。
			presenter.nextPage();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// super runs first, then the presenter receives every result regardless of request or
		// result code and decides what to handle.
		presenter.onActivityResult(requestCode, resultCode, data);
	}

}
