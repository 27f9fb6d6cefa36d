/*
 * RecyclerView adapter for reimbursement type tiles, with two modes. In normal mode it shows one
 * tile per OrderType; in edit mode each tile also shows a delete icon, and one add tile is
 * appended after the list. Clicks from both holder kinds go through one shared listener, which
 * looks up the holder's adapter position and maps the clicked view id to onClickItemAdd or, in
 * edit mode only, to onClickItemDelete. setMode and setItemInfo both redraw the whole list, so the
 * add tile appears or disappears along with the mode.
 */
package com.peldadex.manager.ui.mylaunch.launch.reimburse.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.launched.OrderType;
import com.peldadex.manager.utils.DebugLog;
import com.h6ah4i.android.widget.advrecyclerview.utils.RecyclerViewAdapterUtils;

import java.util.ArrayList;
import java.util.List;

public class EditReimburseTypeAdapter extends RecyclerView.Adapter<ViewHolder> {

    private LayoutInflater mInflater;

    public static final int TYPE_ITEM = 0;// 普通item
    public static final int TYPE_ADD = 1;// 添加

    public static final int MODE_NORMAL = 0;// 正常模式
    public static final int MODE_EDIT = 1;// 可编辑模式
    /**
     * Drives getItemCount, getItemViewType, the delete icon in onBindViewHolder and whether tile
     * taps report a delete.
     */
    private int mode = MODE_NORMAL;// 0:正常模式;1:可编辑模式

    /**
     * Shared by reference with whoever passed it in or reads it through getItems.
     */
    private List<OrderType> items = new ArrayList<OrderType>();

    public interface OnItemClickListener {
        void onClickItem(OrderType orderType);

        void onClickItemDelete(OrderType orderType);

        void onClickItemAdd();
    }

    private OnItemClickListener onItemClickListener;
    private View.OnClickListener mItemOnClickListener;

    public EditReimburseTypeAdapter(Context context, List<OrderType> items) {
        mInflater = LayoutInflater.from(context);
        if (items != null) {
            this.items = items;
        } else {
            this.items = new ArrayList<OrderType>();
        }

        // A single instance serves every holder; it is created here, before onCreateViewHolder can
        // build any holder that needs it.
        mItemOnClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DebugLog.d("onClick:" + v.toString());
                onItemViewClick(v);

            }
        };
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setMode(int mode) {
        this.mode = mode;
        notifyDataSetChanged();
    }

    /**
     * 根据view获取item 点击事件
     * 
     * @param onClickView
     */
    private void onItemViewClick(View onClickView) {
        // The library helper finds the holder whose item view contains the clicked view.
        RecyclerView.ViewHolder vh = RecyclerViewAdapterUtils.getViewHolder(onClickView);
        int pos = vh.getAdapterPosition();
        // NO_POSITION means the holder's position is not valid at the moment, for example during a
        // pending data change, so the click is dropped.
        if (pos != RecyclerView.NO_POSITION) {
            DebugLog.d("ReimbursePos:" + pos);
            switch (onClickView.getId()) {
                case R.id.layout_item:// 增加
                    if (onItemClickListener != null) {
                        onItemClickListener.onClickItemAdd();
                    }
                    break;
                case R.id.rl_item:
                    // In normal mode a tap on a tile reports nothing.
                    if (mode == MODE_EDIT) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onClickItemDelete(getItem(pos));
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public void setItemInfo(List<OrderType> items) {
        if (items != null) {
            this.items = items;
        } else {
            this.items.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 3 items in edit mode the count is 4, positions 0 to 2 are TYPE_ITEM and
        // position 3 is TYPE_ADD; in normal mode the count is 3 and all of them are TYPE_ITEM.
        if (mode == MODE_NORMAL || position < items.size()) {
            return TYPE_ITEM;
        } else {
            return TYPE_ADD;
        }
    }

    @Override
    public int getItemCount() {
        if (mode == MODE_EDIT) {
            return items.size() + 1;
        }
        return items.size();

    }

    public OrderType getItem(int pos) {
        // The add tile has no OrderType behind it, so its position yields null.
        return getItemViewType(pos) == TYPE_ADD ? null : items.get(pos);
    }

    public List<OrderType> getItems() {
        return items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = null;
        switch (viewType) {
            case TYPE_ITEM:
                holder = new ItemViewHolder(mInflater.inflate(R.layout.view_item_edit_reimburse_type_grad_adapter,
                        parent, false));
                break;
            case TYPE_ADD:// 增加视图
                holder = new AddItemViewHolder(mInflater.inflate(
                        R.layout.view_item_edit_reimburse_type_grad_add_adapter, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The add tile is static and binds nothing.
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder myHolder = (ItemViewHolder) holder;
            // An ItemViewHolder only sits at positions below items.size(), so position indexes the
            // list directly.
            myHolder.tv_type_name.setText(items.get(position).getTypeName());
            if (mode == MODE_EDIT) {
                myHolder.iv_delete.setVisibility(View.VISIBLE);
            } else {
                myHolder.iv_delete.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 增加视图
     */
    class AddItemViewHolder extends ViewHolder {
        private RelativeLayout layout_item;// 添加

        public AddItemViewHolder(View itemView) {
            super(itemView);
            layout_item = (RelativeLayout) itemView.findViewById(R.id.layout_item);
            // The add tile's click is reported by the view id layout_item.
            layout_item.setOnClickListener(mItemOnClickListener);
        }

    }

    /**
     * 通常视图
     */
    class ItemViewHolder extends ViewHolder {
        private TextView tv_type_name;
        private ImageView iv_delete;
        private RelativeLayout rl_item;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tv_type_name = (TextView) itemView.findViewById(R.id.tv_type_name);
            iv_delete = (ImageView) itemView.findViewById(R.id.iv_delete);
            rl_item = (RelativeLayout) itemView.findViewById(R.id.rl_item);
            // Tile taps are reported by the view id rl_item; the delete icon has no listener of
            // its own, so the whole tile acts as the delete target in edit mode.
            rl_item.setOnClickListener(mItemOnClickListener);
        }
    }

}
