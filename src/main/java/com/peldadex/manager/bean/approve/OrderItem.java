/*
 * Picking-order list entry built on BaseListOrder. It adds outbound and inbound positions, a
 * department, a branch shop, a supplier, an integer account flag and a material-type text. Only
 * accessors are present, so every value is whatever the caller or deserializer sets.
 */
package com.peldadex.manager.bean.approve;

import com.peldadex.manager.bean.base.BaseListOrder;
import com.peldadex.manager.bean.base.BasePosition;
import com.peldadex.manager.bean.shop.Department;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.bean.supplier.Supplier;

/**
 * 拣货单
 */
public class OrderItem extends BaseListOrder {

    private BasePosition outPlaceModel;

    private BasePosition intoPlaceModel;

    /**
     * The department and branch shop are protected, so subclasses can reach them directly. The
     * remaining fields are private and reachable only through the accessors.
     */
    protected Department departmentModel;// 部门模型

    protected Shop branchShopModel;

    /**
     * Kept as an int rather than a boolean, so any integer the source sends is stored unchanged.
     */
    private int isAccount;
    private Supplier supplierModel;

    private String materialTypeContent;

    public Shop getBranchShopModel() {
        return branchShopModel;
    }

    public void setBranchShopModel(Shop branchShopModel) {
        this.branchShopModel = branchShopModel;
    }

    public Department getDepartmentModel() {
        return departmentModel;
    }

    public void setDepartmentModel(Department departmentModel) {
        this.departmentModel = departmentModel;
    }

    public int getIsAccount() {
        return isAccount;
    }

    public void setIsAccount(int isAccount) {
        this.isAccount = isAccount;
    }

    public Supplier getSupplierModel() {
        return supplierModel;
    }

    public void setSupplierModel(Supplier supplierModel) {
        this.supplierModel = supplierModel;
    }

    public String getMaterialTypeContent() {
        return materialTypeContent;
    }

    public void setMaterialTypeContent(String materialTypeContent) {
        this.materialTypeContent = materialTypeContent;
    }

    public BasePosition getIntoPlaceModel() {
        return intoPlaceModel;
    }

    public void setIntoPlaceModel(BasePosition intoPlaceModel) {
        this.intoPlaceModel = intoPlaceModel;
    }

    public BasePosition getOutPlaceModel() {
        return outPlaceModel;
    }

    public void setOutPlaceModel(BasePosition outPlaceModel) {
        this.outPlaceModel = outPlaceModel;
    }
}
