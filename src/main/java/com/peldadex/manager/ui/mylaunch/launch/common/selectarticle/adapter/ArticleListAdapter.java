/*
 * Backs an alphabetically grouped article list in which each row shows the copy held in the shared
 * ArticleCart singleton when one exists, and the list item otherwise, so counts and units entered
 * earlier survive scrolling and row reuse. Row views call back into the adapter. Quantity input
 * writes the count onto the article, stores it in the cart and posts an EventConfirmSelectArticle
 * on the default EventBus. A unit tap opens SelectArticleUnitDialogFragment, and its confirmation
 * lands in onConfirmUnit, which updates the cart entry and redraws. Comment taps go to an optional
 * OnClickCommentListener.
 */
package com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.adapter;

import android.app.Activity;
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
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.DebugLog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ArticleListAdapter extends BaseAdapter implements ArticleListItemView.ArticleItemListener, SectionIndexer,
		SelectArticleUnitDialogFragment.OnSelectUnitListener {

	/**
	 * Section headers mark each change of initial between neighbouring rows, so groups only look
	 * right when this list is ordered by initial.
	 */
	private List<LaunchArticleInfo> mDatas = new ArrayList<LaunchArticleInfo>();

	private FragmentActivity activity;

	/**
	 * Handed to newly built row views and to the unit dialog; the value 19 hides section headers
	 * on every row.
	 */
	private int approveType = 4; // 审批类型
	private OnClickCommentListener listener;

	/**
	 * A null activity leaves the field null, and onClickUnit needs it to reach the support
	 * fragment manager.
	 */
	public ArticleListAdapter(FragmentActivity activity) {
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
	 * Keeps the caller's list by reference; a null argument is ignored and the current rows stay
	 * without a redraw.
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

		ArticleListItemView itemView;
		// A recycled view keeps the listener and approveType it was built with, so a later
		// setApproveType only reaches views created afterwards.
		if (convertView != null && convertView instanceof ArticleListItemView) {
			itemView = (ArticleListItemView) convertView;
		} else {
			itemView = new ArticleListItemView(parent.getContext());
			itemView.setItemListener(this);
			itemView.setApproveType(approveType);
		}

		LaunchArticleInfo articleInfo = mDatas.get(position);

		// The cart copy is preferred so a count or unit chosen earlier reappears when the row is
		// bound again; with no cart entry for this id the plain list item is shown.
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
			// Both inputs are emptied so a reused view does not show text left from the article it
			// displayed before.
			itemView.setViceInputTempInfo("");
		}

		if (approveType == 19) {
			itemView.setSectionShow(false);
		} else if (isSection(position)) {
			itemView.setSectionShow(true);
		} else {
			itemView.setSectionShow(false);
		}

		return itemView;
	}

	@Override
	public void onInput(LaunchArticleInfo info, String input) {
		DebugLog.d("onInput:" + info.toString() + "-->" + input);
		// setCount changes the row's own article object, which is then stored in the cart; any
		// exception is swallowed, so no event is posted when an earlier step throws.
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
		// The dialog reports the chosen unit back through onConfirmUnit on this adapter.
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
		// Linear scan for the first row whose initial starts with the section character, e.g.
		// section 66 ('B') returns the first article with initial "B..."; -1 when none match, and
		// an empty initial makes charAt(0) throw.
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

	@Override
	public int getSectionForPosition(int position) {
		return 0;
	}

	/**
	 * Row 0 always opens a section; a later row opens one only when its initial differs from the
	 * previous row's, ignoring case, so "a" after "A" stays in the same group.
	 */
	private boolean isSection(int position) {
		if (position == 0) {
			return true;
		} else {
			LaunchArticleInfo currentInfo = mDatas.get(position);
			LaunchArticleInfo lastInfo = mDatas.get((position - 1));
			boolean status = currentInfo.getInitial().equalsIgnoreCase(lastInfo.getInitial());
			return !status;
		}
	}

	public interface OnClickCommentListener {
		public void onClickComment(LaunchArticleInfo info);

	}

	@Override
	public void onConfirmUnit(LaunchArticleInfo articleInfo, ArticleUnit articleUnit) {
		// A null unit leaves the cart and the list untouched.
		if (articleUnit != null) {
			// The existing cart entry is updated in preference to the list item so a count already
			// entered is kept with the new unit; the redraw then makes getView pick up the cart
			// copy.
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

}
