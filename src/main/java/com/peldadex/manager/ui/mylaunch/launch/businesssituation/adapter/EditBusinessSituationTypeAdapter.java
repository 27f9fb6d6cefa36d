/*
 * Backs a list of income situation types that the user can click, delete and reorder by dragging,
 * followed by one extra add tile after the last item. The adapter keeps the list it is given and
 * reorders it in place as onItemMove is called, so getItems returns the order the user dragged
 * into. A press on an item name starts a drag through the supplied ItemTouchHelper. Clicks on a
 * name, a delete icon or the add tile are passed to an optional OnItemClickListener.
 */
package com.peldadex.manager.ui.mylaunch.launch.businesssituation.adapter;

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
import com.peldadex.manager.bean.launched.IncomeSituation;
import com.peldadex.manager.ui.mylaunch.launch.common.categorysort.helper.OnDragVHListener;
import com.peldadex.manager.ui.mylaunch.launch.common.categorysort.helper.OnItemMoveListener;

import java.util.ArrayList;
import java.util.List;

public class EditBusinessSituationTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnItemMoveListener {

    /**
     * Never null: the constructor swaps a null argument for a new empty list, and setItemInfo
     * clears the current list instead of storing null.
     */
    private List<IncomeSituation> items = new ArrayList<>();
    private LayoutInflater mInflater;
    private ItemTouchHelper mItemTouchHelper;
    private EditBusinessSituationTypeAdapter.OnItemClickListener onItemClickListener;
    /**
     * Time of the last ACTION_DOWN on any item name. It is shared by all item holders and reset to
     * 0 on release or cancel.
     */
    private long startTime;
    /**
     * Milliseconds a press must last before a move turns into a drag.
     */
    private static final long SPACE_TIME = 100;
    /**
     * View types from getItemViewType: TYPE_ITEM for each stored item and TYPE_ADD for the
     * trailing add tile.
     */
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_ADD = 1;


    /**
     * Keeps the passed list itself rather than a copy, so drags reorder the caller's list.
     */
    public EditBusinessSituationTypeAdapter(Context context, ItemTouchHelper helper, List<IncomeSituation> items) {
        mInflater = LayoutInflater.from(context);
        mItemTouchHelper = helper;
        if (items != null) {
            this.items = items;
        } else {
            this.items = new ArrayList<>();
        }
    }

    /**
     * A non-null list replaces the current one, while null empties the list currently held, which
     * may be one a caller handed in earlier. Either way the whole view is rebound.
     */
    public void setItemInfo(List<IncomeSituation> items) {
        if (items != null) {
            this.items = items;
        } else {
            this.items.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions below the item count are items, and the one position after them is the add
        // tile. For example, with 3 items, positions 0 to 2 are TYPE_ITEM and 3 is TYPE_ADD.
        return (position < items.size()) ? TYPE_ITEM : TYPE_ADD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
        case TYPE_ITEM:
            View view = mInflater.inflate(R.layout.view_item_edit_business_situation_type_grad_adapter, parent, false);
            final ItemViewHolder itemViewHolder = new ItemViewHolder(view);
            // Listeners are attached once per holder. They look up the holder's current adapter
            // position at click time instead of capturing a bound index, so they still find the
            // right item after drags move it.
            itemViewHolder.tv_situation_name.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    int position = itemViewHolder.getAdapterPosition();
                    IncomeSituation incomeSituation = items.get(position);
                    if (onItemClickListener != null) {
                        onItemClickListener.onClickItem(incomeSituation);
                    }
                }
            });
            itemViewHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    int position = itemViewHolder.getAdapterPosition();
                    IncomeSituation incomeSituation = items.get(position);
                    if (onItemClickListener != null) {
                        onItemClickListener.onClickItemDelete(incomeSituation);
                    }
                }
            });
            // A move counts as a drag only when it comes more than SPACE_TIME after the down
            // event. A down at 0 ms followed by a move at 150 ms starts a drag, but a move at 50
            // ms does not.
            itemViewHolder.tv_situation_name.setOnTouchListener(new View.OnTouchListener() {
                @Override public boolean onTouch(View v, MotionEvent event) {
                    switch (MotionEventCompat.getActionMasked(event)) {
                    case MotionEvent.ACTION_DOWN:
                        startTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (System.currentTimeMillis() - startTime > SPACE_TIME) {
                            mItemTouchHelper.startDrag(itemViewHolder);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        startTime = 0;
                        break;
                    default:
                        break;
                    }
                    // Returning false leaves the event to the view, so a quick tap still reaches
                    // the click listener set above.
                    return false;
                }
            });
            holder = itemViewHolder;
            break;
        case TYPE_ADD:
            View addView = mInflater.inflate(R.layout.view_item_edit_business_situation_type_grad_add_adapter, parent, false);
            AddItemViewHolder addItemViewHolder = new AddItemViewHolder(addView);
            holder = addItemViewHolder;
            addItemViewHolder.layout_item.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    if (onItemClickListener != null) {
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
        // The add tile has no data to bind, so only item holders get their name set.
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder myHolder = (ItemViewHolder)holder;
            myHolder.tv_situation_name.setText(items.get(position).getName());
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot is added for the add tile, so an empty list still shows it.
        return items.size() + 1;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder implements OnDragVHListener {

        private TextView tv_situation_name;
        private ImageView iv_delete;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tv_situation_name = (TextView)itemView.findViewById(R.id.tv_situation_name);
            iv_delete = (ImageView)itemView.findViewById(R.id.iv_delete);
        }

        /**
         * Drag-state hooks from OnDragVHListener: the name gets a touched background while the
         * item is held and goes back to its selector background when released.
         */
        @Override
        public void onItemSelected() {
            tv_situation_name.setBackgroundResource(R.drawable.shape_dark_sideline_small_corners_white_bg_touch);
        }

        @Override
        public void onItemFinish() {
            tv_situation_name.setBackgroundResource(R.drawable.selector_dark_sideline_small_corners_white_bg);
        }
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Removes the item and reinserts it at the target index, so moving position 0 to 2 in [A,
        // B, C] gives [B, C, A]. notifyItemMoved animates the move without rebinding the whole
        // list.
        IncomeSituation item = items.get(fromPosition);
        items.remove(fromPosition);
        items.add(toPosition, item);
        notifyItemMoved(fromPosition, toPosition);
    }

    class AddItemViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout layout_item;

        public AddItemViewHolder(View itemView) {
            super(itemView);
            layout_item = (RelativeLayout)itemView.findViewById(R.id.layout_item);
        }
    }

    public void setOnItemClickListener(EditBusinessSituationTypeAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Callbacks for clicks on an item name, its delete icon and the add tile. Each one is skipped
     * while no listener is set.
     */
    public interface OnItemClickListener {
        void onClickItem(IncomeSituation item);
        void onClickItemDelete(IncomeSituation item);
        void onClickItemAdd();
    }

    /**
     * Returns the held list itself, in its current dragged order.
     */
    public List<IncomeSituation> getItems() {
        return items;
    }

}
