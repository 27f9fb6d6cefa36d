/*
 * Shows a shop's income comparison and a list of monthly estimates, and lets the user pick which
 * shop to view. A shop is picked on SelectShopActivity and returned as a JSON string in
 * onActivityResult; choosing a different shop stores it, hides the content and asks the presenter
 * to load. The presenter reads the shop through getShopId and reports back through the
 * IIncomeEstimateView callbacks for the list, income figures, percent, finish and error. Loads are
 * also requested from the error retry button and from the EventRefrushIncomeEstimate event. The
 * toolbar settings entry stays hidden until a load finishes, and it opens
 * IncomeEstimateSettingActivity for the current shop.
 */
package com.peldadex.manager.ui.mylaunch.launch.incomeestimate.activity;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.launched.LaunchMonthIncomeEstimateInfo;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.external.eventbus.mylaunch.EventRefrushIncomeEstimate;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.mylaunch.launch.incomeestimate.adapter.IncomeEstimateAdapter;
import com.peldadex.manager.ui.mylaunch.launch.incomeestimate.iview.IIncomeEstimateView;
import com.peldadex.manager.ui.mylaunch.launch.incomeestimate.presenter.IncomeEstimatePresenter;
import com.peldadex.manager.ui.personal.shopmanage.activity.SelectShopActivity;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.EmptyLayout;
import com.peldadex.manager.widget.toolbar.menu.LiteMenuBuilder;
import com.peldadex.manager.widget.toolbar.menu.LiteMenuItem;

import java.util.List;

public class IncomeEstimateActivity extends BasePagerActivity implements IIncomeEstimateView {

	private IncomeEstimatePresenter mPresenter;
	private TextView tv_shop_name, tv_pre_year_income, tv_current_year_income, tv_percent;
	private LinearLayout ll_select_shop, layout_content;
	private EmptyLayout mEmptyLayout, mErrorLayout;
	private Shop selectShop;
	private RecyclerView rv_estimate_list;
	private IncomeEstimateAdapter estimateAdapter;

	@Override
	public int setContentView() {
		return R.layout.activity_launch_income_estimate;
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		// Menu item id 1 with the settings icon; the callback below never checks the id, so any
		// selected item opens the settings page.
		LiteMenuItem item = new LiteMenuItem(1, null, R.mipmap.icon_menu_setting);
		setToolBar(ResourceUtils.getString(R.string.launch_income_estimate_title), new LiteMenuBuilder.Callback() {
			@Override
			public boolean onMenuItemSelected(LiteMenuBuilder menu, LiteMenuItem item) {
				String shopId = getShopId();
				// getShopId returns "" until a shop is chosen, so taps before that do nothing.
				if (!TextUtils.isEmpty(shopId)) {
					IncomeEstimateSettingActivity.startPage(getCpxActivity(), getShopId());
				}
				return false;
			}
		}, item);
		// Made visible in onLoadFinish, so settings cannot be opened before a load succeeds.
		toolbar.getRightContainertView().setVisibility(View.INVISIBLE);
	}

	@Override
	protected void initViews() {
		ll_select_shop = (LinearLayout) mFinder.find(R.id.ll_select_shop);
		layout_content = (LinearLayout) mFinder.find(R.id.layout_content);
		tv_shop_name = (TextView) mFinder.find(R.id.tv_shop_name);
		tv_pre_year_income = (TextView) mFinder.find(R.id.tv_pre_year_income);
		tv_current_year_income = (TextView) mFinder.find(R.id.tv_current_year_income);
		tv_percent = (TextView) mFinder.find(R.id.tv_percent);

		rv_estimate_list = (RecyclerView) mFinder.find(R.id.rv_estimate_list);
		ViewUtils.setLayoutManager(this, LinearLayoutManager.VERTICAL, rv_estimate_list, false);
		estimateAdapter = new IncomeEstimateAdapter(rv_estimate_list);
		rv_estimate_list.setAdapter(estimateAdapter);

		buildEmptyLayout();
	}

	/**
	 * Set when the shop picker is launched so a quick double tap starts it only once; cleared in
	 * onResume when this screen is back in front.
	 */
	private boolean isStartPage = false;

	@Override
	protected void onResume() {
		super.onResume();
		isStartPage = false;
	}

	@Override
	protected void setViewListener() {
		super.setViewListener();
		ll_select_shop.setOnClickListener(this);
	}

	@Override
	protected void process() {
		mPresenter = new IncomeEstimatePresenter(this);
	}

	protected void buildEmptyLayout() {
		// The empty view covers only the list, while the error view below covers the whole content
		// area.
		mEmptyLayout = new EmptyLayout(this, rv_estimate_list);
		mEmptyLayout.setEmptyMessage("您还未设置营业额,快去设置吧!");

		mErrorLayout = new EmptyLayout(this, layout_content);
		mErrorLayout.setErrorButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Retry reloads for whatever shop is currently selected.
				mPresenter.loadEstimateInfo();
			}
		});
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return this;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_select_shop:
				if (!isStartPage) {
					isStartPage = true;
					Intent intent = new Intent(IncomeEstimateActivity.this, SelectShopActivity.class);
					intent.putExtra("articleCount", 0);
					// Sends "" when no shop is selected yet.
					intent.putExtra("selectedStoreId", selectShop == null ? "" : selectShop.getId());
					intent.putExtra("approveType", 35);
					// Request code 0 is not checked in onActivityResult; only the result code is.
					startActivityForResult(intent, 0);
				}
				break;

			default:
				break;
		}
	}

	@Override
	public void onLoadEstimateInfoComplete(List<LaunchMonthIncomeEstimateInfo> estimateInfoList) {
		estimateAdapter.setDatas(estimateInfoList);

		// A null list falls into the else branch and shows the list; only a non-null empty list
		// shows the empty message. INVISIBLE keeps the list's space in the layout.
		if (estimateInfoList != null && estimateInfoList.size() == 0) {
			mEmptyLayout.showEmpty();
			rv_estimate_list.setVisibility(View.INVISIBLE);
		} else {
			rv_estimate_list.setVisibility(View.VISIBLE);
			mEmptyLayout.hideEmpty();
		}
	}

	@Override
	public void onLoadIncomeInfoComplete(String income, String estimateIncome) {
		// String concatenation turns a null value into the text "null".
		tv_pre_year_income.setText("" + income);
		tv_current_year_income.setText("" + estimateIncome);
	}

	@Override
	public void onLoadPercent(String percent, boolean rise) {
		tv_percent.setText("" + percent);
		// Rising values use colour cpx_R1, falling ones cpx_G2.
		if (rise) {
			tv_percent.setTextColor(ResourceUtils.getColor(R.color.cpx_R1));
		} else {
			tv_percent.setTextColor(ResourceUtils.getColor(R.color.cpx_G2));
		}
	}


	@Override
	public String getShopId() {
		// "" when no shop is selected, which the settings menu uses to skip opening settings.
		return selectShop == null ? "" : selectShop.getId();
	}

	@Override
	public void onLoadFinish() {
		mErrorLayout.hideError();
		layout_content.setVisibility(View.VISIBLE);
		toolbar.getRightContainertView().setVisibility(View.VISIBLE);
	}

	@Override
	public void onLoadError(NetWorkError msg) {
		// mErrorLayout is created in initViews, so the toast branch is a fallback for calls
		// arriving before that.
		if (mErrorLayout != null) {
			mErrorLayout.showError(msg);
			layout_content.setVisibility(View.INVISIBLE);
		} else {
			ToastUtils.showShort(IncomeEstimateActivity.this, msg.getMsg());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled picker leaves the current shop and data unchanged.
		if (resultCode == RESULT_OK) {
			Shop resultShop = JSONObject.parseObject(data.getStringExtra("result"), Shop.class);
			onSelectShop(resultShop);
		}
	}

	private void onSelectShop(Shop resultShop) {
		// Reloads only when the id differs ignoring case; picking "a1" while "A1" is selected does
		// nothing.
		if (selectShop == null || (!selectShop.getId().equalsIgnoreCase(resultShop.getId()))) {
			selectShop = resultShop;
			onSelectShopSetName();
			// Content stays hidden until onLoadFinish or replaced by the error view in
			// onLoadError.
			layout_content.setVisibility(View.INVISIBLE);
			mPresenter.loadEstimateInfo();
		}
	}

	private void onSelectShopSetName() {
		tv_shop_name.setText("" + selectShop.getName());
	}

	public void onEventMainThread(EventRefrushIncomeEstimate event) {
		// The event can arrive before process() has created the presenter.
		if (mPresenter != null) {
			mPresenter.loadEstimateInfo();
		}
	}
}
