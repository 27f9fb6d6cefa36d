/*
 * Holds one category's sales figures for a shop as strings: id, name, discount, actual sales and
 * turnover. formatData rewrites the three money fields in place for display.
 */
package com.peldadex.manager.bean.statistic.dishessale;

import com.peldadex.manager.utils.StringUtils;

public class ShopSaleCategoryInfo {
    private String id;
    private String name;
    private String discountAmount; // 折扣
    private String saleAmount; // 实际销售
    private String businessAmount; // 营业额

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(String discountAmount) {
        this.discountAmount = discountAmount;
    }

    public String getSaleAmount() {
        return saleAmount;
    }

    public void setSaleAmount(String saleAmount) {
        this.saleAmount = saleAmount;
    }

    public String getBusinessAmount() {
        return businessAmount;
    }

    public void setBusinessAmount(String businessAmount) {
        this.businessAmount = businessAmount;
    }

    /**
     * saleAmount goes through getFormatStatisticAmountString, while discountAmount and
     * businessAmount go through getFormatStatisticCountString. id and name are untouched. Fields
     * are overwritten, so a repeat call would pass formatted text back through the formatters.
     */
    public void formatData() {
        saleAmount = StringUtils.getFormatStatisticAmountString(saleAmount);
        discountAmount = StringUtils.getFormatStatisticCountString(discountAmount);
        businessAmount = StringUtils.getFormatStatisticCountString(businessAmount);
    }
}
