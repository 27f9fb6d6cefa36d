/*
 * Holds a purchase warning category with an increase ratio and a list of child categories of the
 * same type, so categories form a tree. setAllPercent applies one ratio to a category and its
 * children.
 */
package com.peldadex.manager.bean.statistic;

import com.peldadex.manager.bean.launched.ArticleCategory;
import com.peldadex.manager.utils.CommonUtils;

import java.util.List;

/**
 * 进货预警 商品分类信息
 */
public class PurchaseWarningCategoryInfo extends ArticleCategory {

    private String percent = "";// 增长比例
    public List<PurchaseWarningCategoryInfo> childCategoryList;// 子分类

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public List<PurchaseWarningCategoryInfo> getChildCategoryList() {
        return childCategoryList;
    }

    public void setChildCategoryList(List<PurchaseWarningCategoryInfo> childCategoryList) {
        this.childCategoryList = childCategoryList;
    }

    /**
     * 统一设置本分类及其子分类的增长比例
     * @param percent
     */
    public void setAllPercent(String percent){
        // Updates only direct children, because the loop calls setPercent rather than
        // setAllPercent, so a grandchild keeps its old ratio. When there are no children the loop
        // is skipped.
        setPercent(percent);
        if (!CommonUtils.isEmpty(childCategoryList)) {
            for(PurchaseWarningCategoryInfo purchaseWarningCategoryInfo : childCategoryList){
                purchaseWarningCategoryInfo.setPercent(percent);
            }
        }
    }
}
