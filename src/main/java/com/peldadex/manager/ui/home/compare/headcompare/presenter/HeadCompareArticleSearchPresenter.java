/*
 * Runs the headquarters variant of article comparison search. It reuses the parent's view, column
 * list and buildData, but sends its own request. A blank search key clears the results without a
 * network call. Otherwise the matching articles are fetched for the view's shop and dates,
 * formatted, flattened into sections and rendered.
 */
package com.peldadex.manager.ui.home.compare.headcompare.presenter;

import android.text.TextUtils;

import com.peldadex.manager.bean.statistic.compare.CompareArticleInfo;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.statistic.HeadquartersArticleCompareResponse;
import com.peldadex.manager.ui.home.compare.multiplecompare.PurchaseArticleSection;
import com.peldadex.manager.ui.home.compare.multiplecompare.iview.IPurchaseArticleCompareSearchView;
import com.peldadex.manager.ui.home.compare.multiplecompare.presenter.MultipleCompareArticleSearchPresenter;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;

import java.util.List;
import java.util.Map;

public class HeadCompareArticleSearchPresenter extends MultipleCompareArticleSearchPresenter {

	public HeadCompareArticleSearchPresenter(IPurchaseArticleCompareSearchView iView) {
		super(iView);
	}

	@Override
	public void search(boolean isShowKeyboard) {
		String key = iView.getSearchKey();
		if (TextUtils.isEmpty(key)) {
			// The false flag accompanies the cleared result; the successful path passes true
			// instead.
			iView.renderData(null, columns, false);
		}else {
			Map<String, String> param = Param.getPurchaseArticleCompareSearchParam(key, iView.getStartDate(), iView.getEndDate(), iView.getShopId(), "0");
			iView.onLoadStart();
			new NetRequest<HeadquartersArticleCompareResponse>(0, 
					URLHelper.getHeadquartersArticleCompareSearchUrl(), param,
					HeadquartersArticleCompareResponse.class, 
					new NetWorkResponse.Listener<HeadquartersArticleCompareResponse>() {
						@Override
						public void onResponse(HeadquartersArticleCompareResponse response) {
							response.formatData();
							// formatData must run before the article list is read from the
							// response data.
							handleData(response.getData().getArticleList());
						}
			},new NetWorkResponse.ErrorListener() {
				@Override
				public void onErrorResponse(NetWorkError error) {
					iView.onLoadError(error);
				}
			}).execute();
		}
	}
	
	private void handleData(List<CompareArticleInfo> articleList) {
		// Sections are built before onLoadFinished, so the view leaves its loading state only once
		// rows are ready.
		List<PurchaseArticleSection> sectionList = buildData(articleList);
		iView.onLoadFinished();
		iView.renderData(sectionList, columns,  true);
	}

}
