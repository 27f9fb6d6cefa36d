/*
 * Settlement order built on BaseOrder, adding a supplier, photo paths and settlement article
 * lines. formatData rewrites the inherited total and each article in place for display.
 */
package com.peldadex.manager.bean.approve;

import com.peldadex.manager.bean.base.BaseOrder;
import com.peldadex.manager.bean.supplier.Supplier;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 结算-结算单子
 */
public class SettlementOrderInfo extends BaseOrder {

    private Supplier supplierModel;
    /**
     * Starts as an empty list, so the getter returns non-null unless a caller sets null.
     */
    private List<String> photoList = new ArrayList<>();

    private List<SettlementArticleInfo> articleList;

    public Supplier getSupplierModel() {
        return supplierModel;
    }

    public void setSupplierModel(Supplier supplierModel) {
        this.supplierModel = supplierModel;
    }

    public List<String> getPhotoList() {
        return photoList;
    }

    public void setPhotoList(List<String> photoList) {
        this.photoList = photoList;
    }

    public List<SettlementArticleInfo> getArticleList() {
        return articleList;
    }

    public void setArticleList(List<SettlementArticleInfo> articleList) {
        this.articleList = articleList;
    }

    /**
     * Overwrites amountTotal with its formatted text rather than keeping a copy, so calling this
     * twice formats text that was already formatted. Articles are formatted only when CommonUtils
     * reports the list non-empty.
     */
    public void formatData() {
        amountTotal = StringUtils.getFormatMyApproveAmountString(amountTotal);
        if (!CommonUtils.isEmpty(articleList)) {
            for (SettlementArticleInfo articleInfo : articleList) {
                articleInfo.formatData();
            }
        }
    }
}
