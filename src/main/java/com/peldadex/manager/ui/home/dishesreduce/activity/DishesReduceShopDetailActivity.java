/*
 * Shows one shop's reduction details in four tabbed fragments, types 1 to 4, that share the shop
 * id and a date range. startPage packs the shop id, shop name and both dates into the intent.
 * initViews seeds the date selector from those extras, and process then builds the pager from the
 * selector's dates, so the selector must be set before setupViewPager runs. Later date changes are
 * not passed to the fragments directly; they are posted as EventDishesReduceDetailDateChanged on
 * the default EventBus.
 */
package com.peldadex.manager.ui.home.dishesreduce.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.ui.home.dishesreduce.event.EventDishesReduceDetailDateChanged;
import com.peldadex.manager.ui.home.dishesreduce.fragment.DishesReduceTypeFragment;
import com.peldadex.manager.ui.home.permission.activity.HomePermissionCloseableBasePageActivity;
import com.peldadex.manager.ui.main.HomeFragmentAdapter;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.widget.DuringDateSelectView;

import de.greenrobot.event.EventBus;

import java.util.Date;

public class DishesReduceShopDetailActivity extends HomePermissionCloseableBasePageActivity implements DuringDateSelectView.OnDuringDateSelectListener {

	// View
	private DuringDateSelectView layout_select_during_date;
	private TabLayout tabs_type;
	private ViewPager viewpager_type;

	/**
	 * Dates travel as Serializable extras and are read back by getIntentStartDate and
	 * getIntentEndDate; showAnimation only chooses between the two AppUtils start calls.
	 */
	public static void startPage(Activity activity, Shop shop, Date startDate, Date endDate, boolean showAnimation) {
		Intent intent = new Intent(activity, DishesReduceShopDetailActivity.class);
		intent.putExtra("shop_id", shop.getId());
		intent.putExtra("shop_name", shop.getName());
		intent.putExtra("startDate", startDate);
		intent.putExtra("endDate", endDate);
		if (showAnimation) {
			AppUtils.startActivity(activity, intent);
		} else {
			AppUtils.startActivityNoAnimation(activity, intent);
		}
	}

	@Override
	public int setContentView() {
		return R.layout.activity_dishes_reduce_shop_detail;
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		// The toolbar title is the shop name taken from the intent, so it needs the "shop_name"
		// extra that startPage writes.
		setDefaultToolBar(getShopName(), null, null);
	}

	@Override
	protected void initViews() {
		layout_select_during_date = (DuringDateSelectView) mFinder.find(R.id.layout_select_during_date);
		layout_select_during_date.setStartDate(getIntentStartDate());
		layout_select_during_date.setEndDate(getIntentEndDate());
		tabs_type = (TabLayout) mFinder.find(R.id.tabs_type);
		viewpager_type = (ViewPager) mFinder.find(R.id.viewpager_type);
	}

	@Override
	protected void setViewListener() {
		super.setViewListener();
		layout_select_during_date.setOnDuringDateSelectListener(this);
	}

	@Override
	protected void process() {
		setupViewPager();
		// Runs after setupViewPager so the tabs are built from the adapter's four titles.
		tabs_type.setupWithViewPager(viewpager_type);
	}

	@Override
	public void onDuringDateSelect(Date startDate, Date endDate) {
		// Nothing here rebuilds the pager, so the new range goes out only as this event.
		EventBus.getDefault().post(new EventDishesReduceDetailDateChanged(startDate, endDate));
	}

	public String getShopName() {
		return getIntent().getStringExtra("shop_name");
	}

	public String getShopId() {
		return getIntent().getStringExtra("shop_id");
	}

	public Date getIntentStartDate() {
		return (Date) getIntent().getSerializableExtra("startDate");
	}

	public Date getIntentEndDate() {
		return (Date) getIntent().getSerializableExtra("endDate");
	}

	/**
	 * Returns the selector's current range, which starts as the intent dates and then follows the
	 * user's picks.
	 */
	public Date getStartDate() {
		return layout_select_during_date.getStartDate();
	}

	public Date getEndDate() {
		return layout_select_during_date.getEndDate();
	}

	private void setupViewPager() {
		HomeFragmentAdapter adapter = new HomeFragmentAdapter(getSupportFragmentManager());
		// Each fragment gets the dates when it is created; the integer argument 1 to 4 is its
		// type, paired with its tab title.
		adapter.addFragment(DishesReduceTypeFragment.newInstance(getShopId(), 1, getStartDate(), getEndDate()), "抹零");
		adapter.addFragment(DishesReduceTypeFragment.newInstance(getShopId(), 2, getStartDate(), getEndDate()), "赠送");
		adapter.addFragment(DishesReduceTypeFragment.newInstance(getShopId(), 3, getStartDate(), getEndDate()), "打折");
		adapter.addFragment(DishesReduceTypeFragment.newInstance(getShopId(), 4, getStartDate(), getEndDate()), "退菜");
		// With four pages, an offscreen limit of 3 keeps every page alive from any tab, so no
		// fragment is destroyed when the user switches tabs.
		viewpager_type.setOffscreenPageLimit(3);
		viewpager_type.setAdapter(adapter);
	}
}
