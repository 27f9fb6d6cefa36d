/*
 * Notification for a daily income push. The constructor reads shopId, shopName and date from the
 * message's JSON data, and a tap opens MainActivity with those values as extras. Any parse failure
 * sets parseError, which is the only thing isNotify checks.
 */
package com.peldadex.manager.receiver.notify;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.bean.GerenalPushMessage;
import com.peldadex.manager.ui.main.MainActivity;
import com.peldadex.manager.utils.DebugLog;

/**
 * 每日营收Notify
 */
public class DailyIncomeNotify extends BaseNotify implements INotify {

    private static final String TAG = DailyIncomeNotify.class.getSimpleName();
    private String date;
    private String shopId;
    private String shopName;
    private boolean parseError;

    public DailyIncomeNotify(GerenalPushMessage message) {
        super(message);

        try {
            // Missing keys just give null fields without an error. Only unparsable or null data
            // sets parseError, so a message with missing keys is still shown with null extras.
            JSONObject jsonObject=JSONObject.parseObject(message.getData());
            shopId=jsonObject.getString("shopId");
            shopName=jsonObject.getString("shopName");
            date=jsonObject.getString("date");
            parseError = false;
        } catch (Exception e) {
            DebugLog.d(TAG, "每日营收解析错误");
            parseError = true;
        }

    }

    @Override
    PendingIntent getContentIntent(Context mContext) {
        Intent appIntent = new Intent(mContext, MainActivity.class);
        appIntent.setAction("actionDailyIncom");
        appIntent.putExtra("date", date);
        appIntent.putExtra("shop_id", shopId);
        appIntent.putExtra("shop_name", shopName);
        appIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
        // With request code 0 and FLAG_UPDATE_CURRENT, a newer daily income push replaces the
        // extras of the pending tap intent, matching the single notification id 4.
        return PendingIntent.getActivity(mContext, 0, appIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    boolean isNotify(Context mContext) {
        return !parseError;
    }

    @Override
    int getNotifyId() {
        return 0x04;
    }

}
