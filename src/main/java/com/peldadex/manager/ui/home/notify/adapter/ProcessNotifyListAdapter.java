/*
 * Draws each process notification as one row whose text view shows the item's info string parsed
 * as HTML, so markup in that string shows as styled text.
 */
package com.peldadex.manager.ui.home.notify.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.ProcessNotify;
import com.peldadex.manager.ui.comm.adapter.CpxRecyclerViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;

public class ProcessNotifyListAdapter extends CpxRecyclerViewAdapter<ProcessNotify> {

    public ProcessNotifyListAdapter(RecyclerView recyclerView, int itemLayoutId) {
        super(recyclerView, itemLayoutId);
    }

    /**
     * Uses the default process-notify row layout; the two-argument constructor lets a caller pass
     * another layout with the same text view id.
     */
    public ProcessNotifyListAdapter(RecyclerView decoratedView){
        this(decoratedView, R.layout.view_item_process_notify_adapter);
    }

    @Override
    protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, ProcessNotify data) {
        TextView tv_process_notify_content = (TextView) viewHolderHelper.getView(R.id.tv_process_notify_content);
        // Html.fromHtml turns the tags in info into styled spans; a plain string is shown as it
        // is.
        tv_process_notify_content.setText(Html.fromHtml(data.getInfo()));
    }
}
