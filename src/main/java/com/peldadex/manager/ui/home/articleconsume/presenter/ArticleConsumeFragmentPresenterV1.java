/*
 * Drives the article consumption list for one category. It reads the rows from the shared
 * ArticleConsumeManager on a background executor, sorts them by one of four numeric columns and
 * hands them, with the header columns, to the view on the main thread. The six header columns are
 * built once in the constructor, and the four sortable ones are also kept in fields, so sort,
 * clearAllSortType and startSort change the same objects the view renders. A header tap goes
 * through sort, which resets the other sortable columns, advances the tapped column's sort type
 * and re-sorts a copy of the list. loadData only reads from the manager, so its rows come from
 * whatever data the manager already holds.
 */
package com.peldadex.manager.ui.home.articleconsume.presenter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.statistic.articleconsume.ArticleConsumeArticle;
import com.peldadex.manager.bean.statistic.articleconsume.ArticleConsumeCategory;
import com.peldadex.manager.bean.statistic.articleconsume.ArticleConsumeColumn;
import com.peldadex.manager.ui.home.articleconsume.ArticleConsumeManager;
import com.peldadex.manager.ui.home.articleconsume.iview.IArticleConsumeFragmentViewV1;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ArticleConsumeFragmentPresenterV1 extends BasePresenter {

    private IArticleConsumeFragmentViewV1 iView;
    private Handler handler = new Handler(Looper.getMainLooper());
    private ArticleConsumeManager manager;
    /**
     * Header columns handed to the view with every render, built in the order of ids 1, 4, 2, 3,
     * 5, 6; only ids 2, 3, 5 and 6 are sortable.
     */
    private List<ArticleConsumeColumn> columns;
    /**
     * Current rows: replaced by the manager's list in loadData and by each sorted copy in
     * startSort, so once a sort finishes it holds that order.
     */
    private List<ArticleConsumeArticle> articleList = new ArrayList<ArticleConsumeArticle>();
    /**
     * Posts render work back to the main thread, because loading and sorting run on the executor
     * while the view must be updated on the main thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * The four sortable columns are the same objects as those in columns, so changing their sort
     * type here changes the headers the view draws.
     */
    private ArticleConsumeColumn columnConsumeAmount;
    private ArticleConsumeColumn columnConsumePercentForIncome;
    private ArticleConsumeColumn columnConsumePercent;
    private ArticleConsumeColumn columnPurchaseAmount;

    public ArticleConsumeFragmentPresenterV1(IArticleConsumeFragmentViewV1 iView) {
        super(iView.getCpxActivity());
        this.iView = iView;
        manager = ArticleConsumeManager.getInstance();
        // Columns must exist before loadData, because startSort reads columnConsumeAmount and
        // passes columns to the view.
        buildHeaderList();
    }

    /**
     * Consume amount starts with sort type 2 and the other sortable columns with 0, which matches
     * the initial sort that loadData applies. Calling it again replaces columns and the four
     * fields with fresh objects, which drops any current sort state.
     */
    public void buildHeaderList() {
        columns = new ArrayList<ArticleConsumeColumn>();
        ArticleConsumeColumn columnConsumeCount = new ArticleConsumeColumn(1, "消耗数量");
        ArticleConsumeColumn columnUnitPrice = new ArticleConsumeColumn(4, "平均单价");
        columnConsumeAmount = new ArticleConsumeColumn(2, "消耗金额");
        columnConsumeAmount.setSortable(true);
        columnConsumeAmount.setSortType(2);
        columnPurchaseAmount = new ArticleConsumeColumn(3, "采购金额");
        columnPurchaseAmount.setSortable(true);
        columnPurchaseAmount.setSortType(0);
        columnConsumePercent = new ArticleConsumeColumn(5, "消耗占比");
        columnConsumePercent.setSortable(true);
        columnConsumePercent.setSortType(0);
        columnConsumePercentForIncome = new ArticleConsumeColumn(6, "消耗占比营收");
        columnConsumePercentForIncome.setSortable(true);
        columnConsumePercentForIncome.setSortType(0);
        columns.add(columnConsumeCount);
        columns.add(columnUnitPrice);
        columns.add(columnConsumeAmount);
        columns.add(columnPurchaseAmount);
        columns.add(columnConsumePercent);
        columns.add(columnConsumePercentForIncome);
    }

    public void loadData() {
        // Loading is shown only here. The initial startSort passes isNeedLoading false so it does
        // not show loading a second time, but it still hides it after rendering.
        showLoading();
        CpxApplication.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Runs on the executor, so the manager lookup does not block the calling thread.
                articleList = manager.getArticleList(iView.getArticleCategoryId());
                // The initial order uses consume amount with its starting sort type 2, the type
                // under which the comparator swaps its operands.
                startSort(columnConsumeAmount, false);
            }
        });
        // Runs at once on the calling thread, before the background fetch and sort have finished.
        getCategoryData();
    }

    public void getCategoryData() {
        ArticleConsumeCategory category = manager.findCategoryById(iView.getArticleCategoryId());
        iView.setCategoryView(category);
    }

    /**
     * Maps an amount string to a number. An empty string or the placeholder "--" becomes -1, a
     * string BigDecimal cannot parse becomes zero, and anything else becomes its value. For
     * example, "12.50" gives 12.50, "--" gives -1 and "abc" gives 0.
     */
    public BigDecimal formatAmount(String str) {
        BigDecimal bigDecimal;
        if (TextUtils.isEmpty(str)) {
            bigDecimal = new BigDecimal("-1");
        } else if (str.equalsIgnoreCase("--")) {
            bigDecimal = new BigDecimal("-1");
        } else {
            try {
                bigDecimal = new BigDecimal(str);
            } catch (Exception e) {
                bigDecimal = BigDecimal.ZERO;
            }
        }
        return bigDecimal;
    }

    /**
     * Handles a header tap and ignores a null column. The other sortable columns are first reset
     * to sort type 0, so only one header shows a direction. Ids 2, 3, 5 and 6 then advance their
     * type and re-sort. Ids 1 and 4 fall to default and start no sort, though the reset has
     * already set all four sortable columns to 0.
     */
    public void sort(ArticleConsumeColumn column) {
        if (column == null) {
            return;
        }
        clearAllSortType(column);
        switch (column.getId()) {
        // 排序消耗金额
            case 2:
                sortByConsumeAmount(column);
                break;
        // 排序采购金额
            case 3:
                sortByPurchaseAmount(column);
                break;
        // 排序消耗占比
            case 5:
                sortByConsumePercent(column);
                break;
        // 排序消耗占比营收
            case 6:
                sortByConsumePercentForIncome(column);
                break;
            default:
                break;
        }
    }

    // 排序类型
    private int getSortType(int sortType) {
        // Maps the current sort type to the next one. 0 and 1 both become 2, and 2 becomes 1, so
        // repeated taps go 0, 2, 1, 2, 1; any other value also becomes 2.
        int finalSortType = 2;
        switch (sortType) {
        // 无
            case 0:
                finalSortType = 2;
                break;
        // 升序
            case 1:
                finalSortType = 2;
                break;
        // 降序
            case 2:
                finalSortType = 1;
                break;
                default:
                    break;
        }
        return finalSortType;
    }

    // 去除所有其他排序类型
    private void clearAllSortType(ArticleConsumeColumn column) {
        // The tapped column is skipped so that its current type is still there for getSortType to
        // advance.
        if (column.getId() != 2) {
            columnConsumeAmount.setSortType(0);
        }
        if (column.getId() != 3) {
            columnPurchaseAmount.setSortType(0);
        }
        if (column.getId() != 5) {
            columnConsumePercent.setSortType(0);
        }
        if (column.getId() != 6) {
            columnConsumePercentForIncome.setSortType(0);
        }
    }

    // 排序消耗占比营收
    private void sortByConsumePercentForIncome(ArticleConsumeColumn column) {
        // Takes the next type from the tapped column's current type, stores it on the field column
        // and re-sorts with loading shown; the other three sortBy methods follow the same steps
        // for their own column.
        columnConsumePercentForIncome.setSortType(getSortType(column.getSortType()));
        startSort(columnConsumePercentForIncome, true);
    }

    // 排序消耗占比
    private void sortByConsumePercent(ArticleConsumeColumn column) {
        columnConsumePercent.setSortType(getSortType(column.getSortType()));
        startSort(columnConsumePercent, true);
    }

    // 排序采购金额
    private void sortByPurchaseAmount(ArticleConsumeColumn column) {
        columnPurchaseAmount.setSortType(getSortType(column.getSortType()));
        startSort(columnPurchaseAmount, true);
    }

    // 排序消耗金额
    private void sortByConsumeAmount(ArticleConsumeColumn column) {
        columnConsumeAmount.setSortType(getSortType(column.getSortType()));
        startSort(columnConsumeAmount, true);
    }

    /**
     * Sorts a copy of articleList on the executor, then stores and renders it on the main thread. Every path
     * calls hideLoading, even when isNeedLoading is false.
     */
    public void startSort(final ArticleConsumeColumn sortColumn, boolean isNeedLoading) {
        // With no rows there is nothing to sort, so the current list is rendered and loading
        // hidden through the main-thread handler, without using the executor.
        if (CommonUtils.isEmpty(articleList)) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (iView != null) {
                        iView.renderArticleList(articleList, columns);
                        hideLoading();
                    }
                }
            });
        } else {
            // Loading is shown only for sorts started by a tap; the call from loadData passes
            // false because loading is already showing.
            if (isNeedLoading) {
                showLoading();
            }
            CpxApplication.getInstance().getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    // Sorting a copy leaves the list the view was last given unchanged while the
                    // executor works; the copy becomes articleList only on the main thread.
                    final List<ArticleConsumeArticle> sortedList = new ArrayList<ArticleConsumeArticle>(articleList);
                    // Collections.sort is stable, so rows that compare equal keep their previous
                    // order, and under sort type 0 every row does.
                    Collections.sort(sortedList, new ArticleConsumeComparator(sortColumn.getSortType(), sortColumn.getId()));
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Stored before rendering so that the next sort copies this order.
                            articleList = sortedList;
                            if (iView != null) {
                                iView.renderArticleList(sortedList, columns);
                                hideLoading();
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * 排序
     */
    private class ArticleConsumeComparator implements Comparator<ArticleConsumeArticle> {

        /**
         * Sort direction copied from the column when the comparator is built. 1 compares the
         * values in order, 2 swaps them, and any other value treats all rows as equal.
         */
        private int sortType;
        /**
         * Column id that selects which article value is compared.
         */
        private int sortFiled;

        private ArticleConsumeComparator(int sortType, int sortFiled) {
            super();
            this.sortType = sortType;
            this.sortFiled = sortFiled;
        }

        @Override
        public int compare(ArticleConsumeArticle lhs, ArticleConsumeArticle rhs) {
            // Each row is turned into a string by getCompareString, and the strings are compared
            // through StringUtils.compareForEmpty rather than parsed into numbers here.
            String lhsValue = getCompareString(lhs);
            String rhsValue = getCompareString(rhs);
            return sort(lhsValue, rhsValue);
        }

        /**
         * 排序
         */
        private int sort(String lhsValue, String rhsValue) {
            switch (sortType) {
                case 1:
                    return StringUtils.compareForEmpty(lhsValue, rhsValue);
                case 2:
                    return StringUtils.compareForEmpty(rhsValue, lhsValue);
                case 0:
                default:
                    return 0;
            }
        }

        /**
         * 获得用于比较的字符串
         */
        private String getCompareString(ArticleConsumeArticle article) {
            // A null row compares as an empty string instead of failing.
            if (article == null) {
                return "";
            }
            // 消耗金额
            if (sortFiled == 2) {
                return StringUtils.formatRateV1(article.getConsumeAmount());
                // 采购金额
            } else if (sortFiled == 3) {
                return StringUtils.formatRateV1(article.getPurchaseAmount());
                // 消耗占比
            } else if (sortFiled == 5) {
                return StringUtils.formatRateV1(article.getConsumePercent());
                // 消耗占比营收
            } else if (sortFiled == 6) {
                return StringUtils.formatRateV1(article.getConsumeIncomePercent());
            }
            // Column ids with no mapping, such as 1 and 4, give every row the same empty string.
            return "";
        }
    }

}
