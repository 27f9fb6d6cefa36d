/*
 * Holds a response whose payload, the nested SupplierDetailData, pairs a list of
 * SupplierDetailInfo entries with one Store and a list of Department entries. The payload is
 * reached through getData.
 */
package com.peldadex.manager.bean.response;

import com.peldadex.manager.bean.BaseVo;
import com.peldadex.manager.bean.Department;
import com.peldadex.manager.bean.Store;
import com.peldadex.manager.bean.SupplierDetailInfo;

import java.util.List;

public class SupplierBillDetailMode extends BaseVo {

    private SupplierDetailData data;

    /**
     * A non-static inner class, so direct construction needs an enclosing SupplierBillDetailMode,
     * as in mode.new SupplierDetailData().
     */
    public class SupplierDetailData {
        /**
         * Only this field is private; shopModel and departmentModel are public and can be assigned
         * without their setters.
         */
        private List<SupplierDetailInfo> list;
        // 门店
        public Store shopModel;

        // 部门列表
        public List<Department> departmentModel;

        public List<SupplierDetailInfo> getList() {
            return list;
        }

        public void setList(List<SupplierDetailInfo> list) {
            this.list = list;
        }

        public List<Department> getDepartmentModel() {
            return departmentModel;
        }

        public void setDepartmentModel(List<Department> departmentModel) {
            this.departmentModel = departmentModel;
        }

        public Store getShopModel() {
            return shopModel;
        }

        public void setShopModel(Store shopModel) {
            this.shopModel = shopModel;
        }
    }

    public SupplierDetailData getData() {
        return data;
    }

    public void setData(SupplierDetailData data) {
        this.data = data;
    }

}
