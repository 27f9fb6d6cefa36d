/*
 * Builds Intents that open the approver picker screens. Each Intent packs the shop, department,
 * preselected user or users, request type and toolbar title into extras, which those activities
 * read back under the same keys.
 */
package com.peldadex.manager.ui.mylaunch.common;

import android.content.Context;
import android.content.Intent;

import com.peldadex.manager.R;
import com.peldadex.manager.ui.mylaunch.common.activity.NewSelectApproveUserActivity;
import com.peldadex.manager.ui.mylaunch.common.activity.SelectApproveUserActivity;

import java.util.ArrayList;

public class SelectApproveUtil {
	
	/**
	 * Single-approver picker with no department and an empty type, titled with the plain
	 * select-approver string.
	 */
	public static Intent getSelectApproveIntent(Context ctx, String shopId, String selectedApproveUserId){
		return getSelectApproveIntent(ctx, shopId, "", selectedApproveUserId, "", ctx.getResources().getString(R.string.select_approve_user_title));
	}
	
	/**
	 * Same as the plain variant, but titled with the "next approver" string.
	 */
	public static Intent getSelectNextApproveIntent(Context ctx, String shopId, String selectedApproveUserId){
		return getSelectApproveIntent(ctx, shopId, "", selectedApproveUserId, "", ctx.getResources().getString(R.string.select_approve_user_title_next));
	}
	
	public static Intent getSelectNextApproveIntent(Context ctx, String shopId, String departmentId, String selectedApproveUserId){
		return getSelectApproveIntent(ctx, shopId, departmentId, selectedApproveUserId, "", ctx.getResources().getString(R.string.select_approve_user_title_next));
	}

	/**
	 * These extra keys must match what SelectApproveUserActivity reads: "employee_id" holds the
	 * one user already chosen, while "department_id" and "type" are exposed again through its
	 * getDepartmentId and getRequestType.
	 */
	public static Intent getSelectApproveIntent(Context ctx, String shopId, String departmentId, String selectedApproveUserId, String type, String titleStr){
		Intent intent = new Intent(ctx, SelectApproveUserActivity.class);
		intent.putExtra(SelectApproveUserActivity.EXTRA_KEY_TITLE, titleStr);
		intent.putExtra("shop_id", shopId);
		intent.putExtra("employee_id", selectedApproveUserId);
		intent.putExtra("department_id", departmentId);
		intent.putExtra("type", type);
		return intent;
	}

	/**
	 * Multi-select variant that targets NewSelectApproveUserActivity and sends the already chosen
	 * user ids under "employee_ids"; that screen uses them to refuse picking the same user twice.
	 */
	public static Intent getNewSelectApproveIntent(Context ctx, String shopId, String departmentId, ArrayList<String> selectedApproveUserIds, String type, String titleStr){
		Intent intent = new Intent(ctx, NewSelectApproveUserActivity.class);
		intent.putExtra(NewSelectApproveUserActivity.EXTRA_KEY_TITLE, titleStr);
		intent.putExtra("shop_id", shopId);
		intent.putStringArrayListExtra("employee_ids", selectedApproveUserIds);
		intent.putExtra("department_id", departmentId);
		intent.putExtra("type", type);
		return intent;
	}
}
