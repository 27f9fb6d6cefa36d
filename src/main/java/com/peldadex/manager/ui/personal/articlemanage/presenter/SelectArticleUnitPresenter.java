/*
 * Backs a grid of the shop's article units. It loads the unit list into the view and lets the user
 * create a new unit through a dialog, after which the list is fetched again. isCommiting stops a
 * second add request from starting while one is pending; the list load is not guarded by it.
 */
package com.peldadex.manager.ui.personal.articlemanage.presenter;

import android.app.Dialog;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.ArticleUnit;
import com.peldadex.manager.external.eventbus.articlemanager.EventArticleManagerPermissionDenied;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.response.personal.ArticleUnitListResponse;
import com.peldadex.manager.ui.personal.articlemanage.iview.ISelectArticleUnitView;
import com.peldadex.manager.ui.personal.articlemanage.view.CreateArticleUnitDialog;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.TipsDialog;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

public class SelectArticleUnitPresenter extends BaseGridSelectItemPresenter<ArticleUnit> {

	private ISelectArticleUnitView mView;
	private boolean isCommiting = false;
	/**
	 * Holds the most recent list returned with status OK and is replaced on each successful load.
	 */
	private List<ArticleUnit> unitList;

	public SelectArticleUnitPresenter(ISelectArticleUnitView view) {
		super(view);
		this.mView = view;
	}

	/**
	 * A reply whose status isn't OK only toasts its message and leaves the view's list unchanged.
	 * On a network error, status 10005 also posts the permission-denied event before the toast.
	 */
	@Override
	public void getItemFromServer() {
		showLoading();
		Map<String, String> params = Param.getArticleUnitListParam(mView.getShopId());
		NetRequest<ArticleUnitListResponse> request = new NetRequest<ArticleUnitListResponse>(0, URLHelper.getShopArticleUnitListUrl(), params,
				ArticleUnitListResponse.class, new NetWorkResponse.Listener<ArticleUnitListResponse>() {

					@Override
					public void onResponse(ArticleUnitListResponse response) {
						if(response.getStatus() == StatusCode.OK){
							unitList = response.getData();
							mView.onLoadItem(unitList);
						}else{
							ToastUtils.showShort(activity, response.getMsg());
						}
						hideLoading();
					}

				}, new NetWorkResponse.ErrorListener() {

					@Override
					public void onErrorResponse(NetWorkError error) {
						hideLoading();
						if (error.getStatusCode() == (10005)) {
							EventBus.getDefault().post(new EventArticleManagerPermissionDenied());
						}
						ToastUtils.showShort(activity, error.getMsg());
					}
				});
		request.execute();
	}

	@Override
	public void onClickAdd() {
		new CreateArticleUnitDialog(activity)
		.setBtnClickListener(new CreateArticleUnitDialog.OnBtnClickListener() {
			
			@Override
			public void onConfirm(Dialog dialog, String unitName) {
				// The focus is read from the dialog before it is dismissed, so the keyboard is
				// hidden for the field that was being edited.
				hideSoftInput(dialog.getCurrentFocus());
				dialog.dismiss();
				addUnit(unitName);
			}
			
			@Override
			public void onCancel(Dialog dialog) {
				hideSoftInput(dialog.getCurrentFocus());
				dialog.dismiss();
			}
		})
		.show();
	}

	@Override
	public void onLongClickItem(ArticleUnit item) {

	}
	
	/**
	 * Posts the new unit name for the shop. Both callbacks clear isCommiting. On an error,
	 * handleError posts the permission-denied event for status 10005 and then shows the message in
	 * a one-button dialog.
	 */
	private void addUnit(String name){
		if(isCommiting){
			return;
		}
		isCommiting = true;
		
		showLoading();
		Map<String, String> params = Param.getAddArticleUnitParam(mView.getShopId(), name);
		NetRequest<BaseResponse> request = new NetRequest<BaseResponse>(1, URLHelper.getAddShopArticleUnitUrl(), params,
				BaseResponse.class, new NetWorkResponse.Listener<BaseResponse>() {

					@Override
					public void onResponse(BaseResponse response) {
						if(response.getStatus() == StatusCode.OK){
							handleAddResponse(response);
						}else{
							ToastUtils.showShort(activity, response.getMsg());
						}
						hideLoading();
						isCommiting = false;
					}

				}, new NetWorkResponse.ErrorListener() {

					@Override
					public void onErrorResponse(NetWorkError error) {
						hideLoading();
						handleError(error);
						isCommiting = false;
					}
				});
		request.execute();
	}
	
	private void handleError(NetWorkError error){
		if (error.getStatusCode() == (10005)) {
			EventBus.getDefault().post(new EventArticleManagerPermissionDenied());
		}
		final TipsDialog dialog = new TipsDialog(activity);
		dialog.setMessage(error.getMsg());
		dialog.setBackKeyBeuseed(true);
		dialog.setCancelableOnTouch(false);
		dialog.hideCancelBtn();
		dialog.setOnCommitBtnListener(R.string.i_know, new TipsDialog.MyOnClickListener() {

			@Override
			public void setOnClickListener(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	/**
	 * After a successful add, the unit list is requested again so the new unit appears in the
	 * grid.
	 */
	private void handleAddResponse(BaseResponse response){
		ToastUtils.showToast(response.getMsg());
		isCommiting = false;
		getItemFromServer();
	}

	public void hideSoftInput(View focus) {
		AppUtils.hideSoftInput(focus);
	}
}
