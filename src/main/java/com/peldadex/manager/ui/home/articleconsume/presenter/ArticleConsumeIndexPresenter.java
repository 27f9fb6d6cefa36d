/*
 * Loads the shops available for the article consumption statistics through the base shop list
 * presenter, using its own URL, and opens a shop's article consumption page. The response decides
 * the flow: no shops ends loading, a single shop opens directly, and several are sorted and
 * listed.
 */
package com.peldadex.manager.ui.home.articleconsume.presenter;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.response.shop.ShopListResponse;
import com.peldadex.manager.ui.home.BaseShopPermissionPresenter;
import com.peldadex.manager.ui.home.StatisticUtils;
import com.peldadex.manager.ui.home.articleconsume.activity.ArticleConsumeShopActivity;
import com.peldadex.manager.ui.home.common.BaseShopListPresenter;
import com.peldadex.manager.ui.home.common.IBaseShopListView;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.CommonUtils;

import java.util.List;

public class ArticleConsumeIndexPresenter extends BaseShopListPresenter {
	
	public ArticleConsumeIndexPresenter(IBaseShopListView iView, FragmentActivity activity) {
		super(iView, activity);
	}

	@Override
	protected void handleResponse(ShopListResponse response) {
		// Base handling runs first, before the shop list is inspected.
		super.handleResponse(response);
		List<Shop> shopList = response.getData();
		if(CommonUtils.isEmpty(shopList)){
			iView.onLoadFinished();
		}else if(shopList.size() == 1){
			Shop shop = shopList.get(0);
			// With only one shop, the list is skipped and its page opens at once, with loading
			// shown.
			onStatisticShopClick(shop, true);
		}else{
			StatisticUtils.sortShopList(shopList);
			iView.renderShopList(shopList);
		}
	}

	@Override
	protected String getShopListUrl() {
		return URLHelper.getArticleConsumeShopListUrl();
	}

	@Override
	public void onStatisticShopClick(final Shop shop, boolean isShowLoading) {
		// Both the base click handling and the overload with an intent builder run. The builder
		// sets the target page and passes the shop's id and name as extras.
		super.onStatisticShopClick(shop, isShowLoading);
		onStatisticShopClick(shop, isShowLoading, new BaseShopPermissionPresenter.Func() {
			@Override
			public Intent buildIntent(Intent intent) {
				intent.setClass(activity, ArticleConsumeShopActivity.class);
				intent.putExtra("shop_id", shop.getId());
				intent.putExtra("shop_name", shop.getName());
				return intent;
			}
		});
	}

}
