/*
 * Lists plain strings in a popup using ArrayAdapter's default TextView binding, and colors the
 * entry equal to the selected value, ignoring case, differently from the rest.
 */
package com.peldadex.manager.ui.home.launch.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.utils.ResourceUtils;

import java.util.List;

public class GeneralListPopupWindowAdapter extends ArrayAdapter<String> {

    private String select = "";

    public GeneralListPopupWindowAdapter(Context context, List<String> list, String s) {
        super(context, R.layout.view_item_list_popupwindow_adapter, list);
        setSelect(s);
    }

    /**
     * Null or empty becomes "", so getView can call equalsIgnoreCase without a null check; the
     * list is not refreshed here, so a change after display needs notifyDataSetChanged to show.
     */
    public void setSelect(String select) {
        if (TextUtils.isEmpty(select)) {
            this.select = "";
        } else {
            this.select = select;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because ArrayAdapter, given no field id, requires the item layout's root
        // to be a TextView.
        TextView textView = (TextView)super.getView(position, convertView, parent);
        if (select.equalsIgnoreCase(getItem(position))) {
            textView.setTextColor(ResourceUtils.getColor(R.color.cpx_B1));
        } else {
            textView.setTextColor(ResourceUtils.getColor(R.color.cpx_D2));
        }
        return textView;
    }
}
