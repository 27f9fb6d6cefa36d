/*
 * Supplies the article rows and column headers for one warehouse. The constructor builds a column
 * list that depends on the warehouse type. getArticleList then fetches the warehouse's articles
 * from the shared shop-detail cache by id and passes them straight to the view, with no threading
 * or network step. The cache must already have been filled, or the lookup returns whatever it
 * holds for that id.
 */
package com.peldadex.manager.ui.home.inventory.presenter;

import android.text.TextUtils;

import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.report.BaseColumn;
import com.peldadex.manager.bean.statistic.inventorystatement.InventoryStatementArticleInfo;
import com.peldadex.manager.ui.home.inventory.InventoryStatementShopDetailDataCache;
import com.peldadex.manager.ui.home.inventory.iview.IInventoryWarehouseView;

import java.util.ArrayList;
import java.util.List;

public class InventoryWarehousePresenter extends BasePresenter{

	private IInventoryWarehouseView iView;
	private List<BaseColumn> baseColumns;
	private String warehouseId;
	private int warehouseType;
	
	public InventoryWarehousePresenter(IInventoryWarehouseView iView, String warehouseId, int warehouseType) {
		super(iView.getCpxActivity());
		this.iView = iView;
		this.warehouseId = warehouseId;
		this.warehouseType = warehouseType;
		buildHeaderList();
	}

	/**
	 * Column ids are not renumbered when the third is skipped. For type 1 the ids are 1, 2, 3, 4,
	 * and for any other type they are 1, 2, 4.
	 */
	private void buildHeaderList() {
		baseColumns = new ArrayList<BaseColumn>();
		BaseColumn one = new BaseColumn(1, "账面数量");
		BaseColumn two = new BaseColumn(2, "盘点数量");
		BaseColumn three = new BaseColumn(3, "盘亏数量");
		BaseColumn four = new BaseColumn(4, "盘盈数量");
		baseColumns.add(one);
		baseColumns.add(two);
		// the loss column is only shown for warehouse type 1
		if(warehouseType == 1){
			baseColumns.add(three);			
		}
		baseColumns.add(four);
	}
	
	/**
	 * An empty or null warehouse id renders a null list with the headers, which the fragment shows
	 * as its empty state.
	 */
	public void getArticleList() {
		if(TextUtils.isEmpty(warehouseId)){
			iView.renderArticleList(null, baseColumns);
		}else {
			List<InventoryStatementArticleInfo> articleList = InventoryStatementShopDetailDataCache.getInstance().getWarehouseArticleList(warehouseId);
			iView.renderArticleList(articleList, baseColumns);
		}
	}
	
}
