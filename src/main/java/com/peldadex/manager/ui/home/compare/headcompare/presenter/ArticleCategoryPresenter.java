/*
 * Turns the article comparison data cached in the ArticleCompareManager singleton into sorted,
 * sectioned rows for one article category. It hands those rows to the fragment view together with
 * a fixed column header. loadData reads the category's articles on the application executor, then
 * startSort sorts and flattens them. Every render is posted back to the main looper through
 * mHandler.
 */
package com.peldadex.manager.ui.home.compare.headcompare.presenter;

import android.os.Handler;
import android.os.Looper;

import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.report.BaseColumn;
import com.peldadex.manager.bean.statistic.compare.CompareArticleInfo;
import com.peldadex.manager.bean.statistic.compare.CompareShopInfo;
import com.peldadex.manager.ui.home.compare.headcompare.ArticleCompareManager;
import com.peldadex.manager.ui.home.compare.headcompare.iview.IArticleCategoryFragmentView;
import com.peldadex.manager.ui.home.compare.multiplecompare.PurchaseArticleSection;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ArticleCategoryPresenter extends BasePresenter {
	private ArticleCompareManager manager;
	private IArticleCategoryFragmentView iView;

	private List<CompareArticleInfo> articleList = new ArrayList<>();
	private List<BaseColumn> columns;
	private Handler mHandler = new Handler(Looper.getMainLooper());
	
	public ArticleCategoryPresenter(IArticleCategoryFragmentView iView) {
		super(iView.getCpxActivity());
		this.iView = iView;
		this.manager = ArticleCompareManager.getInstance();
		buildHeaderList();
	}

	/**
	 * Fills columns with seven entries, ids 1 to 7 in display order; this same list goes with
	 * every renderData call.
	 */
	public void buildHeaderList() {
		columns = new ArrayList<>();
		BaseColumn c1 = new BaseColumn(1, "采购数量");
		BaseColumn c2 = new BaseColumn(2, "消耗数量");
		BaseColumn c3 = new BaseColumn(3, "采购单价");
		BaseColumn c4 = new BaseColumn(4, "消耗单价");
		BaseColumn c5 = new BaseColumn(5, "采购金额");
		BaseColumn c6 = new BaseColumn(6, "消耗金额");
		BaseColumn c7 = new BaseColumn(7, "消耗采购比");
		columns.add(c1);
		columns.add(c2);
		columns.add(c3);
		columns.add(c4);
		columns.add(c5);
		columns.add(c6);
		columns.add(c7);
	}

	public void loadData() {
		showLoading();
		CpxApplication.getInstance().getExecutor().execute(new Runnable() {
			@Override
			public void run() {
				// Runs on a worker thread; startSort(false) follows because loadData has already
				// shown loading.
				articleList = manager.getArticleList(iView.getArticleCategoryId());
				startSort(false);
			}
		});
	}
	
	public void startSort(boolean isShowLoading) {
		// On a null or empty list nothing is sorted: the view gets null sections plus the columns,
		// and loading is hidden on the main thread.
		if (CommonUtils.isEmpty(articleList)) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					if (iView != null) {
						iView.renderData(null, columns);
						hideLoading();
					}
				}
			});
		}else {
			if (isShowLoading) {
				showLoading();
			}
			CpxApplication.getInstance().getExecutor().execute(new Runnable() {
				@Override
				public void run() {
					// Sorts articleList in place and builds sections on the executor; only the
					// finished list is posted to the main thread.
					Collections.sort(articleList, new ArticleComparator());
					final List<PurchaseArticleSection> sectionList = buildData(articleList);
					mHandler.post(new Runnable() {
						
						@Override
						public void run() {
							if (iView != null) {
								iView.renderData(sectionList, columns);
								hideLoading();
							}
						}
					});
				}
			});
		}
	}
	
	/**
	 * Each article becomes a header section followed by one item section per shop, with the last
	 * shop flagged lastItem. Example: article A with 3 shops and B with none gives A header, three
	 * shop rows (third flagged), B header, for 5 entries.
	 */
	private List<PurchaseArticleSection> buildData(List<CompareArticleInfo> list) {
		List<PurchaseArticleSection> sections = new ArrayList<>();
		if (CommonUtils.isEmpty(list)) {
			return sections;
		}
		for(CompareArticleInfo info : list) {
			PurchaseArticleSection section = new PurchaseArticleSection();
			section.setHeader(info.buildSimpleArticle());
			sections.add(section);
			
			List<CompareShopInfo> shopList = info.getShopList();
			if (!CommonUtils.isEmpty(shopList)) {
				int size = shopList.size();
				for(int i = 0; i < size; i++) {
					PurchaseArticleSection shopSection = new PurchaseArticleSection();
					CompareShopInfo shopInfo = shopList.get(i);
					shopSection.setItem(shopInfo);
					if (i == size - 1) {
						shopSection.setLastItem(true);
					}else {
						shopSection.setLastItem(false);
					}
					
					sections.add(shopSection);
				}
			}
		}
		return sections;
	}
	
	public class ArticleComparator implements Comparator<CompareArticleInfo> {

		@Override
		public int compare(CompareArticleInfo o1, CompareArticleInfo o2) {
			// Compares the formatted totals as strings; passing o2 first reverses the order
			// compareForEmpty gives.
			String p1 = StringUtils.formatRateV1(o1.getPurchaseTotalAmount());
			String p2 = StringUtils.formatRateV1(o2.getPurchaseTotalAmount());
			return StringUtils.compareForEmpty(p2, p1);
		}
		
	}
}
