/*
 * A two-field date-range picker: tapping the start or end row opens a calendar dialog for that end
 * of the range, and confirming a date stores it, redraws both labels and tells the listener. The
 * start picker is capped at the current end date and the end picker starts at the current start
 * date, so dates chosen in the dialogs cannot form a reversed range. The isOpenDialog flag stops a
 * second dialog from opening while one is shown, and only the dialog's OK and cancel callbacks
 * clear it. The host context must be a FragmentActivity, because the dialog is shown through its
 * support fragment manager.
 */
package com.peldadex.manager.ui.mylaunch.launch.supplierreconcile.view;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.ui.comm.CommonCaldroidFragment;
import com.peldadex.manager.utils.DateUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * 供应商对账中的时间段查询条件控件
 */
public class SupplierReconcileDuringDateSelectView extends LinearLayout implements View.OnClickListener {

	// 开始时间、结束时间
	private LinearLayout ll_start_date, ll_end_date;
	// 开始时间、结束时间显示View
	private TextView tv_during_start_date, tv_during_end_date;

	/**
	 * Null means the date is not chosen yet; the label then shows a prompt instead of a date.
	 */
	private Date startDate = null;
	private Date endDate = null;

	// 是否打开弹框
	private boolean isOpenDialog = false;

	/**
	 * Only called from onSelectDate, so it fires only after a dialog choice, never from
	 * setStartDate, setEndDate or resest.
	 */
	private OnDuringDateSelectListener listener;

	/**
	 * The one- and two-argument constructors both forward here, so init runs exactly once for
	 * every construction path.
	 */
	public SupplierReconcileDuringDateSelectView(Context context,AttributeSet attrs,int defStyleAttr) {
		super(context,attrs,defStyleAttr);
		init(context);
	}

	public SupplierReconcileDuringDateSelectView(Context context) {
		this(context,null);
	}

	public SupplierReconcileDuringDateSelectView(Context context,AttributeSet attrs) {
		this(context,attrs,0);
	}

	/**
	 * 初始化
	 * 
	 * @param context
	 */
	private void init(Context context) {
		inflate(context,R.layout.view_layout_supplier_reconcile_during_date_select,this);

		ll_start_date = (LinearLayout) findViewById(R.id.ll_start_date);
		ll_start_date.setOnClickListener(this);
		tv_during_start_date = (TextView) findViewById(R.id.tv_during_start_date);

		ll_end_date = (LinearLayout) findViewById(R.id.ll_end_date);
		ll_end_date.setOnClickListener(this);
		tv_during_end_date = (TextView) findViewById(R.id.tv_during_end_date);

		// Called once here so both labels show their prompt text before any date is set.
		setStartDateInfo();
		setEndDateInfo();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// 开始时间
			case R.id.ll_start_date:
				// The flag takes the return value, which is always true, and blocks a second tap
				// until a dialog callback resets it.
				if (!isOpenDialog) isOpenDialog = showDialogCaldroidFragment(true);
				break;
			// 结束时间
			case R.id.ll_end_date:
				if (!isOpenDialog) isOpenDialog = showDialogCaldroidFragment(false);
				break;
		}
	}

	/**
	 * 打开日期选择对话框
	 * 
	 * @param isStartDate
	 *            true-开始日期，false-结束日期
	 * 
	 * @return
	 */
	private boolean showDialogCaldroidFragment(final boolean isStartDate) {
		CommonCaldroidFragment dialogCaldroidFragment;

		if (isStartDate) {
			// 初始化开始日期的选择
			dialogCaldroidFragment = CommonCaldroidFragment.newInstance(startDate);
			// With cancel disabled, the dialog can only close through the OK or cancel listeners
			// below, which are the only places isOpenDialog is cleared.
			dialogCaldroidFragment.setCancelable(false);
			dialogCaldroidFragment.initSelectDate(startDate);
			dialogCaldroidFragment.setMaxDate(endDate);
			// Clears any lower bound, so the start date can go back without limit and is bounded
			// only by endDate.
			dialogCaldroidFragment.setMinDate(null);
		} else {
			// 初始化结束日期的选择
			dialogCaldroidFragment = CommonCaldroidFragment.newInstance(endDate);
			dialogCaldroidFragment.setCancelable(false);
			dialogCaldroidFragment.initSelectDate(endDate);
			// No maximum is set, so the end date is bounded only from below by startDate.
			dialogCaldroidFragment.setMinDate(startDate);
		}

		dialogCaldroidFragment.setOnOkListener(new CommonCaldroidFragment.CaldroidOnClickListener() {

			@Override
			public void onClick(Date date) {
				if (isStartDate) {
					startDate = date;
				} else {
					endDate = date;
				}

				onSelectDate();
				isOpenDialog = false;
			}
		});
		dialogCaldroidFragment.setOnCancelListener(new CommonCaldroidFragment.CaldroidOnClickListener() {

			@Override
			public void onClick(Date data) {
				isOpenDialog = false;
			}
		});

		// Throws ClassCastException if the view was inflated with a context that is not a
		// FragmentActivity.
		FragmentActivity activity = (FragmentActivity) getContext();
		dialogCaldroidFragment.show(activity.getSupportFragmentManager(),"caldroid");

		return true;
	}

	/**
	 * 选择了日期处理
	 * 
	 */
	private void onSelectDate() {
		// 1、刷新开始日期显示View
		setStartDateInfo();
		// 2、刷新结束日期显示View
		setEndDateInfo();

		// The listener hears only a complete range; picking the first of the two dates just
		// updates its label.
		if (startDate != null && endDate != null && listener != null) {
			listener.onDuringDateSelect(startDate,endDate);
		}
	}

	/**
	 * 设置开始日期的显示内容
	 */
	private void setStartDateInfo() {
		if (startDate == null) {
			tv_during_start_date.setText("选择开始时间");
		} else {
			int startYear = DateUtils.getTimeByFiled(startDate,Calendar.YEAR);
			// Calendar.MONTH counts from 0, so the +1 makes a value of 0 show as month 1.
			int startMonth = DateUtils.getTimeByFiled(startDate,Calendar.MONTH) + 1;
			int startDay = DateUtils.getTimeByFiled(startDate,Calendar.DAY_OF_MONTH);
			tv_during_start_date.setText(startYear + "年" + startMonth + "月" + startDay + "日");
		}
	}

	/**
	 * 设置结束日期的显示内容
	 */
	private void setEndDateInfo() {
		if (endDate == null) {
			tv_during_end_date.setText("选择结束时间");
		} else {
			int endYear = DateUtils.getTimeByFiled(endDate,Calendar.YEAR);
			int endMonth = DateUtils.getTimeByFiled(endDate,Calendar.MONTH) + 1;
			int endDay = DateUtils.getTimeByFiled(endDate,Calendar.DAY_OF_MONTH);
			tv_during_end_date.setText(endYear + "年" + endMonth + "月" + endDay + "日");
		}
	}

	/**
	 * 设置开始日期
	 * 
	 * @param startDate
	 */
	public void setStartDate(Date startDate) {
		// Updates the label but does not call the listener.
		this.startDate = startDate;
		setStartDateInfo();

	}

	/**
	 * 设置结束日期
	 * 
	 * @param endDate
	 */
	public void setEndDate(Date endDate) {
		this.endDate = endDate;
		setEndDateInfo();
	}

	/**
	 * 获取开始日期
	 * 
	 * @return
	 */
	public Date getStartDate() {
		return startDate;
	}

	/**
	 * 获取结束日期
	 * 
	 * @return
	 */
	public Date getEndDate() {
		return endDate;
	}

	public void setOnDuringDateSelectListener(OnDuringDateSelectListener listener) {
		this.listener = listener;
	}

	/**
	 * 重置
	 */
	public void resest() {
		// Both labels go back to their prompt text, and the listener is not notified of the
		// cleared range.
		setStartDate(null);
		setEndDate(null);
	}

	/**
	 * 时间段选择完成事件
	 * 
	 */
	public interface OnDuringDateSelectListener {
		/**
		 * 供应商对账中的时间段查询条件选择
		 * 
		 * @param startDate
		 * @param endDate
		 */
		void onDuringDateSelect(Date startDate,Date endDate);
	}
}
