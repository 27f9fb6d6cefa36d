/*
 * Singleton that builds WeChat SDK requests and sends them through the IWXAPI the caller passes
 * in. The share methods wrap text, a local image or a web page in a WXMediaMessage, attach a JPEG
 * thumbnail shrunk below the SDK size limit where one is available, and send it to the chosen
 * ShareType's scene with a transaction tag. pay parses the server's JSON into a PayReq, registers
 * its app id when present and sends it. shareText, shareWebPage and pay return the result of
 * sendReq.
 */
package com.peldadex.manager.external.wx;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.R;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.ToastUtils;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.ByteArrayOutputStream;

/**
 * 微信开放平台：分享图片、文字、网页到微信，调起微信支付。
 * 结果由微信回调wxapi.WXEntryActivity、wxapi.WXPayEntryActivity，再以WXEvent发出
 */
public class WXAPIManager {

	/** 微信开放平台的AppID */
	public static final String WX_APP_ID = "YOUR_WX_APP_ID";

	/** 缩略图边长 */
	private static final int THUMB_SIZE = 150;

	/** 分享的目标 */
	public enum ShareType {
		/** 微信好友会话 */
		WXSceneSession(SendMessageToWX.Req.WXSceneSession);

		/**
		 * SDK scene constant that send copies into each request.
		 */
		private final int scene;

		ShareType(int scene) {
			this.scene = scene;
		}
	}

	private static class Holder {
		private static final WXAPIManager INSTANCE = new WXAPIManager();
	}

	private WXAPIManager() {
	}

	public static WXAPIManager getInstance() {
		return Holder.INSTANCE;
	}

	/**
	 * 分享本地图片
	 *
	 * @return 图片或缩略图生成失败时返回false
	 */
	public boolean shareImage(IWXAPI api, String path, ShareType type) {
		// Decoded in full only to build the thumbnail; the image itself reaches WeChat by its
		// path.
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		if (bitmap == null) {
			return false;
		}
		WXImageObject imageObject = new WXImageObject();
		imageObject.setImagePath(path);
		WXMediaMessage message = new WXMediaMessage(imageObject);
		byte[] thumb = buildThumb(bitmap);
		// The full bitmap is freed as soon as the thumbnail bytes exist, before anything is sent.
		bitmap.recycle();
		if (thumb == null) {
			return false;
		}
		message.thumbData = thumb;
		send(api, message, "img", type);
		return true;
	}

	/**
	 * 分享文字
	 */
	public boolean shareText(IWXAPI api, String text, ShareType type) {
		WXTextObject textObject = new WXTextObject();
		textObject.text = text;
		WXMediaMessage message = new WXMediaMessage(textObject);
		message.description = text;
		return send(api, message, "text", type);
	}

	/**
	 * 分享网页，缩略图为应用图标
	 */
	public boolean shareWebPage(IWXAPI api, String url, String title, String description, ShareType type) {
		WXWebpageObject webpageObject = new WXWebpageObject();
		webpageObject.webpageUrl = url;
		WXMediaMessage message = new WXMediaMessage(webpageObject);
		message.title = title;
		message.description = description;
		Bitmap icon = BitmapFactory.decodeResource(CpxApplication.getContext().getResources(), R.mipmap.ic_launcher);
		if (icon != null) {
			// If the icon cannot be decoded, or its thumbnail stays over the limit, the page is
			// sent with no thumbData.
			message.thumbData = buildThumb(icon);
		}
		return send(api, message, "webpage", type);
	}

	/**
	 * 已安装的微信版本是否支持本SDK的接口
	 */
	public boolean isWXAppSupportAPI(IWXAPI api) {
		// Compares the installed WeChat's reported API level with the SDK's minimum constant.
		return api.getWXAppSupportAPI() >= Build.MIN_SDK_INT;
	}

	/**
	 * 检查能否使用微信支付：未安装微信或版本过低时提示并返回false
	 */
	public boolean checkWxPayEnv(IWXAPI api) {
		// Installation is checked before the API level, so each case gets its own toast.
		if (!api.isWXAppInstalled()) {
			ToastUtils.showToast(R.string.wx_app_not_install);
			return false;
		}
		if (api.getWXAppSupportAPI() < Build.PAY_SUPPORTED_SDK_INT) {
			ToastUtils.showToast(R.string.wx_not_support_api);
			return false;
		}
		return true;
	}

	/**
	 * 调起微信支付。orderInfo为后台返回的支付参数（json：appid、partnerid、prepayid、package、noncestr、timestamp、sign），
	 * 支付结果由WXPayEntryActivity以WXEvent发出
	 */
	public boolean pay(IWXAPI api, String orderInfo) {
		JSONObject json;
		try {
			// fastjson may throw on malformed text or return null for empty input; both cases end
			// in the same toast.
			json = JSON.parseObject(orderInfo);
		} catch (Exception e) {
			json = null;
		}
		if (json == null) {
			ToastUtils.showToast(R.string.wx_order_info_failed);
			return false;
		}
		PayReq req = new PayReq();
		req.appId = json.getString("appid");
		req.partnerId = json.getString("partnerid");
		req.prepayId = json.getString("prepayid");
		req.packageValue = json.getString("package");
		req.nonceStr = json.getString("noncestr");
		req.timeStamp = json.getString("timestamp");
		req.sign = json.getString("sign");
		// Registration uses the app id from the order when present and is skipped otherwise.
		if (!TextUtils.isEmpty(req.appId)) {
			api.registerApp(req.appId);
		}
		boolean result = api.sendReq(req);
		DebugLog.d("WXAPIManager", "pay sendReq:" + result);
		return result;
	}

	private boolean send(IWXAPI api, WXMediaMessage message, String transactionType, ShareType type) {
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The tag is the content kind followed by the current milliseconds, for example "img" plus
		// the time, so each callback can be matched to its request; two sends of the same kind
		// within one millisecond share a tag.
		req.transaction = transactionType + System.currentTimeMillis();
		req.message = message;
		req.scene = type.scene;
		boolean result = api.sendReq(req);
		DebugLog.d("WXAPIManager", "share " + transactionType + " sendReq:" + result);
		return result;
	}

	/**
	 * 缩略图（微信限制32K以内），生成失败返回null
	 */
	private byte[] buildThumb(Bitmap bitmap) {
		// Scales to 150 x 150 regardless of the source's aspect ratio.
		Bitmap thumb = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
		if (thumb == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int quality = 100;
		thumb.compress(Bitmap.CompressFormat.JPEG, quality, out);
		// Quality drops by 10 from 100 while the bytes exceed WXMediaMessage.THUMB_LENGTH_LIMIT,
		// and stops at 10.
		while (out.size() > WXMediaMessage.THUMB_LENGTH_LIMIT && quality > 10) {
			out.reset();
			quality -= 10;
			thumb.compress(Bitmap.CompressFormat.JPEG, quality, out);
		}
		// createScaledBitmap can return the source itself when it is already 150 x 150; that
		// bitmap belongs to the caller, so only a new copy is recycled here.
		if (thumb != bitmap) {
			thumb.recycle();
		}
		// If even quality 10 is over the limit, null tells the caller there is no usable
		// thumbnail.
		return out.size() > WXMediaMessage.THUMB_LENGTH_LIMIT ? null : out.toByteArray();
	}
}
