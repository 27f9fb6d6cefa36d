/*
 * Contract for a loss approval detail screen: it supplies a shop id, reimbursement number and
 * approve type, and receives the loaded ArticleOrder or a NetWorkError.
 */
package com.peldadex.manager.ui.mylaunch.details.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.launched.ArticleOrder;
import com.peldadex.manager.http.error.NetWorkError;

public interface ILossApproveDetailView extends IBaseView {

	public String getShopId();
	
	public String getReimburseNo();
	
	public int getApproveType();
	
	public void setArticleOrder(ArticleOrder order);
	
	public void onLoadError(NetWorkError error);
	
}
