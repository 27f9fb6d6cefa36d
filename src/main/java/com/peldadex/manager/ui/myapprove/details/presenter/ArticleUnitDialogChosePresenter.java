/*
 * Loads the unit choices for one article and marks which of them is selected. init reads the
 * article and a type from a Bundle, and getArticleUnitList then requests the units for the
 * article's shop and id. On response, handleGetUnitList flags the unit whose key matches the
 * article's and copies the article's operate count onto it. All other units get -0.1F, the marker
 * used here for "no count". If init has not supplied an article, getArticleUnitList does nothing.
 */
package com.peldadex.manager.ui.myapprove.details.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.bean.approve.StoreArticleUnit;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.approve.StoreArticleUnitResponse;
import com.peldadex.manager.ui.myapprove.details.iview.IArticleUnitChoseView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.StringUtils;

import java.util.List;

public class ArticleUnitDialogChosePresenter extends BasePresenter {

	private IArticleUnitChoseView mView;

	private ArticleInfo articleInfo;

	private int type;

	private List<StoreArticleUnit> unitList;

	public ArticleUnitDialogChosePresenter(IArticleUnitChoseView mView) {
		super(mView.getCpxActivity());
		this.mView = mView;
	}

	public void init(Bundle mBundle) {
		if (mBundle != null) {
			articleInfo = (ArticleInfo) mBundle.getSerializable("article");
			type = mBundle.getInt("type");
			if (articleInfo != null) {
				// For type 2, an article without an operate count gets the same -0.1F marker that
				// initUnitList treats as "no count".
				if (type == 2) {
					if (TextUtils.isEmpty(articleInfo.getOperateCount())) {
						articleInfo.putOperateCount(-0.1F);
					}
				}
			}
		}
	}

	public void getArticleUnitList() {
		if (articleInfo != null) {
			// The loading state is shown only when a request is actually sent; a null article
			// skips both the state change and the request.
			mView.onLoading();
			new NetRequest<StoreArticleUnitResponse>(//
					0, //
					URLHelper.getArticleUnitListUrl(), //
					Param.getArticleUnitListParam(articleInfo.getShopId(), articleInfo.getId()), //
					StoreArticleUnitResponse.class, //
					new NetWorkResponse.Listener<StoreArticleUnitResponse>() {

						@Override
						public void onResponse(StoreArticleUnitResponse response) {
							handleGetUnitList(response);
						}

					}, //
					new NetWorkResponse.ErrorListener() {

						@Override
						public void onErrorResponse(NetWorkError volleyError) {
							// On failure the error goes to the view and unitList keeps its
							// previous value.
							mView.onLoadError(volleyError);
						}

					}).execute();
		}

	}

	private void handleGetUnitList(StoreArticleUnitResponse response) {
		// The list is stored and marked even if the view is gone; rendering and finishing the load
		// happen only while the view is active.
		unitList = response.getData();
		initUnitList();
		if (mView.isActive()) {
			mView.renderArticleUnits(response.getData());
			mView.onLoadFinished();
		}
	}

	private void initUnitList() {
		// An empty list means nothing is marked, and the view is still asked to render it.
		if (!CommonUtils.isEmpty(unitList)) {
			for (StoreArticleUnit _unit : unitList) {
				// Example: if the article's unit key matches a unit and its count is "3", that
				// unit is chosen with 3.0F. If the count is "" or negative, the chosen unit gets
				// -0.1F. Every unit that does not match is unchosen with -0.1F.
				if (StringUtils.isSameString(_unit.getUnitKey(), articleInfo.getUnitKey())) {
					_unit.setChose(true);
					String operateCount = articleInfo.getOperateCount();
					if (TextUtils.isEmpty(operateCount) || StringUtils.lessThanZero(operateCount)) {
						_unit.setOperateCount(-0.1F);
					} else {
						_unit.setOperateCount(StringUtils.strToFloat(operateCount));
					}
				} else {
					_unit.setChose(false);
					_unit.setOperateCount(-0.1F);
				}
			}
		}
	}
}
