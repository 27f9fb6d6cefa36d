package com.peldadex.manager.ui.personal.articlemanage.adapter;

import com.peldadex.manager.bean.ArticleUnit;

/**
 * Unit grid whose trailing add item is a blank ArticleUnit with id ADD_TYPE_ID.
 */
public class SelectArticleUnitAdapter extends BaseGridSelectItemAdapter<ArticleUnit> {

    @Override
    public ArticleUnit getAddItem() {
        ArticleUnit info = new ArticleUnit();
        info.setId(ADD_TYPE_ID);
        return info;
    }

}
