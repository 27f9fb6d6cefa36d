/*
 * Shows the detail of a direct leave-store approval order and lets the launcher revoke it or
 * submit changes. The presenter reads the order number, approve type and shop id from the intent
 * through the getters, loads the order and passes it to setOrderInfo. fillView then sets the
 * fields, the status stamp, the category-grouped article list, the process list and the bottom
 * buttons. Which button is visible decides which presenter action a click can reach. onLoadFinish
 * and onLoadError swap the root layout with the EmptyLayout overlay, whose retry button reloads.
 */
package com.peldadex.manager.ui.mylaunch.details.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.approve.OderDetailResponse;
import com.peldadex.manager.ui.mylaunch.details.iview.IDirectLeaveStoreDetailView;
import com.peldadex.manager.ui.mylaunch.details.presenter.DirectLeaveStoreDetailPresenter;
import com.peldadex.manager.ui.mylaunch.details.view.ApproveProcessList;
import com.peldadex.manager.ui.mylaunch.details.view.DirectLeaveStoreDetailCategoryListView;
import com.peldadex.manager.widget.EmptyLayout;

public class DirectLeaveStoreDetailActivity extends BasePagerActivity implements IDirectLeaveStoreDetailView{
	private LinearLayout ll_root;
	// 审批类型
	private TextView tv_approve_type;
	// 审批创建时间
	private TextView tv_approve_create_time;
	//	部门
	private TextView tv_department;
	//	门店
	private TextView tv_shop_name;
	// 	单号
	private TextView tv_order_sn;
	// 业务时间
	private TextView tv_business_date;
	// 	发起原因
	private LinearLayout layout_reson;
	private TextView tv_reson;
	// 	商品列表
	private DirectLeaveStoreDetailCategoryListView layout_article_list;
	// 	审批流程
	private ApproveProcessList layout_process_list;
	// 	审批状态
	private ImageView iv_approve_status_icon;
	// 	底部操作栏
	private LinearLayout ll_bottom;
	private Button btn_left;
	private Button btn_right;
	
	private DirectLeaveStoreDetailPresenter mPresenter;
	private EmptyLayout mEmptyLayout;
	private OderDetailResponse.OderDetailData orderInfo;
	
	/**
	 * The order number is stored under "expense_sn", and getOrderSn reads that key, so both sides
	 * must use the same name.
	 */
	public static Intent getStartIntent(Context context, String orderSn, int approveType, String shopId){
		Intent intent = new Intent(context, DirectLeaveStoreDetailActivity.class);
		intent.putExtra("expense_sn", orderSn);
		intent.putExtra("shop_id", shopId);
		intent.putExtra("approve_type", approveType);
		return intent;
	}
	
	@Override
	public int setContentView() {
		return R.layout.activity_direct_leave_store_detail;
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}
	
	@Override
	protected void initToolBar() {
		super.initToolBar();
		setDefaultToolBar(R.string.direct_leave_store_title, -1, null);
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
		iv_approve_status_icon =(ImageView) mFinder.find(R.id.iv_approve_status_icon);
		ll_bottom = (LinearLayout) mFinder.find(R.id.ll_bottom);
		btn_left = (Button) mFinder.find(R.id.btn_left);
		btn_right = (Button) mFinder.find(R.id.btn_right);
		
		// The root stays invisible until onLoadFinish confirms that an order arrived.
		ll_root.setVisibility(View.INVISIBLE);
		buildEmptyLayout();
	}

	@Override
	protected void setViewListener() {
		super.setViewListener();
		// The activity itself is the listener, and onClick routes each click by view id.
		btn_left.setOnClickListener(this);
		btn_right.setOnClickListener(this);
	}
	
	@Override
	protected void process() {
		mPresenter = new DirectLeaveStoreDetailPresenter(this);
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
		// Falls back to 24 when the intent has no approve_type extra.
		return getIntent().getIntExtra("approve_type", 24);
	}

	@Override
	public String getShopId() {
		return getIntent().getStringExtra("shop_id");
	}

	@Override
	public void setOrderInfo(OderDetailResponse.OderDetailData orderInfo) {
		this.orderInfo = orderInfo;
		fillView();
	}
	
	private void fillView(){
		if(orderInfo != null){
			tv_approve_type.setText(orderInfo.getTypeModel().getTypeName());
			tv_approve_create_time.setText(orderInfo.getCreatedAt());
			tv_shop_name.setText(orderInfo.getShopModel().getName());
			tv_order_sn.setText(orderInfo.getExpenseSn());
			tv_business_date.setText(orderInfo.getCustomAt());
			tv_department.setText(orderInfo.getDepartmentModel().getName());
			String launchCause = orderInfo.getReason();
			if (TextUtils.isEmpty(launchCause)) {
				layout_reson.setVisibility(View.GONE);
			} else {
				layout_reson.setVisibility(View.VISIBLE);
				tv_reson.setText(launchCause);
			}
			// Status key 1 shows the success stamp and 2 the failed stamp. Any other value hides
			// the image, so a stamp from an earlier fill does not linger.
			int statusImgKey = orderInfo.getStatusImgKey();
			switch (statusImgKey) {
			case 1:
				iv_approve_status_icon.setVisibility(View.VISIBLE);
				iv_approve_status_icon.setImageResource(R.mipmap.approve_detail_success_icon);
				break;
			case 2:
				iv_approve_status_icon.setVisibility(View.VISIBLE);
				iv_approve_status_icon.setImageResource(R.mipmap.approve_detail_failed_icon);
				break;
			default:
				iv_approve_status_icon.setVisibility(View.GONE);
				break;
			}
			// The list needs the activity before initData. The presenter regroups the flat article
			// list into categories for it, so grouping is decided in buildCategory, not here.
			layout_article_list.setFragmentActivity(this);
			layout_article_list.initData(mPresenter.buildCategory(orderInfo.getArticleList()));
			layout_process_list.setProcessList(orderInfo.getProcessList());
			// Each case sets the visibility of both buttons, so a repeated fill after a reload
			// cannot leave a button from the previous key visible.
			int operatorButtonKey = orderInfo.getOperatorButtonKey();
			switch (operatorButtonKey) {
			// 	1. 不显示按钮 
			// 	2. 撤销 
			// 	4. 修改提交 
			// default XXX = 不显示按钮
			case 1:
				btn_left.setVisibility(View.GONE);
				btn_right.setVisibility(View.GONE);
				break;
			// With key 2, only btn_left shows, labelled revoke, and its click reaches
			// withdrawReimburse in onClick.
			case 2:
				btn_left.setVisibility(View.VISIBLE);
				btn_right.setVisibility(View.GONE);
				btn_left.setText(R.string.revoked);
				break;
			// With key 4, only btn_right shows, labelled modify-and-submit, and its click reaches
			// modifyCommit.
			case 4:
				btn_left.setVisibility(View.GONE);
				btn_right.setVisibility(View.VISIBLE);
				btn_right.setText(R.string.my_launched_approve_detail_modify_commit);
				break;

			default:
				btn_left.setVisibility(View.GONE);
				btn_right.setVisibility(View.GONE);
				break;
			}
		}
	}
	
	@Override
	public void onLoadFinish() {
		if (orderInfo != null) {
			ll_root.setVisibility(View.VISIBLE);
			mEmptyLayout.hideEmpty();
			mEmptyLayout.hideError();
		} else {
			ll_root.setVisibility(View.INVISIBLE);
			mEmptyLayout.showEmpty();
		}
	}
	
	@Override
	public void onLoadError(NetWorkError error) {
		// The message goes onto the overlay before it is shown. The root is hidden so that stale
		// content does not sit under the error.
		mEmptyLayout.setErrorMessage(error.getMsg());
			mEmptyLayout.showError(error);
			ll_root.setVisibility(View.INVISIBLE);
	}
	
	protected void buildEmptyLayout() {
		// The overlay wraps ll_root. Retry repeats the loadData call from process, so it relies on
		// mPresenter already being set.
		mEmptyLayout = new EmptyLayout(this, ll_root);
		mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPresenter.loadData();
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		// The base click handling runs first, then the view id picks which presenter action to
		// start.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_left:
			mPresenter.withdrawReimburse();
			break;
		case R.id.btn_right:
			mPresenter.modifyCommit();
			break;

		default:
			break;
		}
	}
}
