// Stand-in for xUtils 2 (com.lidroid.xutils.http.RequestParams), which no package registry serves.
// The form fields and files of a POST, in the order they were added.
package com.lidroid.xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {

	private final List<Object[]> mBodyParams = new ArrayList<Object[]>();

	public void addBodyParameter(String name, String value) {
		mBodyParams.add(new Object[]{name, value});
	}

	public void addBodyParameter(String name, File file) {
		mBodyParams.add(new Object[]{name, file});
	}

	/**
	 * 每项为 {名称, String 或 File}
	 */
	public List<Object[]> getBodyParams() {
		return mBodyParams;
	}
}
