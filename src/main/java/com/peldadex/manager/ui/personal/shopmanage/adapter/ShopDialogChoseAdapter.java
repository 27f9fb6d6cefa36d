/*
 * Lists Shop objects in an ArrayAdapter using the row layout passed to the constructor. setDatas
 * replaces the whole contents. getView reuses row views through a ViewHolder kept in the view's
 * tag, and redraws the name and the chosen mark from each Shop every time.
 */
package com.peldadex.manager.ui.personal.shopmanage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.utils.ViewUtils;

import java.util.List;

/**
 * 门店单选对话框（ShopChoseDialogFragment）的列表：每行显示门店名，已选门店显示对勾。
 */
public class ShopDialogChoseAdapter extends ArrayAdapter<Shop> {

    private Context mContext;
    private int mLayoutId;

    public ShopDialogChoseAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
        this.mContext = context;
        // The same id is handed to super, but getView below does its own inflating and binding.
        this.mLayoutId = textViewResourceId;
    }

    public void setDatas(List<Shop> shops) {
        // Both clear and addAll notify the list under ArrayAdapter's default notify-on-change
        // setting; a null list leaves the adapter empty.
        clear();
        if (shops != null) {
            addAll(shops);
        }
    }

    private class ViewHolder {
        TextView nameTv;
        ImageView singleChoseIv;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mLayoutId, null);
            viewHolder = new ViewHolder();
            viewHolder.nameTv = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.singleChoseIv = (ImageView) convertView.findViewById(R.id.iv_selected);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row always carries the holder set when it was first inflated.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The mark is recomputed from isChose on every bind, so a recycled row never keeps another
        // shop's mark.
        Shop shop = getItem(position);
        viewHolder.nameTv.setText(shop.getName());
        // 只有选中的门店显示对勾
        ViewUtils.setInvisible(viewHolder.singleChoseIv, !shop.isChose());
        return convertView;
    }
}
