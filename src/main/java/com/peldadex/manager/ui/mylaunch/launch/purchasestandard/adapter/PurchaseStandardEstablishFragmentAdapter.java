/*
 * Plugs purchase-standard articles into the shared sectioned article grid. An article counts as
 * selected when it already has a standard, and every article may be selected. Item clicks are
 * passed on to an optional listener, which the fragment uses to open the article detail page.
 */
package com.peldadex.manager.ui.mylaunch.launch.purchasestandard.adapter;

import android.content.Context;

import com.peldadex.manager.bean.PurchaseStandardArticle;
import com.peldadex.manager.ui.mylaunch.common.adapter.BaseSectionSelectArticleGridRecycleViewAdapter;

public class PurchaseStandardEstablishFragmentAdapter extends BaseSectionSelectArticleGridRecycleViewAdapter<PurchaseStandardArticle> {
    private OnItemClickListener listener;
    public PurchaseStandardEstablishFragmentAdapter(Context context) {
        super(context);
    }

    @Override
    public boolean isSelected(PurchaseStandardArticle entity) {
        return entity.hasStandard();
    }
    public interface OnItemClickListener{
        public void onClickItem(PurchaseStandardArticle entity);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClickItem(PurchaseStandardArticle entity) {
        // Clicks are dropped when no listener has been set.
        if(listener!=null){
            listener.onClickItem(entity);
        }
    }

    @Override
    public boolean canSelect(PurchaseStandardArticle articleEntity) {
        return true;
    }
}
