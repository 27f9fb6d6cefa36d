/*
 * Searches the articles kept by DiffAmountArticleManager and renders them through the same view
 * interface as the plain article search. It also opens two single-button help dialogs, one
 * explaining the count difference and one explaining the price difference.
 */
package com.peldadex.manager.ui.home.purchaseamount.presenter;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.statistic.PurchaseAmountArticleInfo;
import com.peldadex.manager.ui.home.purchaseamount.DiffAmountArticleManager;
import com.peldadex.manager.ui.home.purchaseamount.iview.IArticleSearchView;
import com.peldadex.manager.widget.TipsDialog;

import java.util.List;

public class DiffAmountArticleSearchPresenter extends BasePresenter {

	private IArticleSearchView view;
	private List<PurchaseAmountArticleInfo> articleInfos;

	public DiffAmountArticleSearchPresenter(IArticleSearchView articleSearchView) {
		super(articleSearchView.getCpxActivity());
		this.view = articleSearchView;
	}

	/**
	 * A null or empty key is rendered with the flag false, so the view can show its default state
	 * instead of a "no results" state.
	 */
	public void searchSupplier(String key) {
		articleInfos = DiffAmountArticleManager.getInstance().searchArticles(key);
		view.renderArticleList(articleInfos, !TextUtils.isEmpty(key));
	}

	/**
	 * An informational dialog with only the OK button; pressing it just dismisses the dialog and
	 * leaves the page as it is.
	 */
	public void onClickCountHelp() {
		final TipsDialog dialog = new TipsDialog(activity);
		dialog.setTitle(R.string.tip);
		dialog.setMessage(R.string.diff_count_helper_msg);
		dialog.hideCancelBtn();
		dialog.setOnCommitBtnListener(R.string.ok, new TipsDialog.MyOnClickListener() {

			@Override
			public void setOnClickListener(View view) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	public void onClickDiffPriceHelp() {
		final TipsDialog dialog = new TipsDialog(activity);
		dialog.setTitle(R.string.tip);
		dialog.setMessage(R.string.diff_price_helper_msg);
		// Left alignment is set only for the price help text, unlike the count help dialog.
		dialog.setMessageGravity(Gravity.LEFT);
		dialog.hideCancelBtn();
		dialog.setOnCommitBtnListener(R.string.ok, new TipsDialog.MyOnClickListener() {

			@Override
			public void setOnClickListener(View view) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

}
