/*
 * Supplies the in-store transfer request parameters for the shared synchronized select-article
 * presenter. These are the shop id, the chosen position's id and the approve type.
 */
package com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.presenter;

import com.peldadex.manager.bean.base.BasePosition;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.iview.ISynchronizationSelectArticleBaseView;
import com.peldadex.manager.urlparams.Param;

import java.util.Map;

public class SelectInternalStoreTransferArticlePresenter extends SynchronizationSelectArticleBasePresenter{

	private ISynchronizationSelectArticleBaseView iView;
	
	public SelectInternalStoreTransferArticlePresenter(ISynchronizationSelectArticleBaseView iView) {
		super(iView);
		this.iView = iView;
	}

	@Override
	protected Map<String,String> getRequestParams() {
		// getId is called on the position directly, so the view must return a non-null position
		// before a request is built.
		BasePosition position = iView.getPosition();
		return Param.getInstoreTransferArticleListParam(iView.getShopId(), position.getId(), iView.getApproveType());
	}

	@Override
	public void clickTitleRight() {

	}
	
	@Override
	protected void onResponse() {
	}
}
