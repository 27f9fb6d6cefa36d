/*
 * Chooses which detail activity opens an approval article, based only on its numeric articleType,
 * and returns the Intent built by that activity's own getStartIntent. The caller is expected to
 * start the Intent; nothing is launched here. Several types share one screen. Any type not listed
 * falls through to the generic ArticlesApproveDetailActivity, so an unknown type still opens a
 * screen rather than failing.
 */
package com.peldadex.manager.ui.mylaunch.details;

import android.app.Activity;
import android.content.Intent;

import com.peldadex.manager.ui.mylaunch.details.activity.ArticlesApproveDetailActivity;
import com.peldadex.manager.ui.mylaunch.details.activity.BusinessIncomeDetailActivity;
import com.peldadex.manager.ui.mylaunch.details.activity.BusinessSituationDetailActivity;
import com.peldadex.manager.ui.mylaunch.details.activity.DirectInStoreDetailActivity;
import com.peldadex.manager.ui.mylaunch.details.activity.DirectLeaveStoreDetailActivity;
import com.peldadex.manager.ui.mylaunch.details.activity.HeadquartersPurchaseDetailActivity;
import com.peldadex.manager.ui.mylaunch.details.activity.InternalStoreTransferDetailActivity;
import com.peldadex.manager.ui.mylaunch.details.activity.InternalStoreWarehouseTransferDetailActivity;
import com.peldadex.manager.ui.mylaunch.details.activity.InventoryDetailActivity;
import com.peldadex.manager.ui.mylaunch.details.activity.LaunchMattersDetailActivity;
import com.peldadex.manager.ui.mylaunch.details.activity.LossApproveDetailActivity;
import com.peldadex.manager.ui.mylaunch.details.activity.ReimburseDetailActivity;
import com.peldadex.manager.ui.mylaunch.details.activity.ReplenishmentDetailActivity;
import com.peldadex.manager.ui.mylaunch.details.activity.StoreTransferDetailActivity;
import com.peldadex.manager.ui.mylaunch.details.activity.SupplierReconcileDetailActivity;

/**
 * 启动审批单的详情页面
 */
public class StartLaunchedApproveDetailPageUtil {
    /**
     * 进入审批单的详情页面
     */
    public static Intent getStartDetailIntent(Activity activity, String articleSn, int articleType, String codeValue) {
        Intent intent;
        // Each group of case labels shares one target. For example, articleType 22 builds a
        // ReimburseDetailActivity intent and 19 builds an InventoryDetailActivity intent. A new
        // type needs its own case label here, otherwise it reaches default.
        switch (articleType) {
            case 1:
            case 2:
            case 3:
            case 21:
            case 22:
            case 23:
                // All four arguments are forwarded unchanged, so this shared screen still receives
                // which of the six types it was opened for.
                intent = ReimburseDetailActivity.getStartIntent(activity, articleSn, articleType, codeValue);
                break;
            case 10:
            case 20:
                intent = LossApproveDetailActivity.getStartIntent(activity, articleSn, articleType, codeValue);
                break;
            case 11:
            case 19:
            case 87:
                // Three non-adjacent types, 11, 19 and 87, share this screen.
                intent = InventoryDetailActivity.getStartIntent(activity, articleSn, articleType, codeValue);
                break;
            case 24:
                intent = DirectLeaveStoreDetailActivity.getStartIntent(activity, articleSn, articleType, codeValue);
                break;
            case 13:
                intent = DirectInStoreDetailActivity.getStartIntent(activity, articleSn, articleType, codeValue);
                break;
            case 31:
                intent = StoreTransferDetailActivity.getStartIntent(activity, articleSn, articleType, codeValue);
                break;
            case 33:
                intent = InternalStoreTransferDetailActivity.getStartIntent(activity, articleSn, articleType, codeValue);
                break;

            case 44:
                intent = InternalStoreWarehouseTransferDetailActivity.getStartIntent(activity, articleSn, articleType, codeValue);
                break;
            case 18:
                intent = SupplierReconcileDetailActivity.getStartIntent(activity, articleSn, articleType, codeValue);
                break;
            case 26:
                intent = BusinessIncomeDetailActivity.getStartIntent(activity, articleSn, articleType, codeValue);
                break;
            case 86:
                // The only target called without articleType; type 86 is implied by the screen
                // chosen.
                intent = BusinessSituationDetailActivity.getStartIntent(activity, articleSn, codeValue);
                break;
            case 60:
                intent = LaunchMattersDetailActivity.getStartIntent(activity, articleSn, articleType, codeValue);
                break;
            case 63:
                intent = HeadquartersPurchaseDetailActivity.getStartIntent(activity, articleSn, articleType, codeValue);
                break;
            case 102:
                intent = ReplenishmentDetailActivity.getStartIntent(activity, articleSn, articleType, codeValue);
                break;
            default:
                // Fallback for every unlisted value, including 0 and negatives. For example,
                // articleType 5 lands here with its type passed through unchanged.
                intent = ArticlesApproveDetailActivity.getStartIntent(activity, articleSn, articleType, codeValue);
                break;
        }
        // Every branch, default included, assigns intent, so no path reaches here with it
        // unassigned.
        return intent;
    }
}
