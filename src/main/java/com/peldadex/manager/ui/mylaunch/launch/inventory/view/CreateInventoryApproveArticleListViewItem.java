/*
 * One row of the inventory article list, showing an article's name, count, unit and an optional
 * specification line. CreateInventoryApproveArticleListView creates the rows and fills them
 * through setArticleInfo; tv_article_edit is looked up but not given any text here.
 */
package com.peldadex.manager.ui.mylaunch.launch.inventory.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.launched.LaunchArticleInfo;

public class CreateInventoryApproveArticleListViewItem extends LinearLayout {

    private TextView tv_article_name, tv_article_count, tv_article_unit, tv_article_edit, tv_article_specification;

    public CreateInventoryApproveArticleListViewItem(Context context) {
        this(context, null);
    }

    public CreateInventoryApproveArticleListViewItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CreateInventoryApproveArticleListViewItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_item_create_department_inventory_approve_article_list_item, this);
        // Orientation is set in code after inflating, so the inflated children stack vertically
        // whatever the layout file declares on its root.
        setOrientation(LinearLayout.VERTICAL);

        tv_article_name = (TextView) findViewById(R.id.tv_article_name);
        tv_article_count = (TextView) findViewById(R.id.tv_article_count);
        tv_article_unit = (TextView) findViewById(R.id.tv_article_unit);
        tv_article_edit = (TextView) findViewById(R.id.tv_article_edit);
        tv_article_specification = (TextView) findViewById(R.id.tv_article_specification);
    }

    public void setArticleInfo(LaunchArticleInfo articleInfo) {
        tv_article_name.setText(articleInfo.getName());
        // Concatenating with "" turns the count into a String; a null count shows as "null".
        tv_article_count.setText("" + articleInfo.getCount());
        tv_article_unit.setText(articleInfo.getUnitName());
        String specification = articleInfo.getSpecification();
        // A null or empty specification hides its field; each branch sets visibility explicitly,
        // so calling the method again switches it correctly.
        if (TextUtils.isEmpty(specification)) {
            tv_article_specification.setVisibility(View.GONE);
        } else {
            tv_article_specification.setVisibility(View.VISIBLE);
            tv_article_specification.setText(specification);
        }
    }
}
