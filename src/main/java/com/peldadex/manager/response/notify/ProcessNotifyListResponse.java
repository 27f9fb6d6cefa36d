/*
 * Nests a ProcessNotifyList inside a BaseResponse, so the ProcessNotify items sit one level down
 * at data.list, beside the fields inherited from BaseListResponse.
 */
package com.peldadex.manager.response.notify;

import com.peldadex.manager.bean.launched.ProcessNotify;
import com.peldadex.manager.response.BaseListResponse;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

public class ProcessNotifyListResponse extends BaseResponse {
	private ProcessNotifyList data;
	
	public ProcessNotifyList getData() {
		return data;
	}

	public void setData(ProcessNotifyList data) {
		this.data = data;
	}

	/**
	 * An inner (non-static) class, so each instance is tied to an enclosing
	 * ProcessNotifyListResponse.
	 */
	public class ProcessNotifyList extends BaseListResponse {
		private List<ProcessNotify> list;

		public List<ProcessNotify> getList() {
			return list;
		}

		public void setList(List<ProcessNotify> list) {
			this.list = list;
		}
	}
}
