/*
 * Shows one option as a tile. init inflates the layout and looks up the frame, the name label and
 * the cover image. setOption stores a non-null option and shows its name. setCheckStatus switches
 * the background, text color and cover visibility to match the option's chosen flag.
 * OptionListView calls setCheckStatus again after it changes chosen flags, and reads the option
 * back through getT.
 */
package com.peldadex.manager.ui.personal.servicecenter.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.base.BaseOption;
import com.peldadex.manager.utils.ResourceUtils;

public class OptionChildView<T extends BaseOption> extends LinearLayout {

    private TextView tv_option_name;
    private T        option;
    private FrameLayout fl_content;
    private ImageView   iv_cover;

    public OptionChildView(Context context) {
        this(context, null);
    }

    public OptionChildView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public OptionChildView(Context context, @Nullable AttributeSet attrs,
                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.view_item_option_child, this);
        fl_content = (FrameLayout) findViewById(R.id.fl_content);
        tv_option_name = (TextView) findViewById(R.id.tv_option_name);
        iv_cover = (ImageView) findViewById(R.id.iv_cover);
    }

    /**
     * A null argument is ignored, so the previous option and its display stay as they were.
     */
    public void setOption(T child) {
        if (child != null) {
            this.option = child;
            tv_option_name.setText(option.getName());
            setCheckStatus();
        }
    }

    /**
     * Reads the stored option, so setOption must first have stored a non-null option; this method
     * only mirrors isChose and never changes it.
     */
    public void setCheckStatus() {

        if (option.isChose()) {
            //选中项的背景
            fl_content.setBackgroundResource(R.mipmap.article_manager_add_article_selected_category_bg);
            //选中项的文字颜色
            tv_option_name.setTextColor(ResourceUtils.getColor(R.color.cpx_B7));
            //显示选中项的蒙层和对勾
            iv_cover.setVisibility(View.VISIBLE);
        } else {
            //默认项的背景
            fl_content.setBackgroundResource(R.drawable.selector_options_normal_bg);
            //默认项的标题颜色
            tv_option_name.setTextColor(ResourceUtils.getColor(R.color.cpx_Z));
            //隐藏选中项的蒙层和对勾
            iv_cover.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the same object given to setOption, so a chosen flag set on it is seen by every
     * holder of that object.
     */
    public T getT() {
        return this.option;
    }
}
