package com.peldadex.manager.ui.mylaunch.launch.common.selectunit.iview;

import com.peldadex.manager.bean.ArticleUnit;

/**
 * Implemented by every row in SelectArticleUnitListView; the list casts each child to this type,
 * so every row class must implement it.
 */
public interface ISelectArticleUnitDialogFragmentItemView {

    /**
     * 设置单位数据
     * @param articleUnit
     */
    void setArticleUnit(ArticleUnit articleUnit);

    /**
     * 设置选中状态
     * @param isSelsect
     */
    void setSelectStatus(boolean isSelsect);

    /**
     * 获取单位key
     * @return
     */
    String getUnitKey();

    /**
     * 获取单位名称
     * @return
     */
    String getUnitName();

    /**
     * 获取单位类型
     * @return
     */
    int getUnitType();

}
