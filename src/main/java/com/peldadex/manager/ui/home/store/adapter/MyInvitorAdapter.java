/*
 * Shows invitation records in a RecyclerView, with each row's look chosen by the invite's type and
 * status. fillData first picks an icon, the sender and receiver names and the content line by type
 * (1 sent by you, 2 received by you, 3 a review request), then passes the row's views to one of
 * three setStatus methods. Those methods decide which of the status text, the resend link and the
 * accept/reject bar is visible. Accept, reject and resend taps reach the owner through the base
 * adapter's child-click listener.
 */
package com.peldadex.manager.ui.home.store.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.Invitor;
import com.peldadex.manager.ui.comm.adapter.CpxRecyclerViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ViewUtils;

public class MyInvitorAdapter extends CpxRecyclerViewAdapter<Invitor> {
	public MyInvitorAdapter(RecyclerView recyclerView) {
		this(recyclerView, R.layout.view_item_my_invitor_adapter);
	}

	public MyInvitorAdapter(RecyclerView recyclerView, int itemLayoutId) {
		super(recyclerView, itemLayoutId);
	}

	@Override
	protected void setItemChildListener(CpxViewHolderHelper viewHolderHelper)
	{
		super.setItemChildListener(viewHolderHelper);
		viewHolderHelper.setOnItemChildClickListener(R.id.tv_accept);
		viewHolderHelper.setOnItemChildClickListener(R.id.tv_reject);
		viewHolderHelper.setOnItemChildClickListener(R.id.tv_resend);
	}

	@Override
	protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, Invitor model) {
		ImageView iv_type = viewHolderHelper.getView(R.id.iv_type);
		TextView tv_invite_title = viewHolderHelper.getView(R.id.tv_invite_title);
		TextView tv_invite_content = viewHolderHelper.getView(R.id.tv_invite_content);
		LinearLayout layout_opera = viewHolderHelper.getView(R.id.layout_opera);
		TextView tv_time = viewHolderHelper.getView(R.id.tv_time);
		TextView tv_status = viewHolderHelper.getView(R.id.tv_status);
		TextView tv_accept = viewHolderHelper.getView(R.id.tv_accept);
		TextView tv_reject = viewHolderHelper.getView(R.id.tv_reject);
		TextView tv_resend = viewHolderHelper.getView(R.id.tv_resend);

		// The code label is built for every row, but only types 1 and 2 display it; type 3 shows a
		// fixed tip instead.
		String code = String.format(ResourceUtils.getString(R.string.invite_code_lable), model.getInviteCode());

		tv_time.setText(DateUtils.formatDate(model.getUpdateAt(), DateUtils.launchApproveListTime));

		String from = "";
		String to = "";
		// The default icon stays for types other than 1 to 3. Those types also leave from and to
		// empty and call no status method.
		int typeImageId = R.mipmap.icon_invite_out;

		switch (model.getType())
		{
			case 1:
				typeImageId = R.mipmap.icon_invite_out;
				from = ResourceUtils.getString(R.string.you);
				to = model.getName();

				tv_invite_content.setText(code);
				setStatusTypeIn(model, tv_accept, tv_reject, tv_resend, tv_status, layout_opera);

				break;
			case 2:
				typeImageId = R.mipmap.icon_invite_in;
				from = model.getUserName();
				to = ResourceUtils.getString(R.string.you);

				tv_invite_content.setText(code);
				setStatusTypeOut(model, tv_accept, tv_reject, tv_resend, tv_status, layout_opera);
				break;
			case 3:
				typeImageId = R.mipmap.icon_invite_checkin;
				from = model.getUserName();
				to = model.getName();

				tv_invite_content.setText(R.string.invite_check_tip);
				setStatusTypeCheck(model, tv_accept, tv_reject, tv_resend, tv_status, layout_opera);

				break;
		}

		// The title fills the invite_title format with from, to and the store name. For type 2
		// that puts the inviting user's name first and the "you" string second.
		tv_invite_title.setText(StringUtils.formatString(R.string.invite_title, from, to, model.getStoreName()));
		iv_type.setImageResource(typeImageId);
	}

	/**
	 * 邀请别人加入
	 */
	public void setStatusTypeIn(Invitor model, TextView tv_accept, TextView tv_reject, TextView tv_resend, TextView tv_status, LinearLayout layout_opera)
	{
		// For invites you sent, the accept/reject bar is always hidden, so only the status text or
		// the resend link can show.
		ViewUtils.hideView(layout_opera);
		tv_accept.setText(R.string.accept);

		switch (model.getStatus())
		{
			// Here statuses 0 and 3 both read as waiting to join, while the other two methods show
			// 3 as pending review.
			case 0:
			case 3:
				ViewUtils.hideView(tv_resend);
				ViewUtils.showView(tv_status);
				tv_status.setTextColor(ResourceUtils.getColor(R.color.cpx_G2));
				tv_status.setText(R.string.invitor_wait_join);
				break;
			case 1:
				ViewUtils.hideView(tv_resend);
				ViewUtils.showView(tv_status);

				tv_status.setTextColor(ResourceUtils.getColor(R.color.cpx_D3));
				tv_status.setText(R.string.invitor_joined);
				break;
			case 2:
			// For statuses 2 and 4, the resend link replaces the status text.
			case 4:
				ViewUtils.hideView(tv_status);
				ViewUtils.showView(tv_resend);
				break;
		}
	}

	/**
	 * 被别人邀请加入
	 */
	public void setStatusTypeOut(Invitor model, TextView tv_accept, TextView tv_reject, TextView tv_resend, TextView tv_status, LinearLayout layout_opera)
	{
		tv_accept.setText(R.string.accept);
		// The color is set once up front, because every status text this method shows uses D3.
		tv_status.setTextColor(ResourceUtils.getColor(R.color.cpx_D3));
		ViewUtils.hideView(tv_resend);

		switch (model.getStatus())
		{
			// Only status 0 shows the accept/reject bar, and it takes the place of the status
			// text.
			case 0:
				ViewUtils.showView(layout_opera);
				ViewUtils.hideView(tv_status);
				break;
			case 1:
				ViewUtils.hideView(layout_opera);
				ViewUtils.showView(tv_status);
				tv_status.setText(R.string.invitor_joined);
				break;
			case 2:
			case 4:
				ViewUtils.hideView(layout_opera);
				ViewUtils.showView(tv_status);
				tv_status.setText(R.string.invitor_reject);
				break;
			case 3:
				ViewUtils.hideView(layout_opera);
				ViewUtils.showView(tv_status);
				// The pending-review label is a literal string, not a resource.
				tv_status.setText("待审核");
				break;
		}
	}

	/**
	 * 被别人提请审核
	 */
	public void setStatusTypeCheck(Invitor model, TextView tv_accept, TextView tv_reject, TextView tv_resend, TextView tv_status, LinearLayout layout_opera)
	{
		ViewUtils.hideView(tv_resend);
		// Uses the same bar as received invites, but the accept button takes the agree string.
		tv_accept.setText(R.string.agree);
		tv_status.setTextColor(ResourceUtils.getColor(R.color.cpx_D3));

		switch (model.getStatus())
		{
			case 0:
				ViewUtils.showView(layout_opera);
				ViewUtils.hideView(tv_status);
				break;
			case 1:
				ViewUtils.hideView(layout_opera);
				ViewUtils.showView(tv_status);
				// Here status 1 reads as approved rather than joined.
				tv_status.setText(R.string.invitor_check_agree);
				break;
			case 2:
			case 4:
				ViewUtils.hideView(layout_opera);
				ViewUtils.showView(tv_status);
				tv_status.setText(R.string.invitor_reject);
				break;
			case 3:
				ViewUtils.hideView(layout_opera);
				ViewUtils.showView(tv_status);
				tv_status.setText("待审核");
				break;
		}
	}

}
