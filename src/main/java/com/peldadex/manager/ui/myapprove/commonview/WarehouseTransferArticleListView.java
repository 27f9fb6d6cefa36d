/*
 * Shows the collapsible transfer list of a warehouse transfer approval, with each article as a
 * WarehouseTransferArticleListViewItem row inside a separately inflated contentView. initData
 * stores the articles, repositories and type, then fillData builds the rows through the
 * CpxApplication executor. A main-looper Handler then attaches contentView and expands the
 * section. Rows can be added with addArticle, removed after a confirmation dialog, given one
 * repository for all of them, or told to refresh their invalid state. setFragmentActivity must
 * come before initData, since the rows, the dialogs and the repository picker all use that
 * activity.
 */
package com.peldadex.manager.ui.myapprove.commonview;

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

import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.R;
import com.peldadex.manager.bean.Repository;
import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.bean.approve.LeaveStoreAddArticleInfoRepository;
import com.peldadex.manager.ui.personal.shopmanage.fragment.RepositoryChoseDialogFragment;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.widget.TipsDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 仓库调拨单品列表
 * 
 */
public class WarehouseTransferArticleListView extends LinearLayout implements View.OnClickListener,WarehouseTransferArticleListViewItem.ArticleItemListener{
	private Context mContext;
	/**
	 * Notified when the add-article area is tapped; this view adds nothing itself until addArticle
	 * is called.
	 */
	public OperaListener operaListener;
	/**
	 * This is the same list object passed to initData, so addArticle and deleteArticle also change
	 * the caller's list.
	 */
	private List<ArticleInfo> articleInfos;
	private LinearLayout ll_container;
	private RelativeLayout ll_detail;
	private TextView tv_title, tv_unfold, tv_setting_repository,tv_total_amount;
	private LinearLayout ll_article_container;
	private View view_line;
	private LinearLayout layout_add_article;
	private List<Repository> repositoryList;
	private FragmentActivity mFragmentActivity;
	private int type;
	/**
	 * Holds the article rows and the add button. It is inflated without a parent and attached to
	 * ll_container only by the handler, once the rows are built.
	 */
	private View contentView;
	/**
	 * Holds the current expanded state, flipped by header taps and set to true when contentView is
	 * attached.
	 */
	private boolean defaultShow = false;

	/**
	 * Bound to the main looper, so the attach and expand steps run on the UI thread whichever
	 * thread sends the message.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			View contentView = (View) msg.obj;
			// A view may have only one parent. This check skips adding contentView when it is
			// already attached, which would otherwise throw IllegalStateException.
			if (contentView.getParent() == null) {
				ll_container.addView(contentView);
			}
			defaultShow = true;
			showDetail(defaultShow);
		}
	};

	public WarehouseTransferArticleListView(Context context) {
		super(context);
		init(context);
	}

	public WarehouseTransferArticleListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public WarehouseTransferArticleListView(Context context,
			AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}
	
	/**
	 * The header views come from this view's own layout, while ll_article_container, the add
	 * button and the total amount label live in contentView, so they are looked up on contentView.
	 */
	@SuppressLint("InflateParams")
	private void init(Context context) {
		this.mContext = context;
		inflate(context, R.layout.view_article_detail_list, this);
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
		tv_setting_repository.setOnClickListener(this);
		layout_add_article.setOnClickListener(this);
		tv_title.setText("调拨清单");
		tv_total_amount.setVisibility(View.GONE);
	}

	/**
	 * Replaces the stored data and rebuilds every row; type is passed through to each row.
	 */
	public void initData(List<ArticleInfo> articleInfos, List<Repository> repositoryList, int type){
		this.articleInfos = articleInfos;
		this.repositoryList = repositoryList;
		this.type = type;
		fillData();
	}
	
	public void setFragmentActivity(FragmentActivity mFragmentActivity){
		this.mFragmentActivity = mFragmentActivity;
	}

	public void setOperaListener(OperaListener operaListener){
		this.operaListener = operaListener;
	}

	private void choseRepository() {
		// The repository list is cast to ArrayList for the picker, so initData must have received
		// an ArrayList, or this line throws ClassCastException.
		final RepositoryChoseDialogFragment choseDialogFragment = RepositoryChoseDialogFragment.newInstance(
				1, "", "", "", (ArrayList<Repository>)repositoryList);
		choseDialogFragment.setChoseRepositoryListener(new RepositoryChoseDialogFragment.OnRepositoryItemClick() {
			public void onChoseRepository(Repository repository) {
				updateAllRepositoryView(repository);
			}
		});
		// Requires setFragmentActivity to have been called, because the picker is shown through
		// that activity's support FragmentManager.
		choseDialogFragment.show(mFragmentActivity.getSupportFragmentManager(),
				"RepositoryChoseDialogFragment");
	}
	
	public void updateAllRepositoryView(Repository repository) {
		// Every child of ll_article_container is cast to a row view, so nothing else may be added
		// to that container.
		if(!CommonUtils.isEmpty(articleInfos)){
			WarehouseTransferArticleListViewItem itemView;
			int size = ll_article_container.getChildCount();
			for (int i = 0; i < size; i++) {
				itemView = (WarehouseTransferArticleListViewItem)ll_article_container.getChildAt(i);
				if(itemView != null){
					itemView.choseRepositoryComplete(repository);
				}
			}
		}
	}

	/**
	 * Removing all views from ll_container detaches any earlier contentView. ll_article_container
	 * is cleared, so rows from an earlier fill are dropped.
	 */
	private void fillData() {
		ll_container.removeAllViews();
		ll_article_container.removeAllViews();
		// The bulk repository button is offered only when there are at least two repositories; a
		// null list or a single entry hides it.
		if (isSingleRepository()) {
			tv_setting_repository.setVisibility(GONE);
		} else {
			tv_setting_repository.setVisibility(VISIBLE);
		}
		
		// Row building runs on the CpxApplication executor, wrapped in prepareLooper and
		// loopUntilDone. The rows reach the screen only through the handler message sent at the
		// end.
		CpxApplication.getInstance().execute(new Runnable() {
			public void run() {
				CpxApplication.prepareLooper();
				handleWarehouseTransfer();
				CpxApplication.loopUntilDone();
			}
		});
	}
	
	private void handleWarehouseTransfer() {
		// With an empty or null list no message is sent, so contentView is not attached and
		// ll_container stays empty.
		if(!CommonUtils.isEmpty(articleInfos)){
			for (int i = 0, length = articleInfos.size(); i < length; i++) {
				ArticleInfo articleInfo = articleInfos.get(i);
				ll_article_container.addView(buildItemView(articleInfo));
			}
			// The message is sent after the loop, so the handler attaches contentView only once
			// all rows are in it.
			Message message = new Message();
			message.obj = contentView;
			handler.sendMessage(message);
		}
	}

	private WarehouseTransferArticleListViewItem buildItemView(ArticleInfo articleInfo) {
		WarehouseTransferArticleListViewItem itemView = new WarehouseTransferArticleListViewItem(mFragmentActivity);
		// handleOperaCount is called on the info before the row reads it, so the row sees its
		// result.
		articleInfo.handleOperaCount();
		itemView.setArticleInfo(articleInfo, repositoryList, type);
		itemView.setArticleItemListener(this);
		return itemView;
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.layout_add_article:
			if(operaListener != null){
				operaListener.onAddArticle();
			}
			break;
		case R.id.ll_detail:
			// Tapping the header toggles between the expanded and collapsed states.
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
	
	private boolean isSingleRepository() {
		if (repositoryList == null || repositoryList.size() <= 1) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * A row asks to be deleted here; it is removed only if the user confirms the TipsDialog, and
	 * otherwise nothing changes.
	 */
	@Override
	public void onDeleteArticle(final WarehouseTransferArticleListViewItem itemView) {
		new TipsDialog(mFragmentActivity)
		.setMessage(R.string.delete_article_tip)
		.setOnCommitBtnListener(new TipsDialog.MyOnClickListener() {
			
			public void setOnClickListener(View v) {
				deleteArticle(itemView);
			}
		})
		.show();
	}
	
	/**
	 * Removes the row's info from articleInfos and the row from the container; a row without info
	 * is left in place.
	 */
	public void deleteArticle(WarehouseTransferArticleListViewItem itemView) {
		ArticleInfo ai = itemView.getArticleInfo();
		if(ai != null){
			articleInfos.remove(ai);
			ll_article_container.removeView(itemView);
		}
	}
	
	public void addArticle(ArticleInfo tarAi, List<LeaveStoreAddArticleInfoRepository> lrList){
		// Articles are matched by id, so adding one that is already in the list only logs a
		// message and changes nothing.
		if (findArticleById(tarAi) != null) {
			DebugLog.d("has exist article");
		} else {
			// A new article starts with keyId "0" and count "0" before its row is built.
			tarAi.setKeyId("0");
			tarAi.setCount("0");
			// Each repository's surplus for this article is stored on the Repository with the
			// matching id, and entries with no match are skipped. For example, given surpluses for
			// repositories A and B with only A in repositoryList, only A's surplus is recorded.
			if(!CommonUtils.isEmpty(lrList) && !CommonUtils.isEmpty(repositoryList)){
				Repository tarRep;
				for (LeaveStoreAddArticleInfoRepository lr : lrList) {
					tarRep = Repository.findRepositoryById(repositoryList, lr.getId());
					if(tarRep != null){
						tarRep.putSurplus(tarAi.getId(), lr.getSurplus());
					}
				}
			}
			// Unlike initData, this builds the single added row and appends it directly on the
			// calling thread.
			articleInfos.add(tarAi);
			ll_article_container.addView(buildItemView(tarAi));
		}
	}
	
	/**
	 * Returns the first list entry whose id matches by StringUtils.isSameString. It returns null
	 * when the list is null or empty, or when ai is null.
	 */
	private ArticleInfo findArticleById(ArticleInfo ai) {
		if (!CommonUtils.isEmpty(articleInfos) && ai!= null) {
			Iterator<ArticleInfo> iterator = articleInfos.iterator();
			while (iterator.hasNext()) {
				ArticleInfo itemAi = iterator.next();
				if (StringUtils.isSameString(itemAi.getId(), ai.getId())) {
					return itemAi;
				}
			}
		}
		return null;
	}
	
	/**
	 * Asks every row to refresh its invalid-article display; like updateAllRepositoryView, it
	 * assumes every child is a row view.
	 */
	public void updateInvalidArticle() {
		WarehouseTransferArticleListViewItem articleItemView;
		int size = ll_article_container.getChildCount();
		for (int i = 0; i < size; i++) {
			articleItemView = (WarehouseTransferArticleListViewItem)ll_article_container.getChildAt(i);
			if(articleItemView != null){
				articleItemView.updateInvalidArticle();
			}
		}
	}
	
	/**
	 * The host implements this to react to a tap on the add-article area.
	 */
	public interface OperaListener{
		public void onAddArticle();
	}
}
