/*
 * Picks the detail page for a launched approval by its numeric type and returns an intent for it,
 * carrying the order serial number.
 */
package com.peldadex.manager.ui.home.launch;

import android.app.Activity;
import android.content.Intent;

import com.peldadex.manager.ui.home.launch.activity.ArticlesApproveDetailActivity;
import com.peldadex.manager.ui.home.launch.activity.ReimburseDetailActivity;

public class StartLaunchedApproveDetailPageUtil {

    public static Intent getStartDetailIntent(Activity activity, String orderSn, int type) {
        Intent intent;
        // types 1-3 and 21+ are reimbursements; 4-20 are article approvals
        if (type > 3 && type <= 20) {
            intent = ArticlesApproveDetailActivity.getStartIntent(activity,orderSn,type);
        } else {
            // The reimbursement page receives only the order serial number; the type is not passed
            // on.
            intent = ReimburseDetailActivity.getStartIntent(activity, orderSn);
        }
        return intent;
    }
}
