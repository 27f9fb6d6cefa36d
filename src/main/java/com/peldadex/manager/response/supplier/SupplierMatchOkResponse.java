/*
 * Carries a Shop, a list of SupplierMatchInfo and a list of OrderSn entries; each OrderSn wraps
 * one expenseSn string. SupplierMatchOkData and OrderSn are both inner (non-static) classes. So an
 * OrderSn needs a SupplierMatchOkData instance, which in turn needs a response instance.
 */
package com.peldadex.manager.response.supplier;

import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.bean.supplier.SupplierMatchInfo;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

public class SupplierMatchOkResponse extends BaseResponse {

	private SupplierMatchOkData data;

	public SupplierMatchOkData getData() {
		return data;
	}

	public void setData(SupplierMatchOkData data) {
		this.data = data;
	}

	public class SupplierMatchOkData {

		private Shop shopModel;
		private List<SupplierMatchInfo> list;
		private List<OrderSn> expenseSnList;

		public Shop getShopModel() {
			return shopModel;
		}

		public void setShopModel(Shop shopModel) {
			this.shopModel = shopModel;
		}

		public List<SupplierMatchInfo> getList() {
			return list;
		}

		public void setList(List<SupplierMatchInfo> list) {
			this.list = list;
		}

		public List<OrderSn> getExpenseSnList() {
			return expenseSnList;
		}

		public void setExpenseSnList(List<OrderSn> expenseSnList) {
			this.expenseSnList = expenseSnList;
		}

		/**
		 * Wraps a single string, so each entry in expenseSnList is an object with an expenseSn
		 * field rather than a bare string.
		 */
		public class OrderSn {
			private String expenseSn;

			public String getExpenseSn() {
				return expenseSn;
			}

			public void setExpenseSn(String expenseSn) {
				this.expenseSn = expenseSn;
			}

		}

	}

}
