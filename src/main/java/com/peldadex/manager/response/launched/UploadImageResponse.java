/*
 * Envelope whose data is the address string of the image just uploaded, with no nested object.
 */
package com.peldadex.manager.response.launched;

import com.peldadex.manager.response.BaseResponse;

/**
 * 上传图片后返回的图片地址
 */
public class UploadImageResponse extends BaseResponse {

	private String data;

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

}
