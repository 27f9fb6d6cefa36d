/*
 * Contract for editing a warehouse transfer order, built on IBaseApproveView rather than
 * IBaseView. The screen reports its type and is filled piece by piece: the order header, the
 * process list, article rows with a repository list, a date, a chosen warehouse, and a bottom bar
 * that depends on the type and a printed value.
 */
package com.peldadex.manager.ui.mylaunch.details.iview;

import com.peldadex.manager.bean.Repository;
import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.response.approve.WarehouseTransferOrderResponse;
import com.peldadex.manager.ui.myapprove.IBaseApproveView;

import java.util.Date;
import java.util.List;

public interface IEditWarehouseTransferView extends IBaseApproveView {

	public int getType();
	
	public void fillHeaderView(WarehouseTransferOrderResponse.WarehouseTransferOrderData data);
	
	/**
	 * Process is written fully qualified because the bare name would resolve to java.lang.Process.
	 */
	public void fillProcessListView(List<com.peldadex.manager.bean.launched.Process> processs);
	
	public void	fillArticleListView(List<ArticleInfo> articles,List<Repository> reposList);
	
	public void setDateView(Date date);
	
	public void setWarehouseView(Repository repository);

	public void fillBottomView(int type, int printed);
	
}
