/*
 * Adapter that fills each row of the article unit dialog by passing the unit to the
 * ArticleUnitViewItem in the item layout.
 */
package com.peldadex.manager.ui.myapprove.details.adapter;

import android.content.Context;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.approve.StoreArticleUnit;
import com.peldadex.manager.ui.comm.adapter.CpxAdapterViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;
import com.peldadex.manager.ui.myapprove.commonview.ArticleUnitViewItem;

public class StoreArticleUnitAdapter extends CpxAdapterViewAdapter<StoreArticleUnit> {


    public StoreArticleUnitAdapter(Context context) {
        // The dialog's unit layout is the default, and callers can pass another layout id through
        // the second constructor.
        this(context, R.layout.view_item_dialog_chose_article_unit_adapter);
    }

    public StoreArticleUnitAdapter(Context context, int itemLayoutId) {
        super(context, itemLayoutId);
    }

    @Override
    protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, StoreArticleUnit data) {
        // Whichever layout is used must contain an ArticleUnitViewItem with this id, because the
        // view is cast without a check.
        ArticleUnitViewItem itemView = (ArticleUnitViewItem) viewHolderHelper.getView(R.id.view_article_unit);
        itemView.setArticleUnit(data);
    }

}
