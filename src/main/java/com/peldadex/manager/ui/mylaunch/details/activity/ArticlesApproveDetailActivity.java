/*
 * Shows the details of one articles approval order. The page title and field labels are chosen
 * from the approveType intent extra. Each ArticleOrder the presenter delivers through
 * setArticleOrder then fills the header fields, article list, process list, status icon and action
 * buttons. The presenter is created in process() and asked to load on every onResume and on the
 * error layout's retry button, so the page refreshes whenever it comes back to the foreground.
 * Load failures hide the content behind the EmptyLayout error, the modify and withdraw buttons
 * forward to the presenter, and an EventCloseOrderDetailPage finishes the page.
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
import com.peldadex.manager.ui.mylaunch.details.iview.IArticlesApproveDetailView;
import com.peldadex.manager.ui.mylaunch.details.presenter.ArticlesApproveDetailPresenter;
import com.peldadex.manager.ui.mylaunch.details.view.ApproveProcessList;
import com.peldadex.manager.ui.mylaunch.details.view.ArticlesApproveDetailArticleListView;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.widget.EmptyLayout;

public class ArticlesApproveDetailActivity extends BasePagerActivity implements IArticlesApproveDetailView {

	private ArticlesApproveDetailPresenter mPresenter;

	private LinearLayout ll_root;
	private EmptyLayout mEmptyLayout;

	private TextView tv_reject_count_down;
	private TextView tv_articles_approve_detail_approve_type;
	private TextView tv_articles_approve_detail_approve_create_time;
	private TextView tv_articles_approve_detail_store_name;
	private TextView tv_articles_approve_detail_department_name;
	private TextView tv_articles_approve_detail_approve_order_sn_name;
	private TextView tv_articles_approve_detail_approve_order_sn;
	private TextView tv_articles_approve_detail_expect_time_name;
	private TextView tv_articles_approve_detail_expect_time;
	private TextView tv_articles_approve_detail_price;
	private ImageView iv_approve_status_icon;
	private LinearLayout layout_launch_remark;
	private LinearLayout layout_order_price;
	private TextView tv_articles_approve_detail_remark;
	private ArticlesApproveDetailArticleListView layout_article_list;
	private ApproveProcessList layout_process_list;
	private Button btn_modify_approve;
	private Button btn_withdraw_approve;

	/**
	 * Builds the intent this page reads back: getReimburseNo reads "approveOrderSn",
	 * getApproveType reads "approveType" and getShopId reads "shop_id". The keys here and in those
	 * getters must stay in step.
	 */
	public static Intent getStartIntent(Context context, String approveOrderSn, int approveType, String shopId) {
		Intent intent = new Intent(context, ArticlesApproveDetailActivity.class);
		intent.putExtra("approveOrderSn", approveOrderSn);
		intent.putExtra("approveType", approveType);
		intent.putExtra("shop_id", shopId);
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
		// The default title is kept for any type other than 4 to 7, including type 10, even though
		// initLayoutByApproveType gives type 10 its own labels.
		int titleResId = R.string.articles_approve_detail_title_default;
		switch (getApproveType()) {
		case 4:
			titleResId = R.string.articles_approve_detail_title_lingyong;
			break;
		case 5:
			titleResId = R.string.articles_approve_detail_title_caigou;
			break;
		case 6:
			titleResId = R.string.articles_approve_detail_title_huiku;
			break;
		case 7:
			titleResId = R.string.articles_approve_detail_title_cfmrcg;
			break;
		default:
			break;
		}
		setDefaultToolBar(titleResId, -1, null);
	}

	@Override
	protected void initViews() {
		tv_reject_count_down = mFinder.find(R.id.tv_reject_count_down);
		tv_articles_approve_detail_approve_type = mFinder.find(R.id.tv_articles_approve_detail_approve_type);
		tv_articles_approve_detail_approve_create_time = mFinder.find(R.id.tv_articles_approve_detail_approve_create_time);
		tv_articles_approve_detail_store_name = mFinder.find(R.id.tv_articles_approve_detail_store_name);
		tv_articles_approve_detail_department_name = mFinder.find(R.id.tv_articles_approve_detail_department_name);
		tv_articles_approve_detail_approve_order_sn = mFinder.find(R.id.tv_articles_approve_detail_approve_order_sn);
		tv_articles_approve_detail_approve_order_sn_name = mFinder.find(R.id.tv_articles_approve_detail_approve_order_sn_name);
		tv_articles_approve_detail_expect_time_name = mFinder.find(R.id.tv_articles_approve_detail_expect_time_name);
		tv_articles_approve_detail_expect_time = mFinder.find(R.id.tv_articles_approve_detail_expect_time);
		tv_articles_approve_detail_price = mFinder.find(R.id.tv_articles_approve_detail_price);
		iv_approve_status_icon = mFinder.find(R.id.iv_approve_status_icon);
		layout_launch_remark = mFinder.find(R.id.layout_launch_remark);
		tv_articles_approve_detail_remark = mFinder.find(R.id.tv_articles_approve_detail_remark);
		layout_order_price = mFinder.find(R.id.layout_order_price);
		layout_article_list = mFinder.find(R.id.layout_article_list);
		layout_process_list = mFinder.find(R.id.layout_process_list);
		btn_modify_approve = mFinder.find(R.id.btn_modify_approve);
		btn_withdraw_approve = mFinder.find(R.id.btn_withdraw_approve);
		// ll_root must be found before buildEmptyLayout, which wraps it. layout_article_list must
		// be found before initLayoutByApproveType, which passes it the type.
		ll_root = mFinder.find(R.id.ll_root);
		initLayoutByApproveType();
		buildEmptyLayout();
	}

	@Override
	protected void setViewListener() {
		btn_modify_approve.setOnClickListener(this);
		btn_withdraw_approve.setOnClickListener(this);
	}

	/**
	 * The retry listener dereferences mPresenter only when clicked, so it relies on process()
	 * having created the presenter by then.
	 */
	protected void buildEmptyLayout() {
		mEmptyLayout = new EmptyLayout(this, ll_root);
		mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPresenter.loadData();
			}
		});
	}

	/**
	 * Sets the order-number label, the expected-time label and the price row from the intent's
	 * approveType. Types 5 and 7 share a branch that shows the price row, and types 4, 6 and 10
	 * hide it. Any other type leaves the layout's own labels and price visibility untouched.
	 */
	private void initLayoutByApproveType() {
		int approveType = getApproveType();
		// The article list gets the intent type now and is given the server's type again in
		// setArticleOrder once data arrives.
		layout_article_list.setApproveType(approveType);
		switch (approveType) {
		case 4:
			tv_articles_approve_detail_approve_order_sn_name.setText(R.string.articles_approve_detail_order_sn_lingyong);
			tv_articles_approve_detail_expect_time_name.setText(R.string.articles_approve_detail_expect_time_lingyong);
			layout_order_price.setVisibility(View.GONE);
			break;
		case 5:
		case 7:
			if (approveType == 5) {
				tv_articles_approve_detail_approve_order_sn_name.setText(R.string.articles_approve_detail_order_sn_caigou);
				tv_articles_approve_detail_expect_time_name.setText(R.string.articles_approve_detail_expect_time_caigou);
			} else {
				tv_articles_approve_detail_approve_order_sn_name.setText(R.string.articles_approve_detail_order_sn_cfmrcg);
				tv_articles_approve_detail_expect_time_name.setText(R.string.articles_approve_detail_expect_time_cfmrcg);
			}
			layout_order_price.setVisibility(View.VISIBLE);
			break;
		case 6:
			tv_articles_approve_detail_approve_order_sn_name.setText(R.string.articles_approve_detail_order_sn_huiku);
			tv_articles_approve_detail_expect_time_name.setText(R.string.articles_approve_detail_expect_time_huiku);
			layout_order_price.setVisibility(View.GONE);
			break;
		case 10:
			tv_articles_approve_detail_approve_order_sn_name.setText(R.string.articles_approve_detail_order_sn_loss);
			tv_articles_approve_detail_expect_time_name.setText(R.string.articles_approve_detail_expect_time_loss);
			layout_order_price.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loading on every resume, not just on first start, refreshes the order each time the page
		// returns to the foreground. This requires mPresenter to be set already.
		mPresenter.loadData();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void process() {
		mPresenter = new ArticlesApproveDetailPresenter(this);
	}

	@Override
	public String getReimburseNo() {
		// The order number the presenter loads with. It is null if the caller omitted the
		// "approveOrderSn" extra.
		return getIntent().getStringExtra("approveOrderSn");
	}

	@Override
	public void setArticleOrder(ArticleOrder order) {
		// A null order returns early without touching any view, so whatever was shown before stays
		// and no error is displayed.
		if (order != null) {
			ll_root.setVisibility(View.VISIBLE);
			layout_article_list.setVisibility(View.VISIBLE);
			layout_process_list.setVisibility(View.VISIBLE);
			mEmptyLayout.hideError();
		} else {
			return;
		}

		// The server's type only reaches the article list here. The title and labels set earlier
		// from the intent type are not revised.
		int approveType = order.getTypeModel().getType();
		layout_article_list.setApproveType(approveType);

		// Status key 1 shows the success icon, 2 shows the failed icon, and any other key hides
		// the icon.
		int statusImgKey = order.getStatusImgKey();
		switch (statusImgKey) {
		case 1: // 成功
			iv_approve_status_icon.setVisibility(View.VISIBLE);
			iv_approve_status_icon.setImageResource(R.mipmap.approve_detail_success_icon);
			break;
		case 2: // 失败
			iv_approve_status_icon.setVisibility(View.VISIBLE);
			iv_approve_status_icon.setImageResource(R.mipmap.approve_detail_failed_icon);
			break;
		default:
			iv_approve_status_icon.setVisibility(View.GONE);
			break;
		}

		tv_articles_approve_detail_approve_type.setText(order.getTypeModel().getTypeName());
		tv_articles_approve_detail_approve_create_time.setText(order.getCreatedAt());
		tv_articles_approve_detail_store_name.setText(order.getShopModel().getName());
		tv_articles_approve_detail_department_name.setText(order.getDepartmentModel().getName());
		tv_articles_approve_detail_approve_order_sn.setText(order.getExpenseSn());
		tv_articles_approve_detail_expect_time.setText(order.getExpectTime());
		// The total is turned into text by plain string concatenation, so it appears in its
		// default string form without number formatting.
		tv_articles_approve_detail_price.setText(order.getAmountTotal() + "");
		String launchCause = order.getReason();
		// A null or empty reason hides the whole remark row instead of showing a blank label.
		if (TextUtils.isEmpty(launchCause)) {
			layout_launch_remark.setVisibility(View.GONE);
		} else {
			layout_launch_remark.setVisibility(View.VISIBLE);
			tv_articles_approve_detail_remark.setText(launchCause);
		}

		layout_article_list.setArticls(order.getArticleList());
		layout_process_list.setProcessList(order.getProcessList());

		// Keys 1 to 4 choose which of withdraw and modify are shown, and only key 3 also shows the
		// rejection countdown. Unknown keys hide all three. Every branch sets all three views, so
		// a reload with a different key fully replaces the previous state.
		int operatorButtonKey = order.getOperatorButtonKey();
		switch (operatorButtonKey) {
		case 1:
			// 不撤回 不修改
			btn_withdraw_approve.setVisibility(View.GONE);
			btn_modify_approve.setVisibility(View.GONE);
			tv_reject_count_down.setVisibility(View.GONE);
			break;
		case 2:
			// 撤回 不修改
			btn_withdraw_approve.setVisibility(View.VISIBLE);
			btn_modify_approve.setVisibility(View.GONE);
			tv_reject_count_down.setVisibility(View.GONE);
			break;
		case 3:
			// 撤回 修改
			btn_withdraw_approve.setVisibility(View.VISIBLE);
			btn_modify_approve.setVisibility(View.VISIBLE);
			tv_reject_count_down.setVisibility(View.VISIBLE);
			// The countdown text fills the expense_detail_reject_count_down format with the time
			// left, computed from getUtime() read as the rejection time in seconds.
			String date = String.format(ResourceUtils.getString(R.string.expense_detail_reject_count_down),
					getCountDownString(order.getUtime()));
			tv_reject_count_down.setText(date);
			break;
		case 4:
			// 不撤回 修改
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
		// Falls back to type 5 when the extra is missing, so such a page gets the type-5 title,
		// labels and visible price row.
		return getIntent().getIntExtra("approveType", 5);
	}

	@Override
	public String getShopId() {
		return getIntent().getStringExtra("shop_id");
	}

	@Override
	public void onLoadError(NetWorkError error) {
		// INVISIBLE hides the content but keeps its space in the layout, while the EmptyLayout
		// shows the error's message.
		ll_root.setVisibility(View.INVISIBLE);
		mEmptyLayout.setErrorMessage(error.getMsg());
		mEmptyLayout.showError(error);
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return this;
	}

	@Override
	public void onClick(View v) {
		// Only the two action buttons are handled here; what modify and withdraw do is left to the
		// presenter.
		switch (v.getId()) {
		case R.id.btn_modify_approve:
			mPresenter.modifyReimburse();
			break;
		case R.id.btn_withdraw_approve:
			mPresenter.withdrawReimburse();
			break;
		default:
			break;
		}
	}

	/**
	 * 构建报销拒绝倒计时
	 * 
	 * @param rejectTime 拒绝时间（秒）
	 */
	private String getCountDownString(long rejectTime) {
		// 拒绝后 15 天失效
		long invalidTime = rejectTime * 1000 + 1296000000L;
		// invalidTime is the rejection time in milliseconds plus 15 days (15 × 86,400,000 =
		// 1,296,000,000 ms). Once that moment has passed, the remaining time is clamped to 0
		// rather than going negative.
		long countDown = invalidTime - System.currentTimeMillis();
		if (countDown < 0) {
			countDown = 0;
		}
		// The remaining milliseconds are split into whole days, hours within the day and minutes
		// within the hour. For example, 2 days 5 h 30 min left gives "2天5小时", while 3 h 20 min
		// left gives "3小时20分钟". At or after expiry the text is "0小时0分钟".
		int day = (int) (countDown / 86400000L);
		int hours = (int) (countDown % 86400000L / 3600000L);
		int minute = (int) (countDown % 3600000L / 60000L);
		String time = day > 0 ? day + "天" + hours + "小时" : hours + "小时" + minute + "分钟";
		return time;
	}

	/**
	 * Closes this page whenever an EventCloseOrderDetailPage is delivered to it; the event's
	 * contents are not read.
	 */
	public void onEventMainThread(EventCloseOrderDetailPage event) {
		finish();
	}

}
