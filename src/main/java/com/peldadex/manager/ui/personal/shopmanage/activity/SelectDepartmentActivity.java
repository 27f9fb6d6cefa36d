/*
 * Shows the departments of one shop as a list, lets the user pick one, and marks the current
 * department. Callers start it through startPagerForResult, which packs the shop id, the current
 * department id and the only-self flag into the intent. initViews reads the two ids back, and
 * process() creates the presenter that loads the list and receives each tapped department.
 * setDatas and onLoadError then decide between showing the list, the empty layout or a toast.
 */
package com.peldadex.manager.ui.personal.shopmanage.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewParent;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.shop.Department;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.comm.adapter.CpxOnRvItemClickListener;
import com.peldadex.manager.ui.personal.shopmanage.adapter.SelectDepartmentAdapter;
import com.peldadex.manager.ui.personal.shopmanage.iview.ISelectDepartmentView;
import com.peldadex.manager.ui.personal.shopmanage.presenter.SelectDepartmentPresenter;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.EmptyLayout;

import java.util.List;

public class SelectDepartmentActivity extends BasePagerActivity implements ISelectDepartmentView, CpxOnRvItemClickListener {

	private static final String TAG = SelectDepartmentActivity.class.getSimpleName();

	private static final String EXTRA_KEY_ONLY_SELF_DEPARTMENT = "only_self";

	public static final String EXTRA_KEY_RESULT = "result";

	private RecyclerView rv_select_store;

	private SelectDepartmentAdapter adapter;

	private SelectDepartmentPresenter mPresenter;

	private EmptyLayout mEmptyLayout;
	private String storeId;
	private String selectDepartmentId;

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public int setContentView() {
		return R.layout.activity_select_store;
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}

	/**
	 * <p>
	 * 启动选择部门的界面
	 * </p>
	 *
	 * @param departmentId 需要选择的部门id
	 * @param onlySelfDepartment               本人可操作的部门，否则全部
	 */
	public final static void startPagerForResult(Activity activity, String shopId, String departmentId, boolean onlySelfDepartment, int
			requestCode) {
		// These extra keys must match the ones read in initViews and isOnlySelfDepartment. The
		// result comes back under the given requestCode.
		Intent intent = new Intent(activity, SelectDepartmentActivity.class);
		intent.putExtra("shop_id", shopId);
		intent.putExtra("department_id",departmentId);
		intent.putExtra(EXTRA_KEY_ONLY_SELF_DEPARTMENT, onlySelfDepartment);
		AppUtils.startActivityForResult(activity, intent, requestCode);
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		setDefaultToolBar(R.string.select_department_title, -1, null);
	}

	@Override
	protected void initViews() {
		storeId = getIntent().getStringExtra("shop_id");
		selectDepartmentId = getIntent().getStringExtra("department_id");
		rv_select_store = (RecyclerView) mFinder.find(R.id.rv_select_store);
		ViewUtils.setLayoutManager(SelectDepartmentActivity.this, 1, rv_select_store, false);
		adapter = new SelectDepartmentAdapter(rv_select_store);
		// The preselected id goes to the adapter before any data arrives, so it is already in
		// place when setDatas fills the rows.
		adapter.setSelectedDepartment(getSelectDepartmentId());
		rv_select_store.setAdapter(adapter);
		buildEmptyLayout();
	}

	@Override
	protected void setViewListener() {
		adapter.setOnRvItemClickListener(this);
	}

	@Override
	protected void process() {
		// The presenter gets the shop id read in initViews, so initViews has to run first. The
		// empty layout's retry button also calls this presenter.
		mPresenter = new SelectDepartmentPresenter(SelectDepartmentActivity.this, storeId);
		mPresenter.loadDatas();
	}

	@Override
	public void setDatas(List<Department> datas) {
		adapter.setDatas(datas);
		setEmpty();
	}

	/**
	 * 创建空布局
	 */
	protected void buildEmptyLayout() {
		mEmptyLayout = new EmptyLayout(this, rv_select_store);
		mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.select_department_list_null));
		mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPresenter.loadDatas();
			}
		});
	}

	@Override
	public void onLoadError(NetWorkError error) {
		setError(error);
	}

	@Override
	public String getStoreId() {
		return storeId;
	}

	@Override
	public String getSelectDepartmentId() {
		return selectDepartmentId;
	}

	@Override
	public boolean isOnlySelfDepartment() {
		// This is read from the intent on each call, and a missing extra reads as false.
		return getIntent().getBooleanExtra(EXTRA_KEY_ONLY_SELF_DEPARTMENT, false);
	}

	private void setEmpty() {
		// A count of zero shows the empty message. Otherwise both the empty and error states are
		// cleared, so a reload that succeeds after an error brings the list back.
		if (adapter != null && mEmptyLayout != null && adapter.getItemCount() <= 0) {
			mEmptyLayout.showEmpty();
		} else {
			mEmptyLayout.hideEmpty();
			mEmptyLayout.hideError();
		}
	}

	/**
	 * 显示错误信息
	 */
	private void setError(NetWorkError msg) {
		// With no rows the error fills the list area and offers a retry. If rows are already shown
		// they stay, and the message appears only as a toast.
		if (adapter != null && mEmptyLayout != null && adapter.getItemCount() <= 0) {
			mEmptyLayout.showError(msg);
		} else {
			ToastUtils.showShort(this, msg.getMsg());
		}
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return this;
	}

	@Override
	public void onRvItemClick(ViewParent parent, View itemView, int position) {
		// The tapped row's Department is looked up by adapter position, and what the tap does is
		// decided by the presenter's clickItem.
		Department department = adapter.getItem(position);
		mPresenter.clickItem(department);
	}
}
