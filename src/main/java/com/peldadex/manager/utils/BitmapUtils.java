/*
 * Reads the pixel height of a drawable resource by decoding only its bounds, so no bitmap memory
 * is allocated.
 */
package com.peldadex.manager.utils;

import android.content.Context;
import android.graphics.BitmapFactory;

/**
 * 图片工具类
 */
public class BitmapUtils {

	/**
	 * 获取图片资源的高度（像素），只解码尺寸不加载图片；取不到时返回0
	 */
	public static int getImageHeight(Context context, int resId) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(context.getResources(), resId, options);
		// outHeight stays -1 when decoding fails, e.g. for a resource that is not a bitmap, so it
		// is clamped to 0.
		return options.outHeight < 0 ? 0 : options.outHeight;
	}
}
