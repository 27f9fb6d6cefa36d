/*
 * Adds a toolbar to BaseActivity. initToolBar inflates the toolbar layout, inserts it at the top
 * of ll_content above the subclass layout and makes it the support action bar. The helpers then
 * style it in one of two ways. One gives a title and an optional right text button; the other
 * gives a title and menu items. Both add a back arrow that calls onBackPressed. The class also
 * shows a guide image once per tag, and its setViewListener sends that image's clicks to the base
 * onClick, which hides it.
 */
package com.peldadex.manager.base;

import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.utils.SettingUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.widget.toolbar.ToolBarHelper;
import com.peldadex.manager.widget.toolbar.ToolBarStyle;
import com.peldadex.manager.widget.toolbar.ToolBarView;
import com.peldadex.manager.widget.toolbar.menu.LiteMenuBuilder;
import com.peldadex.manager.widget.toolbar.menu.LiteMenuItem;

/**
 * activity基类，所有的activity都集成该类，通过模板方法，让子类必须实现抽象方法。setViewListener、initViews、process三个方法。同时其他方法让子类根据实际情况选择是否覆盖超类方法实现。
 */

public abstract class BasePagerActivity extends BaseActivity {

	protected ToolBarView toolbar;

	@Override
	protected void initToolBar() {
		/**设置toolbar*/
		View toolBarView = getLayoutInflater().inflate(R.layout.view_toolbar,rl_base_all,false);
		// Index 0 puts the toolbar before the subclass layout, which onCreate added to ll_content
		// before calling initToolBar.
		ll_content.addView(toolBarView,0);
		// Looked up after insertion; R.id.toolbar must be inside view_toolbar.
		toolbar = (ToolBarView) mFinder.find(R.id.toolbar);
		setSupportActionBar(toolbar);
	}


	public ToolBarView getToolbar() {
		return toolbar;
	}

	/**
	 * 设置Toolbar
	 * @param titleStr :中间标题
	 * @param rightText ：右边文字
	 */
	protected void setDefaultToolBar(String titleStr, String rightText,View.OnClickListener rightOnclickListener) {
		//设置SimpleToolbar
		toolbar.setToolBarStyle(ToolBarStyle.HOME_BASE_STYLE);
		// The left container, not the icon alone, takes the click, so the whole left area goes
		// back.
		toolbar.getLeftView().setImageResource(R.mipmap.back_icon);
		toolbar.getLeftContainertView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		toolbar.getTitleView().setText(titleStr);

		// Shown only when text and listener are both present, e.g. text with a null listener still
		// hides the right button.
		if(TextUtils.isEmpty(rightText) || rightOnclickListener == null){
			hide(toolbar.getRightContainertView());
		}else{
			visible(toolbar.getRightContainertView());
			toolbar.getRightView().setText(rightText);
			toolbar.getRightContainertView().setOnClickListener(rightOnclickListener);
		}
	}

	protected void setDefaultToolBar(@StringRes int titleRedId,@StringRes int rightTextredId,View.OnClickListener rightOnclickListener) {
		String titleStr ;
		// A negative id stands for empty text; any other value is looked up with getString.
		if(titleRedId < 0){
			 titleStr = "";
		}else{
			 titleStr = getString(titleRedId);
		}
		String rightText ;
		if(rightTextredId < 0){
			 rightText = "";
		}else{
			 rightText = getString(rightTextredId);
		}
		setDefaultToolBar(titleStr,rightText,rightOnclickListener);
	}

	protected void setToolBar(String titleStr, LiteMenuBuilder.Callback callback, LiteMenuItem...menuItems) {
		// Uses the toolbar's own builder; each item gets a reference to it before being added.
		LiteMenuBuilder menuBuilder = toolbar.getMenuBuilder();
		/**
		 * 第一步初始化MenuBuilder
		 * 第二部初始化菜单按钮
		 */
		if (menuItems != null) {
			menuBuilder.setCallback(callback);
			for(LiteMenuItem menuItem : menuItems){
				menuItem.setBuilder(menuBuilder);
				menuBuilder.addMenuItem(menuItem);
			}
		}
		// Title, back arrow, menu and style are gathered in one helper and applied together by
		// setToolBarHelper.
		ToolBarHelper toolBarHelper = new ToolBarHelper()
				.withLeftImage(R.mipmap.back_icon)
				.withTitle(titleStr)
				.withLeftClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onBackPressed();
					}
				})
				.withMenuBuilder(menuBuilder)
				.withToolBarStyle(ToolBarStyle.HOME_BASE_STYLE);
		toolbar.setToolBarHelper(toolBarHelper);
	}


	/**
	 * 是否显示用户切换引导图
	 * 
	 * @param tag
	 * @return true 显示 false 不显示
	 */
	public boolean showCase(String tag) {
		// Returns true only the first time a non-empty tag is seen; an empty or null tag returns
		// false and leaves the image as is.
		boolean flag = false;
		if (!TextUtils.isEmpty(tag)) {
			boolean alreadyShown = SettingUtils.getSharedPreferences(BasePagerActivity.this, tag,false);
			if (alreadyShown) {
				flag = false;
				hide(iv_base_showcase);
			} else {
				flag = true;
				int resId = StringUtils.getShowCaseResId(tag);
				// A resId of 0 or less keeps the image the view already had, yet the view is still
				// shown.
				if (resId > 0) {
					iv_base_showcase.setImageResource(resId);
				}
				visible(iv_base_showcase);
				// Saved as shown at display time, so the guide will not come back even if the user
				// never taps it.
				SettingUtils.setEditor(BasePagerActivity.this, tag, true);
			}
		}
		return flag;
	}
	
	@Override
	protected void setViewListener() {
		 // Overrides the abstract hook, so a subclass overriding setViewListener must call super
		 // or the guide image stops reacting to clicks.
		 iv_base_showcase.setOnClickListener(this);
	}
}
