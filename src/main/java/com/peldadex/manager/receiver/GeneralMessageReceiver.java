/*
 * Receives the in-app broadcast that carries a push message as JSON, turns it into a
 * GerenalPushMessage and hands it to one of three hooks chosen by message type.
 * PushMessageInterfaceReceiver sends this broadcast after one of its notifications has been
 * posted. The public ACTION, EXTRA_KEY and intentFilter let callers register a subclass at run
 * time and override only the hooks they need.
 */
package com.peldadex.manager.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.bean.GerenalPushMessage;
import com.peldadex.manager.utils.DebugLog;

/**
 * 透传消息接受广播接收者
 */
public class GeneralMessageReceiver extends BroadcastReceiver {
	
	public static final String TAG = GeneralMessageReceiver.class.getSimpleName();

	public static final String ACTION = "com.peldadex.manager.GeneralMessageReceiver.NEW_MESSAGE";
	public static final String EXTRA_KEY = "MESSAGE";
	/**
	 * Shared filter built from ACTION, for registering this receiver or a subclass in code.
	 */
	public static final IntentFilter intentFilter = new IntentFilter(ACTION);
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String data = intent.getStringExtra(EXTRA_KEY);
		DebugLog.d(TAG,"透传消息:" + data);
		GerenalPushMessage message = null;
		try {
			// A parse failure is logged and leaves message null, so the null check below skips
			// dispatch.
			message = JSONObject.parseObject(data, GerenalPushMessage.class);
		} catch (Exception e) {
			DebugLog.d(TAG, "解析message错误");
			e.printStackTrace();
		}
		if (message != null) {
			dispatchMessage(message);
		}
	}
	
	/**
	 * 分发消息
	 */
	private void dispatchMessage(GerenalPushMessage message){
		// 2:流程消息 1:邀请消息 3:审批消息
		if(message.getMsgType() == 2){
			onReceiveProcessMessage(message);
		}else if(message.getMsgType() == 1){
			onReceiveInviteMessage(message);
		}else if(message.getMsgType() == 3){
			onReceiveApproveMessage(message);
		}
	}
	
	/**
	 * The three hooks do nothing here; a subclass overrides the ones it needs. Types other than 1,
	 * 2 and 3 reach no hook at all.
	 */
	protected void onReceiveInviteMessage(GerenalPushMessage message){
		
	}
	
	protected void onReceiveApproveMessage(GerenalPushMessage message){
		
	}
	
	protected void onReceiveProcessMessage(GerenalPushMessage message){
	
	}
}
