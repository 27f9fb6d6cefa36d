/*
 * Backs the search result list for article selection, drawing each hit with ArticleListItemView
 * and overlaying the shared ArticleCart copy, so counts and units entered in the full list or here
 * show in both. Quantity input stores the article in the cart and posts EventConfirmSelectArticle
 * on the default EventBus. A unit tap opens SelectArticleUnitDialogFragment, and onConfirmUnit
 * writes the chosen unit into the cart entry before redrawing. Rows never show section headers,
 * yet getPositionForSection still scans initials.
 */
package com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.adapter;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

import com.peldadex.manager.bean.ArticleUnit;
import com.peldadex.manager.bean.launched.LaunchArticleInfo;
import com.peldadex.manager.external.eventbus.mylaunch.EventConfirmSelectArticle;
import com.peldadex.manager.ui.mylaunch.launch.ArticleCart;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.view.ArticleListItemView;
import com.peldadex.manager.ui.mylaunch.launch.common.selectunit.fragment.SelectArticleUnitDialogFragment;
import com.peldadex.manager.utils.DebugLog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SearchArticleResultAdapter extends BaseAdapter implements ArticleListItemView.ArticleItemListener, SectionIndexer,
		SelectArticleUnitDialogFragment.OnSelectUnitListener {

	private List<LaunchArticleInfo> mDatas = new ArrayList<LaunchArticleInfo>();

	private FragmentActivity activity;

	private int approveType = 4; // 审批类型
	private OnClickCommentListener listener;

	public SearchArticleResultAdapter(FragmentActivity activity) {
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

	public void setOnClickCommentListener(OnClickCommentListener listener) {
		if (listener != null) {
			this.listener = listener;
		}
	}

	/**
	 * A null argument empties the current list in place and still redraws, so a cleared search
	 * shows no rows; because lists are held by reference, this also empties the list object a
	 * caller passed earlier.
	 */
	public void setDatas(List<LaunchArticleInfo> datas) {
		if (datas != null) {
			this.mDatas = datas;
		} else {
			mDatas.clear();
		}
		notifyDataSetChanged();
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
		ArticleListItemView itemView;
		// A recycled view keeps the listener and approveType it was built with; setApproveType
		// only reaches views created afterwards.
		if (convertView != null && convertView instanceof ArticleListItemView) {
			itemView = (ArticleListItemView) convertView;
		} else {
			itemView = new ArticleListItemView(parent.getContext());
			itemView.setItemListener(this);
			itemView.setApproveType(approveType);
		}

		LaunchArticleInfo articleInfo = mDatas.get(position);

		// The cart copy is preferred so a count or unit chosen earlier shows again; with no cart
		// entry the plain result is shown with empty inputs.
		LaunchArticleInfo cartArticle = ArticleCart.getInstance().getArticle(articleInfo.getId());

		if (cartArticle != null) {
			// 使用多选购物车中的临时数量
			itemView.setInfo(cartArticle);
			if (TextUtils.isEmpty(cartArticle.getCount())) {
				itemView.setInputTempInfo("");
			} else {
				itemView.setInputTempInfo(cartArticle.getCount() + "");
			}
			
		} else {
			itemView.setInfo(articleInfo);
			itemView.setInputTempInfo("");
			// Both inputs are emptied so a reused view does not keep text from its previous
			// article.
			itemView.setViceInputTempInfo("");
		}

		// 搜索结果不需要索引
		itemView.setSectionShow(false);

		return itemView;
	}

	@Override
	public void onInput(LaunchArticleInfo info, String input) {
		DebugLog.d("onInput:" + info.toString() + "-->" + input);
		// setCount changes the result's own article object before it is stored in the cart; any
		// exception is swallowed and then no event is posted.
		try {
			info.setCount(input);
			ArticleCart.getInstance().putArticle(info);
			EventBus.getDefault().post(new EventConfirmSelectArticle());
		} catch (Exception e) {
		}

	}

	@Override
	public void onViceInput(LaunchArticleInfo info, String input) {
	}

	@Override
	public void onClickComment(LaunchArticleInfo info) {
		if (listener != null) {
			listener.onClickComment(info);
		}
	}

	/**
	 * 点击单位事件
	 *
	 * @param info
	 */
	@Override
	public void onClickUnit(LaunchArticleInfo info) {
		SelectArticleUnitDialogFragment fragment = SelectArticleUnitDialogFragment.newInstance(info, approveType);

		fragment.setOnSelectUnitListener(this);
		// The chosen unit comes back through onConfirmUnit on this adapter; the activity must have
		// been non-null at construction.
		fragment.show(activity.getSupportFragmentManager(), "0");
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
	public int getPositionForSection(int section) {
		// Section 35 returns the top row without scanning.
		if (35 == section) {
			return 0;
		}
		// Returns the first row whose initial starts with the section character, or -1 when none
		// match; an empty initial makes charAt(0) throw.
		int count = getCount();
		for (int i = 0; i < count; i++) {
			LaunchArticleInfo info = mDatas.get(i);
			char firstChar = info.getInitial().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}

	public interface OnClickCommentListener {
		public void onClickComment(LaunchArticleInfo info);

	}

	@Override
	public void onConfirmUnit(LaunchArticleInfo articleInfo, ArticleUnit articleUnit) {
		// A null unit changes nothing; otherwise the cart entry, or the result itself when there
		// is none, takes the unit key and name, and the redraw rebinds rows from the cart.
		if (articleUnit != null) {
			LaunchArticleInfo cartArticle = ArticleCart.getInstance().getArticle(articleInfo.getId());
			if (cartArticle != null) {
				cartArticle.setUnitKey(articleUnit.getUnitKey());
				cartArticle.setUnitName(articleUnit.getUnitName());
				ArticleCart.getInstance().putArticle(cartArticle);
			} else {
				articleInfo.setUnitKey(articleUnit.getUnitKey());
				articleInfo.setUnitName(articleUnit.getUnitName());
				ArticleCart.getInstance().putArticle(articleInfo);
			}
			notifyDataSetChanged();
		}
	}

	@Override
	public int getSectionForPosition(int position) {
		return 0;
	}

}
