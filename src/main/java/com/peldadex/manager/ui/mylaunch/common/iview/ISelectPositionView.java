/*
 * View contract for picking a position: gives shop, request type and current selection, and
 * renders position groups; type 1 makes changes need confirmation.
 */
package com.peldadex.manager.ui.mylaunch.common.iview;

import com.peldadex.manager.base.ILoadDataBaseView;
import com.peldadex.manager.bean.base.BasePosition;
import com.peldadex.manager.bean.launched.BasePositionGroup;

import java.util.List;

public interface ISelectPositionView extends ILoadDataBaseView {

	String getShopId();
	
	int getRequestType();
	
	BasePosition getSelectedPosition();
	
	void renderPositionList(List<BasePositionGroup> positionList);
	
	int getType();
	
}
