/*
 * Lists ArticleCategory entries in two groups, shown and hidden, in one RecyclerView, each group
 * under its own header row. Adapter positions map to the two lists with fixed offsets: position 0
 * is the shown header, then the shown items, then the hidden header, then the hidden items. The
 * bind, count and move methods all rely on that layout. Moving an entry changes the lists first
 * and then notifies RecyclerView of the move. Drag reordering arrives through onItemMove, edit
 * mode toggles an edit icon on shown rows, and a mirror-image animation can slide a snapshot of a
 * row to a new spot.
 */
package com.peldadex.manager.ui.home.grossprofit.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.launched.ArticleCategory;
import com.peldadex.manager.ui.mylaunch.launch.common.categorysort.helper.OnDragVHListener;
import com.peldadex.manager.ui.mylaunch.launch.common.categorysort.helper.OnItemMoveListener;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class GrossProfitCateorySettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
		implements OnItemMoveListener {

	/**
	 * View type codes. Their numbers do not follow display order: the hidden header is 2 and
	 * hidden items are 3.
	 */
	public static final int TYPE_SHOW_CATEGORY_HEADER = 0;

	public static final int TYPE_SHOW_CATEGORY = 1;

	public static final int TYPE_HIDE_CATEGORY = 3;

	public static final int TYPE_HIDE_CATEGORY_HEADER = 2;

	/**
	 * Number of rows before the first shown item (the shown header). Shown item i sits at adapter
	 * position i + 1.
	 */
	private static final int COUNT_SHOW_CATEGORY_HEADER = 1;

	/**
	 * Number of header rows in total, and so the number of rows before the first hidden item
	 * beyond the shown items. Hidden item j sits at adapter position showItems.size() + 2 + j.
	 */
	private static final int COUNT_HIDE_CATEOGRY_HEADER = 2;

	/**
	 * Read during binding so that rows bound later match the edit icon state set by startEditMode
	 * and cancelEditMode.
	 */
	private boolean isEditMode = false;

	private Handler delayHandler = new Handler();

	/**
	 * Duration in milliseconds of the mirror translate animation, and also the delay before the
	 * move is notified in moveHideToShowWithDelay, so the row move starts when the slide ends.
	 */
	private static final long ANIM_TIME = 360;

	private static final long SPACE_TIME = 100;

	private long startTime;

	private OnShowCategoryItemClickListener mChannelItemClickListener;

	/**
	 * Lists passed in are kept by reference, so moves and reorders made here change the caller's
	 * lists, and getShowItems and getHideItems return those same lists.
	 */
	private List<ArticleCategory> showItems;

	private List<ArticleCategory> hideItems;

	private LayoutInflater mInflater;

	/**
	 * Null lists are replaced with empty ones, so the size checks elsewhere never meet a null
	 * list.
	 */
	public GrossProfitCateorySettingAdapter(Context context, List<ArticleCategory> showItems,
			List<ArticleCategory> hideItems) {
		mInflater = LayoutInflater.from(context);
		if (showItems != null) {
			this.showItems = showItems;
		} else {
			this.showItems = new ArrayList<>();
		}
		if (hideItems != null) {
			this.hideItems = hideItems;
		} else {
			this.hideItems = new ArrayList<>();
		}
	}

	/**
	 * Non-null lists replace the held ones by reference. A null argument clears whichever list is
	 * currently held.
	 */
	public void setItemInfo(List<ArticleCategory> showItems, List<ArticleCategory> hideItems) {
		if (showItems != null) {
			this.showItems = showItems;
		} else {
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
		// Example with 3 shown and 2 hidden items: position 0 is the shown header, 1 to 3 are
		// shown items, 4 (3 + 1) is the hidden header, and 5 and 6 are hidden items.
		return position == 0 ? TYPE_SHOW_CATEGORY_HEADER :
				   position == showItems.size() + COUNT_SHOW_CATEGORY_HEADER ?
						   TYPE_HIDE_CATEGORY_HEADER :
						   position > 0 && position < showItems.size() + COUNT_SHOW_CATEGORY_HEADER ? TYPE_SHOW_CATEGORY :
								   TYPE_HIDE_CATEGORY;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder = null;

		// The four cases match the four values returned by getItemViewType. The hidden header has
		// no views to bind, so it uses a plain anonymous holder.
		switch (viewType) {
			case TYPE_SHOW_CATEGORY_HEADER:
				View showCategoryHeader = mInflater.inflate(R.layout.view_item_gross_profit_category_setting_show_header,
						parent, false);
				holder = new ShowCategoryHeaderViewHolder(showCategoryHeader);
				break;
			case TYPE_SHOW_CATEGORY:
				View payMode = mInflater.inflate(R.layout.view_item_gross_profit_category_setting_show, parent, false);
				holder = new ShowCategoryViewHolder(payMode);
				break;
			case TYPE_HIDE_CATEGORY_HEADER:
				View defaultPayMode = mInflater.inflate(R.layout.view_item_gross_profit_category_setting_hide_header, parent,
						false);
				holder = new RecyclerView.ViewHolder(defaultPayMode) {
				};
				break;
			case TYPE_HIDE_CATEGORY:
				View extraPayMode = mInflater.inflate(R.layout.view_item_gross_profit_category_setting_hide, parent, false);
				holder = new HideCategoryViewHolder(extraPayMode);
				break;

		}
		return holder;
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

		if (holder instanceof ShowCategoryViewHolder) {
			ShowCategoryViewHolder myHolder = (ShowCategoryViewHolder) holder;
			// Subtracting 1 skips the shown header. The edit icon uses INVISIBLE rather than GONE
			// so it keeps its space and the name does not shift when edit mode toggles.
			myHolder.tv_category_name.setText(showItems.get(position - 1).getName());
			if (isEditMode) {
				myHolder.imgEdit.setVisibility(View.VISIBLE);
			} else {
				myHolder.imgEdit.setVisibility(View.INVISIBLE);
			}
		} else if (holder instanceof HideCategoryViewHolder) {
			HideCategoryViewHolder otherHolder = (HideCategoryViewHolder) holder;
			// Subtracting the shown count and both headers gives the hidden index. With 3 shown
			// items, position 5 maps to 5 - 3 - 2 = 0, the first hidden item.
			otherHolder.tv_category_name.setText(hideItems.get(position - showItems.size() - 2).getName());
		} else if (holder instanceof ShowCategoryHeaderViewHolder) {

			ShowCategoryHeaderViewHolder holder1 = (ShowCategoryHeaderViewHolder) holder;
		}

	}

	@Override
	public int getItemCount() {
		// Both header rows are always counted, so with two empty lists there are still 2 rows.
		return showItems.size() + hideItems.size() + COUNT_HIDE_CATEOGRY_HEADER;
	}

	class ShowCategoryHeaderViewHolder extends RecyclerView.ViewHolder {

		public ShowCategoryHeaderViewHolder(View itemView) {
			super(itemView);
		}
	}

	/**
	 * Takes part in dragging: the name's background is swapped to the touched shape when a drag
	 * starts and back to the normal selector when it ends.
	 */
	class ShowCategoryViewHolder extends RecyclerView.ViewHolder implements OnDragVHListener {
		private TextView tv_category_name;
		private ImageView imgEdit;

		public ShowCategoryViewHolder(final View itemView) {
			super(itemView);
			tv_category_name = (TextView) itemView.findViewById(R.id.tv_category_name);
			imgEdit = (ImageView) itemView.findViewById(R.id.img_edit);
		}

		@Override
		public void onItemSelected() {
			tv_category_name.setBackgroundResource(R.drawable.shape_dark_sideline_small_corners_white_bg_touch);
		}

		@Override
		public void onItemFinish() {
			tv_category_name.setBackgroundResource(R.drawable.selector_dark_sideline_small_corners_white_bg);
		}
	}

	class HideCategoryViewHolder extends RecyclerView.ViewHolder {
		private TextView tv_category_name;

		public HideCategoryViewHolder(View itemView) {
			super(itemView);
			tv_category_name = (TextView) itemView.findViewById(R.id.tv_category_name);
		}
	}

	// 在当前view的位置添加镜像view，并平移到目标位置
	private void startAnimation(final RecyclerView recyclerView, final View currentView, float newX, float newY) {
		// The mirror is added to the RecyclerView's parent rather than to the list itself, so it
		// can move freely while rows change underneath it.
		final ViewGroup viewGroup = (ViewGroup) recyclerView.getParent();
		final ImageView mirrorView = addMirrorView(viewGroup, recyclerView, currentView);
		// TranslateAnimation ends at absolute offsets from the view's own spot, so the target
		// coordinates are turned into deltas from the current left and top.
		Animation animation = getTranslateAnimator(newX - currentView.getLeft(), newY - currentView.getTop());
		// The real row is hidden while its snapshot slides, so only one copy is seen.
		currentView.setVisibility(View.INVISIBLE);
		mirrorView.startAnimation(animation);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// On finish the snapshot is removed and the row is shown again. The visibility
				// check leaves a row alone if other code already changed it from INVISIBLE.
				viewGroup.removeView(mirrorView);
				if (currentView.getVisibility() == View.INVISIBLE) {
					currentView.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
	}

	private void moveShowToHide(ShowCategoryViewHolder myHolder) {
		int position = myHolder.getAdapterPosition();
		// Only an upper bound is checked. The moved item goes to the front of the hidden list.
		int startPosition = position - COUNT_SHOW_CATEGORY_HEADER;
		if (startPosition <= showItems.size() - 1) {
			ArticleCategory item = showItems.get(startPosition);
			showItems.remove(startPosition);
			hideItems.add(0, item);

			// The target is computed after removal. With 3 shown items, moving position 2 leaves 2
			// shown items, so the target is 2 + 2 = 4: the hidden header now sits at 3 and the
			// first hidden slot at 4.
			notifyItemMoved(position, showItems.size() + COUNT_HIDE_CATEOGRY_HEADER);
		}
	}

	private void moveHideToShow(HideCategoryViewHolder otherHolder) {
		int position = processItemRemoveAdd(otherHolder);
		if (position != -1) {
			// The item was appended to showItems, so the target is the last shown slot. For
			// example, 4 shown items after the append give position 4 - 1 + 1 = 4.
			notifyItemMoved(position, showItems.size() - 1 + COUNT_SHOW_CATEGORY_HEADER);
		}
	}

	private void moveHideToShowWithDelay(HideCategoryViewHolder otherHolder) {
		// The lists change at once, but the notify is posted ANIM_TIME later. showItems.size() is
		// read when the runnable runs, so any list change made during the delay shifts the target.
		final int position = processItemRemoveAdd(otherHolder);
		if (position != -1) {
			delayHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					notifyItemMoved(position, showItems.size() - 1 + COUNT_SHOW_CATEGORY_HEADER);
				}
			}, ANIM_TIME);
		}
	}

	/**
	 * Returns the adapter position that was moved, or -1 when the position does not map into
	 * hideItems. In that case neither list is touched.
	 */
	private int processItemRemoveAdd(HideCategoryViewHolder otherHolder) {
		int position = otherHolder.getAdapterPosition();
		// Example: 3 shown items and adapter position 6 give 6 - 3 - 2 = 1, the second hidden
		// item.
		int startPosition = position - showItems.size() - COUNT_HIDE_CATEOGRY_HEADER;

		if (startPosition <= hideItems.size() - 1 && startPosition >= 0) {
			ArticleCategory item = hideItems.get(startPosition);
			hideItems.remove(startPosition);
			showItems.add(item);
		} else {
			position = -1;
		}
		return position;
	}

	private ImageView addMirrorView(ViewGroup parent, RecyclerView recyclerView, View view) {
		// Any old cache is destroyed first so the snapshot reflects the row's current drawing. The
		// bitmap is copied before caching is turned off again.
		view.destroyDrawingCache();
		view.setDrawingCacheEnabled(true);

		ImageView mirrorView = new ImageView(recyclerView.getContext());
		Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
		mirrorView.setImageBitmap(bitmap);
		view.setDrawingCacheEnabled(false);

		int[] locations = new int[2];
		view.getLocationOnScreen(locations);
		int[] parenLocations = new int[2];
		recyclerView.getLocationOnScreen(parenLocations);
		// The snapshot gets the bitmap's exact size, so it covers the row pixel for pixel.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
		// The left margin is relative to the RecyclerView's screen x. The top margin is relative to
		// the RecyclerView's screen y.
		params.setMargins(locations[0] - parenLocations[0], locations[1] - parenLocations[1], 0, 0);

		parent.addView(mirrorView, params);
		return mirrorView;
	}

	@Override
	public void onItemMove(int fromPosition, int toPosition) {
		// fromPosition and toPosition are adapter positions and must both fall inside the shown
		// region (1 to showItems.size()). Subtracting 1 turns them into list indices, so the list
		// order matches the moved rows.
		ArticleCategory item = showItems.get(fromPosition - 1);
		showItems.remove(fromPosition - 1);
		showItems.add(toPosition - 1, item);

		notifyItemMoved(fromPosition, toPosition);
	}

	// 启动编辑模式
	private void startEditMode(RecyclerView parent) {
		// The flag covers rows bound later, and the loop updates rows already on screen, since
		// those are not rebound. Children without img_edit, such as headers and hidden rows,
		// return null and are skipped.
		isEditMode = true;
		int visibleChildCount = parent.getChildCount();
		for (int i = 0; i < visibleChildCount; i++) {
			ImageView imgEdit = (ImageView) parent.getChildAt(i).findViewById(R.id.img_edit);
			if (imgEdit != null) {
				imgEdit.setVisibility(View.VISIBLE);
			}
		}
	}

	// 取消编辑模式
	private void cancelEditMode(RecyclerView parent) {
		// Mirrors startEditMode: it clears the flag and hides the icon on attached rows, using
		// INVISIBLE to keep the layout unchanged.
		isEditMode = false;
		int visibleChildCount = parent.getChildCount();
		for (int i = 0; i < visibleChildCount; i++) {
			ImageView imgEdit = (ImageView) parent.getChildAt(i).findViewById(R.id.img_edit);
			if (imgEdit != null) {
				imgEdit.setVisibility(View.INVISIBLE);
			}
		}
	}

	private TranslateAnimation getTranslateAnimator(float newX, float newY) {
		// The start is 0 relative to the view itself, and the end is the absolute offset passed
		// in, so the view moves by exactly newX and newY pixels.
		TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.ABSOLUTE,
				newX, Animation.RELATIVE_TO_SELF, 0.0f, Animation.ABSOLUTE, newY);
		translateAnimation.setDuration(ANIM_TIME);
		// fillAfter keeps the snapshot at the end spot until the end listener removes it, so it
		// does not jump back for a frame.
		translateAnimation.setFillAfter(true);
		return translateAnimation;
	}

	public void setOnShowCategoryItemClickListener(OnShowCategoryItemClickListener listener) {
		mChannelItemClickListener = listener;
	}

	public interface OnShowCategoryItemClickListener {
		void onItemClick(View v, int position);
	}

	/**
	 * These are the live lists, so they reflect every move and reorder made through this adapter.
	 */
	public List<ArticleCategory> getShowItems() {
		return showItems;
	}

	public List<ArticleCategory> getHideItems() {
		return hideItems;
	}

}
