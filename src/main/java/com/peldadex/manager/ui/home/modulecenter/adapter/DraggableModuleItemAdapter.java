/*
 * Adapts module rows from a ModuleDataProvider into a RecyclerView that supports drag-to-reorder
 * through the advrecyclerview library. Every read and write goes through the provider, so
 * positions, ids and counts come from its current data. A drag may only start when the touch lands
 * on a row's drag handle. Each move is applied to the provider before the adapter is notified, so
 * the list and the data stay in the same order. Row clicks go to an optional EventListener, which
 * receives the row's item view.
 */
package com.peldadex.manager.ui.home.modulecenter.adapter;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.module.CenterModule;
import com.peldadex.manager.external.imageloader.UILImageLoader;
import com.peldadex.manager.ui.home.modulecenter.ModuleDataProvider;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.tagview.TagGroup;
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemConstants;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;
import com.h6ah4i.android.widget.advrecyclerview.utils.RecyclerViewAdapterUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 中心模块-拖动效果的Item Adapter
 */
public class DraggableModuleItemAdapter
        extends RecyclerView.Adapter<DraggableModuleItemAdapter.MyViewHolder>
    implements DraggableItemAdapter<DraggableModuleItemAdapter.MyViewHolder> {
    private static final String TAG = "MyDraggableItemAdapter";

    // 保存数据
    private ModuleDataProvider mProvider;
    // 点击事件监听器
    private View.OnClickListener mItemViewOnClickListener;
    // 显示的图片的选项
    private DisplayImageOptions mImageOptions;
    // 拖动控制器
    private RecyclerViewDragDropManager mRecyclerViewDragDropManager;
    // 事件监听器
    private EventListener mEventListener;

    /**
     * Optional; while no listener is set, row clicks are ignored.
     */
    public void setEventListener(EventListener mEventListener) {
        this.mEventListener = mEventListener;
    }

    /**
     * 接口:自定义Item点击事件监听器
     */
    public interface EventListener {
        /**
         * Item被点击事件
         * @param view
         */
        void onItemViewClicked(View view);
    }

    private interface Draggable extends DraggableItemConstants {
    }

    /**
     * Holds the row views, looked up once from the inflated layout. mContainer receives clicks,
     * and its offset is used to map touches onto mDragHandle.
     */
    public static class MyViewHolder extends AbstractDraggableItemViewHolder {
        public FrameLayout mContainer;
        public View mDragHandle;

        public TextView tv_module_name;
        public TextView tv_module_title;
        public TextView tv_tag;
        public ImageView iv_icon;
        public TagGroup tag_group;

        public MyViewHolder(View v) {
            super(v);
            mContainer = v.findViewById(R.id.container);
            mDragHandle = v.findViewById(R.id.drag_handle);

            tv_module_name = v.findViewById(R.id.tv_module_name);
            tv_module_title = v.findViewById(R.id.tv_module_title);
            tv_tag = v.findViewById(R.id.tv_tag);
            tag_group = v.findViewById(R.id.tag_group);
            iv_icon = v.findViewById(R.id.iv_icon);
        }
    }

    /**
     * Delegates to the other constructor first, so the provider, stable ids, image options and
     * click listener are set up before the drag manager is stored.
     */
    public DraggableModuleItemAdapter(RecyclerViewDragDropManager dragDropManager, ModuleDataProvider mProvider) {
        this(mProvider);
        this.mRecyclerViewDragDropManager = dragDropManager;
    }

    public DraggableModuleItemAdapter(ModuleDataProvider mProvider) {
        this.mProvider = mProvider;
        // Stable ids let RecyclerView keep track of rows across moves, which relies on getItemId
        // returning a distinct id for each module.
        setHasStableIds(true);

        // 初始化图片显示效果
        mImageOptions = UILImageLoader.getInstance().getDisplayImageOptions(
                R.mipmap.icon_default_module,
                R.mipmap.icon_default_module,
                R.mipmap.icon_default_module);

        // 初始化Item的点击事件监听器
        mItemViewOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One listener instance is shared by all rows, so the clicked row is found from
                // the view itself and not from a captured position; onItemViewClick passes that
                // row's item view on, or does nothing when no EventListener is set.
                onItemViewClick(v);
            }
        };
    }

    /**
     * item被点击
     * @param v
     */
    private void onItemViewClick(View v) {
        // 事件监听器不为空
        if (null != mEventListener)
            // 调用事件监听器方法触发点击事件
            mEventListener.onItemViewClicked(RecyclerViewAdapterUtils.getParentViewHolderItemView(v));
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the module currently at that position, converted with Long.valueOf.
        return Long.valueOf(mProvider.getItem(position).getId());
    }

    public CenterModule getItem(int pos){
        return mProvider.getItem(pos);
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, so a single view type is enough.
        return 0;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View v = inflater.inflate(R.layout.list_item_center_module_draggable, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final CenterModule item = mProvider.getItem(position);

        // The shared listener is set on the container at every bind, and onItemViewClick maps the
        // click back to the parent item view.
        holder.mContainer.setOnClickListener(mItemViewOnClickListener);
        holder.tv_module_name.setText(item.getName());
        holder.tv_module_title.setText(item.getTitle());
        holder.tv_tag.setText(item.getTagString());

        final String imageUrl = item.getImageUrl();
        // The row icon is loaded with the options built in the constructor, which pass the default
        // module icon for all three image slots.
        UILImageLoader.getInstance().displayImage(imageUrl,holder.iv_icon,mImageOptions);
    }

    @Override
    public int getItemCount() {
        return mProvider.getCount();
    }

    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        Log.d(TAG, "onMoveItem(fromPosition = " + fromPosition + ", toPosition = " + toPosition + ")");

        // A move onto the same position changes nothing, so neither the data nor the view is
        // touched.
        if (fromPosition == toPosition) {
            return;
        }

        // The provider is reordered first, so getItem already returns the moved module at its new
        // position when RecyclerView reacts to notifyItemMoved.
        mProvider.moveItem(fromPosition, toPosition);

        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public boolean onCheckCanStartDrag(MyViewHolder holder, int position, int x, int y) {
        // x, y --- relative from the itemView's top-left
        final View containerView = holder.mContainer;
        final View dragHandleView = holder.mDragHandle;

        // x and y are relative to the item view, so the container's position plus its rounded
        // translation is subtracted to get container coordinates. For example, left 16 and
        // translation 3.6 give offsetX 16 + (int) 4.1 = 20, and a touch at x 50 becomes 30.
        final int offsetX = containerView.getLeft() + (int) (ViewCompat.getTranslationX(containerView) + 0.5f);
        final int offsetY = containerView.getTop() + (int) (ViewCompat.getTranslationY(containerView) + 0.5f);

        // The result of ViewUtils.hitTest on the drag handle at that point decides whether a drag
        // may start, so touches elsewhere in the row do not start one.
        return ViewUtils.hitTest(dragHandleView, x - offsetX, y - offsetY);
    }

    @Override
    public ItemDraggableRange onGetItemDraggableRange(MyViewHolder holder, int position) {

        // no drag-sortable range specified
        return null;
    }

    @Override
    public boolean onCheckCanDrop(int draggingPosition, int dropPosition) {
        // Every drop position is accepted, so together with the null draggable range any row can
        // be moved to any position.
        return true;
    }

    @Override
    public void onItemDragStarted(int position) {
        // 拖动开始时行的显示不变，无需处理
    }

    @Override
    public void onItemDragFinished(int fromPosition, int toPosition, boolean result) {
        // 数据已在onMoveItem中移动，无需处理
    }

    /**
     * 清除所有数据
     */
    public void clearItems() {
        // The count is read before clear, so the removal notification covers exactly the rows that
        // were shown.
        final int count = mProvider.getCount();
        mProvider.clear();
        notifyItemRangeRemoved(0, count);
    }

    /**
     * 重置数据
     */
    public void setDatas(List<CenterModule> datas) {
        // 数据赋值
        List<CenterModule> modules;
        // 如果传入数据为空
        if (null == datas) {
            // 新建对象
            modules = new ArrayList<>();
        } else {
            // 数据赋值
            modules = datas;
        }
        // 清除数据
        clearItems();
        // 重新设置数据
        mProvider.setData(modules);
        // 通知所有数据变更
        notifyDataSetChanged();
    }
}
