/*
 * Shows an editable, collapsible list of transfer-in articles with a running total. init inflates
 * a header layout into this view and a separate detached content layout that holds the rows and
 * the total label. initData stores the articles and repositories, then builds rows on a pool
 * thread and posts the content view to a main-looper handler that attaches and expands it. Each
 * row is built with this view as its listener, so deletes, attach requests and amount changes come
 * back here, and attach requests go on to OperaListener. setFragmentActivity must be called before
 * initData, because rows and the repository dialog use that activity.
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
import com.peldadex.manager.ui.personal.shopmanage.fragment.RepositoryChoseDialogFragment;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.widget.TipsDialog;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * 调拨入库添加商品
 *
 */
public class StoreTransferInArticleListView extends LinearLayout implements View.OnClickListener,
		StoreTransferInArticleListViewItem.ArticleItemListener {
	private Context mContext;
	private FragmentActivity mFragmentActivity;
	/**
	 * Inflated with no parent, so it stays off screen until the handler adds it into ll_container.
	 */
	private View contentView;
	private TextView tv_title;
	private TextView tv_unfold;
	private TextView tv_setting_repository;
	private View view_line;
	/**
	 * Tracks the expanded state: header clicks toggle it, and it is forced to true each time rows
	 * are attached.
	 */
	private boolean defaultShow = false;// 默认展示单据详情
	private LinearLayout ll_container;
	private RelativeLayout ll_detail;
	private LinearLayout ll_article_container;
	private TextView tv_total_amount;
	private LinearLayout layout_add_article;

	/**
	 * Holds the list passed to initData by reference, so deleteArticle and addArticles change the
	 * caller's list as well.
	 */
	private List<ArticleInfo> articleInfos;
	private List<Repository> repositoryList;

	public OperaListener operaListener;

	public StoreTransferInArticleListView(Context context) {
		super(context);
		init(context);
	}

	public StoreTransferInArticleListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public StoreTransferInArticleListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	/**
	 * The header layout becomes this view's children, while contentView is looked up separately.
	 * Its row container and total label are therefore found through contentView, not through this
	 * view.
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
		// The add-article row starts hidden and nothing in this class shows it again.
		layout_add_article.setVisibility(View.GONE);
		
		ll_detail.setOnClickListener(this);
		tv_setting_repository.setOnClickListener(this);

		tv_title.setText("调拨清单");
		// Shows 0 until initData or onAmountChange replaces the text.
		tv_total_amount.setText(StringUtils.formatString(R.string.in_store_total_amount, "0"));
	}

	/**
	 * 设置
	 * 
	 * @param articleInfos
	 */
	public void initData(List<ArticleInfo> articleInfos, List<Repository> repositories, String amountTotal) {
		this.articleInfos = articleInfos;
		repositoryList = repositories;
		fillData();
		tv_total_amount.setText(StringUtils.formatString(R.string.in_store_total_amount, amountTotal));
	}

	public void setFragmentActivity(FragmentActivity mFragmentActivity) {
		this.mFragmentActivity = mFragmentActivity;
	}

	public void setOperaListener(OperaListener operaListener) {
		this.operaListener = operaListener;
	}
	
	/**
	 * Opens the repository picker in mode 1 with empty ids and applies the choice to every
	 * article. The cast needs repositoryList to be an ArrayList or null, otherwise it throws
	 * ClassCastException.
	 */
	private void choseRepository() {
		
		RepositoryChoseDialogFragment fragment = RepositoryChoseDialogFragment.newInstance(1,"", "", "", (ArrayList<Repository>) repositoryList);
		fragment.setChoseRepositoryListener(new RepositoryChoseDialogFragment.OnRepositoryItemClick() {
			
			@Override
			public void onChoseRepository(Repository repository) {
				updateAllRepositoryView(repository);
			}
		});
		fragment.show(mFragmentActivity.getSupportFragmentManager(), "RepositoryChoseDialogFragment");
	}
	
	/**
	 * Writes the repository into each ArticleInfo first and then relabels each row. Rows share
	 * those same objects, so their models are already updated. With no articles, nothing changes.
	 */
	public void updateAllRepositoryView(Repository repository) {
		if (CommonUtils.isEmpty(articleInfos)) {
			return;
		}
		for (ArticleInfo articleInfo : articleInfos) {
			articleInfo.updateRepository(repository);
		}
		
		// The cast assumes every child is a StoreTransferInArticleListViewItem, which holds
		// because rows are only added through buildItemView.
		int size = ll_article_container.getChildCount();
		
		for (int i = 0; i < size; i++) {
			StoreTransferInArticleListViewItem articleItemView = (StoreTransferInArticleListViewItem) ll_article_container.getChildAt(i);
			if (articleItemView != null) {
				articleItemView.updateRepositoryView(repository);
			}
		}
	}

	private void fillData() {
		// Detaches the previously shown list and clears its rows so the handler can attach it
		// again.
		ll_container.removeAllViews();
		ll_article_container.removeAllViews();
		
		
		// The batch repository button shows only with two or more repositories, under the same
		// rule as isSingleRepository.
		if(isSingleRepository()) {
			tv_setting_repository.setVisibility(View.GONE);
		} else {
			tv_setting_repository.setVisibility(View.VISIBLE);
		}
		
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
	 * Bound to the main looper so that the content view is attached on the UI thread. Every
	 * delivery expands the list, so a rebuild resets a collapsed list to expanded.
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
	 * Adds one row per article in list order and then sends a single message. For example, three
	 * articles give three rows and one attach. A null or empty list sends nothing, so ll_container
	 * stays empty after fillData cleared it.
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
	 * The row receives mFragmentActivity as its context because it casts that context to
	 * FragmentActivity to show its own dialog.
	 */
	private StoreTransferInArticleListViewItem buildItemView(ArticleInfo articleInfo) {
		StoreTransferInArticleListViewItem itemView = new StoreTransferInArticleListViewItem(mFragmentActivity);
		itemView.setArticleInfo(articleInfo, repositoryList);
		itemView.setArticleItemListener(this);
		return itemView;
	}

	@Override
	public void onClick(View v) {
		// The header toggles the expanded state, and the repository button opens the batch picker.
		switch (v.getId()) {
		case R.id.ll_detail:
			defaultShow = !defaultShow;
			showDetail(defaultShow);
			break;
		case R.id.tv_setting_repository:
			choseRepository();
			break;
		case R.id.layout_add_article:
			if (operaListener != null) {
				operaListener.onAddArticle();
			}
		default:
			break;
		}
	}

	/**
	 * The divider, the container visibility and the selected state of tv_unfold always change
	 * together.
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
	 * A null list or one with at most one entry counts as single: 0 or 1 repositories give true, 2
	 * give false.
	 */
	private boolean isSingleRepository() {
		if (repositoryList == null || repositoryList.size() <= 1) {
			return true;
		}
		return false;
	}

	@Override
	public void onDeleteArticle(final StoreTransferInArticleListViewItem itemView) {
		new TipsDialog(mFragmentActivity).setMessage(R.string.delete_article_tip)
				.setOnCommitBtnListener(new TipsDialog.MyOnClickListener() {
					
					@Override
					public void setOnClickListener(View view) {
						deleteArticle(itemView);
					}
				}).show();

	}
	
	/**
	 * Removes the model from articleInfos by equals and drops the row. If the row has no
	 * ArticleInfo, nothing is removed, but the total is still recomputed.
	 */
	public void deleteArticle(StoreTransferInArticleListViewItem itemView) {
		ArticleInfo ai = itemView.getArticleInfo();
		if (ai != null) {
			articleInfos.remove(ai);
			ll_article_container.removeView(itemView);
		}

		onAmountChange();
	}

	@Override
	public void onAmountChange() {
		BigDecimal total = new BigDecimal(0);

		int size = ll_article_container.getChildCount();

		for (int i = 0; i < size; i++) {
			StoreTransferInArticleListViewItem articleItemView = (StoreTransferInArticleListViewItem) ll_article_container
					.getChildAt(i);
			if (articleItemView != null) {
				BigDecimal subTotal = StringUtils.strToBigDecimal(articleItemView.getMoney());
				total = total.add(subTotal);
			}
		}
		BigDecimal result = total.setScale(2, RoundingMode.HALF_UP);
		tv_total_amount.setText(StringUtils.formatString(R.string.in_store_total_amount, StringUtils.subZeroAndDot(result.toString())));
	}

	@Override
	public void onAttachArticle(ArticleInfo articleInfo) {
		if (operaListener != null) {
			operaListener.onAttachArticle(articleInfo);
		}
	}
	
	/**
	 * New articles get unit ratio 1, count 0, their own unit as the base unit, and the
	 * multiple-unit flag. They are then appended to both the list and the container. Unlike
	 * initData, rows are added on the calling thread and the total is not recomputed.
	 */
	public void addArticles(List<ArticleInfo> articles) {
		if (CommonUtils.isEmpty(articles)) {
			return;
		}
		if (articleInfos == null) {
			articleInfos = new ArrayList<ArticleInfo>();
		}
		
		for (ArticleInfo article : articles) {
			article.setUnitRatio("1");
			article.setCount("0");
			article.setBaseUnitName(article.getUnitName());
			article.setIsMultipleUnit(true);
		}
		articleInfos.addAll(articles);
		
		for (ArticleInfo article : articles) {
			ll_article_container.addView(buildItemView(article));
		}
	}

	/**
	 * Matches rows by article id, so every row sharing that id gets the associated model and
	 * refreshes its label. A null articleInfo changes nothing.
	 */
	public void attachArticle(String id, ArticleInfo articleInfo) {
		if (articleInfo != null) {
			int size = ll_article_container.getChildCount();

			for (int i = 0; i < size; i++) {
				StoreTransferInArticleListViewItem articleItemView = (StoreTransferInArticleListViewItem) ll_article_container.getChildAt(i);
				if (articleItemView != null) {
					 ArticleInfo tar = articleItemView.getArticleInfo();
					 if (tar != null && StringUtils.isSameString(id, tar.getId())) {
						 tar.setAssociatedModel(articleInfo);
						 articleItemView.updateAttachArticle();
					 }
				}
			}
		}
	}

	/**
	 * Returns the first article whose id matches, or null when the list is null, empty or has no
	 * match.
	 */
	private ArticleInfo findArticleById(String id) {
		if (!CommonUtils.isEmpty(articleInfos)) {
			for (ArticleInfo ai : articleInfos) {
				if (StringUtils.isSameString(ai.getId(), id)) {
					return ai;
				}
			}
		}
		return null;
	}

	/**
	 * Rereads each row's invalid flag from InvalidArticleManager, so it should be called after
	 * that manager's state changes.
	 */
	public void updateInvalidArticle() {
		int size = ll_article_container.getChildCount();

		for (int i = 0; i < size; i++) {
			StoreTransferInArticleListViewItem articleItemView = (StoreTransferInArticleListViewItem) ll_article_container.getChildAt(i);
			if (articleItemView != null) {
				articleItemView.updateInvalidArticle();
			}
		}

	}

	/**
	 * Implemented by the screen hosting this view. onAttachArticle forwards a row's request to
	 * pick an associated article.
	 */
	public interface OperaListener {
		public void onAddArticle();

		public void onAttachArticle(ArticleInfo articleInfo);
	}

}
