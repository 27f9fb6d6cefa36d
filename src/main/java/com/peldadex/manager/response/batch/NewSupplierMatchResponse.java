/*
 * Wraps the result of matching new suppliers in a batch: grouped match results, a shop model and a
 * plain supplier list, held in a nested data object that the outer response exposes through
 * getData and setData. Nothing here processes or checks the values.
 */
package com.peldadex.manager.response.batch;

import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.bean.supplier.MatchSupplierGroup;
import com.peldadex.manager.bean.supplier.Supplier;
import com.peldadex.manager.response.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class NewSupplierMatchResponse extends BaseResponse implements Serializable {
    private NewSupplierMatchData data;

    public NewSupplierMatchData getData() {
        return data;
    }

    public void setData(NewSupplierMatchData data) {
        this.data = data;
    }

    public static class NewSupplierMatchData {
        /**
         * Groups of match results as MatchSupplierGroup entries, kept apart from supplierList
         * below, which holds Supplier objects.
         */
        private List<MatchSupplierGroup> matchSupplierList;
        /**
         * A single shop, with no list counterpart in this payload.
         */
        private Shop shopModel;
        private List<Supplier> supplierList;

        public List<Supplier> getSupplierList() {
            return supplierList;
        }

        public void setSupplierList(List<Supplier> supplierList) {
            this.supplierList = supplierList;
        }

        public List<MatchSupplierGroup> getMatchSupplierList() {
            return matchSupplierList;
        }

        public void setMatchSupplierList(List<MatchSupplierGroup> matchSupplierList) {
            this.matchSupplierList = matchSupplierList;
        }

        public Shop getShopModel() {
            return shopModel;
        }

        public void setShopModel(Shop shopModel) {
            this.shopModel = shopModel;
        }
    }
}
