/*
 * Grid adapter for choosing articles for direct store delivery; the selection lives in the
 * SelectDirectLeaveStoreArticleCacheManager singleton, not in the adapter. isSelected reads that
 * cache for each cell, and onClickItem toggles an article's id in it. Removing an article the
 * manager reports as launched first asks for confirmation in a TipsDialog, whose confirm button
 * removes it from both the selection and the launched set and redraws. Each click is then passed
 * to an optional OnItemClickListener.
 */
package com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.peldadex.manager.storage.db.entity.ArticleEntity;
import com.peldadex.manager.ui.mylaunch.common.adapter.BaseSectionSelectArticleGridRecycleViewAdapter;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.SelectDirectLeaveStoreArticleCacheManager;
import com.peldadex.manager.widget.TipsDialog;

/**
 * 直送门店商品列表 显示Adapter
 * 
 */
public class SelectDirectLeaveStoreArticleAdapter extends BaseSectionSelectArticleGridRecycleViewAdapter<ArticleEntity> {
	private OnItemClickListener listener;
	private Context context;
	private TipsDialog exitDialog;

	public SelectDirectLeaveStoreArticleAdapter(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public boolean isSelected(ArticleEntity article) {
		return SelectDirectLeaveStoreArticleCacheManager.getInstance().hasArticle(article.getId());
	}

	@Override
	public void onClickItem(ArticleEntity articleEntity) {
		SelectDirectLeaveStoreArticleCacheManager manager = SelectDirectLeaveStoreArticleCacheManager.getInstance();
		String articleId = articleEntity.getId();
		// Example: a selected, not-launched article is removed at once; a selected, launched one
		// stays selected until the dialog is confirmed; an unselected one is added.
		if (manager.hasArticle(articleId)) {
			// 已选中
			if (manager.isLaunchedArticle(articleId)) {
				alertDeleteArticleDialog(articleEntity);
			} else {
				manager.removeArticle(articleEntity.getId());
			}
		} else {
			// 未选中
			manager.addArticle(articleEntity.getId());
		}

		// The listener hears every click, including one that only opened the dialog and has not
		// yet changed the selection.
		if (listener != null) {
			listener.onClickItem(articleEntity);
		}
	}

	@Override
	public boolean canSelect(ArticleEntity articleEntity) {
		// 所有商品均可以操作
		return true;
	}

	/**
	 * 删除提示
	 * 
	 * @param entity
	 */
	private void alertDeleteArticleDialog(final ArticleEntity entity) {
		// The dialog and its cancel action are built once and reused; the context must be an
		// Activity for the cast to succeed.
		if (exitDialog == null) {
			exitDialog = new TipsDialog((Activity) context);
			exitDialog.setOnCancelBtnListener("取消", new TipsDialog.MyOnClickListener() {
				@Override
				public void setOnClickListener(View view) {
					exitDialog.dismiss();
				}
			});
		}
		// 每次都按当前商品设置提示和删除操作
		exitDialog.setMessage("确定删除[" + entity.getName() + "]?");
		exitDialog.setOnCommitBtnListener("确定", new TipsDialog.MyOnClickListener() {
			@Override
			public void setOnClickListener(View view) {
				// 删除商品
				SelectDirectLeaveStoreArticleCacheManager.getInstance().removeArticle(entity.getId());
				// The redraw comes after both removals so isSelected is read again for every cell.
				SelectDirectLeaveStoreArticleCacheManager.getInstance().removeArticleFromLaunched(entity.getId());
				notifyDataSetChanged();
				exitDialog.dismiss();
			}
		});
		exitDialog.show();
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	public interface OnItemClickListener {
		public void onClickItem(ArticleEntity articleEntity);
	}

}
