/*
 * Fills grid cells with article categories, each drawn as a checkbox labelled with the category
 * name, whose checked state follows the category's chosen flag.
 */
package com.peldadex.manager.ui.home.suppliers.adapter;

import android.content.Context;
import android.widget.CheckBox;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.launched.ArticleCategory;
import com.peldadex.manager.ui.comm.adapter.CpxAdapterViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;

public class ArticleTypeGridAdapter extends CpxAdapterViewAdapter<ArticleCategory> {

    public ArticleTypeGridAdapter(Context context){
        this(context, R.layout.view_item_supplier_filter_condition_adapter);
    }

    public ArticleTypeGridAdapter(Context context, int itemLayoutId){
        super(context, itemLayoutId);
    }

    @Override
    protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, ArticleCategory model) {
        final CheckBox cb = viewHolderHelper.getView(R.id.cb_condition);
        cb.setText(model.getName());
        // The check state is reset from the model on every bind, so a toggle survives rebinding
        // only if the model's chosen flag is updated too.
        cb.setChecked(model.isChose());
    }
}
