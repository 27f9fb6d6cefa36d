package com.peldadex.manager.ui.personal.articlemanage.adapter;

import com.peldadex.manager.bean.personal.AddEditArticleCategoryInfo;

/**
 * Category grid for the add/edit article screen; its trailing add item is a blank
 * AddEditArticleCategoryInfo with id ADD_TYPE_ID.
 */
public class SelectEditArticleCategoryAdapter extends BaseGridSelectItemAdapter<AddEditArticleCategoryInfo> {
    @Override
    public AddEditArticleCategoryInfo getAddItem() {
        AddEditArticleCategoryInfo info = new AddEditArticleCategoryInfo();
        info.setId(ADD_TYPE_ID);
        return info;
    }
}
