/*
 * Renders one approval step: the approver's nickname, the time, the reason as HTML, the status
 * name and a coloured status icon chosen from the numeric status. initView binds the child views
 * once, right after inflating the layout, so setProcess and setLineVisible can then be called any
 * number of times. ApproveProcessList creates these rows and turns the line off for the last one.
 */
package com.peldadex.manager.ui.mylaunch.details.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.launched.Process;

public class ApproveProcessListItem extends LinearLayout {

	private ImageView iv_process_status;
	private TextView tv_process_approve_user;
	private TextView tv_process_status_name;
	private TextView tv_process_time;
	private TextView tv_process_describe;
	private RelativeLayout rl_line;

	public ApproveProcessListItem(Context context) {
		this(context, null);
	}

	public ApproveProcessListItem(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ApproveProcessListItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initView(context);
	}

	private void initView(Context context) {
		setOrientation(VERTICAL);

		inflate(context, R.layout.view_layout_show_expense_process_list_item, this);

		rl_line = (RelativeLayout) findViewById(R.id.rl_line);
		iv_process_status = (ImageView) findViewById(R.id.iv_process_status);
		tv_process_approve_user = (TextView) findViewById(R.id.tv_process_approve_user);
		tv_process_status_name = (TextView) findViewById(R.id.tv_process_status_name);
		tv_process_time = (TextView) findViewById(R.id.tv_process_time);
		tv_process_describe = (TextView) findViewById(R.id.tv_process_describe);
	}

	public void setProcess(Process process) {
		tv_process_approve_user.setText(process.getNickname());
		tv_process_time.setText(process.getCreatedAt());
		// The reason is parsed as HTML, so markup in it is rendered rather than shown as plain
		// characters.
		tv_process_describe.setText(Html.fromHtml(process.getReason()));
		tv_process_status_name.setText(process.getStatusModel().getStatusName());
		// The icon is chosen only from the status code; the status name text above does not affect
		// it.
		iv_process_status.setImageResource(getStatusImage(process.getStatusModel().getStatus()));
	}

	/**
	 * Hiding uses INVISIBLE rather than GONE, so the hidden line still takes up its space and the
	 * row keeps the same size as the rows above it.
	 */
	public void setLineVisible(boolean visible) {
		if (visible) {
			rl_line.setVisibility(View.VISIBLE);
		} else {
			rl_line.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Starts from the green icon and overrides it only for the listed codes. Codes 3, 7, 9, 14,
	 * 23, 26, 29 and 30 give red, 4 gives dark, and 17 and 27 give yellow. Any other value, for
	 * example 1, stays green.
	 */
	private int getStatusImage(int status) {
		int imageResource = R.mipmap.approve_process_image_green;

		switch (status) {
		case 3:
		case 7:
		case 9:
		case 14:
		case 23:
		case 26:
		case 29:
		case 30:
			imageResource = R.mipmap.approve_process_image_red;
			break;
		case 4:
			imageResource = R.mipmap.approve_process_image_dark;
			break;
		case 17:
		case 27:
			imageResource = R.mipmap.approve_process_image_yellow;
			break;

		default:
			break;
		}

		return imageResource;
	}

}
