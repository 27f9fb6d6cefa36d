/*
 * Drives a department list screen for one shop: it fetches the departments over the network,
 * stores them in the shared DepartmentManager and hands them to the view. Deleting and renaming a
 * department each start from a dialog, show a loading indicator while the request runs, and on
 * success update the DepartmentManager cache and post a DepartmentEvent on EventBus so other
 * subscribers can refresh. The shop id given to the constructor is the key for both the list URL
 * and the cache entry. Load failures go to the view's onLoadError, while edit failures only show a
 * short toast.
 */
package com.peldadex.manager.ui.personal.shopmanage.presenter;

import android.app.Dialog;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.shop.Department;
import com.peldadex.manager.external.eventbus.DepartmentEvent;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.response.shop.DepartmentListResponse;
import com.peldadex.manager.ui.personal.shopmanage.DepartmentManager;
import com.peldadex.manager.ui.personal.shopmanage.iview.IDepartmentListView;
import com.peldadex.manager.ui.personal.shopmanage.view.DepartmentEditDialog;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.TipsDialog;

import de.greenrobot.event.EventBus;

public class DepartmentListPresenter extends BasePresenter {

	/**
	 * Shared singleton cache. This presenter writes to it after each successful fetch, delete or
	 * rename.
	 */
	private DepartmentManager mDepartmentManager;

	private IDepartmentListView mDepartmentListView;

	private String mShopId;

	public DepartmentListPresenter(IDepartmentListView departmentListView, String shopId) {
		// The activity comes from the view and is passed to BasePresenter; the inherited activity
		// is then used for toasts and dialogs.
		super(departmentListView.getCpxActivity());
		mDepartmentManager = DepartmentManager.getInstance();
		mDepartmentListView = departmentListView;
		mShopId = shopId;
	}

	/**
	 * 获取部门列表
	 */
	public void getDepartmentList() {
		// No loading indicator is shown for this fetch. Success goes to handleGetDepartmentList,
		// and any NetWorkError goes straight to the view.
		new NetRequest<DepartmentListResponse>(0, URLHelper.getDepartmentListUrl(mShopId), Param
				.getCommonParams(), DepartmentListResponse.class, new NetWorkResponse.Listener<DepartmentListResponse>() {

			@Override
			public void onResponse(DepartmentListResponse response) {
				handleGetDepartmentList(response);
			}
		}, new NetWorkResponse.ErrorListener() {

			@Override
			public void onErrorResponse(NetWorkError error) {
				mDepartmentListView.onLoadError(error);
			}
		}).execute();
	}

	public void handleGetDepartmentList(DepartmentListResponse response) {
		// Only StatusCode.OK has any effect. The cache is written before rendering, so the manager
		// holds the same list the view shows. Any other status leaves the view as it was and does
		// not call onLoadFinished.
		if (response.getStatus() == StatusCode.OK) {
			mDepartmentManager.putDepartmentList(mShopId, response.getData());
			mDepartmentListView.renderDepartmentList(response.getData());
			mDepartmentListView.onLoadFinished();
		}
	}

	/**
	 * 删除部门
	 */
	public void deleteDepartment(final Department department) {
		// Both callbacks hide the indicator first, so it is dismissed whether the request succeeds
		// or fails.
		showLoading();
		// The URL uses the department's own shop id, not mShopId.
		new NetRequest<BaseResponse>(3, URLHelper.getDeleteDepartmentUrl(department.getShopId()), Param
				.getDepartmentDeleteParam(department.getId()), BaseResponse.class, new NetWorkResponse.Listener<BaseResponse>() {

			@Override
			public void onResponse(BaseResponse response) {
				hideLoading();
				handleDeleteDepartment(response, department);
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
	 * 删除部门结果处理
	 * 
	 * @param response
	 *            返回值
	 */
	private void handleDeleteDepartment(BaseResponse response, Department department) {
		// The server message is toasted whatever the status, so a refused delete still gives
		// feedback.
		ToastUtils.showShort(activity, response.getMsg());
		if (response.getStatus() == StatusCode.OK) {
			// The cache is changed before the event is posted, so subscribers that read
			// DepartmentManager already see the removal.
			mDepartmentManager.deleteDepartment(department);
			EventBus.getDefault().post(new DepartmentEvent(1));
		}
	}

	/**
	 * 弹出删除部门对话框
	 */
	public void showDeleteDepartmentDialog(final Department department) {
		// The cancel listener does nothing, so no request is sent unless the user confirms.
		new TipsDialog(activity).setMessage(R.string.dialog_department_delete_msg)
				.setOnCancelBtnListener(new TipsDialog.MyOnClickListener() {

					@Override
					public void setOnClickListener(View view) {

					}
				}).setOnCommitBtnListener(new TipsDialog.MyOnClickListener() {

					@Override
					public void setOnClickListener(View view) {
						deleteDepartment(department);
					}
				}).show();
	}

	/**
	 * 弹出修改部门名字的对话框
	 */
	public void showModifyDepartmentDialog(final Department department) {
		// Both buttons hide the soft keyboard through the dialog's focused view before dismissing
		// it. Confirm then passes the typed name on. The dialog is prefilled with the current
		// name.
		new DepartmentEditDialog(activity).setBtnClickListener(new DepartmentEditDialog.OnBtnClickListener() {

			@Override
			public void onConfirm(Dialog dialog, String name) {
				AppUtils.hideSoftInput(dialog.getCurrentFocus());
				dialog.dismiss();
				modifyDepartment(department, name);
			}

			@Override
			public void onCancel(Dialog dialog) {
				AppUtils.hideSoftInput(dialog.getCurrentFocus());
				dialog.dismiss();
			}
		}).setDepartmentName(department.getName()).show();
	}

	/**
	 * 修改部门名称
	 */
	public void modifyDepartment(Department department, String name) {
		// If the name is unchanged, there is no request, no loading indicator and no toast. For
		// example, "Sales" to "Sales" returns silently. The comparison is case-sensitive, so
		// "sales" to "Sales" still sends a request.
		if (!name.equals(department.getName())) {
			// A separate Department carrying only name, shop id and id is sent, so the passed
			// object keeps its old name if the request fails. On success, this copy is what
			// reaches the cache.
			final Department newDepartment = new Department();
			newDepartment.setName(name);
			newDepartment.setShopId(department.getShopId());
			newDepartment.setId(department.getId());
			showLoading();
			new NetRequest<BaseResponse>(1, URLHelper.getDepartmentUpdateUrl(), Param
					.getDepartmentSetNameParam(newDepartment), BaseResponse.class, new NetWorkResponse.Listener<BaseResponse>() {

				@Override
				public void onResponse(BaseResponse response) {
					hideLoading();
					handleUpdateDepartmentName(response, newDepartment);
				}
			}, new NetWorkResponse.ErrorListener() {

				@Override
				public void onErrorResponse(NetWorkError error) {
					hideLoading();
					ToastUtils.showShort(activity, error.toString());
				}
			}).execute();
		}
	}

	/**
	 * 设置部门名称结果处理
	 */
	private void handleUpdateDepartmentName(BaseResponse response, Department department) {
		// The toast is shown for every status, as it is for deletion.
		ToastUtils.showShort(activity, response.getMsg());
		if (response.getStatus() == StatusCode.OK) {
			// 修改部门成功，更新部门列表
			DepartmentManager.getInstance().updateDepartmentName(department);
			EventBus.getDefault().post(new DepartmentEvent(2));
		}
	}

}
