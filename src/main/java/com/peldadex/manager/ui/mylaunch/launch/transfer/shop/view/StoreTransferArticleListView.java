/*
 * Shows a collapsible list of articles for a store transfer, with a running total of their money.
 * The header row toggles whether ll_container is shown, and the header and its divider are hidden
 * whenever articleInfos is empty. Row views are built from articleInfos into ll_article_container,
 * which sits inside a separately inflated content view that is attached to ll_container on each
 * fill. initData must run before addArticles or deleteArticle, since those change the same
 * articleInfos list. setFragmentActivity must come first too, because rows and the delete dialog
 * are built on that activity. Each row reports amount changes and delete requests back through
 * ArticleItemListener.
 */
package com.peldadex.manager.ui.mylaunch.launch.transfer.shop.view;

import android.annotation.SuppressLint;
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
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.TipsDialog;

import java.math.BigDecimal;
import java.util.List;

public class StoreTransferArticleListView extends LinearLayout implements View.OnClickListener, StoreTransferArticleListViewItem.ArticleItemListener {

	private RelativeLayout ll_detail;
	private LinearLayout ll_container;
	private TextView tv_unfold;
	private TextView tv_title;
	private TextView tv_setting_repository;
	private LinearLayout layout_add_article;
	private TextView tv_total_amount;
	/**
	 * Current expanded state of the details; a fill resets it to true and each header click flips
	 * it.
	 */
	private boolean defaultShow = false;
	private Context mContext;
	public OperaListener operaListener;
	private View contentView;

	private LinearLayout ll_article_container;
	private FragmentActivity mFragmentActivity;
	private List<ArticleInfo> articleInfos;

	private View view_line;

	public StoreTransferArticleListView(Context context) {
		super(context);
		init(context);
	}

	public StoreTransferArticleListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public StoreTransferArticleListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		this.mContext = context;
		inflate(context, R.layout.view_article_detail_list, this);
		// Inflated without a parent, so it is not shown until handleRuku adds it to ll_container.
		contentView = View.inflate(mContext, R.layout.view_article_store_transfer_container, null);
		ll_article_container = (LinearLayout) contentView.findViewById(R.id.ll_article_container);
		layout_add_article = (LinearLayout) contentView.findViewById(R.id.layout_add_article);
		tv_total_amount = (TextView) contentView.findViewById(R.id.tv_total_amount);
		ll_detail = (RelativeLayout) findViewById(R.id.ll_detail);
		tv_title = (TextView) findViewById(R.id.tv_title);

		tv_unfold = (TextView) findViewById(R.id.tv_unfold);
		tv_setting_repository = (TextView) findViewById(R.id.tv_setting_repository);
		view_line = findViewById(R.id.view_line);
		ll_container = (LinearLayout) findViewById(R.id.ll_container);
		tv_setting_repository.setVisibility(View.GONE);
		ll_detail.setOnClickListener(this);
		layout_add_article.setOnClickListener(this);

		tv_title.setText("调拨清单");
		tv_total_amount.setText(StringUtils.formatString(R.string.in_store_total_amount, "0"));

		// articleInfos is still null here, so the header and divider start hidden.
		showExpandHeaderView();
	}

	public void initData(List<ArticleInfo> infos) {
		this.articleInfos = infos;
		showExpandHeaderView();
		fillData();
	}

	private void showExpandHeaderView() {
		if (CommonUtils.isEmpty(articleInfos)) {
			ViewUtils.hideView(ll_detail);
			ViewUtils.hideView(view_line);
		} else {
			ViewUtils.showView(ll_detail);
			ViewUtils.showView(view_line);
		}
	}

	public void setFragmentActivity(FragmentActivity fa) {
		this.mFragmentActivity = fa;
	}

	public void setOperaListener(OperaListener operaListener) {
		this.operaListener = operaListener;
	}

	private void fillData() {
		handleRuku();
	}

	private void handleRuku() {
		// Clearing ll_container first detaches contentView from the previous fill, because a view
		// that already has a parent cannot be added again.
		ll_container.removeAllViews();
		ll_article_container.removeAllViews();
		if (!CommonUtils.isEmpty(articleInfos)) {
			for (int i = 0; i < articleInfos.size(); i++) {
				ArticleInfo articleInfo = articleInfos.get(i);
				ll_article_container.addView(buildItemView(articleInfo));
			}
		}
		ll_container.addView(contentView);
		tv_total_amount.setText(StringUtils.formatString(R.string.in_store_total_amount, "0"));
		onAmountChange();
		// A fresh fill always starts expanded.
		defaultShow = true;
		showDetail(defaultShow);
	}

	private StoreTransferArticleListViewItem buildItemView(ArticleInfo articleInfo) {
		// Uses mFragmentActivity, which stays null unless setFragmentActivity was called before
		// this.
		StoreTransferArticleListViewItem itemView = new StoreTransferArticleListViewItem(mFragmentActivity);
		itemView.setArticleInfo(articleInfo);
		itemView.setArticleItemListener(this);
		return itemView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_add_article:
			if (operaListener != null) {
				operaListener.onAddArticle();
			}
			break;
		case R.id.ll_detail:
			defaultShow = !defaultShow;
			showDetail(defaultShow);
			break;
		}
	}

	private void showDetail(boolean isShow) {
		// With no articles the visibility is left as it is; showExpandHeaderView hides the header
		// instead.
		if (!CommonUtils.isEmpty(articleInfos)) {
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

	@Override
	public void onDeleteArticle(final StoreTransferArticleListViewItem itemView) {
		TipsDialog tipsDialog = new TipsDialog(mFragmentActivity);
		// The article is removed only when the dialog's commit button is pressed.
		tipsDialog.setMessage(R.string.delete_article_tip).setOnCommitBtnListener(new TipsDialog.MyOnClickListener() {

			@Override
			public void setOnClickListener(View v) {
				deleteArticle(itemView);
			}
		}).show();
	}

	@Override
	public void onAmountChange() {
		// Sums every row's money and rounds half-up to two decimals; for example, rows of 12.5 and
		// 3.456 add to 15.956, which becomes 15.96 before passing through subZeroAndDot.
		BigDecimal total = new BigDecimal(0);
		int size = ll_article_container.getChildCount();
		for (int i = 0; i < size; i++) {
			// The cast holds because only rows from buildItemView are ever added to
			// ll_article_container.
			StoreTransferArticleListViewItem articleItemView = (StoreTransferArticleListViewItem) ll_article_container.getChildAt(i);
			if (articleItemView != null) {
				BigDecimal subTotal = StringUtils.strToBigDecimal(articleItemView.getMoney());
				total = total.add(subTotal);
			}
		}
		BigDecimal result = total.setScale(2, BigDecimal.ROUND_HALF_UP);
		tv_total_amount.setText(StringUtils.formatString(R.string.in_store_total_amount, StringUtils.subZeroAndDot(result.toString())));
	}

	public void deleteArticle(StoreTransferArticleListViewItem itemView) {
		ArticleInfo ai = itemView.getArticleInfo();
		if (ai != null) {
			// List.remove drops the first entry equal to ai; when the row has no article info
			// nothing is removed, but the total and header still refresh.
			articleInfos.remove(ai);
			ll_article_container.removeView(itemView);
		}
		onAmountChange();
		showExpandHeaderView();
	}

	public void addArticles(List<ArticleInfo> infos) {
		if (!CommonUtils.isEmpty(infos)) {
			for (ArticleInfo info : infos) {
				// Each added article is reset to a single-unit entry with count 0: its base unit
				// becomes its own unit, with ratio 1.
				info.setBaseUnitName(info.getUnitName());
				info.setCount("0");
				info.setUnitRatio("1");
				info.setIsMultipleUnit(true);
			}
			// Appends to the list passed to initData, so that list must be non-null and
			// modifiable.
			articleInfos.addAll(infos);
			for (ArticleInfo info : infos) {
				ll_article_container.addView(buildItemView(info));
			}
			showExpandHeaderView();
			// Reapplies the current expanded state, which matters when the list was empty and the
			// header has just become visible.
			showDetail(defaultShow);
		}
	}

	// -----------------------------------------------接口-------------------------------------------------------//
	public interface OperaListener {

		public void onAddArticle();
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			View contentView = (View) msg.obj;
			ll_container.addView(contentView);
			defaultShow = true;
			showDetail(defaultShow);
		}
	};

}
