/*
 * Collects business constants: which approval order types the app can open, how a sort column
 * toggles, and how page-type keys for saved category sort settings are built from approval types.
 */
package com.peldadex.manager.configure;


/**
 * 业务相关的常量
 */
public class BusinessConstants {

	/**
	 * 审批单（报单）类型
	 */
	public static class OrderType {

		/**
		 * App能打开详情的审批单类型：1、2、3、21、22、23报销，4前厅领用，5门店采购，6门店退货，7后厨采购，
		 * 8门店出库，9门店收货，10损耗，11门店盘点，13中心仓入库，17供应商结算，18供应商对账，19中心仓盘点，
		 * 20中心仓损耗，24中心仓出库，26营业收入，30、31门店调拨，33、44中心仓调拨，49总仓配送，50总仓直发，
		 * 52供应商门店收货，53供应商配送单，60事项审批，63、64总仓入库单，86营业情况报表，87盘点，102智能补货订单
		 */
		private static final int[] ALL_TYPES = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 13, 17, 18, 19, 20,
				21, 22, 23, 24, 26, 30, 31, 33, 44, 49, 50, 52, 53, 60, 63, 64, 86, 87, 102};

		/**
		 * 是否是App能够处理的审批单类型
		 */
		public static boolean isIncludeType(int type) {
			// Linear scan over the array; an unlisted value such as 12 gives false.
			for (int t : ALL_TYPES) {
				if (t == type) {
					return true;
				}
			}
			return false;
		}
	}

	/**
	 * 列表排序方式：0不排序，1升序，2降序
	 */
	public static class SortType {

		public static final int NONE = 0;

		public static final int ASC = 1;

		public static final int DESC = 2;

		/**
		 * 点击排序后的排序方式：第一次点击为降序，之后升序、降序交替
		 */
		public static int getSortType(int sortType) {
			// Any value other than DESC, including NONE, yields DESC, and DESC yields ASC; for
			// example, NONE goes to DESC, then ASC, then DESC.
			return sortType == DESC ? ASC : DESC;
		}
	}

	/**
	 * 物品分类显示排序设置所属的页面类型，按页面分别保存设置
	 */
	public static class ArticleCategorySortPageType {

		/** 发起申请选择物品页面：页面类型即审批类型 */
		private static final int SELECT_ARTICLE_BASE = 0;

		/** 常用清单添加物品页面：1000 + 审批类型 */
		private static final int COMMON_ARTICLE_LIST_ADD_ARTICLE_BASE = 1000;

		/** 物品管理页面 */
		private static final int ARTICLE_MANAGER = 2000;

		public static int getSelectArticlePageTypeByApproveType(int approveType) {
			return SELECT_ARTICLE_BASE + approveType;
		}

		/**
		 * Offsetting by 1000 keeps these keys apart from the select-article keys: approval type 5
		 * gives 5 there and 1005 here. The ranges stay distinct only while approval types are
		 * below 1000.
		 */
		public static int getCommonArticleListAddArticlePageTypeByApproveType(int approveType) {
			return COMMON_ARTICLE_LIST_ADD_ARTICLE_BASE + approveType;
		}

		public static int getArticleManagerPageType() {
			return ARTICLE_MANAGER;
		}
	}

}
