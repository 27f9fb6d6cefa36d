/*
 * Binds article categories to list rows and shows, beside each category name, either the supplier
 * chosen for it or a prompt when none is chosen. The chosen suppliers come from a map keyed by
 * category id, set through setChoseSupplierMap. fillData reads that map through getSupplier every
 * time a row is bound.
 */
package com.peldadex.manager.ui.home.suppliers.adapter;

import android.content.Context;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.launched.ArticleCategory;
import com.peldadex.manager.bean.supplier.Supplier;
import com.peldadex.manager.ui.comm.adapter.CpxAdapterViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;
import com.peldadex.manager.utils.ResourceUtils;

import java.util.HashMap;

public class ArticleSupplierAdapter extends CpxAdapterViewAdapter<ArticleCategory> {

    /**
     * Maps category id to chosen supplier. It may be null, and then every row shows the prompt.
     */
    private HashMap<String, Supplier> mChoseSupplierMap;

    public ArticleSupplierAdapter(Context context){
        this(context, R.layout.view_item_article_supplier_adapter);
    }

    /**
     * Only stores the reference. Rows show the new choices the next time they are bound.
     */
    public void setChoseSupplierMap(HashMap<String, Supplier> choseSupplierMap){
        this.mChoseSupplierMap = choseSupplierMap;
    }

    public ArticleSupplierAdapter(Context context, int itemLayoutId){
        super(context, itemLayoutId);
    }

    @Override
    protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, ArticleCategory model) {
        viewHolderHelper.setText(R.id.tv_article_name, model.getName());
        final TextView tvSupplierName = viewHolderHelper.getTextView(R.id.tv_supplier_name);
        Supplier supplier = getSupplier(model.getId());
        // Both branches set colour and text, so a recycled row never keeps the previous row's
        // colour or supplier.
        if(supplier == null){
            tvSupplierName.setTextColor(ResourceUtils.getColor(R.color.cpx_D2));
            tvSupplierName.setText(R.string.chose);
        }else{
            tvSupplierName.setTextColor(ResourceUtils.getColor(R.color.cpx_B1));
            tvSupplierName.setText(supplier.getName());
        }
    }

    public Supplier getSupplier(String id){
        return mChoseSupplierMap == null ? null : mChoseSupplierMap.get(id);
    }

}
