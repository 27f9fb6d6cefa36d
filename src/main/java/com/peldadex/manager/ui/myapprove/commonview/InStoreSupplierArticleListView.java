/*
 * Shows a collapsible list of articles being put into store, with one row per article and a
 * running total amount. The view inflates its header into itself and a separate detached content
 * layout that holds the rows and the total line. initData stores the articles, repositories and
 * type, then fillData clears everything and builds the rows in a Runnable given to
 * CpxApplication.execute. That Runnable posts the finished content view to a main-looper Handler,
 * which attaches it and expands the list. Rows call back for deletion and amount changes, and a
 * repository picked in the dialog is pushed into every ArticleInfo and every row;
 * setFragmentActivity must be called before rows or dialogs are created.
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

public class InStoreSupplierArticleListView extends LinearLayout implements View.OnClickListener,
		InStoreSupplierArticleListViewItem.ArticleItemListener {

	private LinearLayout ll_article_container;
	private LinearLayout layout_add_article;
	private TextView tv_total_amount;

	private RelativeLayout ll_detail;
	private TextView tv_title;
	private TextView tv_unfold;
	private TextView tv_setting_repository;
	private View view_line;

	private LinearLayout ll_container;

	private List<ArticleInfo> articleInfos;
	private List<Repository> repositoryList;

	private Context mContext;
	/**
	 * Inflated with no parent, and attached into ll_container only when the handler receives it
	 * after the rows are built.
	 */
	private View contentView;
	/**
	 * Passed to every row, and when it equals 2 the total is computed right after the rows are
	 * built.
	 */
	private int type;
	private FragmentActivity mFragmentActivity;
	/**
	 * Tracks whether the list is expanded; header clicks toggle it, and attaching the content sets
	 * it to true.
	 */
	private boolean defaultShow = false;

	public InStoreSupplierArticleListView(Context context) {
		super(context);
		init(context);
	}

	public InStoreSupplierArticleListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public InStoreSupplierArticleListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		inflate(context, R.layout.view_article_detail_list, this);
		// Inflated detached (null root) so it can be added into ll_container only after the rows
		// are built.
		contentView = inflate(mContext, R.layout.view_article_in_store_supplier_container, null);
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
		tv_setting_repository.setOnClickListener(this);
		layout_add_article.setOnClickListener(this);
		tv_title.setText("入库清单");
		// The total reads 0 until onAmountChange runs.
		tv_total_amount.setText(StringUtils.formatString(R.string.in_store_total_amount, "0"));
	}

	public void initData(List<ArticleInfo> articleInfos, List<Repository> repositoryList, int type) {
		this.articleInfos = articleInfos;
		this.repositoryList = repositoryList;
		this.type = type;
		fillData();
	}

	public void setFragmentActivity(FragmentActivity fragmentActivity) {
		mFragmentActivity = fragmentActivity;
	}

	private void choseRepository() {
		// The cast requires the list passed to initData to be an ArrayList.
		RepositoryChoseDialogFragment dialogFragment = RepositoryChoseDialogFragment.newInstance(
				1, "", "", "", (ArrayList<Repository>) repositoryList);
		dialogFragment.setChoseRepositoryListener(new RepositoryChoseDialogFragment.OnRepositoryItemClick() {

			@Override
			public void onChoseRepository(Repository item) {
				updateAllRepositoryView(item);
			}
		});
		dialogFragment.show(mFragmentActivity.getSupportFragmentManager(), "RepositoryChoseDialogFragment");
	}

	/**
	 * Updates the data objects first, then every row view; it does nothing when articleInfos is
	 * null or empty. Every child of ll_article_container is cast to a row view.
	 */
	public void updateAllRepositoryView(Repository item) {
		if (!CommonUtils.isEmpty(articleInfos)) {
			for (ArticleInfo articleInfo : articleInfos) {
				articleInfo.updateRepository(item);
			}
			int size = ll_article_container.getChildCount();
			for (int i = 0; i < size; i++) {
				InStoreSupplierArticleListViewItem itemView = (InStoreSupplierArticleListViewItem) ll_article_container.getChildAt(i);
				if (itemView != null) {
					itemView.updateRepositoryView(item);
				}
			}
		}
	}

	private void fillData() {
		// Clears the previously attached list and its rows before it is filled again.
		ll_container.removeAllViews();
		ll_article_container.removeAllViews();
		// The repository setting button appears only when more than one repository exists.
		if (isSingleRepository()) {
			tv_setting_repository.setVisibility(View.GONE);
		} else {
			tv_setting_repository.setVisibility(View.VISIBLE);
		}
		CpxApplication.getInstance().execute(new Runnable() {

			@Override
			public void run() {
				// handleRuku runs between prepareLooper and loopUntilDone inside the Runnable
				// passed to execute.
				CpxApplication.prepareLooper();
				handleRuku();
				CpxApplication.loopUntilDone();
			}
		});
	}

	/**
	 * Bound to the main looper, so attaching the content and expanding the list happen on the main
	 * thread. On a later fillData, removeAllViews has already detached contentView, so it can be
	 * added again.
	 */
	private Handler handler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			final View contentView = (View) msg.obj;
			ll_container.addView(contentView);
			defaultShow = true;
			showDetail(defaultShow);
		};
	};

	private void handleRuku() {
		if (!CommonUtils.isEmpty(articleInfos)) {
			for (int i = 0; i < articleInfos.size(); i++) {
				ArticleInfo articleInfo = articleInfos.get(i);
				ll_article_container.addView(buildItemView(articleInfo));
			}
			// For other types the total label keeps its earlier text.
			if (type == 2) {
				onAmountChange();
			}

			// The message is only sent when there are articles, so an empty list never attaches
			// the content and stays collapsed.
			Message message = new Message();
			message.obj = contentView;
			handler.sendMessage(message);
		}
	}

	public void setOperaListener(OperaListener operaListener) {
		this.operaListener = operaListener;
	}

	private InStoreSupplierArticleListViewItem buildItemView(ArticleInfo info) {
		InStoreSupplierArticleListViewItem itemView = new InStoreSupplierArticleListViewItem(mFragmentActivity);
		itemView.setArticleInfo(info, repositoryList, type);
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
			// Each header click flips between expanded and collapsed.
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
	 * 关闭/打开清单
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
	 * 判断是否只有一个仓库
	 */
	private boolean isSingleRepository() {
		// A null list counts as a single repository, the same as a list with zero or one entry.
		return repositoryList == null || repositoryList.size() <= 1;
	}

	public interface OperaListener {
		public void onAddArticle();
	}

	/**
	 * When null, clicks on the add-article area are ignored.
	 */
	public OperaListener operaListener;

	@Override
	public void onDeleteArticle(final InStoreSupplierArticleListViewItem itemView) {
		// The row is removed only after the user confirms in the dialog.
		new TipsDialog(mFragmentActivity).setMessage(R.string.delete_article_tip).setOnCommitBtnListener(new TipsDialog.MyOnClickListener() {

			@Override
			public void setOnClickListener(View view) {
				deleteArticle(itemView);
			}
		}).show();
	}

	@Override
	public void onAmountChange() {
		// Sums the money of every row as BigDecimal, then rounds half-up to two places. For
		// example, rows with "12.345" and "0.5" sum to 12.845, which becomes 12.85. That value
		// then goes through subZeroAndDot before it is formatted into the label.
		BigDecimal totalAmount = new BigDecimal(0);
		int size = ll_article_container.getChildCount();
		for (int i = 0; i < size; i++) {
			InStoreSupplierArticleListViewItem itemView = (InStoreSupplierArticleListViewItem) ll_article_container.getChildAt(i);
			if (itemView != null) {
				BigDecimal subTotal = StringUtils.strToBigDecimal(itemView.getMoney());
				totalAmount = totalAmount.add(subTotal);
			}
		}

		BigDecimal result = totalAmount.setScale(2, BigDecimal.ROUND_HALF_UP);
		tv_total_amount.setText(StringUtils.formatString(R.string.in_store_total_amount, StringUtils.subZeroAndDot(result
				.toString())));
	}

	public void deleteArticle(InStoreSupplierArticleListViewItem itemView) {
		// The article is removed from the list with List.remove, then its row is removed; the
		// total is recomputed even when the row has no article.
		ArticleInfo ai = itemView.getArticleInfo();
		if (ai != null) {
			articleInfos.remove(ai);
			ll_article_container.removeView(itemView);
		}
		onAmountChange();
	}

	/**
	 * New articles are reset to a unit ratio of "1" and an amount of "0", take their unit name as
	 * base unit, and are marked multiple-unit. They are then appended with one row each. The total
	 * is not recomputed here.
	 */
	public void addArticles(List<ArticleInfo> articles) {
		if (!CommonUtils.isEmpty(articles)) {
			if (articleInfos == null) {
				// Creates the list when initData was never called or was given null.
				articleInfos = new ArrayList<ArticleInfo>();
			}
			for (ArticleInfo article : articles) {
				article.setUnitRatio("1");
				article.setAmount("0");
				article.setBaseUnitName(article.getUnitName());
				article.setIsMultipleUnit(true);
			}
			articleInfos.addAll(articles);
			for (ArticleInfo article : articles) {
				ll_article_container.addView(buildItemView(article));
			}
		}
	}

	public void updateArticles(List<ArticleInfo> datas, boolean editable, boolean showstock) {
		if (!CommonUtils.isEmpty(datas)) {
			// Matches rows to data by position, so child i receives datas.get(i), and datas needs
			// at least as many entries as there are rows.
			int size = ll_article_container.getChildCount();
			for (int i = 0; i < size; i++) {
				InStoreSupplierArticleListViewItem itemView = (InStoreSupplierArticleListViewItem) ll_article_container.getChildAt(i);
				if (itemView != null) {
					ArticleInfo articleInfo = datas.get(i);
					itemView.updateArticleInfo(articleInfo);
				}
			}
		}
	}

	/**
	 * Delegates to every row so each can refresh its own invalid-article state.
	 */
	public void updateInvalidArticle() {
		int size = ll_article_container.getChildCount();
		for (int i = 0; i < size; i++) {
			InStoreSupplierArticleListViewItem itemView = (InStoreSupplierArticleListViewItem) ll_article_container.getChildAt(i);
			if (itemView != null) {
				itemView.updateInvalidArticle();
			}
		}
	}
}
