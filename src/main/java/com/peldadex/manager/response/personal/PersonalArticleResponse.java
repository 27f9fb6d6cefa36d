/*
 * Wraps a single PersonalAllArticleCURD object as the payload; getData and setData read and
 * replace the private field directly.
 */
package com.peldadex.manager.response.personal;

import com.peldadex.manager.bean.personal.PersonalAllArticleCURD;
import com.peldadex.manager.response.BaseResponse;

public class PersonalArticleResponse extends BaseResponse{
	private PersonalAllArticleCURD data;

	public PersonalAllArticleCURD getData() {
		return data;
	}

	public void setData(PersonalAllArticleCURD data) {
		this.data = data;
	}

}
