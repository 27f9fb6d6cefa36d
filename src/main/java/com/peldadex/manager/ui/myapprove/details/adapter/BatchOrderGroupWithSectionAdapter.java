/*
 * Shows batch orders as an expandable list in which each group row is either a section header
 * carrying a delivery time or an order item whose children are articles. All counts, ids and bound
 * values come from the data provider. Every clickable view in every holder shares one listener.
 * That listener turns the clicked view's flat adapter position into a group and child position
 * through the expandable item manager, then either toggles expansion or forwards to the registered
 * EventListener. Data must be replaced through setDatas so the manager is told about the removal
 * before the insertion.
 */
package com.peldadex.manager.ui.myapprove.details.adapter;

import android.support.annotation.IntRange;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.bean.approve.BatchOrderGroup;
import com.peldadex.manager.bean.shop.Department;
import com.peldadex.manager.ui.myapprove.details.BatchOrderGroupDataProvider;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.StringUtils;
import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableItemConstants;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;
import com.h6ah4i.android.widget.advrecyclerview.utils.RecyclerViewAdapterUtils;

import java.util.List;

public class BatchOrderGroupWithSectionAdapter extends
		AbstractExpandableItemAdapter<BatchOrderGroupWithSectionAdapter.MyGroupViewHolder, BatchOrderGroupWithSectionAdapter.MyChildViewHolder>{
	/**
	 * View type codes returned by getGroupItemViewType; onCreateGroupViewHolder and
	 * onBindGroupViewHolder switch on them to choose the header or item layout and binding.
	 */
	private static final int GROUP_ITEM_VIEW_TYPE_SECTION_HEADER = 0;
	private static final int GROUP_ITEM_VIEW_TYPE_SECTION_ITEM = 1;
	private EventListener mEventListener;
	private RecyclerViewExpandableItemManager mExpandableItemManager;
	/**
	 * Every count, id and bound value is read from this provider, so changes to its data must go
	 * through setDatas or clearGroupItems to keep the list in step.
	 */
	private BatchOrderGroupDataProvider mProvider;
	/**
	 * A single instance is handed to every group and child holder; onItemViewClick tells the
	 * clicked views apart only by their view id.
	 */
	private OnClickListener mItemOnClickListener;

	/**
	 * Callbacks for clicks on a group's content area and on a child's edit view; the listener may
	 * be unset, and each forwarding method checks for null first.
	 */
	public interface EventListener {

		public  void onGroupChildViewClicked(View view, int groupPosition);

		public  void onChildItemViewClicked(int groupPosition, int childPosition);

		public  void onChildChildViewClicked(View view, int groupPosition, int childPosition);
	}

	public  void setEventListener(EventListener listener) {
		mEventListener = listener;
	}
	 private interface Expandable extends ExpandableItemConstants {
	    }
	/**
	 * 构造方法
	 * @param expandableItemManager
	 * @param dataProvider
	 */
	public  BatchOrderGroupWithSectionAdapter(
			RecyclerViewExpandableItemManager expandableItemManager,
			BatchOrderGroupDataProvider dataProvider) {
		mExpandableItemManager = expandableItemManager;
		mProvider = dataProvider;
		// Built once here so all holders created later share the same routing into
		// onItemViewClick.
		mItemOnClickListener = new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DebugLog.d("onClick:"+v.toString());
				onItemViewClick(v);
			}
		};
		
		// 设置稳定id
		setHasStableIds(true); 
	}

	/**
	 * 设置数据
	 * @param datas
	 */
	public void setDatas(List<BatchOrderGroup> datas){
		//既可以添加也可以刷新
		 clearGroupItems();
		//设置数据
		mProvider.setData(datas);
		//刷新列表
		int groupCount = mProvider.getGroupCount();
		// clearGroupItems has already reported every old group as removed, so the whole new set is
		// reported as a fresh insertion; for example 3 old groups and 5 new ones give remove(0, 3)
		// and then insert(0, 5).
		mExpandableItemManager.notifyGroupItemRangeInserted(0, groupCount);
	}
	/**
	 * 清除数据
	 */
	public void clearGroupItems() {
		// The count is read before the provider is cleared so that the removed range matches what
		// the list was showing; read afterwards it would be 0.
		int preGroupCount = mProvider.getGroupCount();
		mProvider.clear();
		mExpandableItemManager.notifyGroupItemRangeRemoved(0, preGroupCount);
	}
	

	/**
	 * Views whose holder has no adapter position, such as one being removed, are ignored;
	 * otherwise the flat position, which counts expanded children, is unpacked into group and
	 * child indices.
	 */
	private void onItemViewClick( View v) {
		RecyclerView.ViewHolder vh = RecyclerViewAdapterUtils.getViewHolder(v);
		// 获取position  getAdapterPosition 是获取展开后的position，与原始的数据中的position有一定的偏移量
		int flatPosition = vh.getAdapterPosition();
		//如果不为-1，则有效
		if (flatPosition != RecyclerView.NO_POSITION) {
			//获取开放position
			long expandablePosition = mExpandableItemManager.getExpandablePosition(flatPosition);
			//获取组的位置
			int groupPosition = RecyclerViewExpandableItemManager.getPackedPositionGroup(expandablePosition);
			//获取子项的位置
			int childPosition = RecyclerViewExpandableItemManager.getPackedPositionChild(expandablePosition);
			// A tap on the content area goes to the listener, a tap on the expand text toggles the
			// group, and a tap on a child's edit view reports both indices; container clicks also
			// arrive here but reach the default branch and do nothing.
			int viewId = v.getId();
			  switch (viewId) {
					case R.id.ll_group_content:
							handleGroupChildViewEvent(v,groupPosition);
							break;
					case R.id.tv_expand:
						handleOnClickExpandOrCollapseGroup(groupPosition);
						break;
					case R.id.tv_edit:
						handleOnClickChildChildView(v, groupPosition, childPosition);
						break;
					default:
							break;
					}
		}
		
	}

	/**
	 * 点击后展开或者隐藏
	 * @param groupPosition
	 */
	private void handleOnClickExpandOrCollapseGroup(int groupPosition) {
		BatchOrderGroup groupItem = mProvider.getGroupItem(groupPosition);
		// Section headers have no children to show, so taps on them never expand or collapse
		// anything.
		if(!groupItem.isSectionHeader()){
			if (isGroupExpanded(groupPosition)) {
				mExpandableItemManager.collapseGroup(groupPosition);
			} else {
				mExpandableItemManager.expandGroup(groupPosition);
			}
			
		}
	}

	private void handleGroupChildViewEvent(View v, int groupPosition) {
		if(mEventListener!=null){
			mEventListener.onGroupChildViewClicked(v, groupPosition);
		}
	}
	
	private void handleOnClickChildChildView(View view,int groupPosition, int childPosition) {
		if (mEventListener != null){ 
			mEventListener.onChildChildViewClicked(view, groupPosition, childPosition);
		}
	}



	@Override
	public int getGroupCount() {
		return mProvider.getGroupCount();
	}

	@Override
	public int getChildCount(int groupPosition) {
		return mProvider.getChildCount(groupPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Group ids follow position rather than content, which works together with setDatas
		// removing and reinserting every group on each refresh.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids come from the article key id, so two children with the same key id share an
		// id.
		return Long.valueOf(mProvider.getChildItem(groupPosition, childPosition).getKeyId());
	}

	@Override
	public int getGroupItemViewType(int groupPosition) {
		BatchOrderGroup groupItem = mProvider.getGroupItem(groupPosition);
		// The provider's section header flag alone decides the layout and binding path for a group
		// row.
		return groupItem.isSectionHeader() ? GROUP_ITEM_VIEW_TYPE_SECTION_HEADER : GROUP_ITEM_VIEW_TYPE_SECTION_ITEM;
	}

	@Override
	public int getChildItemViewType(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public MyGroupViewHolder onCreateGroupViewHolder(ViewGroup parent, @IntRange(from = -8388608, to = 8388607) int viewType) {
	        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());

	        View v;

	        switch (viewType) {
	        case GROUP_ITEM_VIEW_TYPE_SECTION_HEADER:
	            v = inflater.inflate(R.layout.layout_batch_order_group_section, parent, false);
	            break;
	        case GROUP_ITEM_VIEW_TYPE_SECTION_ITEM:
	            v = inflater.inflate(R.layout.layout_batch_order_group_item, parent, false);
	            break;
	        default:
	            // Only the two codes from getGroupItemViewType are expected here; any other value
	            // stops with an exception instead of returning an empty view.
	            throw new IllegalStateException("Unexpected viewType (= " + viewType + ")");
	        }
	        
	        // Both group layouts use one holder class, so views that a layout lacks stay null in
	        // the holder.
	        return new MyGroupViewHolder(v,mItemOnClickListener);
	    }

	@Override
	public MyChildViewHolder onCreateChildViewHolder(ViewGroup parent, @IntRange(from = -8388608, to = 8388607) int viewType) {
		final LayoutInflater inflater =LayoutInflater.from(parent.getContext()); 
		View v= inflater.inflate(R.layout.layout_batch_order_group_child_item, parent, false);
		return new MyChildViewHolder(v,mItemOnClickListener);
	}

	/**
	 * 绑定
	 */
	 @Override
	    public void onBindGroupViewHolder(MyGroupViewHolder holder, int groupPosition, @IntRange(from = -8388608, to = 8388607) int viewType) {
	        
	        // set text
	        switch (viewType) {
	        case GROUP_ITEM_VIEW_TYPE_SECTION_HEADER:
	            onBindSectionHeaderGroupViewHolder(holder, groupPosition);
	            break;
	        case GROUP_ITEM_VIEW_TYPE_SECTION_ITEM:
	            onBindItemGroupViewHolder(holder, groupPosition);
	            break;
	        }

	    }
	/**
	 * 绑定Section
	 * @param holder
	 * @param groupPosition
	 */
	 private void onBindSectionHeaderGroupViewHolder(MyGroupViewHolder holder, int groupPosition) {
		 BatchOrderGroup groupItem = mProvider.getGroupItem(groupPosition);
		 // Headers show only the fixed "交付时间:" prefix followed by the group's expected time.
		 holder.tv_group_section.setText("交付时间:"+groupItem.getExpectTime());
		}

	/**
	 * 绑定子项
	 * @param holder
	 * @param groupPosition
	 */
	private void onBindItemGroupViewHolder(MyGroupViewHolder holder, int groupPosition) {
		BatchOrderGroup groupItem = mProvider.getGroupItem(groupPosition);
		holder.tv_title.setText(groupItem.getTitle());
        holder.itemView.setClickable(true);
        
		
		// The expand label is rewritten only when the manager marks the expand state as updated; a
		// rebind without that flag leaves the label as it was.
		int expandState = holder.getExpandStateFlags();

		if ((expandState & ExpandableItemConstants.STATE_FLAG_IS_UPDATED) != 0) {
			boolean isExpanded;
			//是否展开
			if ((expandState & ExpandableItemConstants.STATE_FLAG_IS_EXPANDED) != 0) {
				isExpanded = true;
			} else {
				isExpanded = false;
			}
			if(isExpanded){
				holder.tv_expand.setSelected(true);
				holder.tv_expand.setText(R.string.expense_detail_expense_detail_hide);
			}else{
				holder.tv_expand.setSelected(false);
				holder.tv_expand.setText(R.string.expense_detail_expense_detail_show);
			}
		} else {
		    Log.d("TAG","test");
		}
		// The check mark reflects the group's chosen flag on every bind, so a recycled holder
		// never keeps a previous group's state.
		holder.iv_check_status.setSelected(groupItem.isChose());
	}
	

    @Override
    public void onBindChildViewHolder(MyChildViewHolder holder, int groupPosition, int childPosition, @IntRange(from = -8388608, to = 8388607) int viewType) {
        mProvider.getGroupItem(groupPosition);
        ArticleInfo child = mProvider.getChildItem(groupPosition, childPosition);
        Department departmentModel = child.getDepartmentModel();
		//子项第一个
		if(childPosition==0){
			// The first child always shows the menu strip and its department header.
			holder.ll_menu.setVisibility(View.VISIBLE);
			holder.ll_header.setVisibility(View.VISIBLE);
			holder.tv_category_name.setText(departmentModel  == null ? "" : departmentModel.getName());
		}else{
			// Later children show a department header only when their department id differs from
			// the previous child's, and a missing department counts as an empty id; departments A,
			// A, B show headers at children 0 and 2 but not at 1.
			ArticleInfo preChild = mProvider.getChildItem(groupPosition, childPosition -1);
			holder.ll_menu.setVisibility(View.GONE);
			Department preDepartmentModel = preChild.getDepartmentModel();
			String categoryId = departmentModel == null ? "" : departmentModel.getId();
			String preCategoryId = preDepartmentModel == null ? "" : preDepartmentModel.getId();
					if(StringUtils.isSameString(categoryId, preCategoryId)){
						holder.ll_header.setVisibility(View.GONE);
					}else{
						holder.ll_header.setVisibility(View.VISIBLE);
						holder.tv_category_name.setText(departmentModel  == null ? "" : departmentModel.getName());
					}
		}
		
        holder.tv_name.setText(child.getName());
        // An empty or null specification hides the view so no blank line is left.
        if (TextUtils.isEmpty(child.getSpecification())) {
        	holder.tv_specification.setVisibility(View.GONE);
        } else {
        	holder.tv_specification.setVisibility(View.VISIBLE);
        	holder.tv_specification.setText(child.getSpecification());
        }
        // The unit name directly follows the count with no separator.
        holder.tv_count.setText(child.getCount() + child.getUnitName());
    }

	@Override
	public boolean onCheckCanExpandOrCollapseGroup(MyGroupViewHolder holder,
			int groupPosition, int x, int y, boolean expand) {
		// Returning false stops a tap on the group row from expanding it, so groups open only
		// through the expand text in handleOnClickExpandOrCollapseGroup.
		return false;
	}

	
	private static boolean isSectionHeader(MyGroupViewHolder holder) {
		
		// The holder's item view type combines group and child information, so the group view type
		// is taken out before it is compared with the header code.
		final int groupViewType = RecyclerViewExpandableItemManager
				.getGroupViewType(holder.getItemViewType());

		
		return groupViewType == GROUP_ITEM_VIEW_TYPE_SECTION_HEADER;
	}
	
	 private boolean isGroupExpanded(int groupPosition) {
	        return mExpandableItemManager.isGroupExpanded(groupPosition);
	    }
	 
	 public boolean isEmpty(){
	        // Reports whether the provider holds no groups at all, counting headers and items
	        // alike.
	        return mProvider.getGroupCount()==0;
	    }
	
	 ///---------view holder------------------
	 public static  class MyChildViewHolder extends MyBaseViewHolder{
		 /**
		  * Menu and header visibility are set on every bind in onBindChildViewHolder, because a
		  * recycled holder may keep the previous child's state.
		  */
		 private LinearLayout ll_menu;//目录
		 private LinearLayout ll_header;//目录名字
		 private LinearLayout ll_article;//商品信息标签
		 private TextView tv_category_name;//类目名字
		 private TextView tv_name;// 商品名字
		 private TextView tv_specification;//商品规格
		 private TextView tv_count;//商品数量
		 private TextView tv_edit;
		public MyChildViewHolder(View v,OnClickListener onClickListener){
			super(v,onClickListener);
			ll_menu = (LinearLayout) v.findViewById(R.id.ll_menu);
			ll_header = (LinearLayout) v.findViewById(R.id.ll_header);
			ll_article = (LinearLayout) v.findViewById(R.id.ll_article);
			tv_category_name = (TextView) v.findViewById(R.id.tv_category_name);
			tv_name = (TextView) v.findViewById(R.id.tv_name);
			tv_specification = (TextView) v.findViewById(R.id.tv_specification);
			tv_count = (TextView) v.findViewById(R.id.tv_count);
			tv_edit = (TextView) v.findViewById(R.id.tv_edit);
			// There is no null check here, so the child layout must contain the edit view.
			tv_edit.setOnClickListener(onClickListener);
		}
		 
	 }
	 
	 public  static class MyGroupViewHolder extends MyBaseViewHolder{
		 	private TextView tv_group_section;//分组说明
		 	private LinearLayout ll_group_content;//分组内容
			private ImageView iv_check_status;//选中
			private TextView tv_title;//标题
			private TextView tv_expand;
		 
		public MyGroupViewHolder(View v,OnClickListener onClickListener){
			super(v, onClickListener);
			tv_group_section = (TextView) v.findViewById(R.id.tv_group_section);
			ll_group_content = (LinearLayout) v.findViewById(R.id.ll_group_content);
			iv_check_status = (ImageView) v.findViewById(R.id.iv_check_status);
			tv_title = (TextView) v.findViewById(R.id.tv_title);
			tv_expand = (TextView) v.findViewById(R.id.tv_expand);
			// The header and item layouts share this holder, and either layout may lack the
			// content area or the expand view, so listeners are attached only when the view
			// exists.
			if(ll_group_content!=null){
				ll_group_content.setOnClickListener(onClickListener);
			}
			if(tv_expand!=null){
				tv_expand.setOnClickListener(onClickListener);
			}
		}
	 }
	 public static abstract class MyBaseViewHolder extends
			AbstractExpandableItemViewHolder {
	        public FrameLayout mContainer;

			public MyBaseViewHolder(View v,OnClickListener onClickListener) {
	            super(v);
	            mContainer = (FrameLayout)v.findViewById(R.id.container);
				// Every layout inflated for these holders must contain a container view, because
				// it is used without a null check.
				mContainer.setOnClickListener(onClickListener);
	        }
	    }




}
