/*
 * Response wrapper for a store transfer order: data extends BaseOrder and adds the counterpart
 * Shop, a list of ArticleInfo and a settlement total string. getArticleIds collects the listed
 * article ids in order. formatDecimalPoint rewrites the order total and each article's count,
 * price and amount strings in place through StringUtils formatters.
 */
package com.peldadex.manager.response.launched;

import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.bean.base.BaseOrder;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class StoreTransferOderDetailResponse extends BaseResponse {
	private StoreTransferOderDetailData data;

	public StoreTransferOderDetailData getData() {
		return data;
	}

	public void setData(StoreTransferOderDetailData data) {
		this.data = data;
	}

	public static class StoreTransferOderDetailData extends BaseOrder {
		private Shop transferShopModel;
		private List<ArticleInfo> articleList;
		private String settlementTotal;

		public List<ArticleInfo> getArticleList() {
			return articleList;
		}

		public void setArticleList(List<ArticleInfo> articleList) {
			this.articleList = articleList;
		}

		public Shop getTransferShopModel() {
			return transferShopModel;
		}

		public void setTransferShopModel(Shop transferShopModel) {
			this.transferShopModel = transferShopModel;
		}

		public String getSettlementTotal() {
			return settlementTotal;
		}

		public void setSettlementTotal(String settlementTotal) {
			this.settlementTotal = settlementTotal;
		}

		/**
		 * Returns a fresh list that is empty when CommonUtils.isEmpty reports no articles. Ids
		 * keep list order and duplicates, so articles with ids a, b, a yield [a, b, a].
		 */
		public List<String> getArticleIds() {
			List<String> ids = new ArrayList<>();
			if (!CommonUtils.isEmpty(articleList)) {
				for (ArticleInfo articleInfo : articleList) {
					ids.add(articleInfo.getId());
				}
			}
			return ids;
		}

		/**
		 * Reads the inherited amountTotal directly and writes the formatted value back through
		 * setAmountTotal. It then loops over articleList with no emptiness check, so the list must
		 * be set before calling. settlementTotal is not touched.
		 */
		public void formatDecimalPoint() {
			this.setAmountTotal(StringUtils.getFormatMyLaunchedAmountString(amountTotal));
			for (ArticleInfo articleInfo : articleList) {
				// Counts go through the count formatter, whereas price and amount below use the
				// amount formatter.
				articleInfo.setOperateCount(StringUtils.getFormatMyLaunchedCountString(articleInfo.getOperateCount()));
				articleInfo.setPrice(StringUtils.getFormatMyLaunchedAmountString(articleInfo.getPrice()));
				articleInfo.setAmount(StringUtils.getFormatMyLaunchedAmountString(articleInfo.getAmount()));
			}
		}

	}
}
