/*
 * Builds intents that open SelectApproveUserActivity with a "title" extra and a "storeId" extra.
 * The two methods differ only in which title string resource they load; the storeId is passed
 * through as given.
 */
package com.peldadex.manager.ui.home.launch;

import android.content.Context;
import android.content.Intent;

import com.peldadex.manager.R;
import com.peldadex.manager.ui.home.launch.activity.SelectApproveUserActivity;

public class SelectApproveUtil {

    public static Intent getSelectApproveIntent(Context ctx, String storeId) {
        Intent intent = new Intent(ctx, SelectApproveUserActivity.class);
        intent.putExtra("title", ctx.getResources().getString(R.string.select_approve_user_title));
        intent.putExtra("storeId", storeId);
        return intent;
    }

    /**
     * Same extras as getSelectApproveIntent, but with the title string for picking the next
     * approver.
     */
    public static Intent getSelectNextApproveIntent(Context ctx, String storeId) {
        Intent intent = new Intent(ctx, SelectApproveUserActivity.class);
        intent.putExtra("title", ctx.getResources().getString(R.string.select_approve_user_title_next));
        intent.putExtra("storeId", storeId);
        return intent;
    }
}
