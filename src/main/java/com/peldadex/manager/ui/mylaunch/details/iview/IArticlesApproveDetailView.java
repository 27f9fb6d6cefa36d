/*
 * Contract for an article-approval detail screen: ArticlesApproveDetailPresenter sends its
 * reimbursement number and shop id in requests, reads its approve type, and hands back the loaded
 * ArticleOrder or a NetWorkError.
 */
package com.peldadex.manager.ui.mylaunch.details.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.launched.ArticleOrder;
import com.peldadex.manager.http.error.NetWorkError;

public interface IArticlesApproveDetailView extends IBaseView {

	public String getShopId();
	
	public String getReimburseNo();
	
	public int getApproveType();
	
	public void setArticleOrder(ArticleOrder order);
	
	public void onLoadError(NetWorkError error);
	
}
