package com.peldadex.manager.external.sspicture.utils;

import android.graphics.Bitmap;

import com.peldadex.manager.external.sspicture.SelectPictureImageLoader;

/**
 * 图片选取配置
 * 
 * 
 */
public class SelectPictureConfig { 
	
	//相册列表中是否合并同名的文件夹
	public static final boolean MERGE_SAME_NAME_BUCKET = true;
	
	//图片加载插件
	public static SelectPictureImageLoader imageLoader = null;

	//图片载入前及载入失败时显示的图片（BitmapCache使用），为空时不显示
	public static Bitmap defaultBitmap = null;
}
