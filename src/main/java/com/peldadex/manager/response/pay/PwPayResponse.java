/*
 * Bundles CostInfo entries, PayChannel options, Shop entries and a protocolUrl string into one
 * nested PwPayResponseData payload. Callers reach each part through getData and then the matching
 * getter. Any of the four may be null if it was never set.
 */
package com.peldadex.manager.response.pay;

import com.peldadex.manager.bean.pay.CostInfo;
import com.peldadex.manager.bean.pay.PayChannel;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

public class PwPayResponse extends BaseResponse {
	public PwPayResponseData data;

	public PwPayResponseData getData() {
		return data;
	}

	public void setData(PwPayResponseData data) {
		this.data = data;
	}

	/**
	 * Static nested, so it can be created without an outer PwPayResponse instance.
	 */
	public static class PwPayResponseData {
		public List<CostInfo> costInfoList;
		public List<PayChannel> payTypeList;
		public List<Shop> shopList;
		/**
		 * Held as a plain string; nothing here checks or parses it as a URL.
		 */
		public String protocolUrl;

		public String getProtocolUrl() {
			return protocolUrl;
		}

		public void setProtocolUrl(String protocolUrl) {
			this.protocolUrl = protocolUrl;
		}

		public List<Shop> getShopList() {
			return shopList;
		}

		public void setShopList(List<Shop> shopList) {
			this.shopList = shopList;
		}

		public List<CostInfo> getCostInfoList() {
			return costInfoList;
		}

		public void setCostInfoList(List<CostInfo> costInfoList) {
			this.costInfoList = costInfoList;
		}

		/**
		 * The PayChannel list is exposed under the payType name, so getPayTypeList and
		 * setPayTypeList are the accessors for the channel options.
		 */
		public List<PayChannel> getPayTypeList() {
			return payTypeList;
		}

		public void setPayTypeList(List<PayChannel> payTypeList) {
			this.payTypeList = payTypeList;
		}

	}

}
