/*
 * Builds the Intents that open the picture selection and picture display screens, and makes sure
 * an image loader hook exists before either screen is reached. Both Intent builders first call
 * initSelectImageLoader. On first use it builds one static set of display options. If
 * SelectPictureConfig.imageLoader is still null, it installs an adapter that forwards displayImage
 * to the global ImageLoader with those options. A loader already placed in SelectPictureConfig is
 * kept. getFormatPath turns absolute file paths into file URIs.
 */
package com.peldadex.manager.external.sspicture;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.peldadex.manager.R;
import com.peldadex.manager.external.sspicture.utils.SelectPictureConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.Serializable;
import java.util.List;

/**
 * 图片选取工具
 *
 */
public class SSPictureUtil {

	/**
	 * Built once, on the first initSelectImageLoader call, and then shared by every image the
	 * adapter shows.
	 */
	private static DisplayImageOptions options;

	/**
	 * 初始化ImageLoaderOptions
	 *
	 */
	private static void initImageLoaderOptions() {
		// One placeholder serves for loading, empty URI and failure. RGB_565 stores two bytes per
		// pixel instead of four, which halves bitmap memory.
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.showImageOnFail(R.mipmap.select_pic_default)
				.showImageForEmptyUri(R.mipmap.select_pic_default)
				.showImageOnLoading(R.mipmap.select_pic_default)
				.considerExifParams(true)
				.resetViewBeforeLoading(true)
				.displayer(new FadeInBitmapDisplayer(100))
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY)
				.build();
	}

	/**
	 * 初始化selectImageLoader
	 *
	 */
	private static void initSelectImageLoader() {
		// Checked separately from the loader below, so the options exist even when a loader was
		// supplied from outside.
		if (options == null) {
			initImageLoaderOptions();
		}
		//创建图片加载插件
		if (SelectPictureConfig.imageLoader == null) {
			SelectPictureConfig.imageLoader = new SelectPictureImageLoader() {
				@Override
				public void displayImage(Context context, String url, ImageView imageView) {
					// The context argument is not used here. Only the url and the view reach the
					// shared ImageLoader instance.
					ImageLoader.getInstance().displayImage(url, imageView, options);
				}
			};
		}
	}

	/**
	 * 选取图片
	 *
	 * @param pathList
	 * @param maxSelectNum
	 * @param context
	 * @return
	 */
	public static Intent selectPicture(List<String> pathList, int maxSelectNum, Context context) {
		initSelectImageLoader();
		Intent intent = new Intent(context, SelectPictureActivity.class);
		intent.putExtra("maxSelectNum", maxSelectNum);
		if (pathList != null) {
			// Left out when null, so the selection screen gets no imgList extra at all rather than
			// a null one.
			intent.putExtra("imgList", (Serializable)pathList);
		}
		return intent;
	}

	/**
	 * 选取图片
	 *
	 * @param maxSelectNum
	 * @param context
	 * @return
	 */
	public static Intent selectPicture(int maxSelectNum, Context context) {
		return selectPicture(null, maxSelectNum, context);
	}

	/**
	 * 展示图片
	 *
	 * @param pathList
	 * @param displayIndex
	 * @param context
	 * @return
	 */
	public static Intent displayPicture(List<String> pathList, int displayIndex, Context context) {
		initSelectImageLoader();
		Intent intent = new Intent(context, DisplayPictureActivity.class);
		intent.putExtra("imgList", (Serializable)pathList);
		// Passed through unchecked. The two-argument overload below passes 0, the first picture in
		// the list.
		intent.putExtra("displayIndex", displayIndex);
		return intent;
	}

	/**
	 * 展示图片
	 *
	 * @param pathList
	 * @param context
	 * @return
	 */
	public static Intent displayPicture(List<String> pathList, Context context) {
		return displayPicture(pathList, 0, context);
	}

	/**
	 * 格式化路径
	 *
	 * @param path
	 * @return
     */
	public static String getFormatPath(String path){
		if(path.startsWith("/")){
			return "file://"+path;
		}
		return path;
	}
}
