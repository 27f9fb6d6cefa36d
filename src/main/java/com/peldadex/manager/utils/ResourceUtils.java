/*
 * Wraps Android resource and asset access in static helpers that resolve through CpxApplication's
 * context, so callers need no Context of their own, except for readStringFromAssets, which takes
 * one. Typed getters fetch strings, colors, drawables and dimensions by resource id. Name-based
 * getters turn a resource name into an id through getIdentifier. setCompoundDrawables places sized
 * drawables around a TextView.
 */
package com.peldadex.manager.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.widget.TextView;

import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.utils.io.IOUtils;

import java.io.InputStream;

/***
 * 资源管理类
 */
public class ResourceUtils {

	/***
	 * 设置文字四周图片
	 * @param textView
	 * @param leftResId
	 * @param topResId
	 * @param rightResId
	 * @param bottomResId
	 */
	public static void setCompoundDrawables(TextView textView, int leftResId, int topResId, int rightResId, int bottomResId) {
		Drawable leftDrawable = null;
		Drawable topDrawable = null;
		Drawable rightDrawable = null;
		Drawable bottomDrawable = null;
		// A resource id of 0 or below leaves that side empty, and its null is passed straight to
		// setCompoundDrawables.
		if (bottomResId > 0) {
			bottomDrawable = getDrawable(bottomResId);
			// 必须设置图片大小，否则不显示
			bottomDrawable.setBounds(0, 0, bottomDrawable.getMinimumWidth(),
					bottomDrawable.getMinimumHeight());
		}
		
		if (leftResId > 0) {
			leftDrawable = getDrawable(leftResId);
			leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(),
					leftDrawable.getMinimumHeight());
		}
		
		if (rightResId > 0) {
			rightDrawable = getDrawable(rightResId);
			rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(),
					rightDrawable.getMinimumHeight());
		}
		
		if (topResId > 0) {
			topDrawable = getDrawable(topResId);
			topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(),
					topDrawable.getMinimumHeight());
		}
		
		// Uses setCompoundDrawables rather than the intrinsic-bounds variant, so the setBounds
		// calls above decide each drawable's drawn size: its minimum width and height.
		textView.setCompoundDrawables(leftDrawable, topDrawable, rightDrawable, bottomDrawable);
	}
	
	/***
	 * 从assets中读取字符串内容
	 * @param context	上下文对象
	 * @param fileName	文件名称
	 * @return			字符串内容
	 */
	public static String readStringFromAssets(Context context, String fileName) {
		String result = null;
		
		// Any failure, including a missing asset, is logged and returns null, which
		// FavModuleManager treats as no data.
		try {
			InputStream is = context.getAssets().open(fileName);
			result = IOUtils.toString(is);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * 资源管理器
	 * 
	 * @return 资源管理器
	 */
	public static Resources getResources() {
		// Resources come from the application context, not from any activity.
		return CpxApplication.getContext().getResources();
	}

	/***
	 * 获取字符串
	 * @param resId
	 * @return
	 */
	public static String getString(int resId) {
		return CpxApplication.getContext().getResources().getString(resId);
	}
	
	/***
	 * 获取颜色
	 * @param resId
	 * @return
	 */
	public static int getColor(int resId) {
		return CpxApplication.getContext().getResources().getColor(resId);
	}
	
	/**
	 * 获取指定的资源文件
	 * @param resId
	 * @return
	 */
	public static ColorStateList getColorStateList(int resId){
		return CpxApplication.getContext().getResources().getColorStateList(resId);
	}

	/***
	 * 获取颜色Drawable
	 * @param resId		颜色ID
	 * @return
	 */
	public static ColorDrawable getColorDrawable(@ColorRes int resId) {
		// Resolves the color value first, so a color id yields a solid ColorDrawable of that
		// color.
		return new ColorDrawable(getColor(resId));
	}

	/**
	 * 获取Drawable
	 * @param resId		背景ID
	 * @return
	 */
	public static Drawable getDrawable(int resId) {
		return CpxApplication.getContext().getResources().getDrawable(resId);
	}

	/***
	 * 获取像素尺寸
	 * @param resId		尺寸资源ID
	 * @return
	 */
	public static int getDimensionPixelSize(int resId) { 
		// Converts the dimension to pixels and rounds it to an int, with any nonzero size becoming
		// at least 1 pixel.
		return CpxApplication.getContext().getResources().getDimensionPixelSize(resId);
	}

	public static float getDimension(int resId) {
		// Returns the unrounded pixel value as a float, so 1.5 px stays 1.5 where
		// getDimensionPixelSize gives 2.
		return CpxApplication.getContext().getResources().getDimension(resId);
	}

	/***
	 * 获取布局ID
	 * @param name
	 * @return
	 */
	public static int getLayoutId(String name) {
		// getIdentifier looks the name up at run time and returns 0 when no layout of that name
		// exists in this package, so callers must check for 0 before inflating.
		Context context = CpxApplication.getContext();

		// 1.传递一个资源名称,2.资源种类,3.包名
		return context.getResources().getIdentifier(name, "layout", context.getPackageName());
	}
	
	/***
	 * 获取字符串资源ID
	 * @param name
	 * @return
	 */
	public static int getStringId(String name) {
		Context context = CpxApplication.getContext();

		// 1.传递一个资源名称,2.资源种类,3.包名
		return context.getResources().getIdentifier(name, "string", context.getPackageName());
	}
	
	/***
	 * 获取颜色资源ID
	 * @param name
	 * @return
	 */
	public static int getColorId(String name) {
		Context context = CpxApplication.getContext();

		// 1.传递一个资源名称,2.资源种类,3.包名
		return context.getResources().getIdentifier(name, "color", context.getPackageName());
	}
	
	/***
	 * 获取背景图片资源ID
	 * @param name
	 * @return
	 */
	public static int getDrawableId(String name) {
		Context context = CpxApplication.getContext();

		// 1.传递一个资源名称,2.资源种类,3.包名
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}
	
	/***
	 * 获取样式资源ID
	 * @param name
	 * @return
	 */
	public static int getStyleId(String name) {
		Context context = CpxApplication.getContext();

		// 1.传递一个资源名称,2.资源种类,3.包名
		return context.getResources().getIdentifier(name, "style", context.getPackageName());
	}
	
	/**
	 * 获取ID资源ID
	 * @param name
	 * @return
	 */
	public static int getId(String name) {
		Context context = CpxApplication.getContext();

		// 1.传递一个资源名称,2.资源种类,3.包名
		return context.getResources().getIdentifier(name, "id", context.getPackageName());
	}

	/**
	 * 获取Array
	 * @param name
	 * @return
	 */
	public static int getArrayId(String name) {
		Context context = CpxApplication.getContext();

		// 1.传递一个资源名称,2.资源种类,3.包名
		return context.getResources().getIdentifier(name, "array", context.getPackageName());
	}

	/**
	 * 获取尺寸资源ID
	 * @param name
	 * @return
	 */
	public static int getDimenId(String name) {
		Context context = CpxApplication.getContext();
		// Same lookup as the other name-based getters, done through the getResources helper; it
		// returns 0 for an unknown dimen name.
		return getResources().getIdentifier(name, "dimen", context.getPackageName());

	}
}
