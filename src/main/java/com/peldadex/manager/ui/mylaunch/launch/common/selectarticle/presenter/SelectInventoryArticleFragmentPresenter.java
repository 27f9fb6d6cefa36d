/*
 * Loads one category's inventory articles for a shop on the executor and converts them to
 * LaunchArticleInfo. It hands them to the fragment view on the main thread after 300 ms. onDestory
 * clears the list and detaches the view, and the posted callback checks for a detached view.
 */
package com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.presenter;

import android.os.Handler;
import android.os.Looper;

import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.launched.LaunchArticleInfo;
import com.peldadex.manager.storage.db.EntityTransformUtil;
import com.peldadex.manager.storage.db.entity.WarehouseInventoryArticleEntity;
import com.peldadex.manager.ui.mylaunch.launch.ArticleCommentManager;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.InventoryArticleManager;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.iview.ISelectArticleFragmentView;

import java.util.List;

public class SelectInventoryArticleFragmentPresenter extends BasePresenter{

	private ISelectArticleFragmentView iView; 
	private List<LaunchArticleInfo> articleList;
	
	public SelectInventoryArticleFragmentPresenter(ISelectArticleFragmentView iView) {
		super(iView.getCpxActivity());
		this.iView = iView;
	}
	
	public void loadInfoFromCache(){
		showLoading();
		// The view is captured in a local variable so the worker can still read the category id
		// and shop id if onDestory clears iView first.
		final ISelectArticleFragmentView view = iView;
		CpxApplication.getInstance().getExecutor().execute(new Runnable() {
			
			@Override
			public void run() {
				List<WarehouseInventoryArticleEntity> typeInfo = InventoryArticleManager.getInstance().getCategoryArticleInfo(view.getArticleCategoryId(), view.getShopId());
				articleList = EntityTransformUtil.
						warehouseInventoryArticleEntity2LaunchArticleInfo(typeInfo);
				
				new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
					
					@Override
					public void run() {
						// A load that finishes after onDestory skips the view callback but still
						// hides the loading indicator.
						if(iView != null){
							iView.loadComplete(articleList);
						}
						hideLoading();
					}
				}, 300);
			}
		});
	}
	
	public void onDestory() {
		if(articleList != null){
			// The list object handed to loadComplete is emptied, not just dropped.
			articleList.clear();
			articleList = null;
		}
		iView = null;
	}

	public boolean clickCommentConfirm(LaunchArticleInfo launchArticleInfo) {
		ArticleCommentManager.getInstance().putArticle(launchArticleInfo);
		// Always returns true after storing the article in ArticleCommentManager.
		return true;
	}
}
