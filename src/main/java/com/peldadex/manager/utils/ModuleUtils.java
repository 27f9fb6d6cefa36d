/*
 * Maps module code strings to the activity classes that open them, so a caller holding a code from
 * module data can start the matching screen. Two public static maps are filled once, in the static
 * initializer, when the class loads: moduleActionMap for ordinary module screens and modulePayMap
 * for the online payment screen. getModuleActionClass looks only at moduleActionMap, so payment
 * lookups must read modulePayMap directly.
 */
package com.peldadex.manager.utils;

import com.peldadex.manager.ui.home.articleconsume.activity.ArticleConsumeIndexActivity;
import com.peldadex.manager.ui.home.articlecontrol.activity.ArticleControlIndexActivity;
import com.peldadex.manager.ui.home.capital.activity.CapitalStatisticShopListActivity;
import com.peldadex.manager.ui.home.compare.headcompare.activity.PurchaseCompareSelectShopActivity;
import com.peldadex.manager.ui.home.compare.multiplecompare.activity.PurchaseCompareActivity;
import com.peldadex.manager.ui.home.dishesale.activity.ShopListDishesSaleActivity;
import com.peldadex.manager.ui.home.dishescostcard.activity.DishesCostCartIndexActivity;
import com.peldadex.manager.ui.home.dishesreduce.activity.DishesReduceIndexActivity;
import com.peldadex.manager.ui.home.drinkcontrol.activity.DrinkControlIndexActivity;
import com.peldadex.manager.ui.home.grossprofit.activity.GrossProfitIndexActivity;
import com.peldadex.manager.ui.home.income.activity.ShopListIncomeActivity;
import com.peldadex.manager.ui.home.incomecompare.activity.IncomeCompareIndexActivity;
import com.peldadex.manager.ui.home.incomeestimate.activity.IncomeEstimateIndexActivity;
import com.peldadex.manager.ui.home.incomeexpend.activity.IncomeExpendIndexActivity;
import com.peldadex.manager.ui.home.inventory.activity.InventoryStatementIndexActivity;
import com.peldadex.manager.ui.home.loss.activity.LossIndexActivity;
import com.peldadex.manager.ui.home.member.analyse.activity.MemberAnalyseIndexActivity;
import com.peldadex.manager.ui.home.member.statistic.activity.MemberStatisticIndexActivity;
import com.peldadex.manager.ui.home.modulecenter.activity.ModuleListActivity;
import com.peldadex.manager.ui.home.purchaseamount.activity.PurchaseAmountShopIndexActivity;
import com.peldadex.manager.ui.home.purchaseprice.activity.StockPriceIndexActivity;
import com.peldadex.manager.ui.home.purchasestandard.activity.PurchaseStandardIndexActivity;
import com.peldadex.manager.ui.home.purchasewarning.activity.PurchaseWarningIndexActivity;
import com.peldadex.manager.ui.home.stockview.activity.ArticleStockSelectShopActivity;
import com.peldadex.manager.ui.home.suppliers.activity.SupplierIndexActivity;
import com.peldadex.manager.ui.home.usedetail.activity.ShopUseListIndexActivity;
import com.peldadex.manager.ui.pay.activity.PwPayActivity;

import java.util.HashMap;

public class ModuleUtils {

	/** 消息模块 */
	public static final String MODULE_RECORD = "account";

	/** 有权限页面 */
	public static HashMap<String, Class> moduleActionMap = new HashMap<String, Class>();

	/** 线上支付页面 */
	public static HashMap<String, Class> modulePayMap = new HashMap<String, Class>();

	static {
		// Runs once at class load, before any lookup. HashMap.put replaces an earlier value, so
		// adding a duplicate code below would silently change which screen that code opens.
		modulePayMap.put("warning", PwPayActivity.class);// 预警版
		moduleActionMap.put("surplus", ArticleStockSelectShopActivity.class);// 进销存
		moduleActionMap.put("money", PurchaseAmountShopIndexActivity.class);// 采购金额
		moduleActionMap.put("income", ShopListIncomeActivity.class);// 营业收入
		moduleActionMap.put("price", StockPriceIndexActivity.class);// 进售差价
		moduleActionMap.put("supplier", SupplierIndexActivity.class);// 供应商
		moduleActionMap.put("loss", LossIndexActivity.class);// 报损
		moduleActionMap.put("receive", ShopUseListIndexActivity.class);// 领用
		moduleActionMap.put("warning", PurchaseWarningIndexActivity.class);// 采购警告
		moduleActionMap.put("compare", PurchaseCompareSelectShopActivity.class);// 多店比价
		moduleActionMap.put("psg", PurchaseCompareActivity.class);//	多商品比价
		moduleActionMap.put("application", ModuleListActivity.class);// 应用
		moduleActionMap.put("capitalAccount", CapitalStatisticShopListActivity.class);// 资金账号
		moduleActionMap.put("grossProfit", GrossProfitIndexActivity.class);// 毛利分析
		moduleActionMap.put("dishesSales", ShopListDishesSaleActivity.class);// 菜品销售
		moduleActionMap.put("memberStatistics", MemberStatisticIndexActivity.class);// 会员统计
		moduleActionMap.put("memberAnalysis", MemberAnalyseIndexActivity.class);// 会员分析
		moduleActionMap.put("businessSpending", IncomeCompareIndexActivity.class);// 营业对比（人效）
		moduleActionMap.put("dishesReduce", DishesReduceIndexActivity.class);// 菜品减免
		moduleActionMap.put("drinkControl", DrinkControlIndexActivity.class);// 酒水管控
		moduleActionMap.put("inventoryReport", InventoryStatementIndexActivity.class);// 库存报告
		moduleActionMap.put("articleControl", ArticleControlIndexActivity.class);// 重点物资管控
		moduleActionMap.put("monthlyIncomeStatement", IncomeExpendIndexActivity.class);// 月营业收支表
		moduleActionMap.put("procurementStandards", PurchaseStandardIndexActivity.class);// 采购规格标准
		moduleActionMap.put("materialConsumptionAnalysis", ArticleConsumeIndexActivity.class);// 材料消耗情况
		moduleActionMap.put("dishCostCard", DishesCostCartIndexActivity.class);// 菜品成本卡
		moduleActionMap.put("turnover", IncomeEstimateIndexActivity.class);// 营业额

	}

	/**
	 * Returns null for any code that is not a key of moduleActionMap, so callers must check before
	 * starting an activity. For example, getModuleActionClass("warning") returns
	 * PurchaseWarningIndexActivity and never PwPayActivity.
	 */
	public static Class getModuleActionClass(String code) {
		return moduleActionMap.get(code);
	}
}
