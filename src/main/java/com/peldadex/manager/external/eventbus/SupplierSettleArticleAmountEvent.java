/*
 * Immutable carrier of the total amount, kept as a String, so no number formatting happens here.
 */
package com.peldadex.manager.external.eventbus;

/**
 * 供应商结算物料列表加载后通知详情页显示合计金额
 */
public class SupplierSettleArticleAmountEvent {

    private String amount;

    public SupplierSettleArticleAmountEvent(String amount) {
        this.amount = amount;
    }

    public String getAmount() {
        return amount;
    }
}
