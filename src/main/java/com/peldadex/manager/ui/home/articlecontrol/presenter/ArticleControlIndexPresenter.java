/*
 * Shows the list of shops for article control and opens a shop's article screen, relying on the
 * base presenter for the request. The response is branched on its size. An empty list just
 * finishes loading. A single shop is opened at once, skipping the list. Several shops are sorted
 * and rendered for the user to pick.
 */
package com.peldadex.manager.ui.home.articlecontrol.presenter;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.response.shop.ShopListResponse;
import com.peldadex.manager.ui.home.BaseShopPermissionPresenter;
import com.peldadex.manager.ui.home.StatisticUtils;
import com.peldadex.manager.ui.home.articlecontrol.activity.ArticleControlShopActivity;
import com.peldadex.manager.ui.home.common.BaseShopListPresenter;
import com.peldadex.manager.ui.home.common.IBaseShopListView;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.CommonUtils;

import java.util.List;

/**
 * 商品信息-店铺列表Presenter
 */
public class ArticleControlIndexPresenter extends BaseShopListPresenter {

	public ArticleControlIndexPresenter(IBaseShopListView iView, FragmentActivity activity) {
		super(iView, activity);
	}

	@Override
	protected void handleResponse(ShopListResponse response) {
		super.handleResponse(response);
		final List<Shop> shopList = response.getData();
		if (CommonUtils.isEmpty(shopList)) {
			iView.onLoadFinished();
		} else if (shopList.size() == 1) {
			Shop shop = shopList.get(0);
			onStatisticShopClick(shop,true);
		} else {
			StatisticUtils.sortShopList(shopList);
			iView.renderShopList(shopList);
		}
	}

	@Override
	protected String getShopListUrl() {
		return URLHelper.getArticleControlShopListUrl();
	}

	@Override
	public void onStatisticShopClick(final Shop shop,boolean isSingleShop) {
		super.onStatisticShopClick(shop,isSingleShop);
		// The Func callback fills in the target screen plus the shop's id and name as "shop_id"
		// and "shop_name" extras.
		onStatisticShopClick(shop, isSingleShop,new BaseShopPermissionPresenter.Func() {
			@Override
			public Intent buildIntent(Intent intent) {
				intent.setClass(activity, ArticleControlShopActivity.class);
				intent.putExtra("shop_id", shop.getId());
				intent.putExtra("shop_name", shop.getName());
				return intent;
			}
		});
	}

}
