/*
 * Binds CenterModule items into RecyclerView rows through the CpxRecyclerViewAdapter base, which
 * calls fillData for each row with a view helper. Each row shows the module's name, title, tags
 * and icon. It then shows either an operation button or a checkbox, depending on the module's vat
 * value. The button and the checkbox are registered with the helper as clickable children.
 */
package com.peldadex.manager.ui.home.modulecenter.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.module.CenterModule;
import com.peldadex.manager.external.imageloader.UILImageLoader;
import com.peldadex.manager.ui.comm.adapter.CpxRecyclerViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;
import com.peldadex.manager.utils.ViewUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 模块列表适配器
 */
public class ModuleAdapter extends CpxRecyclerViewAdapter<CenterModule> {

    // 显示图片的设置
    private DisplayImageOptions mImageOptions;


    /**
     * Inflates rows from the default module layout, then builds the image options used in
     * fillData, with the default module icon for all three slots.
     */
    public ModuleAdapter(RecyclerView rv){
        this(rv,R.layout.view_item_center_module);

        // 初始化图片显示效果
        mImageOptions = UILImageLoader.getInstance().getDisplayImageOptions(
                R.mipmap.icon_default_module,
                R.mipmap.icon_default_module,
                R.mipmap.icon_default_module);

    }

    public ModuleAdapter(RecyclerView rv, int id) {
        super(rv, id);
    }

    @Override
    protected void setItemChildListener(CpxViewHolderHelper helper) {
        super.setItemChildListener(helper);
        helper.setOnItemChildClickListener(R.id.btn_opera);
        helper.setOnItemChildClickListener(R.id.cb);
    }

    @Override
    protected void fillData(CpxViewHolderHelper helper, int position, CenterModule model) {
        // 模块名称
        helper.setText(R.id.tv_module_name, model.getName());
        // 模块标题
        helper.setText(R.id.tv_module_title, model.getTitle());

        final Button btn_opera = (Button) helper.getView(R.id.btn_opera);
        final CheckBox cb = (CheckBox) helper.getView(R.id.cb);
        // 标签
        helper.setText(R.id.tv_tag, model.getTagString());

        // 显示操作按钮
        final int type = model.getVat();
        // A vat of 1 shows the operation button, labelled and enabled by open status. Any other
        // value shows the checkbox, checked when the module's isShow is true.
        if (type == 1) {
            ViewUtils.showView(btn_opera);
            ViewUtils.hideView(cb);
            setOperaText(btn_opera, model);
        } else {
            // 隐藏操作按钮，显示选择框
            ViewUtils.hideView(btn_opera);
            ViewUtils.showView(cb);
            // Rows are recycled, so the hidden button is reset to enabled in case a status-4 row
            // had disabled it.
            btn_opera.setEnabled(true);
            cb.setChecked(model.isShow());
        }

        final ImageView iv = (ImageView) helper.getView(R.id.iv_icon);
        UILImageLoader.getInstance().displayImage(model.getImageUrl(),iv,mImageOptions);

    }


    private void setOperaText(Button btn_opera, CenterModule module) {
        btn_opera.setText(module.getOpenStatusName());
        // Statuses 1 to 3 enable the button and status 4 disables it. Any other status leaves the
        // enabled state as the recycled view had it.
        switch (module.getOpenStatus()) {
            case 1:
                btn_opera.setEnabled(true);
                break;
            case 2:
                btn_opera.setEnabled(true);
                break;
            case 3:
                btn_opera.setEnabled(true);
                break;
            case 4:
                btn_opera.setEnabled(false);
                break;
        }
    }


}
