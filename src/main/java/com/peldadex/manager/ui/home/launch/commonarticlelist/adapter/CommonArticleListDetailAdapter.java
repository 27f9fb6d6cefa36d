/*
 * Binds ArticleInfo rows into swipeable views for picking articles and entering counts.
 * generateView inflates a row, and fillValues rebinds it, reporting delete, surface taps and swipe
 * open to an OnOperationListener by row index. fillValues also restores the row's cart count and
 * its unconfirmed input. The item view calls back into onCancel, onConfirm and onInput, which
 * update the shared ArticleCart and ArticleInputCache singletons by article id, redraw the list
 * and post EventBus events.
 */
package com.peldadex.manager.ui.home.launch.commonarticlelist.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.launched.ArticleInfo;
import com.peldadex.manager.ui.home.launch.ArticleCart;
import com.peldadex.manager.ui.home.launch.ArticleInputCache;
import com.peldadex.manager.ui.home.launch.commonarticlelist.view.CommonArticleDetailListItemView;
import com.peldadex.manager.ui.home.launch.event.EventCancelSelectArticle;
import com.peldadex.manager.ui.home.launch.event.EventConfirmSelectArticle;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.views.swipe.SimpleSwipeListener;
import com.peldadex.manager.views.swipe.SwipeLayout;
import com.peldadex.manager.views.swipe.adapter.BaseSwipeAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:常用单模型详情适配器
 */
public class CommonArticleListDetailAdapter extends BaseSwipeAdapter
		implements CommonArticleDetailListItemView.ArticleItemListener, SectionIndexer {
	private List<ArticleInfo> mDatas = new ArrayList<ArticleInfo>();
	private final LayoutInflater mInflater;
	private OnOperationListener mListener;
	/** 审核类型 */
	private int approveType = 4;

	public CommonArticleListDetailAdapter(Context mContext) {
		mInflater = LayoutInflater.from(mContext);
	}

	public void setOpeartionListener(OnOperationListener operationListener) {
		this.mListener = operationListener;
	}

	public void destory() {
		// Clears the held list in place, which also empties the list last given to setDatas,
		// because it is stored without copying.
		mDatas.clear();
		mDatas = null;
	}

	public void setApproveType(int approveType) {
		this.approveType = approveType;
	}

	public void setDatas(List<ArticleInfo> datas) {
		// A null list is ignored, and the current rows stay shown.
		if (datas != null) {
			mDatas = datas;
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
	public int getSwipeLayoutResourceId(int position) {
		return R.id.swipe_model;
	}

	@Override
	public View generateView(int position, ViewGroup parent) {
		View view = mInflater.inflate(R.layout.view_item_common_article_detail_adapter, null);
		// The swipe listener is added only once, at inflation, but the view is later rebound to
		// other rows, so it reads the current row from the tag set in fillValues.
		SwipeLayout swipeLayout = (SwipeLayout) view.findViewById(getSwipeLayoutResourceId(position));
		swipeLayout.addSwipeListener(new SimpleSwipeListener() {
			@Override
			public void onOpen(SwipeLayout layout) {
				super.onOpen(layout);
				Object tag = layout.getTag(R.id.btn_delete_model);
				// The instanceof check skips rows not yet bound, which have no tag.
				if (mListener != null && tag instanceof Integer) {
					mListener.onOpen((Integer) tag);
				}
			}
		});
		return view;
	}

	@Override
	public void fillValues(final int position, View convertView) {
		SwipeLayout swipeLayout = (SwipeLayout) convertView.findViewById(getSwipeLayoutResourceId(position));
		Button btn_delete = (Button) convertView.findViewById(R.id.btn_delete_model);
		// Reset on every bind so a recycled view reports its latest row, and the click listeners
		// below capture this call's position.
		swipeLayout.setTag(R.id.btn_delete_model, position);
		btn_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onDeleteModel(position);
				}
			}
		});
		swipeLayout.getSurfaceView().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onModelClick(position);
				}
			}
		});
		TextView tv_section = (TextView) convertView.findViewById(R.id.tv_section);
		CommonArticleDetailListItemView itemView = (CommonArticleDetailListItemView) convertView
				.findViewById(R.id.common_article_detail_listview_item);
		itemView.setItemListener(this);
		itemView.setApproveType(approveType);
		itemView.clearFocus();
		ArticleInfo articleInfo = mDatas.get(position);
		itemView.setInfo(articleInfo);
		/** 添加缓存信息 */
		String tempInput = ArticleInputCache.getInstance().getInputCache(articleInfo.getId());
		if (TextUtils.isEmpty(tempInput)) {
			itemView.setInputTempInfo("");
		} else {
			itemView.setInputTempInfo(tempInput);
		}
		itemView.setConfirmCount(ArticleCart.getInstance().getArticleCount(articleInfo.getId()));
		// The type name header shows only on the first row of each typeId run.
		if (isSection(position)) {
			tv_section.setText(articleInfo.getTypeName());
			tv_section.setVisibility(View.VISIBLE);
		} else {
			tv_section.setVisibility(View.GONE);
		}
	}

	@Override
	public void onCancel(ArticleInfo info) {
		DebugLog.d("onCancel:" + info.toString());
		// Removes the article from the cart, redraws so the row shows the new count, then posts
		// the cancel event.
		ArticleCart.getInstance().removeArticle(info.getId());
		notifyDataSetChanged();
		EventBus.getDefault().post(new EventCancelSelectArticle());

	}

	@Override
	public void onConfirm(ArticleInfo info, float count) {
		DebugLog.d("onConfirm:" + info.toString() + "-->" + count);
		// The draft is dropped before the redraw so the row does not show it again, and the count
		// is set on the same ArticleInfo instance the cart then holds.
		ArticleInputCache.getInstance().removeInputCache(info.getId());
		info.setCount(count);
		ArticleCart.getInstance().putArticle(info);
		notifyDataSetChanged();
		EventBus.getDefault().post(new EventConfirmSelectArticle());

	}

	@Override
	public void onInput(ArticleInfo info, String data) {
		// Only caches the text, with no redraw, so the field being edited is not rebound.
		ArticleInputCache.getInstance().putInputCache(info.getId(), data);
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
	public int getPositionForSection(int section) {
		// '#' gives 0, and any other section gives the first row whose initial starts with that
		// character, or -1. For example, initials A, B, B with 'B' give 1.
		if ('#' == section) {
			return 0;
		} else {
			for (int i = 0, length = getCount(); i < length; i++) {
				ArticleInfo info = mDatas.get(i);
				char firstChar = info.getInitial().charAt(0);
				if (firstChar == section) {
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * 判断是否为分组的第一项
	 */
	private boolean isSection(int position) {
		// Row 0 always starts a section, and later rows start one when their typeId differs,
		// ignoring case, from the row above. For example, typeIds 3, 3, 5 give true, false, true.
		boolean result = true;
		if (0 != position) {
			ArticleInfo currentInfo = mDatas.get(position);
			ArticleInfo articleInfo = mDatas.get(position - 1);
			if (currentInfo.getTypeId().equalsIgnoreCase(articleInfo.getTypeId())) {
				result = false;
			}
		}
		return result;
	}

	@Override
	public int getSectionForPosition(int position) {
		return 0;
	}

	public interface OnOperationListener {

		public void onOpen(int position);

		public void onDeleteModel(int position);

		public void onModelClick(int position);

	}

}
