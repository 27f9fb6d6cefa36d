/*
 * Loads one module's detail and its shop list, then lets the user turn the module on or off or
 * choose which shops share it, reporting each result to the view and over EventBus.
 * getModuleDetail fills the module and shops fields, and every other public action reads those
 * fields. Shop sharing works on two values per shop: status keeps the last confirmed value and
 * tempStatus holds the pending one. Opening the dialog copies status into tempStatus, and the
 * submit sends tempStatus. A successful reply copies tempStatus back into status and then
 * recomputes the module's open status.
 */
package com.peldadex.manager.ui.home.modulecenter.presenter;

import android.app.Dialog;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.module.CenterModule;
import com.peldadex.manager.bean.module.ShopModuleUse;
import com.peldadex.manager.external.eventbus.MemberEvent;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.response.module.CenterModuleDetailResponse;
import com.peldadex.manager.ui.home.modulecenter.iview.IModuleDetailView;
import com.peldadex.manager.ui.home.modulecenter.view.ModuleUseSetDialog;
import com.peldadex.manager.ui.pay.activity.PwPayActivity;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.JsonFilterUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.TipsDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ModuleDetailPresenter extends BasePresenter {

	/**
	 * Both fields stay null until a detail load returns data; the public dialog and toggle methods
	 * check module and return early before that.
	 */
	private CenterModule module;
	private List<ShopModuleUse> shops;
	private IModuleDetailView iView;
	/**
	 * modType is sent only with the detail request, while moduleId is sent with the shop-sharing
	 * submit; the toggle request uses the loaded module's own mod type.
	 */
	private String modType;
	private String moduleId;

	public ModuleDetailPresenter(IModuleDetailView iView, String modType, String moduleId) {
		super(iView.getCpxActivity());
		this.iView = iView;
		this.modType = modType;
		this.moduleId = moduleId;
	}

	public void getModuleDetail() {
		showLoading();
		// 0: GET
		new NetRequest<CenterModuleDetailResponse>(0, URLHelper.getCenterModuleDetailUrl(), Param
				.getCenterModuleDetailParam(modType), CenterModuleDetailResponse.class,
				new NetWorkResponse.Listener<CenterModuleDetailResponse>() {
					@Override
					public void onResponse(CenterModuleDetailResponse response) {
						hideLoading();
						handleGetModuleDetail(response);
					}
				}, new NetWorkResponse.ErrorListener() {
					@Override
					public void onErrorResponse(NetWorkError error) {
						hideLoading();
						iView.onLoadError(error);
					}
				}).execute();
	}

	/**
	 * When the response has no data, the loading indicator is already hidden but the view gets
	 * neither renderModule nor onLoadFinished.
	 */
	private void handleGetModuleDetail(CenterModuleDetailResponse response) {
		CenterModuleDetailResponse.ModuleDetailData data = response.getData();
		if (data != null) {
			module = data.getModuleModel();
			shops = data.getShopList();
			// 同步店铺状态
			syncShopStatus(true);
			iView.renderModule(module);
			iView.onLoadFinished();
		}

	}

	/** 同步店铺状态 isBackup true:备份,false:还原 */
	private void syncShopStatus(boolean isBackup) {
		// true copies status into tempStatus, and false copies tempStatus back into status; a null
		// or empty shop list does nothing.
		if (!CommonUtils.isEmpty(shops)) {
			for (ShopModuleUse shop : shops) {
				if (isBackup) {
					shop.setTempStatus(shop.getStatus());
				} else {
					shop.setStatus(shop.getTempStatus());
				}
			}
		}
	}

	/** 显示店铺开通功能dialog */
	public void showShopModuleUseDialog() {
		if (module == null) {
			return;
		}

		// The checks run in order: an empty-shop flag first, then an empty shop list, and only
		// then the editing dialog, so a module with no shops never opens it.
		if (module.isShopEmpty) {
			showTipDialog(StringUtils.getString(R.string.module_set_shop_empty_tip));
		} else if (CommonUtils.isEmpty(shops)) {
			// 没有可设置的店铺时的提示
			String message = ResourceUtils.getString(R.string.module_open_free_tip);
			// 收费模块提示需要单独购买
			if (module.getVat() == 1) {
				message = StringUtils.formatString(R.string.module_open_recharge_tip, module.getName());
			}
			showTipDialog(message);

		} else {
			// 同步店铺状态
			syncShopStatus(true);
			Dialog dialog = new ModuleUseSetDialog.Builder(activity).setDatas(shops)
					.setBtnClickListener(new ModuleUseSetDialog.OnBtnClickListener() {
						@Override
						public void onConfirm(Dialog d) {
							d.dismiss();
							setShopModuleStatus();
						}

						@Override
						public void onCancel(Dialog d) {
							d.dismiss();
						}
					}).create();
			dialog.show();

		}

	}

	/** 不带设置店铺的开通/隐藏功能 */
	public void goModuleToggleDialog() {
		if (module == null) {
			return;
		}

		// The paid tip is shown only when there are no shops and vat is 1; a free module, or one
		// with shops, toggles at once without asking.
		if (CommonUtils.isEmpty(shops) && module.getVat() == 1) {
			String message = StringUtils.formatString(R.string.module_toggle_status_recharge_tip, module.getName());
			showTipDialog(message);
		} else {
			toggleModuleStatus();
		}

	}

	/** 不带店铺设置的开通/隐藏请求 */
	private void toggleModuleStatus() {
		showLoading();
		// 1: POST
		new NetRequest<BaseResponse>(1, URLHelper.getToggleModuleStatusUrl(), Param
				.getToggleModuleStatusParam(module.getModType()), BaseResponse.class,
				new NetWorkResponse.Listener<BaseResponse>() {
					@Override
					public void onResponse(BaseResponse response) {
						hideLoading();
						handleToggleStatusResponse(response);
					}
				}, new NetWorkResponse.ErrorListener() {
					@Override
					public void onErrorResponse(NetWorkError error) {
						// On failure the error message is shown, the module status stays as it
						// was and the view is set back to it.
						hideLoading();
						ToastUtils.showToast(activity, error.getMsg());
						iView.setModuleStatus(module.getVat(), module.getOpenStatus());
					}
				}).execute();
	}

	/** 处理开通，隐藏的网络返回 */
	private void handleToggleStatusResponse(BaseResponse response) {
		// The status is flipped locally once the request succeeds, and the response body is not
		// read; account modules post event type 8 and all others type 4.
		module.toggleStatus();
		MemberEvent event = new MemberEvent();
		if ("account".equals(module.getModule())) {
			event.setEventType(8);
		} else {
			event.setEventType(4);
		}
		EventBus.getDefault().post(event);
		iView.setModuleStatus(module.getVat(), module.getOpenStatus());
	}

	/** 设置店铺共享的提示dialog */
	private void showTipDialog(String message) {
		final TipsDialog dialog = new TipsDialog(activity);
		dialog.setMessage(message);
		dialog.hideCancelBtn();
		dialog.setOnCommitBtnListener(R.string.ok, new TipsDialog.MyOnClickListener() {
			@Override
			public void setOnClickListener(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/** 提交设置店铺共享 */
	private void setShopModuleStatus() {
		// No request is sent when every shop's tempStatus still equals its status, so confirming
		// without changes does nothing.
		if (CommonUtils.isEmpty(shops) || !isStatusChange()) {
			return;
		}
		showLoading();
		new NetRequest<BaseResponse>(1, URLHelper.getSetShopModuleStatusUrl(), Param
				.getSetShopModuleStatusParam(moduleId, buildJson()), BaseResponse.class,
				new NetWorkResponse.Listener<BaseResponse>() {
					@Override
					public void onResponse(BaseResponse response) {
						hideLoading();
						handleSetStatusResponse(response);
					}
				}, new NetWorkResponse.ErrorListener() {
					@Override
					public void onErrorResponse(NetWorkError error) {
						hideLoading();
						ToastUtils.showToast(activity, error.getMsg());
					}
				}).execute();
	}

	/** 获取所有店铺最新状态和之前备份的状态是否改变 */
	private boolean isStatusChange() {
		boolean isChange = false;
		for (ShopModuleUse shop : shops) {
			if (shop.getStatus() != shop.getTempStatus()) {
				isChange = true;
				break;
			}
		}

		return isChange;
	}

	/** 构建请求参数的json字符串 */
	private String buildJson() {
		// Each entry copies only the shop id and its pending tempStatus into a new object, and the
		// filter then limits which fields are serialized.
		List<ShopModuleUse> temps = new ArrayList<ShopModuleUse>();
		for (ShopModuleUse shop : shops) {
			ShopModuleUse mu = new ShopModuleUse();
			mu.setId(shop.getId());
			mu.setStatus(shop.getTempStatus());

			temps.add(mu);
		}

		return JSONObject.toJSONString(temps, JsonFilterUtils.getShopModuleSetFilter());
	}

	/** 处理设置共享返回结果 */
	private void handleSetStatusResponse(BaseResponse response) {
		// The copy back must run first, because updateOpenStatus and isModuleClose read the shops'
		// confirmed state.
		syncShopStatus(false);
		updateOpenStatus();
		ToastUtils.showToast(activity, response.getMsg());
		// 发送信息更新界面
		MemberEvent event;
		// For the account module, event 16 is posted when no shop is in real use and 8 otherwise;
		// other modules post 4.
		if ("account".equals(module.getModule())) {
			event = new MemberEvent();
			if (isModuleClose()) {
				event.setEventType(16);
			} else {
				event.setEventType(8);
			}
		} else {
			event = new MemberEvent(4);
		}

		EventBus.getDefault().post(event);
		iView.setModuleStatus(module.getVat(), module.getOpenStatus());
	}

	/** 每次设置共享后，模块共享状态更新 */
	public void updateOpenStatus() {
		// With shops present, openStatus becomes 2 only if every shop isReallyUse, so three shops
		// with two in use give 1; with no shops the value is left unchanged.
		if (!CommonUtils.isEmpty(shops)) {
			boolean isAllOpen = true;// 是否全部打开
			for (ShopModuleUse shopModuleUse : shops) {
				if (!shopModuleUse.isReallyUse()) {
					isAllOpen = false;
					break;
				}
			}

			if (isAllOpen) {
				module.setOpenStatus(2);
			} else {
				module.setOpenStatus(1);
			}

		}
	}

	/** 模块是否关闭（没有店铺时视为未关闭） */
	private boolean isModuleClose() {
		boolean isClose = false;
		// The result is true only for a non-empty list in which no shop isReallyUse, so an empty
		// list counts as open.
		if (!CommonUtils.isEmpty(shops)) {
			isClose = true;
			for (ShopModuleUse shop : shops) {
				if (shop.isReallyUse()) {
					isClose = false;
					break;
				}
			}
		}

		return isClose;
	}

	public void goOpenMemberPage() {
		// The loaded module is passed with two empty strings; this runs even when module is still
		// null.
		PwPayActivity.goOpenMemberActivity(activity, "", "", module);
	}

}
