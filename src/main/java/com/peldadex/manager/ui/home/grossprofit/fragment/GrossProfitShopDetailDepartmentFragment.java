/*
 * Shows one tab of a shop's gross profit report. With department id -1 it lists per-department
 * rows and hides the totals bar. With any other id it lists category rows under a totals bar of
 * income, cost, gross profit and margin. The id travels in the arguments Bundle set by
 * newInstance; initView wires both adapters to one RecyclerView but attaches only one. process
 * creates the presenter, and either process or setUserVisibleHint starts the first load once the
 * tab is visible; the presenter answers through the load-complete callbacks and the four text
 * setters.
 */
package com.peldadex.manager.ui.home.grossprofit.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BaseFragment;
import com.peldadex.manager.bean.statistic.grossprofit.ShopGrossProfitArticleCategoryInfo;
import com.peldadex.manager.bean.statistic.grossprofit.ShopGrossProfitDepartmentInfo;
import com.peldadex.manager.ui.home.grossprofit.adapter.DepartmentGrossProfitAdapter;
import com.peldadex.manager.ui.home.grossprofit.adapter.ShopGrossProfitAdapter;
import com.peldadex.manager.ui.home.grossprofit.iview.IGrossProfitShopDetailDepartmentFragmentView;
import com.peldadex.manager.ui.home.grossprofit.presenter.GrossProfitShopDetailDepartmentFragmentPresenter;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.EmptyLayout;

import java.util.List;

/**
 * 类描述: 门店毛利报表部门列表
 */
public class GrossProfitShopDetailDepartmentFragment extends BaseFragment implements IGrossProfitShopDetailDepartmentFragmentView{
	private LinearLayout layout_content, layout_bottom;
	private RecyclerView rv_gross_profit_list ;
	private TextView tv_income, tv_cost, tv_gross_profit, tv_gross_profit_percent;
	private EmptyLayout mEmptyLayout;
	private GrossProfitShopDetailDepartmentFragmentPresenter mPresenter;

	private DepartmentGrossProfitAdapter departmentAdapter;
	private ShopGrossProfitAdapter allAdapter;

	/**
	 * Set by either load-complete callback; once true, becoming visible again no longer triggers
	 * loadInfoFromCache.
	 */
	private boolean isLoadedInfo = false;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_gross_profit_department;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void initView() {
		layout_content = mFinder.find(R.id.layout_content);
		layout_bottom = mFinder.find(R.id.layout_bottom);
		rv_gross_profit_list = mFinder.find(R.id.rv_gross_profit_list);

		tv_income = mFinder.find(R.id.tv_income);
		tv_cost = mFinder.find(R.id.tv_cost);
		tv_gross_profit = mFinder.find(R.id.tv_gross_profit);
		tv_gross_profit_percent = mFinder.find(R.id.tv_gross_profit_percent);

		// Both adapters are created on the same RecyclerView so either load callback can fill its
		// own adapter, but only the one chosen below is attached.
		allAdapter = new ShopGrossProfitAdapter(rv_gross_profit_list);
		departmentAdapter = new DepartmentGrossProfitAdapter(rv_gross_profit_list);

		ViewUtils.setLayoutManager(getCpxActivity(), LinearLayoutManager.VERTICAL, rv_gross_profit_list, true);

		//区分是查看全部毛利还是部门毛利
		if(getDepartmentId().equalsIgnoreCase("-1")){//全部毛利
			// Id -1: per-department rows come through allAdapter, filled by
			// loadDepartmentInfoComplete, and the totals bar is not shown.
			rv_gross_profit_list.setAdapter(allAdapter);
			layout_bottom.setVisibility(View.GONE);
		}else{//部门毛利
			// Any other id: category rows come through departmentAdapter, filled by
			// loadCategoryInfoComplete, with the totals bar written by the four setters.
			rv_gross_profit_list.setAdapter(departmentAdapter);
			layout_bottom.setVisibility(View.VISIBLE);
		}

		// Must run before any load callback, since setEmpty uses mEmptyLayout.
		buildEmptyLayout();//空白页
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// setUserVisibleHint can arrive before process has created mPresenter, so the null check
		// skips that early call and process starts the load instead.
		if(isVisibleToUser && !isLoadedInfo && mPresenter != null){
			mPresenter.loadInfoFromCache();
		}
	}

	@Override
	protected void process() {
		mPresenter = new GrossProfitShopDetailDepartmentFragmentPresenter(this);	

		// Covers a tab that is already visible when created, since no later visibility change will
		// arrive to start the load.
		if(getUserVisibleHint() && !isLoadedInfo){
			mPresenter.loadInfoFromCache();
		}
	}

	/**
	 * @Title: newInstance
	 * @Description: 创建此Fragment
	 * @param departmentId 部门id
	 * @return GrossProfitShopDetailDepartmentFragment 返回类型
	 */
	public static GrossProfitShopDetailDepartmentFragment newInstance(String departmentId) {
		GrossProfitShopDetailDepartmentFragment fragment = new GrossProfitShopDetailDepartmentFragment();
		Bundle bundle = new Bundle();
		// The key must match the one getDepartmentId reads.
		bundle.putString("department_id", departmentId);
		fragment.setArguments(bundle);
		return fragment;
	}

	// 创建空视图控件
	protected void buildEmptyLayout() {
		mEmptyLayout = new EmptyLayout(mActivity, layout_content);
		mEmptyLayout
		.setEmptyMessage(ResourceUtils.getString(R.string.shop_gross_profit_detail_list_empty));
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return getActivity();
	}

	@Override
	public String getDepartmentId() {
		return getArguments().getString("department_id");
	}

	@Override
	public void loadCategoryInfoComplete(List<ShopGrossProfitArticleCategoryInfo> categoryList) {
		departmentAdapter.setDatas(categoryList);
		isLoadedInfo = true;
		setEmpty(categoryList);
	}

	@Override
	public void loadDepartmentInfoComplete(List<ShopGrossProfitDepartmentInfo> departmentList) {
		allAdapter.setDatas(departmentList);
		isLoadedInfo = true;
		setEmpty(departmentList);
	}

	@Override
	public void setIncome(String totalIncome) {
		// A null or empty value leaves the previous text in place rather than blanking the field;
		// the other three setters behave the same way.
		if(!TextUtils.isEmpty(totalIncome)){
			tv_income.setText(totalIncome);
		}
	}

	@Override
	public void setCost(String totalCost) {
		if(!TextUtils.isEmpty(totalCost)){
			tv_cost.setText(totalCost);
		}
	}

	@Override
	public void setGrossProfit(String grossProfit) {
		if(!TextUtils.isEmpty(grossProfit)){
			tv_gross_profit.setText(grossProfit);
		}
	}

	@Override
	public void setGrossProfitPercent(String grossProfitPercent) {
		if(!TextUtils.isEmpty(grossProfitPercent)){
			tv_gross_profit_percent.setText(grossProfitPercent);
		}
	}

	private void setEmpty(List list){
		// A null or empty list shows the empty message; the content is made INVISIBLE rather than
		// GONE, so it keeps its space in the layout.
		if(list == null || list.size() == 0){
			mEmptyLayout.showEmpty();
			layout_content.setVisibility(View.INVISIBLE);
		}else{
			mEmptyLayout.hideEmpty();
			layout_content.setVisibility(View.VISIBLE);
		}
	}
}
