/*
 * Adds a list of ProcessNotify entries to BaseListResponse; ProcessNotifyListResponse carries an
 * instance of this as its data payload.
 */
package com.peldadex.manager.bean.response;

import com.peldadex.manager.bean.ProcessNotify;
import com.peldadex.manager.bean.launched.BaseListResponse;

import java.util.List;

public class ProcessNotifyList extends BaseListResponse{
	
	private List<ProcessNotify> list;

	public List<ProcessNotify> getList() {
		return list;
	}

	public void setList(List<ProcessNotify> list) {
		this.list = list;
	}

}
