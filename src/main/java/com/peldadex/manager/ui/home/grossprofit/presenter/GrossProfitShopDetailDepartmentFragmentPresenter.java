/*
 * Presenter for the department gross profit fragment. loadInfoFromCache, called by the fragment
 * once its tab is visible, only shows the loading indicator from BasePresenter and calls nothing
 * back on the view.
 */
package com.peldadex.manager.ui.home.grossprofit.presenter;

import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.ui.home.grossprofit.iview.IGrossProfitShopDetailDepartmentFragmentView;

/**
 * 类描述: 门店毛利报表部门列表presenter
 */
public class GrossProfitShopDetailDepartmentFragmentPresenter extends BasePresenter {
	private IGrossProfitShopDetailDepartmentFragmentView iView;
	
	public GrossProfitShopDetailDepartmentFragmentPresenter(IGrossProfitShopDetailDepartmentFragmentView iView) {
		super(iView.getCpxActivity());
		this.iView = iView;
	}
	
	/**
	 * 
	 * @Title: loadInfoFromCache
	 * @Description: 显示加载框
	 * @return void 返回类型
	 */
	public void loadInfoFromCache() {
		showLoading();
	}
}
