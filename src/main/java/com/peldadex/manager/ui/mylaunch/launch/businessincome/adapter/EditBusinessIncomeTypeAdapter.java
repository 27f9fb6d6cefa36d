/*
 * Backs an editable grid of income types followed by one trailing add cell, and reports taps on a
 * name, its delete icon or the add cell to a single OnItemClickListener. Rows are reordered by
 * dragging: a touch listener on each name asks the supplied ItemTouchHelper to start a drag, and
 * the helper's move callbacks arrive in onItemMove, which reorders the backing list in place. The
 * list passed in is kept by reference, so getItems hands that same reordered list back to the
 * caller.
 */
package com.peldadex.manager.ui.mylaunch.launch.businessincome.adapter;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.launched.IncomeType;
import com.peldadex.manager.ui.mylaunch.launch.common.categorysort.helper.OnDragVHListener;
import com.peldadex.manager.ui.mylaunch.launch.common.categorysort.helper.OnItemMoveListener;

import java.util.ArrayList;
import java.util.List;

public class EditBusinessIncomeTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
		OnItemMoveListener{

	/**
	 * 类型1:	item项
	 */
	public static final int TYPE_ITEM = 0;
	/**
	 * 类型2:	添加项
	 */
	public static final int TYPE_ADD = 1;
	private LayoutInflater mInflater;
	private ItemTouchHelper mItemTouchHelper;
	/**
	 * Never null: both the constructor and setItemInfo replace a null argument with an empty list,
	 * and the adapter always shows one extra cell past its end.
	 */
	private List<IncomeType> items = new ArrayList<IncomeType>();
	/**
	 * Milliseconds that must pass between a press on a name and a move before a drag starts; moves
	 * inside this window start no drag.
	 */
	private static final long SPACE_TIME = 100;
	/**
	 * Time of the last press on any name; this one field is shared by every row holder and is
	 * reset to 0 on release or cancel.
	 */
	private long startTime;
	
	public EditBusinessIncomeTypeAdapter(Context context, ItemTouchHelper itemTouchHelper, List<IncomeType> items) {
		this.mInflater = LayoutInflater.from(context);
		this.mItemTouchHelper = itemTouchHelper;
		if(items != null){
			this.items = items;
		}else{
			this.items = new ArrayList<IncomeType>();
		}
	}
	
	/**
	 * Adopts a non-null list by reference; on null it empties the current list instead of swapping
	 * it out, then redraws every cell.
	 */
	public void setItemInfo(List<IncomeType> items){
		if(items != null){
			this.items = items;
		}else{
			this.items.clear();
		}
		this.notifyDataSetChanged();
	}

	@Override
	public int getItemViewType(int position) {
		if(position < items.size()){
			return TYPE_ITEM;
		}else{
			return TYPE_ADD;
		}
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder = null;
		switch (viewType) {
		case TYPE_ITEM:
			View view = mInflater.inflate(R.layout.view_item_edit_business_situation_type_grad_adapter, parent, false);
			holder = new ItemViewHolder(view);
			final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
			itemViewHolder.tv_situation_name.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					int position = itemViewHolder.getAdapterPosition();
					IncomeType incomeSituation = items.get(position);
					if(onItemClickListener != null){
						onItemClickListener.onClickItem(incomeSituation);
					}
				}
			});
			itemViewHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					int position = itemViewHolder.getAdapterPosition();
					IncomeType incomeSituation = items.get(position);
					if(onItemClickListener != null){
						onItemClickListener.onClickItemDelete(incomeSituation);
					}
				}
			});
			itemViewHolder.tv_situation_name.setOnTouchListener(new View.OnTouchListener() {
					
				@Override
				public boolean onTouch(View v, MotionEvent motionEvent) {
					switch (MotionEventCompat.getActionMasked(motionEvent)) {
					case MotionEvent.ACTION_DOWN:// 当手指按下的时候  
					    startTime = System.currentTimeMillis();
					    break;
					case MotionEvent.ACTION_UP:// 当手指抬起的时候  
					case MotionEvent.ACTION_CANCEL:
					    startTime = 0;
					    break;  
					case MotionEvent.ACTION_MOVE:// 当手指移动的时候
					    if (System.currentTimeMillis() - startTime > SPACE_TIME){
					    	mItemTouchHelper.startDrag(itemViewHolder);
					    }
					    break;
					}
					return false;
				}
			});
			break;
		case TYPE_ADD:
			View view_add = mInflater.inflate(R.layout.view_item_edit_business_situation_type_grad_add_adapter, parent, false);
			holder = new AddItemViewHolder(view_add);
			AddItemViewHolder addItemViewHolder = (AddItemViewHolder) holder;
			addItemViewHolder.layout_item.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(onItemClickListener != null){
						onItemClickListener.onClickItemAdd();
					}
				}
			});
			break;
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if(holder instanceof ItemViewHolder){
			ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
			itemViewHolder.tv_situation_name.setText(items.get(position).getName());
		}
	}

	@Override
	public int getItemCount() {
		// One more than the list size for the trailing add cell, so an empty list still shows the
		// add cell.
		return items.size() + 1;
	}
	
	class ItemViewHolder extends RecyclerView.ViewHolder implements OnDragVHListener{
		private TextView tv_situation_name;
		private ImageView iv_delete;
		
		public ItemViewHolder(View itemView) {
			super(itemView);
			tv_situation_name = (TextView) itemView.findViewById(R.id.tv_situation_name);
			iv_delete = (ImageView) itemView.findViewById(R.id.iv_delete);
		}

		@Override
		public void onItemSelected() {
			tv_situation_name.setBackgroundResource(R.drawable.shape_dark_sideline_small_corners_white_bg_touch);
		}

		@Override
		public void onItemFinish() {
			tv_situation_name.setBackgroundResource(R.drawable.selector_dark_sideline_small_corners_white_bg);
		}
	}
	
	class AddItemViewHolder extends RecyclerView.ViewHolder{
		
		private RelativeLayout layout_item ;
		
		public AddItemViewHolder(View itemView) {
			super(itemView);
			layout_item = (RelativeLayout) itemView.findViewById(R.id.layout_item);
		}
	}

	@Override
	public void onItemMove(int fromPosition, int toPosition) {
		IncomeType paySituation = items.get(fromPosition);
		items.remove(fromPosition);
		items.add(toPosition, paySituation);
		notifyItemMoved(fromPosition, toPosition);
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}
	private OnItemClickListener onItemClickListener ;
	
	public interface OnItemClickListener {

		void onClickItemAdd();

		void onClickItem(IncomeType incomeSituation);
		
		void onClickItemDelete(IncomeType incomeSituation);
	}

	public List<IncomeType> getItems() {
		return items;
	}
	
}
