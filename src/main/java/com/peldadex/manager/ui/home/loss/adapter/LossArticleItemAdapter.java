/*
 * Binds each reported-loss article record to one list row, showing its name, department name,
 * optional specification, count with unit, and amount. The one-argument constructor passes the
 * default row layout to the two-argument one, and the base adapter calls fillData for each row it
 * shows.
 */
package com.peldadex.manager.ui.home.loss.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.shop.Department;
import com.peldadex.manager.bean.statistic.ShopLossArticleInfo;
import com.peldadex.manager.ui.comm.adapter.CpxAdapterViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;

/**
 * 报损商品信息
 */
public class LossArticleItemAdapter extends CpxAdapterViewAdapter<ShopLossArticleInfo> {

	public LossArticleItemAdapter(Context mContext) {
		this(mContext, R.layout.view_item_loss_articleinfo_statistic);
	}

	public LossArticleItemAdapter(Context mContext, int itemLayoutId) {
		super(mContext, itemLayoutId);
	}

	@Override
	protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, ShopLossArticleInfo model) {
		viewHolderHelper.setText(R.id.tv_name, model.getName());
		Department dm = model.getDepartmentModel();
		// A missing department is shown as an empty string, so a reused row never keeps the
		// previous item's department text.
		viewHolderHelper.setText(R.id.tv_department_name, dm == null ? "" : dm.getName());
		String specification = model.getSpecification();
		// Rows without a specification hide the view entirely, so the else branch must make it
		// visible again when a reused row gets a specification.
		if(TextUtils.isEmpty(specification)){
			viewHolderHelper.setVisibility(R.id.tv_specification, View.GONE);
		}else{
			viewHolderHelper.setVisibility(R.id.tv_specification, View.VISIBLE);
			viewHolderHelper.setText(R.id.tv_specification, specification);
		}
		// Count and unit name are joined with no separator, so a count of 3 and a unit of 箱 show
		// as 3箱.
		viewHolderHelper.setText(R.id.tv_count, model.getCount() + model.getUnitName());
		viewHolderHelper.setText(R.id.tv_amount, model.getAmount());
	}
}
