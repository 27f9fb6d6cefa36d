/*
 * Builds comparators that order daily purchase-price entities by count, price or percent change,
 * ascending or descending, for a sort type chosen in the list's sort title view. getComparator
 * maps each DailySortType case to one private factory, and any other value gets a comparator that
 * treats all entities as equal. Count and price are compared as BigDecimal values. Percent change
 * is first converted from its display text by getPercentCompareValue, which gives fixed numbers to
 * the placeholder labels. Each call returns a new comparator that holds no state.
 */
package com.peldadex.manager.ui.home.purchaseprice;

import android.text.TextUtils;

import com.peldadex.manager.storage.db.entity.ArticleDayPurchasePriceEntity;
import com.peldadex.manager.ui.home.purchaseprice.view.ArticleDailyPurchasePriceListSortTitleView;

import java.math.BigDecimal;
import java.util.Comparator;

public class ArticleDailyPurchasePriceListSortComparatorBuilder {


    /**
     * type must not be null, since switching on a null enum reference throws NullPointerException.
     */
    public static Comparator<ArticleDayPurchasePriceEntity> getComparator(ArticleDailyPurchasePriceListSortTitleView.DailySortType type) {
        Comparator<ArticleDayPurchasePriceEntity> comparator;
        switch (type) {
            case TYPE_COUNT_ASC:
                comparator = getCountComparatorASC();
                break;
            case TYPE_COUNT_DESC:
                comparator = getCountComparatorDESC();
                break;
            case TYPE_PRICE_ASC:
                comparator = getPriceComparatorASC();
                break;
            case TYPE_PRICE_DESC:
                comparator = getPriceComparatorDESC();
                break;
            case TYPE_PERCENT_ASC:
                comparator = getPercentComparatorASC();
                break;
            case TYPE_PERCENT_DESC:
                comparator = getPercentComparatorDESC();
                break;
            default:
                // Returning 0 for every pair means a stable sort such as Collections.sort leaves
                // the list in its existing order.
                comparator = new Comparator<ArticleDayPurchasePriceEntity>() {
                    @Override
                    public int compare(ArticleDayPurchasePriceEntity lhs, ArticleDayPurchasePriceEntity rhs) {
                        return 0;
                    }
                };
                break;
        }

        return comparator;
    }

    private static Comparator<ArticleDayPurchasePriceEntity> getCountComparatorASC() {
        return new Comparator<ArticleDayPurchasePriceEntity>() {
            @Override
            public int compare(ArticleDayPurchasePriceEntity lhs, ArticleDayPurchasePriceEntity rhs) {
                // Both sides are wrapped in BigDecimal and compared by numeric value; compareTo
                // ignores scale, so 2.0 and 2.00 tie.
                return new BigDecimal(lhs.getCount()).compareTo(new BigDecimal(rhs.getCount()));
            }
        };
    }

    private static Comparator<ArticleDayPurchasePriceEntity> getCountComparatorDESC() {
        return new Comparator<ArticleDayPurchasePriceEntity>() {
            @Override
            public int compare(ArticleDayPurchasePriceEntity lhs, ArticleDayPurchasePriceEntity rhs) {
                // Descending order comes from swapping the operands rather than negating the
                // result.
                return new BigDecimal(rhs.getCount()).compareTo(new BigDecimal(lhs.getCount()));
            }
        };
    }

    private static Comparator<ArticleDayPurchasePriceEntity> getPriceComparatorASC() {
        return new Comparator<ArticleDayPurchasePriceEntity>() {
            @Override
            public int compare(ArticleDayPurchasePriceEntity lhs, ArticleDayPurchasePriceEntity rhs) {
                return new BigDecimal(lhs.getPrice()).compareTo(new BigDecimal(rhs.getPrice()));
            }
        };
    }

    private static Comparator<ArticleDayPurchasePriceEntity> getPriceComparatorDESC() {
        return new Comparator<ArticleDayPurchasePriceEntity>() {
            @Override
            public int compare(ArticleDayPurchasePriceEntity lhs, ArticleDayPurchasePriceEntity rhs) {
                return new BigDecimal(rhs.getPrice()).compareTo(new BigDecimal(lhs.getPrice()));
            }
        };
    }

    private static Comparator<ArticleDayPurchasePriceEntity> getPercentComparatorASC() {
        return new Comparator<ArticleDayPurchasePriceEntity>() {
            @Override
            public int compare(ArticleDayPurchasePriceEntity lhs, ArticleDayPurchasePriceEntity rhs) {
                // Both sides go through the same text-to-number mapping, so placeholder labels and
                // real percentages are compared on one scale.
                BigDecimal lhsValue = getPercentCompareValue(lhs.getCompare());
                BigDecimal rhsValue = getPercentCompareValue(rhs.getCompare());
                return lhsValue.compareTo(rhsValue);
            }
        };
    }

    private static Comparator<ArticleDayPurchasePriceEntity> getPercentComparatorDESC() {
        return new Comparator<ArticleDayPurchasePriceEntity>() {
            @Override
            public int compare(ArticleDayPurchasePriceEntity lhs, ArticleDayPurchasePriceEntity rhs) {
                BigDecimal lhsValue = getPercentCompareValue(lhs.getCompare());
                BigDecimal rhsValue = getPercentCompareValue(rhs.getCompare());
                return rhsValue.compareTo(lhsValue);
            }
        };
    }

    /**
     * Maps change text to a number: empty text or 持平 gives 0, -- gives -1, text containing % gives
     * the number before it, and anything else gives 0. For example, -3%, --, 持平 and 5% sort
     * ascending as -3, -1, 0 and 5, so -- falls between drops and no change.
     */
    private static BigDecimal getPercentCompareValue(String value) {
        if (TextUtils.isEmpty(value)) {
            return new BigDecimal("0");
        }
        if (value.equalsIgnoreCase("持平")) {
            return new BigDecimal("0");
        } else if (value.equalsIgnoreCase("--")) {
            return new BigDecimal("-1");
        } else if (value.contains("%")) {
            // Strips the last character on the assumption that it is the %; if the remainder is
            // not a number, for example when % is not last, new BigDecimal throws
            // NumberFormatException.
            String percent = value.substring(0, value.length() - 1);
            return new BigDecimal(percent);
        } else {
            return new BigDecimal("0");
        }

    }
}
