/*
 * Renders one article row of a direct outbound order: name, optional specification, warehouse with
 * remaining stock, an editable count and its unit, plus a delete icon. setArticleInfo must run
 * before any other method, because every path reads articleInfo; it fills the views and attaches
 * the count watcher. Warehouse and unit choices open dialog fragments whose callbacks write the
 * choice back into the shared ArticleInfo and refresh the labels. Deletion is only forwarded to
 * the ArticleItemListener, which owns removing the row.
 */
package com.peldadex.manager.ui.mylaunch.launch.directleavestore.view;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.ArticleUnit;
import com.peldadex.manager.bean.Repository;
import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.bean.approve.StoreArticleUnit;
import com.peldadex.manager.ui.myapprove.details.fragment.StoreArticleUnitChoseDialogFragment;
import com.peldadex.manager.ui.personal.shopmanage.fragment.RepositoryChoseDialogFragment;
import com.peldadex.manager.utils.ArticleUtils;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class DirectLeaveStoreArticleInfoViewItem extends LinearLayout implements View.OnClickListener {

	public TextView tv_name;
	public TextView tv_specification;

	public LinearLayout ll_repository;
	public TextView tv_repository_name;
	public TextView tv_article_surplus_count;
	public TextView tv_arrow;

	public AppCompatEditText et_main_operate_count;
	public TextView tv_main_operate_unit_name;

	public ImageView iv_delete;



	/**
	 * Model object shared with the enclosing category section; edits to warehouse, unit and count
	 * are written straight into it.
	 */
	public ArticleInfo articleInfo;
	public ArticleItemListener articleItemListener;

	private FragmentActivity mFragmentActivity;

	/**
	 * Taken from the article's own warehouse list, not from the list the parent views hold.
	 */
	private List<Repository> repositoryList;

	public DirectLeaveStoreArticleInfoViewItem(Context context) {
		this(context, null);
	}

	public DirectLeaveStoreArticleInfoViewItem(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DirectLeaveStoreArticleInfoViewItem(Context context, AttributeSet attrs,
											   int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		initView(context);
	}


	private void initView(Context context) {
		// The cast requires the view to be created with a FragmentActivity context, since the
		// choice dialogs are shown through its support fragment manager.
		mFragmentActivity = (FragmentActivity) context;
		inflate(context, R.layout.view_item_direct_leave_store_articleinfo, this);

		setOrientation(LinearLayout.VERTICAL);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_specification = (TextView) findViewById(R.id.tv_specification);
		ll_repository = (LinearLayout) findViewById(R.id.ll_repository);
		tv_repository_name = (TextView) findViewById(R.id.tv_repository_name);
		tv_article_surplus_count = (TextView) findViewById(R.id.tv_article_surplus_count);
		tv_arrow = (TextView) findViewById(R.id.tv_arrow);
		et_main_operate_count = (AppCompatEditText) findViewById(R.id.et_main_operate_count);
		tv_main_operate_unit_name = (TextView) findViewById(R.id.tv_main_operate_unit_name);
		iv_delete = (ImageView) findViewById(R.id.iv_delete);

		ll_repository.setOnClickListener(this);
		iv_delete.setOnClickListener(this);

	}


	/**
	 * Null input is ignored and leaves the row unbound.
	 */
	public void setArticleInfo(ArticleInfo ai) {
		if (ai == null) {
			return;
		}

		this.articleInfo = ai;
		this.repositoryList = ai.getWarehouseList();
		// Reformats each warehouse's surplus string in place, so the Repository objects in the
		// article's list keep the formatted value.
		if (repositoryList != null) {
			for (Repository repository : repositoryList) {
				repository.setSurplus(StringUtils.getFormatMyLaunchedCountString(repository.getSurplus()));
			}
		}

		tv_name.setText("" + articleInfo.getName());
		if (!TextUtils.isEmpty(ai.getSpecification())) {
			tv_specification.setVisibility(VISIBLE);
			tv_specification.setText("" + articleInfo.getSpecification());
		} else {
			tv_specification.setVisibility(GONE);
		}

		// Must run before the unit and count setup, because it may auto-pick the warehouse and
		// copy its surplus into articleInfo.
		setRepositoryView();

		ArticleUtils.setArticleUnit(tv_main_operate_unit_name, ai);

		et_main_operate_count.setHint("0.0");
		// Runs before the TextWatcher is added, so this initial setText does not echo back through
		// afterTextChanged.
		setArticleOperateCount(false);

		et_main_operate_count.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {

				DebugLog.d("TTT", "afterTextChanged---> " + s.toString());

				String mainCountStr = s.toString();
				// When the text is rewritten below, afterTextChanged fires again. The second pass
				// sees text that already matches its formatted form and only moves the cursor, so
				// the loop stops after one extra round as long as the formatting is stable.
				String tempStr = StringUtils.getFormatInputCountString(mainCountStr);
				if (!tempStr.equalsIgnoreCase(mainCountStr)) {
					et_main_operate_count.setText(tempStr);
					et_main_operate_count.setSelection(tempStr.length());
				} else {
					et_main_operate_count.setSelection(tempStr.length());
				}

				// Any unparseable text stores -0.1, the "no count" marker; an empty field gives
				// parseFloat("") a NumberFormatException and ends up as -0.1.
				Float mainCount = -0.1f;
				try {
					mainCount = Float.parseFloat(tempStr);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}

				ai.putOperateCount(mainCount);
			}
		});


		// The unit label becomes clickable only for multi-unit articles, so the unit dialog cannot
		// open for single-unit ones.
		if (ai.getIsMultipleUnit()) {
			tv_main_operate_unit_name.setOnClickListener(this);
		}
	}

	private boolean isVice() {
		ArticleUnit shouldUnitModel = articleInfo.getShouldUnitModel();
		if (shouldUnitModel != null && "-1".equals(shouldUnitModel.getUnitKey())) {
			return true;
		}
		return false;
	}


	/**
	 * Turns the stored count string into a float and mirrors it into the edit field and back into
	 * the model. Examples: "" or an unparseable value stays -0.1, clears the field and stores
	 * -0.1; "3" parses to 3.0, shows "3" with the cursor at the end and stores 3.0.
	 */
	private void setArticleOperateCount(boolean flag) {
		// a negative count stands for "no count entered"
		Float count = -0.1f;
		String operaCount = articleInfo.getOperateCount();
		try {
			if (TextUtils.isEmpty(operaCount)) {
				count = -0.1f;
			} else {
				count = Float.parseFloat(operaCount);
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		if (count < 0) {
			et_main_operate_count.setText("");
		} else {
			et_main_operate_count.setText(operaCount);
			et_main_operate_count.setSelection(operaCount.length());
		}

		articleInfo.putOperateCount(count);
	}

	/**
	 * Looks up the article's saved warehouse id in its list. If the id is not found and exactly
	 * one warehouse exists, that warehouse is adopted and its id, name and surplus are copied into
	 * the article. With zero or several warehouses and no match, nothing is selected and the hint
	 * is shown.
	 */
	private void setRepositoryView() {
		String repositoryId = articleInfo.getWarehouseId();
		Repository repository = Repository.findRepositoryById(repositoryList, repositoryId);
		if (repository == null) {
			if (repositoryList != null && repositoryList.size() == 1) {
				repository = repositoryList.get(0);
				articleInfo.setWarehouseId(repository.getId());
				articleInfo.setWarehouseName(repository.getName());
				articleInfo.setSurplus(repository.getSurplus());
			}
		} else {
			articleInfo.setWarehouseName(repository.getName());
			articleInfo.setSurplus(repository.getSurplus());
		}

		updateRepositoryView(repository);

		// With at most one warehouse there is nothing to pick, so the arrow is hidden, matching
		// the early exit in choseRepository.
		if (isSingleRepository()) {
			ViewUtils.hideView(tv_arrow);
		} else {
			ViewUtils.showView(tv_arrow);
		}
	}

	/**
	 * A null repository clears the name, shows the placeholder hint and hides the surplus line.
	 * Otherwise the surplus text comes from articleInfo rather than from the argument, so callers
	 * update the model first.
	 */
	public void updateRepositoryView(Repository repository) {
		if (repository == null) {
			ViewUtils.hideView(tv_article_surplus_count);
			tv_repository_name.setText("");
			tv_repository_name.setHint("请选择仓库");
		} else {
			ViewUtils.showView(tv_article_surplus_count);
			tv_repository_name.setText("" + repository.getName());
			tv_article_surplus_count.setText(StringUtils.formatString(R.string.surplus_count,
					"" + StringUtils.getFormatMyLaunchedCountString(articleInfo.getSurplus()), articleInfo.getBaseUnitName()));
		}
	}


	private void choseRepository() {
		// The dialog opens only when more than one warehouse exists. The current warehouse id, or
		// "" when none is set, is passed so the dialog knows the existing selection.
		if (!isSingleRepository()) {
			String repositoryId = "";
			if (TextUtils.isEmpty(articleInfo.getWarehouseId())) {
				repositoryId = "";
			} else {
				repositoryId = articleInfo.getWarehouseId();
			}
			RepositoryChoseDialogFragment fragment = RepositoryChoseDialogFragment.newInstance(
					4, articleInfo.getId(), "", repositoryId, (ArrayList<Repository>) repositoryList,
					articleInfo.getBaseUnitName());
			fragment.setChoseRepositoryListener(new RepositoryChoseDialogFragment.OnRepositoryItemClick() {
				@Override
				public void onChoseRepository(Repository repository) {
					choseRepositoryComplete(repository);
				}
			});
			fragment.show(mFragmentActivity.getSupportFragmentManager(), "RepositoryChoseDialogFragment");
		}
	}

	/**
	 * Also called for every row by DirectLeaveStoreCategoryViewItem.updateRepositoryView. A null
	 * choice, or the warehouse already assigned, changes nothing. Otherwise the model is updated
	 * before the view, because updateRepositoryView reads the surplus from articleInfo, and then
	 * the count is re-applied to the field.
	 */
	public void choseRepositoryComplete(Repository repository) {
		if (repository != null && !StringUtils.isSameString(repository.getId(), articleInfo.getWarehouseId())) {
			changeArticleRepository(repository);
			updateRepositoryView(repository);
			setArticleOperateCount(true);
		}
	}


	private void choseArticleUnit() {
		StoreArticleUnitChoseDialogFragment fragment =
				StoreArticleUnitChoseDialogFragment.newInstance(articleInfo);
		fragment.setListener(new StoreArticleUnitChoseDialogFragment.OnArticleUnitChoseListener() {
			@Override
			public void onArticleUnitChose(StoreArticleUnit articleUnit) {
				updateArticleUnit(articleUnit);
			}
		});
		fragment.show(mFragmentActivity.getSupportFragmentManager(), "StoreArticleUnitChoseDialogFragment");
	}

	/**
	 * Copies the chosen unit's key, name, ratio and count into the article. The setText then fires
	 * the TextWatcher, which parses the displayed text and stores it as the operate count again.
	 */
	public void updateArticleUnit(StoreArticleUnit articleUnit) {
		if (articleUnit != null) {
			articleInfo.setUnitKey(articleUnit.getUnitKey());
			articleInfo.setUnitName(articleUnit.getUnitName());
			articleInfo.setUnitRatio(articleUnit.getUnitRatio());
			articleInfo.putOperateCount(articleUnit.getOperateCount());

			et_main_operate_count.setText(ArticleUtils.formatArticleOperaCount(articleInfo));
			tv_main_operate_unit_name.setText(articleInfo.getUnitName());
		}
	}

	/**
	 * A warehouse with no surplus value is recorded as "0" remaining.
	 */
	private void changeArticleRepository(Repository repository) {
		articleInfo.setWarehouseName("" + repository.getName());
		articleInfo.setWarehouseId("" + repository.getId());
		String surplus = repository.getSurplus();
		try {
			if (surplus != null) {
				articleInfo.setSurplus(surplus);
			} else {
				articleInfo.setSurplus("0");
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	private boolean isSingleRepository() {
		boolean single = false;
		if (repositoryList == null || repositoryList.size() <= 1) {
			single = true;
		}
		return single;
	}



	/**
	 * The unit-name case is reached only when setArticleInfo registered the listener for a
	 * multi-unit article.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_delete:
				if (articleItemListener != null) {
					articleItemListener.onDeleteArticle(this);
				}
				break;
			case R.id.ll_repository:
				choseRepository();
				break;
			case R.id.tv_main_operate_unit_name:
				choseArticleUnit();
				break;
			default:
				break;
		}
	}

	public void setArticleItemListener(ArticleItemListener articleItemListener) {
		this.articleItemListener = articleItemListener;
	}

	public ArticleInfo getArticleInfo() {
		return this.articleInfo;
	}

	/**
	 * Implemented by DirectLeaveStoreCategoryViewItem, which confirms the deletion and then
	 * removes the row.
	 */
	public interface ArticleItemListener {
		void onDeleteArticle(DirectLeaveStoreArticleInfoViewItem viewItem);
	}
}
