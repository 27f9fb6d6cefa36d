/*
 * Builds fastjson property whitelists for serializing request bodies. Each getter returns a new
 * SimplePropertyPreFilter, and only the named properties are written: an object with id, count and
 * price, passed with the inventory-check filter, serializes as just id and count.
 */
package com.peldadex.manager.utils;

import com.alibaba.fastjson.serializer.SerializeFilter;
import com.alibaba.fastjson.serializer.SimplePropertyPreFilter;
import com.peldadex.manager.bean.statistic.dishescostcard.CostCardDishesArticle;

public class JsonFilterUtils {

	/** 新增单据商品明细列表过滤条件 */
	public static SerializeFilter getLaunchArticleInfoFilter() {
		return new SimplePropertyPreFilter("id", "name", "price", "unitName", "unitKey", "count", "comment",
				"categoryId");
	}

	/** 新增盘点单据商品明细列表过滤条件 */
	public static SerializeFilter getInventoryCheckArticlePriceFilter() {
		return new SimplePropertyPreFilter("id", "count");
	}

	/** 新增入库单商品列表过滤条件 */
	public static SerializeFilter getInStoreArticleFilter() {
		return new SimplePropertyPreFilter("id", "warehouseId", "operateCount", "viceOperateCount", "price");
	}

	/** 门店模块状态修改过滤条件 */
	public static SerializeFilter getShopModuleSetFilter() {
		return new SimplePropertyPreFilter("id", "status");
	}

	/** 成本卡商品属性信息过滤条件 */
	public static SerializeFilter getCostCardArticleFilter() {
		// Bound to CostCardDishesArticle, so objects of other classes in the same graph are not
		// filtered and keep all their properties.
		return new SimplePropertyPreFilter(CostCardDishesArticle.class, "id", "materialSn", "name", "unitName", "warehouseId",
				"operateCount");
	}
}
