/*
 * Drives the create, edit and delete actions for a single shop. Each action reads or receives a
 * Shop, checks it locally, shows a loading indicator and sends a NetRequest, and both the success
 * and the error callback hide the indicator again. On an OK status the handlers update the shared
 * ShopManager singleton where needed, post a StoreUpdateEvent on the default EventBus and finish
 * the hosting activity. Any other status only shows the server message as a toast. Validation and
 * the no-change check both run before a request is built, so input that fails them never causes
 * one.
 */
package com.peldadex.manager.ui.personal.shopmanage.presenter;

import android.text.TextUtils;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.external.eventbus.StoreUpdateEvent;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.ui.personal.shopmanage.ShopManager;
import com.peldadex.manager.ui.personal.shopmanage.iview.IShopCreateView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.TipsDialog;

import de.greenrobot.event.EventBus;

public class ShopCreatePresenter extends BasePresenter {
	/**
	 * View that supplies the Shop built from the form and the activity, kept for the presenter's
	 * lifetime.
	 */
	private IShopCreateView mStoreCreateView;

	public ShopCreatePresenter(IShopCreateView storeCreateView) {
		// The base presenter receives the view's activity, which the toasts, dialogs and finish()
		// calls below use through the inherited activity field.
		super(storeCreateView.getCpxActivity());
		this.mStoreCreateView = storeCreateView;
	}

	/**
	 * 门店创建
	 */
	public void createStore() {
		// A null Shop from the view ends the action silently, with no toast.
		Shop shopModel = mStoreCreateView.getShop();
		if (shopModel == null) {
			return;
		}
		// validate shows its own toast on failure, so returning here needs no further message.
		if (!validate(shopModel)) {
			return;
		}
		// Every showLoading here is paired with hideLoading in both callbacks, so the indicator is
		// dismissed whether the request succeeds or fails.
		showLoading();
		NetRequest<BaseResponse> createStoreRequest = new NetRequest<>(1, URLHelper.getShopCreateUrl(),
				Param.getStoreCreateParam(shopModel), BaseResponse.class, new NetWorkResponse.Listener<BaseResponse>() {
					@Override
					public void onResponse(BaseResponse response) {
						hideLoading();
						handleCreateStore(response);
					}
				}, new NetWorkResponse.ErrorListener() {
					@Override
					public void onErrorResponse(NetWorkError error) {
						hideLoading();
						// Transport failures show the error's message here; a non-OK status from
						// the server is handled in handleCreateStore instead.
						ToastUtils.showShort(activity, error.getMsg());
					}
				});
		createStoreRequest.execute();
	}

	/**
	 * 门店修改
	 */
	public void modifyStore(Shop orginShopModel) {
		// Declared final so the listener can pass this same instance to handleUpdateStore, which
		// stores it in ShopManager after success.
		final Shop shopModel = mStoreCreateView.getShop();
		if (shopModel != null) {
			if (!validate(shopModel)) {
				return;
			}
			// An unchanged shop sends no request; isStoreChange shows the toast itself.
			if (!isStoreChange(orginShopModel, shopModel)) {
				return;
			}
			showLoading();
			NetRequest<BaseResponse> storeUpdateRequest = new NetRequest<>(2,
					URLHelper.getShopUpdateUrl(shopModel.getId()), Param.getStoreUpdateParam(shopModel),
					BaseResponse.class, new NetWorkResponse.Listener<BaseResponse>() {
						@Override
						public void onResponse(BaseResponse response) {
							hideLoading();
							handleUpdateStore(response, shopModel);
						}
					}, new NetWorkResponse.ErrorListener() {
						@Override
						public void onErrorResponse(NetWorkError error) {
							hideLoading();
							// The toast text here comes from error.toString(), while createStore
							// uses error.getMsg().
							ToastUtils.showShort(activity, error.toString());
						}
					});
			storeUpdateRequest.execute();
		}
	}

	/**
	 * 删除门店对话框
	 */
	public void deleteStoreDialog(final Shop shopModel) {
		// The delete request is sent only from the dialog's commit button; closing the dialog any
		// other way sends nothing.
		new TipsDialog(activity).setMessage(R.string.delete_store_tip)
				.setOnCommitBtnListener(new TipsDialog.MyOnClickListener() {
					@Override
					public void setOnClickListener(View view) {
						deleteStore(shopModel);
					}
				}).show();
	}

	/**
	 * 删除门店
	 */
	private void deleteStore(final Shop shopModel) {
		// Same indicator pairing as the other requests; the shop is captured so handleDeleteStore
		// can remove it by id.
		showLoading();
		NetRequest<BaseResponse> storeDeleteRequest = new NetRequest<>(1,
				Param.getStoreDeleteParam(shopModel), BaseResponse.class, new NetWorkResponse.Listener<BaseResponse>() {
					@Override
					public void onResponse(BaseResponse response) {
						hideLoading();
						handleDeleteStore(response, shopModel);
					}
				}, new NetWorkResponse.ErrorListener() {
					@Override
					public void onErrorResponse(NetWorkError error) {
						hideLoading();
						ToastUtils.showShort(activity, error.toString());
					}
				});
		storeDeleteRequest.execute();
	}

	/**
	 * 数据正确性验证
	 */
	private boolean validate(Shop shopModel) {
		// Name is checked before street, so only the first missing field is reported; with both
		// empty, only the store-name toast appears.
		if (TextUtils.isEmpty(shopModel.getName())) {
			ToastUtils.showShort(activity, R.string.validate_storename_empty);
			return false;
		} else if (TextUtils.isEmpty(shopModel.getStreet())) {
			ToastUtils.showShort(activity, R.string.validate_storeaddr_empty);
			return false;
		}
		return true;
	}

	/**
	 * 门店信息是否改变
	 */
	private boolean isStoreChange(Shop orginShopModel, Shop newShopModel) {
		// If either shop is null the method returns true, so modifyStore goes on and sends the
		// request. Only the name and the address model are compared. For example, the same name
		// with a different address gives true and the update is sent.
		if (orginShopModel != null && newShopModel != null) {
			if (newShopModel.getName().equals(orginShopModel.getName())
					&& newShopModel.getAddressModel().equals(orginShopModel.getAddressModel())) {
				ToastUtils.showShort(activity, R.string.store_data_nochange);
				return false;
			}
		}
		return true;
	}

	/**
	 * 门店创建处理
	 */
	private void handleCreateStore(BaseResponse response) {
		// Create posts StoreUpdateEvent with true, while update and delete post it with false.
		if (response.getStatus() == StatusCode.OK) {
			EventBus.getDefault().post(new StoreUpdateEvent(true));
			activity.finish();
		} else {
			ToastUtils.showShort(activity, response.getMsg());
		}
	}

	/**
	 * 门店更新处理
	 */
	private void handleUpdateStore(BaseResponse response, Shop newShopModel) {
		if (response.getStatus() == StatusCode.OK) {
			// The cache is updated before the event is posted and the activity finishes, so
			// ShopManager already holds the edited shop when the event goes out.
			ShopManager.getInstance().updateStoreInfo(newShopModel);
			EventBus.getDefault().post(new StoreUpdateEvent(false));
			activity.finish();
		} else {
			ToastUtils.showShort(activity, response.getMsg());
		}
	}

	/**
	 * 删除门店处理
	 */
	private void handleDeleteStore(BaseResponse response, Shop shopModel) {
		if (response.getStatus() == StatusCode.OK) {
			// The shop is removed from ShopManager by id before the event is posted and the
			// activity finishes.
			ShopManager.getInstance().removeStore(shopModel.getId());
			EventBus.getDefault().post(new StoreUpdateEvent(false, 1));
			activity.finish();
		} else {
			ToastUtils.showShort(activity, response.getMsg());
		}
	}
}
