/*
 * Shows a read-only transfer-in article list. It uses the same split between header and detached
 * content layout, and the same build-on-a-pool-thread then post-to-main-looper path, as the
 * editable list. Rows are StoreTransferInDetailArticleListViewItem with no listener, and no click
 * handlers are set here, so the list expands once rows attach and nothing in this class collapses
 * it. The total shows the amountTotal passed to initData and is never recomputed.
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
 * 调拨入库清单商品信息列表
 *
 */
public class StoreTransferInDetailArticleListView extends LinearLayout {
	private Context mContext;
	private FragmentActivity mFragmentActivity;
	private View contentView;
	private TextView tv_title;
	private TextView tv_unfold;
	private TextView tv_setting_repository;

	private View view_line;
	private boolean defaultShow = false;// 默认展示单据详情
	private LinearLayout ll_container;
	private RelativeLayout ll_detail;
	private LinearLayout ll_article_container;
	private TextView tv_total_amount;
	private LinearLayout layout_add_article;

	private List<ArticleInfo> articleInfos;
	private List<Repository> repositoryList;

	public StoreTransferInDetailArticleListView(Context context) {
		super(context);
		init(context);
	}

	public StoreTransferInDetailArticleListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public StoreTransferInDetailArticleListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	/**
	 * Unlike the editable list, no listeners are attached and tv_setting_repository keeps whatever
	 * visibility the layout gives it.
	 */
	private void init(Context context) {
		mContext = context;
		inflate(context, R.layout.view_article_detail_list, this);
		contentView = View.inflate(mContext, R.layout.view_article_store_transfer_in_container,
				null);
		ll_article_container = (LinearLayout) contentView.findViewById(R.id.ll_article_container);
		layout_add_article = (LinearLayout) contentView.findViewById(R.id.layout_add_article);
		tv_total_amount = (TextView) contentView.findViewById(R.id.tv_total_amount);

		ll_detail = (RelativeLayout) findViewById(R.id.ll_detail);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_unfold = (TextView) findViewById(R.id.tv_unfold);
		tv_setting_repository = (TextView) findViewById(R.id.tv_setting_repository);
		
		view_line = findViewById(R.id.view_line);
		ll_container = (LinearLayout) findViewById(R.id.ll_container);
		layout_add_article.setVisibility(View.GONE);

		tv_title.setText("调拨清单");
		tv_total_amount.setText(StringUtils.formatString(R.string.in_store_total_amount, "0"));
	}

	/**
	 * 设置
	 * 
	 * @param articleInfos
	 */
	public void initData(List<ArticleInfo> articleInfos, List<Repository> repositories, String amountTotal) {
		this.articleInfos = articleInfos;
		this.repositoryList = repositories;
		fillData();
		tv_total_amount.setText(StringUtils.formatString(R.string.in_store_total_amount, amountTotal));
	}
	
	public void setFragmentActivity(FragmentActivity mFragmentActivity) {
		this.mFragmentActivity = mFragmentActivity;
	}

	private void fillData() {
		// Detaches the previously shown list and clears its rows so the handler can attach it
		// again.
		ll_container.removeAllViews();
		ll_article_container.removeAllViews();

		// Rows are built on a pool thread that gets its own Looper. loopUntilDone() frees that
		// thread after handleRuku returns.
		CpxApplication.getInstance().execute(new Runnable() {

			@Override
			public void run() {
				CpxApplication.prepareLooper();
				handleRuku();
				CpxApplication.loopUntilDone();
			}
		});
	}

	/**
	 * Attaches the content view on the UI thread and expands it. Every rebuild that has rows ends
	 * expanded.
	 */
	private Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			View contentView = (View) msg.obj;
			ll_container.addView(contentView);

			defaultShow = true;
			showDetail(defaultShow);

		}
	};

	/**
	 * Adds one row per article and then posts a single message. A null or empty list posts
	 * nothing, so the content view is never attached and showDetail is not called.
	 */
	private void handleRuku() {

		if (!CommonUtils.isEmpty(articleInfos)) {
			for (int i = 0; i < articleInfos.size(); i++) {
				ArticleInfo articleInfo = articleInfos.get(i);
				ll_article_container.addView(buildItemView(articleInfo));
			}
			Message message = new Message();
			message.obj = contentView;
			handler.sendMessage(message);

		}

	}

	/**
	 * No item listener is set, so these rows report nothing back to this view.
	 */
	private StoreTransferInDetailArticleListViewItem buildItemView(ArticleInfo articleInfo) {
		StoreTransferInDetailArticleListViewItem itemView = new StoreTransferInDetailArticleListViewItem(mFragmentActivity);
		itemView.setArticleInfo(articleInfo, repositoryList);
		return itemView;
	}

	/**
	 * Within this class it is only called with true, from the handler.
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
	
	/**
	 * A null list or one with at most one entry counts as single.
	 */
	private boolean isSingleRepository() {
		if (repositoryList == null || repositoryList.size() <= 1) {
			return true;
		}
		return false;
	}

}
