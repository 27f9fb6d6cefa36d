/*
 * Shows the article list of an in-store approval detail as a collapsible section with a total
 * amount header. A click on the header flips showDetailList, and setDetailList shows or hides the
 * rows, arrow and divider to match. The section starts collapsed. setArticles replaces every row
 * with a fresh InStoreApproveDetailArticleListViewItem built from each article and the current
 * order status.
 */
package com.peldadex.manager.ui.myapprove.commonview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.utils.StringUtils;

import java.util.List;

public class InStoreApproveDetailArticleListView extends LinearLayout {

    private LinearLayout ll_article_detail_list_show, ll_article_list_with_row_name, ll_artilec_list;
    private TextView tv_ll_article_detail_list_show_text, tv_article_list_type;
    private View line;
    private ImageView iv_ll_article_detail_list_show_img;
    /**
     * Defaults to false, so the list stays hidden until the header is first tapped.
     */
    private boolean showDetailList;
    private TextView tv_total_amount;
    /**
     * Copied into each row when the row is created. setOrderStatus must therefore come before
     * setArticles for the rows to receive it, and rows already built keep the old value.
     */
    private int orderStatus;

    public InStoreApproveDetailArticleListView(Context context) {
        this(context, null);
    }

    public InStoreApproveDetailArticleListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InStoreApproveDetailArticleListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_layout_in_store_approve_detail_article_list, this);
        ll_article_detail_list_show = (LinearLayout) findViewById(R.id.ll_article_detail_list_show);
        ll_article_list_with_row_name = (LinearLayout) findViewById(R.id.ll_article_list_with_row_name);
        tv_ll_article_detail_list_show_text = (TextView) findViewById(R.id.tv_ll_article_detail_list_show_text);
        tv_article_list_type = (TextView) findViewById(R.id.tv_article_list_type);
        line = findViewById(R.id.line);
        iv_ll_article_detail_list_show_img = (ImageView) findViewById(R.id.iv_ll_article_detail_list_show_img);
        ll_artilec_list = (LinearLayout) findViewById(R.id.ll_artilec_list);

        ll_article_detail_list_show.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showDetailList = !showDetailList;
                setDetailList();
            }
        });
        tv_total_amount = (TextView)findViewById(R.id.tv_total_amount);
        // Shows zero until setArticles supplies the real total.
        tv_total_amount.setText(StringUtils.formatString(R.string.in_store_total_amount, "0"));
        // Applies the initial collapsed state so the arrow icon and visibility match
        // showDetailList.
        setDetailList();
    }

    /**
     * Only the inner list with its row headings is toggled; the header and total stay visible.
     */
    private void setDetailList() {
        if (showDetailList) {
            ll_article_list_with_row_name.setVisibility(View.VISIBLE);
            iv_ll_article_detail_list_show_img.setImageResource(R.mipmap.expense_detail_list_arrow_up);
            line.setVisibility(View.VISIBLE);
        } else {
            ll_article_list_with_row_name.setVisibility(View.GONE);
            iv_ll_article_detail_list_show_img.setImageResource(R.mipmap.expense_detail_list_arrow_down);
            line.setVisibility(View.GONE);
        }
    }

    private void setFormStyleByOrderStatus() {
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
        setFormStyleByOrderStatus();
    }

    /**
     * The total is taken as given, not summed from the articles. Old rows are removed first, so a
     * repeat call replaces the list instead of appending to it. An empty list leaves only the
     * header and total.
     */
    public void setArticles(List<ArticleInfo> articleList, String amountTotal) {
        tv_total_amount.setText(StringUtils.formatString(R.string.in_store_total_amount, amountTotal));
        ll_artilec_list.removeAllViews();
        for (int i = 0; i < articleList.size(); i++) {
            InStoreApproveDetailArticleListViewItem item = new InStoreApproveDetailArticleListViewItem(getContext());
            item.setOrderStatus(orderStatus);
            ArticleInfo currentInfo = articleList.get(i);
            item.setArticleInfo(currentInfo);
            ll_artilec_list.addView(item);
        }
        ll_artilec_list.invalidate();
    }
}
