/*
 * Notification for an approval push. The constructor parses the message's data field into a
 * PushOrderInfo, and isNotify checks the parsed order. A tap opens MainActivity with the order
 * number, approval type, shop id, category and status as extras. BaseNotify.notify calls isNotify
 * before building the notification, so through that path getContentIntent only runs on an order
 * that passed the checks.
 */
package com.peldadex.manager.receiver.notify;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.bean.GerenalPushMessage;
import com.peldadex.manager.bean.push.PushOrderInfo;
import com.peldadex.manager.configure.BusinessConstants;
import com.peldadex.manager.ui.main.MainActivity;
import com.peldadex.manager.utils.DebugLog;

/**
 * 审批通知
 */
public class ApproveNotify extends BaseNotify implements INotify {

	private static final String TAG = ApproveNotify.class.getSimpleName();

	private PushOrderInfo orderInfo = null;

	public ApproveNotify(GerenalPushMessage message) {
		super(message);

		try {
			// On a parse failure orderInfo is left unusable for display, and isNotify later
			// rejects it.
			orderInfo = JSONObject.parseObject(message.getData(), PushOrderInfo.class);
			DebugLog.d(TAG, "orderInfo=" + orderInfo.toString());
		} catch (Exception e) {
			DebugLog.d(TAG, "审批单解析错误");
		}

	}

	@Override
	PendingIntent getContentIntent(Context mContext) {
		Intent appIntent = new Intent(mContext, MainActivity.class);
		appIntent.setAction("actionApprvoe");
		appIntent.putExtra("approveOrderSn", orderInfo.getExpenseSn());
		appIntent.putExtra("approveType", orderInfo.getApproveType());
		appIntent.putExtra("shop_id", orderInfo.getShopId());
		appIntent.putExtra("order_category", orderInfo.getCategory());
		appIntent.putExtra("order_status", orderInfo.getStatus());
		appIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
		// With request code 0 and FLAG_UPDATE_CURRENT, a later approval push with the same action
		// reuses this PendingIntent and replaces its extras with the newest order's.
		return PendingIntent.getActivity(mContext, 0, appIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
	}

	@Override
	boolean isNotify(Context mContext) {
		// The checks run in order, and the first failure is logged. They reject a missing order,
		// an empty order number, an approval type that OrderType.isIncludeType refuses, then an
		// empty shop id; only an order passing all four is shown.
		boolean result = false;
		if (orderInfo == null) {
			DebugLog.d(TAG, "审批单对象为null");
		} else if (TextUtils.isEmpty(orderInfo.getExpenseSn())) {
			DebugLog.d(TAG, "审批单号为空");
		} else if (!BusinessConstants.OrderType.isIncludeType(orderInfo.getApproveType())) {
			DebugLog.d(TAG, "审批单类型错误");
		} else if (TextUtils.isEmpty(orderInfo.getShopId())) {
			DebugLog.d(TAG, "审批单店铺id为空");
		} else {
			result = true;
		}

		return result;
	}

	@Override
	int getNotifyId() {
		// Fixed id 3, so a newer approval notification replaces the one still showing.
		return 0x03;
	}

}
