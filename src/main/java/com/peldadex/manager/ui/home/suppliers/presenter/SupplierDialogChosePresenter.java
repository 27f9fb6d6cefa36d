/*
 * Keeps a supplier picker's list in memory. init receives the shop ID, the already chosen supplier
 * ID and the full supplier list. getSupplierList copies that full list into a second, reused list
 * and marks the chosen entry, and searchEmployee refills the same reused list with the suppliers
 * that match a key. Both lists hold references to the same Supplier objects, so a chose flag set
 * through one list is also seen through the other. The view is always handed that one reused list
 * instance and renders whatever it holds at that moment.
 */
package com.peldadex.manager.ui.home.suppliers.presenter;

import android.text.TextUtils;

import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.supplier.Supplier;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.supplier.SupplierSimpleListResponse;
import com.peldadex.manager.ui.home.suppliers.iview.ISupplierDialogChoseView;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SupplierDialogChosePresenter extends BasePresenter {

    /*** view接口 */
    private ISupplierDialogChoseView mSupplierChoseView;

    /*** 门店ID */
    private String mShopId;
    /*** 已经选择的供应商ID */
    private String mChoseSupplierId;
    /*** 供应商列表 */
    private List<Supplier> mNormalSupplierList;
    /*** 搜索出的供应商列表 */
    private List<Supplier> mSearchSupplierList;

    /**
     * The view must already be able to return its activity, because the base constructor receives
     * it before the view is stored.
     */
    public SupplierDialogChosePresenter(ISupplierDialogChoseView supplierChoseView) {
        super(supplierChoseView.getCpxActivity());
        mSupplierChoseView = supplierChoseView;
    }

    /**
     * init should run before getSupplierList or searchEmployee. Until it does, the full list is
     * null: getSupplierList replaces it with an empty list, and searchEmployee renders an empty
     * result.
     */
    public void init(String shopId, String choseSupplierId, ArrayList<Supplier> normalSupplierList) {
        mShopId = shopId;
        mChoseSupplierId = choseSupplierId;
        mNormalSupplierList = normalSupplierList;
    }

    public void getSupplierList() {
        // 初始化
        if (mSearchSupplierList == null) {
            // Created lazily and then reused, so the view receives the same list instance on every
            // render.
            mSearchSupplierList = new ArrayList<Supplier>();
        }
        if (mNormalSupplierList == null) {
            mNormalSupplierList = new ArrayList<Supplier>();
        }

        // 当前列表是全部供应商数据
        mSearchSupplierList.clear();
        // Copies references, not objects. For example, a full list with ids 3, 7 and 9 gives a
        // display list with the same three suppliers.
        mSearchSupplierList.addAll(mNormalSupplierList);

        // 设置已选中的供应商
        if (!CommonUtils.isEmpty(mSearchSupplierList) && !TextUtils.isEmpty(mChoseSupplierId)) {
            for (Supplier supplier : mSearchSupplierList) {
                // Every entry's flag is rewritten, which clears a flag left from an earlier
                // choice. With chosen ID "7" and ids 3, 7 and 9, only 7 ends up true.
                if (mChoseSupplierId.equals(supplier.getId())) {
                    supplier.setChose(true);
                } else {
                    supplier.setChose(false);
                }
            }
        }

        mSupplierChoseView.renderSupplierList(mSearchSupplierList);
        mSupplierChoseView.onLoadFinished();
    }

    @SuppressWarnings("unused")
    private void handleGetSupplierList(SupplierSimpleListResponse response) {
        // A status other than OK does nothing here: the view gets no render and no onLoadFinished
        // call.
        if (response.getStatus() == StatusCode.OK) {
            List<Supplier> supplierList = response.getData();

            // 当前列表是全部供应商数据
            mNormalSupplierList = supplierList;
            if (mSearchSupplierList == null) {
                mSearchSupplierList = new ArrayList<Supplier>();
            }
            mSearchSupplierList.clear();
            mSearchSupplierList.addAll(mNormalSupplierList);

            // 设置已选中的供应商
            if (!CommonUtils.isEmpty(mSearchSupplierList) && !TextUtils.isEmpty(mChoseSupplierId)) {
                for (Supplier supplier : mSearchSupplierList) {
                    // Unlike getSupplierList, this loop only sets the matching entry and stops at
                    // the first match. Every other entry keeps the flag it already had.
                    if (mChoseSupplierId.equals(supplier.getId())) {
                        supplier.setChose(true);
                        break;
                    }
                }
            }

            mSupplierChoseView.renderSupplierList(mSearchSupplierList);
            mSupplierChoseView.onLoadFinished();
        }
    }

    /** 搜索供应商 */
    public void searchEmployee(String key) {
        if (mSearchSupplierList == null) {
            mSearchSupplierList = new ArrayList<Supplier>();
        }
        // The reused list is emptied first, so each search starts from nothing before matches are
        // added.
        mSearchSupplierList.clear();

        // With no full list, the view receives the emptied list.
        if (mNormalSupplierList == null) {
            mSupplierChoseView.renderSupplierList(mSearchSupplierList);
        } else if (TextUtils.isEmpty(key)) {
            mSearchSupplierList.addAll(mNormalSupplierList);
            mSupplierChoseView.renderSupplierList(mSearchSupplierList);
        } else {
            // 按名称、拼音和简拼查找

            List<Supplier> allSupplierList = mNormalSupplierList;

            // A supplier is kept when ignoreCaseContains matches the key against its name, its
            // pinyin or its simple pinyin. Matches keep the order of the full list. Unlike
            // getSupplierList, searching does not call onLoadFinished.
            for (Supplier supplier : allSupplierList) {
                boolean isNameContain = StringUtils.ignoreCaseContains(supplier.getName(), key);
                boolean isPinyinContain = StringUtils.ignoreCaseContains(supplier.getPinyin(), key);
                boolean isSimplePinyinContain = StringUtils.ignoreCaseContains(supplier.getSimplePinyin(), key);

                if (isNameContain || isPinyinContain || isSimplePinyinContain) {
                    mSearchSupplierList.add(supplier);
                }
            }
            mSupplierChoseView.renderSupplierList(mSearchSupplierList);
        }
    }

}
