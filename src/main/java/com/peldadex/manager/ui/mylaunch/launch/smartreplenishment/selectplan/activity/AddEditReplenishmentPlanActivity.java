/*
 * An activity that creates a new replenishment plan, or edits one passed in through the intent.
 * The form collects a name, a reference week count picked from a popup list, four checkbox flags
 * and a rise percentage. initPreProperty reads the plan, initViews builds the week list and popup
 * and fills the form in edit mode, and the complete button validates the form before asking the
 * presenter to update or create. getNewPlan, getShopId and isEdit implement the view interface the
 * presenter is built with, and the week adapter's selected value is the only place the chosen week
 * count is kept.
 */
package com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.selectplan.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.ListPopupWindow;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.launched.ReferWeek;
import com.peldadex.manager.bean.launched.ReplenishmentPlan;
import com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.selectplan.adapter.ReferWeekAdapter;
import com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.selectplan.iview.IAddEditReplenishmentPlanView;
import com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.selectplan.presenter.AddEditReplenishmentPlanPresenter;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class AddEditReplenishmentPlanActivity extends BasePagerActivity implements IAddEditReplenishmentPlanView,
		AdapterView.OnItemClickListener {

	private AddEditReplenishmentPlanPresenter presenter;

	private AppCompatEditText et_plan_name;
	private LinearLayout ll_week;
	private TextView tv_week_count;
	private CheckBox cb_roundup;
	private CheckBox cb_holiday;
	private CheckBox cb_deduct_yesterday_count;
	private CheckBox cb_deduct_warehouse_count;
	private TextView tv_deduct_yesterday_count;
	private TextView tv_deduct_warehouse_count;
	private AppCompatEditText et_rice_up;
	private Button btn_complete;
	private ListPopupWindow listPopupWindow;
	private ReferWeekAdapter weekAdapter;
	private List<ReferWeek> weekList;
	private ReplenishmentPlan plan;

	/**
	 * Passing a null plan opens the screen in add mode; isEdit also treats a plan whose id is
	 * empty as new.
	 */
	public static void launchActivity(Activity activity, String shopId, ReplenishmentPlan plan) {
		Intent intent = new Intent(activity, AddEditReplenishmentPlanActivity.class);
		intent.putExtra("shop_id", shopId);
		intent.putExtra("replenishment_plan", plan);
		AppUtils.startActivity(activity, intent);
	}

	@Override
	protected void initPreProperty() {
		super.initPreProperty();
		plan = (ReplenishmentPlan) getIntent().getSerializableExtra("replenishment_plan");
	}

	@Override
	public int setContentView() {
		return R.layout.activity_add_edit_replenishment_plan;
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		String title = "添加方案";
		// isEdit depends on the plan read in initPreProperty, so the title and the form setup rely
		// on that having run first.
		if (isEdit()) {
			title = "编辑方案";
		}
		setDefaultToolBar(title, "", null);
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}

	@Override
	protected void initViews() {
		et_plan_name = (AppCompatEditText) mFinder.find(R.id.et_plan_name);
		ll_week = (LinearLayout) mFinder.find(R.id.ll_week);
		tv_week_count = (TextView) mFinder.find(R.id.tv_week_count);
		cb_roundup = (CheckBox) mFinder.find(R.id.cb_roundup);
		cb_holiday = (CheckBox) mFinder.find(R.id.cb_holiday);
		cb_deduct_yesterday_count = (CheckBox) mFinder.find(R.id.cb_deduct_yesterday_count);
		cb_deduct_warehouse_count = (CheckBox) mFinder.find(R.id.cb_deduct_warehouse_count);
		tv_deduct_yesterday_count = (TextView) mFinder.find(R.id.tv_deduct_yesterday_count);
		tv_deduct_warehouse_count = (TextView) mFinder.find(R.id.tv_deduct_warehouse_count);
		et_rice_up = (AppCompatEditText) mFinder.find(R.id.et_rice_up);
		btn_complete = (Button) mFinder.find(R.id.btn_complete);
		// The order matters: initPopWindow hands weekList to the adapter, and fillPlanView then
		// sets a selection on that adapter.
		buildWeekList();
		initPopWindow();
		if (isEdit()) {
			fillPlanView();
		} else {
			setReferWeekView();
		}
	}

	/**
	 * Each string in the array becomes a ReferWeek whose week count is its index plus one; for
	 * example, the third entry gets 3, so valid counts start at 1.
	 */
	public List<ReferWeek> buildWeekList() {
		weekList = new ArrayList<>();
		String[] array = getResources().getStringArray(R.array.plan_week_array);
		for (int i = 0; i < array.length; i++) {
			String name = array[i];
			ReferWeek week = new ReferWeek(name, i + 1);
			weekList.add(week);
		}
		return weekList;
	}

	public void initPopWindow() {
		weekAdapter = new ReferWeekAdapter(this);
		listPopupWindow = new ListPopupWindow(this);
		listPopupWindow.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.shape_list_popup_window_bg));
		listPopupWindow.setOnItemClickListener(this);
		listPopupWindow.setAdapter(weekAdapter);
		listPopupWindow.setAnchorView(tv_week_count);
		// The popup is anchored under the count label and made modal, so it takes touch focus
		// while it is open.
		listPopupWindow.setModal(true);
		weekAdapter.setDatas(weekList);
	}

	@Override
	protected void setViewListener() {
		super.setViewListener();
		btn_complete.setOnClickListener(this);
		ll_week.setOnClickListener(this);
		tv_deduct_warehouse_count.setOnClickListener(this);
		tv_deduct_yesterday_count.setOnClickListener(this);
	}

	@Override
	protected void process() {
		presenter = new AddEditReplenishmentPlanPresenter(this);
	}

	public void fillPlanView() {
		// The adapter selection is set before setReferWeekView so that the label shows the plan's
		// stored week count.
		ViewUtils.setSelection(et_plan_name, plan.getName());
		weekAdapter.setSelected(plan.getReferWeekCount());
		setReferWeekView();
		cb_holiday.setChecked(plan.ignoreHoliday());
		cb_roundup.setChecked(plan.roundUp());
		cb_deduct_yesterday_count.setChecked(plan.deductYesterdayCount());
		cb_deduct_warehouse_count.setChecked(plan.deductWarehouseCount());
		et_rice_up.setText(plan.getRisePercent());
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return this;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.ll_week://选择参考周数
				// A second tap while the popup is already open does nothing.
				if (listPopupWindow != null && !listPopupWindow.isShowing()) {
					listPopupWindow.show();
				}
				break;
			case R.id.tv_deduct_yesterday_count://扣除昨日库存帮助
				presenter.onClickHelp(R.string.deduct_yesterday_count_help_msg);
				break;
			case R.id.tv_deduct_warehouse_count://扣除仓库库存帮助
				presenter.onClickHelp(R.string.deduct_warehouse_count_help_msg);
				break;
			case R.id.btn_complete:
				// Nothing is sent to the presenter unless validation passes; isEdit then chooses
				// between update and create.
				if (validate()) {
					if (isEdit()) {
						presenter.updatePlan();
					} else {
						presenter.createPlan();
					}
				}
				break;
		}
	}

	/**
	 * Checks the trimmed name first, then the week selection, and stops at the first failure after
	 * showing its toast. A selection of 0 or less means no week was chosen, since real counts
	 * start at 1. For example, a name of only spaces trims to empty and fails before the week is
	 * even checked.
	 */
	public boolean validate() {
		boolean flag = false;
		String name = et_plan_name.getText().toString().trim();
		if (TextUtils.isEmpty(name)) {
			toast("方案名称不能为空");
			return false;
		} else {
			int selected = weekAdapter.getSelected();
			if (selected <= 0) {
				toast("参考数据不能为空");
				return false;
			}
			flag = true;
		}
		return flag;
	}

	/**
	 * Builds a new plan from the form instead of changing the one passed in. The id is copied only
	 * in edit mode, so a created plan carries none. Checkbox states become 1 or 0, and the rise
	 * percentage is the trimmed text, which may be empty.
	 */
	@Override
	public ReplenishmentPlan getNewPlan() {
		ReplenishmentPlan plan = new ReplenishmentPlan();
		if (isEdit()) {
			plan.setId(this.plan.getId());
		}
		String name = et_plan_name.getText().toString().trim();
		plan.setName(name);
		plan.setReferWeekCount(weekAdapter.getSelected());
		plan.setIgnoreHoliday(cb_holiday.isChecked() ? 1 : 0);
		plan.setRoundUp(cb_roundup.isChecked() ? 1 : 0);
		plan.setIsDeductYesterdayCount(cb_deduct_yesterday_count.isChecked() ? 1 : 0);
		plan.setIsDeductWarehouseCount(cb_deduct_warehouse_count.isChecked() ? 1 : 0);
		String rice = et_rice_up.getText().toString().trim();
		plan.setRisePercent(rice);
		return plan;
	}

	@Override
	public String getShopId() {
		// Read from the intent on every call; if launchActivity was not used, getStringExtra
		// returns null.
		return getIntent().getStringExtra("shop_id");
	}

	@Override
	public boolean isEdit() {
		return plan != null && !TextUtils.isEmpty(plan.getId());
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item's week count, not its list position, becomes the selection; for example,
		// position 0 stores 1.
		ReferWeek item = weekAdapter.getItem(position);
		weekAdapter.setSelected(item.getWeekCount());
		setReferWeekView();
		if (listPopupWindow.isShowing()) {
			listPopupWindow.dismiss();
		}
	}

	private void setReferWeekView() {
		// The label shows whatever the adapter currently reports as selected, followed by a fixed
		// suffix, including its initial value before any choice is made.
		tv_week_count.setText(weekAdapter.getSelected() + "周同比数据");
	}
}
