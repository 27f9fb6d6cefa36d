package com.peldadex.manager.external.sspicture;

import android.content.Context;
import android.widget.ImageView;

/**
 * 图片加载插件
 * 
 * 
 */
public interface SelectPictureImageLoader {
	
	/**
	 * 加载图片
	 * 
	 * @param context
	 * @param url
	 * @param imageView
	 */
	void displayImage(Context context, String url, ImageView imageView);
}
