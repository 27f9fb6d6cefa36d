/*
 * Grid adapter for choosing articles to transfer between stores, keeping the selection in the
 * SelectStoreTransferArticleCacheManager singleton. Cells read their selected state from that
 * cache. A click adds an unselected article's id or removes a selected one directly; when the
 * manager reports the article as launched, a TipsDialog asks first, and its confirm button removes
 * the article from both the selection and the launched set and redraws.
 */
package com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.peldadex.manager.storage.db.entity.ArticleEntity;
import com.peldadex.manager.ui.mylaunch.common.adapter.BaseSectionSelectArticleGridRecycleViewAdapter;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.SelectStoreTransferArticleCacheManager;
import com.peldadex.manager.widget.TipsDialog;

/**
 * 配送商品选择Adapter
 * 
 */
public class SelectStoreTransferArticleAdapter extends BaseSectionSelectArticleGridRecycleViewAdapter<ArticleEntity> {
	private Context context;
	private TipsDialog exitDialog;

	public SelectStoreTransferArticleAdapter(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public boolean isSelected(ArticleEntity article) {
		return SelectStoreTransferArticleCacheManager.getInstance().hasArticle(article.getId());
	}

	@Override
	public void onClickItem(ArticleEntity articleEntity) {
		SelectStoreTransferArticleCacheManager manager = SelectStoreTransferArticleCacheManager.getInstance();
		String articleId = articleEntity.getId();
		// Example: a selected, not-launched article is removed at once; a selected, launched one
		// stays until the dialog is confirmed; an unselected one is added.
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
				SelectStoreTransferArticleCacheManager.getInstance().removeArticle(entity.getId());
				SelectStoreTransferArticleCacheManager.getInstance().removeArticleFromLaunched(entity.getId());
				// The redraw follows both removals so every cell reads its selected state again.
				notifyDataSetChanged();
				exitDialog.dismiss();
			}
		});
		exitDialog.show();
	}
}
