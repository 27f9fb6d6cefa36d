/*
 * Presents the articles of one consumable category as a table with six columns, four of which can
 * be sorted. The constructor builds the column headers. loadData fetches the category's articles
 * from the shared ArticleConsumeManager on the executor and sorts them by purchase amount. sort
 * handles a header tap by clearing the other columns' state and toggling the tapped one. startSort
 * sorts a copy off the main thread, then on the main thread replaces articleList and renders the
 * articles flattened into child rows, compared by each article's first date row as formatted
 * strings.
 */
package com.peldadex.manager.ui.home.articleconsume.presenter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.statistic.articleconsume.ArticleConsumeArticle;
import com.peldadex.manager.bean.statistic.articleconsume.ArticleConsumeChild;
import com.peldadex.manager.bean.statistic.articleconsume.ArticleConsumeColumn;
import com.peldadex.manager.ui.home.articleconsume.ArticleConsumeManager;
import com.peldadex.manager.ui.home.articleconsume.iview.IArticleConsumeFragmentView;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/*************************************************
 * 
 * 消耗品种类Fragment页面
 *
 *************************************************
 */
public class ArticleConsumeFragmentPresenter extends BasePresenter {

	/** 消耗品Fragment接口 */
	private IArticleConsumeFragmentView iView;
	/** 主线程更新 */
	private Handler handler = new Handler(Looper.getMainLooper());
	/** 数据管理 */
	private ArticleConsumeManager manager;
	/** 消耗品单品列表 */
	private List<ArticleConsumeArticle> articleList = new ArrayList<ArticleConsumeArticle>();
	/** 消耗品列名 */
	private List<ArticleConsumeColumn> columns;
	/** 金额 */
	private ArticleConsumeColumn columnConsumeAmount;
	/** 采购金额 */
	private ArticleConsumeColumn columnPurchaseAmount;
	/** 消耗占比 */
	private ArticleConsumeColumn columnConsumePercent;
	/** 消耗占比营收 */
	private ArticleConsumeColumn columnConsumePercentForIncome;
	/** 指定更新 */
	private Handler mHander = new Handler(Looper.getMainLooper());

	public ArticleConsumeFragmentPresenter(IArticleConsumeFragmentView iView) {
		super(iView.getCpxActivity());
		this.iView = iView;
		this.manager = ArticleConsumeManager.getInstance();
		// The column fields have to exist before any sort, since startSort, clearAllSortType and
		// the sortBy methods dereference them.
		buildHeaderList();
	}

	/** 构建列名 */
	public void buildHeaderList() {
		columns = new ArrayList<ArticleConsumeColumn>();
		// Ids 1 to 6 are what sort and the comparator switch on: 2, 3, 5 and 6 are sortable, while
		// 1 and 4 are not.
		ArticleConsumeColumn columnDate = new ArticleConsumeColumn(1, "消耗数量");
		columnConsumeAmount = new ArticleConsumeColumn(2, "消耗金额");
		columnConsumeAmount.setSortable(true);
		columnConsumeAmount.setSortType(0);

		columnPurchaseAmount = new ArticleConsumeColumn(3, "采购金额");
		columnPurchaseAmount.setSortable(true);
		// Purchase amount starts with state 2, matching the initial sort loadData applies; the
		// other sortable columns start at 0.
		columnPurchaseAmount.setSortType(2);

		ArticleConsumeColumn columnConsumeTotal = new ArticleConsumeColumn(4, "总消耗金额");

		columnConsumePercent = new ArticleConsumeColumn(5, "消耗占比");
		columnConsumePercent.setSortable(true);
		columnConsumePercent.setSortType(0);

		columnConsumePercentForIncome = new ArticleConsumeColumn(6, "消耗占比营收");
		columnConsumePercentForIncome.setSortable(true);
		columnConsumePercentForIncome.setSortType(0);

		columns.add(columnDate);
		columns.add(columnConsumeAmount);
		columns.add(columnPurchaseAmount);
		columns.add(columnConsumeTotal);
		columns.add(columnConsumePercent);
		columns.add(columnConsumePercentForIncome);
	}

	/** 加载数据 */
	public void loadData() {
		showLoading();
		CpxApplication.getInstance().getExecutor().execute(new Runnable() {

			@Override
			public void run() {
				// The fetch and the following startSort both run on this executor thread.
				// startSort then either posts straight to the main thread or sorts in a second
				// executor task.
				articleList = manager.getArticleList(iView.getArticleCategoryId());
				// No loading flag here, because loadData has already shown it.
				startSort(columnPurchaseAmount, false);
			}
		});
	}

	private List<ArticleConsumeChild> buildChildList(List<ArticleConsumeArticle> articles) {
		List<ArticleConsumeChild> allChildList = new ArrayList<ArticleConsumeChild>();
		// Null or empty input gives an empty list, and articles whose child list is null add
		// nothing.
		if (!CommonUtils.isEmpty(articles)) {
			for (ArticleConsumeArticle article : articles) {
				List<ArticleConsumeChild> childList = article.buildChildList();
				if (childList != null) {
					allChildList.addAll(childList);
				}
			}
		}
		return allChildList;
	}

	/** 格式化 */
	public BigDecimal formatAmount(String amount) {
		// Maps a text amount to a number. Empty or "--" gives -1 and text that does not parse
		// gives 0, so "12.5" gives 12.5 and "abc" gives 0.
		BigDecimal decimal = BigDecimal.ZERO;
		if (TextUtils.isEmpty(amount)) {
			decimal = new BigDecimal("-1");
		} else if (amount.equalsIgnoreCase("--")) {
			decimal = new BigDecimal("-1");
		} else {
			try {
				decimal = new BigDecimal(amount);
			} catch (Exception e) {
				decimal = BigDecimal.ZERO;
			}
		}
		return decimal;
	}

	/** Sort */
	public void sort(ArticleConsumeColumn column) {
		if (column != null) {
			// Every sortable column except the tapped one is reset to 0 first, so the tapped
			// column keeps its state for toggling. Ids 1 and 4 match no case: all four sortable
			// columns are reset and no sort runs.
			clearAllSortType(column);
			switch (column.getId()) {
			case 2:
				sortByConsumeAmount(column);
				break;
			case 3:
				sortByPurchaseAmount(column);
				break;
			case 5:
				sortByConsumePercent(column);
				break;
			case 6:
				sortByConsumePercentForIncome(column);
				break;
			}
		}
	}

	/** 切换排序类型：0、1 转为 2，2 转为 1 */
	private int getSortType(int sortType) {
		// Any other value also gives 2, so from 0 a column goes 2, 1, 2 on successive taps.
		int type = 2;
		switch (sortType) {
		case 0:
			type = 2;
			break;
		case 1:
			type = 2;
			break;
		case 2:
			type = 1;
			break;
		}
		return type;
	}

	/** 首先清除其他列排序状态 */
	private void clearAllSortType(ArticleConsumeColumn column) {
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

	// ////////////////////////////// Sort ////////////////////////////////////
	/** 消耗占比营收排序 */
	private void sortByConsumePercentForIncome(ArticleConsumeColumn column) {
		// Reads the state from the tapped column but writes and sorts with the presenter's own
		// column object, which is the one held in the rendered header list.
		columnConsumePercentForIncome.setSortType(getSortType(column.getSortType()));
		startSort(columnConsumePercentForIncome, true);
	}

	/** 消耗占比排序 */
	private void sortByConsumePercent(ArticleConsumeColumn column) {
		columnConsumePercent.setSortType(getSortType(column.getSortType()));
		startSort(columnConsumePercent, true);
	}

	/** 采购金额排序 */
	private void sortByPurchaseAmount(ArticleConsumeColumn column) {
		columnPurchaseAmount.setSortType(getSortType(column.getSortType()));
		startSort(columnPurchaseAmount, true);
	}

	/** 消耗金额排序 */
	private void sortByConsumeAmount(ArticleConsumeColumn column) {
		columnConsumeAmount.setSortType(getSortType(column.getSortType()));
		startSort(columnConsumeAmount, true);
	}

	public void startSort(final ArticleConsumeColumn sortColumn, boolean showLoading) {
		// An empty list still renders, with no child rows, and hides loading on the main thread.
		if (CommonUtils.isEmpty(articleList)) {
			mHander.post(new Runnable() {

				@Override
				public void run() {
					if (iView != null) {
						iView.renderArticleList(buildChildList(articleList), columns);
						hideLoading();
					}
				}
			});
		} else {
			if (showLoading) {
				showLoading();
			}
			CpxApplication.getInstance().getExecutor().execute(new Runnable() {

				@Override
				public void run() {
					// Sorting a copy leaves articleList untouched on the executor thread; the
					// field is replaced only on the main thread below.
					final List<ArticleConsumeArticle> sortedList = new ArrayList<ArticleConsumeArticle>(articleList);
					// The column's sort state and id are read when this task runs, not when
					// startSort was called.
					Collections.sort(sortedList, new ArticleConsumeComparator(sortColumn.getSortType(), sortColumn.getId()));
					mHander.post(new Runnable() {

						@Override
						public void run() {
							articleList = sortedList;
							if (iView != null) {
								iView.renderArticleList(buildChildList(sortedList), columns);
								hideLoading();
							}
						}
					});
				}
			});
		}
	}

	/*********************************************************
	 * 消耗品排序
	 *********************************************************/
	private class ArticleConsumeComparator implements Comparator<ArticleConsumeArticle> {

		private int sortType;
		private int sortFiled;

		private ArticleConsumeComparator(int sortType, int sortFiled) {
			this.sortType = sortType;
			this.sortFiled = sortFiled;
		}

		@Override
		public int compare(ArticleConsumeArticle article1, ArticleConsumeArticle article2) {
			String string1 = getCompareString(article1);
			String string2 = getCompareString(article2);
			return sort(string1, string2);
		}

		/**
		 * A state of 1 passes the strings in order and 2 swaps them. Any other value makes every
		 * pair equal, and since Collections.sort is stable the current order is then kept.
		 */
		private int sort(String string1, String string2) {
			int result = 0;
			if (sortType == 1) {
				result = StringUtils.compareForEmpty(string1, string2);
			} else if (sortType == 2) {
				result = StringUtils.compareForEmpty(string2, string1);
			}
			return result;
		}

		private String getCompareString(ArticleConsumeArticle article) {
			String result = "";
			if (article == null) {
				result = "";
			} else {
				// Only the first date row decides an article's place. A null article, an empty
				// date list or a null first row all compare as the empty string.
				List<ArticleConsumeChild> dateList = article.getDateList();
				if (CommonUtils.isEmpty(dateList)) {
					result = "";
				} else {
					ArticleConsumeChild child = dateList.get(0);

					if (child == null) {
						result = "";
					} else {
						// Field ids match the column ids 2, 3, 5 and 6, and any other id yields
						// the empty string for every article.
						if (sortFiled == 2) {
							// 消耗金额
							result = StringUtils.formatRateV1(child.getConsumeAmount());
						} else if (sortFiled == 3) {
							// 采购金额
							result = StringUtils.formatRateV1(child.getPurchaseAmount());
						} else if (sortFiled == 5) {
							// 消耗占比
							result = StringUtils.formatRateV1(child.getConsumePercent());
						} else if (sortFiled == 6) {
							// 消耗占比营收
							result = StringUtils.formatRateV1(child.getConsumeIncomePercent());
						} else {
							result = "";
						}
					}
				}
			}
			return result;
		}
	}

}
