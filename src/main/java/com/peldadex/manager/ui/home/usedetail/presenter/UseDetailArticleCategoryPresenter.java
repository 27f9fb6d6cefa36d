/*
 * Loads article sections for the view's category from UseDetailArticleDAO on the application
 * executor. The results are then delivered on the main thread after a 300 ms delay. The list is
 * stored in sectionInfoList, which is shared between the background task and the posted callback.
 * onDestory clears that list and drops the view, and the callback checks iView for null, so a
 * delivery after onDestory skips the view but still hides loading.
 */
package com.peldadex.manager.ui.home.usedetail.presenter;

import android.os.Handler;
import android.os.Looper;

import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.statistic.usedetail.UseDetailArticleSectionInfo;
import com.peldadex.manager.storage.db.dao.UseDetailArticleDAO;
import com.peldadex.manager.ui.home.usedetail.iview.IUseDetailArticleCategoryFragmentView;

import java.util.List;

/**
 * <p>Description: 使用明细-(领用/销售)分类名称Presenter</p>
 */
public class UseDetailArticleCategoryPresenter extends BasePresenter {

	private IUseDetailArticleCategoryFragmentView iView;
	private List<UseDetailArticleSectionInfo> sectionInfoList;

	public UseDetailArticleCategoryPresenter(IUseDetailArticleCategoryFragmentView iView) {
		super(iView.getCpxActivity());
		this.iView = iView;
	}

	public void loadInfoFromCache() {
		showLoading();
		// The view is captured at call time so the background query can read the category id even
		// if iView is nulled later.
		final IUseDetailArticleCategoryFragmentView view = iView;
		CpxApplication.getInstance().getExecutor().execute(new Runnable() {
			@Override
			public void run() {
				sectionInfoList = UseDetailArticleDAO.getInstance().getArticleSectionInfoByCategoryId(view.getCategory().getId());
				// Posting to the main looper makes loadComplete and hideLoading run on the UI
				// thread, 300 ms after the query finishes.
				new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
					@Override
					public void run() {
						if (iView != null) {
							iView.loadComplete(sectionInfoList);
						}
						hideLoading();
					}
				}, 300);
			}
		});
	}

	/**
	 * Clears the cached list and releases the view; later callbacks skip the view call.
	 */
	public void onDestory() {
		if (sectionInfoList != null) {
			sectionInfoList.clear();
			sectionInfoList = null;
		}
		iView = null;
	}
}
