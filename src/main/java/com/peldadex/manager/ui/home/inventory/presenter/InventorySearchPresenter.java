/*
 * Searches the cached articles of the current shop detail by a key that the view supplies. The
 * constructor builds five fixed header columns and renders an empty table at once, so the view
 * must already be able to draw when the presenter is created. search reads the cache on the
 * application executor, then posts the result through a main-looper Handler. The view is only
 * touched on the main thread.
 */
package com.peldadex.manager.ui.home.inventory.presenter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.report.BaseColumn;
import com.peldadex.manager.bean.statistic.inventorystatement.InventoryStatementArticleInfo;
import com.peldadex.manager.ui.home.inventory.InventoryStatementShopDetailDataCache;
import com.peldadex.manager.ui.home.inventory.iview.IInventorySearchView;

import java.util.ArrayList;
import java.util.List;

public class InventorySearchPresenter extends BasePresenter{

	private List<BaseColumn> baseColumns;
	private IInventorySearchView iView;
	/**
	 * Bound to the main looper so that results from the executor thread reach the view on the UI
	 * thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());
	
	public InventorySearchPresenter(IInventorySearchView iView) {
		super(iView.getCpxActivity());
		this.iView = iView;
		buildHeaderList();
		iView.renderArticleList(null, baseColumns, false);
	}

	private void buildHeaderList() {
		baseColumns = new ArrayList<BaseColumn>();
		BaseColumn one = new BaseColumn(1, "仓库");
		BaseColumn two = new BaseColumn(2, "账目数量");
		BaseColumn three = new BaseColumn(3, "盘点数量");
		BaseColumn four = new BaseColumn(4, "盘亏数量");
		BaseColumn five = new BaseColumn(5, "盘盈数量");
		baseColumns.add(one);
		baseColumns.add(two);
		baseColumns.add(three);
		baseColumns.add(four);
		baseColumns.add(five);
	}

	/**
	 * An empty key clears the table with no loading cycle. Any other key calls onLoadStart first,
	 * and onLoadFinished is then posted together with the results.
	 */
	public void search() {
		final String key = iView.getSearchKey();
		if(TextUtils.isEmpty(key)){
			iView.renderArticleList(null, baseColumns, false);
		}else{
			iView.onLoadStart();
			CpxApplication.getInstance().getExecutor().execute(new Runnable() {
				
				@Override
				public void run() {
					// Runs off the main thread. The key is captured as a final local so later
					// edits to the search field do not change this query.
					final List<InventoryStatementArticleInfo> articleInfos = InventoryStatementShopDetailDataCache.getInstance().searchArticles(key);
					handler.post(new Runnable() {
						
						@Override
						public void run() {
							iView.onLoadFinished();
							iView.renderArticleList(articleInfos, baseColumns, true);
						}
					});
					
				}
			});
		}
	}
	
}
