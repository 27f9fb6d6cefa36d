/*
 * An expandable adapter for multi-shop purchase amounts, fed from
 * MultipleShopArticleGroupDataProvider. Each group row shows an article's name, an optional
 * specification, the formatted total count with its unit, and the formatted total amount. Each
 * child row shows one shop's name and formatted amount. Group rows alternate their background and
 * show an arrow that tracks the expand state. setDatas replaces the provider data and refreshes
 * everything, and a tap anywhere on a group row toggles it.
 */
package com.peldadex.manager.ui.home.purchaseamount.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.PurchaseAmountArticleInfo;
import com.peldadex.manager.bean.statistic.ShopPurchaseAmount;
import com.peldadex.manager.ui.home.purchaseamount.MultipleShopArticleGroupDataProvider;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableItemConstants;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;

import java.util.List;

/**
 * 多门店进货额：分组为物品（名称、规格、总数量、总金额），点击展开各门店的进货额
 */
public class MultipleShopArticleGroupsAdapter extends AbstractExpandableItemAdapter<MultipleShopArticleGroupsAdapter.GroupViewHolder, MultipleShopArticleGroupsAdapter.ChildViewHolder> {

	private MultipleShopArticleGroupDataProvider mProvider;

	public MultipleShopArticleGroupsAdapter(RecyclerViewExpandableItemManager expandableItemManager, MultipleShopArticleGroupDataProvider dataProvider) {
		mProvider = dataProvider;
		// the expandable item manager's wrapper works only on stable ids
		setHasStableIds(true);
	}

	/**
	 * 换成新的物品列表（不改动调用者的列表），通知包装适配器重建分组位置
	 */
	public void setDatas(List<PurchaseAmountArticleInfo> datas) {
		// The provider keeps the passed list itself. Null turns into an empty list, so the table
		// then shows no groups.
		mProvider.setData(datas);
		// A full refresh rebinds every visible row rather than reporting changed ranges.
		notifyDataSetChanged();
	}

	@Override
	public int getGroupCount() {
		return mProvider.getGroupCount();
	}

	@Override
	public int getChildCount(int groupPosition) {
		return mProvider.getChildCount(groupPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Positions are used as ids, so a group's id is its index in the current list and the
		// first shop of every article has child id 0.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public GroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_pa_multiple_shop_article_group, parent, false);
		return new GroupViewHolder(v);
	}

	@Override
	public ChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_pa_multiple_shop_article_child, parent, false);
		return new ChildViewHolder(v);
	}

	@Override
	public void onBindGroupViewHolder(GroupViewHolder holder, int groupPosition, int viewType) {
		PurchaseAmountArticleInfo article = mProvider.getGroupItem(groupPosition);
		holder.tv_article_name.setText(article.getName());
		String specification = article.getSpecification();
		// A null or empty specification hides the view, and a filled one shows it again, because
		// recycled holders may carry either state.
		if (TextUtils.isEmpty(specification)) {
			ViewUtils.hideView(holder.tv_specification);
		} else {
			ViewUtils.showView(holder.tv_specification);
			holder.tv_specification.setText(specification);
		}
		// The count text is the formatted count followed directly by the unit name; for example, a
		// formatted count of 2.5 with unit kg shows 2.5kg.
		holder.tv_article_count.setText(StringUtils.getFormatStatisticCountString(article.getCount()) + article.getUnitName());
		holder.tv_article_amount.setText(StringUtils.getFormatStatisticAmountString(article.getAmount()));
		// The stripe is chosen from groupPosition alone, so child rows between groups don't shift
		// the pattern.
		ViewUtils.setItemViewOddEvenBgV1(holder.itemView, groupPosition);

		// 展开状态由展开管理器更新后才读取
		int expandState = holder.getExpandStateFlags();
		// Until the manager sets STATE_FLAG_IS_UPDATED, the flags carry no expand state and the
		// arrow keeps its previous image.
		if ((expandState & ExpandableItemConstants.STATE_FLAG_IS_UPDATED) != 0) {
			boolean isExpanded = (expandState & ExpandableItemConstants.STATE_FLAG_IS_EXPANDED) != 0;
			holder.iv_arrow.setImageResource(isExpanded ? R.mipmap.list_expand_arrow_up : R.mipmap.list_expand_arrow_down);
		}
	}

	@Override
	public void onBindChildViewHolder(ChildViewHolder holder, int groupPosition, int childPosition, int viewType) {
		// Throws IndexOutOfBoundsException when the article has no shop list or the index is past
		// its end.
		ShopPurchaseAmount shop = mProvider.getChildItem(groupPosition, childPosition);
		holder.tv_shop_name.setText(shop.getName());
		holder.tv_shop_amount.setText(StringUtils.getFormatStatisticAmountString(shop.getAmount()));
	}

	@Override
	public boolean onCheckCanExpandOrCollapseGroup(GroupViewHolder holder, int groupPosition, int x, int y, boolean expand) {
		// 点击物品行即展开或收起门店
		return true;
	}

	/**
	 * Holds the group row views; AbstractExpandableItemViewHolder supplies the expand state flags
	 * read during binding.
	 */
	public static class GroupViewHolder extends AbstractExpandableItemViewHolder {
		public TextView tv_article_name;
		public TextView tv_specification;
		public TextView tv_article_count;
		public TextView tv_article_amount;
		public ImageView iv_arrow;

		public GroupViewHolder(View v) {
			super(v);
			tv_article_name = (TextView) v.findViewById(R.id.tv_article_name);
			tv_specification = (TextView) v.findViewById(R.id.tv_specification);
			tv_article_count = (TextView) v.findViewById(R.id.tv_article_count);
			tv_article_amount = (TextView) v.findViewById(R.id.tv_article_amount);
			iv_arrow = (ImageView) v.findViewById(R.id.iv_arrow);
		}
	}

	/**
	 * Holds the two text views of one shop row, looked up once when the holder is created.
	 */
	public static class ChildViewHolder extends AbstractExpandableItemViewHolder {
		public TextView tv_shop_name;
		public TextView tv_shop_amount;

		public ChildViewHolder(View v) {
			super(v);
			tv_shop_name = (TextView) v.findViewById(R.id.tv_shop_name);
			tv_shop_amount = (TextView) v.findViewById(R.id.tv_shop_amount);
		}
	}
}
