/*
 * Supplies the loss-article picker with its list request, built from the shop, the position id and
 * the approve type. Its response and title-right hooks do nothing.
 */
package com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.presenter;

import com.peldadex.manager.bean.base.BasePosition;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.iview.ISynchronizationSelectArticleBaseView;
import com.peldadex.manager.urlparams.Param;

import java.util.Map;

public class SelectLossArticlePresenter extends SynchronizationSelectArticleBasePresenter {

	private ISynchronizationSelectArticleBaseView iView;

	public SelectLossArticlePresenter(ISynchronizationSelectArticleBaseView iview) {
		super(iview);
		this.iView = iview;
	}

	@Override
	protected Map<String, String> getRequestParams() {
		// The position must not be null here, because its id is read without a null check.
		BasePosition position = iView.getPosition();
		return Param.getLossArticleListParam(iView.getShopId(), position.getId(), iView.getApproveType());
	}

	@Override
	protected void onResponse() {

	}

	@Override
	public void clickTitleRight() {

	}
}
