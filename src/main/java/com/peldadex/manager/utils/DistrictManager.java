/*
 * Holder-idiom singleton that caches a province, city and district hierarchy read through
 * DistrictDao. requestDistricts sends the stored version to the server. A non-empty district list
 * in an OK response rewrites the database through the application's execute method, stores the new
 * version and resets the caches. A non-OK status loads provinces from the database. A network
 * error with no provinces stored seeds from the city.json asset. Lookups load lazily: provinces
 * are children of "0", and cities and districts are cached by parent id. City and district lookups
 * throw when no provinces can be loaded, so data must be seeded first.
 */
package com.peldadex.manager.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.bean.District;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.DistrictListResponse;
import com.peldadex.manager.storage.db.dao.DistrictDao;
import com.peldadex.manager.storage.sp.CommonSetting;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DistrictManager {

	public static final String ASSETS_CITY_FILENAME = "city.json";
	/**
	 * Parent id of the top-level, province rows.
	 */
	public static final String DISTRICT_ROOT_ID = "0";
	/**
	 * Version recorded after seeding the database from the asset file.
	 */
	public static final String DISTRICT_VERSION = "1.0.1";

	/**
	 * City lists keyed by province id, filled on first lookup and kept until a server update
	 * replaces the map.
	 */
	private Map<String, List<District>> mCityMap = new HashMap<String, List<District>>();
	/**
	 * District lists keyed by city id, with the same lifetime as mCityMap.
	 */
	private Map<String, List<District>> mDistrictMap = new HashMap<String, List<District>>();
	private List<District> mProvinces;

	private DistrictManager() {
		
	}

	/**
	 * The instance is built when this holder class is first initialised, on the first getInstance
	 * call, under the JVM's class-init locking.
	 */
	private static class DistrictManagerHolder {
		private static final DistrictManager DISTRICT_MANAGER = new DistrictManager();
	}

	public static DistrictManager getInstance() {
		return DistrictManagerHolder.DISTRICT_MANAGER;
	}

	/** 请求城市列表 */
	public void requestDistricts() {
		// The stored version goes with the request, and handleDistrictsList acts on the response.
		String version = CommonSetting.getDistrictVersion();
		new NetRequest<DistrictListResponse>(0,
				URLHelper.getDistrictsUrl(), Param.getDistrictListParam(version),
				DistrictListResponse.class,
				new NetWorkResponse.Listener<DistrictListResponse>() {

					@Override
					public void onResponse(DistrictListResponse response) {
						handleDistrictsList(response);
					}
				}, new NetWorkResponse.ErrorListener() {

					@Override
					public void onErrorResponse(NetWorkError error) {
						handleError();
					}
				}).execute();
	}

	/** 如果服务器返回失败 */
	public void handleError() {
		List<District> list = getProvinces();
		// Seeding happens only when the database yields no provinces; otherwise that getProvinces
		// call has already filled the cache.
		if (CommonUtils.isEmpty(list)) {
			CpxApplication.getInstance().execute(new Runnable() {
				@Override
				public void run() {
					// The trailing getProvinces runs after the write, so the cache is filled from
					// the freshly stored rows.
					List<District> districts = loadLocalDistricts();
					if (!CommonUtils.isEmpty(districts)) {
						DistrictDao.getInstance().updateDistricts(
								District.chageToDistrictEntitys(districts));
						CommonSetting.setDistrictVersion(DISTRICT_VERSION);
					}
					getProvinces();
				}
			});
		}
	}
	
	private void handleDistrictsList(final DistrictListResponse response) {
		// An OK response with null data or an empty list changes nothing.
		if (response.getStatus() == StatusCode.OK) {
			final DistrictListResponse.DistrictListResponseData data = response.getData();
			if (data != null) {
				final List<District> districts = data.getDistrictList();
				if (!CommonUtils.isEmpty(districts)) {
					CpxApplication.getInstance().execute(new Runnable() {
						@Override
						public void run() {
							DistrictDao.getInstance().updateDistricts(District.chageToDistrictEntitys(districts));
							CommonSetting.setDistrictVersion(data.getVersion());
							// Caches are reset after the database write, so later lookups reread
							// the new rows rather than serving the old lists.
							mCityMap = new HashMap<String, List<District>>();
							mDistrictMap = new HashMap<String, List<District>>();
							mProvinces = null;
							getProvinces();
						}
					});
				}
			}
		} else {// 不需要更新 直接从数据库加载 
			getProvinces();
		}
	}
	
	/** 初始化本地城市 数据 */
	private List<District> loadLocalDistricts() {
		String cityJson = ResourceUtils.readStringFromAssets(CpxApplication.getContext(),
				ASSETS_CITY_FILENAME);
		// Parses the asset JSON into District objects in file order.
		return JSONObject.parseArray(cityJson, District.class);
	}

	/** 获取省份列表 */
	public List<District> getProvinces() {
		// Reads the database on every call while the cache is null or empty. Once it is non-empty
		// it is kept until a server update replaces the data.
		if (CommonUtils.isEmpty(mProvinces)) {
			mProvinces = DistrictDao.getInstance().findDistrictsByParentId(DISTRICT_ROOT_ID);
		}
		return mProvinces;
	}
	
	/** 根据省份获取城市列表 */
	public List<District> getCitiesByProvince(String provinceId) {
		// Throws IllegalStateException when no provinces load. A cache miss queries the database
		// and caches the result even when it is empty, so that id is not queried again.
		List<District> provinces = getProvinces();
		if (CommonUtils.isEmpty(provinces)) {
			throw new IllegalStateException("provinces not init");
		}
		List<District> districts;
		if (mCityMap != null && mCityMap.containsKey(provinceId)) {
			districts = mCityMap.get(provinceId);
		} else {
			districts = DistrictDao.getInstance().findDistrictsByParentId(provinceId);
			if (mCityMap == null) {
				mCityMap = new HashMap<String, List<District>>();
			}
			mCityMap.put(provinceId, districts);
		}
		return districts;
	}
	
	/** 根据城市获取区县列表 */
	public List<District> getDistrictsByCity(String cityId) {
		// Same flow as getCitiesByProvince, keyed by city id and caching districts.
		List<District> provinces = getProvinces();
		if (CommonUtils.isEmpty(provinces)) {
			throw new IllegalStateException("provinces not init");
		}
		List<District> districts;
		if (mDistrictMap != null && mDistrictMap.containsKey(cityId)) {
			districts = mDistrictMap.get(cityId);
		} else {
			districts = DistrictDao.getInstance().findDistrictsByParentId(cityId);
			if (mDistrictMap == null) {
				mDistrictMap = new HashMap<String, List<District>>();
			}
			mDistrictMap.put(cityId, districts);
		}
		return districts;
	}
	
	/** 根据省id获取省份对象 */
	public District getProvinceById(String id) {
		List<District> provinces = getProvinces();
		if (!CommonUtils.isEmpty(provinces)) {
			int count = provinces.size();
			for (int i = 0; i < count; i++) {
				District city = provinces.get(i);
				// id must be non-null, and a miss gives null.
				if (id.equals(city.getId())) {
					return city;
				}
			}
			return null;
		}
		return null;
	}

	/** 根据省id获取省份位置 */
	public int getProvincePosById(String id) {
		List<District> provinces = getProvinces();
		if (!CommonUtils.isEmpty(provinces)) {
			int count = provinces.size();
			for (int i = 0; i < count; i++) {
				District city = provinces.get(i);
				// A miss returns 0, the same as the first province's position.
				if (id.equals(city.getId())) {
					return i;
				}
			}
			return 0;
		}
		return 0;
	}

	/** 根据省id和城市id获取城市对象 */
	public District getCityById(String provinceId, String cityId) {
		// Can throw IllegalStateException through getCitiesByProvince when no provinces load.
		List<District> cities = getCitiesByProvince(provinceId);
		if (!CommonUtils.isEmpty(cities)) {
			int count = cities.size();
			for (int i = 0; i < count; i++) {
				District city = cities.get(i);
				if (cityId.equals(city.getId())) {
					return city;
				}
			}
			return null;
		}
		return null;
	}

	/** 根据省id和城市id获取城市位置 */
	public int getCityPosById(String provinceId, String cityId) {
		// A miss returns 0, the same as the first city's position.
		List<District> cities = getCitiesByProvince(provinceId);
		if (!CommonUtils.isEmpty(cities)) {
			int count = cities.size();
			for (int i = 0; i < count; i++) {
				District city = cities.get(i);
				if (cityId.equals(city.getId())) {
					return i;
				}
			}
			return 0;
		}
		return 0;
	}

	/** 获取省份名称列表 */
	public List<String> getProvincesNameString() {
		List<District> provinces = getProvinces();
		List<String> provinceNames = new ArrayList<String>();
		if (!CommonUtils.isEmpty(provinces)) {
			for (District province : provinces) {
				provinceNames.add(province.getName());
			}
		}
		return provinceNames;
	}

	/** 根据省份获取城市列表名称 */
	public List<String> getCityNameString(District province) {
		List<String> cityNames;
		List<District> citys = getCitiesByProvince(province.getId());
		cityNames = getCityNameString(citys);
		return cityNames;
	}

	/** 根据城市列表获取城市名称列表 */
	public List<String> getCityNameString(List<District> cityList) {
		List<String> cityNames = new ArrayList<String>();
		if (!CommonUtils.isEmpty(cityList)) {
			for (District city : cityList) {
				cityNames.add(city.getName());
			}
		}
		return cityNames;
	}

	/** 根据id从列表中获取地区对象 */
	public District getDistrictById(List<District> districtList, String id) {
		// Searches only the given list; a null or empty list or id gives null. The single-argument
		// overload queries the database instead.
		if (!CommonUtils.isEmpty(districtList) && !TextUtils.isEmpty(id)) {
			for (District district : districtList) {
				if (id.equals(district.getId())) {
					return district;
				}
			}
		}
		return null;
	}

	/** 根据索引获取省份对象 */
	public District getProvinceByIndex(int position) {
		List<District> provinces = getProvinces();
		// position is not range-checked.
		return CommonUtils.isEmpty(provinces) ? null : provinces.get(position);
	}

	/** 根据索引获取城市对象 */
	public District getCityByIndex(List<District> cityList, int position) {
		return CommonUtils.isEmpty(cityList) ? null : cityList.get(position);
	}
	
	/** 根据ID从数据库获取地区 */
	public District getDistrictById(String cityId) {
		// Reads straight from the database and skips the in-memory caches.
		if (!TextUtils.isEmpty(cityId)) {
			return DistrictDao.getInstance().findDistrictById(cityId);
		} 
		return null;
	}
}
