/*
 * Shows the day-by-day business situation of one shop as a sectioned RecyclerView list. Each
 * SituationDetail is one section, whose header shows its date. The entries of its situation list
 * are the section's rows, each showing a name and a content string. Sections have no footer.
 * setData replaces the whole data source and addData appends to it, and each call triggers a full
 * refresh.
 */
package com.peldadex.manager.ui.home.income.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.launched.IncomeSituation;
import com.peldadex.manager.bean.statistic.income.SituationDetail;
import com.peldadex.manager.widget.adapter.SectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 单天营业详情——营业情况列表适配器（单个店铺）
 *
 */
public class BusinessSituationFragmentAdapter extends SectionedRecyclerViewAdapter<BusinessSituationFragmentAdapter.SectionViewHolder, BusinessSituationFragmentAdapter.ItemViewHolder, RecyclerView.ViewHolder> {

	/**
	 * Built once from the constructor's context and shared by the header and item view creation
	 * methods.
	 */
	private final LayoutInflater mInflater;

	// 数据源
	private List<SituationDetail> datas = new ArrayList<SituationDetail>();

	public BusinessSituationFragmentAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * A null list clears the data source, so the next redraw shows no sections at all.
	 */
	public void setData(List<SituationDetail> data) {
		if (data != null) {
			datas.clear();
			datas.addAll(data);
		} else {
			datas.clear();
		}

		notifyDataSetChanged();
	}

	public void addData(List<SituationDetail> data) {
		// A null list is ignored, and then no refresh is requested.
		if (data != null) {
			datas.addAll(data);
			notifyDataSetChanged();
		}
	}

	@Override
	protected int getSectionCount() {
		return datas.size();
	}

	@Override
	protected int getItemCountForSection(int section) {
		// Each SituationDetail must return a non-null situation list, because its size becomes the
		// number of rows in that section.
		return datas.get(section).getSituationList().size();
	}

	@Override
	protected boolean hasFooterInSection(int section) {
		return false;
	}

	@Override
	protected SectionViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
		View view = mInflater.inflate(R.layout.view_item_shop_income_fragment_situation_list_section, parent, false);
		return new SectionViewHolder(view);
	}

	@Override
	protected RecyclerView.ViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
		// Never called in practice, since hasFooterInSection is false for every section.
		return null;
	}

	@Override
	protected ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
		View v = mInflater.inflate(R.layout.view_item_shop_income_fragment_situation_list_item, parent, false);
		return new ItemViewHolder(v);
	}

	@Override
	protected void onBindSectionHeaderViewHolder(SectionViewHolder holder, int section) {
		SituationDetail incomeDetail = datas.get(section);

		holder.tv_date.setText(incomeDetail.getDate());
	}

	@Override
	protected void onBindSectionFooterViewHolder(RecyclerView.ViewHolder holder, int section) {

	}

	@Override
	protected void onBindItemViewHolder(ItemViewHolder holder, int section, int position) {
		// section selects the SituationDetail and position is counted from 0 within that section,
		// not across the whole list.
		SituationDetail incomeDetail = datas.get(section);
		List<IncomeSituation> situationList = incomeDetail.getSituationList();
		IncomeSituation situation = situationList.get(position);

		holder.tv_situation_name.setText(situation.getName());
		holder.tv_situation_content.setText(situation.getContent());
	}

	public class ItemViewHolder extends RecyclerView.ViewHolder {

		private TextView tv_situation_name, tv_situation_content;

		public ItemViewHolder(View itemView) {
			super(itemView);
			tv_situation_name = (TextView) itemView.findViewById(R.id.tv_situation_name);
			tv_situation_content = (TextView) itemView.findViewById(R.id.tv_situation_content);
		}

	}

	public class SectionViewHolder extends RecyclerView.ViewHolder {

		private TextView tv_date;

		public SectionViewHolder(View itemView) {
			super(itemView);
			tv_date = (TextView) itemView.findViewById(R.id.tv_date);
		}

	}
}
