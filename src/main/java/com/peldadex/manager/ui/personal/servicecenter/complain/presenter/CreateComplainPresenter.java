/*
 * Drives the complaint creation form. The constructor builds three fixed complaint options and
 * shows them with the first option's hint. selectShop opens a shop picker, and the chosen shop
 * reaches this presenter only through onSelectShop. commit validates the shop and phone, posts the
 * shop id, chosen option id, reason and phone, and on success shows a dialog. Confirming that
 * dialog opens the complaint record list and finishes the current activity.
 */
package com.peldadex.manager.ui.personal.servicecenter.complain.presenter;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.personal.ComplainOption;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.ui.personal.servicecenter.activity.SelectServiceShopActivity;
import com.peldadex.manager.ui.personal.servicecenter.complain.activity.CreateComplainActivity;
import com.peldadex.manager.ui.personal.servicecenter.complain.activity.ComplainRecordActivity;
import com.peldadex.manager.ui.personal.servicecenter.complain.iview.ICreateComplainView;
import com.peldadex.manager.ui.personal.servicecenter.complain.view.CommitComplainSuccessDialog;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.RegularUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Map;

/**
 * 创建投诉建议Presenter
 */
public class CreateComplainPresenter extends BasePresenter {

	/**
	 * Also supplies the reason and phone, which are read only at submit time.
	 */
	private ICreateComplainView iView;
	/**
	 * Null until onSelectShop is called; check blocks submission while it is null.
	 */
	private Shop selectShop;
	private ArrayList<ComplainOption> optionList;

	public CreateComplainPresenter (ICreateComplainView iView) {
		super(iView.getCpxActivity());
		this.iView = iView;
		// init runs inside the constructor, so the view must already accept option lists and hints
		// at that point.
		init();
	}

	private void init() {
		optionList = new ArrayList<>();
		// The option ids are "1", "2" and "3", and all three share one hint. Only this first
		// option is built with true, which matches the hint set below.
		ComplainOption option1 = new ComplainOption("1", StringUtils.getString(R.string.complain_option_service), true, StringUtils.getString(R.string.complain_option_hint));
		ComplainOption option2 = new ComplainOption("2", StringUtils.getString(R.string.complain_option_product), false, StringUtils.getString(R.string.complain_option_hint));
		ComplainOption option3 = new ComplainOption("3", StringUtils.getString(R.string.option_other), false, StringUtils.getString(R.string.complain_option_hint));
		optionList.add(option1);
		optionList.add(option2);
		optionList.add(option3);
		iView.setOptionListView(optionList);
		iView.setQuestionHint(option1);
	}

	/**
	 * 提交
	 */
	public void commit() {
		// check has already shown the reason for failure, so the method just returns.
		if(!check()) {
			return;
		}
		ComplainOption choseOption = getChoseOption();
		// Both listeners below hide this loading state, whichever way the request ends.
		showLoading();
		Map<String, String> param = Param.getCreateCompalainParam(selectShop.getId(), choseOption.getId(), iView.getReason(), iView.getPhone());
		new NetRequest<BaseResponse>(1, URLHelper.getCreateComplainUrl(), param, BaseResponse.class, new NetWorkResponse.Listener<BaseResponse>() {
			@Override
			public void onResponse(BaseResponse response) {
				hideLoading();
				// The response body is not inspected; any call that reaches onResponse counts as a
				// success.
				handleSuccess(response);
			}
		}, new NetWorkResponse.ErrorListener() {
			@Override
			public void onErrorResponse(NetWorkError error) {
				hideLoading();
				// Only a toast is shown on failure; the form stays filled so it can be submitted
				// again.
				ToastUtils.showShort(activity, error.getMsg());
			}
		}).execute();
	}

	private void handleSuccess(BaseResponse response) {
		CommitComplainSuccessDialog successDialog = new CommitComplainSuccessDialog(iView.getCpxActivity()).setOnBtnClickListener(new CommitComplainSuccessDialog.OnBtnClickListener() {
			@Override
			public void onConfirm(Dialog dialog) {
				dialog.dismiss();
				AppUtils.startActivity(iView.getCpxActivity(), ComplainRecordActivity.class);
				// Finishing after starting the record list means that going back does not return
				// to the form that was already submitted.
				activity.finish();
			}
		});
		// A tap outside the dialog does not dismiss it, so the confirm button is the path to the
		// record list.
		successDialog.setCanceledOnTouchOutside(false);
		successDialog.show();
	}

	/**
	 * 获取选中的Option
	 * @return
	 */
	private ComplainOption getChoseOption() {
		// Returns the first option whose isChose flag is set, or null when the list is null, empty
		// or has no chosen option.
		if(!CommonUtils.isEmpty(optionList)) {
			for (ComplainOption option : optionList) {
				if(option.isChose()) {
					return option;
				}
			}
		}
		return null;
	}

	private boolean check() {
		boolean result = false;
		// Checks run in order: shop, then empty phone, then phone format. Only the first failure
		// is toasted; for example, with no shop and an empty phone, only the shop message appears.
		if(selectShop == null) {
			ToastUtils.showShort(activity, "请选择门店");
		} else if(TextUtils.isEmpty(iView.getPhone())) {
			ToastUtils.showShort(activity, "手机号码不能为空");
		} else if(!RegularUtils.isMobileNO(iView.getPhone())) {
			ToastUtils.showShort(activity, "请输入正确的手机号");
		} else {
			result = true;
		}
		return result;
	}

	public void selectShop() {
		Intent intent = new Intent(activity, SelectServiceShopActivity.class);
		// Sends the current shop id, or an empty string when no shop has been chosen yet.
		intent.putExtra("shop_id", selectShop == null ? "" : selectShop.getId());
		AppUtils.startActivityForResult(activity, intent, CreateComplainActivity.REQUEST_CODE_SELECT_SHOP);
	}

	public void onSelectShop(Shop resultShop) {
		// Replaces any earlier choice. A null shop is passed to the view as well and makes check
		// fail on the next commit.
		this.selectShop = resultShop;
		iView.setShopView(selectShop);
	}
}
