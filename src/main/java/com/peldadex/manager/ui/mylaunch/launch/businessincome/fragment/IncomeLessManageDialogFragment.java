/*
 * Shows a sized dialog for managing the income-less entries of one income type in one shop, acting
 * as the view for IncomeLessManagePresenter. newInstance puts the type and shop id in the
 * arguments, initPreProperty reads them back, initView wraps an IncomeLessAdapter in an
 * ExRecyclerViewAdapter with an add footer, and process then starts the presenter. The presenter
 * drives the list through the IIncomeLessView callbacks, and cancel, commit, add and delete taps
 * are routed back to it. Successful adds and deletes are passed to the IncomeLessCallback with the
 * type's id, and only a successful add closes the dialog.
 */
package com.peldadex.manager.ui.mylaunch.launch.businessincome.fragment;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BaseDialogFragment;
import com.peldadex.manager.bean.launched.IncomeLess;
import com.peldadex.manager.bean.launched.IncomeType;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.mylaunch.launch.businessincome.adapter.IncomeLessAdapter;
import com.peldadex.manager.ui.mylaunch.launch.businessincome.iview.IIncomeLessView;
import com.peldadex.manager.ui.mylaunch.launch.businessincome.presenter.IncomeLessManagePresenter;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.EmptyLayout;
import com.peldadex.manager.widget.recyclerview.ExRecyclerViewAdapter;
import com.peldadex.manager.widget.recyclerview.RecyclerViewUtils;

import java.util.List;

public class IncomeLessManageDialogFragment extends BaseDialogFragment implements
		View.OnClickListener, IncomeLessAdapter.EventListener, IIncomeLessView {

	/**
	 * Fractions of the screen size applied in onStart: on a 1080 x 1920 screen the window becomes
	 * 810 x 1152.
	 */
	public static final float WIDTH_FACTOR = 0.75f;

	public static final float HEIGHT_FACTOR = 0.6f;

	private TextView tv_title;

	private RecyclerView rv;

	protected EmptyLayout mEmptyLayout;

	private TextView tv_dialog_cancel;

	private TextView tv_dialog_commit;

	private LinearLayout ll_add_income;

	private String mShopId;

	private IncomeLessCallback incomeLessCallback;

	private IncomeType mIncomeType;

	private IncomeLessManagePresenter mPresenter;

	private ExRecyclerViewAdapter mExRecyclerViewAdapter;

	private IncomeLessAdapter mAdapter;

	public static IncomeLessManageDialogFragment newInstance(String shopId, IncomeType incomeType) {
		IncomeLessManageDialogFragment fragment = new IncomeLessManageDialogFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("income_type", incomeType);
		bundle.putString("shop_id", shopId);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A color value of 0 is fully transparent, so only the inflated layout's own background
		// shows.
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
		Dialog dialog = getDialog();
		if (dialog != null) {
			DebugLog.d("onStart", "hasDialog");
			int width = (int) (AppUtils.getScreenWidth() * WIDTH_FACTOR);
			int height = (int) (AppUtils.getScreenHeight() * HEIGHT_FACTOR);
			dialog.getWindow().setLayout(width, height);
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.dialog_fragment_incomeless_manage;
	}

	@Override
	protected void initPreProperty() {
		super.initPreProperty();
		// initView reads the type's name for the title, so the arguments set by newInstance are
		// required.
		Bundle args = getArguments();
		if (args != null) {
			mIncomeType = (IncomeType) args.getSerializable("income_type");
			mShopId = args.getString("shop_id");
		}
	}

	@Override
	protected void initView() {
		tv_title = (TextView) mFinder.find(R.id.tv_title);
		rv = (RecyclerView) mFinder.find(R.id.rv);
		tv_dialog_cancel = (TextView) mFinder.find(R.id.tv_dialog_cancel);
		tv_dialog_commit = (TextView) mFinder.find(R.id.tv_dialog_commit);
		ViewUtils.setLayoutManager(getContext(), LinearLayoutManager.VERTICAL, rv, false);
		mAdapter = new IncomeLessAdapter();
		mAdapter.setEventListener(this);
		// The wrapper carries the footer, while list changes are notified on the inner adapter
		// (see removeNotify and insertNotify).
		mExRecyclerViewAdapter = new ExRecyclerViewAdapter(mAdapter);
		rv.setAdapter(mExRecyclerViewAdapter);
		View footerView = LayoutInflater.from(getContext()).inflate(R.layout.view_income_less_manage_footerview, null);
		ll_add_income = (LinearLayout) footerView.findViewById(R.id.ll_add_income);
		RecyclerViewUtils.setFooterView(rv, footerView);

		tv_title.setText(StringUtils.formatString(R.string.income_less_manage_title, mIncomeType.getName()));
		buildEmptyLayout();
	}


	protected void buildEmptyLayout() {
		mEmptyLayout = new EmptyLayout(mActivity, rv);
	}

	@Override
	protected void setViewListener() {
		super.setViewListener();
		tv_dialog_cancel.setOnClickListener(this);
		tv_dialog_commit.setOnClickListener(this);
		ll_add_income.setOnClickListener( this);
	}

	@Override
	protected void process() {
		mPresenter = new IncomeLessManagePresenter(this);
		// The presenter receives this view together with the shop id and type read in
		// initPreProperty.
		mPresenter.init(mShopId, mIncomeType);
	}

	@Override
	public void onLoadStart() {

	}

	@Override
	public void onLoading() {
		showLoading(true);
	}

	@Override
	public void onLoadFinished() {
		showLoading(false);
		// The empty state is shown only when the adapter has no rows; otherwise it is hidden.
		showEmpty();
	}


	@Override
	public void onLoadError(NetWorkError msg) {
		showLoading(false);
		showError(msg);
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return getActivity();
	}

	private void showLoading(boolean show) {
		if (mEmptyLayout != null) {
			if (show) {
				mEmptyLayout.showLoading();
			} else {
				mEmptyLayout.hideLoading();
			}

		}
	}

	private void showEmpty() {
		if (mAdapter != null && mEmptyLayout != null
				&& mAdapter.isEmpty()) {
			mEmptyLayout.setEmptyMessage(getString(R.string.data_empty));
			mEmptyLayout.showEmpty();
		} else {
			mEmptyLayout.hideEmpty();
		}
	}

	private void showError(NetWorkError msg) {
		// A full error view replaces only an empty list; when rows are already shown, the message
		// appears as a toast and the data stays visible.
		if (mAdapter != null && mEmptyLayout != null && mAdapter.isEmpty()) {
			mEmptyLayout.showError(msg);
		} else {
			ToastUtils.showToast(mActivity, msg.getMsg());
		}
	}

	@Override
	public void renderIncomeLessList(List<IncomeLess> incomeLessList) {
		// setDatas keeps this list by reference, so the later removeNotify and insertNotify calls
		// describe changes made to this same list.
		mAdapter.setDatas(incomeLessList);
	}

	@Override
	public void removeNotify(int pos) {
		mAdapter.notifyItemRemoved(pos);
	}

	@Override
	public void insertNotify(int pos) {
		mAdapter.notifyItemInserted(pos);
		// After the insert is notified, a new Handler posts a scroll 200 ms later, targeting the
		// position equal to the inner adapter's item count.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				rv.smoothScrollToPosition(mAdapter.getItemCount());
			}
		}, 200);
	}

	@Override
	public void onAddSuccess(List<IncomeLess> showLessList) {
		if (incomeLessCallback != null) {
			incomeLessCallback.onAddIncomeLessSuccess(mIncomeType.getId(), showLessList);
		}
		// Only the add result closes the dialog; onDeleteSuccess leaves it open for further edits.
		dismiss();
	}

	@Override
	public void onDeleteSuccess(String lessId) {
		if (incomeLessCallback != null) {
			incomeLessCallback.onDeleteIncomeLessSuccess(mIncomeType.getId(), lessId);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_dialog_cancel:
				dismiss();
				break;
			case R.id.tv_dialog_commit:
				DebugLog.d("less list:", JSON.toJSONString(mIncomeType.getLessList()));
				mPresenter.submitIncomeLess();
				break;
			case R.id.ll_add_income:
				mPresenter.onAddIncomeLess();
				break;
		}
	}

	@Override
	public void onDeleteClick(int pos) {
		// The position is the row's adapter position as reported by IncomeLessAdapter's delete
		// icon.
		mPresenter.deleteIncomeLess(pos);
	}

	public void setIncomeLessCallback(IncomeLessCallback incomeLessCallback) {
		this.incomeLessCallback = incomeLessCallback;
	}

	public interface IncomeLessCallback {

		void onAddIncomeLessSuccess(String typeId, List<IncomeLess> lessList);

		void onDeleteIncomeLessSuccess(String typeId, String lessId);
	}

}
