package com.peldadex.manager.ui.home.member.analyse.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.statistic.member.ShopMemberGrow;
import com.peldadex.manager.bean.statistic.member.ShopMemberGrowModel;
import com.peldadex.manager.http.error.NetWorkError;

import java.util.List;

/**
 * View for one shop's member growth list, loaded in pages. Unlike the consume views, its dates are
 * strings and it also gives a date type.
 */
public interface IMemberAnalyseShopDetailGrowFragmentView extends IBaseView {

	/**
	 * 获取shopId
	 * @return
	 */
	String getShopId();

	/**
	 * 获取店铺名称
	 * @return
	 */
	String getShopName();

	/**
	 * 开始加载，对于已经显示了列表的，在列表底部显示一个转轮，对于没有显示列表的，可以显示一个半透明的转轮
	 */
	void onLoadStart();

	/**
	 * 加载完毕，隐藏列表底部或者半透明转轮
	 */
	void onLoadFinish();


	/**
	 * 加载到顾客增长信息
	 * @param data
	 */
	void onLoadData(List<ShopMemberGrow> data);

	/**
	 * 加载到更多顾客增长信息
	 * @param data
	 */
	void onLoadMoreData(List<ShopMemberGrow> data);

	/**
	 * 加载错误
	 * @param error
	 */
	void onLoadError(NetWorkError error);


	/**
	 * 获取时间类型
	 * @return
	 */
	int getDateType();

	/**
	 * 获取开始时间
	 * @return
	 */
	String getStartDate();

	/**
	 * 获取结束时间
	 * @return
	 */
	String getEndDate();

	/**
	 * 设置总的增长信息
	 * @param growModel
	 */
	void setGrowModel(ShopMemberGrowModel growModel);

	/**
	 * 设置最大顾客数
	 * @param maxCount
	 */
	void setMaxCount(int maxCount);
}
