/*
 * Response whose data pairs a version string with the list of districts; the nested
 * DistrictListResponseData is the payload shape, read through getData.
 */
package com.peldadex.manager.response;

import com.peldadex.manager.bean.District;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

/**
 * 返回行政区域数据
 */
public class DistrictListResponse extends BaseResponse {

	/**
	 * Stays null until setData is called, so check status and null before reading the version or
	 * the list.
	 */
	private DistrictListResponseData data;

	public DistrictListResponseData getData() {
		return data;
	}

	public void setData(DistrictListResponseData data) {
		this.data = data;
	}

	/**
	 * 行政区域数据
	 */
	public static class DistrictListResponseData {

		/** 行政区域数据的版本 */
		private String version;

		/** 行政区域列表 */
		private List<District> districtList;

		public String getVersion() {
			return version;
		}

		public void setVersion(String version) {
			this.version = version;
		}

		public List<District> getDistrictList() {
			return districtList;
		}

		public void setDistrictList(List<District> districtList) {
			this.districtList = districtList;
		}
	}

}
