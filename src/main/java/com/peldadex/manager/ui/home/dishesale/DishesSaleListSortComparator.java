/*
 * Orders dish sales rows by count, amount or percentage, ascending or descending, where those
 * values arrive as strings such as "12", "--" or "3.5%". Each comparison first reduces both
 * strings to bare numbers with getNumber. The ascending path then places blank values itself,
 * while the descending path leaves that to StringUtils.compareForEmpty.
 */
package com.peldadex.manager.ui.home.dishesale;

import android.text.TextUtils;

import com.peldadex.manager.bean.statistic.dishessale.ShopSaleDishesInfo;
import com.peldadex.manager.utils.StringUtils;

import java.util.Comparator;

public class DishesSaleListSortComparator implements Comparator<ShopSaleDishesInfo> {

    private int sortType = 4;

    public DishesSaleListSortComparator(int sortType) {
        this.sortType = sortType;
    }

    @Override
    public int compare(ShopSaleDishesInfo lhs, ShopSaleDishesInfo rhs) {
        int sort = 0;
        // 1 and 2 sort by count, 3 and 4 by amount, 5 and 6 by percent, odd ascending and even
        // descending; any other type returns 0 and treats all rows as equal.
        switch (sortType) {
            case 1:
                sort = ascCompare(lhs.getCount(), rhs.getCount());
                break;
            case 2:
                sort = descCompare(lhs.getCount(), rhs.getCount());
                break;
            case 3:
                sort = ascCompare(lhs.getAmount(), rhs.getAmount());
                break;
            case 4:
                sort = descCompare(lhs.getAmount(), rhs.getAmount());
                break;
            case 5:
                sort = ascCompare(lhs.getPercent(), rhs.getPercent());
                break;
            case 6:
                sort = descCompare(lhs.getPercent(), rhs.getPercent());
                break;
        }
        return sort;
    }

    /**
     * 获取纯数字
     */
    private String getNumber(String str) {
        // Blank and "--" become ""; a value containing "%" loses its last character, e.g. "45.6%"
        // gives "45.6".
        if (TextUtils.isEmpty(str) || str.equalsIgnoreCase("--")){
            str = "";
        }else {
            //判断百分比例，如果有，就去掉"%"字符
            if (str.contains("%")) {
                str = str.substring(0, str.length() - 1);
            }
        }
        return str;
    }


    /**
     * Blank values sort after numbers: ("", "3") returns 1 and ("3", "") returns -1, while two
     * blanks are equal.
     */
    private int ascCompare(String lstr, String rstr) {
        if (TextUtils.isEmpty(getNumber(lstr)) && !TextUtils.isEmpty(getNumber(rstr))) {
            return 1;
        } else if (!TextUtils.isEmpty(getNumber(lstr)) && TextUtils.isEmpty(getNumber(rstr))) {
            return -1;
        } else if (TextUtils.isEmpty(getNumber(lstr)) && TextUtils.isEmpty(getNumber(rstr))) {
            return 0;
        } else {
            return StringUtils.compare(getNumber(lstr), getNumber(rstr));
        }
    }

    private int descCompare(String lstr, String rstr) {
        return StringUtils.compareForEmpty(getNumber(rstr), getNumber(lstr));
    }
}
