/*
 * Fills a list widget with one row per ShopDailyCategoryArticleInfo, showing its name, count with
 * unit, price and amount. Rows are recycled through a ViewHolder kept as the view's tag, so the
 * four text views are looked up only when a row is first inflated.
 */
package com.peldadex.manager.ui.home.purchaseamount.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.ShopDailyCategoryArticleInfo;

import java.util.ArrayList;
import java.util.List;

public class ShopCategoryDailyArticleListAdapter extends BaseAdapter {

	/**
	 * Starts as an empty list so getCount returns 0 before setDatas runs; setDatas keeps the
	 * caller's list itself rather than a copy.
	 */
	private List<ShopDailyCategoryArticleInfo> datas = new ArrayList<>();

	public void setDatas(List<ShopDailyCategoryArticleInfo> datas) {
		this.datas = datas;
		notifyDataSetChanged();
	}

	public List<ShopDailyCategoryArticleInfo> getDatas() {
		return datas;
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
		ViewHolder holder = null;
		// Only a recycled LinearLayout is reused, and its tag is taken to be the ViewHolder stored
		// below; any other view leads to a fresh inflate.
		if (convertView != null && convertView instanceof LinearLayout) {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		} else {
			view = View.inflate(parent.getContext(), R.layout.view_layout_shop_category_daily_purchase_amount_article_list_item, null);
			holder = new ViewHolder();
			holder.tv_article_name = (TextView) view.findViewById(R.id.tv_article_name);
			holder.tv_article_count = (TextView) view.findViewById(R.id.tv_article_count);
			holder.tv_article_price = (TextView) view.findViewById(R.id.tv_article_price);
			holder.tv_article_amount = (TextView) view.findViewById(R.id.tv_article_amount);
			view.setTag(holder);
		}

		// bind datas
		ShopDailyCategoryArticleInfo articleInfo = datas.get(position);
		holder.tv_article_name.setText(articleInfo.getName());
		// Count and unit name are joined with no separator, so a count of 3 with unit "kg" shows
		// as "3kg".
		holder.tv_article_count.setText(articleInfo.getCount() + articleInfo.getUnitName());
		// Prefixing the empty string turns the price into a String, so setText gets text whatever
		// type getPrice returns.
		holder.tv_article_price.setText("" + articleInfo.getPrice());
		holder.tv_article_amount.setText(articleInfo.getAmount());
		return view;
	}

	public class ViewHolder {
		TextView tv_article_name;
		TextView tv_article_count;
		TextView tv_article_price;
		TextView tv_article_amount;
	}

}
