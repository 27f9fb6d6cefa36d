/*
 * Lets the user narrow one shop's loss view by a display mode and by department and repository
 * selections. The root layout stays hidden until the presenter's position load finishes. A failed
 * load shows an EmptyLayout with a retry button that repeats the request. The two grids share the
 * LossPositionGridAdapter class. Tapping a single item flips that item's chose flag in place and
 * then resyncs the matching select-all checkbox from the presenter, while a select-all tap updates
 * the presenter first and then the views. The complete button hands control to the presenter's
 * onComplete.
 */
package com.peldadex.manager.ui.home.loss.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSON;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.LossPosition;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.loss.adapter.LossPositionGridAdapter;
import com.peldadex.manager.ui.home.loss.iview.ILossFilterView;
import com.peldadex.manager.ui.home.loss.presenter.LossFilterPresenter;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.EmptyLayout;

import java.util.List;

/**
 * 损耗过滤条件页面
 **/
public class LossFilterActivity
		extends BasePagerActivity
		implements
		ILossFilterView,
		RadioGroup.OnCheckedChangeListener,
		AdapterView.OnItemClickListener {

	/**
	 * 启动页面
	 * @param activity
	 * @param shopId
	 * @param shopName
	 * @param isFirst
	 * @param showType
	 * @param rPosList
	 * @param dPosList
	 * @param requestCode
	 */
	public final static void startActivityForResult(Activity activity, String shopId, String shopName, boolean isFirst, int showType, List<LossPosition> dPosList, List<LossPosition> rPosList, int requestCode) {
		// Packs the current filter into extras. Each position list travels as a fastjson string,
		// and a null list is sent as an empty string rather than being left out.
		Intent intent = new Intent(activity, LossFilterActivity.class);
		intent.putExtra("shop_id", shopId);
		intent.putExtra("shop_name", shopName);
		intent.putExtra("is_first", isFirst);
		intent.putExtra("type", showType);
		intent.putExtra("department_list", dPosList == null ? "" : JSON.toJSONString(dPosList));
		intent.putExtra("repository_list", rPosList == null ? "" : JSON.toJSONString(rPosList));
		AppUtils.startActivityForResult(activity, intent, requestCode);
	}
	/**
	 * Root content. initViews hides it, onLoadFinished reveals it, and a load error hides it again
	 * so the EmptyLayout attached to it is shown on its own.
	 */
	private LinearLayout  ll_root;
	private RadioGroup    rg_show_type;
	private CheckBox      cb_repository;
	private CheckBox      cb_department;
	private GridView      gv_repositories;
	private GridView      gv_departments;
	private Button        btn_complete;
	private LossFilterPresenter        mPresenter;

	/**
	 * The adapters hold the LossPosition objects that grid taps toggle directly; clickDepartment
	 * and clickRepository change those items before asking the presenter about the whole list.
	 */
	private LossPositionGridAdapter       mDepartmentGridAdapter;
	private LossPositionGridAdapter       mRepositoryGridAdapter;
	private EmptyLayout mEmptyLayout;
	@Override
	public int setContentView() {
		return R.layout.activity_loss_filter;
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		// The title comes from the shop_name extra that startActivityForResult puts in.
		String shopName = getIntent().getStringExtra("shop_name");
		setDefaultToolBar(shopName, null, null);
	}

	@Override
	protected void initViews() {
		ll_root = mFinder.find(R.id.ll_root);
		rg_show_type = mFinder.find(R.id.rg_show_type);
		cb_repository = mFinder.find(R.id.cb_repository);
		cb_department = mFinder.find(R.id.cb_department);
		gv_repositories = mFinder.find(R.id.gv_repositories);
		gv_departments = mFinder.find(R.id.gv_departments);
		btn_complete = mFinder.find(R.id.btn_complete);

		mDepartmentGridAdapter = new LossPositionGridAdapter(this);
		gv_departments.setAdapter(mDepartmentGridAdapter);
		mRepositoryGridAdapter = new LossPositionGridAdapter(this);
		gv_repositories.setAdapter(mRepositoryGridAdapter);
		buildEmptyLayout();
		// Stays hidden until the first successful position load, so no half-filled grids are
		// shown.
		ViewUtils.hideView(ll_root);

	}

	/**
	 * 初始化空白页
	 */
	private void buildEmptyLayout() {
		mEmptyLayout = new EmptyLayout(this, ll_root);

		mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Retry repeats the request process() issued. mPresenter exists by this point
				// because the error page is only shown from onLoadError.
				mPresenter.getPositionList();

			}
		});

	}

	@Override
	protected void setViewListener() {
		super.setViewListener();
		rg_show_type.setOnCheckedChangeListener(this);
		// The checkboxes use click listeners rather than checked-change listeners, so the
		// setChecked calls in setAllDepartmentsView and setAllRepositoriesView do not loop back
		// into the toggle logic.
		cb_department.setOnClickListener(this);
		cb_repository.setOnClickListener(this);
		gv_departments.setOnItemClickListener(this);
		gv_repositories.setOnItemClickListener(this);
		btn_complete.setOnClickListener(this);
	}

	@Override
	protected void process() {
		// The presenter exists only from here on. onCheckedChanged guards against earlier events,
		// while the other handlers assume it is set.
		mPresenter = new LossFilterPresenter(this);
		mPresenter.getPositionList();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Ignores checked-change events that fire before process() builds the presenter.
		// rb_type_date maps to type 1 and any other id to 2, the reverse of the mapping in
		// setShowTypeView.
		if (mPresenter != null) {
			mPresenter.changeShowType(checkedId == R.id.rb_type_date ? 1 : 2);
		}
	}

	@Override
	public void onClick(View v) {
		// One handler serves the complete button and both select-all checkboxes; any other id
		// falls through with no effect.
		switch (v.getId()) {
			case R.id.btn_complete:
				mPresenter.onComplete();
				break;
			case R.id.cb_repository:
				toggleAllRepository();
				break;
			case R.id.cb_department:
				toggleAllDepartment();
				break;
			default:
				break;
		}
	}

	/**
	 * 切换所有部门选中状态
	 */
	private void toggleAllDepartment() {
		// A CheckBox toggles itself before its click listener runs, so isChecked already holds the
		// state the user asked for. The presenter updates the model first, then the label and the
		// grid are refreshed.
		boolean checked = cb_department.isChecked();
		mPresenter.toggleAllDepartments(checked);
		setAllDepartmentsView(checked);
		mDepartmentGridAdapter.notifyDataSetChanged();
	}

	/**
	 * 切换所有仓库选中状态
	 */
	private void toggleAllRepository() {
		boolean checked = cb_repository.isChecked();
		mPresenter.toggleAllRepositories(checked);
		setAllRepositoriesView(checked);
		mRepositoryGridAdapter.notifyDataSetChanged();
	}

	/**
	 * 点击了某个部门
	 * @param position
	 */
	private void clickDepartment(LossPosition position) {
		// The item object itself is flipped, so the adapter redraws from the same instance. The
		// presenter is then asked whether every department is now chosen, and the select-all box
		// is synced to that answer.
		position.setChose(!position.isChose());
		mDepartmentGridAdapter.notifyDataSetChanged();
		boolean departmentAllChose = mPresenter.isDepartmentAllChose();
		setAllDepartmentsView(departmentAllChose);
	}

	/**
	 * 点击了某个仓库
	 * @param position
	 */
	private void clickRepository(LossPosition position) {
		// Same steps as clickDepartment, for the repository grid and its select-all box.
		position.setChose(!position.isChose());
		mRepositoryGridAdapter.notifyDataSetChanged();
		boolean repositoryAllChose = mPresenter.isRepositoryAllChose();
		setAllRepositoriesView(repositoryAllChose);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		LossPosition lossPosition;
		// Both grids share this listener, so the grid's view id decides which adapter supplies the
		// tapped item.
		switch (parent.getId()) {
			case R.id.gv_repositories:
				lossPosition = mRepositoryGridAdapter.getItem(position);
				clickRepository(lossPosition);
				break;
			case R.id.gv_departments:
				lossPosition = mDepartmentGridAdapter.getItem(position);
				clickDepartment(lossPosition);
				break;
			default:
				break;
		}
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return this;
	}

	@Override
	public String getShopId() {
		return getIntent().getStringExtra("shop_id");
	}

	@Override
	public void renderDepartmentList(List<LossPosition> departments) {
		// With no departments, the select-all box and the grid are hidden together. The adapter
		// still receives the list, so any items shown before are replaced.
		if (CommonUtils.isEmpty(departments)) {
			cb_department.setVisibility(View.GONE);
			gv_departments.setVisibility(View.GONE);
		}
		else {
			cb_department.setVisibility(View.VISIBLE);
			gv_departments.setVisibility(View.VISIBLE);
		}
		mDepartmentGridAdapter.setDatas(departments);
	}

	@Override
	public void renderRepositoryList(List<LossPosition> repositories) {
		// Mirrors renderDepartmentList for the repository checkbox and grid.
		if (CommonUtils.isEmpty(repositories)) {
			cb_repository.setVisibility(View.GONE);
			gv_repositories.setVisibility(View.GONE);
		}
		else {
			cb_repository.setVisibility(View.VISIBLE);
			gv_repositories.setVisibility(View.VISIBLE);
		}
		mRepositoryGridAdapter.setDatas(repositories);
	}

	/**
	 * 设置所有部门选中或者取消的视图
	 * @param checked
	 */
	@Override
	public void setAllDepartmentsView(boolean checked) {
		// Reached from this activity and through ILossFilterView. setChecked does not fire the
		// click listener, so the toggle is not repeated. The label resource follows the new state.
		cb_department.setChecked(checked);
		cb_department.setText(checked ? R.string.department_not_all_chose : R.string.department_all_chose);
	}

	/**
	 * 设置所有仓库选中或者取消的视图
	 * @param checked
	 */
	@Override
	public void setAllRepositoriesView(boolean checked) {
		cb_repository.setChecked(checked);
		cb_repository.setText(checked ? R.string.repository_not_all_chose : R.string.repository_all_chose);
	}

	/**
	 * 设置该界面是以日期还是以汇总形式显示界面
	 * @param type
	 */
	@Override
	public void setShowTypeView(int type) {
		// Type 1 selects the date button and any other value selects the gather button. check()
		// fires onCheckedChanged, which passes the type back to the presenter once it exists.
		if (type == 1) {
			rg_show_type.check(R.id.rb_type_date);
		}
		else {
			rg_show_type.check(R.id.rb_type_gather);
		}
	}

	@Override
	public void onLoadFinished() {
		// Reveal the content and clear any error page left by an earlier failed attempt.
		ViewUtils.showView(ll_root);
		mEmptyLayout.hideError();
	}

	@Override
	public void onLoadError(NetWorkError error) {
		ViewUtils.hideView(ll_root);
		mEmptyLayout.showError(error);
	}

}
