/*
 * One supply record for a supplier, adding an amount and a description to BaseVo. It also nests a
 * holder for a time that is shown in two parts.
 */
package com.peldadex.manager.bean.supplier;

import com.peldadex.manager.bean.base.BaseVo;

/**
 * 供应商的供货记录
 */
public class StockHistory extends BaseVo {

	/** 金额 */
	private String price;

	/** 供货说明 */
	private String detail;

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	/**
	 * 显示的时间，分前后两部分
	 */
	public static class SimpleDisplayTime {

		private String prefixTime;

		private String suffixTime;

		/**
		 * Both parts are fixed here and have no setters, so changing either one needs a new
		 * instance.
		 */
		public SimpleDisplayTime(String prefixTime, String suffixTime) {
			this.prefixTime = prefixTime;
			this.suffixTime = suffixTime;
		}

		public String getPrefixTime() {
			return prefixTime;
		}

		public String getSuffixTime() {
			return suffixTime;
		}
	}

}
