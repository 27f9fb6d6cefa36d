/*
 * View contract for approval screens, adding a refresh hook for invalid articles.
 */
package com.peldadex.manager.ui.myapprove;

import com.peldadex.manager.base.ILoadDataBaseView;

public interface IBaseApproveView extends ILoadDataBaseView {

    /**
     * 刷新列表显示异常的物料
     */
    void updateInvalidArticleList();

}
