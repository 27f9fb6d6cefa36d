/*
 * Lists time options in a popup and shows each raw value through LaunchTimeUtil.getTimeShowString.
 * The option equal to the selected value, ignoring case, is coloured cpx_B1, and the rest are
 * coloured cpx_D2.
 */
package com.peldadex.manager.ui.home.launch.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.ui.home.launch.LaunchTimeUtil;
import com.peldadex.manager.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 时间选择布局的适配器
 */
public class TimeListPopupWindowAdapter extends ArrayAdapter<String> {
    private List<String> timeList = new ArrayList<String>();
    private String select = "";

    public TimeListPopupWindowAdapter(Context context, List<String> objects, String select) {
        super(context, R.layout.view_item_list_popupwindow_adapter, objects);
        this.select = select;
        // The same list given to ArrayAdapter is kept, so getView reads the raw value at the
        // position ArrayAdapter is drawing.
        this.timeList = objects;
    }

    public void setSelect(String select) {
        // Null or empty becomes "", which matches no non-empty time; the list is not refreshed
        // here, so rows on screen change only when they are next drawn.
        if (TextUtils.isEmpty(select)) {
            this.select = "";
        } else {
            this.select = select;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ArrayAdapter inflates the row from the layout, so the layout's root must be a TextView
        // for this cast to work.
        TextView view = (TextView) super.getView(position, convertView, parent);
        String time = timeList.get(position);
        view.setText(LaunchTimeUtil.getTimeShowString(time));
        if (select.equalsIgnoreCase(time)) {
            view.setTextColor(ResourceUtils.getColor(R.color.cpx_B1));
        } else {
            view.setTextColor(ResourceUtils.getColor(R.color.cpx_D2));
        }
        return view;
    }
}
