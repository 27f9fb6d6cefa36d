/*
 * Shows one shop's purchase amount in three fragments that share a single container: articles,
 * difference amount and categories. All three are created once with the same shop id, name and
 * date range, and are then shown and hidden in place, not recreated. A RadioGroup and a TabLayout
 * both switch between them, and both track the visible page in currentPos. After a restore, the
 * existing fragments are found again by class and currentPos is rebuilt from whichever one is not
 * hidden. The page closes itself when an EventNoPermissionClosePage is delivered.
 */
package com.peldadex.manager.ui.home.purchaseamount.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BaseSupportActivity;
import com.peldadex.manager.ui.home.permission.event.EventNoPermissionClosePage;
import com.peldadex.manager.ui.home.purchaseamount.fragment.ShopArticleFragment;
import com.peldadex.manager.ui.home.purchaseamount.fragment.ShopCategoryFragment;
import com.peldadex.manager.ui.home.purchaseamount.fragment.ShopDiffAmountFragment;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.ResourceUtils;

import java.util.Date;

import me.yokeyword.fragmentation.SupportFragment;

/** 单个采购金额详情界面 */
public class PurchaseAmountShopActivity extends BaseSupportActivity implements TabLayout.OnTabSelectedListener, RadioGroup.OnCheckedChangeListener {

	/**
	 * Indexes into mFragments. They also match the tab positions that onTabSelected switches on.
	 */
	public static final int FIRST = 0;
	public static final int SECOND = 1;
	public static final int THIRD = 2;

	private RadioGroup rg_type;
	private RadioButton rb_category;
	private RadioButton rb_diff_amount;
	private RadioButton rb_article;
	private TabLayout tabLayout;

	private String mShopId;
	private String mShopName;
	private Date mStartDate;
	private Date mEndDate;

	/**
	 * Each slot is filled in initViews, and every show and hide call indexes this array.
	 */
	private SupportFragment[] mFragments = new SupportFragment[3];
	/** 当前展示的Fragment位置 */
	private int currentPos = 0;

	/**
	 * hasAnimation selects between AppUtils.startActivity and its no-animation variant. The dates
	 * are put into the intent as Serializable extras.
	 */
	public static final void launchActivity(Activity activity, String shopId, String shopName, Date startDate, Date endDate, boolean hasAnimation) {
		Intent intent = new Intent(activity, PurchaseAmountShopActivity.class);
		intent.putExtra("shop_id", shopId);
		intent.putExtra("shop_name", shopName);
		intent.putExtra("startDate", startDate);
		intent.putExtra("endDate", endDate);
		if (hasAnimation) {
			AppUtils.startActivity(activity, intent);
		} else {
			AppUtils.startActivityNoAnimation(activity, intent);
		}
	}

	@Override
	public int setContentView() {
		return R.layout.activity_statistic_shop_purchase_amount;
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}

	@Override
	protected void initPreProperty() {
		super.initPreProperty();
		Intent intent = getIntent();
		mShopId = intent.getStringExtra("shop_id");
		mShopName = intent.getStringExtra("shop_name");
		mStartDate = (Date) intent.getSerializableExtra("startDate");
		mEndDate = (Date) intent.getSerializableExtra("endDate");

		// Missing dates default to now, so every fragment gets a non-null range.
		if (mStartDate == null) {
			mStartDate = new Date();
		}

		if (mEndDate == null) {
			mEndDate = new Date();
		}
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		setDefaultToolBar(mShopName, "", null);
	}

	@Override
	protected void initViews() {
		rg_type = mFinder.find(R.id.rg_type);
		rb_category = mFinder.find(R.id.rb_category);
		rb_diff_amount = mFinder.find(R.id.rb_diff_amount);
		rb_article = mFinder.find(R.id.rb_article);
		tabLayout = mFinder.find(R.id.tab);

		// A fresh start creates all three fragments and shows FIRST, which matches currentPos 0.
		// After a restore the fragments already exist, so their references are looked up by
		// class and currentPos is set to the one still visible.
		if (mSavedInstanceState == null) {
			mFragments[FIRST] = ShopArticleFragment.newInstance(mShopId, mShopName, mStartDate, mEndDate);
			mFragments[SECOND] = ShopDiffAmountFragment.newInstance(mShopId, mShopName, mStartDate, mEndDate);
			mFragments[THIRD] = ShopCategoryFragment.newInstance(mShopId, mShopName, mStartDate, mEndDate);
			// FIRST is the index of the fragment shown at first. The other two are added to
			// fl_container and kept hidden.
			loadMultipleRootFragment(R.id.fl_container, FIRST, mFragments[FIRST], mFragments[SECOND], mFragments[THIRD]);
		} else {
			// 已恢复的Fragment，这里只需重新拿到mFragments的引用
			mFragments[FIRST] = findFragment(ShopArticleFragment.class);
			mFragments[SECOND] = findFragment(ShopDiffAmountFragment.class);
			mFragments[THIRD] = findFragment(ShopCategoryFragment.class);
			// If more than one fragment were visible, the last one in index order would win.
			for (int i = 0; i < mFragments.length; i++) {
				if (mFragments[i] != null && !mFragments[i].isHidden()) {
					currentPos = i;
				}
			}
		}
	}

	@Override
	protected void setViewListener() {
		rg_type.setOnCheckedChangeListener(this);
		tabLayout.addOnTabSelectedListener(this);
	}

	@Override
	protected void process() {
		// The article radio button and tab 0 both map to FIRST, so they start in step with the
		// fragment shown first.
		rg_type.check(R.id.rb_article);
		tabLayout.getTabAt(0).select();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (rb_category.getId() == checkedId) {
			rb_category.setTextColor(ResourceUtils.getColor(R.color.cpx_W1));
			rb_diff_amount.setTextColor(ResourceUtils.getColor(R.color.cpx_Z6));
			rb_article.setTextColor(ResourceUtils.getColor(R.color.cpx_Z6));
			// showHideFragment takes the page to show and then the current one to hide. currentPos
			// has to be updated after the call, because the call still needs the old index.
			showHideFragment(mFragments[THIRD], mFragments[currentPos]);
			currentPos = THIRD;
		} else if (rb_article.getId() == checkedId) {
			rb_category.setTextColor(ResourceUtils.getColor(R.color.cpx_Z6));
			rb_diff_amount.setTextColor(ResourceUtils.getColor(R.color.cpx_Z6));
			rb_article.setTextColor(ResourceUtils.getColor(R.color.cpx_W1));
			showHideFragment(mFragments[FIRST], mFragments[currentPos]);
			currentPos = FIRST;
		} else if (rb_diff_amount.getId() == checkedId) {
			rb_category.setTextColor(ResourceUtils.getColor(R.color.cpx_Z6));
			rb_article.setTextColor(ResourceUtils.getColor(R.color.cpx_Z6));
			rb_diff_amount.setTextColor(ResourceUtils.getColor(R.color.cpx_W1));
			showHideFragment(mFragments[SECOND], mFragments[currentPos]);
			currentPos = SECOND;
		}
	}

	/**
	 * Ends this page whenever the no-permission close event arrives.
	 */
	public void onEventMainThread(EventNoPermissionClosePage event) {
		finish();
	}

	@Override
	public void onTabSelected(TabLayout.Tab tab) {
		int position = tab.getPosition();
		DebugLog.d("onTabSelected:" + position);
		// Each case shows the tab's fragment and hides the current one, then records the new
		// position. Positions outside 0 to 2 change nothing.
		switch (position) {
		case FIRST:
			showHideFragment(mFragments[FIRST], mFragments[currentPos]);
			currentPos = FIRST;
			break;
		case SECOND:
			showHideFragment(mFragments[SECOND], mFragments[currentPos]);
			currentPos = SECOND;
			break;
		case THIRD:
			showHideFragment(mFragments[THIRD], mFragments[currentPos]);
			currentPos = THIRD;
			break;
		}
	}

	@Override
	public void onTabUnselected(TabLayout.Tab tab) {

	}

	@Override
	public void onTabReselected(TabLayout.Tab tab) {
	}

}
