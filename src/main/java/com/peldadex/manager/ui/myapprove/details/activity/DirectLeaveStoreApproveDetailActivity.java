/*
 * Shows a direct leave-store approval order read-only, with reject and sign buttons when the
 * launch intent marks it as awaiting the user. process creates the presenter and loads the order.
 * setOrderInfo stores it and fillView writes the header fields, an optional reason row, the
 * article list grouped by presenter.buildCategory, and the approval process list. onLoadFinish and
 * onLoadError switch between the content and an EmptyLayout whose retry reloads. The two buttons
 * forward to the presenter's stop and finish operations.
 */
package com.peldadex.manager.ui.myapprove.details.activity;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.approve.OderDetailResponse;
import com.peldadex.manager.ui.myapprove.details.iview.IDirectLeaveStoreApproveDetailView;
import com.peldadex.manager.ui.myapprove.details.presenter.DirectLeaveStoreApproveDetailPresenter;
import com.peldadex.manager.ui.mylaunch.details.view.ApproveProcessList;
import com.peldadex.manager.ui.mylaunch.details.view.DirectLeaveStoreDetailCategoryListView;
import com.peldadex.manager.widget.EmptyLayout;

/**
 * @desc 直接出库审批详情
 *
 */
public class DirectLeaveStoreApproveDetailActivity extends BasePagerActivity implements IDirectLeaveStoreApproveDetailView {
	private LinearLayout ll_root;
	private TextView tv_approve_type;
	private TextView tv_department;
	private TextView tv_approve_create_time;
	private TextView tv_shop_name;
	private TextView tv_order_sn;
	private TextView tv_business_date;
	private LinearLayout layout_reson;
	private TextView tv_reson;
	private DirectLeaveStoreDetailCategoryListView layout_article_list;
	private ApproveProcessList layout_process_list;
	private LinearLayout ll_bottom;
	private Button btn_left;
	private Button btn_right;
	private EmptyLayout mEmptyLayout;
	private DirectLeaveStoreApproveDetailPresenter mPresenter;
	private OderDetailResponse.OderDetailData orderInfo;

	@Override
	public int setContentView() {
		return R.layout.activity_direct_leave_store_detail;
	}

	@Override
	public boolean addBottomBar() {
		// No shared bottom bar is added; the two buttons come from ll_bottom in this screen's own
		// layout.
		return false;
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		setDefaultToolBar(R.string.direct_leave_store_title, -1, null);
	}

	/**
	 * Only delegates to the base class.
	 */
	@Override
	protected void initPreProperty() {
		super.initPreProperty();
	}

	@Override
	protected void initViews() {
		ll_root = (LinearLayout) mFinder.find(R.id.ll_root);
		tv_approve_type = (TextView) mFinder.find(R.id.tv_approve_type);
		tv_approve_create_time = (TextView) mFinder.find(R.id.tv_approve_create_time);
		tv_department = (TextView) mFinder.find(R.id.tv_department);
		tv_shop_name = (TextView) mFinder.find(R.id.tv_shop_name);
		tv_order_sn = (TextView) mFinder.find(R.id.tv_order_sn);
		tv_business_date = (TextView) mFinder.find(R.id.tv_business_date);
		layout_reson = (LinearLayout) mFinder.find(R.id.layout_reson);
		tv_reson = (TextView) mFinder.find(R.id.tv_reson);
		layout_article_list = (DirectLeaveStoreDetailCategoryListView) mFinder.find(R.id.layout_article_list);
		layout_process_list = (ApproveProcessList) mFinder.find(R.id.layout_process_list);
		ll_bottom = (LinearLayout) mFinder.find(R.id.ll_bottom);
		btn_left = (Button) mFinder.find(R.id.btn_left);
		btn_right = (Button) mFinder.find(R.id.btn_right);
		// Hidden until onLoadFinish confirms an order was loaded, then made visible.
		ll_root.setVisibility(View.INVISIBLE);
		// Must follow the ll_root lookup, since the EmptyLayout wraps that view.
		buildEmptyLayout();
	}

	@Override
	protected void setViewListener() {
		super.setViewListener();
		btn_left.setOnClickListener(this);
		btn_right.setOnClickListener(this);
	}

	@Override
	protected void process() {
		mPresenter = new DirectLeaveStoreApproveDetailPresenter(this);
		mPresenter.loadData();
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return this;
	}

	@Override
	public String getOrderSn() {
		return getIntent().getStringExtra("expense_sn");
	}

	@Override
	public int getOrderType() {
		// Defaults to 24 when the launch intent has no "order_type" extra.
		return getIntent().getIntExtra("order_type", 24);
	}

	@Override
	public String getShopId() {
		return getIntent().getStringExtra("shop_id");
	}

	@Override
	public int getFragmentType() {
		// A missing extra gives 2, which fillView treats as view-only and hides both buttons.
		return getIntent().getIntExtra("approve_type", 2);
	}

	@Override
	public void setOrderInfo(OderDetailResponse.OderDetailData orderInfo) {
		// Stored first because onLoadFinish later decides visibility from this field.
		this.orderInfo = orderInfo;
		fillView();
	}

	private void fillView() {
		if (orderInfo != null) {
			// The type, shop and department models are dereferenced without checks, so a loaded
			// order must carry all three.
			tv_approve_type.setText(orderInfo.getTypeModel().getTypeName());
			tv_approve_create_time.setText(orderInfo.getCreatedAt());
			tv_shop_name.setText(orderInfo.getShopModel().getName());
			tv_order_sn.setText(orderInfo.getExpenseSn());
			tv_business_date.setText(orderInfo.getCustomAt());
			tv_department.setText(orderInfo.getDepartmentModel().getName());
			String launchCause = orderInfo.getReason();
			// A null or empty reason removes the row entirely (GONE), so no blank gap is left.
			if (TextUtils.isEmpty(launchCause)) {
				layout_reson.setVisibility(View.GONE);
			} else {
				layout_reson.setVisibility(View.VISIBLE);
				tv_reson.setText(launchCause);
			}
			// The list gets the activity before initData and receives articles already grouped
			// into categories by the presenter.
			layout_article_list.setFragmentActivity(this);
			layout_article_list.initData(mPresenter.buildCategory(orderInfo.getArticleList()));
			layout_process_list.setProcessList(orderInfo.getProcessList());

			// 底部按钮
			switch (getFragmentType()) {
			case 1:
				btn_left.setVisibility(View.VISIBLE);
				btn_right.setVisibility(View.VISIBLE);
				btn_left.setText(R.string.reject);
				btn_right.setText(R.string.sign);
				break;
			case 2:
				btn_left.setVisibility(View.GONE);
				btn_right.setVisibility(View.GONE);
				break;
			default:
				btn_left.setVisibility(View.GONE);
				btn_right.setVisibility(View.GONE);
				break;
			}
		}
	}

	@Override
	public void onLoadError(NetWorkError error) {
		// The error view shows the network message while the content is hidden again.
		mEmptyLayout.setErrorMessage(error.getMsg());
		mEmptyLayout.showError(error);
		ll_root.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onLoadFinish() {
		// Same rule as a reload: a stored order shows content and clears both overlays, and
		// otherwise the empty view appears.
		if (orderInfo != null) {
			ll_root.setVisibility(View.VISIBLE);
			mEmptyLayout.hideEmpty();
			mEmptyLayout.hideError();
		} else {
			ll_root.setVisibility(View.INVISIBLE);
			mEmptyLayout.showEmpty();
		}
	}

	protected void buildEmptyLayout() {
		mEmptyLayout = new EmptyLayout(this, ll_root);
		mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Retry repeats the initial loadData request.
				mPresenter.loadData();
			}
		});
	}

	@Override
	public void onClick(View v) {
		// super.onClick runs first so base-class clicks still work; left maps to stop and right to
		// finish.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_left:
			mPresenter.stopOperate();
			break;
		case R.id.btn_right:
			mPresenter.finishOperate();
			break;
		default:
			break;
		}
	}
}
