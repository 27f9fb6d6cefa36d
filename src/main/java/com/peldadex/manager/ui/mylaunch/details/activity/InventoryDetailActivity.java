/*
 * Shows the detail of one inventory approval order and lets the user withdraw or modify it.
 * process() creates an InventoryApproveDetailPresenter, and each onResume asks it to load data.
 * The presenter can read the order number, approve type and shop id back through the getters here,
 * which return the extras written by getStartIntent. Results arrive either through
 * setArticleOrder, which fills the fields and picks the status icon and buttons from two integer
 * keys, or through onLoadError, which hides the content and shows a retry placeholder. Button
 * clicks go to the presenter, and a delivered EventCloseOrderDetailPage finishes the page.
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
import com.peldadex.manager.bean.launched.ArticleOrder;
import com.peldadex.manager.external.eventbus.mylaunch.EventCloseOrderDetailPage;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.mylaunch.details.iview.IInventoryApproveDetailView;
import com.peldadex.manager.ui.mylaunch.details.presenter.InventoryApproveDetailPresenter;
import com.peldadex.manager.ui.mylaunch.details.view.ApproveProcessList;
import com.peldadex.manager.ui.mylaunch.details.view.InventoryApproveDetailArticleListView;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.widget.EmptyLayout;

public class InventoryDetailActivity extends BasePagerActivity implements IInventoryApproveDetailView{

	private EmptyLayout mEmptyLayout;									// 错误占位页面
	private LinearLayout ll_root;										// 内容页面
	
	private InventoryApproveDetailPresenter mPresenter;

	private TextView tv_reject_count_down;								// 驳回倒计时
	private TextView tv_approve_type;									// 审批类型
	private TextView tv_order_create_time;								// 发起时间
	private TextView tv_shop_name;										// 所属门店
	private TextView tv_department_name;								// 所属部门		
	private TextView tv_order_sn;										// 单号
	private LinearLayout ll_inventory_name;								// 对比盘点布局
	private TextView tv_inventory_time;									// 盘点时间
	private ImageView iv_approve_status_icon;							// 审批状态
	private TextView tv_inventory_name;									// 对比盘点
	private InventoryApproveDetailArticleListView layout_article_list;	// 商品列表
	private ApproveProcessList layout_process_list;						// 流程进程
	private Button btn_modify_approve;									// 修改按钮
	private Button btn_withdraw_approve;								// 撤销按钮

	
	/**
	 * The three extra keys must match the ones getOrderNo, getApproveType and getShopId read, or
	 * those getters return null or the default instead of the caller's values.
	 */
	public static Intent getStartIntent(Context context, String approveOrderSn, int approveType, String shopId) {

		Intent intent = new Intent(context, InventoryDetailActivity.class);
		intent.putExtra("approveOrderSn", approveOrderSn);
		intent.putExtra("approveType", approveType);
		intent.putExtra("shop_id", shopId);
		return intent;
	}

	@Override
	public int setContentView() {
		return R.layout.activity_department_inventory_approve_detail;
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		setDefaultToolBar(R.string.inventory_approve_detail_title, -1, null);
	}

	@Override
	protected void initViews() {
		// Views are looked up before buildEmptyLayout runs, because the empty layout is built
		// around ll_root and needs it already found.
		tv_reject_count_down = (TextView) mFinder.find(R.id.tv_reject_count_down);
		tv_approve_type = (TextView) mFinder.find(R.id.tv_approve_type);
		tv_order_create_time = (TextView) mFinder.find(R.id.tv_order_create_time);
		tv_shop_name = (TextView) mFinder.find(R.id.tv_shop_name);
		tv_department_name = (TextView) mFinder.find(R.id.tv_department_name);
		tv_order_sn = (TextView) mFinder.find(R.id.tv_order_sn);
		ll_inventory_name = (LinearLayout) mFinder.find(R.id.ll_inventory_name);
		tv_inventory_time = (TextView) mFinder.find(R.id.tv_inventory_time);
		iv_approve_status_icon = (ImageView) mFinder.find(R.id.iv_approve_status_icon);
		tv_inventory_name = (TextView) mFinder.find(R.id.tv_inventory_name);
		layout_article_list = (InventoryApproveDetailArticleListView) mFinder.find(R.id.layout_article_list);
		layout_process_list = (ApproveProcessList) mFinder.find(R.id.layout_process_list);
		btn_modify_approve = (Button) mFinder.find(R.id.btn_modify_approve);
		btn_withdraw_approve = (Button) mFinder.find(R.id.btn_withdraw_approve);	
		ll_root = (LinearLayout) mFinder.find(R.id.ll_root);
		initLayoutByApproveType();
		buildEmptyLayout();
	}
	
	@Override
	protected void setViewListener() {
		btn_modify_approve.setOnClickListener(this);
		btn_withdraw_approve.setOnClickListener(this);
	}

	/**
	 * The retry button reloads through the same presenter call as onResume, so it depends on
	 * process() having assigned mPresenter before the button can be tapped.
	 */
	protected void buildEmptyLayout(){
		mEmptyLayout = new EmptyLayout(this, ll_root);
		mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mPresenter.loadData();
			}
		});
	}
	
	private void initLayoutByApproveType(){
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Loading runs on every resume, not only on first creation, so the order is fetched again
		// each time the page returns to the foreground; mPresenter must already be set by
		// process() at this point.
		mPresenter.loadData();

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void process() {
		mPresenter = new InventoryApproveDetailPresenter(this);	
	}

	@Override
	public String getOrderNo() {
		return getIntent().getStringExtra("approveOrderSn");
	}

	/**
	 * A null order returns at once and leaves the views as they were, including any error
	 * placeholder. A non-null order must carry non-null type, shop and department models, because
	 * they are dereferenced without checks below.
	 */
	@Override
	public void setArticleOrder(ArticleOrder order) {
		if (order != null) {
			ll_root.setVisibility(View.VISIBLE);
			layout_article_list.setVisibility(View.VISIBLE);
			layout_process_list.setVisibility(View.VISIBLE);
			mEmptyLayout.hideError();
		} else {
			return;
		}
		int approveType = order.getTypeModel().getType();
		layout_article_list.setApproveType(approveType);

		int statusImgKey = order.getStatusImgKey();
		// Key 1 shows the success stamp, key 2 the failed stamp, and any other value hides the
		// icon entirely.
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
		 
	     
	    tv_approve_type.setText(order.getTypeModel().getTypeName());  
	    
	    tv_order_create_time.setText(order.getCreatedAt());
	    
		tv_shop_name.setText(order.getShopModel().getName());
		tv_department_name.setText(order.getDepartmentModel().getName());
	    tv_order_sn.setText(order.getExpenseSn());
	    
	    tv_inventory_time.setText(order.getInventoryTime()); 
	    String inventoryName=order.getInventoryName();
	    // The comparison-inventory row is shown only for a non-null, non-zero-length name;
	    // otherwise the whole row is removed from layout with GONE.
	    if (TextUtils.isEmpty(inventoryName)) {
	    	ll_inventory_name.setVisibility(View.GONE);
		}else {
			ll_inventory_name.setVisibility(View.VISIBLE);
			tv_inventory_name.setText(order.getInventoryName());
		}
		
		layout_article_list.setArticls(order.getArticleList());
		layout_process_list.setProcessList(order.getProcessList());
		
		
		// Button key mapping: 1 hides both buttons, 2 shows withdraw only, 3 shows both plus the
		// reject countdown, 4 shows modify only, and any other value hides all three.
		int operatorButtonKey = order.getOperatorButtonKey();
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
			// The countdown uses the order's utime as the reject time in seconds, and the result
			// is inserted into the shared countdown format string.
			String countDown = String.format(ResourceUtils.getString(R.string.expense_detail_reject_count_down), getCountDownString(order.getUtime()));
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
	public int getApproveType() {
		// Returns 5 when the intent carries no approveType extra.
		return getIntent().getIntExtra("approveType", 5);
	}

	@Override
	public String getShopId() {
		return getIntent().getStringExtra("shop_id");
	}

	@Override
	public void onLoadError(NetWorkError msg) {
		// The content is made invisible and the placeholder shows the error's message; its retry
		// button calls loadData again.
		ll_root.setVisibility(View.INVISIBLE);
		mEmptyLayout.setErrorMessage(msg.getMsg());
		mEmptyLayout.showError(msg);
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return this;
	}
	@Override
	public void onClick(View v) {
		// Only the modify and withdraw buttons are handled; clicks from any other view are
		// ignored.
		switch (v.getId()) {
		case R.id.btn_modify_approve://修改(拒绝再次修改)
			mPresenter.modifyReimburse();
			break;
		case R.id.btn_withdraw_approve://撤销
			mPresenter.withdrawReimburse();
			break;
		default:
			break;
		}
	}
	// rejectTime 单位为秒，截止时间为其后 15 天
	private String getCountDownString(long rejectTime) {
		// The reject time is multiplied by 1000 to get milliseconds, then 1,296,000,000 ms is
		// added, which is 15 × 86,400,000. A deadline already past is clamped to zero so the day,
		// hour and minute parts never go negative.
		long invalidTime = rejectTime * 1000 + 1296000000L;
		long diff = invalidTime - System.currentTimeMillis();
		if (diff < 0) diff =0;
 		int daysDiff = (int) (diff /(1000 * 60 * 60 * 24));

		int hoursDiff = (int) ((diff % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60));

		int minutesDiff = (int) ((diff % (1000 * 60 * 60)) / (1000 * 60));	
		// With at least one full day left, only days and hours are shown; otherwise hours and
		// minutes. Example: 187,200,000 ms gives 2 days (2 × 86,400,000 = 172,800,000) and a
		// remainder of 14,400,000, which is 4 hours. 5,400,000 ms gives 0 days, so the text is 1
		// hour and 30 minutes.
		String countDown =  daysDiff > 0 ? daysDiff + "天" + hoursDiff + "小时" : hoursDiff + "小时" + minutesDiff + "分钟";

		return countDown;
	}
		//关闭订单详情界面
		public void onEventMainThread(EventCloseOrderDetailPage event) {
			// EventBus calls this on the main thread for each EventCloseOrderDetailPage delivered
			// to this subscriber, and the page then closes.
			finish();
		}
	
}
