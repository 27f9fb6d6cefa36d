/*
 * Opens the approval detail screen that matches an order type. The method packs the approval id,
 * approval type, order type and shop id into a Bundle, picks the activity class from orderType,
 * and for several types also from whether approveType is 1, then starts it through AppUtils and
 * applies a slide-in transition. Any order type not listed opens ReimbursementActivity.
 */
package com.peldadex.manager.ui.myapprove.utils;

import android.app.Activity;
import android.os.Bundle;

import com.peldadex.manager.R;
import com.peldadex.manager.ui.myapprove.details.activity.ApprovalMattersActivity;
import com.peldadex.manager.ui.myapprove.details.activity.DirectInStoreApproveDetailActivity;
import com.peldadex.manager.ui.myapprove.details.activity.DirectLeaveStoreApproveDetailActivity;
import com.peldadex.manager.ui.myapprove.details.activity.InStoreActivity;
import com.peldadex.manager.ui.myapprove.details.activity.InStoreShowDetailActivity;
import com.peldadex.manager.ui.myapprove.details.activity.InStoreSupplierActivity;
import com.peldadex.manager.ui.myapprove.details.activity.InStoreSupplierDetailActivity;
import com.peldadex.manager.ui.myapprove.details.activity.KitchenPurchaseArticleActivity;
import com.peldadex.manager.ui.myapprove.details.activity.LeaveStoreActivity;
import com.peldadex.manager.ui.myapprove.details.activity.LeaveStorehouseActivity;
import com.peldadex.manager.ui.myapprove.details.activity.LossDetailActivity;
import com.peldadex.manager.ui.myapprove.details.activity.PurchaseArticleActivity;
import com.peldadex.manager.ui.myapprove.details.activity.ReceptionArticleActivity;
import com.peldadex.manager.ui.myapprove.details.activity.ReimbursementActivity;
import com.peldadex.manager.ui.myapprove.details.activity.ReturnStorehouseActivity;
import com.peldadex.manager.ui.myapprove.details.activity.SettlementApproveActivity;
import com.peldadex.manager.ui.myapprove.details.activity.StoreTransferInActivity;
import com.peldadex.manager.ui.myapprove.details.activity.StoreTransferInDetailActivity;
import com.peldadex.manager.ui.myapprove.details.activity.WarehouseTransferActivity;
import com.peldadex.manager.ui.myapprove.details.activity.WarehouseTransferDetailActivity;
import com.peldadex.manager.ui.myapprove.details.activity.headquarters.HeadquartersDirectActivity;
import com.peldadex.manager.ui.myapprove.details.activity.headquarters.HeadquartersDistributiontActivity;
import com.peldadex.manager.ui.myapprove.details.activity.headquarters.HeadquartersPurchaseOrderActivity;
import com.peldadex.manager.ui.myapprove.supplier.activity.SupplierDistributionOrderActivity;
import com.peldadex.manager.utils.AppUtils;

/**
 * @title 我的审批订单 根据类型打开相应的详情框页面
 */
public class StartApproveOrderDetailActivityUtil {
    /**
     * Every target receives the same four extras; isHeadquarters is only passed along for order
     * type 5.
     */
    public static void startActivity(Activity activity, String approveId, int approveType, int orderType, String shopId,
                                     boolean isHeadquarters) {
        Bundle bundle = new Bundle();
        // The approval id is stored under the key "expense_sn", which the detail activities read
        // back.
        bundle.putString("expense_sn", approveId);
        bundle.putInt("approve_type", approveType);
        bundle.putInt("order_type", orderType);
        bundle.putString("shop_id", shopId);
        // The switch assigns cls on every path, including default, so it is always set before the
        // activity is started.
        Class<?> cls;
        switch (orderType) {
            case 4: //前厅领用
                cls = ReceptionArticleActivity.class;
                break;
            case 5: //门店采购
                // Only store purchases (type 5) receive "is_headquarters"; other detail screens
                // never see this key.
                bundle.putBoolean("is_headquarters", isHeadquarters);
                cls = PurchaseArticleActivity.class;
                break;
            case 6: //门店退货
                cls = ReturnStorehouseActivity.class;
                break;
            case 7: //后厨采购
                cls = KitchenPurchaseArticleActivity.class;
                break;
            case 8: //门店出库（指的是中心仓退货）
                // For types 8, 9, 30, 44 and 52, approveType 1 selects the first activity and any
                // other value the detail view: type 9 with approveType 1 opens InStoreActivity,
                // with approveType 2 InStoreShowDetailActivity.
                if (approveType == 1) {
                    cls = LeaveStoreActivity.class;
                } else {
                    cls = LeaveStorehouseActivity.class;
                }
                break;
            case 9: //门店收货
                if (approveType == 1) {
                    cls = InStoreActivity.class;
                } else {
                    cls = InStoreShowDetailActivity.class;
                }
                break;
            // Store-level loss (10) and central warehouse loss (20) share one detail screen.
            case 10: //后厨 | 前厅 | 门店损耗
            case 20: //中心仓损耗
                cls = LossDetailActivity.class;
                break;
            case 13: //直接入库
                cls = DirectInStoreApproveDetailActivity.class;
                break;
            case 17: //供应商结算
                cls = SettlementApproveActivity.class;
                break;
            case 24: //中心仓[原直接]出库
                cls = DirectLeaveStoreApproveDetailActivity.class;
                break;
            case 30: //门店调拨
                if (approveType == 1) {
                    cls = StoreTransferInActivity.class;
                } else {
                    cls = StoreTransferInDetailActivity.class;
                }
                break;
            // Approval matters (60) go to their own screen whatever approveType is.
            case 60://事项审批的申请
                cls = ApprovalMattersActivity.class;
                break;
            case 44://中心仓直调（中心仓调拨）
                if (approveType == 1) {
                    cls = WarehouseTransferActivity.class;
                } else {
                    cls = WarehouseTransferDetailActivity.class;
                }
                break;
            case 52://供应商门店收货
                if (approveType == 1) {
                    cls = InStoreSupplierActivity.class;
                } else {
                    cls = InStoreSupplierDetailActivity.class;
                }
                break;
            // Headquarters distribution (49), direct shipment (50) and inbound (64) each have a
            // dedicated activity with no approveType split.
            case 49://总仓配送单
                cls = HeadquartersDistributiontActivity.class;
                break;
            case 50://总仓直发单 对应门店调拨表
                cls = HeadquartersDirectActivity.class;
                break;
            case 64://总仓入库单
                cls = HeadquartersPurchaseOrderActivity.class;
                break;
            case 53: //供应商配送单
                cls = SupplierDistributionOrderActivity.class;
                break;
            // Any type not matched above, including 11, 18 or 26, falls back to the reimbursement
            // detail screen.
            default:
                cls = ReimbursementActivity.class;
                break;
        }
        // The transition override comes after the start call so it applies to the activity just
        // launched.
        AppUtils.startActivity(activity, cls, bundle);
        activity.overridePendingTransition(R.anim.right_enter, R.anim.scale_small_out);
    }
}
