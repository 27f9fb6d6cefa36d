package com.peldadex.manager.ui.myapprove.details.iview;

import java.util.List;

/**
 * Approval matters detail. It inherits the shared order header, process list and bottom button
 * views.
 */
public interface IApprovalMattersView extends IBaseOrderDetailView {
	
	/**
	 * 费用
	 * @param text
	 */
	void setMattersMoney(String text);
	
	/**
	 * 事由
	 * @param text
	 */
	void setMattersReasonTitle(String text);
	
	/**
	 * 事项内容
	 * @param text
	 */
	void setMattersContent(String text);
	
	void setTitle(String text);
	
	
	void setPhotoList(List<String> photoname);
}
