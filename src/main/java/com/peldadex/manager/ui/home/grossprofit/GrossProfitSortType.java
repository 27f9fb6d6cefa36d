package com.peldadex.manager.ui.home.grossprofit;

/**
 * 毛利看板排序类
 */
public interface GrossProfitSortType {
    // 毛利升序
    public int SORT_TYPE_GROSS_PROFIT_ASC = 0;
    // 毛利降序
    public int SORT_TYPE_GROSS_PROFIT_DESC = 1;
    // 毛利率升序
    public int SORT_TYPE_GROSS_PROFIT_PERCENT_ASC = 2;
    // 毛利率降序
    public int SORT_TYPE_GROSS_PROFIT_PERCENT_DESC = 3;
}
