/*
 * Sets up the shared synchronized article-selection screen for recording losses. startPage puts
 * the approve type, store id and position into the intent. getPosition returns the position from
 * the same "position" key. The presenter is SelectLossArticlePresenter. The title and
 * complete-button text come from the loss strings. Both the right title item and the bottom sheet
 * are turned off, which leaves the plain selection list.
 */
package com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.activity;

import android.app.Activity;
import android.content.Intent;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.base.BasePosition;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.iview.ISynchronizationSelectArticleBaseView;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.presenter.SelectLossArticlePresenter;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.presenter.SynchronizationSelectArticleBasePresenter;
import com.peldadex.manager.utils.ResourceUtils;

public class SelectLossArticleActivity extends SynchronizationSelectArticleBaseActivity implements ISynchronizationSelectArticleBaseView {

	public static void startPage(Activity context, int approveType, String shopId, BasePosition position){
		Intent mIntent = new Intent(context, SelectLossArticleActivity.class);
		mIntent.putExtra("approve_type", approveType);
		mIntent.putExtra("shop_id", shopId);
		mIntent.putExtra("position", position);
		// This page adds no intent flags, so it stacks on top of the calling activity.
		context.startActivity(mIntent);
	}
	
	@Override
	protected SynchronizationSelectArticleBasePresenter getPresenter() {
		return new SelectLossArticlePresenter(this);
	}

	@Override
	protected boolean showTitleRight() {
		return false;
	}

	@Override
	protected String getTitleRightString() {
		return null;
	}

	@Override
	protected String getTitleString() {
		return ResourceUtils.getString(R.string.synchronization_select_article_title_sunhao);
	}

	@Override
	protected boolean showBottomsheet() {
		return false;
	}

	@Override
	protected String getCompleteButtonString() {
		return ResourceUtils.getString(R.string.synchronization_select_article_button_text_sunhao);
	}

	@Override
	public BasePosition getPosition() {
		// Only a BasePosition is stored under "position", so the cast matches what startPage
		// writes.
		return (BasePosition) getIntent().getSerializableExtra("position");
	}
}
