/*
 * Drives the create-business-income screen: shop picking through a result activity, date picking
 * through a calendar fragment, and period picking through a dialog that needs income types loaded
 * from the server first. Validated input is committed; on success the shop is cached, the detail
 * page opens and this page finishes. The isCommiting flag is shared by the type fetch and the
 * commit, so only one of these requests runs at a time and repeat taps are ignored.
 */
package com.peldadex.manager.ui.mylaunch.launch.businessincome.presenter;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.launched.IncomeDuring;
import com.peldadex.manager.bean.launched.IncomeType;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.launched.IncomeTypeListResponse;
import com.peldadex.manager.response.launched.ReimburseCommitReponse;
import com.peldadex.manager.ui.comm.CommonCaldroidFragment;
import com.peldadex.manager.ui.mylaunch.details.activity.BusinessIncomeDetailActivity;
import com.peldadex.manager.ui.mylaunch.launch.IncomeTypeManager;
import com.peldadex.manager.ui.mylaunch.launch.LaunchedShopDeparmentCacheManager;
import com.peldadex.manager.ui.mylaunch.launch.businessincome.iview.ICreateBusinessIncomeView;
import com.peldadex.manager.ui.mylaunch.launch.businessincome.view.SelectIncomeDuringDialog;
import com.peldadex.manager.ui.personal.shopmanage.activity.SelectShopActivity;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.TipsDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class CreateBusinessIncomePersenter extends BasePresenter{
	
	private ICreateBusinessIncomeView iView;
	/**
	 * A new fragment is built and stored on every date pick, replacing the previous one.
	 */
	private CommonCaldroidFragment dialogCaldroidFragment;

	public CreateBusinessIncomePersenter(ICreateBusinessIncomeView iView) {
		super(iView.getCpxActivity());
		this.iView=iView;
	}

	
	/**
	 * Loads the selected shop's income types into IncomeTypeManager, then reopens the period
	 * dialog when isSelectDuring is true or refreshes the period view otherwise. The shop id is
	 * read before the guard, so a shop must already be selected. Calls made while a request is in
	 * flight are dropped.
	 */
	public void getIncomeTypeInfoFromServer(final boolean isSelectDuring) {
		String shopId = iView.getSelectedShop().getId();
		if (!isCommiting) {
			isCommiting=true;
			showLoading();
			Map<String, String> params = Param.getBusinessIncomeTypeListParam(shopId);
			new NetRequest<IncomeTypeListResponse>(0, URLHelper.getBusinessIncomeTypeListUrl(), params, IncomeTypeListResponse.class,
					new NetWorkResponse.Listener<IncomeTypeListResponse>() {
						@Override
						public void onResponse(IncomeTypeListResponse response) {
							if (response.getStatus() == StatusCode.OK) {
								List<IncomeType> types = response.getData();
								IncomeTypeManager.getInstance().setIncomeTypes(types);
								if (isSelectDuring) {
									// If the manager still reports empty, the nested
									// clickSelectDuring asks for another load, but isCommiting is
									// still true here, so that request is skipped and no loop
									// starts.
									clickSelectDuring();
								} else {
									iView.getDuringView().refrushIncomeType();
								}
							} else {
								ToastUtils.showShort(activity, response.getMsg());
							}
							// Loading and the flag are reset on both status branches, so a failed
							// status does not block later requests.
							hideLoading();
							isCommiting=false;
						}
					}, new NetWorkResponse.ErrorListener() {
						@Override
						public void onErrorResponse(NetWorkError error) {
							ToastUtils.showShort(activity, error.getMsg());
							hideLoading();
							isCommiting=false;
						}
					}).execute();
		}

	}

	/**
	 * Opens the shop picker under request code 1, passing the current shop id (an empty string
	 * when none) and the approve type; it always returns true.
	 */
	public boolean clickSelectShop() {
		Intent intent = new Intent(activity, SelectShopActivity.class);
		intent.putExtra("articleCount", 0);
		intent.putExtra("selectedStoreId", iView.getSelectedShop() == null ? "" : iView.getSelectedShop().getId());
		intent.putExtra("approveType", iView.getApproveType());
		startActivityForResult(activity, intent, 1);
		return true;
	}
	
	public boolean clickSelectDate() {
		return showDialogCaldroidFragment();
	}
	
	/**
	 * The stored date is parsed with the ymd pattern to preselect the calendar, and the picked
	 * date is formatted back with the same pattern, so the value round-trips unchanged.
	 */
	private boolean showDialogCaldroidFragment() {
		Date lastDate = DateUtils.parse2Date(iView.getSelectedDate(), DateUtils.ymd);
		dialogCaldroidFragment = CommonCaldroidFragment.newInstance(lastDate);
		dialogCaldroidFragment.initSelectDate(lastDate);
		dialogCaldroidFragment.setOnOkListener(new CommonCaldroidFragment.CaldroidOnClickListener() {
			@Override
			public void onClick(Date date) {
				iView.onSelectDate(DateUtils.formatDate(date, DateUtils.ymd));
				iView.onDialogDismiss();
			}
		});

		dialogCaldroidFragment.setOnCancelListener(new CommonCaldroidFragment.CaldroidOnClickListener() {

			@Override
			public void onClick(Date date) {
				iView.onDialogDismiss();
			}
		});

		dialogCaldroidFragment.show(activity.getSupportFragmentManager(), "caldroid");
		return true;
	}
	
	/**
	 * Returns false with no dialog when no shop is chosen or when types must be fetched first;
	 * returns true only once the dialog is shown, seeded with the current selection and the fixed
	 * period list.
	 */
	public boolean clickSelectDuring() {
		Shop shop = iView.getSelectedShop();
		if (shop == null) {
			ToastUtils.showToast(iView.getCpxActivity(),
					ResourceUtils.getString(R.string.create_income_shop_null));
			return false;
		}

		if (IncomeTypeManager.getInstance().isEmpty()) {
			// Income types are loaded first; the dialog is reopened once they arrive
			getIncomeTypeInfoFromServer(true);
			return false;
		} else {
			SelectIncomeDuringDialog selectIncomeDuringDialog = new SelectIncomeDuringDialog(iView.getCpxActivity()).setSelectedDuringData(iView.getSelectedIncomeDuring()).setDuringData(
					getIncomeDuringList()).setBtnClickListener(new SelectIncomeDuringDialog.OnBtnClickListener() {
				@Override
				public void onConfirm(Dialog dialog, List<IncomeDuring> selectedDuring) {
					dialog.dismiss();
					iView.onSelectIncomeDuring(selectedDuring);
					iView.onDialogDismiss();

				}

				@Override
				public void onCancel(Dialog dialog) {
					dialog.dismiss();
					iView.onDialogDismiss();
				}
			});
			// Outside taps cannot close the dialog, so it closes only through a button, and each
			// button reports onDialogDismiss.
			selectIncomeDuringDialog.setCanceledOnTouchOutside(false);
			selectIncomeDuringDialog.show();
		}
		return true;
	}

	/**
	 * Posts shop id, date and periods under the shared flag. The shop id is read directly, so
	 * checkInput should pass before this runs.
	 */
	public void clickCommit() {
		DebugLog.d(JSONObject.toJSONString(iView.getIncomeDuring()));
		if (!isCommiting) {
			isCommiting=true;
			showLoading();
			Map<String, String> params = Param.getCommitBusinessIncomeParam(iView.getSelectedShop().getId(), iView.getSelectedDate(), iView.getIncomeDuring());
			
			new NetRequest<ReimburseCommitReponse>(1, URLHelper.getCommitBusinessIncomeUrl(), params, ReimburseCommitReponse.class,
					new NetWorkResponse.Listener<ReimburseCommitReponse>() {
						@Override
						public void onResponse(ReimburseCommitReponse response) {
							ToastUtils.showShort(activity, response.getMsg());
							// Runs after any parsed response, showing the server message first.
							handleSuccessResponse(response);
							hideLoading();
							isCommiting=false;
						}
					}, new NetWorkResponse.ErrorListener() {

						@Override
						public void onErrorResponse(NetWorkError error) {
							// Loading is hidden before the error is handled, so a dialog it opens
							// is not covered by the indicator.
							hideLoading();
							handleErrorResponse(error);
							isCommiting=false;
						}
					}).execute();
		}

	}
	
	/**
	 * Caches the shop for later launches, opens the detail page with the returned data and the
	 * shop id, then closes this form.
	 */
	private void handleSuccessResponse(ReimburseCommitReponse response) {
		LaunchedShopDeparmentCacheManager.setBusinessIncomeShop(iView.getSelectedShop(), activity);
		Intent intent = BusinessIncomeDetailActivity.getStartIntent(iView.getCpxActivity(), response.getData(), 26, iView.getSelectedShop().getId());
		startActivity(iView.getCpxActivity(), intent);
		finishPage();
	}
	
	/**
	 * Permission-denied and user-not-in-shop codes open blocking dialogs; every other error
	 * becomes a short toast.
	 */
	private void handleErrorResponse(NetWorkError error) {
		if(error.getStatusCode()==StatusCode.PERMISSION_DENIED){
			showPermissionDeniedDialog(error.getMsg());
		}else if(error.getStatusCode()==StatusCode.USER_DO_NOT_IN_SHOP){
			showUserNotInShopDialog(error.getMsg());
		}else{
			ToastUtils.showShort(activity, error.getMsg());
		}
	}
	
	private void showUserNotInShopDialog(String message){
		// The cached shop and the view's selection are cleared so the shop the user no longer
		// belongs to is not offered again.
		LaunchedShopDeparmentCacheManager.clear(activity);
		iView.clearSelectShop();
		final TipsDialog dialog = new TipsDialog(activity);
		dialog.setMessage(message);
		dialog.setBackKeyBeuseed(true);
		dialog.setCancelableOnTouch(false);
		dialog.hideCancelBtn();
		dialog.setOnCommitBtnListener(R.string.i_know,new TipsDialog.MyOnClickListener() {
			@Override
			public void setOnClickListener(View v) {
				dialog.dismiss();
				
			}
		});
		dialog.show();
	}
	
	private void showPermissionDeniedDialog(String msg) {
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
	
	/**
	 * Shared guard for the type fetch and the commit; each sets it before its request and clears
	 * it in both response and error paths.
	 */
	private boolean isCommiting=false;
	/**
	 * Checks run in order: shop, then date, then a non-empty type list, then the period view's own
	 * checks. The first failure shows a toast and returns false.
	 */
	public boolean checkInput() {
		if (iView.getSelectedShop() == null) {
			ToastUtils.showToast(iView.getCpxActivity(),"您还未选择门店");
			return false;
		}
		if (TextUtils.isEmpty(iView.getSelectedDate())) {
			ToastUtils.showToast(iView.getCpxActivity(),"您还未选择日期");
			return false;
		}
		int size = IncomeTypeManager.getInstance().getTypes().size();
		if (size == 0) {
			ToastUtils.showToast(iView.getCpxActivity(),"您还未填写任何内容");
			return false;
		}
		return iView.getDuringView().checkInput();
	}
	
	/**
	 * True when any of shop, date or period content has been set; false only when all three are
	 * untouched.
	 */
	public boolean isEdited(){
		if(iView.getSelectedShop()!=null){
			return true;
		}
		if(!TextUtils.isEmpty(iView.getSelectedDate())){
			return true;
		}
		if(iView.getDuringView().isEdited()){
			return true;
		}
		return false;
		
	}

	/**
	 * Builds a new fixed list each call, with ids 1 to 4: whole day, then morning, noon and
	 * evening.
	 */
	private List<IncomeDuring> getIncomeDuringList() {
		List<IncomeDuring> list = new ArrayList<IncomeDuring>();
		list.add(new IncomeDuring(1, "全天"));
		list.add(new IncomeDuring(2, "早间"));
		list.add(new IncomeDuring(3, "午间"));
		list.add(new IncomeDuring(4, "晚间"));
		return list;
	}

}
