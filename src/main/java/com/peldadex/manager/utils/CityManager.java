/*
 * Lazily created singleton that, on first getInstance, reads city.json.txt from assets and groups
 * the parsed City list by state code. The first City seen for each code becomes that code's
 * province entry, kept in first-seen order. The map holds every City with that code, including the
 * first. Later calls are read-only lookups by code or index, and the Context matters only on the
 * first call.
 */
package com.peldadex.manager.utils;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.bean.City;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CityManager {

	public static final String ASSETS_CITY_FILENAME = "city.json.txt";
	/**
	 * volatile so the double-checked locking in getInstance publishes a fully constructed instance
	 * to other threads.
	 */
	private static volatile CityManager sInstance;

	/**
	 * Keyed by state code; each list begins with the City that also stands for the province.
	 */
	private Map<String, List<City>> mCityMap = new HashMap<String, List<City>>();
	private List<City> mProvinces;

	private CityManager(Context context) {
		initData(context);
	}

	/**
	 * Only the first caller's context is used; later contexts are ignored once the instance
	 * exists.
	 */
	public static CityManager getInstance(Context context) {
		if (sInstance == null) {
			synchronized (CityManager.class) {
				if (sInstance == null) {
					sInstance = new CityManager(context);
				}
			}
		}
		return sInstance;
	}

	/** 初始化本地城市数据 */
	private void initData(Context context) {
		String cityJson = ResourceUtils.readStringFromAssets(context,
				ASSETS_CITY_FILENAME);
		List<City> citys = JSONObject.parseArray(cityJson, City.class);
		List<String> provinceIds = new ArrayList<String>();
		mProvinces = new ArrayList<City>();
		for (City city : citys) {
			// A code not seen before opens a group: this City becomes the province entry and the
			// first element of a new city list.
			if (!provinceIds.contains(city.getStateScode())) {
				provinceIds.add(city.getStateScode());
				mProvinces.add(city);

				List<City> tempCity = new ArrayList<City>();
				tempCity.add(city);
				mCityMap.put(city.getStateScode(), tempCity);
			} else {
				if (mCityMap.containsKey(city.getStateScode())) {
					// Appends to the stored list object in place, so the map sees the addition
					// without another put.
					List<City> provinceCitys = mCityMap.get(city.getStateScode());
					if (provinceCitys == null) {
						provinceCitys = new ArrayList<City>();
					}
					provinceCitys.add(city);
				}
			}
		}
	}
	
	/** 根据省份获取城市列表 */
	public List<City> getCitysByProvince(String provinceId) {
		// Returns the cached list itself, so changes by the caller alter the shared data; an
		// unknown code gives null.
		if (mCityMap != null && mCityMap.containsKey(provinceId)) {
			return mCityMap.get(provinceId);
		}
		return null;
	}

	/** 根据省id获取省份对象 */
	public City getProvinceById(String statusCode) {
		if (!CommonUtils.isEmpty(mProvinces)) {
			int count = mProvinces.size();
			for (int i = 0; i < count; i++) {
				City city = mProvinces.get(i);
				// statusCode must be non-null when provinces exist, since equals is called on it.
				if (statusCode.equals(city.getStateScode())) {
					return city;
				}
			}
			return null;
		}
		return null;
	}
	

	/** 根据省id获取省份位置 */
	public int getProvincePosById(String statusCode) {
		// A miss also returns 0, the same as the first province's position.
		if (!CommonUtils.isEmpty(mProvinces)) {
			int count = mProvinces.size();
			for (int i = 0; i < count; i++) {
				City city = mProvinces.get(i);
				if (statusCode.equals(city.getStateScode())) {
					return i;
				}
			}
			return 0;
		}
		return 0;
	}

	/** 根据省id和城市id获取城市对象 */
	public City getCityById(String statusCode, String cityCode) {
		if (!CommonUtils.isEmpty(mProvinces) && mCityMap != null) {
			// Matches on getCityCode inside the province's list; an unknown province or a miss
			// gives null.
			List<City> citys = mCityMap.get(statusCode);
			if (!CommonUtils.isEmpty(citys)) {
				int count = citys.size();
				for (int i = 0; i < count; i++) {
					City city = citys.get(i);
					if (cityCode.equals(city.getCityCode())) {
						return city;
					}
				}
				return null;
			}
			return null;
		}
		return null;
	}

	/** 根据省id和城市id获取城市位置 */
	public int getCityPosById(String statusCode, String cityCode) {
		if (!CommonUtils.isEmpty(mProvinces) && mCityMap != null) {
			// Returns 0 on any miss, the same as the first city's position.
			List<City> citys = mCityMap.get(statusCode);
			if (!CommonUtils.isEmpty(citys)) {
				int count = citys.size();
				for (int i = 0; i < count; i++) {
					City city = citys.get(i);
					if (cityCode.equals(city.getCityCode())) {
						return i;
					}
				}
				return 0;
			}
			return 0;
		}
		return 0;
	}

	/** 获取省份列表 */
	public List<City> getProvinces() {
		return mProvinces;
	}

	/** 获取省份名称列表 */
	public List<String> getProvincesNameString() {
		List<String> temp = new ArrayList<String>();
		if (!CommonUtils.isEmpty(mProvinces)) {
			for (City city : mProvinces) {
				temp.add(city.getStateName());
			}
		}
		return temp;
	}
	
	/** 根据省份获取城市列表名称 */
	public List<String> getCityNameString(City province) {
		List<String> temp = new ArrayList<String>();
		// province must be non-null; an unknown code yields a null list, which the overload turns
		// into an empty name list.
		List<City> citys = getCitysByProvince(province.getStateScode());
		return getCityNameString(citys);
	}
	
	/** 根据城市列表获取城市名称列表 */
	public List<String> getCityNameString(List<City> cityList) {
		List<String> temp = new ArrayList<String>();
		if (!CommonUtils.isEmpty(cityList)) {
			for (City city : cityList) {
				temp.add(city.getName());
			}
		}
		return temp;
	}

	/** 根据索引获取省份对象 */
	public City getProviceByIndex(int position) {
		// position is not range-checked; an out-of-range index throws IndexOutOfBoundsException.
		return CommonUtils.isEmpty(mProvinces) ? null : mProvinces.get(position);
	}

	/** 根据索引获取城市对象 */
	public City getCityByIndex(List<City> cityList, int position) {
		return CommonUtils.isEmpty(cityList) ? null : cityList.get(position);
	}
	
}
