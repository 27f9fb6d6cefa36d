/*
 * Wraps one row of a sectioned list: the two-argument constructor wraps a DepartUseOrder with a
 * header flag, and the other wraps one DepartUseArticleInfo.
 */
package com.peldadex.manager.bean.statistic;

import com.peldadex.manager.ui.comm.adapter.entity.SectionEntity;

public class DepartUseOrderSection extends SectionEntity<DepartUseOrder, DepartUseArticleInfo> {

    public DepartUseOrderSection(boolean isHeader, DepartUseOrder departUseOrder) {
        super(isHeader, departUseOrder);
    }

    public DepartUseOrderSection(DepartUseArticleInfo departUseArticleInfo) {
        super(departUseArticleInfo);
    }
}
