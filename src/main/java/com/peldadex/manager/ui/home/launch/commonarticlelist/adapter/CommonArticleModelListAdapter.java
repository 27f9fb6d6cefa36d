/*
 * Lists CommonArticleModel entries as swipeable rows showing each model name. fillValues adds one
 * swipe listener per view and tags the view with its current row. It reports a swipe open, a
 * delete tap or a surface tap by row index to the OnOperationListener. The list starts null and
 * counts as empty until setDatas supplies one.
 */
package com.peldadex.manager.ui.home.launch.commonarticlelist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.launched.CommonArticleModel;
import com.peldadex.manager.views.swipe.SimpleSwipeListener;
import com.peldadex.manager.views.swipe.SwipeLayout;
import com.peldadex.manager.views.swipe.adapter.BaseSwipeAdapter;

import java.util.List;

/**
 * @Title:CommonArticleModelListAdapter
 * @Description:常用单模型适配器
 */
public class CommonArticleModelListAdapter extends BaseSwipeAdapter {
	/**
	 * Null until setDatas runs, and getCount treats null as zero rows.
	 */
	private List<CommonArticleModel> mDatas;
	private LayoutInflater mInflater;
	private Context mContext;
	private OnOperationListener mListener;

	public void setOpeartionListener(OnOperationListener operationListener) {
		this.mListener = operationListener;
	}

	public CommonArticleModelListAdapter(Context context) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(mContext);
	}

	public void setDatas(List<CommonArticleModel> datas) {
		// A null list clears the held one in place, if any, and the view refreshes either way.
		if (datas != null) {
			mDatas = datas;
		} else {
			if (mDatas != null) {
				mDatas.clear();
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public int getSwipeLayoutResourceId(int position) {
		return R.id.swipe_model;
	}

	@Override
	public View generateView(int position, ViewGroup parent) {
		// Inflates a blank row only, and all binding, including the swipe listener, happens in
		// fillValues.
		View view = mInflater.inflate(R.layout.view_item_common_article_model_adapter, null);
		return view;
	}

	@Override
	public void fillValues(final int position, View convertView) {
		CommonArticleModel model = mDatas.get(position);
		SwipeLayout swipeLayout = (SwipeLayout) convertView.findViewById(getSwipeLayoutResourceId(position));
		TextView tv_common_article_model_name = (TextView) convertView.findViewById(R.id.tv_common_article_model_name);
		Button btn_delete = (Button) convertView.findViewById(R.id.btn_delete_model);
		// The listener is added once per recycled view; the tag holds the row index of its latest bind.
		if (swipeLayout.getTag() == null) {
			swipeLayout.addSwipeListener(new SimpleSwipeListener() {
				@Override
				public void onOpen(SwipeLayout layout) {
					super.onOpen(layout);
					if (mListener != null) {
						mListener.onOpen((Integer) layout.getTag());
					}
				}
			});
		}
		// Must follow the null check, because once set the tag stops later binds of this view from
		// adding another listener, and it updates the row that listener reports.
		swipeLayout.setTag(position);
		tv_common_article_model_name.setText(model.getModelName());
		// The click listeners are replaced on each bind and capture this position.
		btn_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onDeleteModel(position);
				}
			}
		});
		swipeLayout.getSurfaceView().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onModelClick(position);
				}
			}
		});
	}

	@Override
	public int getCount() {
		return (null == mDatas) ? 0 : mDatas.size();
	}

	@Override
	public CommonArticleModel getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The model id must be a decimal number string, or Long.parseLong throws
		// NumberFormatException.
		return Long.parseLong(mDatas.get(position).getModelId());
	}

	public interface OnOperationListener {

		public void onOpen(int position);

		public void onDeleteModel(int position);

		public void onModelClick(int position);
	}
}
