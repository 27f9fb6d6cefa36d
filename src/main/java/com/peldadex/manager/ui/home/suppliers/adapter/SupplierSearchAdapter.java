/*
 * Binds suppliers to search-result rows that show the name and a contact line, drawn like the
 * supplier list but coloured with cpx_D0 and without letter headers.
 */
package com.peldadex.manager.ui.home.suppliers.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.supplier.Supplier;
import com.peldadex.manager.ui.comm.adapter.CpxAdapterViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;
import com.peldadex.manager.utils.ResourceUtils;

public class SupplierSearchAdapter extends CpxAdapterViewAdapter<Supplier> {

    public SupplierSearchAdapter(Context context, int itemLayoutId){
        super(context, itemLayoutId);
    }

    @Override
    protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, Supplier model) {
        viewHolderHelper.setText(R.id.tv_name, model.getName());

        String contactPrefix = ResourceUtils.getString(R.string.supplier_contact);
        String contact = model.getContact();
        SpannableString sp = null;
        // A non-empty contact colours only the prefix. An empty or null contact appends the
        // not_setting text and colours the whole line. With SPAN_EXCLUSIVE_INCLUSIVE, text
        // inserted at the span's end takes the same colour.
        if(!TextUtils.isEmpty(contact)){
            String contactLine = contactPrefix + contact;
            sp = new SpannableString(contactLine);
            sp.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.cpx_D0)), 0,
                    contactPrefix.length(),
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }else {
            String contactLine = contactPrefix + ResourceUtils.getString(R.string.not_setting);
            sp = new SpannableString(contactLine);
            sp.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.cpx_D0)), 0,
                    contactLine.length(),
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        // Passes the spanned text, so the colour reaches the view.
        viewHolderHelper.setText(R.id.tv_contact, sp);
    }
}
