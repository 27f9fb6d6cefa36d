/*
 * Loads one category's articles for a shop from local storage on a background executor and sorts
 * them. It then delivers them on the main thread after a 300 ms delay. Articles with a standard
 * come first, ordered by amount from largest to smallest. Articles without a standard keep their
 * relative order at the end, because Collections.sort is stable. Results reach the view only while
 * it is still attached, and onDestroy clears the list and drops the view.
 */
package com.peldadex.manager.ui.home.purchasestandard.presenter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.PurchaseStandardArticle;
import com.peldadex.manager.storage.db.entity.ArticleEntity;
import com.peldadex.manager.storage.manager.PurchaseStandardArticleManager;
import com.peldadex.manager.ui.home.purchasestandard.iview.IPurchaseStandardFragmentView;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PurchaseStandardFragmentPresenter extends BasePresenter {
	private IPurchaseStandardFragmentView iView;
	private List<PurchaseStandardArticle> articles;

	public PurchaseStandardFragmentPresenter(IPurchaseStandardFragmentView iView) {
		super(iView.getCpxActivity());
		this.iView = iView;
	}

	public void loadInfoFromCache() {
		// 显示loading动画
		showLoading();
		// Captured so the background query can still read the ids if onDestroy clears iView in the
		// meantime.
		final IPurchaseStandardFragmentView view = iView;
		CpxApplication.getInstance().getExecutor().execute(new Runnable() {
			@Override
			public void run() {
				// 从本地获取分类下的商品信息
				articles = PurchaseStandardArticleManager.getInstance().getCategoryArticleInfo(view.getShopId(), view.getArticleCategoryId());
				// 排序（优先展示已设部分）
				Collections.sort(articles, new Comparator<PurchaseStandardArticle>() {
					@Override
					public int compare(PurchaseStandardArticle o1, PurchaseStandardArticle o2) {
						int ret = 0;
						boolean b1 = o1.hasStandard();
						boolean b2 = o2.hasStandard();
						// Example: standard amounts "5" and "12" sort as 12 then 5, and any
						// article without a standard sorts after both.
						if (b1 && !b2) {
							return -1;
						} else if (!b1 && b2) {
							return 1;
						} else if (b1 && b2) {
							String o1Amount = o1.getAmount();
							String o2Amount = o2.getAmount();
							// Comparing o2 against o1 gives descending order; empty or unparsable
							// amounts count as zero.
							ret = getAmountBD(o2Amount).compareTo(getAmountBD(o1Amount));
						}
						return ret;
					}
				});

				new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
					@Override
					public void run() {
						// iView is read at delivery time, so after onDestroy the result is
						// dropped, while the loading indicator is still hidden.
						if (iView != null && iView.isActive()) {
							iView.loadComplete(articles);
						}
						// 隐藏lodding动画
						hideLoading();
					}
				}, 300);
			}
		});

	}

	public void onClickItem(ArticleEntity info) {

	}

	private BigDecimal getAmountBD(String amount) {
		// Null, empty or non-numeric strings all yield zero, so the comparator never fails on a
		// bad amount.
		if (TextUtils.isEmpty(amount)) {
			return BigDecimal.ZERO;
		}
		BigDecimal data = BigDecimal.ZERO;
		try {
			data = new BigDecimal(amount);
		} catch (Exception e) {

		} finally {
			return data;
		}
	}

	public void onDestroy() {
		if (articles != null) {
			// The list is cleared before the reference is dropped, and iView is nulled so late
			// callbacks are skipped.
			articles.clear();
			articles = null;
		}
		iView = null;
	}
}
