/*
 * Binds each launch module to a list row: its name, its description, an icon and a switch image
 * that reflects its status. The icon is loaded from a URL, or chosen from built-in images by
 * module type. Every row's switch shares this adapter as its click listener and carries its module
 * as the view tag. That lets onClick recover the tapped module and forward it to the registered
 * OnSettingButtonClickListener.
 */
package com.peldadex.manager.ui.mylaunch.manage.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.launched.LaunchManageModule;
import com.peldadex.manager.external.imageloader.UILImageLoader;
import com.peldadex.manager.ui.comm.adapter.CpxRecyclerViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;
import com.peldadex.manager.ui.mylaunch.ApproveTypeResourceUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 功能模块管理列表页适配器
 */
public class LaunchModuleManageListAdapter extends CpxRecyclerViewAdapter<LaunchManageModule>
        implements
        View.OnClickListener {

    /** 图片加载配置 */
    private final DisplayImageOptions mImageOptions = UILImageLoader.getInstance().getDisplayImageOptions(
            R.mipmap.approve_type_icon_loading,
            R.mipmap.approve_type_icon_loading,
            R.mipmap.approve_type_icon_loading);

    private OnSettingButtonClickListener listener;

    public LaunchModuleManageListAdapter(RecyclerView mRecyclerView, int mLayoutId) {
        super(mRecyclerView, mLayoutId);
    }

    public LaunchModuleManageListAdapter(RecyclerView mRecyclerView) {
        // Default row layout, used by the activity.
        this(mRecyclerView, R.layout.view_item_launch_module_manage_adapter);
    }

    @Override
    protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, LaunchManageModule data) {
        viewHolderHelper.setText(R.id.tv_module_name, data.getTypeName());
        viewHolderHelper.setText(R.id.tv_module_desc, data.getDescribe());
        viewHolderHelper.setImageResource(R.id.iv_setting_button, getStatusImageRes(data.getStatus()));

        String icon = data.getIcon();
        // Modules without an icon URL (null or empty) fall back to a local image looked up from
        // the module type.
        if (TextUtils.isEmpty(icon)) {
            viewHolderHelper.setImageResource(R.id.iv_module_image,
                    ApproveTypeResourceUtils.getMyLaunchPageTypeImageById(data.getType()));
        }
        else {
            UILImageLoader.getInstance().displayImage(icon, viewHolderHelper.getImageView(R.id.iv_module_image),
                    mImageOptions);
        }

        ImageView settingButton = viewHolderHelper.getImageView(R.id.iv_setting_button);
        // Rebinding overwrites the tag, so a recycled row reports the module it shows now rather
        // than the one it showed before.
        settingButton.setTag(data);
        settingButton.setOnClickListener(this);
    }

    private int getStatusImageRes(int status) {
        // Only status 0 draws the switch off; any other value, such as 1, draws it on.
        return status == 0 ? R.drawable.shape_switch_off : R.drawable.shape_switch_on;
    }

    public void setOnSettingButtonClickListener(OnSettingButtonClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Views without a module tag are ignored, and when no listener is set the tap is dropped.
        LaunchManageModule data = (LaunchManageModule) v.getTag();
        if (data == null) {
            return;
        }
        if (listener != null) {
            listener.onClick(data);
        }
    }

    public interface OnSettingButtonClickListener {
        public void onClick(LaunchManageModule data);
    }

}
