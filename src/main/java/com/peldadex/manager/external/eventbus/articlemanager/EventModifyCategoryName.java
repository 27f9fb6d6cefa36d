/*
 * Carries a category id and its new name. The two-argument constructor stores its categoryName
 * parameter into modifyName, and the no-argument constructor leaves both fields null for the
 * setters to fill.
 */
package com.peldadex.manager.external.eventbus.articlemanager;

/**
 * 品类信息修改
 */
public class EventModifyCategoryName {

    public EventModifyCategoryName(String categoryId, String categoryName) {
        this.categoryId = categoryId;
        this.modifyName = categoryName;
    }

    public EventModifyCategoryName() {
    }

    private String categoryId;
    private String modifyName;


    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getModifyName() {
        return modifyName;
    }

    public void setModifyName(String modifyName) {
        this.modifyName = modifyName;
    }


}
