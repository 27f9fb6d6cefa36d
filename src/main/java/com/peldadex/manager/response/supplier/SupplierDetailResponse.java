/*
 * Carries supplier details in one payload: a Supplier, a list of PaymentHistory entries and a list
 * of StockHistory entries. It also keeps two sets of paging state. minId, next and count form one
 * set, and pMinId with pNext form the other. In next and pNext, 1 means more data follows and 0
 * means none; hasNext and hasPnext turn these flags into booleans.
 */
package com.peldadex.manager.response.supplier;

import com.alibaba.fastjson.annotation.JSONField;
import com.peldadex.manager.bean.supplier.PaymentHistory;
import com.peldadex.manager.bean.supplier.StockHistory;
import com.peldadex.manager.bean.supplier.Supplier;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

public class SupplierDetailResponse extends BaseResponse {

    public SupplierDetailData data;

    public SupplierDetailData getData() {
        return data;
    }

    public void setData(SupplierDetailData data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be built without an outer response.
     */
    public static class SupplierDetailData {

        public Supplier supplierModel;
        public List<PaymentHistory> paymentList;
        /**
         * Under fastjson this field is read and written under the key list, not stockHistories.
         * The Java name can change without changing the wire format, but the annotation must stay.
         */
        @JSONField(name = "list")
        public List<StockHistory> stockHistories;

        protected String minId;//分页所需id
        protected int count;//分页所需总大小
        protected int next;//本页数据之后是否还有更多数据，0表示没有，1表示有
        protected String pMinId;//分页所需id
        protected int pNext;//本页数据之后是否还有更多数据，0表示没有，1表示有

        public String getMinId() {
            return minId;
        }

        public void setMinId(String minId) {
            this.minId = minId;
        }

        public List<StockHistory> getStockHistories() {
            return stockHistories;
        }

        public void setStockHistories(List<StockHistory> stockHistories) {
            this.stockHistories = stockHistories;
        }

        public Supplier getSupplierModel() {
            return supplierModel;
        }

        public void setSupplierModel(Supplier supplierModel) {
            this.supplierModel = supplierModel;
        }

        /**
         * True only when next is exactly 1. A value of 0, the int default of 0 when nothing was
         * set, or any other number gives false.
         */
        public boolean hasNext() {
            return next == 1;
        }

        /**
         * Same rule for pNext: only 1 counts as more data, and every other value, including the
         * default 0, gives false.
         */
        public boolean hasPnext() {
            return pNext == 1;
        }

        /**
         * There is no boolean setter. Callers store the raw 0 or 1 here and read it back with
         * getNext or hasNext.
         */
        public void setNext(int next) {
            this.next = next;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<PaymentHistory> getPaymentList() {
            return paymentList;
        }

        public void setPaymentList(List<PaymentHistory> paymentList) {
            this.paymentList = paymentList;
        }

        public int getNext() {
            return next;
        }

        public String getpMinId() {
            return pMinId;
        }

        public void setpMinId(String pMinId) {
            this.pMinId = pMinId;
        }

        public int getpNext() {
            return pNext;
        }

        public void setpNext(int pNext) {
            this.pNext = pNext;
        }
    }


}
