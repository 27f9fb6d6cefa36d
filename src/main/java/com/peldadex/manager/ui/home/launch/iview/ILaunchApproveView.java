/*
 * Generic paged list view of T. setDatas replaces the rows and addDatas appends a further page.
 * onLoadFinish and onLoadError end a load, and events arrive through onEventMainThread.
 */
package com.peldadex.manager.ui.home.launch.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.eventbus.LanuchType;

import java.util.List;

public interface ILaunchApproveView<T> extends IBaseView{

	/**
	 * 设置数据
	 */
	void setDatas(List<T> datas);

	/**
	 * 加载更多数据
	 * @param datas
	 */
	void addDatas(List<T> datas);

	/**
	 * 加载完成
	 */
	void onLoadFinish();
	
	/**
	 * 加载失败
	 * @param msg 提示信息
	 */
	void onLoadError(String msg);

	/**
	 * 接收事件
	 */
	void onEventMainThread(LanuchType lanuchType);
	
	int getCategory();

}
