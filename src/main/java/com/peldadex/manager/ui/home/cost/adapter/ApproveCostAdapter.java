/*
 * Builds one list row per ApproveCost: an icon chosen from the row's type code, the type name as
 * the title, and the total amount with the suffix "元". Tapping a row opens CostDetailActivity. It
 * passes along the shop id and date given at construction, plus that row's type code and name, so
 * the detail screen queries the same shop and month for that one type.
 */
package com.peldadex.manager.ui.home.cost.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.ApproveCost;
import com.peldadex.manager.bean.launched.OrderType;
import com.peldadex.manager.ui.home.cost.activity.CostDetailActivity;
import com.peldadex.manager.widget.CustomItemView;

import java.util.List;

public class ApproveCostAdapter extends BaseAdapter {

	private List<ApproveCost> mList;
	private Activity activity;
	private String storeId;
	private String date;

	/**
	 * shopId is stored as storeId and sent as the "shop_id" extra. date goes out unchanged as
	 * "date", and CostDetailPresneter splits it on '-' into year and month.
	 */
	public ApproveCostAdapter(Activity activity, List<ApproveCost> mList, String shopId,String date) {
		this.activity = activity;
		this.mList = mList;
		this.storeId = shopId;
		this.date = date;
	}

	public int getCount() {
		return mList.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new CustomItemView is created on every call, and convertView is ignored.
		final CustomItemView itemView = new CustomItemView(activity);
		View rl_item_view = itemView.findViewById(R.id.rl_item_view);
		final ApproveCost approveCost = mList.get(position);
		final OrderType typeModel = approveCost.getTypeModel();
		
		final int itetmType = typeModel.getType();
		final String itemTypeName = typeModel.getTypeName();
		
		// Codes 1, 2, 3, 21, 22 and 23 each get their own icon. Any other code falls back to the
		// icon used for 3.
		switch (itetmType) {
		case 1:
			itemView.setIconLabel(R.mipmap.icon_apprpve_purchase);
			break;
		case 2:
			itemView.setIconLabel(R.mipmap.icon_apprpve_travel);
			break;
		case 3:
			itemView.setIconLabel(R.mipmap.icon_apprpve_other);
			break;
			
		case 21: 
			itemView.setIconLabel(R.mipmap.icon_approve_caiwu);
			break;
		case 22: 
			itemView.setIconLabel(R.mipmap.icon_approve_nengyuan);
			break;
		case 23: 
			itemView.setIconLabel(R.mipmap.icon_approve_rcgl);
			break;

		default:
			itemView.setIconLabel(R.mipmap.icon_apprpve_other);
			break;
		}
		// Appending "" makes a null type name show as the text "null".
		itemView.setTitleStr(itemTypeName + "");
		
		String money = approveCost.getAmountTotal();
		// A null or empty total is shown as "0.00".
		if(TextUtils.isEmpty(money)){
			money = "0.00"; 
		}
		itemView.setDescStr(money + "元", R.color.cpx_R1);
		
		rl_item_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity,CostDetailActivity.class);
				
				intent.putExtra("shop_id", storeId);
				// Sent as an int extra, matching getIntExtra("order_type", 0) in
				// CostDetailPresneter.
				intent.putExtra("order_type", itetmType);
				intent.putExtra("expense_type_name", itemTypeName);
				intent.putExtra("date", date);
				activity.startActivity(intent);
				activity.overridePendingTransition(R.anim.right_enter, R.anim.scale_small_out);
			}
		});
		
		return itemView;
	}

}
