/*
 * Binds O2OService records to list rows showing the shop name, creation time, service type label,
 * the optional reason and message sections, and a status label that doubles as the comment action.
 * When a comment exists, its stars, text and time are shown too. The one-argument constructor
 * measures the small red star image once, and fillData uses that height for every RatingBar.
 * update and getPositionById let the activity replace a row in place, found by id, after a comment
 * event.
 */
package com.peldadex.manager.ui.personal.servicecenter.adapter;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.personal.ServiceOption;
import com.peldadex.manager.bean.setting.service.Comment;
import com.peldadex.manager.bean.setting.service.O2OService;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.ui.comm.adapter.CpxRecyclerViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;
import com.peldadex.manager.utils.BitmapUtils;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.StringUtils;

public class ServiceAdapter extends CpxRecyclerViewAdapter<O2OService> {
	/**
	 * Pixel height of the small star image; a value of 0 or less leaves the RatingBar's layout
	 * height unchanged.
	 */
	private int ratingBarHeight;

	public ServiceAdapter(RecyclerView recyclerView) {
		this(recyclerView, R.layout.view_item_o2o_service);
		// Set only by this constructor after delegating; building through the two-argument
		// constructor leaves it at 0.
		ratingBarHeight = BitmapUtils.getImageHeight(recyclerView.getContext(), R.mipmap.star_red_small);
	}

	@Override
	protected void setItemChildListener(CpxViewHolderHelper viewHolderHelper) {
		super.setItemChildListener(viewHolderHelper);
		// Registers the status label for child clicks so taps reach the activity's
		// onItemChildClick.
		viewHolderHelper.setOnItemChildClickListener(R.id.tv_opera_comment);
	}

	public ServiceAdapter(RecyclerView recyclerView, int itemLayoutId) {
		super(recyclerView, itemLayoutId);
	}

	@Override
	protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, O2OService data) {
		Shop shopModel = data.getShopModel();
		viewHolderHelper.setText(R.id.tv_shop_name, shopModel == null ? "" : shopModel.getName());
		viewHolderHelper.setText(R.id.tv_create_time, data.getCreatedAt());
		// A negative resource id means the type has no known label, and the type text is then
		// cleared.
		int nameRes = ServiceOption.getNameRes(data.getType());
		viewHolderHelper.setText(R.id.tv_service_type, nameRes < 0 ? "" : StringUtils.getString(nameRes));
		if (TextUtils.isEmpty(data.getReason())) {
			viewHolderHelper.setVisibility(R.id.ll_reason, View.GONE);
		} else {
			viewHolderHelper.setVisibility(R.id.ll_reason, View.VISIBLE);
			viewHolderHelper.setText(R.id.tv_reason, data.getReason());
		}
		AppCompatTextView tv_opera_comment = (AppCompatTextView) viewHolderHelper.getView(R.id.tv_opera_comment);
		// Label text and color come from the record itself, so the same view reads differently per
		// status.
		tv_opera_comment.setText(data.getStatusNameRes());
		tv_opera_comment.setTextColor(ResourceUtils.getColor(data.getStatusColorRes()));
		int status = data.getStatus();
		// Commented rows show the comment block and divider with a plain label; uncommented rows
		// hide both, and the label gets a bordered background only when status equals 3.
		if (data.isComment()) {
			viewHolderHelper.setVisibility(R.id.ll_comment, View.VISIBLE);
			viewHolderHelper.setVisibility(R.id.view_division_line, View.VISIBLE);
			tv_opera_comment.setBackgroundDrawable(null);
		} else {
			viewHolderHelper.setVisibility(R.id.ll_comment, View.GONE);
			viewHolderHelper.setVisibility(R.id.view_division_line, View.GONE);
			if (status == 3) {
				tv_opera_comment.setBackgroundResource(R.drawable.selector_gray_sideline_small_corners_white_bg);
			} else {
				tv_opera_comment.setBackgroundDrawable(null);
			}
		}
		Comment commentModel = data.getCommentModel();
		if (commentModel != null) {
			RatingBar ratingBar = (RatingBar) viewHolderHelper.getView(R.id.rb);
			ratingBar.setRating(commentModel.getStars());
			viewHolderHelper.setText(R.id.tv_comment_content, commentModel.getComment());
			viewHolderHelper.setText(R.id.tv_comment_time, commentModel.getCreatedAt());

			// Forces the RatingBar to the star image's height; the cast requires the bar's parent
			// to be a LinearLayout.
			if (ratingBarHeight > 0) {
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ratingBar.getLayoutParams();
				layoutParams.height = ratingBarHeight;
				ratingBar.setLayoutParams(layoutParams);
			}
		}
		if (!TextUtils.isEmpty(data.getMessage())) {
			viewHolderHelper.setVisibility(R.id.ll_message, View.VISIBLE);
			viewHolderHelper.setText(R.id.tv_message, data.getMessage());
		} else {
			viewHolderHelper.setVisibility(R.id.ll_message, View.GONE);
		}
	}

	/**
	 * No-op when the id is not found, since getPositionById then returns -1.
	 */
	public void update(O2OService service) {
		int pos = getPositionById(service.getId());
		if (pos >= 0) {
			updateItem(pos, service);
		}
	}

	/**
	 * Linear scan returning the first index whose id matches, e.g. ids [a, b, b] with b gives 1;
	 * an empty list or empty id gives -1.
	 */
	public int getPositionById(String id) {
		if (CommonUtils.isEmpty(mDatas) || TextUtils.isEmpty(id)) {
			return -1;
		}
		for (int i = 0; i < mDatas.size(); i++) {
			O2OService service = mDatas.get(i);
			if (StringUtils.isSameString(id, service.getId())) {
				return i;
			}
		}
		return -1;
	}

}
