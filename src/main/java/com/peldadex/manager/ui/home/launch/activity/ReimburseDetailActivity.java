/*
 * Shows one reimbursement order identified by the order number passed in the start intent.
 * ReimburseDetailPresenter is created in process() and reloads the order on every onResume(). The
 * loaded order comes back through setReimburseOrder(), which fills the fields, lists and images.
 * The order's status key picks the status icon, and its operator button key decides which of the
 * withdraw and modify buttons and the reject countdown are shown. Button taps are logged as
 * statistic events and then passed to the presenter.
 */
package com.peldadex.manager.ui.home.launch.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.launched.ReimburseOrder;
import com.peldadex.manager.external.statistic.StatisticUtils;
import com.peldadex.manager.ui.home.launch.iview.IReimburseDetailView;
import com.peldadex.manager.ui.home.launch.presenter.ReimburseDetailPresenter;
import com.peldadex.manager.ui.home.launch.view.ApproveProcessList;
import com.peldadex.manager.ui.home.launch.view.ExpenseDetailShowListView;
import com.peldadex.manager.ui.home.launch.view.ReimburseDetailShowImageGradView;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.views.toolbar.ToolBarStyle;

/**
 * 报销详情
 * 
 */
public class ReimburseDetailActivity extends BasePagerActivity implements IReimburseDetailView{
	
	//===============================自定义常量定义================================
	
	/** 单号Intent带出key */
	private static final String EXTRA_APPROVE_ORDER_SN = "approveOrderSn";

	//===============================界面UI定义====================================
	
	/** 申请类型 */
	private TextView tv_expense_detail_approve_type;
	/** 申请时间 */
	private TextView tv_expense_detail_approve_create_time;
	/** 申请企业/门店 */
	private TextView tv_expense_detail_store_name;
	/** 申请单号 */
	private TextView tv_expense_detail_approve_number;
	/** 审批状态图标 */
	private ImageView iv_approve_status_icon;
	/** 申请总金额 */
	private TextView tv_expense_detail_total_money;
	/** 驳回后重新申请的倒计时 */
	private TextView tv_reject_count_down;
	/** 报销明细布局 */
	private ExpenseDetailShowListView layout_expense_list;
	/** 图片列表布局 */
	private ReimburseDetailShowImageGradView layout_image_list;
	/** 审批流程布局 */
	private ApproveProcessList layout_process_list;
	/** 撤销申请按钮 */
	private Button btn_withdraw_approve;
	/** 编辑申请按钮 */
	private Button btn_modify_approve;
	
	//===============================成员变量定义==================================
	
	private ReimburseDetailPresenter mPresenter;
	
	/** 报销单编号 */
	private String orderSn;
	
	/**
	 * 报销单详情页面跳转intent生成
	 * 
	 * @param context
	 * @param orderSn
	 *            报销单编号
	 * @return 跳转intent
	 */
	public static Intent getStartIntent(Context context, String orderSn) {
		// Callers should open this screen through this intent so that the order number arrives
		// under the private extra key read in initViews().
		Intent intent = new Intent(context, ReimburseDetailActivity.class);
		intent.putExtra(EXTRA_APPROVE_ORDER_SN, orderSn);
		return intent;
	}

	@Override
	public int setContentView() {
		return R.layout.activity_reimburse_detail;
	}
	
	@Override
	public boolean addBottomBar() {
		return false;
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		toolbar.setToolBarStyle(ToolBarStyle.LEFT_MIDDLE_STYLE);
		toolbar.getTitleView().setText(R.string.expense_detail_title);
		toolbar.getLeftContainertView().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	@Override
	protected void initViews() {
		// Read when the views are set up, so getReimburseNo() already has it when the presenter
		// loads data.
		orderSn = getIntent().getStringExtra(EXTRA_APPROVE_ORDER_SN);
		
		tv_reject_count_down = (TextView) mFinder.find(R.id.tv_reject_count_down);
		
		tv_expense_detail_approve_create_time = (TextView) mFinder.find(R.id.tv_expense_detail_approve_create_time);
		tv_expense_detail_approve_type = (TextView) mFinder.find(R.id.tv_expense_detail_approve_type);
		tv_expense_detail_store_name = (TextView) mFinder.find(R.id.tv_expense_detail_store_name);
		tv_expense_detail_approve_number = (TextView) mFinder.find(R.id.tv_expense_detail_approve_number);
		tv_expense_detail_total_money = (TextView) mFinder.find(R.id.tv_expense_detail_total_money);
		
		iv_approve_status_icon = (ImageView) mFinder.find(R.id.iv_approve_status_icon);
		
		layout_expense_list = (ExpenseDetailShowListView) mFinder.find(R.id.layout_expense_list);
		layout_image_list = (ReimburseDetailShowImageGradView) mFinder.find(R.id.layout_image_list);
		layout_process_list = (ApproveProcessList) mFinder.find(R.id.layout_process_list);
		btn_withdraw_approve = (Button) mFinder.find(R.id.btn_withdraw_approve);
		btn_modify_approve = (Button) mFinder.find(R.id.btn_modify_approve);
	}

	@Override
	protected void setViewListener() {
		btn_withdraw_approve.setOnClickListener(this);
		btn_modify_approve.setOnClickListener(this);
	}

	@Override
	protected void process() {
		mPresenter  = new ReimburseDetailPresenter(this);
		
	}
	
	

	@Override
    protected void onResume() {
	    super.onResume();
	    
	    StatisticUtils.onPageStart(this);
	    StatisticUtils.onResume(this);
	    
	    // Reloading on each resume refreshes the order after returning from another screen, for
	    // example after a modify or withdraw action.
	    mPresenter.loadData();
	}
	
	@Override
	protected void onPause() {
	    super.onPause();
	    
	    StatisticUtils.onPageEnd(this);
	    StatisticUtils.onPause(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_modify_approve:
				StatisticUtils.onEvent(this, "A018_002");
				mPresenter.modifyReimburse();
				break;
			case R.id.btn_withdraw_approve:
				StatisticUtils.onEvent(this, "A018_001");
				mPresenter.withdrawReimburse();
				break;
			
		}
	}

	@Override
	public String getReimburseNo() {
		return orderSn;
	}
	
	
	@Override
    public void setReimburseOrder(ReimburseOrder order) {
	    
		// A null order leaves the screen exactly as it was, and the lists stay in their
		// layout-defined visibility.
		if(order != null){
			layout_expense_list.setVisibility(View.VISIBLE);
			layout_process_list.setVisibility(View.VISIBLE);
		} else {
			return;
		}
		
		// Key 1 shows the success icon and key 2 the failed icon; any other key hides the icon.
		switch (order.getStatusImgKey()) {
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
		
		tv_expense_detail_store_name.setText(order.getStoreInfo().getName());
		tv_expense_detail_approve_type.setText(order.getReimburseType().getTypeName());
		// The server time is in seconds; multiplying by 1000L gives the milliseconds
		// DateUtils.formatDate expects, using long arithmetic to avoid int overflow.
		long createTime = order.getCreateTime() * 1000L;
		tv_expense_detail_approve_create_time.setText(DateUtils.formatDate(createTime, DateUtils.launchApproveListTime));
		
		tv_expense_detail_approve_number.setText(order.getOrderNo());
		// The total is shown through plain string concatenation, with no currency formatting.
		tv_expense_detail_total_money.setText(order.getTotalMoney() + "");
		layout_expense_list.setExpenseDetailList(order.getDetails());
		layout_image_list.setImageList(order.getImgs());
		layout_process_list.setProcessList(order.getProcessList());
		
		// Key 1 and any unlisted key hide both buttons and the countdown, key 2 shows only
		// withdraw, and key 6 shows both buttons plus the countdown.
		switch (order.getOperatorButtonKey()) {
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
		case 6:
			btn_withdraw_approve.setVisibility(View.VISIBLE);
			btn_modify_approve.setVisibility(View.VISIBLE);
			tv_reject_count_down.setVisibility(View.VISIBLE);
			
			String formatStr = ResourceUtils.getString(R.string.expense_detail_reject_count_down);
			// The string resource is a format pattern whose placeholder receives the
			// remaining-time text.
			String countDownStr = String.format(formatStr, getCountDownString(order.getRejectTime()));
			tv_reject_count_down.setText(countDownStr);
			
			break;
		default:
			btn_withdraw_approve.setVisibility(View.GONE);
			btn_modify_approve.setVisibility(View.GONE);
			tv_reject_count_down.setVisibility(View.GONE);
			break;
		}
    }
	
	/**
	 * 计算驳回后二次申请有效期的剩余时间文字
	 * 有效期15天，即1296000000毫秒
	 * 
	 * @param rejectTimeStampSec
	 *            驳回时间戳，单位秒
	 * @return 倒计时文字
	 */
	private String getCountDownString(long rejectTimeStampSec) {
		// The deadline is the reject time in milliseconds plus 15 days (15 × 86,400,000 =
		// 1,296,000,000 ms). leftTime is the distance from the current clock to that deadline.
		long rejectTimesStampUntilMillis = rejectTimeStampSec * 1000L + 1296000000;
		long leftTime = rejectTimesStampUntilMillis - System.currentTimeMillis();

		// Splits leftTime into whole days, the hours left over after the days, and the minutes
		// left over after the hours. For example, 90,000,000 ms gives day 1, chuyu 3,600,000, hour
		// 1 and minute 0.
		int day = (int) (leftTime / 86400000);
		int chuyu = (int) (leftTime % 86400000);
		int hour = (int) (chuyu / 3600000);
		int chuyu2 = (int) (leftTime % 3600000);
		int minute = (int) (chuyu2 / 60000);
		
		// With at least one full day left, the text shows days and hours, e.g. "1天1小时". Otherwise
		// it shows hours and minutes, e.g. 5,400,000 ms gives "1小时30分钟".
		if (day > 0) {
			return day + "天" + hour + "小时";
		} else {
			return hour + "小时" + minute + "分钟";
		}
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return this;
	}
	
	
	
}
