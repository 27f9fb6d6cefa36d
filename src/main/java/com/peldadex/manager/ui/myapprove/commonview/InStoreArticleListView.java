/*
 * A collapsible list of articles to put in store, with a total amount. initData stores the
 * articles, repositories and type, then fillData builds one item view per article into a detached
 * content view on a pool thread, and the main-thread handler attaches it and expands the section.
 * Item views report deletions and amount changes back through the ArticleItemListener methods, and
 * the total is recomputed from every item's money. The activity given to setFragmentActivity is
 * the context for item views and the host for dialogs, so it has to be set before initData or
 * addArticles.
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
import java.util.ArrayList;
import java.util.List;

public class InStoreArticleListView extends LinearLayout implements View.OnClickListener,
		InStoreArticleListViewItem.ArticleItemListener {
	/**
	 * 缓存列表，用于延迟展示数据
	 */
	private View contentView;
	/**
	 * 是否展示详细数据列表
	 */
	private boolean defaultShow = false;

	/**
	 * Notified when the add-article row is tapped; while it is null the tap does nothing.
	 */
	public OperaListener operaListener;
	/**
	 * 入库单类型
	 */
	private int type;
	// view
	private LinearLayout ll_container;
	private RelativeLayout ll_detail;
	private TextView tv_title;
	private TextView tv_unfold;
	private View view_line;
	private LinearLayout ll_article_container;
	private LinearLayout layout_add_article;
	private TextView tv_total_amount;

	/**
	 * Hidden when there is at most one repository, because there is then nothing to choose.
	 */
	private TextView tv_setting_repository;
	// data
	private List<ArticleInfo> articleInfos;

	/**
	 * Cast to ArrayList in choseRepository, so the list given to initData must be an ArrayList.
	 */
	private List<Repository> repositoryList;

	private Context mContext;

	public InStoreArticleListView(Context context) {
		super(context);
		init(context);
	}

	public InStoreArticleListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public InStoreArticleListView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	/**
	 * Two inflations: the header layout is attached to this view, while the content layout is
	 * inflated with a null root. That is why the content widgets are looked up on contentView and
	 * the header widgets on this.
	 */
	private void init(Context context) {
		mContext = context;
		inflate(context, R.layout.view_article_detail_list, this);
		contentView = inflate(mContext,
				R.layout.view_article_in_store_container, null);
		ll_article_container = (LinearLayout) contentView
				.findViewById(R.id.ll_article_container);
		layout_add_article = (LinearLayout) contentView
				.findViewById(R.id.layout_add_article);
		tv_total_amount = (TextView) contentView
				.findViewById(R.id.tv_total_amount);

		ll_detail = (RelativeLayout) findViewById(R.id.ll_detail);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_unfold = (TextView) findViewById(R.id.tv_unfold);
		tv_setting_repository = (TextView) findViewById(R.id.tv_setting_repository);
		view_line = findViewById(R.id.view_line);
		ll_container = (LinearLayout) findViewById(R.id.ll_container);

		ll_detail.setOnClickListener(this);
		tv_setting_repository.setOnClickListener(this);
		layout_add_article.setOnClickListener(this);

		tv_title.setText("入库清单");
		tv_total_amount.setText(StringUtils.formatString(
				R.string.in_store_total_amount, "0"));

	}

	/**
	 * Keeps the caller's list itself, so deleteArticle and addArticles change that same list.
	 */
	public void initData(List<ArticleInfo> articleInfos,
			List<Repository> repositories, int type) {
		this.articleInfos = articleInfos;
		this.repositoryList = repositories;
		this.type = type;
		fillData();
	}

	public void setFragmentActivity(FragmentActivity activity) {
		mFragmentActivity = activity;
	}

	private FragmentActivity mFragmentActivity;

	public void setOperaListener(OperaListener l) {
		this.operaListener = l;
	}

	/**
	 * The repository picked in the dialog is applied to every article at once through
	 * updateAllRepositoryView.
	 */
	private void choseRepository() {
		RepositoryChoseDialogFragment repositoryChoseDialogFragment = RepositoryChoseDialogFragment
				.newInstance(1, "", "", "",
						(ArrayList<Repository>) repositoryList);
		repositoryChoseDialogFragment
				.setChoseRepositoryListener(new RepositoryChoseDialogFragment.OnRepositoryItemClick() {

					@Override
					public void onChoseRepository(Repository repository) {
						updateAllRepositoryView(repository);
					}
				});
		repositoryChoseDialogFragment.show(
				mFragmentActivity.getSupportFragmentManager(),
				"RepositoryChoseDialogFragment");
	}

	/**
	 * Updates the data first and then each item view. It does nothing when there are no articles,
	 * and it expects every child of ll_article_container to be an InStoreArticleListViewItem.
	 */
	public void updateAllRepositoryView(Repository repository) {
		if (!CommonUtils.isEmpty(articleInfos)) {
			for (ArticleInfo articleInfo : articleInfos) {
				articleInfo.updateRepository(repository);
			}
			int size = ll_article_container.getChildCount();
			for (int i = 0; i < size; i++) {
				InStoreArticleListViewItem articleItemView = (InStoreArticleListViewItem) ll_article_container
						.getChildAt(i);
				if (articleItemView != null) {
					articleItemView.updateRepositoryView(repository);
				}
			}
		}
	}

	/**
	 * Removing the old content first stops a repeated call from stacking content views. For
	 * example, two repositories show the repository button, while a null list or a single
	 * repository hides it.
	 */
	private void fillData() {
		ll_container.removeAllViews();
		if (isSingleRepository()) {
			tv_setting_repository.setVisibility(View.GONE);
		} else {
			tv_setting_repository.setVisibility(View.VISIBLE);
		}
		// handleRuku runs on a pool thread. Looper.prepare gives that thread a message queue, and
		// loopUntilDone then quits it once handleRuku's messages are handled.
		CpxApplication.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				CpxApplication.prepareLooper();
				handleRuku();
				CpxApplication.loopUntilDone();// 进入loop中的循环，查看消息队列
			}
		});
	}

	/**
	 * With a null or empty list, no message is sent, so the content view is never attached and the
	 * total keeps its initial "0" text.
	 */
	private void handleRuku() {

		if (!CommonUtils.isEmpty(articleInfos)) {
			for (int i = 0; i < articleInfos.size(); i++) {
				ArticleInfo articleInfo = articleInfos.get(i);
				ll_article_container.addView(buildItemView(articleInfo));
			}
			// For other types, the total stays at its initial text until an item reports a change
			// through onAmountChange.
			if (type == 2)
				onAmountChange();
			// The message carries the filled content view to the main-looper handler.
			Message msg = new Message();
			msg.obj = contentView;
			handler.sendMessage(msg);
		}
	}

	/**
	 * Bound to the main looper, so attaching the content and calling showDetail happen on the UI
	 * thread whichever thread sent the message.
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
	 * Each item gets the repository list and type, and reports deletions and amount changes back
	 * to this view.
	 */
	private InStoreArticleListViewItem buildItemView(ArticleInfo articleInfo) {
		InStoreArticleListViewItem itemView = new InStoreArticleListViewItem(
				mFragmentActivity);
		itemView.setArticleInfo(articleInfo, repositoryList, type);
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
			// Each tap on the header flips the expanded state.
			defaultShow = !defaultShow;
			showDetail(defaultShow);
			break;
		case R.id.tv_setting_repository:
			choseRepository();
			break;
		default:
			break;
		}
	}

	/**
	 * The divider line, the content container and the selected state of tv_unfold all follow the
	 * expanded flag together.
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
	 * True for a null list, an empty list or a single repository.
	 */
	private boolean isSingleRepository() {
		return repositoryList == null || repositoryList.size() <= 1;
	}

	/**
	 * 删除商品
	 * 
	 * @param itemView
	 */
	@Override
	public void onDeleteArticle(
			final InStoreArticleListViewItem itemView) {
		// The article is removed only after the user confirms in the dialog.
		new TipsDialog(mFragmentActivity)
				.setMessage(R.string.delete_article_tip)
				.setOnCommitBtnListener(new TipsDialog.MyOnClickListener() {
					@Override
					public void setOnClickListener(View v) {
						deleteArticle(itemView);
					}
				}).show();
	}

	/**
	 * 数量改变
	 */
	@Override
	public void onAmountChange() {
		// Sums the money of every item view. For example, 12.5 plus 3.335 gives 15.835, which
		// rounds half up to 15.84 before subZeroAndDot formats it into the total text.
		BigDecimal total = new BigDecimal(0);
		int size = ll_article_container.getChildCount();
		for (int i = 0; i < size; i++) {
			InStoreArticleListViewItem articleItemView = (InStoreArticleListViewItem) ll_article_container
					.getChildAt(i);
			if (articleItemView != null) {
				BigDecimal subTotal = StringUtils
						.strToBigDecimal(articleItemView.getMoney());
				total = total.add(subTotal);
			}
		}
		BigDecimal result = total.setScale(2, BigDecimal.ROUND_HALF_UP);
		tv_total_amount.setText(StringUtils
				.formatString(R.string.in_store_total_amount, StringUtils
						.subZeroAndDot(result.toString())));
	}

	/**
	 * 删除商品
	 */
	public void deleteArticle(InStoreArticleListViewItem itemView) {
		// The data list and the view are changed only when the item carries article info, but the
		// total is recomputed either way.
		ArticleInfo ai = itemView.getArticleInfo();
		if (ai != null) {
			articleInfos.remove(ai);
			ll_article_container.removeView(itemView);
		}
		onAmountChange();
	}

	/**
	 * Implemented by the host to respond to the add-article row.
	 */
	public interface OperaListener {
		public void onAddArticle();
	}

	/**
	 * 添加商品
	 * 
	 * @param articles
	 */
	public void addArticles(List<ArticleInfo> articles) {
		// Each new article is reset to a unit ratio of 1, a count of 0 and its own unit as the
		// base unit, and is marked multi-unit, before its item view is built. The total is not
		// recomputed here.
		if (!CommonUtils.isEmpty(articles)) {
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
	}

	/**
	 * 刷新界面显示
	 * 
	 * @param data
	 */
	public void updateArticles(List<ArticleInfo> data, boolean edit,
			boolean first) {
		// Matches child views to data by position, so data must have at least as many entries as
		// there are item views, or data.get throws. The edit and first flags are passed to each
		// item unchanged.
		if (!CommonUtils.isEmpty(data)) {
			int size = ll_article_container.getChildCount();
			for (int i = 0; i < size; i++) {
				InStoreArticleListViewItem articleItemView = (InStoreArticleListViewItem) ll_article_container
						.getChildAt(i);
				if (articleItemView != null) {
					ArticleInfo articleInfo = data.get(i);
					articleItemView.updateArticleInfo(articleInfo, edit, first);
				}
			}
		}

	}

	/**
	 * 刷新无效的商品
	 */
	public void updateInvalidArticle() {
		// Asks every item view to refresh its invalid-article display.
		int size = ll_article_container.getChildCount();
		for (int i = 0; i < size; i++) {
			InStoreArticleListViewItem articleItemView = (InStoreArticleListViewItem) ll_article_container
					.getChildAt(i);
			if (articleItemView != null) {
				articleItemView.updateInvalidArticle();
			}
		}
	}
}
