/*
 * Payment-channel list adapter built on ArrayAdapter. setDatas replaces the items. getView
 * inflates a row once, stores its checkbox, name and icon views in a ViewHolder kept as the row's
 * tag, and fills them from the channel at that position. The name and selection state are written
 * only when the chose type is 0, and the icon is set only for a positive resource id.
 */
package com.peldadex.manager.ui.pay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.pay.PayChannel;
import com.peldadex.manager.utils.ViewUtils;

import java.util.List;

/**
 * 支付渠道选择列表Adapter
 *
 * @类名 PayChannelChoseAdapter
 */
public class PayChannelChoseAdapter extends ArrayAdapter<PayChannel> {

    private Context mContext;

    private int mLayoutId;

    /**
     * Nothing in this class changes this value, so the name and selection branch in getView runs
     * for every row.
     */
    private int mChoseType = 0;

    @SuppressWarnings("unused")
    private List<PayChannel> payChannels;

    public PayChannelChoseAdapter(Context context, int resource) {
        super(context, resource);
        this.mContext = context;
        this.mLayoutId = resource;
    }

    public PayChannelChoseAdapter(Context context) {
        this(context, R.layout.view_item_chose_paychannel_adapter);
    }

    /**
     * The list is cleared before the null check, so passing null leaves the adapter empty rather
     * than keeping the old channels.
     */
    public void setDatas(List<PayChannel> orderList) {
        clear();
        if (orderList != null) {
            addAll(orderList);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        if (convertView == null) {
            // Inflating with a null parent means the layout root's own layout params are not
            // resolved against the list.
            convertView = LayoutInflater.from(mContext).inflate(mLayoutId, null);
            viewHolder = new ViewHolder();
            viewHolder.cb_select = (CheckBox) convertView.findViewById(R.id.cb_select);
            viewHolder.tv_channel_name = (TextView) convertView.findViewById(R.id.tv_channel_name);
            viewHolder.iv_channel_icon = (ImageView) convertView.findViewById(R.id.iv_channel_icon);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        PayChannel channel = getItem(position);
        if (mChoseType == 0) {
            viewHolder.tv_channel_name.setText(channel.getName());
            // This sets the view's selected state, not the CheckBox checked state.
            viewHolder.cb_select.setSelected(channel.isSelected());
        }
        int channelIconResId = channel.getIconRes();
        // An id of 0 or less means no icon, and the view is passed to ViewUtils.invisibleView.
        // Otherwise the image is set and made visible again, which matters when a reused row had
        // hidden it.
        if (channelIconResId > 0) {
            viewHolder.iv_channel_icon.setImageResource(channelIconResId);
            viewHolder.iv_channel_icon.setVisibility(View.VISIBLE);
        } else {
            ViewUtils.invisibleView(viewHolder.iv_channel_icon);
        }
        return convertView;
    }


    private class ViewHolder {
        CheckBox cb_select;
        TextView tv_channel_name;
        ImageView iv_channel_icon;
    }

}
