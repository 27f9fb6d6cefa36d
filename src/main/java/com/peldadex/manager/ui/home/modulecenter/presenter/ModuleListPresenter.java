/*
 * Loads the module list and handles each action on it: turning a module on or off, choosing which
 * shops share a module, sending paid modules to the payment page, and saving a new display order.
 * The shops field is reassigned each time a module's sharing dialog opens, and the submit, the
 * status copies and the close check all read that field, so they act on the module opened last.
 * Each shop keeps a confirmed status and a pending tempStatus. Opening the dialog copies status
 * into tempStatus, the submit sends tempStatus, and success copies it back. Sorting splits modules
 * into shown and hidden, posts the new order of the shown ones, then places the hidden ones after
 * them.
 */
package com.peldadex.manager.ui.home.modulecenter.presenter;

import android.app.Dialog;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SimplePropertyPreFilter;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.module.CenterModule;
import com.peldadex.manager.bean.module.ShopModuleUse;
import com.peldadex.manager.external.eventbus.MemberEvent;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.response.module.CenterModuleListResponse;
import com.peldadex.manager.ui.home.modulecenter.iview.IModuleListView;
import com.peldadex.manager.ui.home.modulecenter.view.ModuleUseSetDialog;
import com.peldadex.manager.ui.pay.activity.PwPayActivity;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.JsonFilterUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.TipsDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ModuleListPresenter extends BasePresenter {
	/**
	 * modules holds the last loaded or re-sorted list; shops holds the shop list of the module
	 * whose sharing dialog opened last.
	 */
	private List<CenterModule> modules;
	private List<ShopModuleUse> shops;

	private IModuleListView iView;

	public ModuleListPresenter(IModuleListView iView) {
		super(iView.getCpxActivity());
		this.iView = iView;

	}

	/** 获取模块列表 */
	public void getModuleList() {
		// 0: GET
		new NetRequest<CenterModuleListResponse>(0, URLHelper.getCenterModuleListUrl(), Param
				.getCommonParams(), CenterModuleListResponse.class,
				new NetWorkResponse.Listener<CenterModuleListResponse>() {
					@Override
					public void onResponse(CenterModuleListResponse response) {
						handleGetModuleListResponse(response);
					}
				}, new NetWorkResponse.ErrorListener() {
					@Override
					public void onErrorResponse(NetWorkError error) {
						iView.onLoadError(error);
					}
				}).execute();
	}

	/** 处理获取列表返回 */
	private void handleGetModuleListResponse(CenterModuleListResponse response) {
		// The data is stored as given and may be null; getShowModules and sortFilter treat null as
		// empty.
		modules = response.getData();
		iView.rendModuleList(modules);
		iView.onLoadFinished();
	}

	/** 提交设置店铺是否共享模块 */
	private void setShopModuleStatus(final CenterModule module) {
		if (CommonUtils.isEmpty(shops)) {
			return;
		}

		// Nothing is sent when no shop's tempStatus differs from its status.
		if (!isStatusChange()) {
			return;
		}
		showLoading();
		// 1: POST
		new NetRequest<BaseResponse>(1, URLHelper.getSetShopModuleStatusUrl(), Param
				.getSetShopModuleStatusParam(module.getId(), buildJson()), BaseResponse.class,
				new NetWorkResponse.Listener<BaseResponse>() {
					@Override
					public void onResponse(BaseResponse response) {
						hideLoading();
						// The module is captured by the callback because the shops field may point
						// at another module's list by the time the reply arrives.
						handleSetStatusResponse(response, module);
					}
				}, new NetWorkResponse.ErrorListener() {
					@Override
					public void onErrorResponse(NetWorkError error) {
						hideLoading();
						ToastUtils.showToast(activity, error.getMsg());
					}
				}).execute();
	}

	/** 处理店铺共享设置返回结果 */
	private void handleSetStatusResponse(BaseResponse response, CenterModule module) {
		// Copying tempStatus back first lets isModuleClose below see the submitted values.
		syncShopStatus(false);
		ToastUtils.showToast(activity, response.getMsg());
		// 发送信息更新界面
		MemberEvent event;
		// The account module posts 16 when no shop is in real use and 8 otherwise; every other
		// module posts 4.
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
	}

	/** 不带店铺设置开通，隐藏 */
	private void toggleModuleStatus(final CenterModule module) {
		showLoading();
		new NetRequest<BaseResponse>(1, URLHelper.getToggleModuleStatusUrl(), Param
				.getToggleModuleStatusParam(module.getModType()), BaseResponse.class,
				new NetWorkResponse.Listener<BaseResponse>() {
					@Override
					public void onResponse(BaseResponse response) {
						hideLoading();
						handleToggleStatusResponse(response, module);
					}
				}, new NetWorkResponse.ErrorListener() {
					@Override
					public void onErrorResponse(NetWorkError error) {
						hideLoading();
						// On failure the module object is left as it was, and the view alone is
						// told to undo its change.
						handleToggleStatusFailed();
					}
				}).execute();
	}

	private void handleToggleStatusFailed() {
		iView.toggleStatusFailed();
	}

	/** 处理开通，隐藏的网络返回 */
	private void handleToggleStatusResponse(BaseResponse response, CenterModule module) {
		// The module is flipped locally only after success; from is set to 1, which the detail
		// screen's toggle event does not set, and account modules post 8 while others post 4.
		module.toggleStatus();
		MemberEvent event = new MemberEvent();
		event.setFrom(1);
		if ("account".equals(module.getModule())) {
			event.setEventType(8);
		} else {
			event.setEventType(4);
		}

		EventBus.getDefault().post(event);
	}

	/** 模块是否关闭（没有店铺时视为未关闭） */
	private boolean isModuleClose() {
		boolean isClose = false;
		// The result reads the shops field and is true only when the list is non-empty and no shop
		// isReallyUse.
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

	/** 同步店铺状态 */
	private void syncShopStatus(boolean isBackup) {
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

	/** 模块操作按钮点击 */
	public void moduleOperaClick(CenterModule item) {
		// 收费模块点击操作直接引导到支付
		if (item.getVat() == 1) {
			goOpenMemberPage(item);
		} else {
			toggleModuleStatus(item);
		}
	}

	/** 跳转开通，隐藏dialog */
	private void goModuleToggleDialog(final CenterModule item) {
		final TipsDialog dialog = new TipsDialog(activity);
		String message = StringUtils.formatString(R.string.module_show_hide_dialog_message,
				item.getFreeOpenStatusName(), item.name);
		dialog.setMessage(message);
		dialog.setOnCommitBtnListener(R.string.ok, new TipsDialog.MyOnClickListener() {
			@Override
			public void setOnClickListener(View v) {
				dialog.dismiss();
				toggleModuleStatus(item);
			}
		});
		dialog.setOnCancelBtnListener(R.string.cancel, new TipsDialog.MyOnClickListener() {
			@Override
			public void setOnClickListener(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/** 模块共享设置dialog */
	public void goModuleUseDialog(final CenterModule module) {
		// shops is reassigned before the checks run, so even a module that fails the checks
		// replaces the list used by later calls.
		shops = module.getShopList();
		if (validateModule(module)) {
			return;
		}

		// 同步状态
		syncShopStatus(true);
		Dialog dialog = new ModuleUseSetDialog.Builder(activity).setDatas(shops)
				.setBtnClickListener(new ModuleUseSetDialog.OnBtnClickListener() {
					@Override
					public void onConfirm(Dialog d) {
						d.dismiss();
						setShopModuleStatus(module);
					}

					@Override
					public void onCancel(Dialog d) {
						d.dismiss();
					}
				}).create();
		dialog.show();
	}

	/** 跳转到会员开通界面 */
	public void goOpenMemberPage(CenterModule module) {
		// The payment page opens only when the module passes the checks, so a paid module with no
		// shops shows a tip instead.
		if (validateModule(module)) {
			return;
		}
		PwPayActivity.goOpenMemberActivity(activity, "", "", module);
	}

	/** 开通set中店铺共享功能前的校验 return true校验不通过,false校验通过*/
	private boolean validateModule(CenterModule module) {
		// The return value is inverted: true means a tip dialog was shown and the caller should
		// stop. The check reads module.getShopList() directly, not the shops field.
		boolean flag = true;
		if (module.isShopEmpty) {
			showTipDialog(StringUtils.getString(R.string.module_set_shop_empty_tip));
		} else if (CommonUtils.isEmpty(module.getShopList())) {
			// 没有可设置的店铺时的提示
			String message = ResourceUtils.getString(R.string.module_open_free_tip);
			// 收费模块提示需要单独购买
			if (module.getVat() == 1) {
				message = StringUtils.formatString(R.string.module_open_recharge_tip, module.getName());
			}
			showTipDialog(message);
		} else {
			flag = false;
		}

		return flag;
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
		// Each entry carries only the shop id and its pending tempStatus, and the filter limits
		// which fields end up in the JSON.
		List<ShopModuleUse> temps = new ArrayList<ShopModuleUse>();
		for (ShopModuleUse shop : shops) {
			ShopModuleUse mu = new ShopModuleUse();
			mu.setId(shop.getId());
			mu.setStatus(shop.getTempStatus());

			temps.add(mu);
		}
		return JSONObject.toJSONString(temps, JsonFilterUtils.getShopModuleSetFilter());
	}

	/** 排序请求 */
	public void sortRequest() {
		final List<CenterModule> sortModuleList = iView.getSortModuleList();

		// An empty or null order from the view sends nothing and leaves sort mode unchanged.
		if (!CommonUtils.isEmpty(sortModuleList)) {
			// Only id and name are serialized, so the server receives the shown modules in their
			// new order.
			String ids = JSONObject.toJSONString(sortModuleList, new SimplePropertyPreFilter("id", "name"));
			DebugLog.d("sortList", ids);
			showLoading();
			new NetRequest<BaseResponse>(1, URLHelper.getSortCenterModuleListUrl(), Param
					.getSortCenterModuleListParam(ids), BaseResponse.class, new NetWorkResponse.Listener<BaseResponse>() {
				@Override
				public void onResponse(BaseResponse response) {
					hideLoading();
					handleSortModuleListResponse(sortModuleList, response);
				}
			}, new NetWorkResponse.ErrorListener() {
				@Override
				public void onErrorResponse(NetWorkError error) {
					hideLoading();
					iView.onLoadError(error);
				}
			}).execute();
		}
	}

	private void handleSortModuleListResponse(List<CenterModule> sortModules, BaseResponse response) {
		// The new list is the sorted shown modules followed by the hidden ones; for example,
		// sorted [B, A] and hidden [C] give [B, A, C].
		List<CenterModule> results = new ArrayList<CenterModule>();
		if (!CommonUtils.isEmpty(sortModules)) {
			results.addAll(sortModules);
		}

		// The hidden modules must be read before modules is replaced on the next step, because
		// getShowModules reads that field.
		List<CenterModule> hideModules = getShowModules(false);
		if (!CommonUtils.isEmpty(hideModules)) {
			results.addAll(hideModules);
		}

		this.modules = results;
		// 关闭排序模式
		iView.onChangeMode(false);
		// 渲染数据
		iView.rendModuleList(results);

		// Event type 32 is posted after the view has left sort mode and been rendered again.
		MemberEvent event = new MemberEvent();
		event.setEventType(32);
		EventBus.getDefault().post(event);
	}

	/** 分离显示/隐藏的模块 */
	public void sortFilter() {
		// Sort mode starts only when a list is loaded, and the view receives the modules whose
		// isShow is true.
		if (!CommonUtils.isEmpty(modules)) {
			// 打开排序模式
			iView.onChangeMode(true);

			List<CenterModule> hideModules = getShowModules(true);
			iView.rendSortModuleList(hideModules);
		}
	}

	/** 获取显示/隐藏的模块 */
	public List<CenterModule> getShowModules(boolean isShow) {
		// A new list is returned on each call, holding the modules whose isShow equals the
		// argument, in their current order; it is empty when modules is null or empty.
		List<CenterModule> results = new ArrayList<CenterModule>();
		if (!CommonUtils.isEmpty(modules)) {
			for (CenterModule module : modules) {
				if (isShow) {
					if (module.isShow()) {
						results.add(module);
					}
				} else {
					if (!module.isShow()) {
						results.add(module);
					}
				}
			}

		}
		return results;
	}

}
