/*
 * Binds complaint records into list rows. Each row shows the shop name, the complaint type label,
 * the creation time and an optional reason section. Row 0 also shows a header with the total
 * record count that the activity supplies.
 */
package com.peldadex.manager.ui.personal.servicecenter.complain.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.personal.ComplainOption;
import com.peldadex.manager.bean.personal.ComplainRecord;
import com.peldadex.manager.ui.comm.adapter.CpxRecyclerViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;
import com.peldadex.manager.utils.StringUtils;

public class ComplainRecordListAdapter extends CpxRecyclerViewAdapter<ComplainRecord> {

	/**
	 * The server-side total, which is not the number of rows held. It stays 0 until setTotalCount
	 * is called.
	 */
	private int count = 0;

	public ComplainRecordListAdapter(RecyclerView mRecyclerView) {
		super(mRecyclerView, R.layout.view_item_complain_record_adapter);
	}

	public void setTotalCount(int count) {
		this.count = count;
	}

	@Override
	protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, ComplainRecord data) {
		// 第一条设置共X条投诉记录
		if (position == 0) {
			// Only the first row shows the header; for example, count 25 gives the text 共25条投诉记录.
			viewHolderHelper.setVisibility(R.id.ll_count, View.VISIBLE);
			viewHolderHelper.setText(R.id.tv_count, "共" + count + "条投诉记录");
		} else {
			// Other rows hide and clear the header, because their holders may be recycled from row
			// 0.
			viewHolderHelper.setVisibility(R.id.ll_count, View.GONE);
			viewHolderHelper.setText(R.id.tv_count, "");
		}
		// 店铺名称
		viewHolderHelper.setText(R.id.tv_shop_name, data.getShopModel().getName() + "");
		// 投诉类型
		int nameRes = ComplainOption.getNameRes(data.getType());
		// A negative resource id marks a type with no known label, and that type shows as blank
		// text.
		viewHolderHelper.setText(R.id.tv_complain_type, nameRes < 0 ? "" : StringUtils
				.getString(nameRes));
		// 投诉时间
		viewHolderHelper.setText(R.id.tv_create_time, data.getCreatedAt());
		// 投诉说明
		String reason = data.getReason();
		// A null or empty reason collapses its section and clears the text, so a recycled holder
		// does not keep an older reason.
		if (TextUtils.isEmpty(reason)) {
			viewHolderHelper.setVisibility(R.id.ll_reason_content, View.GONE);
			viewHolderHelper.setText(R.id.tv_reason, "");
		} else {
			viewHolderHelper.setVisibility(R.id.ll_reason_content, View.VISIBLE);
			viewHolderHelper.setText(R.id.tv_reason, data.getReason());
		}
	}

}
