/*
 * A vertical row that shows one article of a warehouse transfer document: it inflates its layout
 * once when constructed, and setArticleInfo then copies name, specification, source warehouse,
 * counts, units, price and amount from an ArticleInfo into the child views. The secondary-unit
 * row, its star marker and its divider are shown only when the article has a secondary unit name.
 * The views are public fields so callers can reach them directly, and getArticleInfo returns
 * whatever setArticleInfo last stored.
 */
package com.peldadex.manager.ui.myapprove.commonview;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.ArticleUnit;
import com.peldadex.manager.bean.Repository;
import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.utils.StringUtils;

import java.util.List;

/***************************************************************
 * 描述：商品
 * 详情公共item
 */

public class WarehouseTransferDetailArticleListViewItem extends LinearLayout {

    public TextView tv_name;
    public TextView tv_specification;
    public TextView tv_price;
    public LinearLayout ll_repository;
    public TextView tv_repository_name;
    public ImageView iv_arrow;
    public TextView tv_main_count;
    public TextView tv_main_unit_name;
    public TextView tv_tips_star;
    public TextView tv_vice_operate_count;
    public TextView tv_vice_operate_unit_name;
    public TextView tv_main_operate_count;
    public TextView tv_main_operate_unit_name;
    public View view_operate_line;
    public LinearLayout ll_vice_operate;
    public TextView tv_amount;
    public ArticleInfo articleInfo;
    public TextView tv_price_unit_name;
    private FragmentActivity mFragmentActivity;
    private List<Repository> repositoryList;

    /**
     * Callback for removing a row; it hands over the row itself, so one listener can serve many
     * rows.
     */
    public interface ArticleItemListener {
        void onDeleteArticle(WarehouseTransferDetailArticleListViewItem item);
    }

    /**
     * Every constructor chains down to the three-argument one, so initView runs exactly once
     * whichever constructor the inflater or the calling code uses.
     */
    public WarehouseTransferDetailArticleListViewItem(Context context) {
        this(context, null);
    }

    public WarehouseTransferDetailArticleListViewItem(Context context,
                                                      AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WarehouseTransferDetailArticleListViewItem(Context context,
                                                      AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * The context must be a FragmentActivity, or the cast throws ClassCastException. The layout is
     * inflated into this view itself, so each findViewById below must come after inflate or it
     * returns null.
     */
    private void initView(Context context) {
        this.mFragmentActivity = (FragmentActivity)context;
        inflate(context, R.layout.view_item_warehouse_transfer_article_detail, this);
        setOrientation(LinearLayout.VERTICAL);

        tv_name = ((TextView) findViewById(R.id.tv_name));
        tv_specification = ((TextView) findViewById(R.id.tv_specification));
        ll_repository = ((LinearLayout) findViewById(R.id.ll_repository));
        tv_repository_name = ((TextView) findViewById(R.id.tv_repository_name));
        iv_arrow = ((ImageView) findViewById(R.id.iv_arrow));
        tv_main_count = ((TextView) findViewById(R.id.tv_main_count));
        tv_main_unit_name = ((TextView) findViewById(R.id.tv_main_unit_name));
        tv_tips_star = ((TextView) findViewById(R.id.tv_tips_star));
        tv_main_operate_count = ((TextView) findViewById(R.id.tv_main_operate_count));
        tv_main_operate_unit_name = ((TextView) findViewById(R.id.tv_main_operate_unit_name));
        view_operate_line = findViewById(R.id.view_operate_line);
        ll_vice_operate = ((LinearLayout) findViewById(R.id.ll_vice_operate));
        tv_vice_operate_count = ((TextView) findViewById(R.id.tv_vice_operate_count));
        tv_vice_operate_unit_name = ((TextView) findViewById(R.id.tv_vice_operate_unit_name));
        tv_price = ((TextView) findViewById(R.id.tv_price));
        tv_price_unit_name = ((TextView) findViewById(R.id.tv_price_unit_name));
        tv_amount = ((TextView) findViewById(R.id.tv_amount));
    }

    /**
     * 设置商品信息数据源
     *
     * @param articleInfo
     * @param repositoryList
     */
    public void setArticleInfo(ArticleInfo articleInfo, List<Repository> repositoryList) {
        // A null article leaves the row and its stored article untouched, so a later
        // getArticleInfo still returns the previous one.
        if (articleInfo == null) {
            return;
        }

        // The article must be stored before setRepositoryView runs, because that method reads the
        // warehouse name from this field rather than from a parameter.
        this.articleInfo = articleInfo;
        this.repositoryList = repositoryList;
        tv_name.setText("" + articleInfo.getName());
        // The specification line is set to GONE when empty or null, so it takes no space instead
        // of leaving a blank line.
        if (!TextUtils.isEmpty(articleInfo.getSpecification())) {
            tv_specification.setVisibility(View.VISIBLE);
            tv_specification.setText("" + articleInfo.getSpecification());
        } else {
            tv_specification.setVisibility(View.GONE);
        }

        //设置当前商品的仓库view
        setRepositoryView();

        tv_main_count.setText("" + articleInfo.getCount());
        ArticleUnit articleUnit = articleInfo.getShouldUnitModel();
        // Without an outgoing unit model, the main unit label keeps its text from the layout or
        // from an earlier call.
        if (articleUnit != null) {  //应出库单位
            tv_main_unit_name.setText(articleUnit.getUnitName());
        }
        // One test controls three views together: the star, the secondary-unit row and the divider
        // line. For example, an empty name hides all three, and any non-empty name shows all
        // three.
        if (TextUtils.isEmpty(articleInfo.getViceUnitName())) {
            tv_tips_star.setVisibility(GONE);
            ll_vice_operate.setVisibility(GONE);
            view_operate_line.setVisibility(GONE);
        } else {
            tv_tips_star.setVisibility(VISIBLE);
            ll_vice_operate.setVisibility(VISIBLE);
            view_operate_line.setVisibility(VISIBLE);
        }
        // The operate unit name is shared by the main operate count and by the price-per-unit
        // label below.
        tv_main_operate_count.setText("" + articleInfo.getOperateCount());
        tv_main_operate_unit_name.setText(articleInfo.getUnitName());
        tv_vice_operate_count.setText(articleInfo.getViceOperateCount());
        tv_vice_operate_unit_name.setText("" + articleInfo.getViceUnitName());
        tv_price.setText(articleInfo.getPrice());
        tv_price_unit_name.setText(StringUtils.formatString(R.string.price_with_only_unit_name, articleInfo.getUnitName()));
        tv_amount.setText(StringUtils.formatString(R.string.amount_with_unit, articleInfo.getAmount()));
    }

    /**
     * 设置当前商品的仓库view
     */
    private void setRepositoryView() {

        // Shows the source warehouse through the warehouse_transfer_out format string, with the
        // article's warehouse name as its argument.
        tv_repository_name.setText(StringUtils.formatString(R.string.warehouse_transfer_out, articleInfo.getWarehouseName()));

    }

    /*****************************************************************
     * 获取当前商品信息
     *
     * @return
     */
    public ArticleInfo getArticleInfo() {
        return articleInfo;
    }

}
