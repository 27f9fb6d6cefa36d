/*
 * A vertical list row for search results that shows a section header, an article's name and its
 * optional specification, plus an icon that marks selection. setInfo writes the entity's initial
 * into the header, but only setSectionShow decides whether the header is visible. The caller
 * therefore controls which rows display a header. Selection works as in the other row view: a
 * stored flag is applied by the private setSelectStatus, both after binding and whenever the flag
 * changes.
 */
package com.peldadex.manager.ui.mylaunch.launch.purchase.commonarticlelist.view;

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

public class CommonArticleListSearchEditItemView extends LinearLayout {

    private TextView tv_section, tv_article_name, tv_article_specification;

    private ImageView iv_article_status;

    private ArticleEntity info;

    private boolean isSelect = false;

    public CommonArticleListSearchEditItemView(Context context) {
        this(context, null);
    }

    public CommonArticleListSearchEditItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonArticleListSearchEditItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_layout_common_article_list_search_edit_item, this);
        // Set in code after inflating so that the header, the content and the icon stack top to
        // bottom inside this LinearLayout.
        setOrientation(VERTICAL);
        setBackgroundColor(ResourceUtils.getColor(R.color.cpx_W1));
        tv_section = (TextView) findViewById(R.id.tv_section);
        tv_article_name = (TextView) findViewById(R.id.tv_article_name);
        tv_article_specification = (TextView) findViewById(R.id.tv_article_specification);
        iv_article_status = (ImageView) findViewById(R.id.iv_article_status);
    }

    /**
     * GONE rather than INVISIBLE, so a hidden header leaves no empty gap above the row content.
     */
    public void setSectionShow(boolean isShow) {
        if (isShow) {
            tv_section.setVisibility(VISIBLE);
        } else {
            tv_section.setVisibility(GONE);
        }
    }

    public void setInfo(ArticleEntity info) {
        // A null entity is ignored, and the header text, name and icon stay as they were.
        if (info != null) {
            this.info = info;
            tv_section.setText(info.getInitial());
            tv_article_name.setText(info.getName());
            String specification = info.getSpecification();
            // An empty or null specification hides its view, so no blank line is left under the
            // name.
            if (TextUtils.isEmpty(specification)) {
                tv_article_specification.setVisibility(View.GONE);
            } else {
                tv_article_specification.setVisibility(View.VISIBLE);
                tv_article_specification.setText(specification);
            }

            // Reapplies the current flag, so a row that is bound to new data keeps the selection
            // state last set on it.
            setSelectStatus();
        }
    }

    public void setSelectStatus(boolean selectStatus) {
        this.isSelect = selectStatus;
        setSelectStatus();
    }

    /**
     * The icon is the only visual difference between the two states.
     */
    private void setSelectStatus() {
        if (isSelect) {
            iv_article_status.setImageResource(R.mipmap.common_article_list_article_status_select);
        } else {
            iv_article_status.setImageResource(R.mipmap.common_article_list_article_status_unselect);
        }
    }

}
