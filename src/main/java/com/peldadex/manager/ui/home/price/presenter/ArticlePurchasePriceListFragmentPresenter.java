/*
 * Loads the price rows for one article type and store from ArticlePurchasePriceManager off the
 * main thread, then shows them in the view and opens the per-article price screen on click.
 * loadInfoFromCache runs the lookup on the app executor, using the type filter set stored under
 * the "kucun" action, and keeps the result in typeInfo. After a 300 ms delay it posts that result
 * to the view on the main looper. onDestory clears the list and sets iView to null, so a callback
 * that fires after that only hides loading.
 */
package com.peldadex.manager.ui.home.price.presenter;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.ArticlePurchasePriceInfo;
import com.peldadex.manager.configure.ArticleTypeFilterSetting;
import com.peldadex.manager.external.statistic.StatisticUtils;
import com.peldadex.manager.ui.home.price.ArticlePurchasePriceManager;
import com.peldadex.manager.ui.home.price.iview.IArticlePurchasePriceListFragmentView;
import com.peldadex.manager.ui.home.statistic.activity.ArticlePriceActivity;

import java.util.List;
import java.util.Set;

/**
 * 今日售价  名称列表显示
 */
public class ArticlePurchasePriceListFragmentPresenter extends BasePresenter {

	private IArticlePurchasePriceListFragmentView iView;

	private List<ArticlePurchasePriceInfo> typeInfo;

	public ArticlePurchasePriceListFragmentPresenter(
			IArticlePurchasePriceListFragmentView iView) {
		super(iView.getCpxActivity());
		this.iView = iView;
	}

	public void loadInfoFromCache() {
		showLoading();
		CpxApplication.getInstance().getExecutor().execute(new Runnable() {
			@Override
			public void run() {
				// Runs on the executor thread and reads type id, store id and the filter set
				// through the view, so the view must still be attached when this runs.
				typeInfo = ArticlePurchasePriceManager.getInstance().getTypeInfo(iView.getArticleTypeId(),iView.getStoreId(), getFilterTypeList());
				new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
					@Override
					public void run() {
						if (iView != null) {
							iView.loadComplete(typeInfo);
						}
						// Runs whether or not the view is still attached, which matches the
						// showLoading call at the start of the load.
						hideLoading();
					}
				}, 300);
			}
		});
	}

	@Override
	public void onDestory() {
		if(typeInfo != null){
			typeInfo.clear();
			typeInfo = null;
		}
		iView = null;
	}

	public void clickArticle(ArticlePurchasePriceInfo tag) {
		umentClickArticle();
		Intent intent  = new Intent(activity,ArticlePriceActivity.class);
		intent.putExtra("article_id", tag.getId());
		intent.putExtra("store_id", iView.getStoreId());
		// hasHistory is false when the item's date is null or empty, and true for any non-empty
		// date.
		intent.putExtra("hasHistory", !TextUtils.isEmpty(tag.getDate()));
		startActivity(activity, intent);
	}
	
	private void umentClickArticle(){
		StatisticUtils.onEvent(activity, "C001_007");
	}
	
	private String getFilterAction() {
		return  "kucun";
	}
	/**
	 * The filter set is stored under "kucun", which is a separate key from the "jiage" set that
	 * the list presenter uses.
	 */
	private Set<String> getFilterTypeList() {
		return ArticleTypeFilterSetting.getFilterList(getFilterAction(),iView.getCpxActivity());
	}
}
