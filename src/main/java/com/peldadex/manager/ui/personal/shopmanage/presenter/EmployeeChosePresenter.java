/*
 * Backs a screen for choosing an employee of one store, used to hand the admin role to another
 * employee. The employee list is read from the ShopManager cache rather than the network, then
 * sorted and rendered. transferAdmin sends the request and, on success, updates the cache, posts
 * an EmployeeUpdateEvent and closes the activity. The store id is read from the view each time it
 * is needed.
 */
package com.peldadex.manager.ui.personal.shopmanage.presenter;

import android.text.TextUtils;

import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.shop.Employee;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.external.eventbus.EmployeeUpdateEvent;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.ui.personal.shopmanage.ShopManager;
import com.peldadex.manager.ui.personal.shopmanage.iview.IEmployeeChoseView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.Collections;
import java.util.List;

public class EmployeeChosePresenter extends BasePresenter {

	private IEmployeeChoseView mEmployeeChoseView;

	public EmployeeChosePresenter(IEmployeeChoseView employeeChoseView) {
		super(employeeChoseView.getCpxActivity());
		mEmployeeChoseView = employeeChoseView;
	}

	/**
	 * The view receives null when the store id is empty, the store is not in the cache, or the
	 * store has no employee list, so renderEmployeeList must accept null. Otherwise the list is
	 * sorted with Employee.EmployeeComparator before it is rendered.
	 */
	public void getChoseEmployeeList() {
		List<Employee> employeeList = null;
		String storeId = mEmployeeChoseView.getStoreId();
		if (!TextUtils.isEmpty(storeId)) {
			Shop shop = ShopManager.getInstance().findStoreById(storeId);
			employeeList = shop != null ? shop.getEmployeeList() : null;
			if (employeeList != null) {
				Collections.sort(employeeList, new Employee.EmployeeComparator());
			}
		}
		mEmployeeChoseView.renderEmployeeList(employeeList);
	}

	/**
	 * 转让管理员
	 * 
	 * @param tarUserId
	 *            被转让的对象
	 */
	public void transferAdmin(final String orgUserId, final String tarUserId) {
		// Only tarUserId is sent to the server. orgUserId is used only afterwards, to update the
		// local cache.
		showLoading();
		new NetRequest<BaseResponse>(1, URLHelper.getTransferAdminUrl(mEmployeeChoseView.getStoreId()), Param
				.getTransferAdminParam(tarUserId), BaseResponse.class, new NetWorkResponse.Listener<BaseResponse>() {

			@Override
			public void onResponse(BaseResponse response) {
				hideLoading();
				handleTransferAdmin(response, orgUserId, tarUserId);
			}
		}, new NetWorkResponse.ErrorListener() {

			@Override
			public void onErrorResponse(NetWorkError error) {
				hideLoading();
				ToastUtils.showShort(activity, error.getMsg());
			}
		}).execute();
	}

	/**
	 * 转让管理员返回结果处理
	 * 
	 * @param baseVo
	 *            转让管理员的返回结果
	 * @param tarId
	 *            转让的目标员工
	 */
	public void handleTransferAdmin(BaseResponse baseVo, String orgId, String tarId) {
		// The server message is toasted for every status.
		ToastUtils.showShort(activity, baseVo.getMsg());
		if (baseVo.getStatus() == StatusCode.OK) {
			ShopManager.getInstance().transferAdmin(mEmployeeChoseView.getStoreId(), orgId, tarId);
			EventBus.getDefault().post(new EmployeeUpdateEvent(false));
			// The activity closes only on success. After a refused transfer the screen stays open
			// so another choice can be made.
			activity.finish();
		}
	}
}
