/*
 * Shows one article row in a selectable search list. setInfo fills the section letter, name and
 * optional specification from an ArticleEntity. A status icon follows a selection flag held in
 * isSelect: setSelectStatus(boolean) stores the flag and redraws the icon, while setInfo and
 * setItemExclude(false) redraw it from the flag already stored. The caller decides whether the
 * section header shows and whether the row is excluded.
 */
package com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.storage.db.entity.ArticleEntity;
import com.peldadex.manager.utils.ResourceUtils;

public class AddInventoryArticleSearchItemView extends LinearLayout {
    private TextView tv_section;
    private TextView tv_article_name;
    private TextView tv_article_specification;
    private ImageView iv_article_status;
    private ArticleEntity info;
    /**
     * Kept across setInfo calls, so a reused row keeps its earlier selection until
     * setSelectStatus(boolean) is called. It starts false, so a new row shows the unselect icon.
     */
    private boolean isSelect = false;

    /**
     * The two shorter constructors chain here with null attributes and style 0, so initView runs
     * once per instance.
     */
    public AddInventoryArticleSearchItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public AddInventoryArticleSearchItemView(Context context) {
        this(context, null);
    }

    public AddInventoryArticleSearchItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(Context context) {
        // Inflates the shared search-item layout into this view itself, so the child lookups below
        // must come after this call.
        inflate(context, R.layout.view_layout_select_add_article_search_item, this);

        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(ResourceUtils.getColor(R.color.cpx_W1));
        tv_section = (TextView) findViewById(R.id.tv_section);
        tv_article_name = (TextView) findViewById(R.id.tv_article_name);
        tv_article_specification = (TextView) findViewById(R.id.tv_article_specification);
        iv_article_status = (ImageView) findViewById(R.id.iv_article_status);
    }

    public void setSectionShow(boolean show) {
        if (show) {
            tv_section.setVisibility(View.VISIBLE);
        } else {
            tv_section.setVisibility(View.GONE);
        }
    }

    /**
     * A null entity is ignored, leaving the previous text, visibility and stored info unchanged.
     */
    public void setInfo(ArticleEntity info) {
        if (info != null) {
            this.info = info;

            tv_section.setText(info.getInitial());
            tv_article_name.setText(info.getName());

            String specification = info.getSpecification();
            // An empty or null specification hides its line with GONE so no blank gap remains.
            // Otherwise the line is made visible again, which matters when the row was hidden for
            // an earlier item.
            if (TextUtils.isEmpty(specification)) {
                tv_article_specification.setVisibility(View.GONE);
            } else {
                tv_article_specification.setVisibility(View.VISIBLE);
                tv_article_specification.setText(specification);
            }
            setSelectStatus();
        }
    }

    public void setSelectStatus(boolean isSelect) {
        this.isSelect = isSelect;
        setSelectStatus();
    }

    /**
     * item排除
     * @param isExclude:是否要排除
     */
    public void setItemExclude(boolean isExclude) {
        // Exclusion only changes the background color. Passing false redraws the select icon from
        // isSelect and restores the default background.
        if (isExclude) {
            setBackgroundColor(ResourceUtils.getColor(R.color.cpx_L1));
        } else {
            setBackgroundColor(ResourceUtils.getColor(R.color.cpx_W1));
            setSelectStatus();
        }
    }

    /**
     * Picks the icon from isSelect alone and does not touch the background, so an excluded row
     * keeps its exclusion color.
     */
    private void setSelectStatus() {
        if (isSelect) {
            iv_article_status.setImageResource(R.mipmap.common_article_list_article_status_select);
        } else {
            iv_article_status.setImageResource(R.mipmap.common_article_list_article_status_unselect);
        }
    }
}
