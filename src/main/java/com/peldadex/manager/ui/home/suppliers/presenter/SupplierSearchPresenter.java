/*
 * Runs supplier searches against the list held by the SupplierManager singleton, which
 * SupplierListPresenter fills after loading, and passes the matches to the view.
 */
package com.peldadex.manager.ui.home.suppliers.presenter;

import android.text.TextUtils;

import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.supplier.Supplier;
import com.peldadex.manager.ui.home.suppliers.SupplierManager;
import com.peldadex.manager.ui.home.suppliers.iview.ISupplierSearchView;

import java.util.List;

/**
 * 供应商搜索的控制器
 */
public class SupplierSearchPresenter extends BasePresenter {

    /*** view接口 */
    private ISupplierSearchView mSupplierSearchView;
    /*** 搜索出的供应商列表 */
    private List<Supplier> mSearchSupplierList;

    public SupplierSearchPresenter(ISupplierSearchView supplierSearchView) {
        super(supplierSearchView.getCpxActivity());
        mSupplierSearchView = supplierSearchView;
    }

    /** 搜索供应商 */
    public void searchSupplier(String keyWord) {
        mSearchSupplierList = SupplierManager.getInstance().searchSupplier(keyWord);

        // The flag tells the view whether a keyword was entered; it is false for a null or empty
        // keyword.
        mSupplierSearchView.renderSupplierList(mSearchSupplierList, !TextUtils.isEmpty(keyWord));
    }
}
