/*
 * Hosts the headquarters direct distribution detail screen and serves as the view for
 * HeadquartersDistributionPresenter, which it creates in process and feeds with the launch intent.
 * Clicks on the date fields and the two operate buttons go to the presenter, and picker results
 * are forwarded to it from onActivityResult. The presenter reads and writes the screen through the
 * IHeadquartersDistributionView getters. Getters for header parts this layout lacks return null.
 * On destroy it clears the shared invalid-article data the presenter may store.
 */
package com.peldadex.manager.ui.myapprove.details.activity.headquarters;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.Repository;
import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.external.eventbus.ApproveEditEvent;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.myapprove.InvalidArticleManager;
import com.peldadex.manager.ui.myapprove.commonview.HeadquartersDirectInStoreArticleListView1;
import com.peldadex.manager.ui.mylaunch.details.view.ApproveProcessList;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.EmptyLayout;
import com.peldadex.manager.widget.toolbar.ToolBarStyle;

import java.util.List;

/**
 * 总部直配审批详情。
 * 
 */

public class HeadquartersDistributiontActivity extends BasePagerActivity implements IHeadquartersDistributionView {

	private HeadquartersDistributionPresenter presenter;
	private LinearLayout ll_header, ll_opearte;
	private TextView tv_shop_name, tv_order_sn, tv_send_date,tv_business_date, 
	tv_business_date_arrow, tv_in_storage_direct, tv_in_storage;
	private ApproveProcessList layout_process_list;
	private HeadquartersDirectInStoreArticleListView1 layout_article_list;
	private EmptyLayout mEmptyLayout;
	@Override
	public int setContentView() {
		return R.layout.activity_headquarters_distribution;
	}

	/**
	 * Inflates the bottom bar into rl_bottom, which getBottomView later returns to the presenter.
	 */
	@Override
	public boolean addBottomBar() {
		View bottomView = getLayoutInflater().inflate(R.layout.view_bottom_headquartersdirect, rl_base_all, false);
		rl_bottom.addView(bottomView);
		return true;
	}

	/**
	 * Clears the invalid-article list the presenter fills after a sync error.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		InvalidArticleManager.getInstance().clear();
	}
	
	@Override
	protected void initViews() {
		ll_header = (LinearLayout) mFinder.find(R.id.ll_header);

		tv_shop_name = (TextView) mFinder.find(R.id.tv_shop_name);
		tv_order_sn = (TextView) mFinder.find(R.id.tv_order_sn);
		tv_send_date = (TextView) mFinder.find(R.id.tv_send_date);

		tv_business_date = (TextView) mFinder.find(R.id.tv_business_date);
		tv_business_date_arrow = (TextView) mFinder.find(R.id.tv_business_date_arrow);
		
		layout_article_list = (HeadquartersDirectInStoreArticleListView1) mFinder.find(R.id.layout_article_list);
		layout_process_list = (ApproveProcessList) mFinder.find(R.id.layout_process_list);
		ll_opearte = (LinearLayout) mFinder.find(R.id.ll_opearte);
		tv_in_storage_direct = (TextView) mFinder.find(R.id.tv_in_storage_direct);
		tv_in_storage = (TextView) mFinder.find(R.id.tv_in_storage);
	}

	/**
	 * The presenter is built with this activity as both host and view. The empty layout is created
	 * after the presenter starts, and its retry button asks the presenter to reload.
	 */
	@Override
	protected void process() {
		presenter = new HeadquartersDistributionPresenter(this,this);
		presenter.process(getIntent());
		mEmptyLayout = new EmptyLayout(HeadquartersDistributiontActivity.this, rl_base_all);
		mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				presenter.requestData();
			}
		});
	}

	/**
	 * The date text and its arrow both open the calendar; the two operate buttons are routed in
	 * onClick.
	 */
	@Override
	protected void setViewListener() {
		tv_business_date.setOnClickListener(this);
		tv_business_date_arrow.setOnClickListener(this);
		tv_in_storage_direct.setOnClickListener(this);
		tv_in_storage.setOnClickListener(this);
	}
	
	@Override
	protected void initToolBar() {
		super.initToolBar();
		toolbar.getTitleView().setText("总部直配入库单详情");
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
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_business_date:
			presenter.selectBusinessDate();
			break;
		case R.id.tv_business_date_arrow:
			presenter.selectBusinessDate();
			break;
		case R.id.tv_in_storage_direct:
			presenter.nextStep();
			break;
		case R.id.tv_in_storage:
			presenter.finishOperate();
			break;

		default:
			break;
		}
	}
	
	/**
	 * Shows the header and hides both the empty and error states; when mEmptyLayout does not exist
	 * yet only the header is shown.
	 */
	@Override
	public void showEmpty() {
		if (mEmptyLayout != null) {
			visible(ll_header);
			mEmptyLayout.hideEmpty();
			mEmptyLayout.hideError();
		} else {
			visible(ll_header);
		}
	}
	
	/**
	 * With an empty layout the header is hidden behind the error state; before process has built
	 * it, the message is only toasted.
	 */
	@Override
	public void showError(NetWorkError msg) {
		if (mEmptyLayout != null) {
			hide(ll_header);
			mEmptyLayout.showError(msg);
		} else {
			ToastUtils.showShort(HeadquartersDistributiontActivity.this, msg.getMsg());
		}
	}
	
	/**
	 * Closes the page when an ApproveEditEvent with approve type 49 arrives.
	 */
	public void onEventMainThread(ApproveEditEvent event) {
		if(event.getApproveType() == 49) {
			finish();
		}
	}

	/**
	 * Forwards every result so the presenter can pick out the department picker's reply.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		presenter.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Returns null because this layout has no such field; the same holds for the other null
	 * getters below.
	 */
	@Override
	public TextView getOrderTypeNameView() {
		return null;
	}

	@Override
	public TextView getOrderCreateTimeView() {
		return null;
	}

	@Override
	public TextView getOrderCreateUserView() {
		return null;
	}

	@Override
	public TextView getShopNameView() {
		return tv_shop_name;
	}
	
	@Override
	public TextView getDepartmentNameLabelView() {
		return null;
	}

	@Override
	public TextView getDepartmentNameView() {
		return null;
	}

	@Override
	public TextView getSuppliersNameView() {
		return null;
	}

	@Override
	public TextView getOrderSnLabelView() {
		return null;
	}

	@Override
	public TextView getOrderSnView() {
		return tv_order_sn;
	}

	@Override
	public TextView getDeliveryTimeLabelView() {
		return null;
	}

	@Override
	public TextView getDeliveryTimeView() {
		return null;
	}

	@Override
	public TextView getTotalMoneyLabelView() {
		return null;
	}

	@Override
	public TextView getTotalMoneyView() {
		return null;
	}

	@Override
	public TextView getCommentStrViewLabel() {
		return null;
	}

	@Override
	public TextView getCommentStrView() {
		return null;
	}

	@Override
	public ApproveProcessList getProcessView() {
		return layout_process_list;
	}

	@Override
	public TextView getStopView() {
		return null;
	}

	/**
	 * The next-step and finish views are the two operate buttons, relabelled by addHandResponse.
	 */
	@Override
	public TextView getNextStepView() {
		return tv_in_storage_direct;
	}

	@Override
	public TextView getFinishView() {
		return tv_in_storage;
	}

	@Override
	public View getBottomView() {
		return rl_bottom;
	}

	@Override
	public void setBusinessDate(String businessDate) {
		tv_business_date.setText(businessDate);
	}

	@Override
	public void setSendDate(String sendDate) {
		tv_send_date.setText(sendDate);
	}

	/**
	 * The list becomes visible only when it has articles, but its title and data are set in every
	 * case.
	 */
	@Override
	public void setArticleListData(List<ArticleInfo> articleList, List<Repository> list, int fragmentType, String amountTotal) {
		if(articleList.size() > 0) {
			visible(layout_article_list);
		}
		layout_article_list.setTitle("入库清单");
		layout_article_list.setData(articleList, list, HeadquartersDistributiontActivity.this, fragmentType, amountTotal);
	}

	@Override
	public TextView getBusinessDateBView() {
		return tv_business_date;
	}

	@Override
	public TextView getBusinessDateBViewArrow() {
		return tv_business_date_arrow;
	}

	/**
	 * The edited rows come from the list view and are serialized by nextStep, finishOperate and
	 * the commit requests.
	 */
	@Override
	public List<ArticleInfo> getEditArticleList() {
		return layout_article_list.getEditArticleInfo();
	}

	@Override
	public LinearLayout getOpearteBottomLayout() {
		return ll_opearte;
	}

	@Override
	public LinearLayout getEditBottomLayout() {
		return null;
	}

	/**
	 * Called after an article sync error so the list view redraws its rows.
	 */
	@Override
	public void refrushArticleList() {
		layout_article_list.refrushView();
	}

}
