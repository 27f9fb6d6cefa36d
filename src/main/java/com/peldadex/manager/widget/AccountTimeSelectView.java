/*
 * Shows the currently chosen AccountTime as text and lets the user pick another from a modal
 * ListPopupWindow anchored under the time row. The list comes from setAccountTimeList and is kept
 * by the popup's adapter. Tapping the row opens the popup. Picking an item goes through
 * setSelectTimeView, which updates the adapter's selected entry, the label and selectTime. The
 * registered listener is then told of the new value and the popup is closed.
 */
package com.peldadex.manager.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.ListPopupWindow;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.AccountTime;
import com.peldadex.manager.ui.home.common.AccountTimePopupWindowAdapter;
import com.peldadex.manager.utils.CommonUtils;

import java.util.List;

public class AccountTimeSelectView extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener {
	private LinearLayout ll_time;
	private ListPopupWindow listPopupWindow;
	private AccountTimePopupWindowAdapter adapter;
	/**
	 * Last value passed to setSelectTimeView, returned by getAccountTime and handed to the
	 * listener after a pick; null until a time is set.
	 */
	private AccountTime selectTime;
	private TextView tv_time;

	/** 时间发生变化监听事件 */
	private OnAccountTimeSelectListener listener;

	public void setOnAccountTimeSelectListener(OnAccountTimeSelectListener listener) {
		this.listener = listener;
	}

	public AccountTimeSelectView(Context context) {
		this(context, null);
	}

	public AccountTimeSelectView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AccountTimeSelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		// Inflating with this view as root attaches the layout, so findViewById below finds
		// ll_time and tv_time; it must run before initPopupWindow, which anchors the popup to
		// ll_time.
		inflate(context, R.layout.view_layout_account_time_select, this);
		ll_time = (LinearLayout) findViewById(R.id.ll_time);
		tv_time = (TextView) findViewById(R.id.tv_time);
		ll_time.setOnClickListener(this);
		initPopupWindow();
	}

	private void initPopupWindow() {
		listPopupWindow = new ListPopupWindow(getContext());
		adapter = new AccountTimePopupWindowAdapter(getContext());
		listPopupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		listPopupWindow.setAnchorView(ll_time);
		listPopupWindow.setModal(true);
		listPopupWindow.setAdapter(adapter);
		listPopupWindow.setOnItemClickListener(this);
	}

	/**
	 * 设置时间集合
	 * 
	 * @param timeList
	 */
	public void setAccountTimeList(List<AccountTime> timeList) {
		// A list that CommonUtils.isEmpty rejects is ignored, so the adapter keeps its previous
		// items instead of being cleared.
		if (!CommonUtils.isEmpty(timeList)) {
			adapter.setTimeList(timeList);
		}
	}

	public void setAccountTimeList(List<AccountTime> timeList, boolean centerShow) {
		if (!CommonUtils.isEmpty(timeList)) {
			// centerShow only reaches the adapter together with a non-empty list.
			adapter.setCenterShow(centerShow);
			adapter.setTimeList(timeList);
		}
	}

	/**
	 * 设置选中的时间
	 * 
	 * @param time
	 */
	public void setSelectTimeView(AccountTime time) {
		// The field is stored even for null, but the adapter and label change only for a non-null
		// time, so null clears getAccountTime while the old text stays on screen.
		selectTime = time;
		if (selectTime != null) {
			adapter.setSelected(selectTime);
			tv_time.setText(selectTime == null ? "" : selectTime.getTime());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_time:
			// Guard keeps show from being called again while the popup is already open.
			if (listPopupWindow != null && !listPopupWindow.isShowing()) {
				listPopupWindow.show();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Relies on the adapter returning an AccountTime for each position; selecting first means
		// the listener receives the new value through selectTime.
		AccountTime item = (AccountTime) adapter.getItem(position);
		setSelectTimeView(item);
		if (listener != null) {
			listener.onAccountTimeSelect(selectTime);
		}
		// Dismiss comes after the listener call, so the popup closes even if the listener does
		// nothing.
		listPopupWindow.dismiss();
	}

	/**
	 * 返回选中的时间
	 * 
	 * @return
	 */
	public AccountTime getAccountTime() {
		return selectTime;
	}

	/** 选择时间监听事件 */
	public interface OnAccountTimeSelectListener {
		public void onAccountTimeSelect(AccountTime time);
	}
}
