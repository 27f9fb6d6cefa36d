/*
 * Grid adapter for picking articles to add. Selection state is kept in the shared
 * SelectAddArticleCacheManager instead of in the adapter, so other screens that read the same
 * cache see each change. Excluded articles cannot be toggled.
 */
package com.peldadex.manager.ui.myapprove.details.adapter;

import android.content.Context;

import com.peldadex.manager.storage.db.EntityTransformUtil;
import com.peldadex.manager.storage.db.entity.ArticleEntity;
import com.peldadex.manager.ui.myapprove.utils.SelectAddArticleCacheManager;
import com.peldadex.manager.ui.mylaunch.common.adapter.BaseSectionSelectArticleGridRecycleViewAdapter;

/**
 * 选择商品
 * 
 */
public class SelectAddArticleFragmentAdapter extends BaseSectionSelectArticleGridRecycleViewAdapter<ArticleEntity>{
  
    public SelectAddArticleFragmentAdapter(Context mContext) {
		super(mContext);
	}

	@Override
	public boolean isSelected(ArticleEntity article) {
		// Selection is checked by article id in the shared cache, not by object identity.
		return SelectAddArticleCacheManager.getInstance().hasArticle(article.getId());
	}
 
	@Override
	public void onClickItem(ArticleEntity articleEntity) {
		SelectAddArticleCacheManager selectAddArticleCacheManager = SelectAddArticleCacheManager.getInstance();
		// Excluded articles are ignored, so a click on them changes nothing.
		if(canSelect(articleEntity)){
			boolean hasArticle = selectAddArticleCacheManager.hasArticle(articleEntity.getId());
			if(hasArticle){
				selectAddArticleCacheManager.removeArticle(articleEntity.getId());
			}else{
				// The cache stores a converted launch article info rather than the entity itself,
				// while lookups and removals use only the id.
				selectAddArticleCacheManager.addArticle(EntityTransformUtil.articleEntity2LaunchArticleInfo(articleEntity));
			}
		}
	}

	@Override
	public boolean canSelect(ArticleEntity articleEntity) {
		return !SelectAddArticleCacheManager.getInstance().hasExclude(articleEntity.getId());
	}
}
