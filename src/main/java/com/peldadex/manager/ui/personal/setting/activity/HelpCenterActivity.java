/*
 * Shows a help menu with three rows, each opening HelpDetailActivity on a different URL taken from
 * URLHelper. initViews looks up the three row layouts, and setViewListener makes this activity
 * their click listener, so initViews must run first or the listener calls hit null fields. onClick
 * then picks the URL by the id of the tapped view. The toolbar's left icon leads back through
 * onBackPressed.
 */
package com.peldadex.manager.ui.personal.setting.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BaseImmersionActivity;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.widget.toolbar.ToolBarHelper;
import com.peldadex.manager.widget.toolbar.ToolBarStyle;
import com.peldadex.manager.widget.toolbar.ToolBarView;

public class HelpCenterActivity extends BaseImmersionActivity {

	/** 顶部标题 **/
	protected ToolBarView toolbar;

	private LinearLayout ll_common_faq;
	private LinearLayout ll_help_manual;
	private LinearLayout ll_account_experience;

	@Override
	public int setContentView() {
		return R.layout.activity_help_center;
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}

	@Override
	protected void initImmersionBar() {
		super.initImmersionBar();
		// Attaches the immersion bar setup to the toolbar view from the layout, after the base
		// setup in super has run.
		mImmersionBar.titleBar(R.id.toolbar).init();
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		toolbar = (ToolBarView) mFinder.find(R.id.toolbar);
		// The toolbar has to be found before it can be set as the action bar and given a helper,
		// so these steps keep this order.
		setSupportActionBar(toolbar);
		// The left icon's click calls onBackPressed, so tapping it behaves like the system back
		// key.
		ToolBarHelper toolBarHelper = new ToolBarHelper()
				.withLeftImage(R.mipmap.back_icon)
				.withTitle(R.string.help_center)
				.withLeftClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						onBackPressed();
					}
				}).withToolBarStyle(ToolBarStyle.HOME_BASE_STYLE);
		toolbar.setToolBarHelper(toolBarHelper);
	}

	@Override
	protected void initViews() {
		ll_common_faq = (LinearLayout) mFinder.find(R.id.ll_common_faq);
		ll_help_manual = (LinearLayout) mFinder.find(R.id.ll_help_manual);
		ll_account_experience = (LinearLayout) mFinder
				.find(R.id.ll_account_experience);
	}

	@Override
	protected void setViewListener() {
		ll_common_faq.setOnClickListener(this);
		ll_help_manual.setOnClickListener(this);
		ll_account_experience.setOnClickListener(this);
	}

	@Override
	protected void process() {

	}

	@Override
	public void onClick(View v) {
		// Only the three row ids lead anywhere; a click from any other view falls through the
		// switch and does nothing.
		switch (v.getId()) {
			case R.id.ll_common_faq:// 常见问题
				HelpDetailActivity.launchActivity(this, URLHelper.getHelpFaqUrl());
				break;
			case R.id.ll_help_manual:// 帮助手册
				HelpDetailActivity.launchActivity(this, URLHelper.getHelpManualUrl());
				break;
			case R.id.ll_account_experience:// 帐号体验
				HelpDetailActivity.launchActivity(this, URLHelper.getHelpExperienceUrl());
				break;
		}
	}

}
