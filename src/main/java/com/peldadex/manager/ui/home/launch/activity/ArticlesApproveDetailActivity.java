/*
 * Displays one submitted approval request, identified by the "approveOrderSn" and "approveType"
 * intent extras that getStartIntent writes. initViews reads those extras and, through
 * initLayoutByApproveType, sets the per-type labels and whether the price row shows. process()
 * creates the presenter, which reloads data on every onResume. It delivers the order through
 * setReimburseOrder, which fills the header fields, article list, process list, status icon and
 * the withdraw and modify buttons. Button clicks record a statistics event and then call the
 * presenter.
 */
package com.peldadex.manager.ui.home.launch.activity;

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
import com.peldadex.manager.bean.launched.ReimburseOrder;
import com.peldadex.manager.external.statistic.StatisticUtils;
import com.peldadex.manager.ui.home.launch.iview.IArticlesApproveDetailView;
import com.peldadex.manager.ui.home.launch.presenter.ArticlesApproveDetailPresenter;
import com.peldadex.manager.ui.home.launch.view.ApproveProcessList;
import com.peldadex.manager.ui.home.launch.view.ArticlesApproveDetailArticleListView;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.ResourceUtils;

/**
 * 我的申请详情
 */
public class ArticlesApproveDetailActivity extends BasePagerActivity implements IArticlesApproveDetailView {

	private TextView tv_reject_count_down;

	private ImageView iv_approve_status_icon;

	/* approve info area */
	private TextView tv_articles_approve_detail_approve_type;
	private TextView tv_articles_approve_detail_approve_order_sn_name;
	private TextView tv_articles_approve_detail_approve_create_time;
	private TextView tv_articles_approve_detail_store_name;
	private TextView tv_articles_approve_detail_department_name;
	private TextView tv_articles_approve_detail_approve_order_sn;
	private TextView tv_articles_approve_detail_expect_time_name;
	private TextView tv_articles_approve_detail_expect_time;
	private TextView tv_articles_approve_detail_price;
	private LinearLayout layout_launch_remark;
	private TextView tv_articles_approve_detail_remark;
	private LinearLayout layout_order_price;

	/* article info area */
	private ArticlesApproveDetailArticleListView layout_article_list;

	/* process info area */
	private ApproveProcessList layout_process_list;

	/* action area */
	private Button btn_modify_approve, btn_withdraw_approve;

	/* data */
	private int approveType;

	/**
	 * The order number from the intent, which the presenter reads through getReimburseNo.
	 */
	private String orderSn;

	private ArticlesApproveDetailPresenter mPresenter;

	/**
	 * These extra keys must stay identical to the ones read in initViews, or the screen opens with
	 * no order number and the default type.
	 */
	public static Intent getStartIntent(Context context, String orderSn, int approveType) {
		Intent intent = new Intent(context, ArticlesApproveDetailActivity.class);
		intent.putExtra("approveOrderSn", orderSn);
		intent.putExtra("approveType", approveType);
		return intent;
	}

	@Override
	public int setContentView() {
		return R.layout.activity_articles_approve_detail;
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		setDefalutToolBar("我的发起", null, null);
	}

	@Override
	protected void initViews() {
		orderSn = getIntent().getStringExtra("approveOrderSn");
		// Defaults to 5 when missing. The field stays fixed for the activity's life and is not
		// updated from the loaded order.
		approveType = getIntent().getIntExtra("approveType", 5);

		// top tip area
		tv_reject_count_down = (TextView) mFinder.find(R.id.tv_reject_count_down);

		// approve info area
		tv_articles_approve_detail_approve_type = (TextView) mFinder.find(R.id.tv_articles_approve_detail_approve_type);
		tv_articles_approve_detail_approve_create_time = (TextView) mFinder.find(R.id.tv_articles_approve_detail_approve_create_time);
		tv_articles_approve_detail_store_name = (TextView) mFinder.find(R.id.tv_articles_approve_detail_store_name);
		tv_articles_approve_detail_department_name = (TextView) mFinder.find(R.id.tv_articles_approve_detail_department_name);
		tv_articles_approve_detail_approve_order_sn = (TextView) mFinder.find(R.id.tv_articles_approve_detail_approve_order_sn);
		tv_articles_approve_detail_approve_order_sn_name = (TextView) mFinder.find(R.id.tv_articles_approve_detail_approve_order_sn_name);
		tv_articles_approve_detail_expect_time_name = (TextView) mFinder.find(R.id.tv_articles_approve_detail_expect_time_name);
		tv_articles_approve_detail_expect_time = (TextView) mFinder.find(R.id.tv_articles_approve_detail_expect_time);
		tv_articles_approve_detail_price = (TextView) mFinder.find(R.id.tv_articles_approve_detail_price);
		iv_approve_status_icon = (ImageView) mFinder.find(R.id.iv_approve_status_icon);
		layout_launch_remark = (LinearLayout) mFinder.find(R.id.layout_launch_remark);
		tv_articles_approve_detail_remark = (TextView) mFinder.find(R.id.tv_articles_approve_detail_remark);
		layout_order_price = (LinearLayout) mFinder.find(R.id.layout_order_price);

		/* article info area */
		layout_article_list = (ArticlesApproveDetailArticleListView) mFinder.find(R.id.layout_article_list);

		/* process info area */
		layout_process_list = (ApproveProcessList) mFinder.find(R.id.layout_process_list);

		/* action area */
		btn_modify_approve = (Button) mFinder.find(R.id.btn_modify_approve);
		btn_withdraw_approve = (Button) mFinder.find(R.id.btn_withdraw_approve);

		// Called last because it writes into the views found above.
		initLayoutByApproveType();
	}

	@Override
	protected void setViewListener() {
		btn_modify_approve.setOnClickListener(this);
		btn_withdraw_approve.setOnClickListener(this);
	}

	private void initLayoutByApproveType() {
		// The price row is shown only for types 5 and 7. For any other type the labels and price
		// row stay as the layout defines them.
		int approveType = getApproveType();
		layout_article_list.setApproveType(approveType);
		switch (approveType) {
		case 4:
			tv_articles_approve_detail_approve_order_sn_name.setText(R.string.articles_approve_detail_order_sn_lingyong);
			tv_articles_approve_detail_expect_time_name.setText(R.string.articles_approve_detail_expect_time_lingyong);
			layout_order_price.setVisibility(View.GONE);
			break;
		case 5:
			tv_articles_approve_detail_approve_order_sn_name.setText(R.string.articles_approve_detail_order_sn_caigou);
			tv_articles_approve_detail_expect_time_name.setText(R.string.articles_approve_detail_expect_time_caigou);
			layout_order_price.setVisibility(View.VISIBLE);
			break;
		case 6:
			tv_articles_approve_detail_approve_order_sn_name.setText(R.string.articles_approve_detail_order_sn_huiku);
			tv_articles_approve_detail_expect_time_name.setText(R.string.articles_approve_detail_expect_time_huiku);
			layout_order_price.setVisibility(View.GONE);
			break;
		case 7:
			tv_articles_approve_detail_approve_order_sn_name.setText(R.string.articles_approve_detail_order_sn_cfmrcg);
			tv_articles_approve_detail_expect_time_name.setText(R.string.articles_approve_detail_expect_time_cfmrcg);
			layout_order_price.setVisibility(View.VISIBLE);
			break;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		StatisticUtils.onPageStart(this);
		StatisticUtils.onResume(this);
		// Data is reloaded on every resume, not just the first. This needs mPresenter, which
		// process() must already have created.
		mPresenter.loadData();
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatisticUtils.onPageEnd(this);
		StatisticUtils.onPause(this);
	}

	@Override
	protected void process() {
		mPresenter = new ArticlesApproveDetailPresenter(this);
	}

	@Override
	public String getReimburseNo() {
		return orderSn;
	}

	@Override
	public void setReimburseOrder(ReimburseOrder order) {
		// A null order leaves the screen untouched. The article and process lists become visible
		// only once a real order arrives.
		if (order != null) {
			layout_article_list.setVisibility(View.VISIBLE);
			layout_process_list.setVisibility(View.VISIBLE);
		} else {
			return;
		}
		// The article list is switched to the order's own type id, which can differ from the type
		// taken from the intent.
		int approveType = order.getReimburseType().getTypeId();
		layout_article_list.setApproveType(approveType);

		int statusImgKey = order.getStatusImgKey();
		// A key of 1 shows the success icon, 2 shows the failure icon, and any other value hides
		// the icon.
		switch (statusImgKey) {
		case 1: // 审批通过
			iv_approve_status_icon.setVisibility(View.VISIBLE);
			iv_approve_status_icon.setImageResource(R.mipmap.approve_detail_success_icon);
			break;
		case 2: // 审批失败
			iv_approve_status_icon.setVisibility(View.VISIBLE);
			iv_approve_status_icon.setImageResource(R.mipmap.approve_detail_failed_icon);
			break;
		default:
			iv_approve_status_icon.setVisibility(View.GONE);
			break;
		}

		tv_articles_approve_detail_approve_type.setText(order.getReimburseType().getTypeName());
		// The create time is in seconds and is multiplied into milliseconds for DateUtils, so
		// 1,000 becomes 1,000,000 ms.
		long createTime = order.getCreateTime() * 1000L;
		tv_articles_approve_detail_approve_create_time.setText(DateUtils.formatDate(createTime, DateUtils.launchApproveListTime));
		tv_articles_approve_detail_store_name.setText(order.getStoreInfo().getName());
		tv_articles_approve_detail_department_name.setText(order.getDepartment().getName());
		tv_articles_approve_detail_approve_order_sn.setText(order.getOrderNo());
		tv_articles_approve_detail_expect_time.setText(order.getExpectTime());
		// Concatenating with "" turns the number into text with no extra formatting.
		tv_articles_approve_detail_price.setText(order.getTotalMoney() + "");
		String launchCause = order.getLaunchCause();

		// A null or empty cause hides the whole remark row rather than showing a blank one.
		if (TextUtils.isEmpty(launchCause)) {
			layout_launch_remark.setVisibility(View.GONE);
		} else {
			layout_launch_remark.setVisibility(View.VISIBLE);
			tv_articles_approve_detail_remark.setText(launchCause);
		}

		layout_article_list.setArticlTypes(order.getArticleDetails());

		layout_process_list.setProcessList(order.getProcessList());

		int operatorButtonKey = order.getOperatorButtonKey();
		// The countdown is hidden first, so a countdown from an earlier load does not remain. Only
		// case 6 with type 5 shows it again.
		tv_reject_count_down.setVisibility(View.GONE);
		// Key 2 shows withdraw only, key 6 shows withdraw and modify, and 1 or any unknown key
		// hides both.
		switch (operatorButtonKey) {
		case 1:
			btn_withdraw_approve.setVisibility(View.GONE);
			btn_modify_approve.setVisibility(View.GONE);
			break;
		case 2: // withdraw
			btn_withdraw_approve.setVisibility(View.VISIBLE);
			btn_modify_approve.setVisibility(View.GONE);
			break;
		case 6: // withdraw + modify
			btn_withdraw_approve.setVisibility(View.VISIBLE);
			btn_modify_approve.setVisibility(View.VISIBLE);
			if (order.getReimburseType().getTypeId() == 5) {
				tv_reject_count_down.setVisibility(View.VISIBLE);
				String countDown = String.format(ResourceUtils.getString(R.string.expense_detail_reject_count_down), getCountDownString(order.getRejectTime()));
				tv_reject_count_down.setText(countDown);
			} else {
				tv_reject_count_down.setVisibility(View.GONE);
			}
			break;

		default:
			btn_withdraw_approve.setVisibility(View.GONE);
			btn_modify_approve.setVisibility(View.GONE);
			break;
		}

	}

	@Override
	public int getApproveType() {
		return this.approveType;
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return this;
	}

	@Override
	public void onClick(View v) {
		// Each button records its own event before the presenter call.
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
	
	/**
	 * The deadline is 15 days after rejectTime, which is given in seconds. With 3 days 5 hours 20
	 * minutes left it returns "3天5小时". With 5 hours 30 minutes left, day is 0, so it returns
	 * "5小时30分钟".
	 */
	private String getCountDownString(long rejectTime){
		// 15 days is 1,296,000,000 ms, which fits in an int. The sum is computed as a long because
		// rejectTime * 1000 is long.
		long invalidTime = rejectTime * 1000 + 15 * 24 * 60 * 60 * 1000;
		long time = invalidTime - System.currentTimeMillis();
		int day = (int) (time / (24 * 60 * 60 * 1000));
		// Hours come from the time left after removing whole days, and minutes from the time left
		// after removing whole hours.
		int hours = (int) (time % (24 * 60 * 60 * 1000) / (60 * 60 * 1000));
		int minute = (int) (time % (60 * 60 * 1000) / (60 * 1000));
		return	day > 0 ? (day + "天" + hours + "小时") : (hours + "小时" + minute + "分钟");
	}
}
