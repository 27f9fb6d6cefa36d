/*
 * Loads the user's stores for a picker screen and returns the chosen store to the calling
 * activity. Before returning, it warns when the store needs setup or when the choice would discard
 * selected articles. loadDatas fetches the list, saves it in StoreManager and shows it. clickItem
 * and switchStore run the checks and end in selectStore, which serializes the store under the
 * "result" extra and leaves through onBackPressed. The result code tells the caller whether the
 * selected articles are to be cleared.
 */
package com.peldadex.manager.ui.home.store.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.Employee;
import com.peldadex.manager.bean.Store;
import com.peldadex.manager.bean.response.StoreListModle;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.store.StoreManager;
import com.peldadex.manager.ui.home.store.activity.StoreInfoActivity;
import com.peldadex.manager.ui.home.store.activity.StoreManagerListActivity;
import com.peldadex.manager.ui.home.store.iview.ISelectStoreView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.views.TipsDialog;

import java.util.List;

/**
 * 选择门店PRESENTER
 */
public class SelectStorePresenter extends BasePresenter {

	private ISelectStoreView iview;
	private List<Store> list;

	public SelectStorePresenter(ISelectStoreView view) {
		super(view.getCpxActivity());
		this.iview = view;
	}

	/**
	 * 加载门店列表
	 */
	public void loadDatas() {
		showLoading();
		NetRequest<StoreListModle> gson = new NetRequest<>(1, Param.getStoreListParam(),
				StoreListModle.class, new NetWorkResponse.Listener<StoreListModle>() {

					@Override
					public void onResponse(StoreListModle response) {
						hideLoading();
						handleGetStoreList(response);
					}
				}, new NetWorkResponse.ErrorListener() {

					@Override
					public void onErrorResponse(NetWorkError error) {
						hideLoading();
						iview.onLoadError(error.statusCode, error.getMsg());
					}
				});
		gson.execute();
	}

	private void handleGetStoreList(StoreListModle response) {
		if (response.getStatus() == 0) {
			// The list is saved in StoreManager before the view shows it, so both hold the same
			// response data.
			StoreManager.getInstance().setStores(response.getData());
			iview.setDatas(response.getData());
		} else {
			iview.onLoadError(response.getStatus(), response.getMsg());
		}
	}

	public void clickItem(final Store touchStore) {
		// Unless the view's approve type is 1, a store that fails its validateDepartment check
		// opens the setup prompt and is not selected.
		if (iview.getApproveType() != 1 && !touchStore.validateDepartment()) {
			tipsSettingDialog(touchStore);
			return;
		}
		// isStoreChange is true when the touched store is the one already selected. Only picking a
		// different store while the view reports selected articles asks for confirmation; every
		// other case returns the store with RESULT_OK. Example: selected id "s1", touched "s2" and
		// 3 selected articles lead to tipsClearSelectArticle.
		if (!isStoreChange(touchStore)) {
			if (iview.getSelectedArticleCount() != 0) {
				tipsClearSelectArticle(touchStore);
			} else {
				selectStore(touchStore, false);
			}
		} else {
			selectStore(touchStore, false);
		}

	}

	/**
	 * 切换门店前提示确认
	 */
	public void switchStore(final Store store) {
		// The confirmation dialog appears only for a store other than the current one, and picking
		// the current store does nothing; a null store name is shown as an empty string.
		if (!isStoreChange(store)) {
			final TipsDialog tipsDialog = new TipsDialog(activity);
			tipsDialog.setMessage(
					StringUtils.formatString(R.string.dialog_switch_store_msg, store.getName() == null ? "" : store.getName()))
					.setOnCancelBtnListener(new TipsDialog.MyOnClickListener() {

						@Override
						public void setOnClickListener(View view) {
						}
					}).setOnCommitBtnListener(new TipsDialog.MyOnClickListener() {

						@Override
						public void setOnClickListener(View view) {
							selectStore(store, false);
							tipsDialog.dismiss();
						}
					}).show();

		} 
	}

	/**
	 * 是否为当前选中的门店
	 * 
	 * @param touchStore
	 * @return
	 */
	private boolean isStoreChange(Store touchStore) {
		// Calls equals on the touched store's id, so that id must not be null.
		return touchStore.getId().equals(iview.getSelectedStoreId());
	}

	private void tipsSettingDialog(final Store touchStore) {
		// The store's status is compared with the ADMIN and MANAGER role types; either one counts
		// as manager, which changes both the commit button text and where it leads.
		final boolean isManager = (touchStore.getStatus() == Employee.Role.ADMIN.getType())
				|| (touchStore.getStatus() == Employee.Role.MANAGER.getType());
		new TipsDialog(activity).setMessage(R.string.tip_store_setting)
				.setOnCancelBtnListener(R.string.setting_later, new TipsDialog.MyOnClickListener() {

					@Override
					public void setOnClickListener(View view) {
					}
				})
				.setOnCommitBtnListener(isManager ? R.string.setting_now : R.string.call_manager, new TipsDialog.MyOnClickListener() {

					@Override
					public void setOnClickListener(View view) {
						Bundle bundle = new Bundle();
						// Managers go to StoreInfoActivity and this screen finishes; other users
						// go to StoreManagerListActivity with type 0, and this screen stays open.
						if (isManager) {

							bundle.putString("store_id", touchStore.getId());
							startActivity(activity, StoreInfoActivity.class, bundle);
							activity.finish();
						} else {

							bundle.putInt("type", 0);
							bundle.putString("store_id", touchStore.getId());
							startActivity(activity, StoreManagerListActivity.class, bundle);
						}
					}
				}).show();
	}

	private void tipsClearSelectArticle(final Store touchStore) {
		final TipsDialog clearDialog = new TipsDialog(activity);
		clearDialog.setMessage(R.string.create_articles_changed_store_dialog_tips);
		clearDialog.setOnCommitBtnListener(new TipsDialog.MyOnClickListener() {

			@Override
			public void setOnClickListener(View view) {
				selectStore(touchStore, true);
				clearDialog.dismiss();
			}
		});
		clearDialog.setOnCancelBtnListener(new TipsDialog.MyOnClickListener() {

			@Override
			public void setOnClickListener(View view) {
				clearDialog.dismiss();
			}
		});
		clearDialog.show();
	}
	private void selectStore(Store selectStore, boolean isStoreChange) {
		Intent result = new Intent();
		result.putExtra("result", JSONObject.toJSONString(selectStore));
		// The clear-articles path uses result code 404 instead of RESULT_OK, which is how the
		// caller learns that the user agreed to lose the selected articles.
		if (isStoreChange) {
			activity.setResult(404, result);
		} else {
			activity.setResult(Activity.RESULT_OK, result);
		}
		activity.onBackPressed();

	}

}
