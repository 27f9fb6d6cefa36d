/*
 * List adapter over the stores from StoreManager. Each row shows a store's name and address, and
 * tapping a row opens the store detail screen with that store's id. The field holds the list
 * reference that getStores returned when the adapter was created.
 */
package com.peldadex.manager.ui.account.user;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.Store;
import com.peldadex.manager.ui.home.store.StoreManager;
import com.peldadex.manager.ui.home.store.activity.StoreInfoActivity;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.DebugLog;

import java.util.List;

public class UserInfoAdapter extends BaseAdapter {

    /**
     * Field initializers run before the constructor body, so the debug log in the constructor
     * already sees this list.
     */
    private List<Store> stores = StoreManager.getInstance().getStores();
    private Activity mActivity;

    public UserInfoAdapter(Activity activity) {
        DebugLog.d("TTT", "stores " + stores);
        this.mActivity = activity;
    }

    @Override
    public int getCount() {
        // A null or empty list gives 0 rows, so getView is never asked for a position in that
        // case.
        return stores != null && stores.size() > 0 ? stores.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so callers can't fetch a Store through the adapter;
        // getItemId just returns the position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is never reused.
        View view = View.inflate(mActivity, R.layout.view_custom_relativelayout,
                null);
        TextView tv_store_name = (TextView) view
                .findViewById(R.id.tv_store_name);

        TextView tv_store_address = (TextView) view
                .findViewById(R.id.tv_store_address);

        // Declared final so the click listener below can capture the store for this row.
        final Store store = stores.get(position);

        // When the store is null the two text views keep their layout defaults.
        if (store != null) {
            tv_store_name.setText(store.getName());
            tv_store_address.setText(store.getAddress());
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("store_id", store.getId());
                AppUtils.startActivity(mActivity, StoreInfoActivity.class, bundle);
                // Replaces the default transition for the screen just started; it has to come
                // right after the start call.
                mActivity.overridePendingTransition(R.anim.right_enter, R.anim.scale_small_out);
            }
        });
        return view;
    }
}
