/*
 * A collapsible "调拨清单" section that shows read-only detail rows for a list of transfer articles,
 * along with the total amount. initData stores the articles and warehouses, rebuilds the rows
 * through fillData and sets the total label. fillData clears both containers and builds one
 * WarehouseTransferDetailArticleListViewItem per article inside a task run through
 * CpxApplication.execute. That task then posts the filled contentView to a main-looper Handler,
 * which attaches it and expands the section. Tapping the header toggles the list's visibility;
 * rows are built with mFragmentActivity as their context, so setFragmentActivity is expected
 * before initData.
 */
package com.peldadex.manager.ui.myapprove.commonview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.R;
import com.peldadex.manager.bean.Repository;
import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.StringUtils;

import java.util.List;

/**
 * 调拨物料详情列表布局
 *
 */
public class WarehouseTransferDetailArticleListView extends LinearLayout implements View.OnClickListener {

    /******************************** 自定义数据变量 *******************************/
    private Context mContext;
    /**
     * Expansion state: toggled by header taps and set to true each time the content has been
     * attached.
     */
    private boolean defaultShow = false;
    private List<ArticleInfo> articleInfos;
    private List<Repository> repositoryList;
    /******************************** UI变量 *******************************/
    private RelativeLayout ll_detail;
    private TextView tv_title;
    private TextView tv_unfold;
    private View view_line;
    private LinearLayout ll_container;
    /**
     * A separately inflated block holding the rows, the add-article bar and the total; it appears
     * only once the handler adds it to ll_container.
     */
    private View contentView;
    private LinearLayout ll_article_container;
    private LinearLayout layout_add_article;
    private TextView tv_setting_repository;
    private TextView tv_total_amount;
    private FragmentActivity mFragmentActivity;

    public WarehouseTransferDetailArticleListView(Context context) {
        super(context);
        init(context);
    }

    public WarehouseTransferDetailArticleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WarehouseTransferDetailArticleListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        inflate(context, R.layout.view_article_detail_list, this);
        // Inflated without a parent so that it can be added to ll_container later.
        contentView = View.inflate(mContext, R.layout.view_article_warehouse_transfer_container, null);
        ll_article_container = (LinearLayout) contentView.findViewById(R.id.ll_article_container);
        layout_add_article = (LinearLayout) contentView.findViewById(R.id.layout_add_article);
        tv_total_amount = (TextView) contentView.findViewById(R.id.tv_total_amount);
        ll_detail = (RelativeLayout) findViewById(R.id.ll_detail);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_unfold = (TextView) findViewById(R.id.tv_unfold);
        tv_setting_repository = (TextView) findViewById(R.id.tv_setting_repository);
        view_line = findViewById(R.id.view_line);
        ll_container = (LinearLayout) findViewById(R.id.ll_container);

        ll_detail.setOnClickListener(this);
        // The detail view is read-only: the add and warehouse-setting controls are hidden, and the
        // total reads 0 until initData supplies one.
        layout_add_article.setVisibility(GONE);
        tv_setting_repository.setVisibility(GONE);
        tv_total_amount.setVisibility(VISIBLE);
        tv_total_amount.setText(StringUtils.formatString(R.string.warehouse_transfer_total_amount,"0"));

        tv_title.setText("调拨清单");
    }

    public void initData(List<ArticleInfo> articleInfos, List<Repository> repositoryList, String toal) {
        this.articleInfos = articleInfos;
        this.repositoryList = repositoryList;
        fillData();
        // toal is formatted into the total label as given.
        tv_total_amount.setText(StringUtils.formatString(R.string.warehouse_transfer_total_amount,toal));
    }

    public void setFragmentActivity(FragmentActivity fragmentActivity) {
        this.mFragmentActivity = fragmentActivity;
    }

    private void fillData() {
        // Clearing ll_container detaches contentView as well, so the handler's parent check sees
        // null and re-adds it; clearing the row container keeps repeated initData calls from
        // duplicating rows.
        ll_container.removeAllViews();
        ll_article_container.removeAllViews();
        CpxApplication.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                CpxApplication.prepareLooper();
                handleWarehouseTransfer();
                CpxApplication.loopUntilDone();
            }
        });
    }

    /**
     * 调拨清单
     */
    private void handleWarehouseTransfer() {
        // With a null or empty list, no message is posted, so the emptied content is not
        // re-attached and the expansion state is left unchanged.
        if (!CommonUtils.isEmpty(articleInfos)) {
            for (int i = 0; i < articleInfos.size(); i++) {
                ArticleInfo articleInfo = articleInfos.get(i);
                ll_article_container.addView(buildItemView(articleInfo));
            }

            // contentView is carried to the main-looper handler in obj.
            Message message = new Message();
            message.obj = contentView;
            handler.sendMessage(message);
        }
    }

    /**
     * 物料item
     */
    private WarehouseTransferDetailArticleListViewItem buildItemView(ArticleInfo articleInfo) {
        WarehouseTransferDetailArticleListViewItem itemView = new WarehouseTransferDetailArticleListViewItem(mFragmentActivity);
        itemView.setArticleInfo(articleInfo, repositoryList);
        return itemView;
    }

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            View view = (View) msg.obj;
            // Adds the view only when it has no parent, since a view that is already attached
            // cannot be added again.
            if (view.getParent() == null) {
                ll_container.addView(view);
            }
            defaultShow = true;
            showDetail(defaultShow);
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_detail:
                defaultShow = !defaultShow;
                showDetail(defaultShow);
                break;
            default:
                break;
        }
    }

    /**
     * The selected state of tv_unfold tracks whether the list is shown.
     */
    private void showDetail(boolean isShow) {
        if (isShow) {
            view_line.setVisibility(VISIBLE);
            ll_container.setVisibility(VISIBLE);
            tv_unfold.setSelected(true);
        } else {
            view_line.setVisibility(GONE);
            tv_unfold.setSelected(false);
            ll_container.setVisibility(GONE);
        }
    }
}
