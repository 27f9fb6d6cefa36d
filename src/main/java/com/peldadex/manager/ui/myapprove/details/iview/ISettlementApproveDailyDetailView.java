/*
 * Declares the daily detail screen of a settlement approval. It supplies the shop id, order number
 * and chosen settlement date item that scope the request. It receives that day's article lines
 * through setArticleList, and onLoadFinish and onLoadError end the load.
 */
package com.peldadex.manager.ui.myapprove.details.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.approve.SettlementArticleInfo;
import com.peldadex.manager.bean.approve.SettlementDateItemInfo;
import com.peldadex.manager.http.error.NetWorkError;

import java.util.List;

public interface ISettlementApproveDailyDetailView extends IBaseView {
	
    //门店ID
    String getShopId();

    //单据号
    String getOrderSn();
    
    /**
     * 获取日期对象
     * @return
     */
    public SettlementDateItemInfo getSettlementDateItemInfo();
	
	/**
	 * 加载完成
	 */
	void onLoadFinish();
	
	/**
	 * 加载异常
	 */
	void onLoadError(NetWorkError error);

	void setArticleList(List<SettlementArticleInfo> dailyBeanList);
}
