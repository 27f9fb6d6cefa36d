/*
 * Shows the detail of one matters application order and lets the user withdraw or modify it.
 * process() creates a LaunchMattersDetailPresenter and passes it the launch intent. The setters
 * below implement ILaunchMattersDetailView, so the fields can be filled one at a time rather than
 * from a single order object. The empty layout and content container are exposed through getters,
 * and the reject countdown text comes from the presenter. Retry and the two action buttons call
 * presenter methods, and both the toolbar back button and the system back key go through
 * onBackPressed.
 */
package com.peldadex.manager.ui.mylaunch.details.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.ui.main.ListMenuCacheManager;
import com.peldadex.manager.ui.mylaunch.common.view.ReimburseDetailShowImageGradView;
import com.peldadex.manager.ui.mylaunch.details.iview.ILaunchMattersDetailView;
import com.peldadex.manager.ui.mylaunch.details.presenter.LaunchMattersDetailPresenter;
import com.peldadex.manager.ui.mylaunch.details.view.ApproveProcessList;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.widget.EmptyLayout;
import com.peldadex.manager.widget.toolbar.ToolBarStyle;

import java.util.List;

public class LaunchMattersDetailActivity extends BasePagerActivity implements ILaunchMattersDetailView {

	/** ======================= Views ======================== */
	private RelativeLayout layout_content;
	private TextView tv_reject_count_down;								// 驳回倒计时
	private TextView tv_matters_type_name;								// 申请类型
	private TextView tv_shop;											// 门店
	private TextView tv_create_time;									// 发起时间
	private TextView tv_department;										// 部门
	private TextView tv_order_sn;										// 单号
	private TextView tv_time;											// 发生时间
	private TextView tv_matters_reason_title;							// 事由
	private TextView tv_money;											// 申请金额
	private TextView tv_content;										// 事项内容
	private ImageView iv_approve_status_icon;							// 审批状态
	private ApproveProcessList layout_process_list;						// 流程进程
	private Button btn_modify_approve;									// 修改按钮
	private Button btn_withdraw_approve;								// 撤销按钮
	private ReimburseDetailShowImageGradView layout_image_list;					// 照片列表

	private EmptyLayout mEmptyLayout;									// 错误占位页面

	private LaunchMattersDetailPresenter mPresenter;

	/**
	 * The extra keys here are expense_sn, shop_id and approve_type. Whatever reads the intent
	 * passed to the presenter's init must use exactly these keys.
	 */
	public static Intent getStartIntent(Context context, String orderSn,
			int approveType, String shopId) {
		Intent intent = new Intent(context, LaunchMattersDetailActivity.class);
		intent.putExtra("expense_sn", orderSn);
		intent.putExtra("shop_id", shopId);
		intent.putExtra("approve_type", approveType);
		return intent;
	}

	@Override
	public int setContentView() {
		return R.layout.activity_launch_matters_detail;
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		// The title is taken from the cached menu list using the fixed id "60" rather than from a
		// string resource.
		String title = ListMenuCacheManager.getApproveTypeNameById("60");
		toolbar.setToolBarStyle(ToolBarStyle.LEFT_MIDDLE_STYLE);
		toolbar.getTitleView().setText(title);
		// The left toolbar button is routed through onBackPressed so that it plays the same exit
		// transition as the system back key.
		toolbar.getLeftContainertView().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	@Override
	protected void initViews() {
		layout_content = (RelativeLayout) mFinder.find(R.id.layout_content);
		tv_reject_count_down = (TextView) mFinder.find(R.id.tv_reject_count_down);
		tv_matters_type_name = (TextView) mFinder.find(R.id.tv_matters_type_name);
		tv_shop = (TextView) mFinder.find(R.id.tv_shop);
		tv_create_time = (TextView) mFinder.find(R.id.tv_create_time);
		tv_department = (TextView) mFinder.find(R.id.tv_department);
		tv_order_sn = (TextView) mFinder.find(R.id.tv_order_sn);
		tv_time = (TextView) mFinder.find(R.id.tv_time);
		tv_matters_reason_title = (TextView) mFinder.find(R.id.tv_matters_reason_title);
		tv_money = (TextView) mFinder.find(R.id.tv_money);
		tv_content = (TextView) mFinder.find(R.id.tv_content);
		iv_approve_status_icon = (ImageView) mFinder.find(R.id.iv_approve_status_icon);
		btn_modify_approve = (Button) mFinder.find(R.id.btn_modify_approve);
		btn_withdraw_approve = (Button) mFinder.find(R.id.btn_withdraw_approve);
		layout_process_list = (ApproveProcessList) mFinder.find(R.id.layout_process_list);
		layout_image_list = (ReimburseDetailShowImageGradView) mFinder.find(R.id.layout_image_list);
		// The grid's caption and its empty-state text are set once here, before any photo data
		// arrives.
		layout_image_list.setImageTitle("事项图片");
		layout_image_list.setImageEmptyTips("没有图片");
		buildEmptyLayout();

	}

	@Override
	protected void setViewListener() {
		super.setViewListener();
		btn_modify_approve.setOnClickListener(this);
		btn_withdraw_approve.setOnClickListener(this);
	}

	protected void buildEmptyLayout() {
		// The placeholder is attached to layout_content, the same container getContentView
		// returns, and its retry button calls requestData on the presenter.
		mEmptyLayout = new EmptyLayout(this, layout_content);
		mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mPresenter.requestData();
			}
		});
	}

	@Override
	protected void process() {
		mPresenter = new LaunchMattersDetailPresenter(this, this);
		// The intent passed here carries the extras written by getStartIntent.
		mPresenter.init(getIntent());
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return this;
	}

	@Override
	public void onClick(View v) {
		// super.onClick runs first, then the two action buttons are dispatched; any other id falls
		// through with no effect.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_modify_approve:// 修改(拒绝再次修改)
			mPresenter.modifyMatters();
			break;
		case R.id.btn_withdraw_approve:// 撤销
			mPresenter.sendWithdrawApproveRequest();
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The custom transition is applied only when the inherited isQuitAnimation flag is set. It
		// runs after super.onBackPressed, so it replaces the default animation for the finish that
		// super started.
		if (isQuitAnimation) {
			overridePendingTransition(R.anim.scale_big_in, R.anim.right_out);
		}

	}

	@Override
	public void setMattersTypeName(String mattersTypeName) {
		tv_matters_type_name.setText(mattersTypeName);
	}

	@Override
	public void setShopName(String shopName) {
		// This and the following text setters ignore null or zero-length input, so the view keeps
		// its earlier or layout-default text instead of being blanked. setMattersTypeName is the
		// only text setter without this check.
		if (!TextUtils.isEmpty(shopName)) {
			tv_shop.setText(shopName);
		}
	}

	@Override
	public void setDepartmentName(String departmentName) {
		if (!TextUtils.isEmpty(departmentName)) {
			tv_department.setText(departmentName);
		}
	}

	@Override
	public void setOrderSn(String orderSn) {
		if (!TextUtils.isEmpty(orderSn)) {
			tv_order_sn.setText(orderSn);
		}
	}

	/**
	 * 设置订单业务时间
	 * 
	 * @param orderBusinessTime
	 */
	@Override
	public void setOrderBusinessTime(String orderBusinessTime) {
		if (!TextUtils.isEmpty(orderBusinessTime)) {
			tv_time.setText(orderBusinessTime);
		}
	}

	/**
	 * 设置订单创建时间
	 * 
	 * @param orderCreateTime
	 */
	@Override
	public void setOrderCreateTime(String orderCreateTime) {
		if (!TextUtils.isEmpty(orderCreateTime)) {
			tv_create_time.setText(orderCreateTime);
		}
	}

	@Override
	public void setMattersReasonTitle(String mattersReasonTitle) {
		if (!TextUtils.isEmpty(mattersReasonTitle)) {
			tv_matters_reason_title.setText(mattersReasonTitle);
		}
	}

	@Override
	public void setMattersMoney(String mattersMoney) {
		if (!TextUtils.isEmpty(mattersMoney)) {
			tv_money.setText(mattersMoney);
		}
	}

	@Override
	public void setMattersContent(String mattersContent) {
		if (!TextUtils.isEmpty(mattersContent)) {
			tv_content.setText(mattersContent);
		}
	}

	@Override
	public void setStatusImgKey(int statusImgKey) {
		// The same mapping as in the inventory detail page: 1 shows the success stamp, 2 the
		// failed stamp, and anything else hides the icon.
		switch (statusImgKey) {
		case 1:
			iv_approve_status_icon.setVisibility(View.VISIBLE);
			iv_approve_status_icon
					.setImageResource(R.mipmap.approve_detail_success_icon);
			break;
		case 2:
			iv_approve_status_icon.setVisibility(View.VISIBLE);
			iv_approve_status_icon
					.setImageResource(R.mipmap.approve_detail_failed_icon);
			break;
		default:
			iv_approve_status_icon.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	public void setProcessList(List<com.peldadex.manager.bean.launched.Process> processList) {
		// A null list is ignored and the process view keeps whatever it showed before.
		if (processList != null) {
			layout_process_list.setProcessList(processList);
		}
	}

	@Override
	public void setOperatorButtonKey(int operatorButtonKey) {
		// Key 1 hides everything, 2 shows withdraw only, 3 shows both buttons and the countdown, 4
		// shows modify only, and any other value hides all three. For key 3 the remaining time is
		// computed by the presenter rather than here.
		switch (operatorButtonKey) {
		case 1:
			btn_withdraw_approve.setVisibility(View.GONE);
			btn_modify_approve.setVisibility(View.GONE);
			tv_reject_count_down.setVisibility(View.GONE);
			break;
		case 2:
			btn_withdraw_approve.setVisibility(View.VISIBLE);
			btn_modify_approve.setVisibility(View.GONE);
			tv_reject_count_down.setVisibility(View.GONE);
			break;
		case 3:
			btn_withdraw_approve.setVisibility(View.VISIBLE);
			btn_modify_approve.setVisibility(View.VISIBLE);
			tv_reject_count_down.setVisibility(View.VISIBLE);
			String countDown = String.format(ResourceUtils
					.getString(R.string.expense_detail_reject_count_down),
					mPresenter.getCountDownString());
			tv_reject_count_down.setText(countDown);
			break;
		case 4:
			btn_withdraw_approve.setVisibility(View.GONE);
			btn_modify_approve.setVisibility(View.VISIBLE);
			tv_reject_count_down.setVisibility(View.GONE);
			break;
		default:
			btn_withdraw_approve.setVisibility(View.GONE);
			btn_modify_approve.setVisibility(View.GONE);
			tv_reject_count_down.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	public void setPhotoList(List<String> photoList) {
		// The list is passed through unchanged, including null, so how null or empty input is
		// handled is left to the grid view.
		layout_image_list.setImageList(photoList);
	}

	@Override
	public EmptyLayout getEmptyLayout() {
		// The placeholder and the content container are handed out so callers of the view
		// interface can switch between the error and content states.
		return mEmptyLayout;
	}

	@Override
	public RelativeLayout getContentView() {
		return layout_content;
	}

}
