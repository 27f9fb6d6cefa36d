/*
 * Binds one purchase-amount article row in a RecyclerView. fillData picks one of two name layouts
 * depending on whether the article has a specification. It then writes the formatted count with
 * its unit and the formatted amount, and finally applies the odd/even row background. The base
 * adapter supplies the holder helper and position, and this class only maps one item's fields onto
 * the item layout's view ids.
 */
package com.peldadex.manager.ui.home.suppliers.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.PurchaseAmountArticleInfo;
import com.peldadex.manager.ui.comm.adapter.CpxRecyclerViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ViewUtils;

// 货品
public class SupplierSettleArticleAdapter extends CpxRecyclerViewAdapter<PurchaseAmountArticleInfo> {

	public SupplierSettleArticleAdapter(RecyclerView adapterView) {
		this(adapterView, R.layout.view_item_supplier_settle_article_item);
	}

	public SupplierSettleArticleAdapter(RecyclerView adapterView, int itemLayoutId) {
		super(adapterView, itemLayoutId);
	}

	@Override
	protected void fillData(CpxViewHolderHelper helper, int position, PurchaseAmountArticleInfo article) {
		String spec = article.getSpecification();

		// A null or empty specification shows the bare name in tv_article_name_temp. Otherwise the
		// name and spec pair is shown. INVISIBLE rather than GONE keeps the hidden block's space
		// in the row.
		if (TextUtils.isEmpty(spec)) {
			helper.setVisibility(R.id.ll_article_spec, View.INVISIBLE);
			helper.setVisibility(R.id.tv_article_name_temp, View.VISIBLE);
			helper.setText(R.id.tv_article_name_temp, article.getName());
		} else {
			helper.setVisibility(R.id.ll_article_spec, View.VISIBLE);
			helper.setVisibility(R.id.tv_article_name_temp, View.INVISIBLE);
			helper.setText(R.id.tv_article_name, article.getName());
			helper.setText(R.id.tv_specification, spec);
		}

		// The unit name is appended straight after the formatted count with no separator. A null
		// unit name would appear as the text null.
		helper.setText(R.id.tv_article_count, StringUtils.getFormatStatisticCountString(article.getCount()) + article.getUnitName());
		helper.setText(R.id.tv_article_amount, StringUtils.getFormatStatisticAmountString(article.getAmount()));

		// The background depends only on position, so rows alternate whatever their content.
		ViewUtils.setItemViewOddEvenBgV1(helper.getConvertView(), position);
	}
}
