/*
 * Article category shown in the add and edit category grid, which also records whether the
 * category is a parent.
 */
package com.peldadex.manager.bean.personal;

import com.peldadex.manager.bean.launched.ArticleCategory;

/**
 * 新增修改商品分类的分类栏目对象
 */
public class AddEditArticleCategoryInfo extends ArticleCategory implements IBaseGridSelectItem {
    private int hasChild; // 是否为父分类： 0-否 1-是

    /**
     * Only 1 counts as a parent; 0 or any other value gives false.
     */
    public boolean hasChild() {
        return hasChild == 1;
    }

    public int getHasChild() {
        return hasChild;
    }

    public void setHasChild(int hasChild) {
        this.hasChild = hasChild;
    }
}
