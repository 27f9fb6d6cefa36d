/*
 * Fills grid cells with departments and shows only each department's name. The item layout
 * defaults to the supplier department grid layout, and the two-argument constructor can replace
 * it.
 */
package com.peldadex.manager.ui.home.suppliers.adapter;

import android.content.Context;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.shop.Department;
import com.peldadex.manager.ui.comm.adapter.CpxAdapterViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;

public class DepartmentGridAdapter extends CpxAdapterViewAdapter<Department> {

    public DepartmentGridAdapter(Context context){
        this(context, R.layout.view_item_supplier_department_grid_adapter);
    }

    public DepartmentGridAdapter(Context context, int itemLayoutId){
        super(context, itemLayoutId);
    }

    @Override
    protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, Department model) {
        viewHolderHelper.setText(R.id.tv_name, model.getName());
    }
}
