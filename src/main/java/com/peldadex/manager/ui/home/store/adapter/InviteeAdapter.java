/*
 * Binds Invitor records to RecyclerView rows. Each row gets a sentence built from a format string,
 * the sender, the recipient and the store name. The reject and accept views are registered as
 * item-child click targets, so their taps go to the adapter's child-click handling. Type 2 records
 * name the "you" string as recipient and show the buttons only while status is 0. Type 3 records
 * name the invitee and always show the buttons.
 */
package com.peldadex.manager.ui.home.store.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.Invitor;
import com.peldadex.manager.ui.comm.adapter.CpxRecyclerViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ViewUtils;

public class InviteeAdapter extends CpxRecyclerViewAdapter<Invitor> {

    public InviteeAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.view_item_invitee_adapter);
    }

    public InviteeAdapter(RecyclerView recyclerView, int itemLayoutId) {
        super(recyclerView, itemLayoutId);
    }

    @Override
    protected void setItemChildListener(CpxViewHolderHelper viewHolderHelper) {
        super.setItemChildListener(viewHolderHelper);
        // Both buttons must be registered here so taps on them are reported for each row.
        viewHolderHelper.setOnItemChildClickListener(R.id.tv_reject);
        viewHolderHelper.setOnItemChildClickListener(R.id.tv_accept);
    }

    @Override
    protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, Invitor data) {

        int type = data.getType();
        int status = data.getStatus();

        RelativeLayout layout_opera = (RelativeLayout) viewHolderHelper.getView(R.id.layout_opera);
        TextView tv_accept = (TextView) viewHolderHelper.getView(R.id.tv_accept);
        TextView tv_reject = (TextView) viewHolderHelper.getView(R.id.tv_reject);
        TextView tv_invitee_info = (TextView) viewHolderHelper.getView(R.id.tv_invitee_info);
        TextView tv_invitee_subinfo = (TextView) viewHolderHelper.getView(R.id.tv_invitee_subinfo);
        // The defaults apply to any type other than 2 or 3: invite_title with an empty recipient,
        // and no buttons or sub-info. Starting hidden also clears state left over from a recycled
        // row.
        int strId = R.string.invite_title;
        String from = data.getUserName();
        String to = "";
        ViewUtils.hideView(layout_opera);
        ViewUtils.hideView(tv_invitee_subinfo);
        switch (type) {
            case 2:
                // The accept label is set on every type 2 bind because a reused row may still read
                // "agree" from a type 3 record.
                tv_accept.setText(R.string.accept);
                strId = R.string.invite_title;
                to = ResourceUtils.getString(R.string.you);
                if (status == 0) {// 待处理时显示操作按钮
                    ViewUtils.showView(layout_opera);
                    ViewUtils.hideView(tv_invitee_subinfo);
                } else if (status == 3) {
                    ViewUtils.hideView(layout_opera);

                    ViewUtils.showView(tv_invitee_subinfo);
                    tv_invitee_subinfo.setText(R.string.accept_check_wait);
                }
                break;
            case 3:
                tv_accept.setText(R.string.agree);
                ViewUtils.showView(layout_opera);
                ViewUtils.hideView(tv_invitee_subinfo);
                strId = R.string.invite_check_title;
                to = data.getName();
                break;
        }


        // The format arguments go in the order sender, recipient, store name. For example, type 3
        // fills invite_check_title with the user name, the invitee name and the store.
        tv_invitee_info.setText(StringUtils.formatString(strId, from, to, data.getStoreName()));
    }
}
