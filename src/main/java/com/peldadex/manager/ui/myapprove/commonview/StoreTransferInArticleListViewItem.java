/*
 * Renders one editable row of the transfer-in list. setArticleInfo binds an ArticleInfo and the
 * repository list into the inflated views. updateRepositoryView, updateAttachArticle and
 * updateInvalidArticle later refresh parts of that binding from the same object. A click on the
 * repository area opens a picker that writes the choice into the ArticleInfo, and a click on the
 * attach area is forwarded to the ArticleItemListener set by the parent list. The context must be
 * a FragmentActivity because the picker is shown through its fragment manager.
 */
package com.peldadex.manager.ui.myapprove.commonview;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.Repository;
import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.ui.myapprove.InvalidArticleManager;
import com.peldadex.manager.ui.personal.shopmanage.fragment.RepositoryChoseDialogFragment;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class StoreTransferInArticleListViewItem extends LinearLayout implements View.OnClickListener {
	public TextView tv_name;
	public TextView tv_main_operate_count;
	public TextView tv_main_operate_unit_name;
	public TextView tv_amount;
	public ImageView iv_delete;
	public RelativeLayout rl_price;
	public TextView tv_price_unit_name;
	public TextView tv_price;
	public TextView tv_specification;
	public LinearLayout ll_attach;
	public TextView tv_attach_article_name;
	public LinearLayout ll_repository;
	public TextView tv_repository_name;
	public ImageView iv_arrow;
	public TextView tv_invalid_article_tag;

	/**
	 * This is the same object the parent list holds, so repository and attach changes made here
	 * are visible to the parent.
	 */
	public ArticleInfo articleInfo;
	public ArticleItemListener articleItemListener;
	private List<Repository> repositoryList;

	private FragmentActivity mFragmentActivity;

	/**
	 * Returns the stored amount string unparsed; the parent converts and sums it. It needs
	 * setArticleInfo to have run first, since articleInfo starts null.
	 */
	public String getMoney() {
		return articleInfo.getAmount();
	}

	/**
	 * Shows the associated article's long name, or clears the text when no association is set.
	 */
	public void updateAttachArticle() {
		ArticleInfo associatedModel = articleInfo.getAssociatedModel();
		tv_attach_article_name.setText(associatedModel != null ? associatedModel.formatLongName() : "");
	}

	public StoreTransferInArticleListViewItem(Context context) {
		this(context, null);
	}

	public StoreTransferInArticleListViewItem(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public StoreTransferInArticleListViewItem(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	private void initView(Context context) {
		// A context that is not a FragmentActivity makes this cast throw ClassCastException.
		mFragmentActivity = (FragmentActivity) context;
		inflate(context, R.layout.view_item_edit_store_transfer_in_article, this);
		setOrientation(LinearLayout.VERTICAL);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_specification = (TextView) findViewById(R.id.tv_specification);
		ll_attach = (LinearLayout) findViewById(R.id.ll_attach);
		tv_attach_article_name = (TextView) findViewById(R.id.tv_attach_article_name);
		iv_delete = (ImageView) findViewById(R.id.iv_delete);

		ll_repository = (LinearLayout) findViewById(R.id.ll_repository);
		tv_repository_name = (TextView) findViewById(R.id.tv_repository_name);
		iv_arrow = (ImageView) findViewById(R.id.iv_arrow);

		rl_price = (RelativeLayout) findViewById(R.id.rl_price);
		tv_price_unit_name = (TextView) findViewById(R.id.tv_price_unit_name);
		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_amount = (TextView) findViewById(R.id.tv_amount);
		tv_main_operate_count = (TextView) findViewById(R.id.tv_main_operate_count);
		tv_main_operate_unit_name = (TextView) findViewById(R.id.tv_main_operate_unit_name);
		tv_invalid_article_tag = (TextView) findViewById(R.id.tv_invalid_article_tag);
		


		ll_repository.setOnClickListener(this);
		// The delete icon starts hidden, and only the repository and attach areas are given this
		// click listener.
		iv_delete.setVisibility(View.GONE);
		ll_attach.setOnClickListener(this);
	}

	/**
	 * A null articleInfo is ignored and the previous binding stays. Prefixing values with an empty
	 * string turns a null name or price into the text "null".
	 */
	public void setArticleInfo(ArticleInfo articleInfo, List<Repository> repositoryList) {
		if (articleInfo == null) {
			return;
		}
		this.articleInfo = articleInfo;
		this.repositoryList = repositoryList;
		
		tv_name.setText("" + articleInfo.getName());
		if (!TextUtils.isEmpty(articleInfo.getSpecification())) {
			tv_specification.setVisibility(View.VISIBLE);
			tv_specification.setText("" + articleInfo.getSpecification());
		} else {
			tv_specification.setVisibility(View.GONE);
		}
		// Runs before the other bindings because it may write a default warehouse id and name back
		// into articleInfo.
		setRepositoryView();
		updateAttachArticle();
		updateInvalidArticle();
		tv_main_operate_count.setText("" + articleInfo.getOperateCount());
		tv_main_operate_unit_name.setText(articleInfo.getUnitName());
		tv_price.setText("" + articleInfo.getPrice());
		tv_price_unit_name.setText(StringUtils.formatString(R.string.yuan_per_unit, articleInfo.getUnitName()));
		tv_amount.setText(articleInfo.getAmount());

	}
	
	/**
	 * 	设置仓库视图
	 */
	private void setRepositoryView() {
		// Looks up the article's warehouse in the list. If there is no match and exactly one
		// repository exists, that repository is assigned. For example, with the list [A] and an
		// empty id, the article gets A. With two repositories and an unknown id, repository stays
		// null and the row shows a prompt.
		String repositoryId =  articleInfo.getWarehouseId();
		Repository repository = Repository.findRepositoryById(repositoryList, repositoryId);
		if(repository == null && repositoryList != null && repositoryList.size() == 1) {
			repository = repositoryList.get(0);
			articleInfo.setWarehouseId(repository.getId());
			articleInfo.setWarehouseName(repository.getName());
		}
		updateRepositoryView(repository);
		
		// The arrow is hidden when there is nothing to choose between.
		if(isSingleRepository()) {
			ViewUtils.hideView(iv_arrow);
		} else {
			ViewUtils.showView(iv_arrow);
		}
	}
	
	/**
	 * 	刷新仓库视图
	 * 
	 * 	if == null 则显示先择仓库
	 */
	public void updateRepositoryView(Repository repository) {
		if (repository == null) {
			if (CommonUtils.isEmpty(repositoryList)) {
				tv_repository_name.setText("");
			} else {
				tv_repository_name.setText(R.string.chose_repository_tip);
			}
			tv_repository_name.setTextColor(ResourceUtils.getColor(R.color.cpx_R1));
			iv_arrow.setImageResource(R.mipmap.small_red_right_arrow);
		} else {
			tv_repository_name.setText(repository.getName());
			tv_repository_name.setTextColor(ResourceUtils.getColor(R.color.cpx_B1));
			iv_arrow.setImageResource(R.mipmap.small_blue_right_arrow);
		}
	}
	
	public void updateInvalidArticle() {
		// The invalid state is looked up by article id in the shared InvalidArticleManager
		// singleton, not read from the ArticleInfo.
		boolean isInvalid = InvalidArticleManager.getInstance().isInvalidArticle(articleInfo.getId());
		if (isInvalid) {
			tv_invalid_article_tag.setVisibility(View.VISIBLE);
		} else {
			tv_invalid_article_tag.setVisibility(View.GONE);
		}
	}
	
	private boolean isSingleRepository() {
		if (repositoryList == null || repositoryList.size() <= 1) {
			return true;
		}
		return false;
	}
	
	/**
	 * Does nothing with zero or one repository. Otherwise it opens the picker in mode 3 with the
	 * article id and the current warehouse id, or an empty string when none is set.
	 */
	private void choseRepository() {
		if (isSingleRepository()) {
			return;
		}
		
		String id;
		if (TextUtils.isEmpty(articleInfo.getWarehouseId())) {
			id = "";
		} else {
			id = articleInfo.getWarehouseId();
		}
		RepositoryChoseDialogFragment fragment = RepositoryChoseDialogFragment.newInstance(3,articleInfo.getId(),"",id, (ArrayList<Repository>) repositoryList);
		fragment.setChoseRepositoryListener(new RepositoryChoseDialogFragment.OnRepositoryItemClick() {
			
			@Override
			public void onChoseRepository(Repository repository) {
				// A null choice is ignored, and choosing the current warehouse again skips both
				// the model update and the relabel.
				if (repository == null) {
					return;
				}
				
				if(!StringUtils.isSameString(repository.getId(), articleInfo.getWarehouseId())) {
					articleInfo.updateRepository(repository);
					updateRepositoryView(repository);
				}
			}
		});
		fragment.show(mFragmentActivity.getSupportFragmentManager(), "RepositoryChoseDialogFragment");
	}

	@Override
	public void onClick(View v) {
		// Delete and attach clicks are forwarded only when a listener has been set, while
		// repository clicks are handled within the row.
		switch (v.getId()) {
		case R.id.iv_delete:// 删除此商品
			if (articleItemListener != null) {
				articleItemListener.onDeleteArticle(this);
			}
			break;
		case R.id.ll_repository:// 选择仓库
			choseRepository();
			break;
		case R.id.ll_attach:// 选择关联商品
			if (articleItemListener != null) {
				articleItemListener.onAttachArticle(articleInfo);
			}
			break;
		}
	}

	public void setArticleItemListener(ArticleItemListener articleItemListener) {
		this.articleItemListener = articleItemListener;
	}
	
	public ArticleInfo getArticleInfo() {
		return articleInfo;
	}

	/**
	 * Implemented by StoreTransferInArticleListView, which confirms deletes, forwards attach
	 * requests, and recomputes the total.
	 */
	public interface ArticleItemListener {

		public void onDeleteArticle(StoreTransferInArticleListViewItem itemView);

		public void onAttachArticle(ArticleInfo articleInfo);

		public void onAmountChange();
	}

}
