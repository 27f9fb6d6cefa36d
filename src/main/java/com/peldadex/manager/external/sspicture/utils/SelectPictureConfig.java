package com.peldadex.manager.external.sspicture.utils;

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
}
