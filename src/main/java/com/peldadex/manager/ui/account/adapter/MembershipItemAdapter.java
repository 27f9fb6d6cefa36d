/*
 * Binds each Member to a card row in a RecyclerView. fillData picks the card background from the
 * member's status. It then writes the name and countdown directly, and formats the shop, person
 * and expiry through string resources.
 */
package com.peldadex.manager.ui.account.adapter;

import android.support.v7.widget.RecyclerView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.account.Member;
import com.peldadex.manager.ui.comm.adapter.CpxRecyclerViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;
import com.peldadex.manager.utils.StringUtils;

public class MembershipItemAdapter extends CpxRecyclerViewAdapter<Member> {

    public MembershipItemAdapter(RecyclerView recyclerView) {
        // Uses the default membership card layout; the second constructor takes another layout
        // that has the same view ids.
        this(recyclerView, R.layout.view_item_member_ship_adapter);
    }

    public MembershipItemAdapter(RecyclerView recyclerView, int itemLayoutId) {
        super(recyclerView, itemLayoutId);
    }

    @Override
    protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, Member model) {
        // Statuses 1 and 3 share the member_try_bg background. Every other value, including ones
        // not listed, gets member_open_bg.
        switch (model.getStatus()) {
            case 1:
            case 3:
                viewHolderHelper.setBackgroundRes(R.id.rl_content, R.mipmap.member_try_bg);
                break;
            default:
                viewHolderHelper.setBackgroundRes(R.id.rl_content, R.mipmap.member_open_bg);
                break;
        }
        viewHolderHelper.setText(R.id.tv_type_name, model.getName());
        viewHolderHelper.setText(R.id.tv_countdown_time, model.getCountdownTime());
        // getShopModel() is dereferenced here, so each Member bound to this adapter must carry a
        // shop model.
        viewHolderHelper.setText(R.id.tv_shop_name, StringUtils.formatString(R.string.open_member_shop, model.getShopModel().getName()));
        viewHolderHelper.setText(R.id.tv_person, StringUtils.formatString(R.string.open_member_person, model.getPerson()));
        viewHolderHelper.setText(R.id.tv_expire_time, StringUtils.formatString(R.string.member_expire_time, model.getExpireTime()));
    }

}
