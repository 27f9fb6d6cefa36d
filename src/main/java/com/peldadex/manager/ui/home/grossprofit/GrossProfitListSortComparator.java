/*
 * Orders store department gross-profit rows by amount or by percent, ascending or descending, as
 * picked by the sort type given to the constructor. compare switches on that type, reads the
 * matching string field from both rows and hands the pair to ascCompare or descCompare, which turn
 * each string into a number through getNumber before comparing.
 */
package com.peldadex.manager.ui.home.grossprofit;

import android.text.TextUtils;

import com.peldadex.manager.bean.statistic.grossprofit.ShopGrossProfitDepartmentInfo;

import java.util.Comparator;

/**
 * 毛利看板排序
 */
public class GrossProfitListSortComparator implements Comparator<ShopGrossProfitDepartmentInfo> {

    /**
     * Overwritten by the constructor; the default is amount descending.
     */
    private int sortType = GrossProfitSortType.SORT_TYPE_GROSS_PROFIT_DESC;

    public GrossProfitListSortComparator(int sortType) {
        super();
        this.sortType = sortType;
    }

    @Override
    public int compare(ShopGrossProfitDepartmentInfo lhs, ShopGrossProfitDepartmentInfo rhs) {
        // A sort type outside the four cases leaves 0, so every pair counts as equal.
        int result = 0;
        switch (sortType) {
            case GrossProfitSortType.SORT_TYPE_GROSS_PROFIT_ASC:
                result = ascCompare(lhs.getGrossProfitAmount(), rhs.getGrossProfitAmount());
                break;
            case GrossProfitSortType.SORT_TYPE_GROSS_PROFIT_DESC:
                result = descCompare(lhs.getGrossProfitAmount(), rhs.getGrossProfitAmount());
                break;
            case GrossProfitSortType.SORT_TYPE_GROSS_PROFIT_PERCENT_ASC:
                result = ascCompare(lhs.getGrossProfitPercent(), rhs.getGrossProfitPercent());
                break;
            case GrossProfitSortType.SORT_TYPE_GROSS_PROFIT_PERCENT_DESC:
                result = descCompare(lhs.getGrossProfitPercent(), rhs.getGrossProfitPercent());
                break;
        }
        return result;
    }

    /**
     * Strips the last character when a percent sign is present, e.g. "12.5%" becomes "12.5", and
     * maps "--" or an empty string to "0" so placeholder values sort as zero.
     */
    private String getNumber(String percent) {
        // 如果输入的字符串包含百分比,需要去掉最后的百分号
        if (percent.contains("%")) {
            return percent.substring(0, percent.length() - 1);
        } else if (percent.equalsIgnoreCase("--") || TextUtils.isEmpty(percent)) {
            return "0";
        } else {
            return percent;
        }
    }

    /**
     * 升序的比较方法
     */
    private int ascCompare(String lstr, String rstr) {
        double l = Double.parseDouble(getNumber(lstr));
        double r = Double.parseDouble(getNumber(rstr));
        return Double.compare(l, r);
    }

    /**
     * 降序的比较方法
     */
    private int descCompare(String lstr, String rstr) {
        double l = Double.parseDouble(getNumber(lstr));
        double r = Double.parseDouble(getNumber(rstr));
        // Swaps 1 and -1 so larger values come first: with lhs "250" and rhs "100", Double.compare
        // gives 1, which is returned as -1, so the 250 row sorts ahead.
        int comp = Double.compare(l, r);
        switch (comp) {
            case 1:
                return -1;
            case -1:
                return 1;
            case 0:
                return 0;
        }
        // Any result other than -1, 0 or 1 counts as equal.
        return 0;
    }

}
