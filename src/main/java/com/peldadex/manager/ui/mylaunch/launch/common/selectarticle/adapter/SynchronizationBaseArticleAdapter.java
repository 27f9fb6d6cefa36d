/*
 * Binds LaunchArticleInfo rows to SynchronizationArticleListItemView and ties each row to the
 * shared ArticleCart singleton. When a row is drawn, the cart's copy of the article (looked up by
 * id) is used in place of the list's, so entered counts and units survive rebinding. Row callbacks
 * come back to this adapter. onInput writes the count into the cart and posts
 * EventConfirmSelectArticle. onClickUnit opens SelectArticleUnitDialogFragment with this adapter
 * as listener, and onConfirmUnit stores the chosen unit in the cart and redraws. Comment clicks go
 * to an optional OnClickCommentListener.
 */
package com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.adapter;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.peldadex.manager.bean.ArticleUnit;
import com.peldadex.manager.bean.launched.LaunchArticleInfo;
import com.peldadex.manager.external.eventbus.mylaunch.EventConfirmSelectArticle;
import com.peldadex.manager.ui.mylaunch.launch.ArticleCart;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.view.SynchronizationArticleListItemView;
import com.peldadex.manager.ui.mylaunch.launch.common.selectunit.fragment.SelectArticleUnitDialogFragment;
import com.peldadex.manager.utils.DebugLog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SynchronizationBaseArticleAdapter extends BaseAdapter implements SynchronizationArticleListItemView.ArticleItemListener, SelectArticleUnitDialogFragment.OnSelectUnitListener {

	/**
	 * This field is protected so subclasses can read rows directly; getItem returns null, so row
	 * data is reached only through this list.
	 */
	protected List<LaunchArticleInfo> mDatas = new ArrayList<LaunchArticleInfo>();
	protected int approveType = 4;
	private OnClickCommentListener listener;
	private FragmentActivity activity;

	/**
	 * The activity is kept for onClickUnit, which shows the unit dialog through its support
	 * fragment manager.
	 */
	public SynchronizationBaseArticleAdapter(FragmentActivity activity) {
		super();
		if (activity != null) {
			this.activity = activity;
		}
	}

	public void destory() {
		this.mDatas.clear();
		this.mDatas = null;
	}

	public void setApproveType(int approveType) {
		this.approveType = approveType;
	}

	/**
	 * A null listener is ignored and any listener set earlier stays in place.
	 */
	public void setOnClickCommentListener(OnClickCommentListener listener) {
		if (listener != null) {
			this.listener = listener;
		}
	}

	/**
	 * A null argument clears the held list in place, not just the reference.
	 */
	public void setDatas(List<LaunchArticleInfo> datas) {
		if (datas != null) {
			this.mDatas = datas;
		} else {
			this.mDatas.clear();
		}
		this.notifyDataSetChanged();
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
		SynchronizationArticleListItemView itemView = null;
		if ((convertView != null) && (convertView instanceof SynchronizationArticleListItemView)) {
			itemView = (SynchronizationArticleListItemView) convertView;
		} else {
			itemView = new SynchronizationArticleListItemView(parent.getContext());
			// The listener and approveType are applied only when a view is created. A recycled
			// view keeps the approveType it was built with, so setApproveType affects only views
			// made afterwards.
			itemView.setItemListener(this);
			itemView.setApproveType(approveType);
		}
		LaunchArticleInfo articleInfo = mDatas.get(position);
		// 判断是否选中
		LaunchArticleInfo cartArticleInfo = ArticleCart.getInstance().getArticle(articleInfo.getId());
		// The cart copy takes precedence. Its count text goes to setInputTempInfo, or an empty
		// string when the count is null or empty; an article not in the cart always starts with an
		// empty input.
		if (cartArticleInfo != null) {
			itemView.setInfo(cartArticleInfo);
			if (TextUtils.isEmpty(cartArticleInfo.getCount())) {
				itemView.setInputTempInfo("");
			} else {
				itemView.setInputTempInfo(cartArticleInfo.getCount() + "");
			}
		} else {
			itemView.setInfo(articleInfo);
			itemView.setInputTempInfo("");
		}
		return itemView;
	}

	@Override
	public void onInput(LaunchArticleInfo info, String data) {
		DebugLog.d("onInput:" + info.toString() + "-->" + data);
		try {
			// The given info is changed in place and then put into the cart, so the row's object
			// and the cart entry carry the same count; the event is posted after the cart is
			// updated.
			info.setCount(data);
			ArticleCart.getInstance().putArticle(info);
			// 发送消息
			EventBus.getDefault().post(new EventConfirmSelectArticle());
		} catch (Exception e) {

		}
	}

	@Override
	public void onClickComment(LaunchArticleInfo info) {
		if (listener != null) {
			listener.onClickComment(info);
		}
	}

	public interface OnClickCommentListener {
		public void onClickComment(LaunchArticleInfo info);
	}

	@Override
	public void onClickUnit(LaunchArticleInfo info) {
		// The dialog receives the article and the current approveType, and its result comes back
		// through onConfirmUnit.
		SelectArticleUnitDialogFragment fragment = SelectArticleUnitDialogFragment.newInstance(info, approveType);
		fragment.setOnSelectUnitListener(this);
		fragment.show(activity.getSupportFragmentManager(), "0");
	}

	@Override
	public void onConfirmUnit(LaunchArticleInfo articleInfo, ArticleUnit articleUnit) {
		// A null unit changes nothing. If the article is already in the cart, the cart copy gets
		// the unit; if not, the list item itself gets the unit and is added, so choosing a unit
		// alone puts an article into the cart. The refresh makes getView read the updated cart
		// copy.
		if (articleUnit != null) {
			LaunchArticleInfo cartArticleInfo = ArticleCart.getInstance().getArticle(articleInfo.getId());
			if (cartArticleInfo != null) {
				cartArticleInfo.setUnitKey(articleUnit.getUnitKey());
				cartArticleInfo.setUnitName(articleUnit.getUnitName());
				ArticleCart.getInstance().putArticle(cartArticleInfo);
			} else {
				articleInfo.setUnitKey(articleUnit.getUnitKey());
				articleInfo.setUnitName(articleUnit.getUnitName());
				ArticleCart.getInstance().putArticle(articleInfo);
			}
			notifyDataSetChanged();
		}
	}
}
