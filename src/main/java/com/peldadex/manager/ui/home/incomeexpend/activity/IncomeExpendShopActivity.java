/*
 * Shows one shop's income and expenses as two pages, an income fragment and an expense fragment,
 * in a ViewPager. Two checkboxes act as tabs over these pages. The shop id and title come from the
 * intent extras "shop_id" and "shop_name". An AccountTimeListEvent fills the time popup and hands
 * the list to the presenter, which reports the chosen time back through setSelectTimeView.
 * currentPos holds the shown page and indexes cbs, and onPageSelected keeps the checkboxes in step
 * with swipes and tab taps.
 */
package com.peldadex.manager.ui.home.incomeexpend.activity;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.ListPopupWindow;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.AccountTime;
import com.peldadex.manager.external.eventbus.AccountTimeListEvent;
import com.peldadex.manager.ui.home.common.AccountTimePopupWindowAdapter;
import com.peldadex.manager.ui.home.incomeexpend.fragment.ExpendFragment;
import com.peldadex.manager.ui.home.incomeexpend.fragment.IncomeFragment;
import com.peldadex.manager.ui.home.incomeexpend.iview.IIncomeExpendShopView;
import com.peldadex.manager.ui.home.incomeexpend.presenter.IncomeExpendShopPresenter;
import com.peldadex.manager.ui.home.permission.activity.HomePermissionCloseableBasePageActivity;
import com.peldadex.manager.ui.main.HomeFragmentAdapter;

public class IncomeExpendShopActivity extends HomePermissionCloseableBasePageActivity implements ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener, IIncomeExpendShopView {

	private IncomeFragment incomeFragment;
	private ExpendFragment expendFragment;
	private IncomeExpendShopPresenter presenter;
	/**
	 * Read from the "shop_id" extra; it is given to both fragments and returned by getShopId.
	 */
	private String mShopId;
	
	private LinearLayout ll_time;
	private TextView tv_time;
	private CheckBox cb_income;
	private CheckBox cb_expend;
	private ViewPager viewPager;
	/**
	 * Index of the shown page, 0 for income and 1 for expense, and the index into cbs of the
	 * checked tab.
	 */
	private int currentPos = 0;
	/**
	 * Checkbox ids in page order, so page i is paired with cbs[i].
	 */
	private int[] cbs = {R.id.cb_income, R.id.cb_expend};
	private ListPopupWindow mListLaunchPopupWindow;
	private AccountTimePopupWindowAdapter mListPopupWindowAdapter;
	
	@Override
	public int setContentView() {
		return R.layout.activity_income_expend_shop;
	}
	
	@Override
	protected void initPreProperty() {
		super.initPreProperty();
		if (getIntent() != null) {
			mShopId = getIntent().getStringExtra("shop_id");
		}
	}
	
	@Override
	public boolean addBottomBar() {
		return false;
	}
	
	@Override
	protected void initToolBar() {
		super.initToolBar();
		String name = getIntent().getStringExtra("shop_name");
		// Shows the shop name as the title, with an empty right-hand text and no right-hand click
		// listener.
		setDefaultToolBar(name, "", null);
	}
	
	@Override
	protected void initViews() {
		ll_time = (LinearLayout) mFinder.find(R.id.ll_time);
		tv_time = (TextView) mFinder.find(R.id.tv_time);
		cb_income = (CheckBox) mFinder.find(R.id.cb_income);
		cb_expend = (CheckBox) mFinder.find(R.id.cb_expend);
		viewPager = (ViewPager) mFinder.find(R.id.viewPager);
		initPopupWindow();
	}
	
	/**
	 * The time list drops down under the time row and is modal, so a touch outside closes it.
	 */
	private void initPopupWindow() {
		mListLaunchPopupWindow = new ListPopupWindow(this);
		mListPopupWindowAdapter = new AccountTimePopupWindowAdapter(this);
		mListLaunchPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		mListLaunchPopupWindow.setAnchorView(ll_time);
		mListLaunchPopupWindow.setModal(true);
		mListLaunchPopupWindow.setAdapter(mListPopupWindowAdapter);
	}
	
	@Override
	protected void setViewListener() {
		// The activity itself handles these clicks; onClick tells them apart by view id.
		cb_income.setOnClickListener(this);
		cb_expend.setOnClickListener(this);
		ll_time.setOnClickListener(this);
		mListLaunchPopupWindow.setOnItemClickListener(this);
	}

	@Override
	protected void process() {
		presenter = new IncomeExpendShopPresenter(this);
		
		// Both fragments get the same shop id and a null second argument.
		incomeFragment = IncomeFragment.newInstance(mShopId, null);
		expendFragment = ExpendFragment.newInstance(mShopId, null);
		
		HomeFragmentAdapter adapter = new HomeFragmentAdapter(getSupportFragmentManager());
		adapter.addFragment(incomeFragment, "");
		adapter.addFragment(expendFragment, "");
		viewPager.setAdapter(adapter);
		// With only two pages, a limit of 2 keeps both fragments alive while swiping between them.
		viewPager.setOffscreenPageLimit(2);
		viewPager.addOnPageChangeListener(this);
		
		viewPager.setCurrentItem(currentPos);
	}
	
	/**
	 * Unchecks the old tab, checks the new one, then stores pos; for example, going from 0 to 1
	 * unchecks cbs[0], checks cbs[1] and sets currentPos to 1.
	 */
	private void setTabChange(int pos) {
		((CheckBox) mFinder.find(cbs[currentPos])).setChecked(false);
		((CheckBox) mFinder.find(cbs[pos])).setChecked(true);
		currentPos = pos;
	}
	
	/**
	 * Fills the popup with the times from the event, then lets the presenter choose the selected
	 * time.
	 */
	public void onEventMainThread(AccountTimeListEvent event) {
		if (mListPopupWindowAdapter != null) {
			mListPopupWindowAdapter.setTimeList(event.getAccountTimeList());
		}
		
		presenter.handleAccountTime(event.getAccountTimeList());
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ll_time:
			mListLaunchPopupWindow.show();
			break;
		case R.id.cb_income:
			// A tap toggles a CheckBox, so tapping the tab that is already shown would uncheck it;
			// it is set back to checked instead of changing page.
			if (currentPos == 0) {
				CheckBox cb = (CheckBox) mFinder.find(cbs[currentPos]);
				cb.setChecked(true);
			} else {
				// Changing page fires onPageSelected, which updates both checkboxes through
				// setTabChange.
				viewPager.setCurrentItem(0);
			}
			break;
		case R.id.cb_expend:
			if (currentPos == 1) {
				CheckBox cb = (CheckBox) mFinder.find(cbs[currentPos]);
				cb.setChecked(true);
			} else {
				viewPager.setCurrentItem(1);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int pos) {
		setTabChange(pos);	
	}

	@Override
	public String getShopId() {
		return mShopId;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Passes only the row index; the presenter resolves it against its own time list, then the
		// popup closes.
		presenter.selectAccountTime(position);
		mListLaunchPopupWindow.dismiss();
	}

	@Override
	public void setSelectTimeView(AccountTime time) {
		mListPopupWindowAdapter.setSelected(time);
		tv_time.setText(time == null ? "" : time.getTime());
	}
	
	@Override
	public FragmentActivity getCpxActivity() {
		return this;
	}
}
