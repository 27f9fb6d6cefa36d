/*
 * Detail payload for a matter: the inherited order header plus an expected time, a Mattersinfo
 * model and a list of photo strings.
 */
package com.peldadex.manager.response.launched;

import com.peldadex.manager.bean.base.BaseOrder;
import com.peldadex.manager.bean.launched.Mattersinfo;
import com.peldadex.manager.response.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class MattersDetailResponse extends BaseResponse {

	private MattersData data;

	public MattersData getData() {
		return data;
	}

	public void setData(MattersData data) {
		this.data = data;
	}

	/**
	 * Inner, not static, so an instance needs an enclosing MattersDetailResponse.
	 */
	public class MattersData extends BaseOrder{
		private String expectTime;
		private Mattersinfo mattersModel;
		/**
		 * Starts as an empty list, so getPhotoList returns non-null until setPhotoList is given
		 * null.
		 */
		private List<String> photoList = new ArrayList<>();

		public String getExpectTime() {
			return expectTime;
		}

		public void setExpectTime(String expectTime) {
			this.expectTime = expectTime;
		}

		public Mattersinfo getMattersModel() {
			return mattersModel;
		}

		public void setMattersModel(Mattersinfo mattersModel) {
			this.mattersModel = mattersModel;
		}

		public List<String> getPhotoList() {
			return photoList;
		}

		public void setPhotoList(List<String> photoList) {
			this.photoList = photoList;
		}
	}
}
