/*
 * Compound layout holding one list of income situations. init inflates the layout and attaches a
 * SituationAdapter once, and setData replaces the adapter's rows with a new list, each drawn as a
 * name and a content text.
 */
package com.peldadex.manager.ui.home.income.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.launched.IncomeSituation;
import com.peldadex.manager.ui.comm.adapter.CpxAdapterViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;

import java.util.List;

public class IncomeSituationView extends LinearLayout {

	private ListView lv_situation_list;

	private List<IncomeSituation> mSituations;

	private SituationAdapter mSituationAdapter;

	public IncomeSituationView(Context context) {
		this(context, null);
	}

	public IncomeSituationView(Context context,
			AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public IncomeSituationView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context){
		inflate(context, R.layout.layout_income_situation, this);

		lv_situation_list = (ListView) findViewById(R.id.lv_situation_list);

		mSituationAdapter = new SituationAdapter(context);

		lv_situation_list.setAdapter(mSituationAdapter);
	}

	/**
	 * A null list is ignored and the current rows stay; an empty list is passed on to the adapter.
	 * mSituations keeps the caller's list by reference.
	 */
	public void setData(List<IncomeSituation> situations){
		if(situations != null){
			mSituations =  situations;
			mSituationAdapter.setDatas(mSituations);
		}
	}

	public class SituationAdapter extends CpxAdapterViewAdapter<IncomeSituation>{

		public SituationAdapter(Context context) {
			this(context, R.layout.view_item_income_situation);
		}

		public SituationAdapter(Context context, int itemLayoutId) {
			super(context, itemLayoutId);
		}

		/**
		 * Writes the situation's name and content into the item layout's two text views.
		 */
		@Override
		protected void fillData(CpxViewHolderHelper viewHolderHelper, int position,
				IncomeSituation model) {
			viewHolderHelper.setText(R.id.tv_situation_name, model.getName());
			viewHolderHelper.setText(R.id.tv_situation_content, model.getContent());
		}

	}

}
