/*
 * Lists income-less entries, each with a delete icon. A row shows an editable name field when its
 * entry has no id or is flagged as changed, and plain text otherwise. Edits flow straight back
 * into the list: each holder owns one TextWatcher that writes typed text into the entry at the
 * position it was last bound to. Delete taps are only passed on, as positions, to the
 * EventListener, which leaves removal to whoever handles the event.
 */
package com.peldadex.manager.ui.mylaunch.launch.businessincome.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.launched.IncomeLess;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.ViewUtils;

import java.util.List;

public class IncomeLessAdapter extends RecyclerView.Adapter<IncomeLessAdapter.MyViewHolder> {

	/**
	 * Stays null until setDatas receives a list; getItemCount treats null as empty.
	 */
	private List<IncomeLess> mDatas;

	private EventListener eventListener;

	/**
	 * Keeps a non-null list by reference; null clears the existing list, if there is one, instead
	 * of replacing it.
	 */
	public void setDatas(List<IncomeLess> datas) {
		if (datas != null) {
			this.mDatas = datas;
		} else if (mDatas != null) {
			this.mDatas.clear();
		}
		notifyDataSetChanged();
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_income_less, null);
		return new MyViewHolder(v, new IncomeNameEditTextListener());
	}

	@Override
	public void onBindViewHolder(final MyViewHolder holder, int position) {
		// The watcher's position is updated before setText below because setText fires
		// onTextChanged, so that write lands on the entry being bound rather than on the one this
		// holder showed before.
		holder.nameEditTextListener.updatePosition(holder.getAdapterPosition());
		IncomeLess less = mDatas.get(position);
		DebugLog.d("onBindViewHolder", position + " change:" + less.isChange());
		String name = less.getName();
		// New entries (empty id) and entries marked changed are editable, and the cursor is placed
		// after the existing text.
		if (TextUtils.isEmpty(less.getId()) || less.isChange()) {
			ViewUtils.hideView(holder.tv_less_name);
			ViewUtils.showView(holder.et_income_less_name);
			holder.et_income_less_name.setText(name);
			if (!TextUtils.isEmpty(name)) {
				holder.et_income_less_name.setSelection(name.length());
			}
		} else {
			ViewUtils.showView(holder.tv_less_name);
			ViewUtils.hideView(holder.et_income_less_name);
			holder.tv_less_name.setText(name);
		}
		holder.iv_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (eventListener != null) {
					eventListener.onDeleteClick(holder.getAdapterPosition());
				}
			}
		});
	}

	public IncomeLess getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public int getItemCount() {
		return mDatas == null ? 0 : mDatas.size();
	}

	public boolean isEmpty() {
		return getItemCount() == 0;
	}

	public EventListener getEventListener() {
		return eventListener;
	}

	public void setEventListener(EventListener eventListener) {
		this.eventListener = eventListener;
	}

	private class IncomeNameEditTextListener implements TextWatcher {

		private int position;

		public void updatePosition(int position) {
			this.position = position;
		}

		@Override
		public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
			// NO_POSITION is what getAdapterPosition returns while the holder is not tied to a
			// row, so such text changes are written nowhere.
			if (position != RecyclerView.NO_POSITION) {
				IncomeLess incomeLess = mDatas.get(position);
				incomeLess.setName(charSequence.toString());
			}
		}

		@Override
		public void afterTextChanged(Editable editable) {

		}
	}

	/**
	 * The adapter creates one watcher per holder and attaches it once, so rebinding only moves
	 * that watcher's position.
	 */
	public static class MyViewHolder extends RecyclerView.ViewHolder {

		private IncomeNameEditTextListener nameEditTextListener;

		private EditText et_income_less_name;

		private TextView tv_less_name;

		private ImageView iv_delete;

		public MyViewHolder(View itemView, IncomeNameEditTextListener listener) {
			super(itemView);
			iv_delete = (ImageView) itemView.findViewById(R.id.iv_delete);
			et_income_less_name = (EditText) itemView.findViewById(R.id.et_income_less_name);
			tv_less_name = (TextView) itemView.findViewById(R.id.tv_less_name);
			this.nameEditTextListener = listener;
			et_income_less_name.addTextChangedListener(nameEditTextListener);
		}
	}

	public interface EventListener {

		void onDeleteClick(int position);
	}
}
