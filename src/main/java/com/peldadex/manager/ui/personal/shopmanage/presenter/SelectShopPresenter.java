/*
 * Loads the store list for a picker and decides whether a tapped store may be returned to the
 * caller. loadDatas fetches stores filtered by the view's approve type, caches them in ShopManager
 * and shows them. clickItem runs a fixed chain of checks, and the first that fails shows a toast
 * or dialog and stops. A store that passes is returned as JSON under "result" with RESULT_OK. When
 * its id differs from the currently selected store and the view has selected articles, a
 * confirmation dialog comes first. switchStore returns a different store only after a confirmation
 * dialog.
 */
package com.peldadex.manager.ui.personal.shopmanage.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.shop.Employee;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.shop.ShopListResponse;
import com.peldadex.manager.ui.personal.shopmanage.ShopManager;
import com.peldadex.manager.ui.personal.shopmanage.activity.DepartmentListActivity;
import com.peldadex.manager.ui.personal.shopmanage.activity.ShopManagerListActivity;
import com.peldadex.manager.ui.personal.shopmanage.iview.ISelectShopView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.TipsDialog;

import java.util.List;

public class SelectShopPresenter extends BasePresenter {

	private ISelectShopView iview;
	private List<Shop> list;

	public SelectShopPresenter(ISelectShopView view){
		super(view.getCpxActivity());
		this.iview = view;
	}

	/** 获取门店列表 */
	public void loadDatas(){
		showLoading();
		// The view's approve type is sent as the list filter, and the same value drives the checks
		// in clickItem.
		new NetRequest<ShopListResponse>(0, URLHelper.getShopListUrl(),
				Param.getStoreListParam(iview.getApproveType()), ShopListResponse.class,
				new NetWorkResponse.Listener<ShopListResponse>() {

					@Override
					public void onResponse(ShopListResponse response) {
						hideLoading();
						handleGetStoreList(response);
					}
				}, new NetWorkResponse.ErrorListener() {

					@Override
					public void onErrorResponse(NetWorkError error) {
						hideLoading();
						iview.onLoadError(error);
					}
				}).execute();
	}

	private void handleGetStoreList(ShopListResponse response){
		if(response.getStatus() == StatusCode.OK){
			// The list is cached in ShopManager before the view receives it; non-OK replies change
			// neither.
			ShopManager.getInstance().setShops(response.getData());
			iview.setDatas(response.getData());
		}
	}

	/** 切换门店 */
	public void clickItem(final Shop touchShop){
		boolean isAccount = touchShop.isAccount();
		if(isAccount){
			ToastUtils.showShort(activity, R.string.select_shop_account_can_not_select);
			return;
		}
		boolean simpleShop = touchShop.getIsSimpleShop();
		// Simple stores are refused only when the approve type is 24.
		if(simpleShop && iview.getApproveType() == 24){
			ToastUtils.showShort(activity, R.string.select_simple_shop_can_not_select);
			return;
		}
		int approveType = iview.getApproveType();
		// For any approve type other than 1, a store with isSetEmployee set leads to the settings
		// dialog instead of being returned.
		if(approveType != 1 && touchShop.isSetEmployee){
			tipsSettingDialog(touchShop);
			return;
		}
		// With approve type 13 the store must have a non-empty repository list.
		if(approveType == 13 && !validateDirectInStore(touchShop)){
			return;
		}
		if(!touchShop.isAuth()){
			ToastUtils.showShort(activity, touchShop.getAuthMessage());
			return;
		}
		// isStoreChange is true when the tapped id equals the selected store id, so this branch
		// handles a different store. Example: selected "A", tapped "B" with 3 selected articles
		// shows the clear dialog; tapping "A" returns it directly.
		if(!isStoreChange(touchShop)){
			if(iview.getSelectedArticleCount() != 0){
				tipsClearSelectArticle(touchShop);
			} else{
				selectStore(touchShop, false);
			}
		} else{
			selectStore(touchShop, false);
		}
	}

	/** 新增直接入库校验：仓库不能为空 */
	private boolean validateDirectInStore(Shop shop){
		// The dialog has only an acknowledge button; the method returns false while it is still
		// showing, and clickItem stops.
		if(CommonUtils.isEmpty(shop.getRepositoryList())){
			final TipsDialog dialog = new TipsDialog(activity);
			dialog.setMessage(R.string.repository_all_disable);
			dialog.hideCancelBtn();
			dialog.setOnCommitBtnListener(R.string.i_know, new TipsDialog.MyOnClickListener() {

				@Override
				public void setOnClickListener(View v){
					dialog.dismiss();
				}
			});
			dialog.show();
			return false;
		}
		return true;
	}

	/**
	 * 选择门店只做门店切换功能
	 */
	public void switchStore(final Shop shop){
		// Only a store whose id differs from the selected one prompts; tapping the already
		// selected store does nothing.
		if(!isStoreChange(shop)){
			final TipsDialog tipsDialog = new TipsDialog(activity);
			tipsDialog
					.setMessage(
							StringUtils.formatString(R.string.dialog_switch_store_msg,
									(shop.getName() == null ? "" : shop.getName())))
					.setOnCancelBtnListener(new TipsDialog.MyOnClickListener() {

						// The cancel listener does no work of its own.
						@Override
						public void setOnClickListener(View v){

						}
					}).setOnCommitBtnListener(new TipsDialog.MyOnClickListener() {

						@Override
						public void setOnClickListener(View v){
							tipsDialog.dismiss();
							selectStore(shop, false);
						}
					}).show();
		}
	}

	/**
	 * 判断门店是否变换
	 * 
	 * @return
	 */
	private boolean isStoreChange(Shop shop){
		// shop.getId() must be non-null; a null selected id makes this false.
		return shop.getId().equals(iview.getSelectedStoreId());
	}

	/** 弹出设置提示对话框 */
	private void tipsSettingDialog(final Shop touchShop){
		// Managers get a button that opens DepartmentListActivity with the shop and role and
		// finishes this screen; others open ShopManagerListActivity with type 0 and the shop id,
		// leaving this screen open.
		final boolean isManager = Employee.Role.isManager(touchShop.getRole());
		final TipsDialog settingDialog = new TipsDialog(activity);
		settingDialog.setMessage(R.string.tip_store_setting)
				.setOnCancelBtnListener(R.string.setting_later, new TipsDialog.MyOnClickListener() {

					@Override
					public void setOnClickListener(View v){
						settingDialog.dismiss();
					}
				})
				.setOnCommitBtnListener(isManager ? R.string.setting_now : R.string.call_manager,
						new TipsDialog.MyOnClickListener() {

							@Override
							public void setOnClickListener(View v){
								settingDialog.dismiss();
								Bundle bundle = new Bundle();
								if(isManager){
									bundle.putParcelable("shop", touchShop);
									bundle.putInt("role", touchShop.getRole());
									startActivity(activity, DepartmentListActivity.class, bundle);
									activity.finish();
								} else{
									bundle.putInt("type", 0);
									bundle.putString("shop_id", touchShop.getId());
									startActivity(activity, ShopManagerListActivity.class, bundle);
								}
							}
						}).show();
	}

	/**
	 * 提示是否清除已选择的商品
	 *
	 * @param touchShop
	 */
	private void tipsClearSelectArticle(final Shop touchShop){
		final TipsDialog clearDialog = new TipsDialog(activity);
		clearDialog.setMessage(R.string.create_articles_changed_store_dialog_tips);
		clearDialog.setOnCommitBtnListener(new TipsDialog.MyOnClickListener() {

			@Override
			public void setOnClickListener(View v){
				// Confirming returns the store to the caller; cancelling only closes the dialog
				// and keeps the current selection.
				selectStore(touchShop, true);
				clearDialog.dismiss();
			}
		});
		clearDialog.setOnCancelBtnListener(new TipsDialog.MyOnClickListener() {

			@Override
			public void setOnClickListener(View v){
				clearDialog.dismiss();
			}
		});
		clearDialog.show();
	}

	/**
	 * 选择门店
	 *
	 * @param clearArticle
	 * @param touchShop
	 */
	private void selectStore(final Shop touchShop, boolean clearArticle){
		// The whole Shop is serialized with fastjson into the "result" extra, and the result is
		// set before onBackPressed closes the screen.
		Intent result = new Intent();
		result.putExtra("result", JSONObject.toJSONString(touchShop));
		activity.setResult(Activity.RESULT_OK, result);
		activity.onBackPressed();
	}

}
