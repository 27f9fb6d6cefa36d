/*
 * Adds an amount total to the inherited Shop data and makes the result Parcelable, so it can be
 * passed between Android components. formatData turns the raw total into display text in place.
 */
package com.peldadex.manager.bean.statistic;

import android.os.Parcel;
import android.os.Parcelable;

import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.utils.StringUtils;

public class ShopIncome extends Shop {

    private String amountTotal;
    public static final Parcelable.Creator<ShopIncome> CREATOR = new Parcelable.Creator<ShopIncome>() {
        public ShopIncome createFromParcel(Parcel in) {
            return new ShopIncome(in);
        }
        public ShopIncome[] newArray(int size) {
            return new ShopIncome[size];
        }
    };

    public String getAmountTotal() {
        return amountTotal;
    }

    public void setAmountTotal(String amountTotal) {
        this.amountTotal = amountTotal;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the parent fields first and the total last; the Parcel constructor reads them
        // back in this same order.
        super.writeToParcel(dest, flags);
        dest.writeString(amountTotal);
    }

    public ShopIncome() {
    }

    /**
     * Must read in the order writeToParcel writes: parent state first, then amountTotal. Swapping
     * the order would put the wrong value into each field.
     */
    protected ShopIncome(Parcel in) {
        super(in);
        amountTotal = in.readString();
    }

    public void formatData() {
        amountTotal = StringUtils.getFormatStatisticAmountString(amountTotal);
    }
}
