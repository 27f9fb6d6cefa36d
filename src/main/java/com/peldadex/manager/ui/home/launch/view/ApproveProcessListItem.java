/*
 * Inflates and fills one row of an approval trail: approver name, formatted time, HTML-rendered
 * description, status name, and a marker image chosen from the status code.
 */
package com.peldadex.manager.ui.home.launch.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.ApproveProcess;
import com.peldadex.manager.utils.DateUtils;

public class ApproveProcessListItem extends LinearLayout {

	private RelativeLayout rl_line;
	private ImageView iv_process_status;
	private TextView tv_process_approve_user;
	private TextView tv_process_status_name;
	private TextView tv_process_describe;
	private TextView tv_process_time;

	public ApproveProcessListItem(Context context) {
		this(context, null);
	}

	public ApproveProcessListItem(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ApproveProcessListItem(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	/**
	 * Views are looked up once here; setProcess and setLineVisible rely on these fields being set
	 * before they are called.
	 */
	private void initView(Context context) {
		setOrientation(LinearLayout.VERTICAL);
		inflate(context, R.layout.view_layout_show_expense_process_list_item, this);
		rl_line = (RelativeLayout) findViewById(R.id.rl_line);
		iv_process_status = (ImageView) findViewById(R.id.iv_process_status);
		tv_process_approve_user = (TextView) findViewById(R.id.tv_process_approve_user);
		tv_process_status_name = (TextView) findViewById(R.id.tv_process_status_name);
		tv_process_time = (TextView) findViewById(R.id.tv_process_time);
		tv_process_describe = (TextView) findViewById(R.id.tv_process_describe);
	}

	/**
	 * The process and its approve status must be non-null. The time value is multiplied by 1000
	 * (seconds to milliseconds) before formatting, so 1 becomes 1000. The description is parsed as
	 * HTML, so markup in it is rendered rather than shown literally.
	 */
	public void setProcess(ApproveProcess process) {
		tv_process_approve_user.setText(process.getUserName());
		long time = process.getTime() * 1000L;
		tv_process_time.setText(DateUtils.formatDate(time, DateUtils.launchApproveListTime));
		tv_process_describe.setText(Html.fromHtml(process.getDescribe()));
		tv_process_status_name.setText(process.getApproveStatus().getStatusName());
		iv_process_status.setImageResource(getStatusImage(process.getApproveStatus().getStatusCode()));
	}

	/**
	 * Hiding uses INVISIBLE rather than GONE, so the line keeps its space and the row's layout
	 * does not shift.
	 */
	public void setLineVisible(boolean visible) {
		if (visible) {
			rl_line.setVisibility(View.VISIBLE);
		} else {
			rl_line.setVisibility(View.INVISIBLE);
		}
	}

	// maps an approve status code to its marker image; unlisted codes stay green
	private int getStatusImage(int status) {
		int resImageId = R.mipmap.approve_process_image_green;
		switch (status) {
		case 4:
		case 11:
		case 30:
			resImageId = R.mipmap.approve_process_image_red;
			break;
		case 7:
		case 8:
			resImageId = R.mipmap.approve_process_image_dark;
			break;
		case 2:
		case 6:
		case 9:
		case 21:
		case 23:
		case 25:
		case 26:
			resImageId = R.mipmap.approve_process_image_yellow;
			break;
		default:
			break;
		}
		return resImageId;
	}
}
