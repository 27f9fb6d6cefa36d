/*
 * Edits the income estimate for one shop, whose id arrives in the "shop_id" extra set by
 * startPage. The presenter is created and asked to load in process(); it fills the list, the
 * estimated and previous income and the percent through the IIncomeEstimateSettingView callbacks.
 * Taps on the estimate row, on list item children and on the toolbar save action are all passed to
 * the presenter. The two income strings set by the presenter are kept in fields so the presenter
 * can read them back through the getters when saving. The save action stays hidden until a load
 * finishes.
 */
package com.peldadex.manager.ui.mylaunch.launch.incomeestimate.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.launched.LaunchMonthIncomeEstimateSettingInfo;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.comm.adapter.CpxOnItemChildClickListener;
import com.peldadex.manager.ui.mylaunch.launch.incomeestimate.adapter.IncomeEstimateSettingAdapter;
import com.peldadex.manager.ui.mylaunch.launch.incomeestimate.iview.IIncomeEstimateSettingView;
import com.peldadex.manager.ui.mylaunch.launch.incomeestimate.presenter.IncomeEstimateSettingPresenter;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.EmptyLayout;

import java.util.Calendar;
import java.util.List;

public class IncomeEstimateSettingActivity extends BasePagerActivity implements IIncomeEstimateSettingView, CpxOnItemChildClickListener {

	private IncomeEstimateSettingPresenter mPresenter;
	private TextView tv_current_year_income, tv_pre_year_income, tv_percent, tv_current_year_income_lable;
	private LinearLayout layout_content, ll_estimate_income;
	private EmptyLayout mErrorLayout;
	private RecyclerView rv_estimate_list;
	private IncomeEstimateSettingAdapter estimateAdapter;
	private String estimateIncome, income;

	/**
	 * Static launcher; the id travels in the "shop_id" extra read by getShopId.
	 */
	public static void startPage(Activity activity, String shopId) {
		Intent intent = new Intent(activity, IncomeEstimateSettingActivity.class);
		intent.putExtra("shop_id", shopId);
		AppUtils.startActivity(activity, intent);
	}

	@Override
	public int setContentView() {
		return R.layout.activity_launch_income_estimate_setting;
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		// The right-hand toolbar text action saves through the presenter.
		setDefaultToolBar(R.string.launch_income_estimate_setting_title, R.string.launch_income_estimate_setting_title_right,
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						mPresenter.clickSave();
					}
				});
		// Shown in onLoadFinish, so saving is not possible before data has loaded.
		toolbar.getRightContainertView().setVisibility(View.INVISIBLE);
	}

	@Override
	protected void initViews() {
		layout_content = (LinearLayout) mFinder.find(R.id.layout_content);
		ll_estimate_income = (LinearLayout) mFinder.find(R.id.ll_estimate_income);
		tv_current_year_income = (TextView) mFinder.find(R.id.tv_current_year_income);
		tv_current_year_income_lable = (TextView) mFinder.find(R.id.tv_current_year_income_lable);
		tv_pre_year_income = (TextView) mFinder.find(R.id.tv_pre_year_income);
		tv_percent = (TextView) mFinder.find(R.id.tv_percent);

		rv_estimate_list = (RecyclerView) mFinder.find(R.id.rv_estimate_list);
		ViewUtils.setLayoutManager(this, LinearLayoutManager.VERTICAL, rv_estimate_list, false);
		estimateAdapter = new IncomeEstimateSettingAdapter(rv_estimate_list);
		rv_estimate_list.setAdapter(estimateAdapter);

		buildEmptyLayout();

		// The current calendar year, as a decimal string, is substituted into the label's format
		// resource.
		String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
		String format = String.format(ResourceUtils.getString(R.string.launch_income_estimate_setting_estimate_income), year);
		tv_current_year_income_lable.setText("" + format);
	}

	/**
	 * Only defers to the base class.
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void setViewListener() {
		super.setViewListener();
		ll_estimate_income.setOnClickListener(this);
		// Clicks on child views inside list rows arrive in onItemChildClick.
		estimateAdapter.setOnItemChildClickListener(this);
	}

	@Override
	protected void process() {
		mPresenter = new IncomeEstimateSettingPresenter(this);
		// Loads at once, since the shop id is already in the launching intent.
		mPresenter.loadEstimateInfo();
	}

	protected void buildEmptyLayout() {
		mErrorLayout = new EmptyLayout(this, layout_content);
		mErrorLayout.setErrorButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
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
			case R.id.ll_estimate_income:
				mPresenter.clickEstimateIncome();
				break;

			default:
				break;
		}
	}

	@Override
	public void onLoadEstimateInfoComplete(List<LaunchMonthIncomeEstimateSettingInfo> estimateInfoList) {
		// No empty-state handling here; an empty list just shows no rows.
		estimateAdapter.setDatas(estimateInfoList);
	}

	@Override
	public void onSetEstimateIncome(String estimateIncome) {
		// Cached for getEstimateIncome; the display appends the 元 unit, and a null value would
		// show as "null元".
		this.estimateIncome = estimateIncome;
		tv_current_year_income.setText(estimateIncome + "元");
	}

	@Override
	public void onSetIncome(String income) {
		// Cached for getIncome, shown with the same unit suffix.
		this.income = income;
		tv_pre_year_income.setText(income + "元");
	}

	@Override
	public void onLoadPercent(String percent, boolean rise) {
		tv_percent.setText("" + percent);
		if (rise) {
			tv_percent.setTextColor(ResourceUtils.getColor(R.color.cpx_R1));
		} else {
			tv_percent.setTextColor(ResourceUtils.getColor(R.color.cpx_G2));
		}
	}

	@Override
	public String getShopId() {
		// Null when the activity was started without the extra.
		return getIntent().getStringExtra("shop_id");
	}

	@Override
	public void onLoadFinish() {
		// Clears any error view and reveals both the content and the save action.
		mErrorLayout.hideError();
		layout_content.setVisibility(View.VISIBLE);
		toolbar.getRightContainertView().setVisibility(View.VISIBLE);
	}

	@Override
	public void onLoadError(NetWorkError msg) {
		// mErrorLayout is built in initViews, so the toast is a fallback for calls before that.
		if (mErrorLayout != null) {
			mErrorLayout.showError(msg);
			layout_content.setVisibility(View.INVISIBLE);
		} else {
			ToastUtils.showShort(IncomeEstimateSettingActivity.this, msg.getMsg());
		}
	}

	@Override
	public void onRefrushListItem(int position) {
		// Redraws only the row the presenter changed.
		estimateAdapter.notifyItemChanged(position);
	}

	@Override
	public String getEstimateIncome() {
		return estimateIncome;
	}

	@Override
	public String getIncome() {
		return income;
	}

	@Override
	public String getEstimateIncomeString() {
		// Returns the year label text built in initViews, not the cached estimateIncome value.
		return tv_current_year_income_lable.getText().toString().trim();
	}

	@Override
	public void onItemChildClick(ViewGroup parent, View childView, int position) {
		// The adapter position is forwarded unchanged.
		mPresenter.clickItem(position);
	}
}
