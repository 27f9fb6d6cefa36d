/*
 * Older list adapter showing settlement article rows with name, price, count with unit, and
 * amount. It reuses row views through a tagged holder.
 */
package com.peldadex.manager.ui.myapprove.details.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.approve.SettlementArticleInfo;
import com.peldadex.manager.utils.DebugLog;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class SettlementApproveDailyDetailAdapter extends BaseAdapter {
	
	private List<SettlementArticleInfo> datas = new ArrayList<SettlementArticleInfo>();
	
	/**
	 * The caller's list is kept by reference, so later calls to setDatas change that same list.
	 */
	public SettlementApproveDailyDetailAdapter(List<SettlementArticleInfo> datas){
		if(datas != null){
			this.datas = datas;
		}
	}
	
	public void setDatas(List<SettlementArticleInfo> datas){
		if(datas != null){
			// The input is copied first because it may be the very list held here; clearing before
			// copying would then empty it and add nothing back.
			List<SettlementArticleInfo> copy = new ArrayList<SettlementArticleInfo>(datas);
			this.datas.clear();
			this.datas.addAll(copy);
		}else{
			this.datas.clear();
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		ViewHolder viewHolder = null;
		// Only FrameLayout rows are reused, so the inflated item layout's root has to be a
		// FrameLayout or every row is inflated again.
		if(convertView == null || !(convertView instanceof FrameLayout)){
			DebugLog.d("getView-new");
			view = View.inflate(parent.getContext(), R.layout.view_layout_settlement_approve_detail_article_list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_article_name = (TextView) view.findViewById(R.id.tv_article_name);
			viewHolder.tv_article_price = (TextView) view.findViewById(R.id.tv_article_price);
			viewHolder.tv_article_count = (TextView) view.findViewById(R.id.tv_article_count);
			viewHolder.tv_article_amount = (TextView) view.findViewById(R.id.tv_article_amount);
			view.setTag(viewHolder);
		}else{
			DebugLog.d("getView-convertView");
			view = convertView;
			viewHolder = (ViewHolder) view.getTag();
		}
		
		SettlementArticleInfo settlementArticleInfo = datas.get(position);
		viewHolder.tv_article_name.setText(settlementArticleInfo.getName());
		viewHolder.tv_article_price.setText(settlementArticleInfo.getPrice() + "");
		// The unit is shown in parentheses after the count, for example 2 and "kg" become "2(kg)".
		viewHolder.tv_article_count.setText(settlementArticleInfo.getCount() + "(" + settlementArticleInfo.getUnitName() + ")");
		viewHolder.tv_article_amount.setText(settlementArticleInfo.getAmount());
		return view;
	}
	
	private class ViewHolder{
		TextView tv_article_name;
		TextView tv_article_price;
		TextView tv_article_count;
		TextView tv_article_amount;
	}
	
}
