/*
 * Shows a return-storehouse order with its goods list and approval process, and lets the user
 * reject or finish it while ReturnStorehousePresenter does the loading and the decisions. The
 * activity binds the widgets, exposes them through the IReturnStorehouseView getters and forwards
 * taps and error retries to the presenter. The goods list also hands back its edits as a JSON
 * string. process() hides the total-money row, creates the presenter, passes it the launch Intent,
 * and then builds the EmptyLayout that showEmpty and showError switch.
 */
package com.peldadex.manager.ui.myapprove.details.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.myapprove.commonview.ArticleDetailListView;
import com.peldadex.manager.ui.myapprove.details.iview.IReturnStorehouseView;
import com.peldadex.manager.ui.myapprove.details.presenter.ReturnStorehousePresenter;
import com.peldadex.manager.ui.mylaunch.details.view.ApproveProcessList;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.EmptyLayout;
import com.peldadex.manager.widget.toolbar.ToolBarStyle;

@Deprecated
public class ReturnStorehouseActivity extends BasePagerActivity implements IReturnStorehouseView {
	/**
	 * Created in process(). onClick and the retry button call it directly, so they rely on
	 * process() having run first.
	 */
	private ReturnStorehousePresenter presenter;
	/**
	 * Built after presenter.process(getIntent()) returns. A showError call during that call finds
	 * it null and toasts instead.
	 */
	private EmptyLayout mEmptyLayout;

	// ================================ header
	// top===================================
	private RelativeLayout rl_order_header;
	/** 类型名称 */
	private TextView tv_order_type_name;
	/** 创建时间 */
	private TextView tv_order_create_time;
	/** 创建人 Label */
	private TextView tv_create_user_label;
	/** 创建人 */
	private TextView tv_create_user;
	/** 分店标签 */
	private TextView tv_shop_name_label;
	/** 分店名称 */
	private TextView tv_shop_name;
	/** 部门名称 Label */
	private TextView tv_department_name_label;
	/** 部门名称 */
	private TextView tv_department_name;
	/** 供应商名称 Label */
	private TextView tv_suppliers_name_label;
	/** 供应商名称 */
	private TextView tv_suppliers_name;
	/** 单号 Label */
	private TextView tv_order_sn_label;
	/** 单号 */
	private TextView tv_order_sn;
	/** 送货时间 Label */
	private TextView tv_delivery_time_label;
	/** 送货时间 */
	private TextView tv_delivery_time;
	/** 总金额 Label */
	private TextView tv_total_money_label;
	/** 总金额 */
	private TextView tv_total_money;
	/** 备注 Label */
	private TextView tv_comment_label;
	/** 备注 */
	private TextView tv_comment;
	// ================================ bottom
	// list===================================
	// 审批流程列表
	private ApproveProcessList layout_process_list;

	// 出入库商品列表
	private ArticleDetailListView layout_article_list;
	// ==================bottom
	// bar==========================================================
	private TextView tv_reject;
	/**
	 * Listeners are set on all three bottom buttons, but onClick maps only tv_reject and tv_ok to
	 * presenter calls.
	 */
	private TextView tv_ok_next;
	private TextView tv_ok;

	@Override
	public int setContentView() {
		// initViews binds ids such as layout_article_list and layout_process_list, so this layout
		// must contain them.
		return R.layout.activity_order_article_detail;
	}

	@Override
	public boolean addBottomBar() {
		// The bar takes its layout params from rl_base_all without being attached there, and is
		// then added to rl_bottom.
		View bottomView = getLayoutInflater().inflate(R.layout.view_order_detail_bottom_bar, rl_base_all, false);
		rl_bottom.addView(bottomView);
		return true;
	}

	@Override
	protected void initViews() {
		rl_order_header = mFinder.find(R.id.rl_order_header);
		tv_order_type_name = mFinder.find(R.id.tv_order_type_name);
		tv_order_create_time = mFinder.find(R.id.tv_order_create_time);
		tv_create_user_label = mFinder.find(R.id.tv_create_user_label);
		tv_create_user = mFinder.find(R.id.tv_create_user);
		tv_shop_name_label = mFinder.find(R.id.tv_shop_name_label);
		tv_shop_name = mFinder.find(R.id.tv_shop_name);
		tv_department_name_label = mFinder.find(R.id.tv_department_name_label);
		tv_department_name = mFinder.find(R.id.tv_department_name);
		tv_suppliers_name_label = mFinder.find(R.id.tv_suppliers_name_label);
		tv_suppliers_name = mFinder.find(R.id.tv_suppliers_name);
		tv_order_sn_label = mFinder.find(R.id.tv_order_sn_label);
		tv_order_sn = mFinder.find(R.id.tv_order_sn);
		tv_delivery_time_label = mFinder.find(R.id.tv_delivery_time_label);
		tv_delivery_time = mFinder.find(R.id.tv_delivery_time);
		tv_total_money_label = mFinder.find(R.id.tv_total_money_label);
		tv_total_money = mFinder.find(R.id.tv_total_money);
		tv_comment_label = mFinder.find(R.id.tv_comment_label);
		tv_comment = mFinder.find(R.id.tv_comment);
		layout_process_list = mFinder.find(R.id.layout_process_list);
		// The goods list is also the source for getEditJSONString, so it must be bound before the
		// presenter asks for edits.
		layout_article_list = mFinder.find(R.id.layout_article_list);
		tv_reject = mFinder.find(R.id.tv_reject);
		tv_ok_next = mFinder.find(R.id.tv_ok_next);
		tv_ok = mFinder.find(R.id.tv_ok);
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		// The title is fixed here. This class has no setTitle override that would change it later.
		toolbar.getTitleView().setText("回库单详情");
		toolbar.setToolBarStyle(ToolBarStyle.LEFT_MIDDLE_STYLE);
		toolbar.getLeftView().setImageResource(R.mipmap.back_icon);
		toolbar.getLeftContainertView().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	@Override
	protected void setViewListener() {
		// The activity is the listener for all three buttons, so their taps land in onClick below.
		tv_reject.setOnClickListener(this);
		tv_ok_next.setOnClickListener(this);
		tv_ok.setOnClickListener(this);
	}

	@Override
	protected void process() {
		// The total-money row is hidden before the presenter exists. The presenter can still reach
		// it through getTotalMoneyLabelView and getTotalMoneyView.
		hide(tv_total_money_label);
		hide(tv_total_money);
		// A repeated process() call reuses the existing presenter instead of creating another one.
		if (presenter == null) {
			presenter = new ReturnStorehousePresenter(this, this);
		}
		presenter.process(getIntent());
		mEmptyLayout = new EmptyLayout(this, rl_base_all);
		mEmptyLayout.setErrorButtonClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Retry asks the presenter to request again without re-reading the Intent or
				// recreating the presenter.
				presenter.requestData();
			}
		});
	}

	@Override
	public void showEmpty() {
		// Both branches reveal the header. When the EmptyLayout exists, its empty and error
		// overlays are cleared as well.
		if (mEmptyLayout != null) {
			visible(rl_order_header);
			mEmptyLayout.hideEmpty();
			mEmptyLayout.hideError();
		} else {
			visible(rl_order_header);
		}
	}

	@Override
	public void showError(NetWorkError msg) {
		// Once the EmptyLayout exists, the header is hidden and the error screen shown. Before
		// that, only a toast with msg.getMsg() appears.
		if (mEmptyLayout != null) {
			hide(rl_order_header);
			mEmptyLayout.showError(msg);
		} else {
			ToastUtils.showShort(this, msg.getMsg());
		}
	}

	@Override
	public void onClick(View v) {
		// Base handling runs first. Only tv_reject and tv_ok lead to presenter calls, so a tap on
		// tv_ok_next gets nothing beyond super.onClick.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_reject:
			presenter.stopOperate();
			break;
		case R.id.tv_ok:
			presenter.finishOperate();
			break;
		}
	}

	@Override
	public TextView getOrderTypeNameView() {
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

		return tv_delivery_time_label;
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
	public String getEditJSONString() {
		// Returns whatever JSON text the goods list builds from its own state. This activity adds
		// nothing to it, so the presenter reads the list's edits through the view interface.
		return layout_article_list.getEditJSONString();
	}

	@Override
	public View getBottomView() {
		// Returns the whole rl_bottom container rather than just the inflated bar.
		return rl_bottom;
	}
}
