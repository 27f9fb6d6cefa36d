/*
 * Shows each process notification in a RecyclerView list as one text view, rendering the
 * notification's info string through Html.fromHtml so markup in the server text appears as styling
 * rather than raw tags.
 */
package com.peldadex.manager.ui.personal.notify.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.launched.ProcessNotify;
import com.peldadex.manager.ui.comm.adapter.CpxRecyclerViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;

public class ProcessNotifyListAdapter extends CpxRecyclerViewAdapter<ProcessNotify> {
    public ProcessNotifyListAdapter(RecyclerView recyclerView, int itemLayoutId) {
        super(recyclerView, itemLayoutId);
    }

    /**
     * Default constructor using the notification item layout, which must contain
     * tv_process_notify_content for fillData to find it.
     */
    public ProcessNotifyListAdapter(RecyclerView recyclerView) {
        this(recyclerView, R.layout.view_item_process_notify_adapter);
    }

    @Override
    protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, ProcessNotify data) {
        TextView tv_process_notify_content = viewHolderHelper.getView(R.id.tv_process_notify_content);
        tv_process_notify_content.setText(Html.fromHtml(data.getInfo()));
    }
}
