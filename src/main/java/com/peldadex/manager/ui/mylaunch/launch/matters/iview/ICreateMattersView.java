/*
 * The contract through which the create-matters presenter reads the typed form values and pushes
 * back chosen shop, department, time, pictures and modify mode. It also exposes the time and
 * approval flow views so the presenter can work with them directly.
 */
package com.peldadex.manager.ui.mylaunch.launch.matters.iview;

import android.widget.TextView;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.ui.mylaunch.launch.common.approveflow.CreateOrderUserApproveFlowView;

import java.util.List;

public interface ICreateMattersView extends IBaseView
{

	public TextView getTimeView();

	public void setTimeView(String timeStr);

	public void setShopName(String shopName);

	public void setDepartmentName(String departmentName);

	public String getMattersApprovalTitle();

	public String getMoney();

	public String getContent();

	public void setMattersApprovalTitle(String mattersApprovalTitle);

	public void setMattersMoney(String mattersMoney);

	public void setMattersContent(String mattersContent);

	public void setModifyFlag(boolean isModify);

	public void onSelectPicture(List<String> imgs);

	public CreateOrderUserApproveFlowView getApproveFlowView();
}
