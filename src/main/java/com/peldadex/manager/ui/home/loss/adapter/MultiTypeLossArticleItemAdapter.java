/*
 * Shows the current business day's provisional loss records in one of two modes chosen by
 * showType. With 1, rows are grouped under date headers and show their loss position as a
 * department or warehouse with an icon. With any other value, only the first row shows the column
 * title and the position views are hidden. setDatas replaces the list and the mode together and
 * then refreshes. fillData compares each item with the previous one through getItem to decide on a
 * header, so headers appear once per date only when the list is ordered by date.
 */
package com.peldadex.manager.ui.home.loss.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.base.BasePosition;
import com.peldadex.manager.bean.statistic.ShopLossArticleInfo;
import com.peldadex.manager.ui.comm.adapter.CpxAdapterViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 当前营业日临时报损信息
 *
 */
public class MultiTypeLossArticleItemAdapter extends CpxAdapterViewAdapter<ShopLossArticleInfo> {

	/**
	 * Read on every bind. Setting it through setDatas redraws the list for the new mode and the
	 * new data together.
	 */
	public int showType; // 1 分组显示，其他不分组显示
	
	public MultiTypeLossArticleItemAdapter(Context mContext) {
		this(mContext, R.layout.view_item_during_loss_articleinfo_statistic);
	}

	public MultiTypeLossArticleItemAdapter(Context mContext, int itemLayoutId) {
		super(mContext, itemLayoutId);
	}

	/**
	 * A null list empties the current list in place instead of replacing it. The type is stored
	 * and the list refreshed in either case.
	 */
	public void setDatas(List<ShopLossArticleInfo> datas , int type){
		if(datas != null){
			this.mDatas = datas;
		}else if(mDatas != null){
			mDatas.clear();
		}
		this.showType = type;
		notifyDataSetChanged();
	}
	
	@Override
	protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, ShopLossArticleInfo model) {
		LinearLayout alphabetLl = (LinearLayout) viewHolderHelper.getView(R.id.ll_header);
		// Grouped mode makes tv_alphabet visible, and showAlphabetIndex then decides whether the
		// whole ll_header container is shown for this row.
		if(showType == 1){
			viewHolderHelper.setVisibility(R.id.tv_alphabet, View.VISIBLE);
			viewHolderHelper.setVisibility(R.id.ll_title, View.VISIBLE);
			showAlphabetIndex(alphabetLl, position, model);
			viewHolderHelper.setVisibility(R.id.tv_title_loss_position, View.VISIBLE);
			viewHolderHelper.setVisibility(R.id.view_title_loss_position_line, View.VISIBLE);
			viewHolderHelper.setVisibility(R.id.fl_loss_position, View.VISIBLE);
			viewHolderHelper.setVisibility(R.id.view_loss_position_line, View.VISIBLE);
		}else{
			viewHolderHelper.setVisibility(R.id.tv_alphabet, View.GONE);
			// In ungrouped mode only the first row shows the column title.
			if (position == 0) {
				viewHolderHelper.setVisibility(R.id.ll_title, View.VISIBLE);
			}
			else {
				viewHolderHelper.setVisibility(R.id.ll_title, View.GONE);
			}
			viewHolderHelper.setVisibility(R.id.tv_title_loss_position, View.GONE);
			viewHolderHelper.setVisibility(R.id.view_title_loss_position_line, View.GONE);
			viewHolderHelper.setVisibility(R.id.fl_loss_position, View.GONE);
			viewHolderHelper.setVisibility(R.id.view_loss_position_line, View.GONE);
		}
		viewHolderHelper.setText(R.id.tv_name, model.getName());
		String specification = model.getSpecification();
		if(TextUtils.isEmpty(specification)){
			viewHolderHelper.setVisibility(R.id.tv_specification, View.GONE);
		}else{
			viewHolderHelper.setVisibility(R.id.tv_specification, View.VISIBLE);
			viewHolderHelper.setText(R.id.tv_specification, specification);
		}
		BasePosition positionModel = model.getPositionModel();
		viewHolderHelper.setText(R.id.tv_position_name, positionModel == null ? "" : positionModel.getName());
		
		// Position type 1 gets the department icon and any other type the warehouse icon. A null
		// position clears the image so a reused row does not keep an old icon.
		if (positionModel == null) {
			viewHolderHelper.setImageDrawable(R.id.iv_loss_position , null);
		}
		else if (positionModel.getType() == 1) {// 部门
			viewHolderHelper.setImageResource(R.id.iv_loss_position , R.mipmap.ic_loss_department);
		}
		else {// 仓库
			viewHolderHelper.setImageResource(R.id.iv_loss_position , R.mipmap.ic_loss_repository);
		}
		
		viewHolderHelper.setText(R.id.tv_count, StringUtils.getFormatStatisticCountString(model.getCount())+model.getUnitName());
		viewHolderHelper.setText(R.id.tv_amount, StringUtils.getFormatStatisticAmountString(model.getAmount()));
		
	}
	
	private void showAlphabetIndex(LinearLayout alphabetLl,int position,ShopLossArticleInfo articleInfo){
		// A null container or item, or a negative position, leaves the header exactly as it was.
		if(alphabetLl == null || position < 0 || articleInfo == null){
			return;
		}
		TextView alphabetTv = (TextView) alphabetLl.findViewById(R.id.tv_alphabet);
		String curAlphabet = getAlphabet(articleInfo);
		// A header appears on the first row and wherever the date string differs from the previous
		// row's. For dates A, A, B, headers show at positions 0 and 2.
		if(position > 0){
			ShopLossArticleInfo preArticleInfo = getItem(position - 1);
			String preAlphabet = getAlphabet(preArticleInfo);
			/**
			* 判断日期是否相同。如果相同不显示
			* */
			if(curAlphabet.equals(preAlphabet)){
				alphabetLl.setVisibility(View.GONE);
				alphabetTv.setText(curAlphabet);
			}else{
				alphabetLl.setVisibility(View.VISIBLE);
				alphabetTv.setText(getShowAlphabet(articleInfo));
			}
		}else{
			alphabetLl.setVisibility(View.VISIBLE);
			alphabetTv.setText(getShowAlphabet(articleInfo));
		}
	}
	
	private String getShowAlphabet(ShopLossArticleInfo articleInfo){
		String showAlphabet;
		// The date string is parsed with DateUtils.ymd. Dates in the current year are shown as
		// month and day only, and other dates show the raw string unchanged.
		Date date = DateUtils.parse2Date(articleInfo.getDate(), DateUtils.ymd);
		if(DateUtils.isNowYear(date)){//当年不显示年
			SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日",Locale.getDefault());
			showAlphabet = DateUtils.formatDate(date, sdf);
		}else{
			showAlphabet = articleInfo.getDate();
		}
		return showAlphabet;
	}
	
	/**
	 * The grouping key is the raw date string, so rows group together only when their strings
	 * match exactly.
	 */
	private String getAlphabet(ShopLossArticleInfo articleInfo){
		return articleInfo.getDate();
	}

}
