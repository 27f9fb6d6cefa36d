/*
 * Carries one PersonalCenterConfigInfo as its payload; the private field holds whatever reference
 * setData last received and is null before that.
 */
package com.peldadex.manager.response.personal;

import com.peldadex.manager.bean.personal.PersonalCenterConfigInfo;
import com.peldadex.manager.response.BaseResponse;

public class PersonalConfigResponse extends BaseResponse {
	private PersonalCenterConfigInfo data;

	public PersonalCenterConfigInfo getData() {
		return data;
	}

	public void setData(PersonalCenterConfigInfo data) {
		this.data = data;
	}

}
