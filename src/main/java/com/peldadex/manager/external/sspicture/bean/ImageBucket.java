package com.peldadex.manager.external.sspicture.bean;

import java.util.List;

/**
 * 图片文件夹封装对象
 */
public class ImageBucket {
	
	//文件夹中的文件数
	public int count = 0;
	
	//文件名
	public String bucketName;
	
	//文件夹ID
	public String bucketId;

	//文件列表
	public List<String> imageList;
	
}
