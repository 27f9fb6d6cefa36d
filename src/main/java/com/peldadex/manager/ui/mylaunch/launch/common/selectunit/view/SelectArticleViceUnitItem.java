/*
 * Row for the vice unit, whose name the user can type. It shows a check image and an edit box
 * prefilled from the unit. Key and type come from the stored unit, but getUnitName returns the
 * trimmed edit text. That is how the list view detects and reads a changed vice name.
 */
package com.peldadex.manager.ui.mylaunch.launch.common.selectunit.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.ArticleUnit;
import com.peldadex.manager.ui.mylaunch.launch.common.selectunit.iview.ISelectArticleUnitDialogFragmentItemView;

public class SelectArticleViceUnitItem extends LinearLayout implements ISelectArticleUnitDialogFragmentItemView {

    private ArticleUnit articleUnit;    //单位数据
    private ImageView iv_select_status; //选中状态
    /**
     * Holds the name the user sees and edits; the stored unit's name is not updated as the user
     * types.
     */
    private AppCompatEditText et_vice_unit_name; //辅单位名

    public SelectArticleViceUnitItem(Context context) {
        this(context, null);
    }

    public SelectArticleViceUnitItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectArticleViceUnitItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView(context);
    }

    private void initView(Context context) {
        this.setOrientation(HORIZONTAL);
        inflate(context, R.layout.view_item_select_article_vice_unit, this);
        et_vice_unit_name = (AppCompatEditText)this.findViewById(R.id.et_vice_unit_name);
        iv_select_status = (ImageView)this.findViewById(R.id.iv_select_status);

        // Drops focus after inflation so the field does not start out focused.
        et_vice_unit_name.clearFocus();
    }

    /**
     * 获取单位key
     * @return
     */
    @Override
    public String getUnitKey() {
        return articleUnit.getUnitKey();
    }

    @Override
    public String getUnitName() {
        // Trimmed, so spaces-only input counts as empty in the presenter's check.
        return et_vice_unit_name.getText().toString().trim();
    }

    @Override
    public int getUnitType() {
        return articleUnit.getUnitType();
    }

    /**
     * 设置单位数据
     * @param articleUnit
     */
    @Override
    public void setArticleUnit(ArticleUnit articleUnit) {
        this.articleUnit = articleUnit;
        String unitName = articleUnit.getUnitName();
        // An empty or null name leaves the box unchanged, so a unit with no vice name yet starts
        // with whatever the layout put there.
        if (!TextUtils.isEmpty(unitName)) {
            et_vice_unit_name.setText(unitName);
        }
    }

    /**
     * 设置选中状态
     * @param isSelsect
     */
    @Override
    public void setSelectStatus(boolean isSelsect) {
        // Same image toggle as the plain row; the list view calls it when rows are built and on
        // each selection change.
        if (isSelsect) {
            iv_select_status.setImageResource(R.mipmap.image_grad_checkbox_select);
        } else {
            iv_select_status.setImageResource(R.mipmap.image_grad_checkbox_normal);
        }
    }
}
