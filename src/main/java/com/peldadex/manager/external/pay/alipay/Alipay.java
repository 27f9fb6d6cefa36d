/*
 * Lazily created singleton. Its payV2 runs on the application executor, builds the same result map
 * on every call with status 4000, wraps the map in a PayResult and posts an AlipayEvent from that
 * background thread. Callers therefore learn the outcome only through the event bus.
 */
package com.peldadex.manager.external.pay.alipay;

import android.app.Activity;

import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.external.eventbus.AlipayEvent;
import com.peldadex.manager.utils.DebugLog;

import java.util.HashMap;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * 支付宝支付。这里没有支付宝（没有付款方），支付不会完成：
 * 在后台线程中以"订单支付失败"（4000）结束，结果以AlipayEvent发出
 */
public class Alipay {

	/** 订单支付失败 */
	private static final String RESULT_STATUS_FAILED = "4000";

	/**
	 * The holder class is loaded on the first getInstance call, which gives one instance without
	 * explicit locking.
	 */
	private static class Holder {
		private static final Alipay INSTANCE = new Alipay();
	}

	private Alipay() {
	}

	public static Alipay getInstance() {
		return Holder.INSTANCE;
	}

	/**
	 * 发起支付
	 *
	 * @param orderInfo   后台签好名的订单信息
	 * @param showLoading 是否显示支付中的等待框（没有支付宝页面，不显示）
	 */
	public void payV2(Activity activity, final String orderInfo, boolean showLoading) {
		CpxApplication.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				DebugLog.d("Alipay", "payV2 orderInfo:" + orderInfo);
				Map<String, String> rawResult = new HashMap<>();
				// These keys match the ones PayResult looks for, so each value lands in one of its
				// three fields.
				rawResult.put("resultStatus", RESULT_STATUS_FAILED);
				rawResult.put("memo", "没有可用的支付宝，订单未支付");
				rawResult.put("result", "");
				PayResult payResult = new PayResult(rawResult);
				DebugLog.d("Alipay", payResult.toString());
				EventBus.getDefault().post(new AlipayEvent(payResult));
			}
		});
	}
}
