package com.peldadex.manager.configure;

import com.peldadex.manager.R;

/**
 * 系统级的常量
 */
public class SystemConstants {

	/**
	 * 下拉刷新控件的颜色，颜色资源id（setColorSchemeResources使用）
	 */
	public static final int[] SWIPE_REFRESH_COLORS = new int[]{R.color.default_green, R.color.light_green};

	/**
	 * 下拉刷新控件的颜色，ARGB值（setColorSchemeColors使用），与SWIPE_REFRESH_COLORS一一对应
	 */
	public static final int[] SWIPE_REFRESH_COLORS_HEX = new int[]{0xFF4CAF50, 0xFF8BC34A};

}
