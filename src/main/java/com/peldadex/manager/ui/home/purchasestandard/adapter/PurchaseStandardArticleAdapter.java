/*
 * Binds one purchase-standard article per list row. Each row shows the name with any specification
 * in parentheses, an optional notice, and a status marker that appears only when the article has
 * no standard set. It also shows a rounded thumbnail loaded from the article's first image URL.
 * The image options are built once in the constructor and reused for every row, with the same
 * default image passed for all three image slots.
 */
package com.peldadex.manager.ui.home.purchasestandard.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.PurchaseStandardArticle;
import com.peldadex.manager.external.imageloader.UILImageLoader;
import com.peldadex.manager.ui.comm.adapter.CpxRecyclerViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class PurchaseStandardArticleAdapter extends CpxRecyclerViewAdapter<PurchaseStandardArticle> {

	private DisplayImageOptions mImageOptions;
	private final int DEFAULT_IMG = R.mipmap.purchase_standard_article_image_default_img;

	public PurchaseStandardArticleAdapter(RecyclerView recyclerView) {
		this(recyclerView, R.layout.view_item_statistic_purchase_standard_article);
	}

	public PurchaseStandardArticleAdapter(RecyclerView recyclerView, int itemLayoutId) {
		super(recyclerView, itemLayoutId);
		// Built once per adapter rather than per row; the three identical arguments make every
		// fallback case show DEFAULT_IMG.
		mImageOptions = UILImageLoader.getInstance().getRoundedDisplayImageOptions(DEFAULT_IMG, DEFAULT_IMG, DEFAULT_IMG, 5);
	}

	@Override
	protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, PurchaseStandardArticle data) {
		// 商品名称+规格
		String name = data.getName();
		// Example: name "Milk" with specification "1L" shows "Milk(1L)"; a null or empty
		// specification leaves the name unchanged.
		if (!TextUtils.isEmpty(data.getSpecification())) {
			name += ("(" + data.getSpecification() + ")");
		}
		viewHolderHelper.setText(R.id.tv_article_name, name);

		// 标注
		if (TextUtils.isEmpty(data.getNotice())) {
			// Rows are recycled, so both branches set visibility explicitly; otherwise a notice
			// from a previously bound article could stay visible.
			viewHolderHelper.setVisibility(R.id.tv_notice, View.GONE);
		} else {
			viewHolderHelper.setVisibility(R.id.tv_notice, View.VISIBLE);
			viewHolderHelper.setText(R.id.tv_notice, data.getNotice());
		}
		// 已设标准(未设置标准)
		if (data.hasStandard()) {
			// The marker is shown only for articles without a standard, so a recycled row must
			// hide it again when the new article has one.
			viewHolderHelper.setVisibility(R.id.tv_standard_status, View.GONE);
		} else {
			viewHolderHelper.setVisibility(R.id.tv_standard_status, View.VISIBLE);
		}

		ImageView iv_article_thumb = viewHolderHelper.getImageView(R.id.iv_article_thumb);
		UILImageLoader.getInstance().displayImage(data.getFirstImageUrl(), iv_article_thumb, mImageOptions);
	}
}
