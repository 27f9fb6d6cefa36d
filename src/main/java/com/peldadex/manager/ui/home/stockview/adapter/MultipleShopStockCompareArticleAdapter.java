/*
 * Shows a collapsible list of articles: each one is a header row with its name, optional
 * specification and total amount, and when expanded it also shows one child row per shop with that
 * shop's stock count and amount. Sections come from articleList. The number of child rows comes
 * from expendArticle, a set of expanded article ids. A header click therefore only has to toggle
 * the id in that set and tell RecyclerView which rows appeared or vanished. setDatas replaces the
 * articles, addDatas appends, and both redraw everything.
 */
package com.peldadex.manager.ui.home.stockview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.stockview.MultipleShopStockCompareArticleInfo;
import com.peldadex.manager.bean.statistic.stockview.MultipleShopStockCompareShopInfo;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MultipleShopStockCompareArticleAdapter
		extends
		com.peldadex.manager.widget.adapter.SectionedRecyclerViewAdapter<MultipleShopStockCompareArticleAdapter.ArticleItemViewHolder, MultipleShopStockCompareArticleAdapter.ShopItemViewHolder, RecyclerView.ViewHolder> {
	private final LayoutInflater mInflater;

	private List<MultipleShopStockCompareArticleInfo> articleList = new ArrayList<>();
	/**
	 * Ids of expanded articles. The set is keyed by id, not position, and setDatas and addDatas
	 * leave it untouched. An article reloaded with an id already in the set shows up expanded, and
	 * articles that share an id expand together.
	 */
	private Set<String> expendArticle = new HashSet<>();

	public MultipleShopStockCompareArticleAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	@Override
	protected int getSectionCount() {
		return articleList.size();
	}

	@Override
	protected int getItemCountForSection(int section) {
		// A section has child rows only while its id is expanded and its shop list is non-empty. A
		// collapsed article, or one with no shops, contributes just its header.
		int count = 0;

		MultipleShopStockCompareArticleInfo articleInfo = articleList.get(section);
		if (expendArticle.contains(articleInfo.getId())) {
			List<MultipleShopStockCompareShopInfo> shopList = articleInfo.getShopList();
			if (!CommonUtils.isEmpty(shopList)) {
				count = shopList.size();
			}
		}

		return count;
	}

	@Override
	protected boolean hasFooterInSection(int section) {
		return false;
	}

	@Override
	protected ArticleItemViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
		final View view = mInflater.inflate(R.layout.view_item_multiple_shop_stock_compare_adapter_article_item, parent, false);
		final ArticleItemViewHolder itemViewHolder = new ArticleItemViewHolder(view);
		itemViewHolder.layout_content.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A click can arrive after the row was removed or before layout gave it a
				// position. NO_POSITION then means there is nothing to toggle.
				int adapterPosition = itemViewHolder.getAdapterPosition();
				if (adapterPosition == RecyclerView.NO_POSITION) {
					return;
				}
				onClickItem(getSectionIndexFromPosition(adapterPosition), getSectionItemIndexFromPosition(adapterPosition), adapterPosition);
			}
		});
		return itemViewHolder;
	}

	private void onClickItem(int section, int position, int adapterPosition) {
		MultipleShopStockCompareArticleInfo articleInfo = articleList.get(section);
		List<MultipleShopStockCompareShopInfo> shopList = articleInfo.getShopList();
		// Articles without shops never expand, so tapping them changes nothing, not even the
		// arrow.
		if (CommonUtils.isEmpty(shopList)) {
			return;
		}
		String articleId = articleInfo.getId();
		// The set is updated before notifying so that getItemCountForSection already reports the
		// new count when RecyclerView asks again. Child rows sit right after the header: for a
		// header at adapter position 4 with 3 shops, expanding inserts positions 5 to 7 and
		// collapsing removes that same range.
		if (expendArticle.contains(articleId)) {
			expendArticle.remove(articleId);
			notifyItemRangeRemoved(adapterPosition + 1, shopList.size());
		} else {
			expendArticle.add(articleId);
			notifyItemRangeInserted(adapterPosition + 1, shopList.size());
		}

		// Rebinds the header so its arrow icon matches the new state.
		notifyItemChanged(adapterPosition);

	}

	@Override
	protected RecyclerView.ViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
		return null;
	}

	@Override
	protected ShopItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
		final View view = mInflater.inflate(R.layout.view_item_multiple_shop_stock_compare_adapter_shop_item, parent, false);
		return new ShopItemViewHolder(view);
	}

	@Override
	protected void onBindSectionHeaderViewHolder(ArticleItemViewHolder holder, int section) {
		MultipleShopStockCompareArticleInfo articleInfo = articleList.get(section);
		// With a specification the name reads like Cola(500ml); with a null or empty specification
		// it is the bare name.
		String specification = articleInfo.getSpecification();
		if (TextUtils.isEmpty(specification)) {
			holder.tv_article_name.setText(articleInfo.getName());
		} else {
			holder.tv_article_name.setText(articleInfo.getName() + "(" + specification + ")");
		}

		holder.tv_amount.setText("合计: " + StringUtils.getFormatStatisticAmountString(articleInfo.getAmount()) + "元");
		if (expendArticle.contains(articleInfo.getId())) {
			holder.iv_arrow.setImageResource(R.mipmap.list_expand_arrow_down);
		} else {
			holder.iv_arrow.setImageResource(R.mipmap.list_expand_arrow_up);
		}
	}

	@Override
	protected void onBindSectionFooterViewHolder(RecyclerView.ViewHolder holder, int section) {
	}

	@Override
	protected void onBindItemViewHolder(ShopItemViewHolder holder, int section, int position) {
		MultipleShopStockCompareArticleInfo articleInfo = articleList.get(section);
		List<MultipleShopStockCompareShopInfo> shopList = articleInfo.getShopList();
		// position indexes this article's shop list. Child rows exist only while the section is
		// expanded, and expansion requires a non-empty list.
		MultipleShopStockCompareShopInfo shopInfo = shopList.get(position);

		holder.tv_shop_name.setText(shopInfo.getName() + "");
		holder.tv_stock_count.setText(StringUtils.getFormatStatisticCountString(shopInfo.getStockCount()) + "");
		holder.tv_stock_amount.setText(StringUtils.getFormatStatisticAmountString(shopInfo.getStockAmount()) + "元");
	}

	/**
	 * Copies the given articles into the adapter's own list, so later changes to the caller's list
	 * are not seen. Passing null leaves the adapter empty.
	 */
	public void setDatas(List<MultipleShopStockCompareArticleInfo> stockInfoList) {
		articleList.clear();
		if (stockInfoList != null) {
			articleList.addAll(stockInfoList);
		}
		notifyDataSetChanged();
	}

	public void addDatas(List<MultipleShopStockCompareArticleInfo> stockInfoList) {
		if (stockInfoList != null) {
			articleList.addAll(stockInfoList);
			notifyDataSetChanged();
		}
	}

	/**
	 * Returns the live backing list; after changing it, a notify call is needed for the view to
	 * follow.
	 */
	public List<MultipleShopStockCompareArticleInfo> getDatas() {
		return articleList;
	}

	public int getDataCount() {
		return articleList.size();
	}

	public static class ArticleItemViewHolder extends RecyclerView.ViewHolder {
		private LinearLayout layout_content;
		private TextView tv_article_name, tv_article_specification, tv_amount;
		private ImageView iv_arrow;

		public ArticleItemViewHolder(View itemView) {
			super(itemView);
			layout_content = (LinearLayout) itemView.findViewById(R.id.layout_content);
			tv_article_name = (TextView) itemView.findViewById(R.id.tv_article_name);
			tv_article_specification = (TextView) itemView.findViewById(R.id.tv_article_specification);
			tv_amount = (TextView) itemView.findViewById(R.id.tv_amount);
			iv_arrow = (ImageView) itemView.findViewById(R.id.iv_arrow);
		}
	}

	public static class ShopItemViewHolder extends RecyclerView.ViewHolder {
		private TextView tv_shop_name, tv_stock_count, tv_stock_amount;

		public ShopItemViewHolder(View itemView) {
			super(itemView);
			tv_shop_name = (TextView) itemView.findViewById(R.id.tv_shop_name);
			tv_stock_count = (TextView) itemView.findViewById(R.id.tv_stock_count);
			tv_stock_amount = (TextView) itemView.findViewById(R.id.tv_stock_amount);
		}
	}
}
