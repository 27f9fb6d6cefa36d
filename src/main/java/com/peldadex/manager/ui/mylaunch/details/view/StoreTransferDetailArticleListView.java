/*
 * A collapsible "transfer list" panel: its header row is inflated directly into this view, and a
 * separately inflated content view holds the article rows plus the transfer-out and cost totals.
 * The caller sets the fragment activity and then calls initData, which rebuilds the rows through
 * handleRuku, attaches the content view under ll_container, expands the panel and writes the
 * totals. Clicking the header row toggles the shared defaultShow flag, and showDetail turns that
 * flag into visibility. The main-thread handler can also append a view from a message and expand
 * the panel.
 */
package com.peldadex.manager.ui.mylaunch.details.view;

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

import com.peldadex.manager.R;
import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.StringUtils;

import java.util.List;

public class StoreTransferDetailArticleListView extends LinearLayout implements
		View.OnClickListener {

	private Context mContext;

	/**
	 * Current expanded state; it is set to true whenever content is added and flipped on each
	 * header click.
	 */
	private boolean defaultShow = false;

	/**
	 * Inflated with no parent so it can be attached to ll_container later; it is re-added on every
	 * handleRuku call.
	 */
	private View contentView;
	/**
	 * Used as the Context of every article row, so it must be set before initData builds any rows.
	 */
	private FragmentActivity mFragmentActivity;

	private List<ArticleInfo> articleInfos;

	private RelativeLayout ll_detail;

	private TextView tv_title;
	private TextView tv_unfold;
	private TextView tv_total_amount;
	private TextView tv_cost_amount;
	private View view_line;
	private LinearLayout ll_container;
	private LinearLayout ll_article_container;

	/** 在主线程中添加传入的view并展开明细 */
	private Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// msg.obj must be a View without a parent, because addView rejects a view that is
			// already attached elsewhere.
			View view = (View) msg.obj;
			ll_container.addView(view);
			defaultShow = true;
			showDetail(defaultShow);
		}
	};

	public StoreTransferDetailArticleListView(Context context) {
		super(context);
		init(context);
	}

	public StoreTransferDetailArticleListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public StoreTransferDetailArticleListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	private void init(Context context) {
		mContext = context;
		inflate(context, R.layout.view_article_detail_list, this);

		contentView = View.inflate(mContext, R.layout.view_layout_store_transfer_detail_article_list, null);
		ll_article_container = (LinearLayout) contentView.findViewById(R.id.ll_article_container);
		tv_total_amount = (TextView) contentView.findViewById(R.id.tv_total_amount);
		
		tv_cost_amount = (TextView) contentView.findViewById(R.id.tv_cost_amount);
		// The cost total is forced visible so both totals always appear in this panel.
		tv_cost_amount.setVisibility(View.VISIBLE);

		ll_detail = (RelativeLayout) findViewById(R.id.ll_detail);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_unfold = (TextView) findViewById(R.id.tv_unfold);
		view_line = findViewById(R.id.view_line);
		ll_container = (LinearLayout) findViewById(R.id.ll_container);

		ll_detail.setOnClickListener(this);

		tv_title.setText("调拨清单");
		tv_total_amount.setText(StringUtils.formatString(R.string.transfer_out_total_amount, "0"));
		tv_cost_amount.setText(StringUtils.formatString(R.string.transfer_cost_total_amount, "0"));
	}

	/**
	 * The totals are written after handleRuku on purpose, because handleRuku resets the total text
	 * to a zero in-store total; calling the two in the other order would leave that zero on
	 * screen.
	 */
	public void initData(List<ArticleInfo> articleInfos,String transferTotal,String amountTotal) {
		this.articleInfos = articleInfos;
		handleRuku();
		tv_total_amount.setText(StringUtils.formatString(R.string.transfer_out_total_amount, transferTotal));
		tv_cost_amount.setText(StringUtils.formatString(R.string.transfer_cost_total_amount, amountTotal));
	}

	/** fragment的管理者 */
	public void setFragmentActivity(FragmentActivity activity) {
		mFragmentActivity = activity;
	}

	/** handle入库 */
	private void handleRuku() {
		// Clearing ll_container detaches contentView, so the following addView does not fail on a
		// second call; clearing the article container stops rows from piling up across calls.
		ll_container.removeAllViews();
		ll_article_container.removeAllViews();
		// A null or empty list leaves no rows, but the content view with its totals is still
		// shown.
		if (!CommonUtils.isEmpty(articleInfos)) {
			for (int i = 0; i < articleInfos.size(); i++) {
				ArticleInfo articleInfo = articleInfos.get(i);
				ll_article_container.addView(buildItemView(articleInfo));
			}
		}
		
		ll_container.addView(contentView);
		tv_total_amount.setText(StringUtils.formatString(R.string.in_store_total_amount, "0"));
		defaultShow = true;
		showDetail(defaultShow);
	}

	/** 构建单品view */
	private StoreTransferDetailArticleListViewItem buildItemView(ArticleInfo articleInfo) {
		// Each row is created with the fragment activity as its context, which is null until
		// setFragmentActivity has been called.
		StoreTransferDetailArticleListViewItem itemView = new StoreTransferDetailArticleListViewItem(mFragmentActivity);
		itemView.setArticleInfo(articleInfo);
		return itemView;
	}

	/**
	 * Expanded means the divider and content are visible and tv_unfold is selected, so its
	 * drawable or text state can show the fold direction; collapsed reverses all three.
	 */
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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_detail:
			// Toggles from whatever state initData or the handler left, so the first click after
			// loading collapses the panel.
			defaultShow = !defaultShow;
			showDetail(defaultShow);
			break;
		default:
			break;
		}
	}
}
