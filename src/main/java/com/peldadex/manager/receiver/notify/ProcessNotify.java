/*
 * Notification for a process push. The constructor parses the data field into a
 * ProcessPushOrderInfo and posts a LanuchNotice on the default EventBus as soon as the object is
 * built. A tap opens MainActivity with the order number, approval type and shop id, and isNotify
 * only checks that parsing succeeded.
 */
package com.peldadex.manager.receiver.notify;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.bean.GerenalPushMessage;
import com.peldadex.manager.bean.push.ProcessPushOrderInfo;
import com.peldadex.manager.external.eventbus.LanuchNotice;
import com.peldadex.manager.ui.main.MainActivity;
import com.peldadex.manager.utils.DebugLog;

import de.greenrobot.event.EventBus;

/**
 * 流程通知
 */
public class ProcessNotify extends BaseNotify implements INotify {

	private static final String TAG = ProcessNotify.class.getSimpleName();

	private ProcessPushOrderInfo orderInfo;
	private boolean parseError;

	public ProcessNotify(GerenalPushMessage message) {
		super(message);

		try {
			orderInfo = JSONObject.parseObject(message.getData(), ProcessPushOrderInfo.class);
			
			// Example: status 3 posts a notice with reject count 1, and status 4 posts one with
			// invalid count 1. Any other status posts the notice as constructed with (0, 0, 0).
			final int status=orderInfo.getProcessStatus();
			LanuchNotice notice=new LanuchNotice(0, 0, 0);
			// 3:驳回 4:作废
			if(status==3){
				notice.setRejectNum(1);
			}else if(status==4){
				notice.setInvalidNum(1);
			}
			
			// This is posted during construction, so subscribers hear of it before notify posts,
			// or declines to post, the notification.
			EventBus.getDefault().post(notice);
			
			parseError = false;
		} catch (Exception e) {
			DebugLog.d(TAG, "流程状态解析错误");
			parseError = true;
		}

	}

	@Override
	PendingIntent getContentIntent(Context mContext) {
		Intent appIntent = new Intent(mContext, MainActivity.class);
		appIntent.setAction("actionProcess");
		appIntent.putExtra("approveOrderSn", orderInfo.getExpenseSn());
		appIntent.putExtra("approveType", orderInfo.getApproveType());
		appIntent.putExtra("shop_id", orderInfo.getShopId());
		appIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
		return PendingIntent.getActivity(mContext, 0, appIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
	}

	@Override
	boolean isNotify(Context mContext) {
		return !parseError;
	}

	@Override
	int getNotifyId() {
		return 0x02;
	}

}
