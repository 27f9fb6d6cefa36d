/*
 * Backs the category sort grid with two lists, shown and hidden, laid out as one flat sequence:
 * the shown header at position 0, shown items at 1..S, the hidden header at S+1 and hidden items
 * after it, S being the shown count. Tapping a shown item moves it to the front of the hidden
 * list, and tapping a hidden item appends it to the shown list. Either tap can play a mirror-image
 * slide toward the new spot. Holding a shown item starts an ItemTouchHelper drag, which reorders
 * shown items through onItemMove. A hidden-to-shown move may defer its notifyItemMoved by
 * ANIM_TIME, and every list change first runs flushPendingMove so that notifications reach the
 * RecyclerView in order.
 */
package com.peldadex.manager.ui.home.articleconsume.categorysort.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.articleconsume.ArticleConsumeCategory;
import com.peldadex.manager.ui.home.articleconsume.categorysort.helper.OnDragVHListener;
import com.peldadex.manager.ui.home.articleconsume.categorysort.helper.OnItemMoveListener;

import java.util.ArrayList;
import java.util.List;

public class ArticleConsumeCateorySortAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  implements OnItemMoveListener{

	/**
	 * Values returned by getItemViewType; the activity's span lookup gives types 1 and 3 one grid
	 * cell and gives the two header types a full row.
	 */
	public static final int TYPE_SHOW_CATEGORY = 1;
	public static final int TYPE_SHOW_CATEGORY_HEADER = 0;
	public static final int TYPE_HIDE_CATEGORY_HEADER = 2;
	public static final int TYPE_HIDE_CATEGORY = 3;
	/**
	 * Offsets that turn adapter positions into list indexes: shown items come after one header,
	 * and hidden items come after two, both headers.
	 */
	private static final int COUNT_SHOW_CATEGORY_HEADER = 1;
	private static final int COUNT_HIDE_CATEOGRY_HEADER = 2;
	private LayoutInflater mInflater;
	private ItemTouchHelper mItemTouchHelper;
	private List<ArticleConsumeCategory> showItems;
	private List<ArticleConsumeCategory> hideItems;
	/**
	 * Starts true and changes only in startEditMode/cancelEditMode. While it is true, taps move
	 * items and held touches start drags instead of calling the click listener.
	 */
	private boolean isEditMode = true;
	private OnShowCategoryItemClickListener mChannelItemClickListener;
	/**动画时长*/
	private static final long ANIM_TIME = 360;
	
	public ArticleConsumeCateorySortAdapter(Context context,
			ItemTouchHelper mItemTouchHelper, List<ArticleConsumeCategory> showItems, List<ArticleConsumeCategory> hideItems) {
		this.mInflater = LayoutInflater.from(context);
		this.mItemTouchHelper = mItemTouchHelper;
		// Null arguments are replaced by new empty lists, so the rest of the adapter never has to
		// null-check them.
		if(showItems != null){
			this.showItems = showItems;
		}else{
			this.showItems = new ArrayList<ArticleConsumeCategory>();
		}
		if(hideItems != null){
			this.hideItems = hideItems;
		}else{
			this.hideItems = new ArrayList<ArticleConsumeCategory>();
		}
	}
	
	public void setItemInfo(List<ArticleConsumeCategory> showItems, List<ArticleConsumeCategory> hideItems){
		// Any deferred move notification is delivered before the lists are swapped, so it cannot
		// fire later against the new data.
		flushPendingMove();
		// A non-null list is stored by reference, not copied; null clears the current list
		// instead.
		if(showItems != null){
			this.showItems = showItems;
		}else{
			this.showItems.clear();
		}
		if(hideItems != null){
			this.hideItems = hideItems;
		}else{
			this.hideItems.clear();
		}
		notifyDataSetChanged();
	}
	
	@Override
	public int getItemViewType(int position) {
		// Example with 4 shown and 3 hidden: 0 is the shown header, 1 to 4 are shown items, 5 is
		// the hidden header and 6 to 8 are hidden items. With no shown items, the hidden header is
		// at 1.
		return position == 0 ? TYPE_SHOW_CATEGORY_HEADER : (position == showItems.size() + 1) ?
				TYPE_HIDE_CATEGORY_HEADER : 
				  ((position > 0) && (position < showItems.size() + 1)) ? TYPE_SHOW_CATEGORY :
					  TYPE_HIDE_CATEGORY;
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder = null;
		View view = null;
		switch(viewType){
		case TYPE_SHOW_CATEGORY :
			view = mInflater.inflate(R.layout.view_item_article_category_sort_show, parent, false);
			final ShowCategoryViewHolder showCategoryViewHolder = new ShowCategoryViewHolder(view);
			showCategoryViewHolder.textView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					final int position = showCategoryViewHolder.getAdapterPosition();
					// In edit mode a tap moves the item to the hidden section; the move is
					// animated only when the view for the first hidden slot is currently attached.
					if(isEditMode){
						
						//获取recycleview及itemview
						final RecyclerView recyclerView = ((RecyclerView)parent);
						
						//隐藏区中的第一个
						final View targetView = recyclerView.getLayoutManager().findViewByPosition(showItems.size() + COUNT_HIDE_CATEOGRY_HEADER);
						final View currentView = recyclerView.getLayoutManager().findViewByPosition(position);
						
						// findViewByPosition gives null for a position that is not laid out, so
						// indexOfChild is negative and the move runs without animation.
						if (recyclerView.indexOfChild(targetView) >= 0) {
							
							final int[] addPos = new int[2];
							//获取recycleview的LayoutManager
							final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
							final int spanCount = ((GridLayoutManager)layoutManager).getSpanCount();
							addPos[0] = targetView.getLeft();
							addPos[1] = targetView.getTop();
							//满足该条件时，目标坐标改取前一个位置的view
							if((showItems.size() - 1) % spanCount == 0){
								// Example with spanCount 3 and 4 shown items: (4 - 1) % 3 == 0, so
								// the coordinates come from position 5, the hidden header, instead
								// of position 6.
								final View preTargetView = recyclerView.getLayoutManager().findViewByPosition(showItems.size() + COUNT_HIDE_CATEOGRY_HEADER - 1);
								addPos[0] = preTargetView.getLeft();
								addPos[1] = preTargetView.getTop();
							}
							// The data moves first; the mirror then slides over the spot where
							// currentView was while the grid rearranges underneath.
							moveShowToHide(showCategoryViewHolder);
							
							startAnimation(recyclerView, currentView, addPos[0], addPos[1]);
						}else{
							moveShowToHide(showCategoryViewHolder);
						}
					}else{
						// Outside edit mode, the listener gets the index into the shown list,
						// which is the position minus the header.
						mChannelItemClickListener.onItemClick(v, position - COUNT_SHOW_CATEGORY_HEADER);
					}
				}
			});
			
			showCategoryViewHolder.textView.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (isEditMode) {
						switch (MotionEventCompat.getActionMasked(event)) {
						case MotionEvent.ACTION_DOWN:
							// The press time is recorded so ACTION_MOVE can tell a hold from a
							// quick swipe.
							startTime = System.currentTimeMillis();
							break;
						case MotionEvent.ACTION_MOVE:
							// A move within SPACE_TIME (100 ms) of the press does not start a
							// drag; a move after that calls startDrag on this holder.
							if (!((System.currentTimeMillis() - startTime) > SPACE_TIME)) {
								return false;
							}
							mItemTouchHelper.startDrag(showCategoryViewHolder);
							break;
						case MotionEvent.ACTION_CANCEL:
						case MotionEvent.ACTION_UP:
							startTime = 0;
							break;
						}
					}
					// Returning false lets the TextView still receive its click, so a tap keeps
					// working in edit mode.
					return false;
				}
			});
			holder = showCategoryViewHolder;
			break;
		case TYPE_HIDE_CATEGORY :
			view = mInflater.inflate(R.layout.view_item_article_category_sort_hide, parent, false);
			final HideCategoryViewHolder hideCategoryViewHolder = new HideCategoryViewHolder(view);
			hideCategoryViewHolder.textView.setOnClickListener(new View.OnClickListener() {
				
				@SuppressWarnings("unused")
				@Override
				public void onClick(View v) {
					
					//获取recycleview及itemview及layoutmanager
					final RecyclerView recyclerView = ((RecyclerView)parent);
					final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
					final int currentPiosition = hideCategoryViewHolder.getAdapterPosition();
					final View currentView = layoutManager.findViewByPosition(currentPiosition);
					
					//原Item中的最后一个
					final View preTargetView = layoutManager.findViewByPosition(showItems.size() - 1 + 1);
					
					// Animates only when the last shown item is attached, or the shown header when
					// no items are shown; otherwise the move happens without animation.
					if (recyclerView.indexOfChild(preTargetView) >= 0) {
						final int[] addPos = new int[2];
						addPos[0] = preTargetView.getLeft();
						addPos[1] = preTargetView.getTop();
						// finishPos is where the tapped item will sit once it is appended: S+1 for
						// S shown items.
						final int finishPos = showItems.size() - 1 + 2;
						final int spanCount = ((GridLayoutManager)layoutManager).getSpanCount();
						//新位置位于行首时，目标坐标取该位置的view
						if((finishPos - 1) % spanCount == 0){
							// Example with spanCount 3 and 3 shown items: finishPos is 4 and (4 -
							// 1) % 3 == 0, so the item starts a new row and the target is the view
							// now at position 4, the hidden header.
							final View targetView = layoutManager.findViewByPosition(finishPos);
							addPos[0] = targetView.getLeft();
							addPos[1] = targetView.getTop();
						}else{
							// Otherwise the target is the cell just right of the last shown item.
							addPos[0] += preTargetView.getWidth();
							// When the end of the list is on screen and the last hidden item
							// starts a row, the target Y is corrected. It adds the hidden scroll
							// offset of a partly visible first row, or one item height when the
							// first row is scrolled away.
							if(((GridLayoutManager) layoutManager).findLastVisibleItemPosition() == (getItemCount() - 1)){
								if(((getItemCount() - 1) - showItems.size() - COUNT_HIDE_CATEOGRY_HEADER) % spanCount == 0){
								final int firstVisibleItem = ((GridLayoutManager)layoutManager).findFirstVisibleItemPosition();
								if(firstVisibleItem == 0){
									if(((GridLayoutManager)layoutManager).findFirstCompletelyVisibleItemPosition() != 0){
										View firstChild = recyclerView.getChildAt(0);
										// Example: a first child at top -20 with no top padding
										// adds 20 px to the target Y.
										int top = -firstChild.getTop() - recyclerView.getPaddingTop();
										addPos[1] += top;
									}
								}else{
									addPos[1] += preTargetView.getHeight();
								}
							}
							}else{
								System.out.println("current--No");
							}
						}
						// When the tapped item is the last visible one and neither it nor
						// finishPos starts a row, the move notification waits ANIM_TIME, as long
						// as the slide; in every other case it is sent at once.
						if(currentPiosition == ((GridLayoutManager)layoutManager).findLastVisibleItemPosition()){
							if(((currentPiosition - showItems.size() - COUNT_HIDE_CATEOGRY_HEADER) % spanCount != 0)
									&& ((finishPos -1) % spanCount != 0)){
								moveHideToShowWithDelay(hideCategoryViewHolder);
							}else{
								moveHideToShow(hideCategoryViewHolder);
							}
							
						}else{
							moveHideToShow(hideCategoryViewHolder);
						}
						// The slide starts after the data move but uses coordinates read before
						// it.
						startAnimation(recyclerView, currentView, addPos[0], addPos[1]);
					}else{
						moveHideToShow(hideCategoryViewHolder);
					}
				}
			});
			holder = hideCategoryViewHolder;
			break;
		case TYPE_SHOW_CATEGORY_HEADER :
			view = mInflater.inflate(R.layout.view_item_article_category_sort_show_header, parent, false);
			ShowCategoryHeaderViewHolder showCategoryHedaerViewHolder = new ShowCategoryHeaderViewHolder(view);
			holder = showCategoryHedaerViewHolder;
			break;
		case TYPE_HIDE_CATEGORY_HEADER :
			view = mInflater.inflate(R.layout.view_item_article_category_sort_hide_header, parent, false);
			// The hidden header has no fields, so a plain anonymous holder is enough.
			holder = new RecyclerView.ViewHolder(view){};
			break;
		}
		return holder;
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder,final int position) {
		if(holder instanceof ShowCategoryViewHolder){
			ShowCategoryViewHolder myHolder = (ShowCategoryViewHolder)holder;
			// The shown index is the position minus one header. The hidden index subtracts the
			// shown count and both headers; for example, position 7 with 4 shown gives hidden
			// index 1.
			myHolder.textView.setText(showItems.get(position - 1).getName());
			if(isEditMode)
				myHolder.imgEdit.setVisibility(View.VISIBLE);
			else
				myHolder.imgEdit.setVisibility(View.INVISIBLE);
		}else if (holder instanceof HideCategoryViewHolder){
			((HideCategoryViewHolder)holder).textView.setText(hideItems.get(position - showItems.size() - COUNT_HIDE_CATEOGRY_HEADER).getName());
		}else if (holder instanceof ShowCategoryHeaderViewHolder){
			ShowCategoryHeaderViewHolder myHolder = (ShowCategoryHeaderViewHolder)holder;
		}
	}

	@Override
	public int getItemCount() {
		// Both headers are always counted, so empty lists still give 2 rows.
		return showItems.size() + hideItems.size() + COUNT_HIDE_CATEOGRY_HEADER;
	}
	
	class HideCategoryViewHolder extends RecyclerView.ViewHolder {
		
		private TextView textView;
		
		public HideCategoryViewHolder(View itemView) {
			super(itemView);
			textView = (TextView) itemView.findViewById(R.id.tv);
		}
	}
	
	class ShowCategoryViewHolder extends RecyclerView.ViewHolder implements OnDragVHListener{
		
		private TextView textView;
		private ImageView imgEdit;
		
		public ShowCategoryViewHolder(View itemView) {
			super(itemView);
			textView = (TextView) itemView.findViewById(R.id.tv);
			imgEdit = (ImageView) itemView.findViewById(R.id.img_edit);
		}
		
		/**
		 * OnDragVHListener hooks: the background switches while the item is being dragged, and
		 * onItemFinish restores the normal selector.
		 */
		@Override
		public void onItemSelected() {
			textView.setBackgroundResource(R.drawable.shape_dark_sideline_small_corners_white_bg_touch);
		}
		
		@Override
		public void onItemFinish() {
			textView.setBackgroundResource(R.drawable.selector_dark_sideline_small_corners_white_bg);
		}
	}
	
	class ShowCategoryHeaderViewHolder extends RecyclerView.ViewHolder {
		public ShowCategoryHeaderViewHolder(View itemView) {
			super(itemView);
		}
	}
	
	public interface OnShowCategoryItemClickListener {
		void onItemClick(View v, int position);
	}
	
	private static final long SPACE_TIME = 100;
    private long startTime;
	/**
	 * Only the children attached right now are updated here; views bound later get their icon
	 * state from isEditMode in onBindViewHolder.
	 */
	private void startEditMode(RecyclerView parent) {
		isEditMode = true;
		int visibleChildCount = parent.getChildCount();
		for (int i = 0; i < visibleChildCount; i++) {
			View itemView = parent.getChildAt(i);
			ImageView imgEdit = (ImageView) itemView.findViewById(R.id.img_edit);
			if (imgEdit != null) {
				imgEdit.setVisibility(View.VISIBLE);
			}
		}
	}
	
	private void cancelEditMode(RecyclerView parent) {
		isEditMode = false;
		int visibleChildCount = parent.getChildCount();
		for (int i = 0; i < visibleChildCount; i++) {
			View itemView = parent.getChildAt(i);
			ImageView imgEdit = (ImageView) itemView.findViewById(R.id.img_edit);
			if (imgEdit != null) {
				imgEdit.setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	public void onItemMove(int fromPosition, int toPosition) {
		// Positions are adapter positions, and subtracting the header gives list indexes. For
		// example, a drag from 2 to 4 removes shown index 1 and reinserts it at index 3.
		flushPendingMove();
		ArticleConsumeCategory item = showItems.get(fromPosition - COUNT_SHOW_CATEGORY_HEADER);
		showItems.remove(fromPosition - COUNT_SHOW_CATEGORY_HEADER);
		showItems.add(toPosition - COUNT_SHOW_CATEGORY_HEADER, item);
		notifyItemMoved(fromPosition, toPosition);
	}
	
	/**
	 * 动画开始
	 * 
	 * @param recyclerView
	 *            含有分类的RecyclerView
	 * @param currentView
	 *            被点击的分类
	 * @param targetX
	 *            终点x坐标
	 * @param targetY
	 *            终点y坐标
	 */
	private void startAnimation(RecyclerView recyclerView, final View currentView,float targetX, final float targetY){
		// The mirror is placed in the RecyclerView's parent, not in the grid, and is removed from
		// that parent when the animation ends.
		final ViewGroup viewGroup = (ViewGroup) recyclerView.getParent();
		final ImageView mirrorView = addMirrorView(viewGroup, recyclerView, currentView);
		
		//镜像的最终目标坐标
		float endX = targetX - currentView.getLeft();
		float endY = targetY - currentView.getTop();
		//translate移动目的地相对于自身的坐标
		TranslateAnimation translateAnimation = getTranslateAnimator(endX, endY);
		// The real item stays hidden while its mirror slides and is shown again in onAnimationEnd.
		currentView.setVisibility(View.INVISIBLE);
		mirrorView.startAnimation(translateAnimation);
		translateAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// 动画结束后移除镜像并恢复原view的显示
				viewGroup.removeView(mirrorView);
				if(currentView.getVisibility() == View.INVISIBLE){
					currentView.setVisibility(View.VISIBLE);
				}
			}
		});
	}
	
	private TranslateAnimation getTranslateAnimator(float fromX, float fromY) {
		// The two values are the ending offsets in pixels; the slide starts at the view's own
		// position.
		TranslateAnimation translateAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, 
				Animation.ABSOLUTE, fromX, 
				Animation.RELATIVE_TO_SELF, 0, 
				Animation.ABSOLUTE, fromY);
		translateAnimation.setDuration(ANIM_TIME);
		// fillAfter keeps the mirror at its end point until onAnimationEnd removes it.
		translateAnimation.setFillAfter(true);
		return translateAnimation;
	}
	
	private ImageView addMirrorView(ViewGroup parent, RecyclerView recyclerView, View view) {
		// Destroying the cache first forces a fresh snapshot. createBitmap copies that snapshot,
		// so the cache can be turned off right after.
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
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
		// x and y are relative to the RecyclerView's left and top. The mirror lines up when the
		// parent starts at the RecyclerView's left and top.
		params.setMargins(locations[0] - parenLocations[0], locations[1] - parenLocations[1], 0, 0);
		parent.addView(mirrorView, params);
		return mirrorView;
	}
	
	private void moveShowToHide(ShowCategoryViewHolder myHolder){
		flushPendingMove();
		final int position = myHolder.getAdapterPosition();
		int startPosition = position - COUNT_SHOW_CATEGORY_HEADER;
		// Only positions inside the shown list move anything.
		if(startPosition <= showItems.size() - 1){
			ArticleConsumeCategory item = showItems.get(startPosition);
			showItems.remove(startPosition);
			// The item goes to the front of the hidden list, which is the first hidden slot used
			// as the slide target.
			hideItems.add(0,item);
			// The target is the first hidden slot after removal: with 4 shown, tapping position 2
			// leaves 3 shown and moves the item to position 5.
			notifyItemMoved(position, showItems.size() + COUNT_HIDE_CATEOGRY_HEADER);
		}
	}
	
	
	private void moveHideToShow(HideCategoryViewHolder otherHolder){
		// -1 means the tapped position was not a hidden item, so nothing is notified.
		int position = processItemRemoveAdd(otherHolder);
		if(position == -1){
			return;
		}
		// The target is the new last shown slot: with 4 shown and 3 hidden, tapping position 7
		// appends hidden index 1 and moves it to position 5.
		notifyItemMoved(position, showItems.size() - 1 + COUNT_SHOW_CATEGORY_HEADER);
	}
	
	private void moveHideToShowWithDelay(HideCategoryViewHolder otherHolder){
		// The lists change at once, but notifyItemMoved waits ANIM_TIME. The runnable clears
		// pendingMove before notifying, so a later flush does not run it twice.
		final int position = processItemRemoveAdd(otherHolder);
		if(position == -1){
			return;
		}
		final int toPosition = showItems.size() - 1 + COUNT_SHOW_CATEGORY_HEADER;
		pendingMove = new Runnable() {

			@Override
			public void run() {
				pendingMove = null;
				notifyItemMoved(position, toPosition);
			}
		};
		delayHandler.postDelayed(pendingMove, ANIM_TIME);
	}
	
	private Runnable pendingMove;
	
	/**
	 * Cancels the scheduled run and delivers the deferred notification now, so the RecyclerView
	 * learns of the earlier move before any later list change.
	 */
	private void flushPendingMove(){
		if(pendingMove != null){
			Runnable move = pendingMove;
			delayHandler.removeCallbacks(move);
			move.run();
		}
	}
	
	private int processItemRemoveAdd(HideCategoryViewHolder otherHolder){
		flushPendingMove();
		int position = otherHolder.getAdapterPosition();
		// Maps the adapter position to a hidden index by subtracting the shown count and both
		// headers.
		int startPosition = position - showItems.size() - COUNT_HIDE_CATEOGRY_HEADER;
		if(startPosition <= hideItems.size() - 1 && startPosition >= 0){
			ArticleConsumeCategory item = hideItems.get(startPosition);
			hideItems.remove(startPosition);
			showItems.add(item);
		}else{
			return -1;
		}
		return position;
	}
	
	/**
	 * Bound to the looper of the thread that builds the adapter, so delayed moves run on that
	 * thread.
	 */
	private Handler delayHandler = new Handler();
	
	public void setOnShowCategoryItemClickListener(OnShowCategoryItemClickListener mChannelItemClickListener) {
		this.mChannelItemClickListener = mChannelItemClickListener;
	}
	
	/**
	 * Returns the live list, not a copy.
	 */
	public List<ArticleConsumeCategory> getShowItems(){
		return showItems;
	}
	
	public List<ArticleConsumeCategory> getHideItems(){
		return hideItems;
	}
}
