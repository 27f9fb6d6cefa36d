/*
 * Carries a per-shop income statistic reply as the data of a BaseResponse: a total amount string
 * plus a list of ShopIncome rows. ShopListIncomeData can be formatted in place by formatData,
 * which rewrites the total and then has each row format itself. The data object can also travel
 * between Android components through a Parcel or through Java serialization.
 */
package com.peldadex.manager.response.statistic;

import android.os.Parcel;
import android.os.Parcelable;

import com.peldadex.manager.bean.statistic.ShopIncome;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

public class ShopListIncomeResponse extends BaseResponse {

	public ShopListIncomeData data;

	public ShopListIncomeData getData() {
		return data;
	}

	public void setData(ShopListIncomeData data) {
		this.data = data;
	}

	public static class ShopListIncomeData implements Parcelable, Serializable {

		public String amountTotal;

		public List<ShopIncome> shopList;

		public String getAmountTotal() {
			return amountTotal;
		}

		public void setAmountTotal(String amountTotal) {
			this.amountTotal = amountTotal;
		}

		public List<ShopIncome> getShopList() {
			return shopList;
		}

		public void setShopList(List<ShopIncome> shopList) {
			this.shopList = shopList;
		}

		/**
		 * Replaces amountTotal with the helper's formatted string, then formats each shop row. The
		 * loop is skipped when CommonUtils.isEmpty reports no rows. Because the fields are
		 * overwritten, a second call runs the helpers over text that is already formatted.
		 */
		public void formatData() {
			amountTotal = StringUtils.getFormatStatisticAmountString(amountTotal);
			if (!CommonUtils.isEmpty(shopList)) {
				for (ShopIncome shopIncome : shopList) {
					shopIncome.formatData();
				}
			}
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// The write order here, string first and then typed list, must match the read order in
			// the Parcel constructor, or the fields are misread.
			dest.writeString(this.amountTotal);
			dest.writeTypedList(this.shopList);
		}

		public ShopListIncomeData() {
		}

		protected ShopListIncomeData(Parcel in) {
			this.amountTotal = in.readString();
			// Rebuilds the list with ShopIncome.CREATOR, so every element must be a ShopIncome
			// written by writeTypedList.
			this.shopList = in.createTypedArrayList(ShopIncome.CREATOR);
		}

		public static final Parcelable.Creator<ShopListIncomeData> CREATOR = new Parcelable.Creator<ShopListIncomeData>() {
			@Override
			public ShopListIncomeData createFromParcel(Parcel source) {
				return new ShopListIncomeData(source);
			}

			@Override
			public ShopListIncomeData[] newArray(int size) {
				return new ShopListIncomeData[size];
			}
		};
	}
}
