/*
 * Feeds a ListView with per-entry purchase price rows, each drawn as an AverageRateView. A row
 * shows the date, the price with unit, the count with unit, the amount and a gift marker. Row
 * background depends on position. setDatas replaces the data and records the highest price in
 * maxValue.
 */
package com.peldadex.manager.ui.home.purchaseprice.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.peldadex.manager.bean.statistic.price.ArticleEveryPrice;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.AverageRateView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ArticleEveryPriceAdapter extends BaseAdapter {
	private List<ArticleEveryPrice> datas;
	private double maxValue;

	public ArticleEveryPriceAdapter() {
		this.datas = new ArrayList<ArticleEveryPrice>();
		maxValue = 0D;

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
		AverageRateView averageRateView;
		// A recycled view is reused only when it is an AverageRateView; otherwise a new one is
		// built from the parent's context.
		if (convertView != null && convertView instanceof AverageRateView) {
			averageRateView = (AverageRateView) convertView;
		} else {
			averageRateView = new AverageRateView(parent.getContext());
		}
		ArticleEveryPrice articleEveryPrice = datas.get(position);
		averageRateView.setDate(articleEveryPrice.getDate());
		// The price gets 元/ and the unit name. The count is joined directly to the unit, so a
		// count of 3 with unit kg shows as 3kg.
		averageRateView.setPrice(articleEveryPrice.getPrice() + "元/" + articleEveryPrice.getUnitName());
		averageRateView.setCount(articleEveryPrice.getCount() + "" + articleEveryPrice.getUnitName());
		averageRateView.setAmount(articleEveryPrice.getAmount()+"");
		averageRateView.setShowGift(articleEveryPrice.isGift());
		ViewUtils.setStatisticListItemBackgroudColor(position, averageRateView);
		return averageRateView;
	}

	public void setDatas(List<ArticleEveryPrice> datas) {
		this.datas.clear();
		if (datas != null) {
			this.datas.addAll(datas);
			// setMax runs only for a non-empty list because Collections.max throws on an empty
			// collection; after a null or empty list, maxValue keeps its earlier value.
			if (this.datas.size() != 0) {
				setMax();
			}
		}
		notifyDataSetChanged();
	}

	private void setMax() {
		List<String> result = new ArrayList<String>();
		for (ArticleEveryPrice articleTrend : datas) {
			result.add(articleTrend.getPrice());
		}

		// Prices are compared as parsed floats, not as text. Among "9.5" and "10" the maximum is
		// "10", whereas string order would pick "9.5". A price that does not parse throws
		// NumberFormatException.
		String max = Collections.max(result, new Comparator<String>() {
			@Override
			public int compare(String lhs, String rhs) {
				return Float.valueOf(lhs).compareTo(Float.valueOf(rhs));
			}
		});
		maxValue = Double.valueOf(max);
	}

}
