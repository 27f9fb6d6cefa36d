/*
 * Loads a shop's inventory drafts, deletes one after the user confirms, and opens the article page
 * to continue a draft. The fetched list is kept in inventories so a deleted draft can be removed
 * from the same list the view rendered before onDeleteSuccess is called.
 */
package com.peldadex.manager.ui.mylaunch.launch.inventory.presenter;

import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.launched.InventoryDraft;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.response.launched.InventoryDraftListResponse;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.activity.SelectInventoryArticleActivity;
import com.peldadex.manager.ui.mylaunch.launch.inventory.iview.IInventoryDraftListView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.TipsDialog;

import java.util.List;

public class InventoryDraftListPresenter extends BasePresenter {

	private IInventoryDraftListView iView;
	
	/**
	 * The same list object handed to renderDraftList; handleDeleteSuccess removes from it in
	 * place.
	 */
	private List<InventoryDraft> inventories;

	public InventoryDraftListPresenter(IInventoryDraftListView view) {
		super(view.getCpxActivity());
		this.iView = view;
	}

	/**
	 * 获取草稿箱列表
	 */
	public void getInventoryDraftList() {
		
		// No loading indicator is shown when the request starts, but hideLoading runs on both
		// outcomes; on error the view gets the error through onLoadError.
		NetRequest<InventoryDraftListResponse> request = new NetRequest<InventoryDraftListResponse>(0,
				URLHelper.getInventoryDraftListUrl(), Param.getInventoryDraftListParam(iView.getShopId()),
				InventoryDraftListResponse.class, new NetWorkResponse.Listener<InventoryDraftListResponse>() {

					@Override
					public void onResponse(InventoryDraftListResponse response) {
						hideLoading();
						handleResponse(response);
					}
				}, new NetWorkResponse.ErrorListener() {

					@Override
					public void onErrorResponse(NetWorkError error) {
						hideLoading();
						iView.onLoadError(error);
					}
				});
		request.execute();
	}

	private void handleResponse(InventoryDraftListResponse response) {
		// Replaces the kept list with the response data, renders it, then signals that loading
		// finished.
		inventories = response.getData();
		iView.renderDraftList(inventories);
		iView.onLoadFinished();
	}

	
	/**
	 * 弹出删除草稿框
	 * @param inventory
	 */
	public void showDeleteDraftDialog(final InventoryDraft inventory){

		// Cancel does nothing; only the confirm button sends the delete request.
		new TipsDialog(activity)
		.setMessage(R.string.dialog_inventory_draft_delete_msg)
		.setOnCancelBtnListener(new TipsDialog.MyOnClickListener() {
			
			@Override
			public void setOnClickListener(View v) {}
		}).setOnCommitBtnListener(new TipsDialog.MyOnClickListener(){

			@Override
			public void setOnClickListener(View v) {
				deleteInventoryDraft(inventory);
			}}).show();
	}
	
	/**
	 * 删除草稿信息
	 * @param inventory
	 */
	private void deleteInventoryDraft(final InventoryDraft inventory) {
		showLoading();

		// A failed delete only shows a toast; the kept list is left unchanged.
		NetRequest<BaseResponse> request = new NetRequest<BaseResponse>(0, URLHelper.getDeleteInventoryDraftUrl(), 
				Param.getInventoryDraftDeleteParam(inventory.getId()),
				BaseResponse.class, new NetWorkResponse.Listener<BaseResponse>() {

					@Override
					public void onResponse(BaseResponse response) {
						hideLoading();
						handleDeleteSuccess(response, inventory);
					}
				}, new NetWorkResponse.ErrorListener() {

					@Override
					public void onErrorResponse(NetWorkError error) {
						hideLoading();
						ToastUtils.showShort(activity, error.getMsg());
					}
				});
		request.execute();
	}

	private void handleDeleteSuccess(BaseResponse response, InventoryDraft inventory) {
		ToastUtils.showShort(activity, response.getMsg());
		// The server message is shown whatever the status. Removal happens only when the status is
		// OK, the kept list is non-empty and the draft is non-null. onDeleteSuccess follows the
		// remove call whether or not the draft was found.
		if (response.getStatus() == StatusCode.OK) {
			if (!CommonUtils.isEmpty(inventories) && inventory != null) {
				inventories.remove(inventory);
				iView.onDeleteSuccess();
			}
		}
	}

	/**
	 * 跳转创建页面
	 */
	public void clickInventoryDraft(InventoryDraft inventory) {
		if(inventory != null){
			// formateData is applied to the draft before it goes to the article page; a null draft
			// is passed on as it is.
			inventory.formateData();
		}
		SelectInventoryArticleActivity.startPageWithDraft(activity, iView.getShopId(), inventory);
	}

	
}
