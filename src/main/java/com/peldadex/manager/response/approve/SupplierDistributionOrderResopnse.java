/*
 * Carries a supplier distribution order as a response payload: the order header inherited from
 * BaseOrder, its article lines, the branch shop and an expected time. After the payload is filled,
 * formatData rewrites the total amount with the approval amount formatter and then asks each
 * article line to format itself, so display values are ready after one call.
 */
package com.peldadex.manager.response.approve;

import com.peldadex.manager.bean.approve.SupplierDistributionOrderInfo;
import com.peldadex.manager.bean.base.BaseOrder;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.StringUtils;

import java.util.List;

/**
 * @desc 供应商配送单 资源
 */
public class SupplierDistributionOrderResopnse extends BaseResponse {
    private SupplierDistributionOrderData data;

    public SupplierDistributionOrderData getData() {
        return data;
    }

    public void setData(SupplierDistributionOrderData data) {
        this.data = data;
    }

    public static class SupplierDistributionOrderData extends BaseOrder {
        private List<SupplierDistributionOrderInfo> articleList;
        /**
         * Protected rather than private, so code in this package and subclasses can reach it
         * without the getter.
         */
        protected Shop branchShopModel;
        private String expectTime;

        public Shop getBranchShopModel() {
            return branchShopModel;
        }

        public void setBranchShopModel(Shop branchShopModel) {
            this.branchShopModel = branchShopModel;
        }

        public String getExpectTime() {
            return expectTime;
        }

        public void setExpectTime(String expectTime) {
            this.expectTime = expectTime;
        }

        public List<SupplierDistributionOrderInfo> getArticleList() {
            return articleList;
        }

        public void setArticleList(List<SupplierDistributionOrderInfo> articleList) {
            this.articleList = articleList;
        }

        /**
         * Formats in place, so a second call runs the formatter again on the already formatted
         * total and lines.
         */
        public void formatData() {
            amountTotal = StringUtils.getFormatMyApproveAmountString(amountTotal);

            if (!CommonUtils.isEmpty(articleList)) {
                for (SupplierDistributionOrderInfo orderInfo : articleList) {
                    orderInfo.formatData();
                }
            }
        }
    }
}
