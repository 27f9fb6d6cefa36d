/*
 * Manages a vertical stack of AddArticleListViewItem rows inside ll_article_list, plus an add
 * button that appends rows and a spacer view below them. Each row reports taps back through
 * ItemListener with its own position. For category and unit picks, the container stores that
 * position in clickSelectIndex and forwards the request to the host's listener. The host must then
 * call onSelectCategory or onSelectUnit so the picked value lands on that same row. Validation,
 * the "has edits" check and result collection each walk the rows in display order.
 */
package com.peldadex.manager.ui.personal.articlemanage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.ArticleUnit;
import com.peldadex.manager.bean.launched.ArticleCategory;
import com.peldadex.manager.bean.manage.AddArticle;
import com.peldadex.manager.bean.personal.AddEditArticleCategoryInfo;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class AddArticleListView extends LinearLayout implements View.OnClickListener, AddArticleListViewItem.ItemListener {

	private LinearLayout ll_article_list;
	private LinearLayout layout_add_article;
	private View empty_view;
	private onClickSelectCategoryListener listener;
	/**
	 * -1 means no row has asked for a picker yet, and onSelectCategory/onSelectUnit do nothing in
	 * that case; otherwise it holds the position sent by the last onClickSelect* callback.
	 */
	private int clickSelectIndex = -1;
	private OnClickSelectUnitListener unitListener;
	/**
	 * Applied only to rows created later in getItemView, so it must be set before rows are added
	 * for them to pick it up.
	 */
	private boolean hasPrice = true;

	public AddArticleListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		initView(context);
	}

	public AddArticleListView(Context context) {
		this(context, null);
	}

	private void initView(Context context) {
		inflate(context, R.layout.view_layout_add_article_listview, this);
		setFocusable(false);
		ll_article_list = (LinearLayout) findViewById(R.id.ll_article_list);
		layout_add_article = (LinearLayout) findViewById(R.id.layout_add_article);
		empty_view = findViewById(R.id.empty_view);
		layout_add_article.setOnClickListener(this);
		// On Android, setting a click listener, even a null one, makes the view clickable, so taps
		// on these areas are consumed here instead of reaching views beneath.
		empty_view.setOnClickListener(null);
		ll_article_list.setOnClickListener(null);
	}

	@Override
	public void onClick(View v) {
		DebugLog.d(v.getId() + "=====" + R.id.layout_add_article);
		switch (v.getId()) {
			case R.id.layout_add_article:
				// 先校验输入合法性后 才添加新商品列表
				if (ll_article_list.getChildCount() == 0) {
					addArticle();
				} else {
					if (checkInput(false)) addArticle();
				}
				break;
		}
	}

	/**
	 * Marks each row whose current name equals any name in articleList, ignoring case; rows with
	 * no match are not reset, so an earlier mark stays.
	 */
	public void setExistArticleList(List<AddArticle> articleList) {
		int childCount = ll_article_list.getChildCount();
		for (int i = 0; i < childCount; i++) {
			AddArticleListViewItem typeItemView = (AddArticleListViewItem) ll_article_list.getChildAt(i);
			for (int index = 0; index < articleList.size(); index++) {
				String currentName = typeItemView.getArticleInfo().getName();
				String existName = articleList.get(index).getName();
				if (currentName.equalsIgnoreCase(existName)) {
					typeItemView.setExist(true);
				}
			}
		}
	}

	/**
	 * 校验所有物品的输入，isCommit 决定重名时的提示文案
	 */
	public boolean checkInput(boolean isCommit) {
		// Stops at the first failing row so only one toast is shown; an empty list is itself a
		// failure with its own toast.
		int childCount = ll_article_list.getChildCount();
		if (childCount != 0) {
			for (int i = 0; i < childCount; i++) {
				AddArticleListViewItem typeItemView = (AddArticleListViewItem) ll_article_list.getChildAt(i);
				if (!typeItemView.checkInput(isCommit)) {
					return false;
				}
			}
			return true;
		} else {
			ToastUtils.showToast("还未填写任何物品");
			return false;
		}
	}

	/**
	 * 是否有填写
	 */
	public boolean hasEdit() {
		int childCount = ll_article_list.getChildCount();
		for (int i = 0; i < childCount; i++) {
			AddArticleListViewItem childAt = (AddArticleListViewItem) ll_article_list.getChildAt(i);
			if (childAt.hasEdit()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 获取输入的物品列表
	 */
	public List<AddArticle> getArticleList() {
		// Each row builds a fresh AddArticle, so the list follows display order.
		List<AddArticle> result = new ArrayList<AddArticle>();
		int childCount = ll_article_list.getChildCount();
		for (int i = 0; i < childCount; i++) {
			AddArticleListViewItem childAt = (AddArticleListViewItem) ll_article_list.getChildAt(i);
			AddArticle AddArticle = childAt.getArticleInfo();
			result.add(AddArticle);
		}
		return result;
	}

	public void setEmptyViewHeight(int height) {
		// Replaces the spacer's params each call, using full width and the given height in pixels.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				height);
		empty_view.setLayoutParams(params);
		invalidate();
	}

	public void addArticle() {
		ll_article_list.addView(getItemView());
		// Recomputed after each add because whether rows can be deleted depends on the total
		// count.
		setItemDeleteabel();
		ll_article_list.invalidate();
		if (listener != null) {
			listener.onClickAddItem();
		}
	}

	public AddArticleListViewItem getItemView() {
		AddArticleListViewItem item = new AddArticleListViewItem(getContext());
		item.setItemListener(this);
		// Read before addView, so the count is the new row's future position: with 2 rows present,
		// the new row gets index 2 and shows the title for 3.
		item.setIndex(ll_article_list.getChildCount());
		item.setHasPrice(hasPrice);
		return item;
	}

	private void setItemDeleteabel() {
		int childCount = ll_article_list.getChildCount();
		// Only a lone row hides its delete button, so the UI always keeps at least one row: 1 row
		// gives false, 2 or more gives true for all.
		final boolean deleteable = childCount > 1 ? true : false;
		for (int i = 0; i < childCount; i++) {
			AddArticleListViewItem childAt = (AddArticleListViewItem) ll_article_list.getChildAt(i);
			childAt.setDeleteable(deleteable);
		}
	}

	public void onSelectCategory(AddEditArticleCategoryInfo category, int level) {
		// The stored position is resolved against the current children when the pick arrives.
		if (clickSelectIndex != -1) {
			AddArticleListViewItem childAt = (AddArticleListViewItem) ll_article_list
					.getChildAt(clickSelectIndex);
			childAt.setCategory(category, level);
		}
	}

	public void onSelectUnit(ArticleUnit unit) {
		if (clickSelectIndex != -1) {
			AddArticleListViewItem childAt = (AddArticleListViewItem) ll_article_list
					.getChildAt(clickSelectIndex);
			childAt.setUnit(unit);
		}
	}

	/**
	 * 刷新序号
	 */
	private void refrushItemIndex() {
		int childCount = ll_article_list.getChildCount();
		for (int i = 0; i < childCount; i++) {
			AddArticleListViewItem childAt = (AddArticleListViewItem) ll_article_list.getChildAt(i);
			childAt.setIndex(i);
		}
	}

	@Override
	public void onDeleteItem(int position) {
		// The position comes from the row's own index, kept equal to its child position by
		// refrushItemIndex. After deleting row 0 of 3, the remaining rows are renumbered to 0 and
		// 1 and their delete buttons are re-evaluated.
		ll_article_list.removeViewAt(position);
		setItemDeleteabel();
		refrushItemIndex();
		ll_article_list.invalidate();
	}

	@Override
	public void onClickSelectUnit(int position, ArticleUnit unit) {
		clickSelectIndex = position;
		if (unitListener != null) {
			unitListener.onClickSelectUnit(unit);
		}
	}

	@Override
	public void onClickSelectCategory(int position, ArticleCategory clickCategory, ArticleCategory parentCategory, int level) {
		clickSelectIndex = position;
		if (listener != null) {
			listener.onClickSelectCategory(clickCategory, parentCategory, level);
		}
	}

	public void setOnClickSelectCategoryListener(onClickSelectCategoryListener listener) {
		this.listener = listener;
	}

	public void setOnClickSelectUnitListener(OnClickSelectUnitListener listener) {
		this.unitListener = listener;
	}

	public interface onClickSelectCategoryListener {
		void onClickSelectCategory(ArticleCategory clickCategory, ArticleCategory parentCategory, int level);

		void onClickAddItem();
	}

	public interface OnClickSelectUnitListener {
		void onClickSelectUnit(ArticleUnit unit);
	}

	public void setHasPrice(boolean hasPrice) {
		this.hasPrice = hasPrice;
	}

	/**
	 * 分类被修改
	 */
	public void onCategoryModifyName(String categoryId, String modifyName) {
		AddArticleListViewItem childAt;
		int childCount = ll_article_list.getChildCount();
		// Every row is told about the rename so that each one's category selector can update its
		// text.
		for (int i = 0; i < childCount; i++) {
			childAt = (AddArticleListViewItem) ll_article_list.getChildAt(i);
			childAt.onCategoryModifyName(categoryId, modifyName);
		}
	}
}
