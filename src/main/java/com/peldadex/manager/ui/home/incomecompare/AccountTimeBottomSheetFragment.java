/*
 * Bottom sheet that lets the user pick one account time from a list, for either a start or an end
 * slot chosen by type. newInstance packs the type, the preselected item and the list (as JSON
 * text) into the arguments; initPreProperty unpacks them, initView builds the adapter with the
 * preselected id, and process hands the list to the adapter. Tapping a row only moves the
 * highlighted selection; the choice reaches the listener only when OK is pressed, while Cancel
 * closes the sheet without reporting anything.
 */
package com.peldadex.manager.ui.home.incomecompare;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BaseBottomSheetFragment;
import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.statistic.AccountTime;
import com.peldadex.manager.ui.comm.adapter.CpxOnRvItemClickListener;
import com.peldadex.manager.ui.home.incomecompare.adapter.AccountTimeAdapter;
import com.peldadex.manager.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class AccountTimeBottomSheetFragment extends BaseBottomSheetFragment implements View.OnClickListener, IBaseView, CpxOnRvItemClickListener {

	public static final int TYPE_START = 1;// 开始时间
	public static final int TYPE_END = 2;// 结束时间

	private OnActionItemClickListener actionItemClickListener;
	private AccountTimeAdapter mAdapter;

	/**
	 * Either TYPE_START or TYPE_END, passed on to the adapter together with the selected id.
	 */
	private int type;
	/**
	 * Starts as the preselected item from the arguments and is replaced on each row tap; stays
	 * null if none was given and no row is tapped.
	 */
	private AccountTime selectAccountTime;
	private List<AccountTime> accountTimes;

	/* 顶部 */
	private TextView btn_cancel;
	private TextView btn_ok;

	/* 主部 */
	private RecyclerView rv_items;

	public interface OnActionItemClickListener {
		void onActionItemClick(AccountTime accountTime);
	}

	public static AccountTimeBottomSheetFragment newInstance(int type, AccountTime accountTime, List<AccountTime> list) {
		// A null list is stored as an empty JSON array, so the arguments always hold array text to
		// parse.
		String actionJson = JSONObject.toJSONString(list == null ? new ArrayList<>() : list);

		Bundle bundle = new Bundle();
		bundle.putInt("type", type);
		bundle.putSerializable("account_time", accountTime);
		bundle.putString("account_time_list", actionJson);

		AccountTimeBottomSheetFragment f = new AccountTimeBottomSheetFragment();
		f.setArguments(bundle);
		return f;
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_account_time_bottomsheet;
	}

	@Override
	protected void initPreProperty() {
		super.initPreProperty();
		Bundle arguments = getArguments();
		if (arguments != null) {
			type = arguments.getInt("type");
			selectAccountTime = (AccountTime) arguments.getSerializable("account_time");

			String action = arguments.getString("account_time_list");
			// Rebuilds new AccountTime objects from the JSON text, so the list shown is not made
			// of the instances the caller passed in.
			accountTimes = JSON.parseArray(action, AccountTime.class);
		}
	}

	@Override
	protected void initView() {
		btn_cancel = (TextView) mFinder.find(R.id.btn_cancel);
		btn_ok = (TextView) mFinder.find(R.id.btn_ok);
		rv_items = (RecyclerView) mFinder.find(R.id.rv_items);
		ViewUtils.setLayoutManager(getCpxActivity(), LinearLayoutManager.VERTICAL, rv_items, false);

		mAdapter = new AccountTimeAdapter(rv_items);
		// Reads selectAccountTime, so initPreProperty must already have run; with no preselected
		// item an empty id is passed in place of null.
		mAdapter.init((selectAccountTime == null ? "" : selectAccountTime.getId()), type);

		rv_items.setAdapter(mAdapter);
	}

	@Override
	protected void setViewListener() {
		btn_cancel.setOnClickListener(this);
		btn_ok.setOnClickListener(this);
		mAdapter.setOnRvItemClickListener(this);
	}

	@Override
	protected void process() {
		mAdapter.setDatas(accountTimes);
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return mActivity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel:
			dismiss();
			break;
		case R.id.btn_ok:
			if (actionItemClickListener != null) {
				// May deliver null when nothing was preselected and no row was tapped.
				actionItemClickListener.onActionItemClick(selectAccountTime);
			}
			dismiss();
			break;
		}
	}

	@Override
	public void onRvItemClick(ViewParent parent, View itemView, int position) {
		// Selection is tracked by id: the adapter is given the new id and fully redrawn so every
		// row reflects it.
		AccountTime item = mAdapter.getItem(position);
		selectAccountTime = item;
		mAdapter.setSelectId(selectAccountTime.getId());
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Held only in a field and not in the arguments, so it must be set on each instance before the
	 * user presses OK.
	 */
	public void setActionItemClickListener(OnActionItemClickListener actionItemClickListener) {
		this.actionItemClickListener = actionItemClickListener;
	}
}
