/*
 * Shows the article list of a loss approval as a collapsible table. A header row toggles between a
 * hidden and a shown state, changing its text, arrow image and divider. setApproveType sets the
 * column titles and stores the type, which is passed to each row created later, so it should be
 * called before setArticls. setArticls sorts the articles by category id and adds one row per
 * article, showing the category name only at the start of each category group. A tap on a row's
 * comment opens one shared dialog with that article's name and comment.
 */
package com.peldadex.manager.ui.myapprove.commonview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.bean.launched.LaunchArticleInfo;
import com.peldadex.manager.ui.mylaunch.common.view.ShowArticleCommentDialog;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LossApproveDetailArticleListView extends LinearLayout implements LossApproveDetailArticleListViewItem.OnCommentClickListener {

    private LinearLayout ll_article_detail_list_show;// 显示详情列表
    private LinearLayout ll_article_list_with_row_name;// 带有列标题的列表，控制是否显示
    private TextView tv_ll_article_detail_list_show_text;// 点击显示详情列表
    private TextView tv_article_list_type;// 商品列表类型
    private ImageView iv_ll_article_detail_list_show_img;// 点击显示图片

    /**
     * Starts false, so the detail table is collapsed until the header is tapped.
     */
    private boolean showDetailList;

    private View line;// 第一条线

    private TextView tv_article_list_row2_title;// 具体商品的列表模块 第二行标题
    private TextView tv_article_list_row3_title;// 具体商品的列表模块 第三行标题
    private View row_line;// 列表标题行后面的折线
    private LinearLayout ll_artilec_list;// 商品列表

    private int approveType;

    public LossApproveDetailArticleListView(Context context) {
        this(context, null);
    }

    public LossApproveDetailArticleListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LossApproveDetailArticleListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_layout_show_articles_approve_detail_article_list, this);
        ll_article_detail_list_show = (LinearLayout) findViewById(R.id.ll_article_detail_list_show);
        ll_article_list_with_row_name = (LinearLayout) findViewById(R.id.ll_article_list_with_row_name);
        tv_ll_article_detail_list_show_text = (TextView) findViewById(R.id.tv_ll_article_detail_list_show_text);
        tv_article_list_type = (TextView) findViewById(R.id.tv_article_list_type);
        line = findViewById(R.id.line);
        iv_ll_article_detail_list_show_img = (ImageView) findViewById(R.id.iv_ll_article_detail_list_show_img);
        tv_article_list_row2_title = (TextView) findViewById(R.id.tv_article_list_row2_title);
        tv_article_list_row3_title = (TextView) findViewById(R.id.tv_article_list_row3_title);
        row_line = findViewById(R.id.row_line);
        ll_artilec_list = (LinearLayout) findViewById(R.id.ll_artilec_list);

        ll_article_detail_list_show.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDetailList = !showDetailList;
                setDetailList();
                umengClickShowHide();
            }

        });
        // Applies the initial collapsed state before any tap.
        setDetailList();

    }

    private void setDetailList() {
        if (showDetailList) {
            // 显示明细列表，改变明细时的文字，箭头颜色
            ll_article_list_with_row_name.setVisibility(View.VISIBLE);
            tv_ll_article_detail_list_show_text.setText(R.string.articles_approve_detail_article_detail_list_hide);
            iv_ll_article_detail_list_show_img.setImageResource(R.mipmap.expense_detail_list_arrow_up);
            line.setVisibility(View.VISIBLE);
        } else {
            // 隐藏明细列表，改变明细时的文字，箭头颜色
            ll_article_list_with_row_name.setVisibility(View.GONE);
            tv_ll_article_detail_list_show_text.setText(R.string.articles_approve_detail_article_detail_list_show);
            iv_ll_article_detail_list_show_img.setImageResource(R.mipmap.expense_detail_list_arrow_down);
            line.setVisibility(View.GONE);
        }

    }

    /**
     * Only the loss layout is set here; the stored approveType does not choose between layouts in
     * this method.
     */
    private void setFormStyleByApproveType() {
        tv_article_list_row2_title.setText(R.string.articles_approve_detail_article_detail_list_row_name_article_count);
        tv_article_list_row3_title.setVisibility(View.VISIBLE);
        tv_article_list_row3_title.setText(R.string.articles_approve_detail_article_detail_list_row_name_article_commont);
        row_line.setVisibility(View.VISIBLE);
        tv_article_list_type.setText(R.string.articles_approve_detail_article_detail_list_loss);
    }

    public void setApproveType(int approveType) {
        this.approveType = approveType;
        setFormStyleByApproveType();
    }

    public void setArticls(List<ArticleInfo> articleList) {
        // Sorts the caller's list in place so that articles of one category are next to each
        // other; this is what lets the loop below show each category name once.
        Collections.sort(articleList, new Comparator<ArticleInfo>() {

            @Override
            public int compare(ArticleInfo lhs, ArticleInfo rhs) {
                return lhs.getCategoryId().compareTo(rhs.getCategoryId());
            }
        });
        ll_artilec_list.removeAllViews();
        LossApproveDetailArticleListViewItem item;
        for (int i = 0; i < articleList.size(); i++) {
            item = new LossApproveDetailArticleListViewItem(getContext());
            item.setApproveType(approveType);
            // For the first row the previous article is itself; the i != 0 check below still
            // forces the name to show.
            ArticleInfo preInfo = articleList.get(i == 0 ? 0 : i - 1);
            ArticleInfo currentInfo = articleList.get(i);
            item.setArticlInfo(currentInfo);
            item.setOnCommentClickListener(this);
            // Example: categories B, A, A sort to A, A, B, so the name is shown on rows 0 and 2
            // and hidden on row 1.
            if (currentInfo.getCategoryId().equalsIgnoreCase(preInfo.getCategoryId()) && i != 0) {
                item.setShowTypeName(false);
            } else {
                item.setShowTypeName(true);
            }
            ll_artilec_list.addView(item);
        }
        // Asks the list container to redraw after its rows have been replaced.
        ll_artilec_list.invalidate();
    }

    private void umengClickShowHide() {
    }

    private ShowArticleCommentDialog commentDialog;

    @Override
    public void onClickComment(ArticleInfo info) {
        // The dialog is created once and reused; the view's Context must be an Activity for the
        // cast to work.
        if (commentDialog == null) {
            commentDialog = new ShowArticleCommentDialog((Activity) getContext());
        }
        // Only the name and comment are copied into a LaunchArticleInfo, which is the type the
        // dialog takes.
        LaunchArticleInfo articleInfo = new LaunchArticleInfo();
        articleInfo.setName(info.getName());
        articleInfo.setComment(info.getComment());
        commentDialog.setInfo(articleInfo);
        commentDialog.show();
    }

}
