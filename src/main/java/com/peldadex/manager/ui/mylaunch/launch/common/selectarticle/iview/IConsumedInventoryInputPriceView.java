/*
 * Contract for entering prices of consumed inventory: supplies the article list, the ids that need
 * input, position, shop, date, order number, approve and page type, receives the articles to show,
 * and reports via checkPrice.
 */
package com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.base.BasePosition;
import com.peldadex.manager.bean.launched.LaunchArticleInfo;

import java.util.List;

public interface IConsumedInventoryInputPriceView extends IBaseView {

	void onLoadShowArticleList(List<LaunchArticleInfo> articleList);

	List<LaunchArticleInfo> getArticleList();

	List<String> getNeedInputArtileIds();

	BasePosition getPosition();

	String getShopId();

	String getDate();

	String getInventoryOrderSn();

	int getApproveType();

	int getPageType();

	boolean checkPrice();

}
