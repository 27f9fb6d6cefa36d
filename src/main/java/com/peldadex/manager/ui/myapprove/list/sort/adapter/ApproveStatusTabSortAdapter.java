/*
 * Backs the tab-sorting grid: shown and hidden tabs live in two lists, and every adapter position
 * is mapped onto them through the two header offsets. A tap moves a tab from one list to the other
 * and animates it with notifyItemMoved. A press held longer than SPACE_TIME and then moved hands
 * the shown tab to the ItemTouchHelper, whose drag calls onItemMove. The caller reads the final
 * order back through getShowItems and getHideItems, which return the live lists.
 */
package com.peldadex.manager.ui.myapprove.list.sort.adapter;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.approve.ApproveStatusTab;
import com.peldadex.manager.ui.home.articleconsume.categorysort.helper.OnDragVHListener;
import com.peldadex.manager.ui.home.articleconsume.categorysort.helper.OnItemMoveListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 审批状态标签排序的网格适配器：位置0为显示区标题，1..n为显示的标签，n+1为隐藏区标题，其后为隐藏的标签。
 * 点击显示的标签移入隐藏区，点击隐藏的标签移到显示区末尾，按住显示的标签可拖动排序。
 */
public class ApproveStatusTabSortAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnItemMoveListener {

	/**
	 * View type values, also the values getItemViewType returns.
	 */
	public static final int TYPE_SHOW_HEADER = 0;
	public static final int TYPE_SHOW = 1;
	public static final int TYPE_HIDE_HEADER = 2;
	public static final int TYPE_HIDE = 3;
	/** 显示区标题占的位置数 */
	private static final int COUNT_SHOW_HEADER = 1;
	/** 两个标题共占的位置数 */
	private static final int COUNT_HEADERS = 2;
	/** 按下后超过该时长(毫秒)再移动才开始拖动 */
	private static final long SPACE_TIME = 100;

	private LayoutInflater mInflater;
	private ItemTouchHelper mItemTouchHelper;
	private List<ApproveStatusTab> showItems;
	private List<ApproveStatusTab> hideItems;
	private OnShowCategoryItemClickListener mItemClickListener;
	/**
	 * One value shared by all shown rows; set on press and reset to 0 on release or cancel.
	 */
	private long startTime;

	/**
	 * 为null的列表以空列表代替
	 */
	public ApproveStatusTabSortAdapter(Context context, ItemTouchHelper itemTouchHelper,
			List<ApproveStatusTab> showItems, List<ApproveStatusTab> hideItems) {
		this.mInflater = LayoutInflater.from(context);
		this.mItemTouchHelper = itemTouchHelper;
		// Lists are kept by reference, so taps and drags reorder the caller's lists directly.
		this.showItems = showItems != null ? showItems : new ArrayList<ApproveStatusTab>();
		this.hideItems = hideItems != null ? hideItems : new ArrayList<ApproveStatusTab>();
	}

	/**
	 * 为null的参数清空对应的列表
	 */
	public void setItemInfo(List<ApproveStatusTab> showItems, List<ApproveStatusTab> hideItems) {
		if (showItems != null) {
			this.showItems = showItems;
		} else {
			// Null clears the current list in place instead of swapping in a new one.
			this.showItems.clear();
		}
		if (hideItems != null) {
			this.hideItems = hideItems;
		} else {
			this.hideItems.clear();
		}
		notifyDataSetChanged();
	}

	@Override
	public int getItemViewType(int position) {
		// E.g. with 3 shown tabs: 0 is the show header, 1 to 3 the shown tabs, 4 the hide header,
		// 5 onward the hidden tabs.
		if (position == 0) {
			return TYPE_SHOW_HEADER;
		} else if (position == showItems.size() + COUNT_SHOW_HEADER) {
			return TYPE_HIDE_HEADER;
		} else if (position < showItems.size() + COUNT_SHOW_HEADER) {
			return TYPE_SHOW;
		}
		return TYPE_HIDE;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		switch (viewType) {
		case TYPE_SHOW: {
			final ShowViewHolder holder = new ShowViewHolder(mInflater.inflate(R.layout.view_item_approve_status_tab_sort_show, parent, false));
			holder.textView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Read at click time because the row may have moved since the holder was
					// created.
					int position = holder.getAdapterPosition();
					int index = position - COUNT_SHOW_HEADER;
					// Also catches RecyclerView's NO_POSITION, which is -1 and gives index -2.
					if (index < 0 || index >= showItems.size()) {
						return;
					}
					if (mItemClickListener != null) {
						// Called before the move, with the tab's index in the shown list.
						mItemClickListener.onItemClick(v, index);
					}
					// 移到隐藏区的第一个
					ApproveStatusTab item = showItems.remove(index);
					hideItems.add(0, item);
					// E.g. 3 shown tabs and a tap at 2: the shown list drops to 2, the hide header
					// moves to 3, and the tab lands at 4, the first hidden slot.
					notifyItemMoved(position, showItems.size() + COUNT_HEADERS);
				}
			});
			// 按下超过SPACE_TIME后移动才开始拖动，快速点击仍然是点击
			holder.textView.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (MotionEventCompat.getActionMasked(event)) {
					case MotionEvent.ACTION_DOWN:
						startTime = System.currentTimeMillis();
						break;
					case MotionEvent.ACTION_MOVE:
						if (System.currentTimeMillis() - startTime > SPACE_TIME) {
							mItemTouchHelper.startDrag(holder);
						}
						break;
					case MotionEvent.ACTION_CANCEL:
					case MotionEvent.ACTION_UP:
						startTime = 0;
						break;
					}
					// Returning false leaves the event to the view, so the click listener still
					// fires.
					return false;
				}
			});
			return holder;
		}
		case TYPE_HIDE: {
			final HideViewHolder holder = new HideViewHolder(mInflater.inflate(R.layout.view_item_approve_status_tab_sort_hide, parent, false));
			holder.textView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int position = holder.getAdapterPosition();
					// E.g. with 3 shown tabs the hidden tabs start at 5, so position 6 is hidden
					// index 1.
					int index = position - showItems.size() - COUNT_HEADERS;
					if (index < 0 || index >= hideItems.size()) {
						return;
					}
					// 移到显示区的末尾
					ApproveStatusTab item = hideItems.remove(index);
					showItems.add(item);
					// After the add the last shown slot equals showItems.size(); with 3 shown tabs
					// beforehand the tab moves to 4 and the hide header to 5.
					notifyItemMoved(position, showItems.size() - 1 + COUNT_SHOW_HEADER);
				}
			});
			return holder;
		}
		case TYPE_SHOW_HEADER:
			return new RecyclerView.ViewHolder(mInflater.inflate(R.layout.view_item_approve_status_tab_sort_show_header, parent, false)) {
			};
		// Any other type is the hide header.
		default:
			return new RecyclerView.ViewHolder(mInflater.inflate(R.layout.view_item_approve_status_tab_sort_hide_header, parent, false)) {
			};
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Headers use fixed layouts and get no binding.
		if (holder instanceof ShowViewHolder) {
			((ShowViewHolder) holder).textView.setText(showItems.get(position - COUNT_SHOW_HEADER).getName());
		} else if (holder instanceof HideViewHolder) {
			((HideViewHolder) holder).textView.setText(hideItems.get(position - showItems.size() - COUNT_HEADERS).getName());
		}
	}

	@Override
	public int getItemCount() {
		// Always at least 2, for the two headers.
		return showItems.size() + hideItems.size() + COUNT_HEADERS;
	}

	/**
	 * 拖动时交换显示区中的位置，只会在同类型(显示的标签)之间调用
	 */
	@Override
	public void onItemMove(int fromPosition, int toPosition) {
		// Remove then insert, not a swap: with shown tabs A, B, C, moving position 1 to 3 gives B,
		// C, A.
		ApproveStatusTab item = showItems.remove(fromPosition - COUNT_SHOW_HEADER);
		showItems.add(toPosition - COUNT_SHOW_HEADER, item);
		notifyItemMoved(fromPosition, toPosition);
	}

	public void setOnShowCategoryItemClickListener(OnShowCategoryItemClickListener listener) {
		this.mItemClickListener = listener;
	}

	/**
	 * The live list, not a copy; it reflects every tap and drag so far.
	 */
	public List<ApproveStatusTab> getShowItems() {
		return showItems;
	}

	public List<ApproveStatusTab> getHideItems() {
		return hideItems;
	}

	/**
	 * While dragged the tab takes the touch background; when the drag ends it goes back to the
	 * selector background.
	 */
	class ShowViewHolder extends RecyclerView.ViewHolder implements OnDragVHListener {

		private TextView textView;

		public ShowViewHolder(View itemView) {
			super(itemView);
			textView = (TextView) itemView.findViewById(R.id.tv);
		}

		@Override
		public void onItemSelected() {
			textView.setBackgroundResource(R.drawable.shape_dark_sideline_small_corners_white_bg_touch);
		}

		@Override
		public void onItemFinish() {
			textView.setBackgroundResource(R.drawable.selector_dark_sideline_small_corners_white_bg);
		}
	}

	class HideViewHolder extends RecyclerView.ViewHolder {

		private TextView textView;

		public HideViewHolder(View itemView) {
			super(itemView);
			textView = (TextView) itemView.findViewById(R.id.tv);
		}
	}

	/**
	 * 点击显示区的标签，position为其在显示列表中的下标
	 */
	public interface OnShowCategoryItemClickListener {
		void onItemClick(View v, int position);
	}
}
