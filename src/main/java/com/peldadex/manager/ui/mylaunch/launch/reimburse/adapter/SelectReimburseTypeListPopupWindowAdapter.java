/*
 * Popup list adapter that shows each OrderType's name and colours the row whose name equals the
 * current selection, ignoring case, with cpx_B1 and every other row with cpx_D2.
 */
package com.peldadex.manager.ui.mylaunch.launch.reimburse.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.launched.OrderType;
import com.peldadex.manager.ui.comm.adapter.CpxAdapterViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;
import com.peldadex.manager.utils.ResourceUtils;

public class SelectReimburseTypeListPopupWindowAdapter extends CpxAdapterViewAdapter<OrderType> {

    /**
     * Kept non-null so that equalsIgnoreCase in fillData can be called on it directly.
     */
    private String select = "";// 选中的
    
    public SelectReimburseTypeListPopupWindowAdapter(Context context) {
        super(context,R.layout.view_item_select_reimburse_type_list_popupwindow_adapter);
    }

    /**
     * Null and empty both become "", which no non-empty type name matches; this method does not
     * redraw the rows.
     */
    public void setSelect(String select) {
        if(TextUtils.isEmpty(select)){
            this.select = "";
        }else{
            this.select = select;    
        }
    }

    @Override
    protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, OrderType model) {
        viewHolderHelper.setText(R.id.tv_type_name, model.getTypeName());
        // A null type name never matches and gets the normal colour.
        if (select.equalsIgnoreCase(model.getTypeName())) {
            viewHolderHelper.setTextColor(R.id.tv_type_name, ResourceUtils.getColor(R.color.cpx_B1));
        } else {
            viewHolderHelper.setTextColor(R.id.tv_type_name, ResourceUtils.getColor(R.color.cpx_D2));
        }
    }
}
