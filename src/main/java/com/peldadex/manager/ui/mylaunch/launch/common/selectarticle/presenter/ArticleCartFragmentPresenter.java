/*
 * Shows the contents of the shared ArticleCart and records comment edits on cart articles in
 * ArticleCommentManager.
 */
package com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.presenter;

import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.launched.LaunchArticleInfo;
import com.peldadex.manager.ui.mylaunch.launch.ArticleCart;
import com.peldadex.manager.ui.mylaunch.launch.ArticleCommentManager;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.iview.IArticleCartFragmentView;

import java.util.List;

public class ArticleCartFragmentPresenter extends BasePresenter {

	private IArticleCartFragmentView iView;
	private List<LaunchArticleInfo> articleList;

	public ArticleCartFragmentPresenter(IArticleCartFragmentView iView) {
		super(iView.getCpxActivity());
		this.iView = iView;
	}

	public void loadInfoFromCache(){
		articleList = ArticleCart.getInstance().getAllArticle();
		iView.loadComplete(articleList);
	}
	
	/**
	 * Clears the held list and drops the view; loadInfoFromCache has to run again before the list
	 * is used.
	 */
	public void onDestory(){
		if(articleList != null){
			articleList.clear();
			articleList = null;
		}
		iView = null;
	}
	
	/**
	 * Always returns true after storing the article's comment.
	 */
	public boolean clickCommentConfirm(LaunchArticleInfo info) {
		ArticleCommentManager.getInstance().putArticle(info);
		return true;
	}
	
}
