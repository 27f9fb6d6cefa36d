/*
 * Loads the default list of favourite module sections by reading fav_modules.json from the app
 * assets through ResourceUtils and parsing it with fastjson. The manager is a lazily created
 * singleton held by a nested holder class and keeps no state between calls.
 */
package com.peldadex.manager.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.bean.module.FavModuleSection;

import java.util.List;

public class FavModuleManager {

	/** 默认常使用模块JSON文件名 */
	public static final String ASSETS_FAV_MODULE_FILENAME = "fav_modules.json";

	private FavModuleManager() {
	}

	public static FavModuleManager getInstance() {
		return FavModuleManagerHolder.INSTANCE;
	}

	/** 获取默认常使用模块对象列表 */
	public List<FavModuleSection> getDefaultFavModules() {
		List<FavModuleSection> result = null;
		String jsonStr = ResourceUtils.readStringFromAssets(CpxApplication.getContext(), ASSETS_FAV_MODULE_FILENAME);
		// TextUtils.isEmpty is true both for a null read (missing asset or read error) and for an
		// empty file, so either case yields null.
		if (TextUtils.isEmpty(jsonStr)) {
			return null;
		} else {
			try {
				// Malformed JSON is logged and leaves result null, so callers must handle null
				// from every failure path.
				result = JSONObject.parseArray(jsonStr, FavModuleSection.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return result;
	}

	private static class FavModuleManagerHolder {

		private static final FavModuleManager INSTANCE = new FavModuleManager();

	}
}
