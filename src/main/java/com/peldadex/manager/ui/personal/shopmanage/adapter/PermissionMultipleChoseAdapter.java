/*
 * Binds Permission rows with name, description and an optional checkbox for multi-select lists.
 * Callers fill it through setDatas and set the checkbox mode and a filter map through config;
 * getView reads both on every bind. Permissions whose id is in the filter map get a disabled
 * checkbox and the rest an enabled one. In both cases the checked state comes from the
 * permission's own chosen flag.
 */
package com.peldadex.manager.ui.personal.shopmanage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.shop.Permission;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.ViewUtils;

import java.util.HashMap;
import java.util.List;

public class PermissionMultipleChoseAdapter extends ArrayAdapter<Permission> {

    private Context mContext;
    private int mLayoutId;
    private List<Permission> mPermissions;
    /**
     * A value of 0 hides the checkbox; any other value shows it.
     */
    private int mChoseType = 0;
    /**
     * Keys are permission ids as strings; only their presence is checked, and the Boolean values
     * are not read here.
     */
    private HashMap<String, Boolean> mFilterMap;

    public PermissionMultipleChoseAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
        mContext = context;
        mLayoutId = textViewResourceId;
    }

    /**
     * Clears first so repeated calls replace the rows rather than append to them; a null list
     * leaves it empty.
     */
    public void setDatas(List<Permission> permissions) {
        clear();
        if (permissions != null) {
            addAll(permissions);
        }
    }

    public void config(int choseType, HashMap<String, Boolean> filterMap) {
        mChoseType = choseType;
        mFilterMap = filterMap;
    }

    private class ViewHolder {

        CheckBox choseCb;
        TextView nameTv;
        TextView descTv;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mLayoutId, null);
            viewHolder = new ViewHolder();
            viewHolder.choseCb = (CheckBox) convertView.findViewById(R.id.cb_select_permission);
            viewHolder.nameTv = (TextView) convertView.findViewById(R.id.tv_permission_name);
            viewHolder.descTv = (TextView) convertView.findViewById(R.id.tv_permission_desc);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final Permission permission = getItem(position);
        if (mChoseType == 0) {
            ViewUtils.hideView(viewHolder.choseCb);
        } else {
            ViewUtils.showView(viewHolder.choseCb);
            // The id is turned into a string by concatenating "", so 12 becomes "12" to match the
            // map's String keys.
            if (CommonUtils
                    .isContains(mFilterMap, permission.getId() + "")) {
                viewHolder.choseCb.setEnabled(false);
                viewHolder.choseCb.setChecked(permission.isChose());
            } else {
                viewHolder.choseCb.setEnabled(true);
                viewHolder.choseCb.setChecked(permission.isChose());
            }
        }
        viewHolder.nameTv.setText(permission.getName());
        viewHolder.descTv.setText(permission.getDesc());
        return convertView;
    }

}
