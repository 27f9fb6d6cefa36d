/*
 * Orders consumption categories by one field, read as a formatted string. sortFiled 1 uses the
 * consumed amount and sortFiled 2 uses the consume-to-income percent. Each value passes through
 * StringUtils.formatRateV1 and is compared with compareForEmpty. sortType 1 keeps the argument
 * order, 2 swaps it to reverse the result, and any other value treats every pair as equal.
 */
package com.peldadex.manager.ui.home.articleconsume;

import com.peldadex.manager.bean.statistic.articleconsume.ArticleConsumeCategory;
import com.peldadex.manager.utils.StringUtils;

import java.util.Comparator;

public class ArticleConsumeCategoryComparator implements Comparator<ArticleConsumeCategory> {

    private int sortType;
    private int sortFiled;

    public ArticleConsumeCategoryComparator(int sortType, int sortFiled) {
        this.sortType = sortType;
        this.sortFiled = sortFiled;
    }

    @Override
    public int compare(ArticleConsumeCategory lhs, ArticleConsumeCategory rhs) {
        String lhsString = getCompareString(lhs);
        String rhsString = getCompareString(rhs);
        return sort(lhsString, rhsString);
    }

    private int sort(String lhsString, String rhsString) {
        if (sortType == 1) {
            return StringUtils.compareForEmpty(lhsString, rhsString);
        } else if (sortType == 2) {
            return StringUtils.compareForEmpty(rhsString, lhsString);
        } else {
            // With an unknown sortType every pair compares as 0, so the comparator imposes no
            // order.
            return 0;
        }
    }

    private String getCompareString(ArticleConsumeCategory article) {
        String result = "";

        // A null item, like an unknown sortFiled, compares as the empty string.
        if (article == null) {
            return result;
        }

        if (sortFiled == 1) {
            result = StringUtils.formatRateV1(article.getConsumeAmount());
        } else if (sortFiled == 2) {
            result = StringUtils.formatRateV1(article.getConsumeIncomePercent());
        }

        return result;
    }
}
