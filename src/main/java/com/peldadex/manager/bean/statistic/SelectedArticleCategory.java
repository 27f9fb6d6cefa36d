/*
 * Adds a selection flag to ArticleCategory. The flag is public and is also exposed through
 * getIsSelected and setIsSelected.
 */
package com.peldadex.manager.bean.statistic;

import com.peldadex.manager.bean.launched.ArticleCategory;

/**
 * 包含选中标签的商品分类
 */
public class SelectedArticleCategory extends ArticleCategory {


    public boolean isSelected;// 是否被选中

    public boolean getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
