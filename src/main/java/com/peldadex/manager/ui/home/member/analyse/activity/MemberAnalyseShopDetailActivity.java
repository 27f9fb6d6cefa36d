/*
 * Shows a shop's member analysis as four tabs (growth, consumption, preferential and frequency),
 * each a fragment built from the shop id and name that startPage puts in the launching intent.
 * initViews adds all four fragments to one container, hidden. process then checks the growth
 * button, so onCheckedChanged colours the buttons, sets the toolbar's right action and calls
 * showTabFragment to reveal one fragment. The right action depends on the checked tab: on growth
 * it opens a day/month popup whose choice goes to the growth fragment, on frequency it opens the
 * frequency settings page, and on the other two it is hidden.
 */
package com.peldadex.manager.ui.home.member.analyse.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.ui.home.member.analyse.fragment.MemberAnalyseConsumeSituationFragment;
import com.peldadex.manager.ui.home.member.analyse.fragment.MemberAnalyseConsumptionFrequencyFragment;
import com.peldadex.manager.ui.home.member.analyse.fragment.MemberAnalyseGrowFragment;
import com.peldadex.manager.ui.home.member.analyse.fragment.MemberAnalysePreferentialFragment;
import com.peldadex.manager.ui.home.member.analyse.iview.IMemberAnalyseShopDetailView;
import com.peldadex.manager.ui.home.permission.activity.HomePermissionCloseableBasePageActivity;
import com.peldadex.manager.utils.ResourceUtils;

public class MemberAnalyseShopDetailActivity extends HomePermissionCloseableBasePageActivity implements
		IMemberAnalyseShopDetailView, RadioGroup.OnCheckedChangeListener {

	private RadioGroup rg_analyse_type;
	private RadioButton rb_grow;
	private RadioButton rb_consume;
	private RadioButton rb_preferential;
	private RadioButton rb_frequency;

	/**
	 * Kept with its concrete type because the popup calls onDateTypeChanged on it; the other three
	 * tabs are only shown and hidden.
	 */
	private MemberAnalyseGrowFragment growFragment;
	private Fragment consumeFragment;
	private Fragment preferentialFragment;
	private Fragment frequencyFragment;
	/**
	 * Built on the first clickSwitch call and reused afterwards, so its listeners are wired only
	 * once.
	 */
	private PopupWindow addColleaguePopupWindow;

	/**
	 * Flips between 0 and 1 on each tap of the right action on the growth tab; the value the
	 * growth fragment receives comes from the popup row chosen.
	 */
	private int growDateType = 0;

	/**
	 * getShopId and getShopName read back the extras set here; the zero arguments to
	 * overridePendingTransition turn off the enter and exit animations.
	 */
	public static void startPage(Activity activity, Shop shop) {
		Intent intent = new Intent(activity, MemberAnalyseShopDetailActivity.class);
		intent.putExtra("shop_id", shop.getId());
		intent.putExtra("shop_name", shop.getName());
		activity.startActivity(intent);
		activity.overridePendingTransition(0, 0);
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		// One right action serves every tab, so the handler reads the checked button to decide
		// what to do; consume and preferential need no branch because onCheckedChanged hides the
		// action there.
		setDefaultToolBar(getShopName(), ResourceUtils.getString(R.string.member_analyse_detail_title_right_switch),
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						int radioButtonId = rg_analyse_type.getCheckedRadioButtonId();
						if (R.id.rb_grow == radioButtonId) {
							if (growDateType == 0) {
								growDateType = 1;
							} else {
								growDateType = 0;
							}
							clickSwitch();
						} else if (R.id.rb_frequency == radioButtonId) {
							clickSetting();
						}
					}
				});
	}

	private void clickSetting() {
		MemberAnalyseConsumptionFrequencySettingActivity.startPage(this, getShopId());
	}

	@Override
	public int setContentView() {
		return R.layout.activity_member_analyse_shop_detail;
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}

	@Override
	protected void initViews() {
		rg_analyse_type = (RadioGroup) mFinder.find(R.id.rg_analyse_type);
		rb_grow = (RadioButton) mFinder.find(R.id.rb_grow);
		rb_consume = (RadioButton) mFinder.find(R.id.rb_consume);
		rb_preferential = (RadioButton) mFinder.find(R.id.rb_preferential);
		rb_frequency = (RadioButton) mFinder.find(R.id.rb_frequency);

		// All four fragments are created up front with the same shop id and name, so switching
		// tabs never recreates them.
		growFragment = MemberAnalyseGrowFragment.newInstance(getShopId(), getShopName());
		consumeFragment = MemberAnalyseConsumeSituationFragment.newInstance(getShopId(), getShopName());
		preferentialFragment = MemberAnalysePreferentialFragment.newInstance(getShopId(), getShopName());
		frequencyFragment = MemberAnalyseConsumptionFrequencyFragment.newInstance(getShopId(), getShopName());

		// Adding every fragment and hiding all of them in one transaction leaves nothing visible
		// until a tab is checked; commitAllowingStateLoss lets the commit go ahead after state is
		// saved, though the change may then be lost on restore.
		getSupportFragmentManager().beginTransaction().add(R.id.layout_content, growFragment)
				.add(R.id.layout_content, consumeFragment).add(R.id.layout_content, preferentialFragment)
				.add(R.id.layout_content, frequencyFragment)

				.hide(growFragment).hide(consumeFragment).hide(preferentialFragment).hide(frequencyFragment).commitAllowingStateLoss();
	}

	@Override
	protected void setViewListener() {
		super.setViewListener();
		rg_analyse_type.setOnCheckedChangeListener(this);
	}

	@Override
	protected void process() {
		// Checking the growth button fires onCheckedChanged, the only path that shows a fragment,
		// so the listener must already be registered; RadioGroup skips the callback if that button
		// is already checked.
		rg_analyse_type.check(R.id.rb_grow);
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return this;
	}

	/**
	 * 0:日
	 */
	@Override
	public int getDateType() {
		// Returns 0 whatever growDateType holds or the popup chose.
		return 0;
	}

	@Override
	public String getShopName() {
		return getIntent().getStringExtra("shop_name");
	}

	@Override
	public String getShopId() {
		return getIntent().getStringExtra("shop_id");
	}

	@Override
	public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
		// Each branch gives its own button the checked colour and the other three the unchecked
		// colour, then sets the right action: switch text on growth, setting text on frequency,
		// invisible otherwise.
		if (rb_grow.getId() == checkedId) {
			rb_grow.setTextColor(ResourceUtils.getColor(R.color.cpx_radio_checked_text_color));
			rb_consume.setTextColor(ResourceUtils.getColor(R.color.cpx_radio_unchecked_text_color));
			rb_preferential.setTextColor(ResourceUtils.getColor(R.color.cpx_radio_unchecked_text_color));
			rb_frequency.setTextColor(ResourceUtils.getColor(R.color.cpx_radio_unchecked_text_color));
			toolbar.getRightContainertView().setVisibility(View.VISIBLE);
			toolbar.getRightView().setText(R.string.member_analyse_detail_title_right_switch);
		}
		if (rb_consume.getId() == checkedId) {
			rb_consume.setTextColor(ResourceUtils.getColor(R.color.cpx_radio_checked_text_color));
			rb_grow.setTextColor(ResourceUtils.getColor(R.color.cpx_radio_unchecked_text_color));
			rb_preferential.setTextColor(ResourceUtils.getColor(R.color.cpx_radio_unchecked_text_color));
			rb_frequency.setTextColor(ResourceUtils.getColor(R.color.cpx_radio_unchecked_text_color));
			toolbar.getRightContainertView().setVisibility(View.INVISIBLE);
		}
		if (rb_preferential.getId() == checkedId) {
			rb_preferential.setTextColor(ResourceUtils.getColor(R.color.cpx_radio_checked_text_color));
			rb_grow.setTextColor(ResourceUtils.getColor(R.color.cpx_radio_unchecked_text_color));
			rb_consume.setTextColor(ResourceUtils.getColor(R.color.cpx_radio_unchecked_text_color));
			rb_frequency.setTextColor(ResourceUtils.getColor(R.color.cpx_radio_unchecked_text_color));
			toolbar.getRightContainertView().setVisibility(View.INVISIBLE);
		}
		if (rb_frequency.getId() == checkedId) {
			rb_frequency.setTextColor(ResourceUtils.getColor(R.color.cpx_radio_checked_text_color));
			rb_preferential.setTextColor(ResourceUtils.getColor(R.color.cpx_radio_unchecked_text_color));
			rb_grow.setTextColor(ResourceUtils.getColor(R.color.cpx_radio_unchecked_text_color));
			rb_consume.setTextColor(ResourceUtils.getColor(R.color.cpx_radio_unchecked_text_color));
			toolbar.getRightContainertView().setVisibility(View.VISIBLE);
			toolbar.getRightView().setText(R.string.member_analyse_detail_title_right_setting);
		}
		// Runs for every id; an id matching no tab shows and hides nothing.
		showTabFragment(checkedId);
	}

	private void showTabFragment(int checkedId) {
		// Each branch hides the other three fragments and shows the chosen one in one transaction,
		// so one tab's fragment is visible after the commit.
		if (checkedId == R.id.rb_grow) {
			getSupportFragmentManager().beginTransaction().hide(consumeFragment).hide(preferentialFragment).hide(frequencyFragment)
					.show(growFragment).commitAllowingStateLoss();
		}
		if (checkedId == R.id.rb_consume) {
			getSupportFragmentManager().beginTransaction().hide(growFragment).hide(preferentialFragment).hide(frequencyFragment)
					.show(consumeFragment).commitAllowingStateLoss();
		}
		if (checkedId == R.id.rb_preferential) {
			getSupportFragmentManager().beginTransaction().hide(growFragment).hide(consumeFragment).hide(frequencyFragment)
					.show(preferentialFragment).commitAllowingStateLoss();
		}
		if (checkedId == R.id.rb_frequency) {
			getSupportFragmentManager().beginTransaction().hide(growFragment).hide(consumeFragment).hide(preferentialFragment)
					.show(frequencyFragment).commitAllowingStateLoss();
		}

	}

	public void clickSwitch() {
		if (addColleaguePopupWindow == null) {
			addColleaguePopupWindow = new PopupWindow(getCpxActivity());
			View menu = LayoutInflater.from(this).inflate(R.layout.view_layout_popup_window_switch_day_month, null);
			menu.findViewById(R.id.ll_day_type).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Day and month rows send 0 and 1 to the growth fragment, then dismiss, which
					// fires the dismiss listener that restores the alpha.
					growFragment.onDateTypeChanged(0);
					addColleaguePopupWindow.dismiss();
				}
			});
			menu.findViewById(R.id.ll_month_type).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					growFragment.onDateTypeChanged(1);
					addColleaguePopupWindow.dismiss();
				}
			});
			addColleaguePopupWindow.setContentView(menu);
			addColleaguePopupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
			addColleaguePopupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
			addColleaguePopupWindow.setTouchable(true);
			addColleaguePopupWindow.setFocusable(true);
			// A non-null background together with outside touchability lets a touch outside the
			// popup dismiss it on older platform versions.
			addColleaguePopupWindow.setBackgroundDrawable(new BitmapDrawable());
			addColleaguePopupWindow.setOutsideTouchable(true);
			addColleaguePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					// Undoes the 0.6 dimming however the popup closes, whether by a row choice or
					// an outside touch.
					setBackgroudAlpha(1);
				}
			});
		}
		setBackgroudAlpha(0.6f);
		// Anchored below the toolbar's right container, the view the user tapped.
		addColleaguePopupWindow.showAsDropDown(toolbar.getRightContainertView());
	}

	private void setBackgroudAlpha(float alpha) {
		// Writes the alpha into the window attributes and reapplies them: 0.6 makes the activity
		// window partly transparent while the popup shows, and 1 makes it opaque again.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = alpha;
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		getWindow().setAttributes(lp);
	}

}
