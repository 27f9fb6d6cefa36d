/*
 * Hosts ShopDuringLossFragment for one shop and keeps the current loss filter between visits to
 * LossFilterActivity. A click on rl_right opens the filter screen with the shop and the stored
 * filter fields. A RESULT_OK reply for REQUEST_CODE_FILTER updates those fields and passes them to
 * the fragment through changeCondition. Position lists missing from a reply keep their earlier
 * values, so each filter round builds on the last one.
 */
package com.peldadex.manager.ui.home.loss.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSON;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BaseSupportActivity;
import com.peldadex.manager.bean.LossPosition;
import com.peldadex.manager.ui.home.loss.fragment.ShopDuringLossFragment;
import com.peldadex.manager.ui.home.permission.event.EventNoPermissionClosePage;
import com.peldadex.manager.utils.DateUtils;

import java.util.Date;
import java.util.List;

/**
 * 店铺损耗页面
 **/
public class ShopLossActivity extends BaseSupportActivity implements RadioGroup.OnCheckedChangeListener {
	public static final int REQUEST_CODE_FILTER = 1;
	private ShopDuringLossFragment shopDuringLossFragment;
	private String mShopId;
	private String           mShopName;
	private Date             mDate;

	/**
	 * Sent to the filter screen; stays true until the first filter reply has been applied.
	 */
	private boolean isFirst    = true;
	/**
	 * Display mode: 1 matches the filter screen's date button, and any other value matches its
	 * gather button.
	 */
	private int                   showType = 1;
	/**
	 * Null until a filter reply carries a non-empty list. A null list reaches the filter screen as
	 * an empty string.
	 */
	private List<LossPosition> dPosList = null;
	private List<LossPosition> rPosList = null;

	@Override
	public int setContentView() {
		return R.layout.activity_statistic_shop_loss;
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
		// An empty date extra, or a parse that leaves mDate null, falls back to the current time.
		String date = intent.getStringExtra("date");
		if (!TextUtils.isEmpty(date)) {
			mDate = DateUtils.parse2Date(date, DateUtils.ymd);
		}
		if (mDate == null) {
			mDate = new Date();
		}
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		setDefaultToolBar(mShopName, getString(R.string.filter), this);
	}

	@Override
	protected void initViews() {
		// On first creation the fragment is built and added. After recreation the restored
		// instance is looked up instead, so it is not added twice and changeCondition reaches the
		// fragment that is on screen.
		if (mSavedInstanceState == null) {
			shopDuringLossFragment = ShopDuringLossFragment.newInstance(mShopId, mShopName);
			loadRootFragment(R.id.fl_container,  shopDuringLossFragment);
		} else {
			shopDuringLossFragment = findFragment(ShopDuringLossFragment.class);
		}
	}


	@Override
	protected void setViewListener() {
	}

	@Override
	protected void process() {

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case REQUEST_CODE_FILTER:
					if (data != null) {
						// A missing type falls back to 1. Empty JSON keeps the earlier list
						// instead of clearing it.
						showType = data.getIntExtra("type", 1);
						String departmentJson = data.getStringExtra("department_list");
						String repositoryJson = data.getStringExtra("repository_list");

						if (!TextUtils.isEmpty(departmentJson)) {
							dPosList = JSON.parseArray(departmentJson, LossPosition.class);
						}
						if (!TextUtils.isEmpty(repositoryJson)) {
							rPosList = JSON.parseArray(repositoryJson, LossPosition.class);
						}

						if (shopDuringLossFragment != null) {
							shopDuringLossFragment.changeCondition(showType, dPosList, rPosList);
						}
						// From now on the filter screen is told this is not its first opening.
						isFirst = false;
					}
					break;
				default:
					break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.rl_right) {
			// Without a shop id, the filter screen is not opened.
			if (!TextUtils.isEmpty(mShopId)) {
				LossFilterActivity.startActivityForResult(this, mShopId, mShopName, isFirst, showType, dPosList, rPosList, REQUEST_CODE_FILTER);
			}
		}
	}
	/**
	 * 无权限，关闭页面
	 * @param event
	 */
	public void onEventMainThread(EventNoPermissionClosePage event) {
		finish();
	}
}
