/*
 * Loads the article types for the view's store together with the stored filter set for the view's
 * filter action, and passes both to the view. Loading runs on the application's executor and posts
 * the results back through a main-looper Handler. The first time no filter is stored, the stored
 * filter is seeded with every type id. On commit, the chosen id set replaces the stored one, an
 * action-specific statistics event may be logged, and the page finishes with RESULT_OK.
 */
package com.peldadex.manager.ui.home.launch.presenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.launched.ArticleType;
import com.peldadex.manager.configure.ArticleTypeFilterSetting;
import com.peldadex.manager.external.statistic.StatisticUtils;
import com.peldadex.manager.ui.home.launch.ArticleManager;
import com.peldadex.manager.ui.home.launch.iview.IArticleTypeFilterSettingView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 单品过滤档口控制类
 */
public class ArticleTypeFilterSettingPresenter extends BasePresenter {

	private IArticleTypeFilterSettingView iView;

	public ArticleTypeFilterSettingPresenter(IArticleTypeFilterSettingView iView) {
		super(iView.getCpxActivity());
		this.iView = iView;
	}

	/**
	 * 加载数据
	 */
	public void loadData() {
		showLoading();
		// The Handler is created on the calling thread before the background task starts, and it
		// is bound to the main looper, so the posted callback runs the view methods on the main
		// thread.
		final Handler handler = new Handler(Looper.getMainLooper());
		CpxApplication.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				final List<ArticleType> allTypesWithoutAll = getArticleTypes();
				// 如果空,进行初始化
				if (getFilterTypesId() == null) {
					Set<String> initTypes = new HashSet<String>();
					for (int i = 0; i < allTypesWithoutAll.size(); i++) {
						initTypes.add(allTypesWithoutAll.get(i).getId());
					}
					ArticleTypeFilterSetting.setFilterList(iView.getFilterTypeAction(), initTypes, iView.getCpxActivity());
				}
				// The set is read again after any seeding, so the view gets the stored set and not
				// the local initTypes.
				final Set<String> filterTypesId = getFilterTypesId();
				handler.post(new Runnable() {
					@Override
					public void run() {
						iView.onLoadArticleTypes(allTypesWithoutAll);
						iView.onLoadFilter(filterTypesId);
						// The loading indicator is hidden only after both the types and the filter
						// have been delivered to the view.
						hideLoading();
					}
				});
			}
		});
	}

	/**
	 * 拿到所有的 topTypes,去掉全部选项的
	 */
	public List<ArticleType> getArticleTypes() {
		List<ArticleType> allTypes = ArticleManager.getInstance().getAllTypesWithoutAll(iView.getStoreId());
		return allTypes;

	}

	public Set<String> getFilterTypesId() {
		return ArticleTypeFilterSetting.getFilterList(iView.getFilterTypeAction(), iView.getCpxActivity());
	}

	public void clickCommit(Set<String> filterTypes) {
		umengClickCommit();
		showLoading();
		// This save runs synchronously on the calling thread, between showLoading and hideLoading.
		ArticleTypeFilterSetting.setFilterList(iView.getFilterTypeAction(), filterTypes, iView.getCpxActivity());
		hideLoading();
		// The result is set before the page finishes, so the caller receives RESULT_OK.
		activity.setResult(Activity.RESULT_OK);
		finishPage();
	}

	/** 友盟点击提交统计; */
	private void umengClickCommit() {
		// Only the three listed actions log an event. "huiku" and any other action fall through to
		// default and log nothing.
		switch (iView.getFilterTypeAction()) {
		case "caigou":
			StatisticUtils.onEvent(activity, "C002_012");
			break;
		case "lingyong":
			StatisticUtils.onEvent(activity, "C002_024");
			break;
		case "cfmrcg":
			StatisticUtils.onEvent(activity, "C002_036");
			break;
		case "huiku":
		default:
			break;
		}
	}
}
