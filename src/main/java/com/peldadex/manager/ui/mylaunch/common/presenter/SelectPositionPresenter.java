/*
 * Loads the position groups for a shop and returns the position the user taps to the calling
 * activity. getPositions fills the view, or passes a network error to it. clickItem decides
 * whether to return the tap at once or confirm it first, and setResult packs the choice as JSON
 * and closes the screen. One confirmation dialog is reused across taps, with pendingPosition
 * carrying the tap it should confirm.
 */
package com.peldadex.manager.ui.mylaunch.common.presenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.base.BasePosition;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.launched.PositionResponse;
import com.peldadex.manager.ui.mylaunch.common.iview.ISelectPositionView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.widget.TipsDialog;

public class SelectPositionPresenter extends BasePresenter {

	private ISelectPositionView iView;
	private TipsDialog tipsDialog;
	private BasePosition pendingPosition;
	
	public SelectPositionPresenter(ISelectPositionView iView) {
		super(iView.getCpxActivity());
		this.iView = iView;
	}
	
	public void getPositions() {
		showLoading();
		new NetRequest<PositionResponse>(
				0, 
				URLHelper.getInternalStoreTransferPositionUrl(), 
				Param.getInternalStoreTransferPositionParam(iView.getShopId(), iView.getRequestType()), 
				PositionResponse.class,
				new NetWorkResponse.Listener<PositionResponse>() {
					@Override
					public void onResponse(PositionResponse response) {
						hideLoading();
						iView.renderPositionList(response.getData());
					}
				}, 
				new NetWorkResponse.ErrorListener() {
					@Override
					public void onErrorResponse(NetWorkError error) {
						hideLoading();
						iView.onLoadError(error);
					}
				}).execute();
	}

	public void clickItem(BasePosition basePosition) {
		BasePosition selectedPosition = iView.getSelectedPosition();
		// Confirmation is needed only when a different position was already chosen and getType()
		// is 1; a first choice, the same position again, or any other type returns at once.
		if (selectedPosition != null && !selectedPosition.equals(basePosition)) {
			if (iView.getType() == 1) {
				showDiffPositionDialog(basePosition);
			} else {
				setResult(basePosition);
			}
		} else {
			setResult(basePosition);
		}
	}

	private void showDiffPositionDialog(final BasePosition basePosition) {
		// The dialog and its listeners are built once. The commit listener reads pendingPosition
		// instead of the parameter, because a captured parameter would keep the first tapped
		// position. E.g. tap A then cancel, tap B then OK: B is returned.
		if (tipsDialog == null) {
			tipsDialog = new TipsDialog(iView.getCpxActivity());
			tipsDialog.setMessage(R.string.select_ist_from_position_diff_clear_tips);
			tipsDialog.setOnCancelBtnListener(R.string.cancel, new TipsDialog.MyOnClickListener() {
				@Override
				public void setOnClickListener(View v) {
					tipsDialog.dismiss();
				}
			});
			tipsDialog.setOnCommitBtnListener(R.string.ok, new TipsDialog.MyOnClickListener() {
				@Override
				public void setOnClickListener(View v) {
					tipsDialog.dismiss();
					setResult(pendingPosition);
				}
			});
		}
		pendingPosition = basePosition;
		tipsDialog.show();
	}
	
	private void setResult(BasePosition basePosition) {
		Intent intent = new Intent();
		intent.putExtra("position", JSONObject.toJSONString(basePosition));
		activity.setResult(Activity.RESULT_OK, intent);
		activity.onBackPressed();
	}
	
}
