/*
 * Row for an ordinary, non-vice unit. It inflates a layout with a check image, a name and a
 * description, fills the texts from the unit given to setArticleUnit, and swaps the check image on
 * setSelectStatus. The key, name and type getters read the stored unit, so setArticleUnit must run
 * before any of them.
 */
package com.peldadex.manager.ui.mylaunch.launch.common.selectunit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.ArticleUnit;
import com.peldadex.manager.ui.mylaunch.launch.common.selectunit.iview.ISelectArticleUnitDialogFragmentItemView;

public class SelectArticleUnitItem extends LinearLayout implements ISelectArticleUnitDialogFragmentItemView {

    /**
     * Set only by setArticleUnit; every getter below dereferences it.
     */
    private ArticleUnit articleUnit;    //单位数据
    private ImageView iv_select_status; //选择状态
    private TextView tv_unit_name;      //单位名称
    private TextView tv_unit_description; //单位描述

    public SelectArticleUnitItem(Context context) {
        this(context, null);
    }

    public SelectArticleUnitItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectArticleUnitItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // All constructors end here, so the child views exist before any setter runs.
        this.initView(context);
    }

    private void initView(Context context){
        this.setOrientation(HORIZONTAL);
        // Inflates into this layout itself, which is why findViewById on this finds the children.
        inflate(context, R.layout.view_item_select_article_unit ,this);
        iv_select_status = (ImageView)this.findViewById(R.id.iv_select_status);
        tv_unit_name = (TextView) this.findViewById(R.id.tv_unit_name);
        tv_unit_description = (TextView) this.findViewById(R.id.tv_unit_description);
    }

    /**
     * 设置单位数据
     * @param articleUnit
     */
    @Override
    public void setArticleUnit(ArticleUnit articleUnit) {
        this.articleUnit = articleUnit;
        tv_unit_name.setText(articleUnit.getUnitName());
        tv_unit_description.setText(articleUnit.getUnitDescription());
    }

    /**
     * 设置选中状态
     * @param isSelsect
     */
    @Override
    public void setSelectStatus(boolean isSelsect) {
        // Only the image changes; the row keeps no selected flag of its own, because the list view
        // holds the selected key.
        if (isSelsect) {
            iv_select_status.setImageResource(R.mipmap.image_grad_checkbox_select);
        } else {
            iv_select_status.setImageResource(R.mipmap.image_grad_checkbox_normal);
        }
    }

    @Override
    public String getUnitKey() {
        return articleUnit.getUnitKey();
    }

    @Override
    public String getUnitName() {
        // Unlike the vice row, the name here is the stored unit name, not user input.
        return articleUnit.getUnitName();
    }

    @Override
    public int getUnitType() {
        return articleUnit.getUnitType();
    }
}
