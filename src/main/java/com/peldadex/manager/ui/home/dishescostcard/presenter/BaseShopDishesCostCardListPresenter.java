/*
 * Handles the actions shared by a shop's cost card lists, for a shop fixed at construction.
 * Tapping a dish opens the add/edit screen in edit mode, and deleting goes through a confirm
 * dialog and a POST. A successful delete only shows a toast and posts
 * EventDeleteDishesCostCardSuccess. The list itself is not changed here, so views showing cards
 * rely on that event to remove the entry.
 */
package com.peldadex.manager.ui.home.dishescostcard.presenter;

import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.statistic.dishescostcard.CostCardDishes;
import com.peldadex.manager.external.eventbus.statistic.dishescostcard.EventDeleteDishesCostCardSuccess;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.ui.home.dishescostcard.activity.AddEditDishesCostCardActivity;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.TipsDialog;

import de.greenrobot.event.EventBus;

import java.util.Map;

public class BaseShopDishesCostCardListPresenter extends BasePresenter{

	/**
	 * Shop that every open and delete request is made for.
	 */
	private String shopId;
	private TipsDialog deleteDialog;

	public BaseShopDishesCostCardListPresenter(IBaseView iView,String shopId) {
		super(iView.getCpxActivity());
		this.shopId = shopId;
	}
	
	/**
	 * Passes the tapped dish and the stored shop id to the add/edit activity.
	 */
	public void clickDishesCostCard(CostCardDishes dishes){
		// type 2: edit
		AddEditDishesCostCardActivity.launchActivity(activity, dishes, shopId, 2);
	}
	
	/**
	 * 点击删除商品成本卡
	 */
	public void clickDeleteDishesCostCard(final CostCardDishes dishes) {
		if (deleteDialog == null) {
			deleteDialog = new TipsDialog(activity);
			deleteDialog.setTitle("删除操作");
		}
		String tips = String.format(
				ResourceUtils.getString(R.string.shop_dishes_cost_card_delete_tips),
				dishes.getName());
		deleteDialog.setMessage(tips);
		// The listener is replaced on each click, so the reused dialog deletes the dish tapped
		// last, which the final parameter captures.
		deleteDialog.setOnCommitBtnListener(R.string.ok,
				new TipsDialog.MyOnClickListener() {

					@Override
					public void setOnClickListener(View v) {
						deleteDishesCostCard(dishes);
						deleteDialog.dismiss();
					}
				});
		deleteDialog.show();
	}
	
	/**
	 * 删除成本卡
	 */
	public void deleteDishesCostCard(final CostCardDishes dishes) {
		showLoading();
		Map<String, String> params = Param.deleteShopDishesCostCardParam(shopId, dishes);
		// 1: POST
		new NetRequest<BaseResponse>(1,
				URLHelper.deleteShopDishesCostCardUrl(), params, BaseResponse.class, new NetWorkResponse.Listener<BaseResponse>() {
					@Override
					public void onResponse(BaseResponse response) {
						hideLoading();
						ToastUtils.showToast("" + response.getMsg());
						// Unlike the add/edit screen, no page is closed after deleting.
						EventBus.getDefault().post(new EventDeleteDishesCostCardSuccess(dishes.getId()));
					}

				}, new NetWorkResponse.ErrorListener() {
					@Override
					public void onErrorResponse(NetWorkError error) {
						handleError(error);
					}
				}).execute();
	}
	
	/**
	 * A permission error shows a dialog that the user must confirm, and any other error shows its
	 * message as a toast. The loading indicator is hidden either way.
	 */
	private void handleError(NetWorkError error) {
		// 10001: no permission for this shop
		if (error.getStatusCode() == StatusCode.PERMISSION_DENIED) {
			hideLoading();
			showPermissionDeniedDialog(error.getMsg());
		} else {
			hideLoading();
			ToastUtils.showToast("" + error.getMsg());
		}
	}

	/**
	 * Builds a new dialog on each call, with the cancel button hidden and outside touches ignored.
	 */
	protected void showPermissionDeniedDialog(String msg) {
		final TipsDialog dialog = new TipsDialog(activity);
		dialog.setMessage(msg);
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
	
}
