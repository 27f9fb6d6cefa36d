/*
 * Backs a swipeable list of saved inventory drafts: each row shows the inventory type name, place,
 * draft time and creation time, and swiping a row reveals a delete button. The host hands the list
 * in through setDatas, generateView inflates each row and fillValues binds it. Taps on the delete
 * button or on the row surface go to the single OnOperaListener the host sets, and each tap passes
 * the row index.
 */
package com.peldadex.manager.ui.mylaunch.launch.inventory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.launched.InventoryDraft;
import com.peldadex.manager.bean.launched.InventoryPosition;
import com.peldadex.manager.bean.launched.InventoryTime;
import com.peldadex.manager.ui.mylaunch.ApproveTypeResourceUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.widget.swipe.SwipeLayout;
import com.peldadex.manager.widget.swipe.adapter.BaseSwipeAdapter;

import java.util.List;

public class InventoryDraftAdapter extends BaseSwipeAdapter {

    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Kept by reference, not copied. It stays null until setDatas gets a non-null list, and
     * getCount treats null as zero rows.
     */
    private List<InventoryDraft> mDatas;

    private OnOperaListener operaListener;

    public InventoryDraftAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * A non-null list replaces the current one. Null empties the current list in place instead of
     * dropping it. Either way the view is refreshed.
     */
    public void setDatas(List<InventoryDraft> datas) {
        if (datas != null) {
            mDatas = datas;
        } else {
            if (mDatas != null) {
                mDatas.clear();
            }
        }
        notifyDataSetChanged();
    }

    public void setOperaListener(OnOperaListener operaListener) {
        this.operaListener = operaListener;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe_inventory;
    }

    @Override
    public View generateView(int position, ViewGroup parent) {
        return mInflater.inflate(R.layout.view_item_inventory_draft, null);
    }

    @Override
    public void fillValues(final int position, View convertView) {
        final InventoryDraft data = mDatas.get(position);
        final SwipeLayout swipeLayout = (SwipeLayout) convertView.findViewById(getSwipeLayoutResourceId(position));
        TextView tv_inventory_name = (TextView) convertView.findViewById(R.id.tv_inventory_name);
        TextView tv_create_time = (TextView) convertView.findViewById(R.id.tv_create_time);
        TextView tv_inventory_time = (TextView) convertView.findViewById(R.id.tv_inventory_time);
        TextView tv_inventory_position = (TextView) convertView.findViewById(R.id.tv_inventory_position);
        Button btn_delete = (Button) convertView.findViewById(R.id.btn_delete);

        InventoryPosition placeModel = data.getPlaceModel();
        InventoryTime dateModel = data.getDateModel();

        // With no place model, a fixed fallback type code is looked up so the name still resolves.
        // The place and time lines fall back to empty strings in the same way.
        String typeName = ApproveTypeResourceUtils.getInventoryTypeName(placeModel == null ? 11 : placeModel.getType());

        tv_inventory_name.setText(typeName);
        tv_inventory_position.setText(StringUtils.formatString(R.string.inventory_draft_position, placeModel == null ? "" : placeModel.getName()));
        tv_create_time.setText(data.getCreatedAt());
        tv_inventory_time.setText(StringUtils.formatString(R.string.inventory_draft_time, dateModel == null ? "" : dateModel.getTime()));
        // Both handlers capture the position given at bind time, so the listener receives the row
        // index as it was when this view was filled.
        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (operaListener != null) {
                    operaListener.onDeleteInventoryDraft(position);
                    // The row is closed after the listener runs, so the view does not stay swiped
                    // open. With no listener set, the tap does nothing and the row stays open.
                    swipeLayout.close();
                }
            }
        });
        swipeLayout.getSurfaceView().setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if (operaListener != null) {
                    operaListener.onClickInventoryDraft(position);
                }
            }
        });
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public interface OnOperaListener {

        void onDeleteInventoryDraft(int position);

        void onClickInventoryDraft(int position);

    }

}
