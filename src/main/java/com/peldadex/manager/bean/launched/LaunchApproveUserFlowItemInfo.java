/*
 * Employee entry in an approval flow that also carries an itemType, set from TYPE_ITEM, TYPE_ARROW
 * or TYPE_ADD, which marks it as a user, an arrow or an add-user item.
 */
package com.peldadex.manager.bean.launched;

import com.peldadex.manager.bean.shop.Employee;

public class LaunchApproveUserFlowItemInfo extends Employee{

    /**
	 * 普通类型
	 */
    public static final int TYPE_ITEM = 0;
	
    /**
	 * 箭头类型
	 */
    public static final int TYPE_ARROW = 1;
	
    /**
	 * 添加用户类型
	 */
    public static final int TYPE_ADD = 2;
    
    /**
	 * item类型
	 */
	private int itemType;
	
	/**
	 * itemType stays 0, which equals TYPE_ITEM.
	 */
	public LaunchApproveUserFlowItemInfo() {
		
	}
	
	public LaunchApproveUserFlowItemInfo(int type) {
		this.itemType = type;
	}
	
	/**
	 * Copies only userId, nickname and realName from the given employee.
	 */
	public LaunchApproveUserFlowItemInfo(Employee userModel, int type) {
		this.itemType = type;
		setUserId(userModel.getUserId());
		setNickname(userModel.getNickname());
		setRealName(userModel.getRealName());
	}
	
	public int getItemType() {
		return itemType;
	}

	public void setItemType(int itemType) {
		this.itemType = itemType;
	}
}
