/*
 * Shows one article row in a selectable search list. setInfo copies the section letter, name and
 * optional specification from an ArticleEntity. The selection icon reflects isSelect, which
 * changes only through setSelectStatus(boolean). Section visibility is set separately by the
 * caller through setSectionShow.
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

/**
 * 选单项
 */
public class SelectStoreTransferArticleSearchItemView extends LinearLayout {
    private TextView tv_section;
    private TextView tv_article_name;
    private TextView tv_article_specification;
    private ImageView iv_article_status;
    private ArticleEntity info;
    /**
     * Not reset by setInfo, so a reused row shows its earlier selection until the caller sets a
     * new one. Initially false.
     */
    private boolean isSelect = false;

    /**
     * Reached from both shorter constructors with null attributes and style 0.
     */
    public SelectStoreTransferArticleSearchItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public SelectStoreTransferArticleSearchItemView(Context context) {
        this(context, null);
    }

    public SelectStoreTransferArticleSearchItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(Context context) {
        // Inflates the shared search-item layout into this view, so the findViewById calls below
        // depend on it running first.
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
     * Does nothing for null; the earlier item and texts remain.
     */
    public void setInfo(ArticleEntity info) {
        if (info != null) {
            this.info = info;

            tv_section.setText(info.getInitial());
            tv_article_name.setText(info.getName());

            String specification = info.getSpecification();
            // Null or empty specification collapses its line. Non-empty text makes the line
            // visible again in case an earlier item had hidden it.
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
     * Only the icon changes; it is chosen from isSelect and reapplied on each setInfo.
     */
    private void setSelectStatus() {
        if (isSelect) {
            iv_article_status.setImageResource(R.mipmap.common_article_list_article_status_select);
        } else {
            iv_article_status.setImageResource(R.mipmap.common_article_list_article_status_unselect);
        }
    }
}
