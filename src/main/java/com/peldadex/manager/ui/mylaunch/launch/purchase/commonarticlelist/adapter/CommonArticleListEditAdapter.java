/*
 * Grid adapter for editing the common article list, where selection lives in the shared
 * CommonArticleEditCacheManager singleton and not in the adapter. Clicking an item toggles its
 * presence in that cache. On add, the entity is first converted to launch article info. The click
 * is then passed to an optional listener.
 */
package com.peldadex.manager.ui.mylaunch.launch.purchase.commonarticlelist.adapter;

import android.content.Context;

import com.peldadex.manager.storage.db.EntityTransformUtil;
import com.peldadex.manager.storage.db.entity.ArticleEntity;
import com.peldadex.manager.ui.mylaunch.common.adapter.BaseSectionSelectArticleGridRecycleViewAdapter;
import com.peldadex.manager.ui.mylaunch.launch.purchase.commonarticlelist.CommonArticleEditCacheManager;

/**
 * 常用菜品列表编辑adapter
 */
public class CommonArticleListEditAdapter extends BaseSectionSelectArticleGridRecycleViewAdapter<ArticleEntity> {
    private OnItemClickListener listener;

    public CommonArticleListEditAdapter(Context context) {
        super(context);
    }

    @Override
    public boolean isSelected(ArticleEntity article) {
        CommonArticleEditCacheManager cacheManager = CommonArticleEditCacheManager.getInstance();
        return cacheManager.hasArticle(article.getId());
    }

    @Override
    public void onClickItem(ArticleEntity articleEntity) {
        CommonArticleEditCacheManager cacheManager = CommonArticleEditCacheManager.getInstance();
        // If the id is already cached it is removed, otherwise it is converted and added. Two
        // clicks on the same item therefore restore the starting state.
        if (cacheManager.hasArticle(articleEntity.getId())) {
            cacheManager.removeArticle(articleEntity.getId());
        } else {
            cacheManager.addArticle(EntityTransformUtil.articleEntity2LaunchArticleInfo(articleEntity));
        }
        // The listener runs after the cache update, so it sees the new selection. With no listener
        // set, the toggle still happens.
        if (listener != null) {
            listener.onClickItem(articleEntity);
        }
    }

    @Override
    public boolean canSelect(ArticleEntity articleEntity) {
        // Every article may be selected in this grid.
        return true;
    }

    public interface OnItemClickListener {
        public void onClickItem(ArticleEntity articleEntity);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

}
