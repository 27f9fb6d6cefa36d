/*
 * Drives an editable in-store approval. The approver can pick a date and supplier, adjust articles
 * and enter a comment, then stop the order, turn it into an inter-shop direct transfer, or turn it
 * into an in-store order. The presenter is initialised from the launch intent and pushes data back
 * through fillHeaderView, fillArticleListView, fillProcessListView, fillBottomView, setDateView
 * and setSupplierView. The article list view calls back through OperaListener. Results from picker
 * screens arrive in onActivityResult, and the presenter is released in onDestroy.
 */
package com.peldadex.manager.ui.myapprove.details.activity;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.Repository;
import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.bean.launched.Process;
import com.peldadex.manager.bean.shop.Department;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.bean.supplier.Supplier;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.approve.InStoreOrderResponse;
import com.peldadex.manager.ui.myapprove.commonview.InStoreArticleListView;
import com.peldadex.manager.ui.myapprove.details.iview.IInStoreView;
import com.peldadex.manager.ui.myapprove.details.presenter.InStorePresenter;
import com.peldadex.manager.ui.mylaunch.details.view.ApproveProcessList;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.EmptyLayout;

import java.util.Date;
import java.util.List;

/**
 * @description:入库审批
 */
public class InStoreActivity extends BasePagerActivity implements IInStoreView, InStoreArticleListView.OperaListener {

	// --------header
	/** 订单编号 */
	private TextView tv_order_sn;
	/** 供应商 */
	private RelativeLayout rl_supplier;
	private TextView tv_supplier_name;
	/** 时间 */
	private RelativeLayout rl_date;
	private TextView tv_date;
	/** 商铺 */
	private TextView tv_shop_name;
	/** 部门 */
	private TextView tv_department_name;

	// ------------入库单 list
	private InStoreArticleListView layout_article_list;

	/** cause */
	private EditText et_comment;

	/** 流程 */
	private ApproveProcessList layout_process_list;

	private TextView tv_reject;
	private TextView tv_ok_next;
	private TextView tv_ok;

	private LinearLayout ll_header;

	private InStorePresenter presenter;
	private EmptyLayout mEmptyLayout;
	private Shop shopModel;

	@Override
	public int setContentView() {
		return R.layout.activity_in_store_approval;
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		setDefaultToolBar(R.string.in_store_title, -1, null);
	}

	@Override
	public boolean addBottomBar() {
		// The bar is inflated with rl_base_all only supplying layout params, then added to
		// rl_bottom; fillBottomView later decides which buttons show.
		View bottomView = getLayoutInflater().inflate(R.layout.view_order_detail_bottom_bar, rl_base_all, false);
		rl_bottom.addView(bottomView);
		return true;
	}

	@Override
	protected void initViews() {
		ll_header = (LinearLayout) mFinder.find(R.id.ll_header);
		tv_shop_name = (TextView) mFinder.find(R.id.tv_shop_name);
		tv_department_name = (TextView) mFinder.find(R.id.tv_department_name);
		tv_order_sn = (TextView) mFinder.find(R.id.tv_order_sn);
		rl_date = (RelativeLayout) mFinder.find(R.id.rl_date);
		tv_date = (TextView) mFinder.find(R.id.tv_date);
		rl_supplier = (RelativeLayout) mFinder.find(R.id.rl_supplier);
		tv_supplier_name = (TextView) mFinder.find(R.id.tv_supplier_name);
		et_comment = (EditText) mFinder.find(R.id.et_comment);
		layout_process_list = (ApproveProcessList) mFinder.find(R.id.layout_process_list);
		layout_article_list = (InStoreArticleListView) mFinder.find(R.id.layout_article_list);

		tv_reject = (TextView) mFinder.find(R.id.tv_reject);
		tv_ok_next = (TextView) mFinder.find(R.id.tv_ok_next);
		tv_ok = (TextView) mFinder.find(R.id.tv_ok);
		// Relies on rl_base_all from the base class, so the error view here covers the whole page,
		// not just a content view.
		buildEmptyLayout();
	}

	public void buildEmptyLayout() {
		mEmptyLayout = new EmptyLayout(this, rl_base_all);
		mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Retry calls requestData rather than re-running init with the intent.
				presenter.requestData();
			}
		});
	}

	@Override
	protected void setViewListener() {
		// All five views route to onClick, which maps each id to a presenter action.
		tv_reject.setOnClickListener(this);
		tv_ok_next.setOnClickListener(this);
		tv_ok.setOnClickListener(this);
		rl_date.setOnClickListener(this);
		rl_supplier.setOnClickListener(this);
	}

	@Override
	protected void process() {
		presenter = new InStorePresenter(this);
		// The presenter reads its order data from the launch intent; getType reads the same
		// intent's "type" extra.
		presenter.init(getIntent());
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.rl_date:
			presenter.selectData();
			break;
		case R.id.rl_supplier:
			presenter.selectSupplier();
			break;
		case R.id.tv_reject:
			presenter.stopOperate(); // 终止
			break;
		case R.id.tv_ok_next:
			presenter.nextStep(); // 转店间直发
			break;
		case R.id.tv_ok:
			presenter.finishOperate(); // 转入库单
			break;
		default:
			break;
		}
	}

	@Override
	public void onLoadStart() {
		// The bar is hidden while loading, so no action can be pressed before fillBottomView has
		// run.
		ViewUtils.hideView(rl_bottom);
	}

	@Override
	public void onLoading() {

	}

	@Override
	public void onLoadFinished() {
		// Despite the name, this shows the header and clears the error view; it does not show an
		// empty state.
		showEmpty();
	}

	@Override
	public void onLoadError(NetWorkError msg) {
		showError(msg);
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return this;
	}

	@Override
	public void fillHeaderView(InStoreOrderResponse.InStoreOrderData data) {
		// Kept in a field because fillBottomView checks getIsSimpleShop. If fillBottomView runs
		// before this, shopModel is still null and only the button key decides the transfer
		// button.
		shopModel = data.getShopModel();
		if (shopModel != null) {
			tv_shop_name.setText(shopModel.getName());
		}
		Department departmentModel = data.getDepartmentModel();
		if (departmentModel != null) {
			tv_department_name.setText(departmentModel.getName());
		}
		tv_order_sn.setText(data.getExpenseSn());
		Supplier supplierModel = data.getSupplierModel();
		if (supplierModel != null) {
			tv_supplier_name.setText(supplierModel.getName());
		}
	}

	@Override
	public void fillArticleListView(List<ArticleInfo> articleList, List<Repository> repositories) {
		// A null or empty list hides the view; either way onLoadFinished runs, so the header
		// becomes visible once articles are handled.
		if (CommonUtils.isEmpty(articleList)) {
			ViewUtils.hideView(layout_article_list);
		} else {
			ViewUtils.showView(layout_article_list);
			layout_article_list.setFragmentActivity(this);
			layout_article_list.setOperaListener(this);
			// The activity must be set as listener before initData so the list can call back for
			// add and refresh; presenter.getType selects the list's mode.
			layout_article_list.initData(articleList, repositories, presenter.getType());
		}
		onLoadFinished();
	}

	@Override
	public void fillProcessListView(List<Process> processList) {
		if (CommonUtils.isEmpty(processList)) {
			ViewUtils.hideView(layout_process_list);
		} else {
			ViewUtils.showView(layout_process_list);
			layout_process_list.setProcessList(processList);
		}
	}

	@Override
	public void fillBottomView(int fragmentType, int operatorButtonKey) {
		// Example: type 1, key 0 and a non-simple shop show stop, transfer and in-store. Type 2
		// with key 1 leaves only in-store, because stop is hidden for type 2 and key 1 hides the
		// transfer button. Any fragment type other than 1 hides the bar.
		if (fragmentType == 1) { // 待我审核
			ViewUtils.showView(rl_bottom);
			tv_reject.setText(R.string.stop);
			tv_ok.setText(R.string.in_store);
			if (getType() == 2) {
				ViewUtils.hideView(tv_reject);
			} else {
				ViewUtils.showView(tv_reject);
			}
			// 判断是否显示转店间直发
			if (operatorButtonKey == 1 || (shopModel != null && shopModel.getIsSimpleShop())) {
				ViewUtils.hideView(tv_ok_next);
			} else {
				ViewUtils.showView(tv_ok_next);
				tv_ok_next.setText(R.string.in_store_to_direct);
			}
		} else {
			ViewUtils.hideView(rl_bottom);
		}
	}

	@Override
	public void setDateView(Date date) {
		if (date != null) {
			tv_date.setText(DateUtils.formatDate(date, DateUtils.ymd));
		} else {
			// A null date shows a fixed prompt asking the user to pick one.
			tv_date.setText("请选择日期");
		}
	}

	@Override
	public void setSupplierView(Supplier supplier) {
		// A null supplier leaves the previous name on screen.
		if (supplier != null) {
			tv_supplier_name.setText(supplier.getName());
		}
	}

	@Override
	public int getType() {
		// Defaults to 1 when the launch intent has no "type" extra.
		return getIntent().getIntExtra("type", 1);
	}

	public void showEmpty() {
		visible(ll_header);
		mEmptyLayout.hideError();
	}

	public void showError(NetWorkError msg) {
		// The header is hidden, the error view shown and the message also toasted.
		hide(ll_header);
		mEmptyLayout.showError(msg);
		ToastUtils.showShort(this, msg.getMsg());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled, so cancelled pickers change nothing. Request 0 returns chosen
		// articles as a JSON array under "article_list", which is parsed and appended to the
		// current list; an empty string is skipped.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 0: // 商品列表
				String json = data.getStringExtra("article_list");
				DebugLog.d("select_articles:" + json);
				if (!TextUtils.isEmpty(json)) {
					List<ArticleInfo> articleInfos =
							JSON.parseArray(json, ArticleInfo.class);
					layout_article_list.addArticles(articleInfos);
				}
				break;
			case InStorePresenter.REQUEST_CODE_SELECT_DEPARTMENT:
				// The department comes back as a JSON object under "result" and is parsed before
				// going to the presenter.
				String result = data.getStringExtra("result");
				Department resultDeparment = JSONObject.parseObject(result, Department.class);
				presenter.onSelectDepartment(resultDeparment);
				break;
			default:
				break;
			}
		}
	}

	// --------------------operalistener

	/**
	 * 刷新列表
	 */
	@Override
	public void updateArticleList(List<ArticleInfo> data, boolean edit, boolean first) {
		// The list view asks for its own refresh through the listener; the edit and first flags
		// are passed through unchanged.
		layout_article_list.updateArticles(data, edit, first);
	}

	@Override
	public void onAddArticle() {
		// Adding an article is handled by the presenter; its picker result comes back as request 0
		// in onActivityResult.
		presenter.addArticle();
	}

	@Override
	public void updateInvalidArticleList() {
		layout_article_list.updateInvalidArticle();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The presenter is released after the base teardown, once the screen is going away.
		presenter.release();
	}

}
