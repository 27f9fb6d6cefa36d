/*
 * Shows statement orders in a RecyclerView whose list of items lives in the public mDatas list.
 * Every row, whatever the type code that getItemViewType returns, is created as a MyBaseViewHolder
 * from one layout and filled by bindBaseViewHolder. One click listener made in the constructor is
 * shared by every row container; it finds the row's current adapter position and passes it to the
 * registered OnItemClickListener. The list methods change mDatas and then send the matching
 * RecyclerView change notice, so changes made through them reach the view.
 */
package com.peldadex.manager.ui.myapprove.list.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.approve.StatementOrderItem;
import com.peldadex.manager.bean.launched.OrderStatus;
import com.peldadex.manager.bean.launched.OrderType;
import com.peldadex.manager.bean.shop.Employee;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.StringUtils;
import com.h6ah4i.android.widget.advrecyclerview.utils.RecyclerViewAdapterUtils;

import java.util.ArrayList;
import java.util.List;

public class StatementOrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	public interface OnItemClickListener {

		void onItemViewClick(View view, int position);

		void onItemChildViewClick(View view, int position);
	}

	/**
	 * May stay null; clicks are then dropped.
	 */
	private OnItemClickListener itemClickListener;

	public void setItemClickListener(OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	public RecyclerView mRecyclerView;
	public List<StatementOrderItem> mDatas;

	private LayoutInflater mInflater;
	private Context mContext;

	public StatementOrderListAdapter(RecyclerView recyclerView) {
		mRecyclerView = recyclerView;
		mContext = recyclerView.getContext();
		mInflater = LayoutInflater.from(mContext);
		mDatas = new ArrayList<>();

		// A single listener serves all rows: onCreateViewHolder hands it to each new holder, and
		// the holder attaches it to the row container.
		mItemOnClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DebugLog.d("onClick:" + v.toString());
				onItemViewClick(v);
			}
		};
	}

	private View.OnClickListener mItemOnClickListener;

	private void onItemViewClick(View v) {
		// The holder is looked up from the clicked view so the position is read at click time;
		// NO_POSITION, returned while the adapter has changes not yet laid out, ends the click
		// without a callback.
		RecyclerView.ViewHolder vh = RecyclerViewAdapterUtils.getViewHolder(v);
		int flatPosition = vh.getAdapterPosition();

		if (flatPosition == RecyclerView.NO_POSITION) {
			return;
		}

		DebugLog.d("onItemViewClick:" + flatPosition);
		// Only the container id is forwarded, since the container is the only view the holder
		// gives this listener.
		switch (v.getId()) {
		case R.id.container:
			if (itemClickListener != null) {
				itemClickListener.onItemViewClick(v, flatPosition);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		DebugLog.d("onCreateViewHolder:" + viewType);
		return new MyBaseViewHolder(mInflater.inflate(R.layout.view_statement_order_base_item, parent, false),
				mItemOnClickListener);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The cast holds because onCreateViewHolder returns only MyBaseViewHolder.
		bindBaseViewHolder((MyBaseViewHolder) holder, position);
	}

	private void bindBXViewHolder(BXViewHolder holder, int position) {
		StatementOrderItem item = getItem(position);

		bindBaseViewHolder(holder, position);

		Shop shopModel = item.getShopModel();
		holder.tv_shop_name.setText(shopModel == null ? "" : shopModel.getName());
		holder.tv_total_money.setText(item.getAmountTotal() + "元");
	}

	private void bindGYSJSViewHolder(GYSJSViewHolder holder, int position) {
		StatementOrderItem item = getItem(position);

		bindBaseViewHolder(holder, position);

		Shop shopModel = item.getShopModel();
		holder.tv_shop_name.setText(shopModel == null ? "" : shopModel.getName());
		holder.tv_total_money.setText(item.getAmountTotal() + "元");
	}

	/**
	 * Fills the row from the item at this position; the launch user, finish user, shop and status
	 * fields are set to empty text when their model is null so a reused row shows no stale values.
	 */
	private void bindBaseViewHolder(MyBaseViewHolder holder, int position) {
		StatementOrderItem item = getItem(position);

		OrderType orderTypeModel = item.getTypeModel();
		if (orderTypeModel != null) {
			String orderName = orderTypeModel.getTypeName();
			holder.tv_order_name.setText(orderName);
		}

		Shop shopModel = item.getShopModel();
		holder.tv_shop_name.setText(shopModel == null ? "" : shopModel.getName());

		// The amount goes through StringUtils.getFormatMyApproveAmountString before "元" is
		// appended.
		holder.tv_total_money.setText(StringUtils.getFormatMyApproveAmountString(item.getAmountTotal()) + "元");

		holder.tv_order_create_time.setText("" + item.getCreatedAt());

		Employee launchUserModel = item.getLaunchUserModel();

		if (launchUserModel != null) {
			holder.tv_launch_user.setText("" + launchUserModel.getNickname());
		} else {
			holder.tv_launch_user.setText("");
		}

		Employee finishUserModel = item.getFinishUserModel();
		if (finishUserModel != null) {
			// The finish user is shown as nickname followed by the update time in brackets, as in
			// "nickname(updatedAt)".
			holder.tv_finish_approve_user.setText(
					(finishUserModel.getNickname() + "(" + item.getUpdatedAt() + ")"));
		} else {
			holder.tv_finish_approve_user.setText("");
		}

		OrderStatus statusModel = item.getStatusModel();
		holder.tv_order_status.setText(statusModel == null ? "" : statusModel.getStatusName());// 当前状态
	}

	@Override
	public int getItemViewType(int position) {
		StatementOrderItem orderItem = mDatas.get(position);
		// The view type is the order type code, or 0 when the item has no type model.
		OrderType typeModel = orderItem.getTypeModel();
		return typeModel == null ? 0 : typeModel.getType();

	}

	@Override
	public int getItemCount() {
		return mDatas == null ? 0 : mDatas.size();
	}

	public StatementOrderItem getItem(int pos) {
		// Returns null only when the list is null or empty; on a non-empty list an index out of
		// range still throws.
		return CommonUtils.isEmpty(mDatas) ? null : mDatas.get(pos);
	}

	public void addMoreDatas(List<StatementOrderItem> datas) {
		if (mDatas == null) {
			mDatas = new ArrayList<>();
		}

		if (datas != null) {
			// New items go after the last row and only that range is announced; for example 10
			// existing rows plus 5 new ones give notifyItemRangeInserted(10, 5). A null argument
			// changes nothing.
			int positionStart = mDatas.size();
			mDatas.addAll(positionStart, datas);
			notifyItemRangeInserted(positionStart, datas.size());
		}
	}

	public void setDatas(List<StatementOrderItem> datas) {
		if (datas != null) {
			// The caller's list itself becomes the backing list, so the caller's later changes to
			// it show up in the adapter; a null argument clears the current list, and the whole
			// list is redrawn in either case.
			mDatas = datas;
		} else if (mDatas != null) {
			mDatas.clear();
		}
		notifyDataSetChanged();
	}

	public void removeOrders(List<String> orderSns) {
		List<StatementOrderItem> items = findOrdersBySns(orderSns);
		if (!CommonUtils.isEmpty(items)) {
			// removeAll drops every element equal to a found item, and the full refresh is sent
			// only when at least one sn matched.
			mDatas.removeAll(items);
			notifyDataSetChanged();
		}
	}

	private List<StatementOrderItem> findOrdersBySns(List<String> orderSns) {
		// Returns null, not an empty list, when either list is empty; an sn listed twice adds the
		// same item twice, which removeAll handles like a single entry.
		if (CommonUtils.isEmpty(orderSns) || CommonUtils.isEmpty(mDatas)) {
			return null;
		}

		List<StatementOrderItem> results = new ArrayList<StatementOrderItem>();
		for (String sn : orderSns) {
			StatementOrderItem orderItem = findOrderBySn(sn);
			if (orderItem != null) {
				results.add(orderItem);
			}
		}

		return results;
	}

	private StatementOrderItem findOrderBySn(String sn) {
		if (TextUtils.isEmpty(sn) || CommonUtils.isEmpty(mDatas)) {
			return null;
		}

		// Returns the first item whose expense sn matches, using StringUtils.isSameString.
		for (StatementOrderItem item : mDatas) {
			if (StringUtils.isSameString(sn, item.getExpenseSn())) {
				return item;
			}
		}
		return null;
	}

	public void clear() {
		if (mDatas != null) {
			mDatas.clear();
		}
		notifyDataSetChanged();
	}

	public void addItem(int position, StatementOrderItem data) {
		if (mDatas == null) {
			mDatas = new ArrayList<>();
		}
		// The position must be between 0 and the current size inclusive, as List.add requires.
		mDatas.add(position, data);

		notifyItemInserted(position);
	}

	public static class MyBaseViewHolder extends RecyclerView.ViewHolder {
		public ViewGroup mContainer;

		public TextView tv_order_name, tv_order_create_time, tv_shop_name, 
				tv_finish_approve_user, tv_order_status, tv_total_money, tv_launch_user;

		/**
		 * The child views are looked up once here, and only the container receives the shared
		 * click listener.
		 */
		public MyBaseViewHolder(View v, View.OnClickListener clickListener) {
			super(v);
			mContainer = (ViewGroup) v.findViewById(R.id.container);
			tv_order_name = (TextView) v.findViewById(R.id.tv_order_name);
			tv_order_create_time = (TextView) v.findViewById(R.id.tv_order_create_time);
			tv_shop_name = (TextView) v.findViewById(R.id.tv_shop_name);
			tv_total_money = (TextView) v.findViewById(R.id.tv_total_money);
			tv_launch_user = (TextView) v.findViewById(R.id.tv_launch_user);
			tv_finish_approve_user = (TextView) v.findViewById(R.id.tv_finish_approve_user);
			tv_order_status = (TextView) v.findViewById(R.id.tv_order_status);

			mContainer.setOnClickListener(clickListener);
		}
	}

	public static class BXViewHolder extends MyBaseViewHolder {

		/*** 门店 */
		public TextView tv_shop_name, tv_total_money;

		public BXViewHolder(View v, View.OnClickListener clickListener) {
			super(v, clickListener);
			tv_shop_name = (TextView) v.findViewById(R.id.tv_shop_name);
			tv_total_money = (TextView) v.findViewById(R.id.tv_total_money);
		}
	}

	public static class GYSJSViewHolder extends MyBaseViewHolder {
		/*** 门店 */
		public TextView tv_shop_name, tv_total_money;

		public GYSJSViewHolder(View v, View.OnClickListener clickListener) {
			super(v, clickListener);
			tv_shop_name = (TextView) v.findViewById(R.id.tv_shop_name);
			tv_total_money = (TextView) v.findViewById(R.id.tv_total_money);
		}
	}

}
