/*
 * Builds comparators for the article purchase-price list, ordering entities by update date, price
 * or percent change in either direction according to a SortType from the list's sort title view.
 * Each of the six handled comparators first checks that both entities have a non-empty updatedAt,
 * and only then compares the chosen field. Otherwise getNoPurchaseCompareValue decides, placing
 * entities without a date after those with one in both ascending and descending order. Percent
 * text is turned into a number by getPercentCompareValue, and any type outside the six cases gets
 * a comparator that treats everything as equal.
 */
package com.peldadex.manager.ui.home.purchaseprice;

import android.text.TextUtils;

import com.peldadex.manager.storage.db.entity.ArticlePurchasePriceEntity;
import com.peldadex.manager.ui.home.purchaseprice.view.ArticlePurchasePriceListSortTitleView;

import java.math.BigDecimal;
import java.util.Comparator;

public class ArticlePurchasePriceListSortComparatorBuilder {


    /**
     * type must not be null, since switching on a null enum reference throws NullPointerException.
     */
    public static Comparator<ArticlePurchasePriceEntity> getComparator(ArticlePurchasePriceListSortTitleView.SortType type) {
        Comparator<ArticlePurchasePriceEntity> comparator;
        switch (type) {
            case TYPE_DATE_ASC:
                comparator = getDateComparatorASC();
                break;
            case TYPE_DATE_DESC:
                comparator = getDateComparatorDESC();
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
                // A constant 0 keeps the existing order under a stable sort such as
                // Collections.sort.
                comparator = new Comparator<ArticlePurchasePriceEntity>() {
                    @Override
                    public int compare(ArticlePurchasePriceEntity lhs, ArticlePurchasePriceEntity rhs) {
                        return 0;
                    }
                };
                break;
        }

        return comparator;
    }

    private static Comparator<ArticlePurchasePriceEntity> getDateComparatorASC() {
        return new Comparator<ArticlePurchasePriceEntity>() {
            @Override
            public int compare(ArticlePurchasePriceEntity lhs, ArticlePurchasePriceEntity rhs) {
                // Dates are compared as strings, so the order follows time only when every
                // updatedAt uses the same fixed-width format with the most significant part first.
                if (!TextUtils.isEmpty(lhs.getUpdatedAt()) && !TextUtils.isEmpty(rhs.getUpdatedAt())) {
                    return lhs.getUpdatedAt().compareTo(rhs.getUpdatedAt());
                } else {
                    return getNoPurchaseCompareValue(lhs, rhs);
                }
            }
        };
    }

    private static Comparator<ArticlePurchasePriceEntity> getDateComparatorDESC() {
        return new Comparator<ArticlePurchasePriceEntity>() {
            @Override
            public int compare(ArticlePurchasePriceEntity lhs, ArticlePurchasePriceEntity rhs) {
                if (!TextUtils.isEmpty(lhs.getUpdatedAt()) && !TextUtils.isEmpty(rhs.getUpdatedAt())) {
                    // Only the dated comparison is reversed; the undated fallback is not, so
                    // undated entities stay at the end in descending order too.
                    return rhs.getUpdatedAt().compareTo(lhs.getUpdatedAt());
                } else {
                    return getNoPurchaseCompareValue(lhs, rhs);
                }
            }
        };
    }

    private static Comparator<ArticlePurchasePriceEntity> getPriceComparatorASC() {
        return new Comparator<ArticlePurchasePriceEntity>() {
            @Override
            public int compare(ArticlePurchasePriceEntity lhs, ArticlePurchasePriceEntity rhs) {
                // updatedAt, not price, decides whether an entity counts as purchased; two dated
                // entities are then ordered by the BigDecimal value of their prices.
                if (!TextUtils.isEmpty(lhs.getUpdatedAt()) && !TextUtils.isEmpty(rhs.getUpdatedAt())) {
                    return new BigDecimal(lhs.getPrice()).compareTo(new BigDecimal(rhs.getPrice()));
                } else {
                    return getNoPurchaseCompareValue(lhs, rhs);
                }
            }
        };
    }

    private static Comparator<ArticlePurchasePriceEntity> getPriceComparatorDESC() {
        return new Comparator<ArticlePurchasePriceEntity>() {
            @Override
            public int compare(ArticlePurchasePriceEntity lhs, ArticlePurchasePriceEntity rhs) {
                if (!TextUtils.isEmpty(lhs.getUpdatedAt()) && !TextUtils.isEmpty(rhs.getUpdatedAt())) {
                    return new BigDecimal(rhs.getPrice()).compareTo(new BigDecimal(lhs.getPrice()));
                } else {
                    return getNoPurchaseCompareValue(lhs, rhs);
                }
            }
        };
    }

    private static Comparator<ArticlePurchasePriceEntity> getPercentComparatorASC() {
        return new Comparator<ArticlePurchasePriceEntity>() {
            @Override
            public int compare(ArticlePurchasePriceEntity lhs, ArticlePurchasePriceEntity rhs) {
                if (!TextUtils.isEmpty(lhs.getUpdatedAt()) && !TextUtils.isEmpty(rhs.getUpdatedAt())) {
                    BigDecimal lhsValue = getPercentCompareValue(lhs.getCompare());
                    BigDecimal rhsValue = getPercentCompareValue(rhs.getCompare());
                    return lhsValue.compareTo(rhsValue);
                } else {
                    return getNoPurchaseCompareValue(lhs, rhs);
                }
            }
        };
    }

    private static Comparator<ArticlePurchasePriceEntity> getPercentComparatorDESC() {
        return new Comparator<ArticlePurchasePriceEntity>() {
            @Override
            public int compare(ArticlePurchasePriceEntity lhs, ArticlePurchasePriceEntity rhs) {
                if (!TextUtils.isEmpty(lhs.getUpdatedAt()) && !TextUtils.isEmpty(rhs.getUpdatedAt())) {
                    BigDecimal lhsValue = getPercentCompareValue(lhs.getCompare());
                    BigDecimal rhsValue = getPercentCompareValue(rhs.getCompare());
                    return rhsValue.compareTo(lhsValue);
                } else {
                    return getNoPurchaseCompareValue(lhs, rhs);
                }
            }
        };
    }

    /**
     * Same mapping as in the daily builder: empty text or 持平 gives 0, -- gives -1, text containing
     * % gives the number before it, and anything else gives 0. For example, 12.5% becomes 12.5 and
     * -3% becomes -3.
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
            // Drops the last character on the assumption that it is the %; a remainder that is not
            // a number makes new BigDecimal throw NumberFormatException.
            String percent = value.substring(0, value.length() - 1);
            return new BigDecimal(percent);
        } else {
            return new BigDecimal("0");
        }

    }

    // Items without a purchase date sort after those with one
    private static int getNoPurchaseCompareValue(ArticlePurchasePriceEntity lhs, ArticlePurchasePriceEntity rhs) {
        // For example, an undated lhs and a dated rhs give 1, placing lhs later. Two undated
        // entities give 0 and keep their relative order under a stable sort. The both-dated case
        // would also give 0, but the comparators handle that case before calling here.
        if (TextUtils.isEmpty(lhs.getUpdatedAt()) && !TextUtils.isEmpty(rhs.getUpdatedAt())) {
            return 1;
        } else if (!TextUtils.isEmpty(lhs.getUpdatedAt()) && TextUtils.isEmpty(rhs.getUpdatedAt())) {
            return -1;
        } else {
            return 0;
        }
    }
}
