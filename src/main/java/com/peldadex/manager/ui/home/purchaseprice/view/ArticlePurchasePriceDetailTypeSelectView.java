/*
 * Renders a three-segment selector for the purchase price detail screen: last six months, last
 * three months, or a single year and month. Clicks go through onClick, which updates selectType,
 * restyles every segment with setStyleBySelectType and reports the new type to the
 * OnSelectListener. The date segment also opens a WheelPickerDialog. Committing that dialog
 * rewrites year, month and selectDate, refreshes the labels and reports the date through
 * onDateSelect. The dialog opens only once selectDate is non-empty, so a caller should pass a
 * starting value to setSelectDate first.
 */
package com.peldadex.manager.ui.home.purchaseprice.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.widget.wheel.WheelPickerDialog;

import java.util.Calendar;
import java.util.Date;

/**
 * 采购价格，查看采购价格详情，日期选择view
 */
public class ArticlePurchasePriceDetailTypeSelectView extends LinearLayout implements View.OnClickListener {

	/**
	 * Values of selectType passed to onTypeSelect; the view starts on TYPE_SIX_MONTH.
	 */
	public static final int TYPE_SIX_MONTH = 1;
	public static final int TYPE_THREE_MONTH = 2;
	public static final int TYPE_DATE = 3;

	private TextView tv_type_last_six_month, tv_type_last_three_month, tv_date_year, tv_date_month, tv_year, tv_month;
	private ImageView iv_arrow_down;
	private LinearLayout ll_type_date;

	/**
	 * selectDate holds year and month joined by a hyphen; year and month are its two parts as
	 * text, kept in step by setSelectDate and the dialog commit.
	 */
	private String selectDate, year, month;
	private int selectType = TYPE_SIX_MONTH;
	private OnSelectListener listener;

	public interface OnSelectListener {

		void onTypeSelect(int type);

		void onDateSelect(String date);
	}

	public ArticlePurchasePriceDetailTypeSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	public ArticlePurchasePriceDetailTypeSelectView(Context context) {
		this(context, null);
	}

	public ArticlePurchasePriceDetailTypeSelectView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private void init(Context context) {

		setOrientation(LinearLayout.HORIZONTAL);

		inflate(context, R.layout.layout_purchase_price_detail_type_select, this);
		tv_type_last_six_month = (TextView) findViewById(R.id.tv_type_last_six_month);
		tv_type_last_three_month = (TextView) findViewById(R.id.tv_type_last_three_month);
		ll_type_date = (LinearLayout) findViewById(R.id.ll_type_date);
		tv_date_year = (TextView) findViewById(R.id.tv_date_year);
		tv_year = (TextView) findViewById(R.id.tv_year);
		tv_date_month = (TextView) findViewById(R.id.tv_date_month);
		tv_month = (TextView) findViewById(R.id.tv_month);
		iv_arrow_down = (ImageView) findViewById(R.id.iv_arrow_down);

		tv_type_last_six_month.setOnClickListener(this);
		tv_type_last_three_month.setOnClickListener(this);
		ll_type_date.setOnClickListener(this);

		setDateInfo();

		setStyleBySelectType();

	}

	/**
	 * Does nothing while selectDate is null or empty. The wheels open on the current year and
	 * month strings, with choices from DateUtils.getDateMap().
	 */
	private void showDialogCaldroidFragment() {
		if (!TextUtils.isEmpty(selectDate)) {
			WheelPickerDialog dialog = new WheelPickerDialog(getContext());
			dialog.setData(DateUtils.getDateMap(), year, month);
			dialog.setOnCommitListenter(new WheelPickerDialog.CommitLisenter() {

				@Override
				public void setOnCommitListener(String firstStr, String secondStr) {
					Date wheelDate = DateUtils.getWheelDate(firstStr, secondStr);
					year = DateUtils.getTimeByFiled(wheelDate, Calendar.YEAR) + "";
					// The value read for Calendar.MONTH counts from zero, so 1 is added: a read of
					// 2 becomes "3". The month is not zero-padded, so selectDate ends in "-3", not
					// "-03".
					month = (DateUtils.getTimeByFiled(wheelDate, Calendar.MONTH) + 1) + "";
					selectDate = year + "-" + month;
					onSelectDate();
				}
			});
			dialog.show();
		}
	}

	/**
	 * Labels are refreshed before notifying, so the listener sees the view already showing the new
	 * date.
	 */
	private void onSelectDate() {
		setDateInfo();
		if (listener != null) {
			listener.onDateSelect(selectDate);
		}
	}

	private void setDateInfo() {
		tv_date_year.setText(year + "");
		tv_date_month.setText(month + "");
	}

	/**
	 * 设置选择日期
	 */
	public void setSelectDate(String selectDate) {
		// The part before the first hyphen becomes year and the next part becomes month. A string
		// without a hyphen throws ArrayIndexOutOfBoundsException at index 1, and null throws
		// NullPointerException. Only the labels change; selectType is not touched and no listener
		// is called.
		this.selectDate = selectDate;
		year = selectDate.split("-")[0];
		month = selectDate.split("-")[1];
		setDateInfo();
	}

	/**
	 * 获取选择日期
	 */
	public String getSelectDate() {
		return selectDate;
	}

	/**
	 * Resets every segment to its unchecked colours and backgrounds, then highlights only the
	 * active one, so a switch never leaves two segments marked.
	 */
	private void setStyleBySelectType() {
		tv_date_year.setTextColor(ResourceUtils.getColor(R.color.cpx_radio_unchecked_text_color));
		tv_date_month.setTextColor(ResourceUtils.getColor(R.color.cpx_radio_unchecked_text_color));
		tv_year.setTextColor(ResourceUtils.getColor(R.color.cpx_radio_unchecked_text_color));
		tv_month.setTextColor(ResourceUtils.getColor(R.color.cpx_radio_unchecked_text_color));
		iv_arrow_down.setImageResource(R.mipmap.icon_soild_arrow_down_small);
		ll_type_date.setBackgroundResource(R.drawable.tab_radio_right_unchecked_bg);
		tv_type_last_six_month.setTextColor(ResourceUtils.getColor(R.color.cpx_radio_unchecked_text_color));
		tv_type_last_six_month.setBackgroundResource(R.drawable.tab_radio_left_unchecked_bg);
		tv_type_last_three_month.setTextColor(ResourceUtils.getColor(R.color.cpx_radio_unchecked_text_color));
		tv_type_last_three_month.setBackgroundResource(R.drawable.tab_radio_center_unchecked_bg);
		if (selectType == TYPE_SIX_MONTH) {
			tv_type_last_six_month.setTextColor(ResourceUtils.getColor(R.color.cpx_radio_checked_text_color));
			tv_type_last_six_month.setBackgroundResource(R.drawable.tab_radio_left_checked_bg);
		} else if (selectType == TYPE_THREE_MONTH) {
			tv_type_last_three_month.setTextColor(ResourceUtils.getColor(R.color.cpx_radio_checked_text_color));
			tv_type_last_three_month.setBackgroundResource(R.drawable.tab_radio_center_checked_bg);
		} else {
			// Any selectType other than the two month ranges highlights the date segment,
			// including the white arrow icon.
			tv_date_year.setTextColor(ResourceUtils.getColor(R.color.cpx_radio_checked_text_color));
			tv_date_month.setTextColor(ResourceUtils.getColor(R.color.cpx_radio_checked_text_color));
			tv_year.setTextColor(ResourceUtils.getColor(R.color.cpx_radio_checked_text_color));
			tv_month.setTextColor(ResourceUtils.getColor(R.color.cpx_radio_checked_text_color));
			iv_arrow_down.setImageResource(R.mipmap.icon_soild_white_arrow_down_small);
			ll_type_date.setBackgroundResource(R.drawable.tab_radio_right_checked_bg);
		}
	}

	public int getSelectType() {
		return selectType;
	}

	public void setOnSelectListener(OnSelectListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_type_last_six_month:
			// Reselecting the active range is ignored, so the listener only hears real changes.
			if (selectType != TYPE_SIX_MONTH) {
				selectType = TYPE_SIX_MONTH;
				setStyleBySelectType();
				if (listener != null) {
					listener.onTypeSelect(selectType);
				}
			}
			break;
		case R.id.tv_type_last_three_month:
			if (selectType != TYPE_THREE_MONTH) {
				selectType = TYPE_THREE_MONTH;
				setStyleBySelectType();
				if (listener != null) {
					listener.onTypeSelect(selectType);
				}
			}
			break;
		case R.id.ll_type_date:
			// When the date segment is already active, a click only reopens the picker and sends
			// no type callback.
			if (selectType == TYPE_DATE) {
				showDialogCaldroidFragment();
			} else {
				// On a switch to the date segment the picker opens first, then the type changes
				// and onTypeSelect fires at once. onDateSelect fires later, only if the dialog is
				// committed. With an empty selectDate no dialog opens, but the type still
				// switches.
				showDialogCaldroidFragment();
				selectType = TYPE_DATE;
				setStyleBySelectType();
				if (listener != null) {
					listener.onTypeSelect(selectType);
				}
			}
			break;
		default:
			break;
		}
	}
}
