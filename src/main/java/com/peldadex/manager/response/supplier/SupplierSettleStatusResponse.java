/*
 * Carries two totals, settleTotalAmount and noSettleTotalAmount, with a list of
 * SupplierSettleGroupDataProvider.GroupSet groups. The element type of that list comes from a
 * class in the ui.home.suppliers package rather than a bean package.
 */
package com.peldadex.manager.response.supplier;

import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.ui.home.suppliers.SupplierSettleGroupDataProvider;

import java.util.List;

public class SupplierSettleStatusResponse extends BaseResponse {
    public SupplierSettleStatusData data;

    public SupplierSettleStatusData getData() {
        return data;
    }

    public void setData(SupplierSettleStatusData data) {
        this.data = data;
    }

    /**
     * Inner (non-static), so an instance needs an enclosing SupplierSettleStatusResponse. Both
     * totals are Strings and must be parsed before any arithmetic.
     */
    public class SupplierSettleStatusData {

        public String settleTotalAmount;
        public String noSettleTotalAmount;
        public List<SupplierSettleGroupDataProvider.GroupSet> groupList;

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

        public List<SupplierSettleGroupDataProvider.GroupSet> getGroupList() {
            return groupList;
        }

        public void setGroupList(List<SupplierSettleGroupDataProvider.GroupSet> groupList) {
            this.groupList = groupList;
        }
    }
}
