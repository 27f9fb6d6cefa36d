/*
 * Loads the articles of one type from the common-list cache for a detail fragment. The lookup runs
 * on the application executor, and the result is posted back to the main thread after 300 ms. It
 * is then handed to the view while one is still attached. onDestory clears the result and detaches
 * the view, so a late callback only hides the loading state.
 */
package com.peldadex.manager.ui.home.launch.commonarticlelist.presenter;

import android.os.Handler;
import android.os.Looper;

import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.launched.ArticleInfo;
import com.peldadex.manager.configure.ArticleTypeFilterSetting;
import com.peldadex.manager.ui.home.launch.commonarticlelist.CommonArticleManager;
import com.peldadex.manager.ui.home.launch.iview.ISelectArticleFragmentView;

import java.util.List;
import java.util.Set;

public class CommonArticleListDetailFragmentPresenter extends BasePresenter {
	
	private ISelectArticleFragmentView iView;
	
	private List<ArticleInfo> typeInfo;
	
	public CommonArticleListDetailFragmentPresenter(ISelectArticleFragmentView iView) {
		super(iView.getCpxActivity());
		this.iView = iView;
	}

	public void loadInfoFromCache() {
		showLoading();
		CpxApplication.getInstance().getExecutor().execute(new Runnable() {

			@Override
			public void run() {
				// The field is read once into a local, so a concurrent onDestory that nulls it
				// cannot cause a null dereference between the check and the call.
				ISelectArticleFragmentView view = iView;
				if (view != null) {
					typeInfo = CommonArticleManager.getInstance().getArticleInfoByTypeId(view.getArticleTypeId());
				}
				
				// This runs even when no view was attached. The view check is repeated on the main
				// thread because onDestory may run during the 300 ms delay, and hideLoading runs
				// either way.
				new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
					public void run() {
						if (iView != null) {
							iView.loadComplete(typeInfo);
						}
						hideLoading();
					}
				}, 300);
			}
			
		});
		
	}
	
	public void onDestory() {
		if (typeInfo != null) {
			typeInfo.clear();
			typeInfo = null;
		}
		this.iView = null;
	}
	
	/**
	 * Approve type 6 maps to "huiku", 7 to "cfmrcg" and 4 to "lingyong". Type 5 and any other
	 * value give "caigou".
	 */
	private String getFilterAction() {
		String action = "caigou";
		switch (iView.getApproveType()) {
		case 6:
			action = "huiku";
			break;
		case 7:
			action = "cfmrcg";
			break;
		case 4:
			action = "lingyong";
			break;
		case 5:
			action = "caigou";
			break;

		default:
			break;
		}
		return action;
	}
	
	private Set<String> getFilterTypeList() {
		return ArticleTypeFilterSetting.getFilterList(getFilterAction(), iView.getCpxActivity());
	}
	
	
}
