/*
 * Grid adapter for the article list on the article management page. No item ever shows as
 * selected, yet every item may be selected. A click on an item goes to the listener set through
 * setOnItemClickListener, if there is one.
 */
package com.peldadex.manager.ui.personal.articlemanage.adapter;

import android.content.Context;

import com.peldadex.manager.storage.db.entity.PersonalArticleEntity;
import com.peldadex.manager.ui.mylaunch.common.adapter.BaseSectionSelectArticleGridRecycleViewAdapter;

/**
 * @Description:(物品管理页中的物品列表页面adapter)
 */
public class ArticleManageListFragmentAdapter extends BaseSectionSelectArticleGridRecycleViewAdapter<PersonalArticleEntity> {
	private OnItemClickListener listener;

	public ArticleManageListFragmentAdapter(Context context) {
		super(context);
	}

	@Override
	public boolean isSelected(PersonalArticleEntity entity) {
		// Always false, so no item is drawn in the selected state.
		return false;
	}

	@Override
	public void onClickItem(PersonalArticleEntity entity) {
		// With no listener set, the click is dropped.
		if (listener != null)
			listener.onClickItem(entity);
	}

	@Override
	public boolean canSelect(PersonalArticleEntity entity) {
		return true;
	}
	public interface OnItemClickListener{
		public void onClickItem(PersonalArticleEntity entity);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

}
