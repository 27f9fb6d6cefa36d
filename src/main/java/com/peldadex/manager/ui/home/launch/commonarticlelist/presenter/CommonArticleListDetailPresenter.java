/*
 * Drives the screen that shows one common article list. Article types come straight from
 * CommonArticleManager. The presenter opens the edit, search and cart screens, passing
 * approveType, store_id and commonListId extras as each needs. Renaming goes through a dialog and
 * a network request, and the new name reaches the view only when the server reports status 0.
 * Several actions also record a statistics event chosen by approve type, and only types 5, 4 and 7
 * record one.
 */
package com.peldadex.manager.ui.home.launch.commonarticlelist.presenter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.BaseVo;
import com.peldadex.manager.bean.launched.ArticleType;
import com.peldadex.manager.external.statistic.StatisticUtils;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.launch.ArticleCart;
import com.peldadex.manager.ui.home.launch.activity.ArticleCartActivity;
import com.peldadex.manager.ui.home.launch.commonarticlelist.CommonArticleManager;
import com.peldadex.manager.ui.home.launch.commonarticlelist.activity.CommonArticleListDetailSearchActivity;
import com.peldadex.manager.ui.home.launch.commonarticlelist.activity.CommonArticleListEditActivity;
import com.peldadex.manager.ui.home.launch.commonarticlelist.iview.ICommonArticleDetailView;
import com.peldadex.manager.ui.home.launch.view.InputCommonListNameDialog;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.utils.ToastUtils;

import java.util.List;
import java.util.Map;

public class CommonArticleListDetailPresenter extends BasePresenter {
	
	private ICommonArticleDetailView iView;
	
	public CommonArticleListDetailPresenter(ICommonArticleDetailView iView) {
		super(iView.getCpxActivity());
		this.iView = iView;
	}
	
	/**
	 * Runs synchronously on the caller's thread, then tells the view that loading has finished.
	 */
	public void loadArticleType() {
		List<ArticleType> articleTypes = CommonArticleManager.getInstance().getAllArticleType();
		iView.onLoadArticleInfoComplete(articleTypes);
		iView.onLoadFinish();
	}

	public void clickEditCommonArticle() {
		// The edit screen receives the same approve type, store and list id, so it works on this
		// same list.
		Intent intent = new Intent(activity, CommonArticleListEditActivity.class);
		intent.putExtra("approveType", iView.getApproveType());
		intent.putExtra("store_id", iView.getStoreId());
		intent.putExtra("commonListId", iView.getCommonListId());
		startActivity(activity, intent);
		umengClickEditCommonArticle();
		
	}

	/**
	 * Approve types other than 5, 4 and 7 record no event.
	 */
	private void umengClickEditCommonArticle() {
		switch (iView.getApproveType()) {
		case 5:
			StatisticUtils.onEvent(activity, "C002_003");
			break;
		case 4:
			StatisticUtils.onEvent(activity, "C002_015");
			break;
		case 7:
			StatisticUtils.onEvent(activity, "C002_027");
			break;
		default:
			break;
		}
	}

	public boolean clickSearch() {
		Intent intent = new Intent(activity, CommonArticleListDetailSearchActivity.class);
		startActivity(activity, intent);
		return true;
	}

	/**
	 * An empty cart shows a toast, opens nothing and returns false. With at least one item, the
	 * cart screen opens with the approve type and store, an event is recorded for types 5, 4 or 7,
	 * and the method returns true.
	 */
	public boolean clickNextStep() {
		int size = ArticleCart.getInstance().getSize();
		boolean ret = false;
		if (size == 0) {
			ToastUtils.showShort(activity, R.string.select_article_next_step_tips_null);
		} else {
			Intent intent = new Intent(activity, ArticleCartActivity.class);
			intent.putExtra("approveType", iView.getApproveType());
			intent.putExtra("store_id", iView.getStoreId());
			startActivity(activity, intent);
			switch (iView.getApproveType()) {
			case 5:
				StatisticUtils.onEvent(activity, "C002_006");
				break;
			case 4:
				StatisticUtils.onEvent(activity, "C002_018");
				break;
			case 7:
				StatisticUtils.onEvent(activity, "C002_030");
				break;
			default:
				break;
			}
			ret = true;
		}
		return ret;
		
	}

	/**
	 * The rename event is recorded as soon as the dialog is shown, whether or not the user later
	 * confirms.
	 */
	public void changeCommonListName() {
		new InputCommonListNameDialog(activity).setBtnClickListener(new InputCommonListNameDialog.OnBtnClickListener() {
			
			@Override
			public void onConfirm(final Dialog dialog, final String name) {
				// The keyboard is hidden through the dialog's focused view before the dialog is
				// dismissed. Confirm then starts the save with the entered name, and cancel only
				// closes the dialog.
				hideSoftInput(dialog.getCurrentFocus());
				dialog.dismiss();
				
				saveCommonListName(name);
			}
			
			@Override
			public void onCancel(Dialog dialog) {
				hideSoftInput(dialog.getCurrentFocus());
				dialog.dismiss();
			}
		}).show();
		umengChangeCommonListName();
	}

	private void umengChangeCommonListName() {
		switch (iView.getApproveType()) {
		case 5:
			StatisticUtils.onEvent(activity, "C002_007");
			break;
		case 4:
			StatisticUtils.onEvent(activity, "C002_019");
			break;
		case 7:
			StatisticUtils.onEvent(activity, "C002_031");
			break;
		default:
			break;
		}
	}

	/**
	 * Status 0 counts as success and passes the new name to the view. Any other status shows the
	 * server message. onLoadFinish runs for both statuses but not on a network error, where only
	 * the error message is shown and loading is hidden.
	 */
	private void saveCommonListName(final String name) {
		Map<String, String> approveListParam = Param.modifyCommonListNameParam(name, iView.getCommonListId());
		showLoading();
		new NetRequest<BaseVo>(approveListParam, BaseVo.class, new NetWorkResponse.Listener<BaseVo>() {
			public void onResponse(BaseVo response) {
				if (response.getStatus() == 0) {
					ToastUtils.showShort(activity, R.string.common_article_model_modify_success);
					iView.onChangeNameComplete(name);
				} else {
					ToastUtils.showShort(activity, response.getMsg());
				}
				iView.onLoadFinish();
				hideLoading();
			}
		}, new NetWorkResponse.ErrorListener() {
			public void onErrorResponse(NetWorkError error) {
				ToastUtils.showShort(activity, error.getMsg());
				hideLoading();
			}
		}).execute();
		// The save event is recorded once the request is issued, before any response, so it counts
		// attempts rather than successes.
		umengSaveCommonListName();
	}
	
	private void umengSaveCommonListName() {
		switch (iView.getApproveType()) {
		case 5:
			StatisticUtils.onEvent(activity, "C002_008");
			break;
		case 4:
			StatisticUtils.onEvent(activity, "C002_020");
			break;
		case 7:
			StatisticUtils.onEvent(activity, "C002_032");
			break;
		default:
			break;
		}
	}

	/**
	 * The keyboard is hidden using the window token of the given view, so the view must still
	 * belong to a window.
	 */
	private void hideSoftInput(View view) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0); // 强制隐藏键盘
	}
	
}
