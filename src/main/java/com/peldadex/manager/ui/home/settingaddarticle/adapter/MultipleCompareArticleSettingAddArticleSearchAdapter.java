/*
 * Search-list counterpart that builds the same field-based MD5 signature as the grid variant. This
 * lets search rows and grid rows agree on which articles are already chosen, even when the ids
 * differ.
 */
package com.peldadex.manager.ui.home.settingaddarticle.adapter;

import android.text.TextUtils;

import com.peldadex.manager.bean.statistic.ArticleSettingAddArticleInfo;
import com.peldadex.manager.utils.MD5Utils;

public class MultipleCompareArticleSettingAddArticleSearchAdapter extends ArticleSettingAddArticleSearchAdapter {

	@Override
	public String getArticleSign(ArticleSettingAddArticleInfo articleInfo) {
		// Fields are joined without separators and empty ones are dropped. Every article whose
		// four fields are all empty therefore shares a single signature.
		StringBuilder sb = new StringBuilder();
		if (!TextUtils.isEmpty(articleInfo.getName())) {
			sb.append(articleInfo.getName());
		}
		if (!TextUtils.isEmpty(articleInfo.getSpecification())) {
			sb.append(articleInfo.getSpecification());
		}
		if (!TextUtils.isEmpty(articleInfo.getCategoryName())) {
			sb.append(articleInfo.getCategoryName());
		}
		if (!TextUtils.isEmpty(articleInfo.getUnitName())) {
			sb.append(articleInfo.getUnitName());
		}
		return MD5Utils.md5(sb.toString());
	}

}
