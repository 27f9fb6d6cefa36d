/*
 * A collapsible section with a header row (title, unfold indicator) and a body that is a
 * separately inflated content view. The body holds the article rows and a total-amount line.
 * Subclasses supply the body layout id, the title and the per-article row builder. initData stores
 * the list and has the rows built on a task run through CpxApplication's executor. A main-thread
 * handler then attaches the body and expands the section. A generation counter makes the build
 * step and the attach step both drop work that belongs to an older initData call.
 */
package com.peldadex.manager.ui.myapprove.commonview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.R;
import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.StringUtils;

import java.util.List;

public abstract class BaseCommonArticleListView extends LinearLayout implements
        View.OnClickListener {

    protected RelativeLayout    ll_detail;
    protected TextView          tv_title;
    private TextView            tv_unfold;

    protected Context           mContext;
    protected View              view_line;
    protected TextView           tv_total_amount;
    protected LinearLayout      ll_container;
    protected boolean           defaultShow = false;
    protected FragmentActivity  mFragmentActivity;
    protected View              contentView;
    protected LinearLayout      ll_article_container;
    protected List<ArticleInfo> articleInfos;
    /**
     * mGeneration is raised once per fillData call. mBuildGeneration, written under mBuildLock,
     * records which generation the running build belongs to, and its value travels with the result
     * message.
     */
    private final Object        mBuildLock = new Object();
    private volatile int        mGeneration;
    private int                 mBuildGeneration;

    public BaseCommonArticleListView(Context context) {
        super(context);
        init(context);
    }

    public BaseCommonArticleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseCommonArticleListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Runs from every constructor, so subclass getContentViewLayoutId and getTitle are called
     * before the subclass's own fields are initialised. The content view starts detached and only
     * the handler attaches it.
     */
    private void init(Context context) {
        mContext = context;
        inflate(context, R.layout.common_view_article_detail_list, this);
        // a negative layout id falls back to the default content layout
        int contentLayoutId = getContentViewLayoutId();
        contentView = View.inflate(mContext, (contentLayoutId >= 0 ? contentLayoutId : R.layout.common_view_article_base_content), null);
        ll_article_container = (LinearLayout) contentView.findViewById(R.id.ll_article_container);
        tv_total_amount = (TextView) contentView.findViewById(R.id.tv_total_amount);
        ll_detail = (RelativeLayout) findViewById(R.id.ll_detail);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_unfold = (TextView) findViewById(R.id.tv_unfold);
        view_line = findViewById(R.id.view_line);
        ll_container = (LinearLayout) findViewById(R.id.ll_container);

        ll_detail.setOnClickListener(this);
        tv_title.setText(getTitle());
        setAmountTotal("0");
    }

    public abstract int getContentViewLayoutId();

    public abstract String getTitle();

    public abstract ViewGroup buildItemView(ArticleInfo data);

    public void initData(List<ArticleInfo> articleInfos) {
        this.articleInfos = articleInfos;
        fillData();
    }

    /**
     * A null or empty amount is shown as "0".
     */
    public void setAmountTotal(String amountTotal) {
        tv_total_amount.setText(StringUtils.formatString(R.string.in_store_total_amount, TextUtils
                .isEmpty(amountTotal) ? "0" : amountTotal));
    }

    public void setFragmentActivity(FragmentActivity activity) {
        this.mFragmentActivity = activity;
    }

    private void fillData() {
        // This removal also detaches the reused contentView, so the handler can add it again
        // without it still having a parent.
        ll_container.removeAllViews();
        final int generation = ++mGeneration;
        CpxApplication.getInstance().execute(new Runnable() {

            @Override
            public void run() {
                CpxApplication.prepareLooper();
                synchronized (mBuildLock) {
                    // Builds whose generation is no longer current are skipped. For example, if
                    // initData runs twice quickly, generations 1 and 2 are queued. A task for
                    // generation 1 that takes the lock after the second call sees 1 != 2 and does
                    // nothing.
                    if (generation == mGeneration) {
                        mBuildGeneration = generation;
                        handleArticles();
                    }
                }
                CpxApplication.loopUntilDone();
            }
        });
    }

    private void handleArticles() {
        // The same contentView is reused by every build, so rows from the previous build are
        // cleared first.
        ll_article_container.removeAllViews();

        // With an empty or null list no message is posted, so the body stays detached and the
        // section keeps its current expanded state.
        if (CommonUtils.isEmpty(articleInfos)) {
            return;
        }

        for (int i = 0; i < articleInfos.size(); i++) {
            ArticleInfo articleInfo = articleInfos.get(i);
            ll_article_container.addView(buildItemView(articleInfo));
        }

        Message message = new Message();
        message.obj = contentView;
        message.arg1 = mBuildGeneration;
        handler.sendMessage(message);
    }

    private Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            // A result whose generation differs from the current one is dropped, for example a
            // generation 1 message that arrives after initData has raised the counter to 2.
            if (msg.arg1 != mGeneration) {
                return;
            }
            View contentView = (View) msg.obj;
            ll_container.addView(contentView);
            // Each accepted build expands the section, whatever the user last toggled.
            defaultShow = true;
            showDetail(defaultShow);
        }

    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_detail: {
                defaultShow = !defaultShow;
                showDetail(defaultShow);
            }
            break;
        }
    }

    private void showDetail(boolean isShow) {
        if (isShow) {
            view_line.setVisibility(View.VISIBLE);
            ll_container.setVisibility(View.VISIBLE);
            tv_unfold.setSelected(true);
        } else {
            view_line.setVisibility(View.GONE);
            tv_unfold.setSelected(false);
            ll_container.setVisibility(View.GONE);
        }
    }
}
