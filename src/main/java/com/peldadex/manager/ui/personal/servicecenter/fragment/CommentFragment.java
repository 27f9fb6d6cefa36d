/*
 * Dialog fragment for rating and commenting on a service. newInstance stores the service id in the
 * arguments. The base-class hooks find the rating bar, text box, close icon and commit button,
 * wire the two clicks, and create the CommentPresenter. The ICommentView getters expose the id,
 * text and star count, and onCommentSuccess dismisses the dialog.
 */
package com.peldadex.manager.ui.personal.servicecenter.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BaseDialogFragment;
import com.peldadex.manager.ui.personal.servicecenter.iview.ICommentView;
import com.peldadex.manager.ui.personal.servicecenter.presenter.CommentPresenter;
import com.peldadex.manager.ui.personal.servicecenter.view.EditTextCountView;

public class CommentFragment extends BaseDialogFragment implements ICommentView, View.OnClickListener {

	private RatingBar rb;
	private EditTextCountView etc;
	private ImageView iv_close;
	private Button btn_commit;

	private CommentPresenter presenter;

	/**
	 * Build instances only through this method: getServiceId reads the id from the arguments,
	 * which would be null after plain construction.
	 */
	public static CommentFragment newInstance(String serviceId) {
		CommentFragment fragment = new CommentFragment();
		Bundle arg = new Bundle();
		arg.putString("service_id", serviceId);
		fragment.setArguments(arg);
		return fragment;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_service_comment;
	}

	@Override
	protected void initView() {
		rb = (RatingBar) mFinder.find(R.id.rb);
		etc = (EditTextCountView) mFinder.find(R.id.etc);
		iv_close = (ImageView) mFinder.find(R.id.iv_close);
		btn_commit = (Button) mFinder.find(R.id.btn_commit);
	}

	@Override
	protected void setViewListener() {
		super.setViewListener();
		iv_close.setOnClickListener(this);
		btn_commit.setOnClickListener(this);
	}

	@Override
	protected void process() {
		// The presenter is created here with this fragment as its view; commit clicks are routed
		// to it.
		presenter = new CommentPresenter(this);
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return mActivity;
	}

	@Override
	public String getServiceId() {
		return getArguments().getString("service_id");
	}

	@Override
	public String getComment() {
		return etc.getContent();
	}

	@Override
	public int getStar() {
		// The cast truncates fractional ratings, so 3.5 stars becomes 3.
		return (int) rb.getRating();
	}

	@Override
	public void onCommentSuccess() {
		dismiss();
	}

	@Override
	public void onClick(View v) {
		// Clicks from views other than these two are ignored.
		switch (v.getId()) {
			case R.id.btn_commit:
				presenter.commit();
				break;
			case R.id.iv_close:
				dismiss();
				break;
		}
	}
}
