/*
 * Feeds a RecyclerView with OrderItem rows, each drawn with a layout and view holder chosen by the
 * numeric type of the item's type model. onCreateViewHolder and onBindViewHolder switch on that
 * same number. Each bind method fills the shared header through bindBaseViewHolder before setting
 * its own shop, department, supplier or amount fields. The host-set fragmentType decides, for
 * several types, whether the amount row or the batch button shows. One shared click listener turns
 * taps into position-based callbacks, and the data methods replace, append, insert, clear or
 * remove items with matching change notifications.
 */
package com.peldadex.manager.ui.myapprove.list.adapter;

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
import com.peldadex.manager.bean.approve.OrderItem;
import com.peldadex.manager.bean.base.BasePosition;
import com.peldadex.manager.bean.launched.OrderStatus;
import com.peldadex.manager.bean.launched.OrderType;
import com.peldadex.manager.bean.shop.Department;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.bean.supplier.Supplier;
import com.peldadex.manager.ui.mylaunch.ApproveTypeResourceUtils;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.StringUtils;
import com.h6ah4i.android.widget.advrecyclerview.utils.RecyclerViewAdapterUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderListAdapterV1 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * Single listener that the holder constructors attach to every row container and every batch
	 * button; onItemViewClick resolves each tapped view to its row.
	 */
	private View.OnClickListener mItemOnClickListener;
	public RecyclerView mRecyclerView;
	/**
	 * Backing list for every position; setDatas may swap in the caller's own list, so the caller
	 * and this adapter can end up sharing one instance.
	 */
	public List<OrderItem> mDatas;
	private LayoutInflater mInflater;
	private Context mContext;
	/**
	 * Host callback; optional, as both click branches skip it when null.
	 */
	private OnItemClickListener itemClickListener;
	/**
	 * Only ever compared with 1, through isWaitApprove and in bindCfmrccViewHolder and
	 * bindCKDBViewHolder; every other value, including the default 0, takes the other branch. Rows
	 * already on screen keep their last bound state until they are rebound, so set this before
	 * binding.
	 */
	private int fragmentType;

	public void setFragmentType(int fragmentType) {
		this.fragmentType = fragmentType;
	}

	public void setItemClickListener(OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	/**
	 * Rows are inflated with the RecyclerView's own context, and the list starts empty so getItem
	 * and the data methods always have a list to work on.
	 */
	public OrderListAdapterV1(RecyclerView rv) {
		this.mRecyclerView = rv;
		this.mContext = rv.getContext();
		mInflater = LayoutInflater.from(mContext);
		mDatas = new ArrayList<>();

		// Created once and passed into every holder, so clicks from all rows funnel through
		// onItemViewClick.
		mItemOnClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DebugLog.d("onClick:" + v.toString());
				onItemViewClick(v);
			}
		};
	}

	/**
	 * Maps a tapped child view back to its row: the holder is found from the view, its adapter
	 * position is read, and the view id picks which host callback runs. Ids other than container
	 * and tv_order_batch are ignored.
	 */
	private void onItemViewClick(View v) {
		RecyclerView.ViewHolder vh = RecyclerViewAdapterUtils.getViewHolder(v);

		// getAdapterPosition gives NO_POSITION when the row has been removed or a full data change
		// is still waiting for layout; returning early keeps a stale index from reaching the host.
		final int flatPosition = vh.getAdapterPosition();
		if (flatPosition == RecyclerView.NO_POSITION) {
			return;
		}
		DebugLog.d("onItemViewClick:" + flatPosition);
		switch (v.getId()) {
		// Row body taps, wired in MyBaseViewHolder, so every row type can reach this case.
		case R.id.container:
			if (itemClickListener != null) {
				itemClickListener.onItemViewClick(v, flatPosition);
			}
			break;
		// Batch button taps; only CGViewHolder and its subclass, ZBCGViewHolder and
		// GYSPSCGViewHolder attach the listener to this view.
		case R.id.tv_order_batch:
			if (itemClickListener != null) {
				itemClickListener.onItemChildViewClick(v, flatPosition);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Chooses layout and holder class from the number returned by getItemViewType. Each case here
	 * must build the class that the matching case in onBindViewHolder casts to; if the two
	 * switches drift apart, that cast throws ClassCastException. Types with no case, including 0
	 * for items without a type model, get the base layout and holder.
	 */
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		DebugLog.d("onCreateViewHolder:" + viewType);
		MyBaseViewHolder holder = null;
		switch (viewType) {
		// Seven type numbers share the BX layout and holder, so they are bound identically.
		case 1:
		case 2:
		case 3:
		case 21:
		case 22:
		case 23:
		case 666:
			holder = new BXViewHolder(mInflater.inflate(R.layout.view_order_bx_item, parent, false), mItemOnClickListener);
			break;
		case 4:
			holder = new LYViewHolder(mInflater.inflate(R.layout.view_order_ly_item, parent, false), mItemOnClickListener);
			break;
		case 5:
			holder = new CGViewHolder(mInflater.inflate(R.layout.view_order_cg_item, parent, false), mItemOnClickListener);
			break;
		case 7:
			holder = new CFMRCCViewHolder(mInflater.inflate(R.layout.view_order_cfmrcc_item, parent, false), mItemOnClickListener);
			break;
		case 8:
			holder = new ChuKuViewHolder(mInflater.inflate(R.layout.view_order_chuku_item, parent, false), mItemOnClickListener);
			break;
		case 9:
			holder = new RuKuViewHolder(mInflater.inflate(R.layout.view_order_rk_item, parent, false), mItemOnClickListener);
			break;
		case 10:
			holder = new SHViewHolder(mInflater.inflate(R.layout.view_order_sh_item, parent, false), mItemOnClickListener);
			break;
		case 13:
			holder = new ZZRKViewHolder(mInflater.inflate(R.layout.view_order_zzrk_item, parent, false), mItemOnClickListener);
			break;
			
		case 17:
			holder = new GYSJSViewHolder(mInflater.inflate(R.layout.view_order_gysjs_item, parent, false), mItemOnClickListener);
			break;
		case 24:
			holder = new ZJCKViewHolder(mInflater.inflate(R.layout.view_order_zjck_item, parent, false), mItemOnClickListener);
			break;
		case 30:
			holder = new MDDZViewHolder(mInflater.inflate(R.layout.view_order_mddz_item, parent, false), mItemOnClickListener);
			break;
		case 44:
			holder = new CKDBViewHolder(mInflater.inflate(R.layout.view_order_ckdb_item, parent, false), mItemOnClickListener);
			break;
		case 49:
			holder = new ZBZPViewHolder(mInflater.inflate(R.layout.view_order_zbzp_item, parent, false), mItemOnClickListener);
			break;
		case 50:
			holder = new ZBZSViewHolder(mInflater.inflate(R.layout.view_order_zbzs_item, parent, false), mItemOnClickListener);
			break;
		case 52:
			holder = new GYSPSRKViewHolder(mInflater.inflate(R.layout.view_order_gyspsrk_item, parent, false), mItemOnClickListener);
			break;
		case 53:
			holder = new GYSPSCGViewHolder(mInflater.inflate(R.layout.view_order_gyspscg_item, parent, false), mItemOnClickListener);
			break;
		case 60:
			holder = new SSSPViewHolder(mInflater.inflate(R.layout.view_order_sssp_item, parent, false), mItemOnClickListener);
			break;
		case 64:
			holder = new ZBCGViewHolder(mInflater.inflate(R.layout.view_order_zbcg_item, parent, false), mItemOnClickListener);
			break;
			
		default:
			holder = new MyBaseViewHolder(mInflater.inflate(R.layout.view_order_base_item, parent, false), mItemOnClickListener);
			break;
		}
		return holder;
	}

	/**
	 * Reads the view type again for this position and hands the holder to the bind method for that
	 * type. It casts the holder to the class onCreateViewHolder built for the same number, while
	 * unlisted types go to bindBaseViewHolder.
	 */
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		int viewType = getItemViewType(position);
		switch (viewType) {
		case 1:
		case 2:
		case 3:
		case 21:
		case 22:
		case 23:
		case 666:
			bindBXViewHolder((BXViewHolder) holder, position);
			break;
		case 4:
			bindLyViewHolder((LYViewHolder)holder,position);
			break;
		case 5:
			bindCgViewHolder((CGViewHolder)holder,position);
			break;
		case 6:
			break;
		case 7:
			bindCfmrccViewHolder((CFMRCCViewHolder)holder,position);
			break;
		case 8:
			bindChuKuViewHolder((ChuKuViewHolder)holder,position);
			break;
		case 9:
			bindRuKuViewHolder((RuKuViewHolder)holder,position);
			break;
		case 10:
			bindSHViewHolder((SHViewHolder)holder,position);
			break;
		case 13:
			bindZZRKViewHolder((ZZRKViewHolder)holder,position);
			break;
			
		case 17:
			bindGYSJSViewHolder((GYSJSViewHolder)holder,position);
			break;
		case 24:
			bindZJCKViewHolder((ZJCKViewHolder)holder,position);
			break;
		case 30:
			bindMDDZViewHolder((MDDZViewHolder)holder,position);
			break;
		case 44:
			bindCKDBViewHolder((CKDBViewHolder)holder,position);
			break;
		case 49:
			bindZBZPViewHolder((ZBZPViewHolder)holder,position);
			break;
		case 50:
			bindZBZSViewHolder((ZBZSViewHolder)holder,position);
			break;
		case 52:
			bindGYSPSRKViewHolder((GYSPSRKViewHolder)holder,position);
			break;
		case 53:
			bindGYSPSCGViewHolder((GYSPSCGViewHolder)holder,position);
			break;
		case 60:
			bindSSSPViewHolder((SSSPViewHolder)holder,position);
			break;
		case 64:
			bindZBCGViewHolder((ZBCGViewHolder)holder,position);
			break;
			
		default:
			bindBaseViewHolder((MyBaseViewHolder)holder,position);
			break;
		}
	}

	/**
	 * Fills the base header, then the shop and department names, each an empty string when its
	 * model is null. It always hides the amount row, so callers that need the amount call this
	 * first and then show the row again. For example, bindRuKuViewHolder re-shows it when
	 * fragmentType is not 1.
	 */
	private void bindLyViewHolder(LYViewHolder holder, int position) {
		OrderItem orderItem = getItem(position);
		bindBaseViewHolder(holder, position);

		Shop shopModel = orderItem.getShopModel();
		holder.tv_shop_name.setText(shopModel == null ? "" : shopModel.getName());

		Department departmentModel = orderItem.getDepartmentModel();
		holder.tv_department_name.setText(departmentModel == null ? "" : departmentModel.getName());
		holder.ll_total_amount.setVisibility(View.GONE);
	}

	/**
	 * Reuses the LY binding, then shows the batch button only for a shop whose parent id is the
	 * string "0" and whose status number is 6. Example: parentId "0" with status 6 shows it;
	 * parentId "0" with status 5, or a missing shop or status model, hides it. Each branch sets
	 * visibility because recycled holders keep the previous row's state.
	 */
	private void bindCgViewHolder(CGViewHolder holder, int position) {
		OrderItem orderItem = getItem(position);
		bindLyViewHolder(holder, position);

		Shop shopModel = orderItem.getShopModel();
		OrderStatus status = orderItem.getStatusModel();
		if (shopModel != null && status != null) {
			if (TextUtils.equals(shopModel.getParentId(), "0") //
					&& status.getStatus() == 6) {
				holder.tv_order_batch.setVisibility(View.VISIBLE);
			} else {
				holder.tv_order_batch.setVisibility(View.GONE);
			}
		} else {
			holder.tv_order_batch.setVisibility(View.GONE);
		}
		holder.ll_total_amount.setVisibility(View.GONE);
	}

	/**
	 * CFMRCC rows have the CG fields but a different rule: the batch button shows only when
	 * fragmentType is 1 and the item's isAccount value is anything other than 1.
	 */
	private void bindCfmrccViewHolder(CFMRCCViewHolder holder, int position) {
		OrderItem orderItem = getItem(position);
		bindLyViewHolder(holder, position);
		if (fragmentType == 1 && orderItem.getIsAccount() != 1) {
			holder.tv_order_batch.setVisibility(View.VISIBLE);
		} else {
			holder.tv_order_batch.setVisibility(View.GONE);
		}
	}

	/**
	 * ChuKu rows need nothing beyond the LY binding.
	 */
	private void bindChuKuViewHolder(ChuKuViewHolder holder, int position) {
		bindLyViewHolder(holder, position);
	}
	
	/**
	 * CKDB rows reuse one label and value pair for two meanings. With fragmentType 1, the label
	 * gets the department caption and the value comes from the department model; otherwise the
	 * label gets the warehouse caption and the value comes from the into-place model. The label is
	 * rewritten on every bind, so a recycled row never shows the other mode's caption.
	 */
	private void bindCKDBViewHolder(CKDBViewHolder holder, int position) {
		OrderItem orderItem = getItem(position);
		bindBaseViewHolder(holder, position);

		Shop shopModel = orderItem.getShopModel();
		holder.tv_shop_name.setText(shopModel == null ? "" : shopModel.getName());
		String name = "";
		if(fragmentType == 1) {
			holder.tv_department_name_label.setText("申请部门:");
			Department departmentModel = orderItem.getDepartmentModel();
			name = departmentModel == null ? "" : departmentModel.getName();
		}else {
			holder.tv_department_name_label.setText("调入仓库:");
			BasePosition intoPlaceModel = orderItem.getIntoPlaceModel();
			name = intoPlaceModel == null ? "" : intoPlaceModel.getName();
		}
		
		holder.tv_department_name.setText(name);
	}
	
	/**
	 * ZJCK rows show exactly what the LY binding sets.
	 */
	private void bindZJCKViewHolder(ZJCKViewHolder holder, int position) {
		bindLyViewHolder(holder, position);
	}

	/**
	 * Adds the supplier name to the LY fields. Because bindLyViewHolder hides the amount row, the
	 * else branch must make it visible again before writing the spannable amount.
	 */
	private void bindRuKuViewHolder(RuKuViewHolder holder, int position) {
		OrderItem orderItem = getItem(position);
		bindLyViewHolder(holder, position);
		Supplier supplierModel = orderItem.getSupplierModel();
		holder.tv_suppliers_name.setText(supplierModel == null ? "" : supplierModel.getName());
		
		if(isWaitApprove()) {
			holder.ll_total_amount.setVisibility(View.GONE);
		}else {
			holder.ll_total_amount.setVisibility(View.VISIBLE);
			holder.tv_total_money.setText(orderItem.spannableAmount());
		}
		
	}

	/**
	 * Unlike the other amount rows, SSSP rows show the amount whatever fragmentType is, overriding
	 * the hide done in bindLyViewHolder.
	 */
	private void bindSSSPViewHolder(SSSPViewHolder holder, int position) {
		OrderItem orderItem = getItem(position);
		bindLyViewHolder(holder, position);
		holder.ll_total_amount.setVisibility(View.VISIBLE);
		holder.tv_total_money.setText(orderItem.spannableAmount());
	}
	
	/**
	 * Takes the shop name from the branch shop model rather than the plain shop model, and shows
	 * the batch button only when fragmentType is 1.
	 */
	private void bindGYSPSCGViewHolder(GYSPSCGViewHolder holder, int position) {
		OrderItem orderItem = getItem(position);
		bindBaseViewHolder(holder, position);

		Shop shopModel = orderItem.getBranchShopModel();
		holder.tv_shop_name.setText(shopModel == null ? "" : shopModel.getName());
		if(isWaitApprove()) {
			holder.tv_order_batch.setVisibility(View.VISIBLE);
		}else {
			holder.tv_order_batch.setVisibility(View.GONE);
		}
	}

	/**
	 * Same branch shop and batch button rule as bindGYSPSCGViewHolder, plus the department name.
	 */
	private void bindZBCGViewHolder(ZBCGViewHolder holder, int position) {
		OrderItem orderItem = getItem(position);
		bindBaseViewHolder(holder, position);

		Shop shopModel = orderItem.getBranchShopModel();
		holder.tv_shop_name.setText(shopModel == null ? "" : shopModel.getName());
		Department departmentModel = orderItem.getDepartmentModel();
		holder.tv_department_name.setText(departmentModel == null ? "" : departmentModel.getName());
		if(isWaitApprove()) {
			holder.tv_order_batch.setVisibility(View.VISIBLE);
		}else {
			holder.tv_order_batch.setVisibility(View.GONE);
		}
	}

	/**
	 * Keeps the LY fields and shows the amount row only when fragmentType is not 1, re-showing
	 * what bindLyViewHolder hid.
	 */
	private void bindGYSPSRKViewHolder(GYSPSRKViewHolder holder, int position) {
		OrderItem orderItem = getItem(position);
		bindLyViewHolder(holder, position);
		if(isWaitApprove()) {
			holder.ll_total_amount.setVisibility(View.GONE);
		}else {
			holder.ll_total_amount.setVisibility(View.VISIBLE);
			holder.tv_total_money.setText(orderItem.spannableAmount());
		}
		
	}

	/**
	 * Binds the base header directly rather than through bindLyViewHolder, so it sets shop and
	 * department itself and sets the amount row's visibility in both branches.
	 */
	private void bindZBZSViewHolder(ZBZSViewHolder holder, int position) {
		OrderItem orderItem = getItem(position);
		bindBaseViewHolder(holder, position);

		Shop shopModel = orderItem.getShopModel();
		holder.tv_shop_name.setText(shopModel == null ? "" : shopModel.getName());
		Department departmentModel = orderItem.getDepartmentModel();
		holder.tv_department_name.setText(departmentModel == null ? "" : departmentModel.getName());
		
		if(isWaitApprove()) {
			holder.ll_total_amount.setVisibility(View.GONE);
		}else {
			holder.ll_total_amount.setVisibility(View.VISIBLE);
			holder.tv_total_money.setText(orderItem.spannableAmount());
		}
	}

	/**
	 * Shop name plus the amount row, which is hidden when fragmentType is 1 and otherwise shown
	 * with the item's spannable amount.
	 */
	private void bindZBZPViewHolder(ZBZPViewHolder holder, int position) {
		OrderItem orderItem = getItem(position);
		bindBaseViewHolder(holder, position);

		Shop shopModel = orderItem.getShopModel();
		holder.tv_shop_name.setText(shopModel == null ? "" : shopModel.getName());
		
		if(isWaitApprove()) {
			holder.ll_total_amount.setVisibility(View.GONE);
		}else {
			holder.ll_total_amount.setVisibility(View.VISIBLE);
			holder.tv_total_money.setText(orderItem.spannableAmount());
		}
	}
	
	/**
	 * Shows two shops, the item's shop and its transfer shop, each blank when its model is null.
	 * The amount follows the same fragmentType rule as the other non-LY amount rows.
	 */
	private void bindMDDZViewHolder(MDDZViewHolder holder, int position) {
		OrderItem orderItem = getItem(position);
		bindBaseViewHolder(holder, position);

		Shop shopModel = orderItem.getShopModel();
		holder.tv_shop_name.setText(shopModel == null ? "" : shopModel.getName());
		Shop transferShopModel = orderItem.getTransferShopModel();
		holder.tv_shop_out_name.setText(transferShopModel == null ? "" : transferShopModel.getName());
		
		if(isWaitApprove()) {
			holder.ll_total_amount.setVisibility(View.GONE);
		}else {
			holder.ll_total_amount.setVisibility(View.VISIBLE);
			holder.tv_total_money.setText(orderItem.spannableAmount());
		}
	}
	
	/**
	 * Shop and supplier names, with the amount row hidden when fragmentType is 1.
	 */
	private void bindZZRKViewHolder(ZZRKViewHolder holder, int position) {
		OrderItem orderItem = getItem(position);
		bindBaseViewHolder(holder, position);

		Shop shopModel = orderItem.getShopModel();
		holder.tv_shop_name.setText(shopModel == null ? "" : shopModel.getName());
		Supplier supplierModel = orderItem.getSupplierModel();
		holder.tv_suppliers_name.setText(supplierModel == null ? "" : supplierModel.getName());
		
		if(isWaitApprove()) {
			holder.ll_total_amount.setVisibility(View.GONE);
		}else {
			holder.ll_total_amount.setVisibility(View.VISIBLE);
			holder.tv_total_money.setText(orderItem.spannableAmount());
		}
	}

	/**
	 * Used for all seven BX type numbers; the amount is written on every bind regardless of
	 * fragmentType.
	 */
	private void bindBXViewHolder(BXViewHolder holder, int position) {
		OrderItem orderItem = getItem(position);
		bindBaseViewHolder(holder, position);

		Shop shopModel = orderItem.getShopModel();
		holder.tv_shop_name.setText(shopModel == null ? "" : shopModel.getName());

		holder.tv_total_money.setText(orderItem.spannableAmount());
	}
	
	/**
	 * Same fields as the BX binding: the shop name and an amount that is always written.
	 */
	private void bindGYSJSViewHolder(GYSJSViewHolder holder, int position) {
		OrderItem orderItem = getItem(position);
		bindBaseViewHolder(holder, position);

		Shop shopModel = orderItem.getShopModel();
		holder.tv_shop_name.setText(shopModel == null ? "" : shopModel.getName());

		holder.tv_total_money.setText(orderItem.spannableAmount());
	}
	
	/**
	 * Shop and department names only, each blank when its model is null.
	 */
	private void bindSHViewHolder(SHViewHolder holder, int position) {
		OrderItem orderItem = getItem(position);
		bindBaseViewHolder(holder, position);

		Shop shopModel = orderItem.getShopModel();
		holder.tv_shop_name.setText(shopModel == null ? "" : shopModel.getName());
		Department departmentModel = orderItem.getDepartmentModel();
		holder.tv_department_name.setText(departmentModel == null ? "" : departmentModel.getName());
	}

	/**
	 * Common header for every row type, called first by each specific bind method, either directly
	 * or through bindLyViewHolder. The type name and icon are set only when a type model exists.
	 */
	private void bindBaseViewHolder(MyBaseViewHolder holder, int position) {
		OrderItem orderItem = getItem(position);
		OrderType orderTypeModel = orderItem.getTypeModel();
		if (orderTypeModel != null) {
			String orderName = orderTypeModel.getTypeName();
			holder.tv_order_name.setText(orderName);
			// The icon is looked up with the same type number that getItemViewType returns.
			int imageRes = ApproveTypeResourceUtils.getApproveTypeImageById(orderTypeModel.getType());
			holder.iv_icon.setImageResource(imageRes);
		}

		// Concatenating with an empty string turns the created-at value into text for setText.
		holder.tv_order_create_time.setText("" + orderItem.getCreatedAt());
		holder.tv_order_sn.setText(orderItem.getExpenseSn());

		OrderStatus statusModel = orderItem.getStatusModel();

		holder.tv_order_status.setText((statusModel == null ? "" : statusModel.getStatusName()));
		// findViewById returns null when a layout has no divider, so this check lets layouts leave
		// it out.
		if (holder.order_divider != null) {
			// The last row hides its divider; with 4 items, only position 3 hides it. Both
			// branches set visibility because a recycled holder may come from a former last row.
			if (position == getItemCount() - 1) {
				holder.order_divider.setVisibility(View.GONE);
			} else {
				holder.order_divider.setVisibility(View.VISIBLE);
			}

		}
	}

	/**
	 * The view type is the order's numeric type from its type model, or 0 when the item has no
	 * type model. onCreateViewHolder and onBindViewHolder key their switches on this same number.
	 */
	@Override
	public int getItemViewType(int position) {
		OrderItem item = mDatas.get(position);
		OrderType typeModel = item.getTypeModel();
		return typeModel == null ? 0 : typeModel.getType();
	}



	@Override
	public int getItemCount() {
		// Guards against a null list by reporting 0 rows.
		return mDatas == null ? 0 : mDatas.size();
	}

	/**
	 * Returns null when CommonUtils.isEmpty reports the list empty; otherwise List.get, which
	 * throws for an index outside 0 to size minus 1.
	 */
	public OrderItem getItem(int pos) {
		return CommonUtils.isEmpty(mDatas) ? null : mDatas.get(pos);
	}

	/**
	 * Appends a page of items starting at the current size. For 5 existing items and 3 new ones,
	 * they land at positions 5 to 7 and notifyItemRangeInserted(5, 3) animates only those rows. A
	 * null page changes nothing and sends no notification.
	 */
	public void addMoreDatas(List<OrderItem> datas) {
		if (mDatas == null) {
			mDatas = new ArrayList<>();
		}
		if (datas != null) {
			int start = mDatas.size();
			mDatas.addAll(start, datas);
			notifyItemRangeInserted(start, datas.size());
		}
	}

	/**
	 * Replaces the contents by adopting the given list itself, so later changes made through this
	 * adapter also show in the caller's list. A null argument instead empties the current list. A
	 * full notifyDataSetChanged follows in both cases.
	 */
	public void setDatas(List<OrderItem> monBillItems) {
		if (monBillItems != null) {
			mDatas = monBillItems;
		} else {
			if (mDatas != null) {
				mDatas.clear();
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * 删除订单
	 */
	public void removeOrders(List<String> orderSns) {
		// Matches items by serial number first, then removes them with a single full refresh; when
		// nothing matches, the list and the view are left alone.
		List<OrderItem> removeItems = findOrdersBySns(orderSns);
		if (!CommonUtils.isEmpty(removeItems)) {
			// removeAll drops every element equal to a matched item, using OrderItem's equals.
			mDatas.removeAll(removeItems);
			notifyDataSetChanged();
		}
	}

	/**
	 * 根据编号查找订单
	 */
	private List<OrderItem> findOrdersBySns(List<String> orderSns) {
		// The result stays null, not empty, when either list is empty, and serial numbers with no
		// match are skipped. For serials A and B where only A is present, the result holds one
		// item.
		List<OrderItem> result = null;
		if (!CommonUtils.isEmpty(orderSns) && !CommonUtils.isEmpty(mDatas)) {
			result = new ArrayList<>();
			for (String sn : orderSns) {
				OrderItem order = findOrderBySn(sn);
				if (order != null) {
					result.add(order);
				}
			}
		}
		return result;
	}

	/**
	 * 根据编号查找订单
	 */
	private OrderItem findOrderBySn(String sn) {
		// Linear scan returning the first item whose serial matches by StringUtils.isSameString,
		// so a duplicate serial resolves to its earliest position. An empty serial or an empty
		// list gives null without scanning.
		if (!TextUtils.isEmpty(sn) && !CommonUtils.isEmpty(mDatas)) {
			for (OrderItem orderItem : mDatas) {
				if (StringUtils.isSameString(sn, orderItem.getExpenseSn())) {
					return orderItem;
				}
			}
		}
		return null;
	}

	/**
	 * Empties the list in place, keeping the same instance, which is also the caller's list if one
	 * was passed to setDatas.
	 */
	public void clear() {
		if (mDatas != null) {
			mDatas.clear();
		}
		notifyDataSetChanged();
	}

	/**
	 * Inserts at index i and animates just that row; i must lie from 0 to the current size, or
	 * List.add throws IndexOutOfBoundsException. Rows after i shift down by one.
	 */
	public void addItem(int i, OrderItem orderItem) {
		if (mDatas == null) {
			mDatas = new ArrayList<>();
		}
		mDatas.add(i, orderItem);
		notifyItemInserted(i);

	}

	/**
	 * True only when fragmentType is 1; the amount and batch rules in several bind methods branch
	 * on this.
	 */
	private boolean isWaitApprove(){
		return fragmentType == 1;
	}

	/**
	 * Holds the header views every layout has; subclasses look up their extra views from the same
	 * item view.
	 */
	public static class MyBaseViewHolder extends RecyclerView.ViewHolder {
		public ViewGroup mContainer;
		public TextView tv_order_name;
		public TextView tv_order_create_time;
		public TextView tv_order_sn;
		public TextView tv_order_status;
		public ImageView iv_icon;
		public View order_divider;

		public MyBaseViewHolder(View itemView, View.OnClickListener itemClickListener) {
			super(itemView);
			mContainer = (ViewGroup) itemView.findViewById(R.id.container);
			tv_order_name = (TextView) itemView.findViewById(R.id.tv_order_name);
			tv_order_create_time = (TextView) itemView.findViewById(R.id.tv_order_create_time);
			tv_order_sn = (TextView) itemView.findViewById(R.id.tv_order_sn);
			tv_order_status = (TextView) itemView.findViewById(R.id.tv_order_status);
			iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
			order_divider = itemView.findViewById(R.id.order_divider);
			// Attaches the shared listener to the container so row taps reach onItemViewClick;
			// each layout must contain R.id.container for this call to succeed.
			mContainer.setOnClickListener(itemClickListener);
		}
	}

	/**
	 * Adds shop, department and amount views; base class for the holders that bindLyViewHolder can
	 * fill.
	 */
	public static class LYViewHolder extends MyBaseViewHolder {
		public TextView tv_shop_name;
		public TextView tv_department_name;
		public TextView tv_total_money;
		public LinearLayout ll_total_amount;
		public LYViewHolder(View itemView, View.OnClickListener itemClickListener) {
			super(itemView, itemClickListener);
			tv_shop_name = (TextView) itemView.findViewById(R.id.tv_shop_name);
			tv_department_name = (TextView) itemView.findViewById(R.id.tv_department_name);
			tv_total_money = (TextView) itemView.findViewById(R.id.tv_total_money);
			ll_total_amount = (LinearLayout) itemView.findViewById(R.id.ll_total_amount);
		}
	}

	/**
	 * Adds the batch button and wires it to the shared listener, which routes its taps to
	 * onItemChildViewClick.
	 */
	public static class CGViewHolder extends LYViewHolder {
		public TextView tv_order_batch;

		public CGViewHolder(View itemView, View.OnClickListener itemClickListener) {
			super(itemView, itemClickListener);
			tv_order_batch = (TextView) itemView.findViewById(R.id.tv_order_batch);
			tv_order_batch.setOnClickListener(itemClickListener);
		}
	}

	/**
	 * Same views as CGViewHolder, but a separate class so onBindViewHolder can cast type 7 to it
	 * and apply the CFMRCC rule.
	 */
	public static class CFMRCCViewHolder  extends CGViewHolder{

		public CFMRCCViewHolder(View itemView, View.OnClickListener itemClickListener) {
			super(itemView, itemClickListener);
		}
	}

	/**
	 * Adds no views; a distinct class so type 8 gets its own cast target and layout.
	 */
	public static class ChuKuViewHolder  extends LYViewHolder{

		public ChuKuViewHolder(View itemView, View.OnClickListener itemClickListener) {
			super(itemView, itemClickListener);
		}
	}

	/**
	 * Adds no views; a distinct class for type 24.
	 */
	public static class ZJCKViewHolder extends LYViewHolder{

		public ZJCKViewHolder(View itemView, View.OnClickListener itemClickListener) {
			super(itemView, itemClickListener);
		}
	}
	
	/**
	 * Adds the supplier name view to the LY set.
	 */
	public static class RuKuViewHolder  extends LYViewHolder{

		public TextView tv_suppliers_name;

		public RuKuViewHolder(View itemView, View.OnClickListener itemClickListener) {
			super(itemView, itemClickListener);
			tv_suppliers_name = (TextView) itemView.findViewById(R.id.tv_suppliers_name);
		}
	}
	
	/**
	 * Adds no views; a distinct class for type 60.
	 */
	public static class SSSPViewHolder extends LYViewHolder{

		public SSSPViewHolder(View itemView, View.OnClickListener itemClickListener) {
			super(itemView, itemClickListener);
		}
	}
	
	
	/**
	 * Adds no views; a distinct class for type 52.
	 */
	public static class GYSPSRKViewHolder extends LYViewHolder{

		public GYSPSRKViewHolder(View itemView, View.OnClickListener itemClickListener) {
			super(itemView, itemClickListener);
		}
	}
	
	/**
	 * Extends the base holder directly, so it has no amount views; its batch button is wired the
	 * same way as CGViewHolder's.
	 */
	public static class ZBCGViewHolder extends MyBaseViewHolder{

		public TextView tv_shop_name;
		public TextView tv_department_name;
		public TextView tv_order_batch;

		public ZBCGViewHolder(View itemView, View.OnClickListener itemClickListener) {
			super(itemView, itemClickListener);
			tv_shop_name = (TextView) itemView.findViewById(R.id.tv_shop_name);
			tv_department_name = (TextView) itemView.findViewById(R.id.tv_department_name);
			tv_order_batch = (TextView) itemView.findViewById(R.id.tv_order_batch);
			tv_order_batch.setOnClickListener(itemClickListener);
		}
	}
	
	/**
	 * Base holder plus shop, amount text and batch button, with the button on the shared listener.
	 */
	public static class GYSPSCGViewHolder extends MyBaseViewHolder{

		public TextView tv_shop_name;
		public TextView tv_total_money;
		public TextView tv_order_batch;

		public GYSPSCGViewHolder(View itemView, View.OnClickListener itemClickListener) {
			super(itemView, itemClickListener);
			tv_shop_name = (TextView) itemView.findViewById(R.id.tv_shop_name);
			tv_total_money = (TextView) itemView.findViewById(R.id.tv_total_money);
			tv_order_batch = (TextView) itemView.findViewById(R.id.tv_order_batch);
			tv_order_batch.setOnClickListener(itemClickListener);
		}
	}
	
	
	
	
	
	/**
	 * Base holder plus the shop, department and amount views that bindZBZSViewHolder fills.
	 */
	public static class ZBZSViewHolder extends MyBaseViewHolder{
		public TextView tv_shop_name;
		public TextView tv_department_name;
		public TextView tv_total_money;
		public LinearLayout ll_total_amount;
		
		public ZBZSViewHolder(View itemView, View.OnClickListener itemClickListener) {
			super(itemView, itemClickListener);
			tv_shop_name = (TextView) itemView.findViewById(R.id.tv_shop_name);
			tv_department_name = (TextView) itemView.findViewById(R.id.tv_department_name);
			tv_total_money = (TextView) itemView.findViewById(R.id.tv_total_money);
			ll_total_amount = (LinearLayout) itemView.findViewById(R.id.ll_total_amount);
		}
	}
	
	/**
	 * Shop and amount views, with no department.
	 */
	public static class ZBZPViewHolder extends MyBaseViewHolder{
		public TextView tv_shop_name;
		public TextView tv_total_money;
		public LinearLayout ll_total_amount;
		
		public ZBZPViewHolder(View itemView, View.OnClickListener itemClickListener) {
			super(itemView, itemClickListener);
			tv_shop_name = (TextView) itemView.findViewById(R.id.tv_shop_name);
			tv_total_money = (TextView) itemView.findViewById(R.id.tv_total_money);
			ll_total_amount = (LinearLayout) itemView.findViewById(R.id.ll_total_amount);
		}
	}
	
	/**
	 * Shop, supplier and amount views.
	 */
	public static class ZZRKViewHolder extends MyBaseViewHolder{
		public TextView tv_shop_name;
		public TextView tv_suppliers_name;
		public TextView tv_total_money;
		public LinearLayout ll_total_amount;
		
		public ZZRKViewHolder(View itemView, View.OnClickListener itemClickListener) {
			super(itemView, itemClickListener);
			tv_shop_name = (TextView) itemView.findViewById(R.id.tv_shop_name);
			tv_suppliers_name = (TextView) itemView.findViewById(R.id.tv_suppliers_name);
			tv_total_money = (TextView) itemView.findViewById(R.id.tv_total_money);
			ll_total_amount = (LinearLayout) itemView.findViewById(R.id.ll_total_amount);
		}
	}
	
	/**
	 * Two shop views, the item's shop and the transfer shop, plus the amount views.
	 */
	public static class MDDZViewHolder extends MyBaseViewHolder{
		public TextView tv_shop_name;
		public TextView tv_shop_out_name;
		public TextView tv_total_money;
		public LinearLayout ll_total_amount;
		
		public MDDZViewHolder(View itemView, View.OnClickListener itemClickListener) {
			super(itemView, itemClickListener);
			tv_shop_name = (TextView) itemView.findViewById(R.id.tv_shop_name);
			tv_shop_out_name = (TextView) itemView.findViewById(R.id.tv_shop_out_name);
			tv_total_money = (TextView) itemView.findViewById(R.id.tv_total_money);
			ll_total_amount = (LinearLayout) itemView.findViewById(R.id.ll_total_amount);
		}
	}
	
	/**
	 * Holds a separate label view so bindCKDBViewHolder can change the caption next to the
	 * department value.
	 */
	public static class CKDBViewHolder extends MyBaseViewHolder{
		public TextView tv_shop_name;
		public TextView tv_department_name_label;
		public TextView tv_department_name;
		
		public CKDBViewHolder(View itemView, View.OnClickListener itemClickListener) {
			super(itemView, itemClickListener);
			tv_shop_name = (TextView) itemView.findViewById(R.id.tv_shop_name);
			tv_department_name_label = (TextView) itemView.findViewById(R.id.tv_department_name_label);
			tv_department_name = (TextView) itemView.findViewById(R.id.tv_department_name);
		}
	}
	
	/**
	 * Shop and department views only.
	 */
	public static class SHViewHolder extends MyBaseViewHolder{
		public TextView tv_shop_name;
		public TextView tv_department_name;
		
		public SHViewHolder(View itemView, View.OnClickListener itemClickListener) {
			super(itemView, itemClickListener);
			tv_shop_name = (TextView) itemView.findViewById(R.id.tv_shop_name);
			tv_department_name = (TextView) itemView.findViewById(R.id.tv_department_name);
		}
	}
	
	/**
	 * Shop and amount text, with no amount row container to hide.
	 */
	public static class GYSJSViewHolder extends MyBaseViewHolder{
		public TextView tv_shop_name;
		public TextView tv_total_money;
		public GYSJSViewHolder(View itemView, View.OnClickListener itemClickListener) {
			super(itemView, itemClickListener);
			tv_shop_name = (TextView) itemView.findViewById(R.id.tv_shop_name);
			tv_total_money = (TextView) itemView.findViewById(R.id.tv_total_money);
		}
	}
	
	/**
	 * Shared by all seven BX type numbers.
	 */
	public static class BXViewHolder extends MyBaseViewHolder {
		public TextView tv_shop_name;
		public TextView tv_total_money;

		public BXViewHolder(View itemView, View.OnClickListener itemClickListener) {
			super(itemView, itemClickListener);
			tv_shop_name = (TextView) itemView.findViewById(R.id.tv_shop_name);
			tv_total_money = (TextView) itemView.findViewById(R.id.tv_total_money);
		}
	}

	/**
	 * Host callbacks that receive the adapter position: onItemViewClick for a row body tap and
	 * onItemChildViewClick for a batch button tap.
	 */
	public interface OnItemClickListener {
		void onItemViewClick(View view, int position);

		void onItemChildViewClick(View view, int position);
	}
}
