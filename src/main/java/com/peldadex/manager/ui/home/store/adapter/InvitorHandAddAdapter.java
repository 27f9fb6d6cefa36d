/*
 * A ListView adapter for a hand-filled form of invitees, where each row has a numbered title,
 * editable name and mobile fields and a delete icon. Text edits flow back into the shared Invitor
 * list through one TextWatcher per field, keyed by row position. Deletes are only reported to an
 * OnOperaInvitorListener. Which field holds focus is stored on the Invitor objects themselves (0
 * none, 1 name, 2 mobile): touches and addInvitor change it, and setFocus reapplies it on every
 * getView so it survives a redraw of the list.
 */
package com.peldadex.manager.ui.home.store.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.Invitor;

import java.util.ArrayList;
import java.util.List;

public class InvitorHandAddAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mLayoutInflater;
	private List<Invitor> mDatas;
	private OnOperaInvitorListener mOnOperaInvitorListener;

	public InvitorHandAddAdapter(Context context, List<Invitor> data) {
		super();

		mContext = context;
		mLayoutInflater = LayoutInflater.from(context);
		// The list is kept by reference, so the rows' text watchers write straight into the
		// caller's Invitor objects.
		mDatas = data;
	}

	public void setOnOperaInvitorListener(OnOperaInvitorListener onOperaInvitorListener)
	{
		mOnOperaInvitorListener = onOperaInvitorListener;
	}

	/**
	 * A null argument empties the list held so far in place instead of dropping it, so a later
	 * addInvitor reuses that same list.
	 */
	public void setDatas(List<Invitor> datas) {
		if (datas != null) {
			mDatas = datas;
		} else if (mDatas != null) {
			mDatas.clear();
		}

		notifyDataSetChanged();
	}

	public void addInvitor(Invitor invitor) {
		if (mDatas == null) {
			mDatas = new ArrayList<>();
		}
		mDatas.add(invitor);
		// The new row becomes the only one marked for name focus (1), so the next getView puts the
		// cursor in its name field.
		updateFocus(mDatas.size() - 1, 1);

		notifyDataSetChanged();
	}

	public void removeInvitor(Invitor invitor)
	{
		if (mDatas != null)
		{
			// List.remove matches by equals, and the rows after it move up and are renumbered on
			// the next redraw.
			mDatas.remove(invitor);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatas == null ? null : mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new item view is always inflated; convertView is not reused
		View view = null;
		if (view == null) {
			holder = new ViewHolder();

			view = mLayoutInflater.inflate(
					R.layout.view_item_invitor_handadd_adapter, null);

			holder.title = (TextView) view.findViewById(R.id.tv_title);
			holder.name = (EditText) view.findViewById(R.id.et_invitor_name);
			holder.mobile = (EditText) view.findViewById(R.id.et_invitor_mobile);
			holder.delete = (ImageView) view.findViewById(R.id.iv_invitor_delete);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		final int pos = position;
		final ViewHolder holder1 = holder;
		final Invitor invitor = mDatas.get(position);

		// Titles count from one, so position 0 gets the suffix 1.
		holder.title.setText("被邀请人" + (pos + 1));
		if(!TextUtils.isEmpty(invitor.getName()))
		{
			holder.name.setText(invitor.getName());
		}
		else
		{
			holder.name.setText("");
		}

		if(!TextUtils.isEmpty(invitor.getMobile()))
		{
			holder.mobile.setText(invitor.getMobile());
		}
		else
		{
			holder.mobile.setText("");
		}

		// Applies the focus state stored on the model, so the freshly inflated fields match what
		// was recorded before the redraw.
		setFocus(holder, invitor.getFocusFiled());

		holder.name.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Acts only on finger-up, and returning false lets the EditText still handle the
				// touch itself.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// Read before updateFocus overwrites it, so the check below knows whether name
					// was already the recorded focus.
					boolean isFocus = invitor.isFocus(1);

					updateFocus(pos, 1);

					if(!isFocus && !holder1.name.isFocused()) {
						holder1.mobile.clearFocus();

						holder1.name.requestFocus();
						holder1.name.onWindowFocusChanged(true);
					}
				}

				return false;
			}
		});

		holder.mobile.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					boolean isFocus = invitor.isFocus(2);
					updateFocus(pos, 2);

					if(!isFocus && !holder1.mobile.isFocused())
					{
						holder1.name.clearFocus();

						holder1.mobile.requestFocus();
						holder1.mobile.onWindowFocusChanged(true);
					}
				}

				return false;
			}
		});

		holder.delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mOnOperaInvitorListener != null)
				{
					mOnOperaInvitorListener.onDeleteInvitor(invitor);
				}
			}
		});

		// Each watcher captures the row position and writes into mDatas at that index. After a
		// delete, notifyDataSetChanged rebuilds the rows with watchers for the new positions.
		holder1.name.addTextChangedListener(new InvitorTextWatcher(pos, holder1.name));
		holder1.mobile.addTextChangedListener(new InvitorTextWatcher(pos, holder1.mobile));

		return view;
	}

	/**
	 * Case 0 clears focus from both fields, while 1 and 2 focus name or mobile and clear the other
	 * one. Any other value changes nothing.
	 */
	public void setFocus(ViewHolder viewHolder, int focusFiled)
	{
		switch (focusFiled)
		{
			case 0:{
				if(viewHolder.name.isFocused())
				{
					viewHolder.name.clearFocus();
				}

				if(viewHolder.mobile.isFocused())
				{
					viewHolder.mobile.clearFocus();
				}
			}
			break;
			case 1:{
				viewHolder.mobile.clearFocus();

				if (!viewHolder.name.isFocused()){
					viewHolder.name.requestFocus();
				}
			}

			break;
			case 2:{
				viewHolder.name.clearFocus();

				if(!viewHolder.mobile.isFocused())
				{
					viewHolder.mobile.requestFocus();
				}
			}
			break;
		}
	}

	public void updateFocus(int pos, int filed)
	{
		// Every row is reset to 0 before one is marked, so at most one Invitor holds focus. pos
		// must be a valid index.
		for (Invitor invitor : mDatas) {
			invitor.setFocusFiled(0);
		}

		mDatas.get(pos).setFocusFiled(filed);
	}

	public class InvitorTextWatcher implements TextWatcher{
		public int pos;
		public View view;
		public InvitorTextWatcher(int pos, View view)
		{
			this.pos = pos;
			this.view = view;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			Invitor invitor = mDatas.get(pos);

			// The target field is told apart by the view's id, so one watcher class serves both
			// EditTexts.
			if(view.getId() == R.id.et_invitor_name){
				invitor.setName(s.toString());
			}else if(view.getId() == R.id.et_invitor_mobile){
				invitor.setMobile(s.toString());
			}
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	}

	public final class ViewHolder {
		TextView title;
		EditText name;
		EditText mobile;
		ImageView delete;
	}

	/**
	 * The owner handles delete taps here; the adapter itself does not remove the row.
	 */
	public interface OnOperaInvitorListener{
		void onDeleteInvitor(Invitor invitor);
	}
}
