/*
 * Shows a flat list of articles for entering unit prices and checks those prices before the caller
 * goes on. getView rebinds a recycled ConsumedInventoryInputPriceArticleListItemView to the
 * article at each position. checkPrice and inputedPrice read the price strings held on the same
 * article objects in the list: the first needs every price filled, the second only one.
 */
package com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.adapter;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.peldadex.manager.bean.launched.LaunchArticleInfo;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.view.ConsumedInventoryInputPriceArticleListItemView;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ConsumedInventoryInputPriceArticleListAdapter extends BaseAdapter {

	private List<LaunchArticleInfo> mDatas = new ArrayList<LaunchArticleInfo>();
	private FragmentActivity activity;
	private int approveType = 4; // 审批类型

	public ConsumedInventoryInputPriceArticleListAdapter(FragmentActivity activity) {
		super();
		if (activity != null) {
			this.activity = activity;
		}
	}

	public void destory() {
		mDatas.clear();
		mDatas = null;
	}

	public void setApproveType(int approveType) {
		this.approveType = approveType;
	}

	/**
	 * Keeps the caller's list by reference; null is ignored and nothing is redrawn.
	 */
	public void setDatas(List<LaunchArticleInfo> datas) {
		if (datas != null) {
			this.mDatas = datas;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return mDatas.size();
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

		// 隐藏软件盘
		Activity activity = (Activity) parent.getContext();
		View focusView = activity.getCurrentFocus();
		if (focusView != null) {
			focusView.clearFocus();
			AppUtils.hideSoftKeyboard(activity);
		}

		ConsumedInventoryInputPriceArticleListItemView itemView;
		// approveType is applied only when a new view is created; recycled views keep the value
		// they were built with.
		if (convertView != null && convertView instanceof ConsumedInventoryInputPriceArticleListItemView) {
			itemView = (ConsumedInventoryInputPriceArticleListItemView) convertView;
		} else {
			itemView = new ConsumedInventoryInputPriceArticleListItemView(parent.getContext());
			itemView.setApproveType(approveType);
		}

		LaunchArticleInfo articleInfo = mDatas.get(position);
		itemView.setInfo(articleInfo);
		return itemView;
	}

	/**
	 * 检测商品单价是否输入
	 * @return
	 */
	public boolean checkPrice() {
		// Stops at the first article whose price is null or empty and toasts its name, so at most
		// one message appears per call; an empty list passes.
		for (LaunchArticleInfo article : mDatas) {
			String price = article.getPrice();
			if (TextUtils.isEmpty(price)) {
				ToastUtils.showToast(article.getName() + "的单价还未填写");
				return false;
			}
		}
		return true;
	}

	/**
	 * 单价是否已经输入
	 * @return
	 */
	public boolean inputedPrice() {
		// True as soon as one article has a non-empty price; false for an empty list or when every
		// price is empty.
		for (LaunchArticleInfo article : mDatas) {
			String price = article.getPrice();
			if (!TextUtils.isEmpty(price)) {
				return true;
			}
		}
		return false;
	}

}
