/*
 * Shows the details of one reception (issue) order in the approval flow, with actions to stop it,
 * send it to the next step, or finish it. process() hides the total-money row, creates a
 * ReceptionArticlePresenter with this activity as its view, and passes it the launching Intent.
 * The IReceptionArticleView getters give the presenter direct access to the header fields, the
 * process list and the article list. Clicks, activity results and error retries are all sent to
 * the presenter, which exists only after process().
 */
package com.peldadex.manager.ui.myapprove.details.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.myapprove.commonview.ArticleDetailListView;
import com.peldadex.manager.ui.myapprove.details.iview.IReceptionArticleView;
import com.peldadex.manager.ui.myapprove.details.presenter.ReceptionArticlePresenter;
import com.peldadex.manager.ui.mylaunch.details.view.ApproveProcessList;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.EmptyLayout;
import com.peldadex.manager.widget.toolbar.ToolBarStyle;

/**
 * 领用单
 */
public class ReceptionArticleActivity extends BasePagerActivity implements IReceptionArticleView {



	/**
	 * Lazily created in process(); it is null before that call, and the click and activity-result
	 * paths use it without a null check.
	 */
	private ReceptionArticlePresenter presenter;

	// 排版容器
	private RelativeLayout rl_order_header;
	/**
	 * Order type name field; it has no label view and is exposed through getOrderTypeNameView().
	 */
	private TextView tv_order_type_name;
	// 创建时间
	private TextView tv_order_create_time;
	//  创建人标签
	private TextView tv_create_user_label;
	// 创建人
	private TextView tv_create_user;
	//  店铺标签
	private TextView tv_shop_name_label;
	// 店铺名称
	private TextView tv_shop_name;
	//  部门标签
	private TextView tv_department_name_label;
	// 部门名称
	private TextView tv_department_name;
	//  供应商标签
	private TextView tv_suppliers_name_label;
	// 供应商名称
	private TextView tv_suppliers_name;
	//  单据编号标签
	private TextView tv_order_sn_label;
	// 单据编号
	private TextView tv_order_sn;
	//  配送时间标签
	private TextView tv_delivery_time_label;
	// 配送时间
	private TextView tv_delivery_time;
	//  合计标签
	private TextView tv_total_money_label;
	// 合计
	private TextView tv_total_money;
	//  备注标签
	private TextView tv_comment_label;
	// 备注
	private TextView tv_comment;


	// 审批流程列表
	private ApproveProcessList layout_process_list;

	// 物品列表
	private ArticleDetailListView layout_article_list;

	// 停止
	private TextView tv_reject;
	// 下一步
	private TextView tv_ok_next;
	// 完成
	private TextView tv_ok;

	/**
	 * Error overlay built in process() after the presenter starts. It is null before that, so the
	 * show methods fall back when it is missing.
	 */
	private EmptyLayout mEmptyLayout;


	@Override
	public int setContentView() {
		// The layout is a shared order-detail screen, so unused fields are hidden per order type.
		return R.layout.activity_order_article_detail;
	}

	@Override
	public boolean addBottomBar() {
		// rl_base_all is only used for layout params because attachToRoot is false. The inflated
		// bar is then placed inside rl_bottom.
		View bottomView = this.getLayoutInflater().inflate(R.layout.view_order_detail_bottom_bar, rl_base_all, false);
		rl_bottom.addView(bottomView);
		return true;
	}

	@Override
	protected void initViews() {
		// Each cast assumes the id in activity_order_article_detail has that widget type. A
		// mismatch throws ClassCastException during initViews.
		rl_order_header = (RelativeLayout) mFinder.find(R.id.rl_order_header);

		tv_order_type_name = (TextView) mFinder.find(R.id.tv_order_type_name);

		tv_order_create_time = (TextView) mFinder.find(R.id.tv_order_create_time);
		tv_create_user_label = (TextView) mFinder.find(R.id.tv_create_user_label);
		tv_create_user = (TextView) mFinder.find(R.id.tv_create_user);
		tv_shop_name_label = (TextView) mFinder.find(R.id.tv_shop_name_label);
		tv_shop_name = (TextView) mFinder.find(R.id.tv_shop_name);
		tv_department_name_label = (TextView) mFinder.find(R.id.tv_department_name_label);
		tv_department_name = (TextView) mFinder.find(R.id.tv_department_name);
		tv_suppliers_name_label = (TextView) mFinder.find(R.id.tv_suppliers_name_label);
		tv_suppliers_name = (TextView) mFinder.find(R.id.tv_suppliers_name);
		tv_order_sn_label = (TextView) mFinder.find(R.id.tv_order_sn_label);
		tv_order_sn = (TextView) mFinder.find(R.id.tv_order_sn);
		tv_delivery_time_label = (TextView) mFinder.find(R.id.tv_delivery_time_label);
		tv_delivery_time = (TextView) mFinder.find(R.id.tv_delivery_time);
		tv_total_money_label = (TextView) mFinder.find(R.id.tv_total_money_label);
		tv_total_money = (TextView) mFinder.find(R.id.tv_total_money);
		tv_comment_label = (TextView) mFinder.find(R.id.tv_comment_label);
		tv_comment = (TextView) mFinder.find(R.id.tv_comment);

		layout_process_list = (ApproveProcessList) mFinder.find(R.id.layout_process_list);

		layout_article_list = (ArticleDetailListView) mFinder.find(R.id.layout_article_list);

		// 停止
		tv_reject = (TextView) mFinder.find(R.id.tv_reject);
		// 下一步
		tv_ok_next = (TextView) mFinder.find(R.id.tv_ok_next);
		// 完成
		tv_ok = (TextView) mFinder.find(R.id.tv_ok);
	}

	@Override
	protected void initToolBar() {
		// super runs first; the title, style and back icon below are applied on top of the toolbar
		// it sets up.
		super.initToolBar();
		toolbar.getTitleView().setText("领用单详情");
		toolbar.setToolBarStyle(ToolBarStyle.LEFT_MIDDLE_STYLE);
		toolbar.getLeftView().setImageResource(R.mipmap.back_icon);
		toolbar.getLeftContainertView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The toolbar's left container acts the same as the hardware back key.
				onBackPressed();
			}
		});
	}

	@Override
	protected void setViewListener() {
		// The three action buttons share this activity as their click listener, and onClick
		// dispatches them by id.
		tv_reject.setOnClickListener(this);
		tv_ok_next.setOnClickListener(this);
		tv_ok.setOnClickListener(this);
	}

	@Override
	protected void process() {

		// 领用单不需要总金额视图
		hide(tv_total_money_label);
		// Hidden before presenter.process(), so both total-money views are already gone when the
		// presenter receives them.
		hide(tv_total_money);

		if(presenter == null){
			presenter = new ReceptionArticlePresenter(this, this);
		}
		// The order to load is taken from the Intent that launched this activity.
		presenter.process(this.getIntent());


		// Created only after presenter.process() returns. A synchronous showEmpty or showError
		// during that call finds mEmptyLayout null and uses the fallback path.
		mEmptyLayout = new EmptyLayout(this, rl_base_all);
		mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Retry reloads via requestData() without handing the Intent over again.
				presenter.requestData();
			}
		});
	}



	@Override
	public void showEmpty() {
		// Marks the content as loaded: the header becomes visible and both overlays are dismissed.
		// If no overlay exists yet, only the header is shown.
		if(mEmptyLayout != null){
			visible(rl_order_header);
			mEmptyLayout.hideEmpty();
			mEmptyLayout.hideError();
		}else{
			visible(rl_order_header);
		}
	}

	@Override
	public void showError(NetWorkError msg) {
		// With the overlay available, the header is hidden and the error view with its retry
		// button takes its place. Otherwise the message from msg.getMsg() is shown as a short
		// toast.
		if(mEmptyLayout != null){
			hide(rl_order_header);
			mEmptyLayout.showError(msg);
		}else{
			ToastUtils.showShort(this, msg.getMsg());
		}
	}

	@Override
	public void onClick(View v) {
		// The base class handles its own views first. Any id other than the three below is ignored
		// here.
		super.onClick(v);
		switch (v.getId()) {
			case R.id.tv_reject:
				presenter.stopOperate();
				break;
			case R.id.tv_ok_next:
				presenter.nextStep();
				break;
			case R.id.tv_ok:
				presenter.finishOperate();
				break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are forwarded as-is; filtering by requestCode and resultCode is left to the
		// presenter.
		presenter.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public TextView getOrderTypeNameView() {
		// The getters give out the live widgets from initViews, so the presenter writes to the
		// screen directly through them.
		return tv_order_type_name;
	}

	@Override
	public TextView getOrderCreateTimeView() {
		return tv_order_create_time;
	}

	@Override
	public TextView getOrderCreateUserView() {
		return tv_create_user;
	}

	@Override
	public TextView getShopNameView() {
		return tv_shop_name;
	}

	@Override
	public TextView getDepartmentNameLabelView() {
		return tv_department_name_label;
	}

	@Override
	public TextView getDepartmentNameView() {
		return tv_department_name;
	}

	@Override
	public TextView getSuppliersNameView() {
		return tv_suppliers_name;
	}

	@Override
	public TextView getOrderSnLabelView() {
		return tv_order_sn_label;
	}

	@Override
	public TextView getOrderSnView() {
		return tv_order_sn;
	}

	@Override
	public TextView getDeliveryTimeLabelView() {
		return  tv_delivery_time_label;
	}
	@Override
	public TextView getDeliveryTimeView() {
		return tv_delivery_time;
	}

	@Override
	public TextView getTotalMoneyLabelView() {
		return tv_total_money_label;
	}

	@Override
	public TextView getTotalMoneyView() {
		return tv_total_money;
	}

	@Override
	public TextView getCommentStrViewLabel() {
		return tv_comment_label;
	}

	@Override
	public TextView getCommentStrView() {
		return tv_comment;
	}

	@Override
	public ApproveProcessList getProcessView() {
		return layout_process_list;
	}

	@Override
	public ArticleDetailListView getArticleDetailListView() {
		return layout_article_list;
	}
	@Override
	public String getEditJSONString() {
		// The string is produced by the article list view; this method is a pure delegate.
		return layout_article_list.getEditJSONString();

	}
	@Override
	public TextView getStopView() {
		return tv_reject;
	}

	@Override
	public TextView getNextStepView() {
		return tv_ok_next;
	}

	@Override
	public TextView getFinishView() {
		return tv_ok;
	}

	@Override
	public View getBottomView() {
		// Gives rl_bottom, the holder of the action bar added in addBottomBar, not the inflated
		// bar view.
		return rl_bottom;
	}


}
