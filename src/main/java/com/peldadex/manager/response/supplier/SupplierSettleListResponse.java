/*
 * Carries a list of SupplierSettle records with three totals: amountTotal, settleTotalAmount and
 * noSettleTotalAmount. All are held as Strings in the static nested SupplierSettleListData, and
 * the response only stores that holder.
 */
package com.peldadex.manager.response.supplier;

import com.peldadex.manager.bean.supplier.SupplierSettle;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

public class SupplierSettleListResponse extends BaseResponse {
    public SupplierSettleListData data;

    public SupplierSettleListData getData() {
        return data;
    }

    public void setData(SupplierSettleListData data) {
        this.data = data;
    }

    public static class SupplierSettleListData {
        /**
         * Private and reached only through its accessors, unlike the two public totals below.
         * Callers must parse it before any arithmetic.
         */
        private String amountTotal;
        private List<SupplierSettle> list;
        /**
         * The three totals are separate fields filled by whoever builds the payload. Nothing here
         * computes one from another or checks that they agree.
         */
        public String settleTotalAmount;
        public String noSettleTotalAmount;

        public String getSettleTotalAmount() {
            return settleTotalAmount;
        }

        public void setSettleTotalAmount(String settleTotalAmount) {
            this.settleTotalAmount = settleTotalAmount;
        }

        public String getNoSettleTotalAmount() {
            return noSettleTotalAmount;
        }

        public void setNoSettleTotalAmount(String noSettleTotalAmount) {
            this.noSettleTotalAmount = noSettleTotalAmount;
        }

        public List<SupplierSettle> getList() {
            return list;
        }

        public void setList(List<SupplierSettle> list) {
            this.list = list;
        }

        public String getAmountTotal() {
            return amountTotal;
        }

        public void setAmountTotal(String amountTotal) {
            this.amountTotal = amountTotal;
        }
    }
}
