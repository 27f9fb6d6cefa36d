/*
 * Grid adapter whose selection state lives in the AddInventoryArticleCacheManager singleton
 * instead of in the adapter, so any view reading that manager sees the same picks. A tap toggles
 * the article in the manager when the manager allows it. The optional listener is then told about
 * the tap.
 */
package com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.adapter;

import android.content.Context;

import com.peldadex.manager.storage.db.entity.ArticleEntity;
import com.peldadex.manager.ui.mylaunch.common.adapter.BaseSectionSelectArticleGridRecycleViewAdapter;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.AddInventoryArticleCacheManager;

public class AddInventoryArticleAdapter extends BaseSectionSelectArticleGridRecycleViewAdapter<ArticleEntity> {


    private OnItemClickListener listener;


    public AddInventoryArticleAdapter(Context context) {
        super(context);
    }

    @Override
    public boolean isSelected(ArticleEntity articleInfo) {
        // The selected state is read from the manager on each call, so changes made elsewhere show
        // up the next time the adapter asks.
        return AddInventoryArticleCacheManager.getInstance().hasArticle(articleInfo.getId());
    }

    @Override
    public void onClickItem(ArticleEntity articleInfo) {
        AddInventoryArticleCacheManager cacheManager = AddInventoryArticleCacheManager.getInstance();
        // Items the manager rejects are left unchanged. The listener below is still called for
        // them.
        if (canSelect(articleInfo)) {
            if (cacheManager.hasArticle(articleInfo.getId())) {
                cacheManager.removeArticle(articleInfo.getId());
            } else {
                cacheManager.addArticle(articleInfo);
            }
        }
        if (listener != null) {
            listener.onClickItem(articleInfo);
        }
    }

    @Override
    public boolean canSelect(ArticleEntity articleInfo) {
        AddInventoryArticleCacheManager cacheManager = AddInventoryArticleCacheManager.getInstance();
        return cacheManager.canSelect(articleInfo.getId());
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public static interface OnItemClickListener {
        void onClickItem(ArticleEntity articleEntity);
    }

}
