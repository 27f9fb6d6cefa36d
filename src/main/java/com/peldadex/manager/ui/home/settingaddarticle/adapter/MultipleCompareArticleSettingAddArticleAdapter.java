/*
 * Grid adapter variant that matches pre-chosen entries by an MD5 of name, specification, category
 * name and unit name instead of by id, so two entries with different ids but the same fields count
 * as one. Ids given to setSelectedIds must be in this hashed form.
 */
package com.peldadex.manager.ui.home.settingaddarticle.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.peldadex.manager.storage.db.entity.ArticleEntity;
import com.peldadex.manager.utils.MD5Utils;

public class MultipleCompareArticleSettingAddArticleAdapter extends ArticleSettingAddArticleAdapter {

	public MultipleCompareArticleSettingAddArticleAdapter(Context context) {
		super(context);
	}

	@Override
	public String getArticleSign(ArticleEntity articleInfo) {
		StringBuilder sb = new StringBuilder();
		// Null or empty fields are skipped and no separator is added, so name "AB" with spec "C"
		// gives the same signature as name "A" with spec "BC".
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
		// The signature is the MD5 of the joined text, so it changes whenever any of the four
		// fields changes.
		return MD5Utils.md5(sb.toString());
	}

}
