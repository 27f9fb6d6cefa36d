/*
 * Drives the create and edit screen for a store and its delete action. It reads the Store the view
 * currently holds, checks it locally, then sends a create, update or delete request. On a zero
 * status it posts a StoreUpdateEvent and finishes the activity. Each request shows the loading
 * indicator first and hides it in both the success and the error callback. Updates and deletes
 * also change the shared StoreManager data before the event is posted, while creates only post the
 * event.
 */
package com.peldadex.manager.ui.home.store.presenter;

import android.text.TextUtils;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.BaseVo;
import com.peldadex.manager.bean.Store;
import com.peldadex.manager.bean.eventbus.StoreUpdateEvent;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.store.StoreManager;
import com.peldadex.manager.ui.home.store.iview.IStoreCreateView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.views.TipsDialog;

import de.greenrobot.event.EventBus;

public class StoreCreatePresenter extends BasePresenter {

	/**
	 * View that supplies the edited Store and the hosting activity; set once in the constructor.
	 */
	private IStoreCreateView mStoreCreateView;

	public StoreCreatePresenter(IStoreCreateView storeCreateView) {
		super(storeCreateView.getCpxActivity());
		mStoreCreateView = storeCreateView;
	}

	/**
	 * Does nothing when the view gives no Store or validation fails; validate has already shown
	 * the matching toast in that case.
	 */
	public void createStore() {
		Store store = mStoreCreateView.getStore();
		if (store == null || !validate(store)) {
			return;
		}

		showLoading();
		new NetRequest<BaseVo>(1, Param.getStoreCreateParam(store), BaseVo.class, new NetWorkResponse.Listener<BaseVo>() {

			@Override
			public void onResponse(BaseVo result) {
				hideLoading();
				handleCreateStore(result);
			}
		}, new NetWorkResponse.ErrorListener() {

			@Override
			public void onErrorResponse(NetWorkError error) {
				hideLoading();
				ToastUtils.showShort(activity, error.toString());
			}
		}).execute();
	}

	public void modifyStore(final Store orgStore) {
		final Store store = mStoreCreateView.getStore();
		// The short-circuit order matters: isStoreChange runs only after validation passes, so at
		// most one toast appears, and an unchanged store never reaches the network.
		if (store == null || !validate(store) || !isStoreChange(orgStore, store)) {
			return;
		}

		showLoading();
		new NetRequest<BaseVo>(1, Param.getStoreUpdateParam(store), BaseVo.class, new NetWorkResponse.Listener<BaseVo>() {

			@Override
			public void onResponse(BaseVo result) {
				hideLoading();
				handleUpdateStore(result, store);
			}
		}, new NetWorkResponse.ErrorListener() {

			@Override
			public void onErrorResponse(NetWorkError error) {
				hideLoading();
				ToastUtils.showShort(activity, error.toString());
			}
		}).execute();
	}

	/**
	 * The delete request is sent only when the user presses the commit button; otherwise the store
	 * is left untouched.
	 */
	public void deleteStoreDialog(final Store store) {
		TipsDialog dialog = new TipsDialog(activity);
		dialog.setMessage(R.string.delete_store_tip);
		dialog.setOnCommitBtnListener(new TipsDialog.MyOnClickListener() {

			@Override
			public void setOnClickListener(View v) {
				deleteStore(store);
			}
		}).show();
	}

	private void deleteStore(final Store store) {
		showLoading();
		new NetRequest<BaseVo>(1, Param.getStoreDeleteParam(store), BaseVo.class, new NetWorkResponse.Listener<BaseVo>() {

			@Override
			public void onResponse(BaseVo result) {
				hideLoading();
				handleDeleteStore(result, store);

			}
		}, new NetWorkResponse.ErrorListener() {

			@Override
			public void onErrorResponse(NetWorkError error) {
				hideLoading();
				ToastUtils.showShort(activity, error.toString());
			}
		}).execute();
	}

	/**
	 * Checks name before address, so with both empty only the name message shows; returns true
	 * only when both are non-empty.
	 */
	private boolean validate(Store store) {
		boolean validate = false;
		if (TextUtils.isEmpty(store.getName())) {
			ToastUtils.showShort(activity, R.string.validate_storename_empty);
		} else if (TextUtils.isEmpty(store.getAddress())) {
			ToastUtils.showShort(activity, R.string.validate_storeaddr_empty);
		} else {
			validate = true;
		}
		return validate;
	}

	/**
	 * Treats a missing original or new store as changed. Otherwise it compares name, address,
	 * province and city in that order, and when all four match it toasts that nothing changed and
	 * returns false. Other fields are not compared.
	 */
	private boolean isStoreChange(Store orgStore, Store newStore) {
		boolean changed = true;

		if (orgStore == null || newStore == null
				|| !newStore.getName().equals(orgStore.getName())
				|| !newStore.getAddress().equals(orgStore.getAddress())
				|| !newStore.getProvince().equals(orgStore.getProvince())
				|| !newStore.getCity().equals(orgStore.getCity())) {
			changed = true;
		} else {
			ToastUtils.showShort(activity, R.string.store_data_nochange);
			changed = false;
		}

		return changed;
	}

	/**
	 * A zero status means success; the event is built with true here and with false for update and
	 * delete.
	 */
	private void handleCreateStore(BaseVo result) {
		if (result.getStatus() == 0) {
			EventBus.getDefault().post(new StoreUpdateEvent(true));
			activity.finish();
		} else {
			ToastUtils.showShort(activity, result.getMsg());
		}

	}

	/**
	 * StoreManager is updated with the store the user submitted, not with data from the response,
	 * before the event is posted.
	 */
	private void handleUpdateStore(BaseVo result, Store store) {
		if (result.getStatus() == 0) {
			StoreManager.getInstance().updateStoreInfo(store);
			EventBus.getDefault().post(new StoreUpdateEvent(false));
			activity.finish();
		} else {
			ToastUtils.showShort(activity, result.getMsg());
		}
	}

	/**
	 * Removes the store from StoreManager by its id, then posts an event with an extra argument 1
	 * that the other two handlers do not pass.
	 */
	private void handleDeleteStore(BaseVo result, Store store) {
		if (result.getStatus() == 0) {
			StoreManager.getInstance().removeStore(store.getId());
			EventBus.getDefault().post(new StoreUpdateEvent(false, 1));
			activity.finish();
		} else {
			ToastUtils.showShort(activity, result.getMsg());
		}

	}
}
