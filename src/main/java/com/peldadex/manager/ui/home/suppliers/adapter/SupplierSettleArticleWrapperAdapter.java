/*
 * Wraps SupplierSettleArticleAdapter so a RecyclerView shows an optional header row before its
 * items and an optional footer row after them. Header and footer positions are resolved first;
 * every other position is shifted by the header count and passed to the inner adapter for its view
 * type, holder creation and binding. Changes reported by the inner adapter are forwarded as full
 * refreshes.
 */
package com.peldadex.manager.ui.home.suppliers.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peldadex.manager.R;
import com.peldadex.manager.ui.comm.adapter.CpxRecyclerViewHolder;

/**
 * 给结算品项列表加上表头（列名）和表尾的包装适配器。表头、表尾由调用者按数据有无来加减，
 * 之后由调用者刷新
 */
public class SupplierSettleArticleWrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * Negative so they stay apart from the inner adapter's view types, which must not use -1 or
	 * -2.
	 */
	private static final int TYPE_HEADER = -1;
	private static final int TYPE_FOOTER = -2;

	private SupplierSettleArticleAdapter mAdapter;
	private boolean hasHeader = false;
	private boolean hasFooter = false;

	public SupplierSettleArticleWrapperAdapter(SupplierSettleArticleAdapter adapter) {
		this.mAdapter = adapter;
		// 品项数据变化时一起刷新，表头表尾的位置随之重算
		adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
			@Override
			public void onChanged() {
				// An inner change moves the footer and can shift every wrapped position, so the
				// whole wrapper redraws instead of mapping ranges.
				notifyDataSetChanged();
			}

			@Override
			public void onItemRangeChanged(int positionStart, int itemCount) {
				notifyDataSetChanged();
			}

			@Override
			public void onItemRangeInserted(int positionStart, int itemCount) {
				notifyDataSetChanged();
			}

			@Override
			public void onItemRangeRemoved(int positionStart, int itemCount) {
				notifyDataSetChanged();
			}
		});
	}

	/**
	 * Only sets the flag; the count and positions change at the next refresh.
	 */
	public void addHeaderItem() {
		hasHeader = true;
	}

	public void removeHeaderItem() {
		hasHeader = false;
	}

	public void addFooterItem() {
		hasFooter = true;
	}

	public void removeFooterItem() {
		hasFooter = false;
	}

	private int getHeaderCount() {
		return hasHeader ? 1 : 0;
	}

	@Override
	public int getItemCount() {
		// E.g. header and footer on with 3 items gives 5 rows: header at 0, items at 1 to 3,
		// footer at 4.
		return getHeaderCount() + mAdapter.getItemCount() + (hasFooter ? 1 : 0);
	}

	@Override
	public int getItemViewType(int position) {
		if (hasHeader && position == 0) {
			return TYPE_HEADER;
		}
		if (hasFooter && position == getItemCount() - 1) {
			return TYPE_FOOTER;
		}
		// Removes the header offset, so with a header position 1 asks the inner adapter about its
		// item 0.
		return mAdapter.getItemViewType(position - getHeaderCount());
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == TYPE_HEADER) {
			View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_layout_supplier_settle_article_list_header, parent, false);
			return new RecyclerView.ViewHolder(v) {
			};
		}
		if (viewType == TYPE_FOOTER) {
			View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_layout_supplier_settle_article_list_footer, parent, false);
			return new RecyclerView.ViewHolder(v) {
			};
		}
		return mAdapter.onCreateViewHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof CpxRecyclerViewHolder) {
			// Header and footer holders are plain ViewHolders and fail this test, so they are
			// never bound; inner holders get their position with the header offset removed.
			mAdapter.onBindViewHolder((CpxRecyclerViewHolder) holder, position - getHeaderCount());
		}
	}
}
