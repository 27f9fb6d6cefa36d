/*
 * Drives the in-store supplier order screen for approving or editing. init either fetches the
 * order by sn (type 1) or parses order JSON from the intent (other types), and handleData copies
 * it into fields that every later step reads: articles, repositories, suppliers, chosen supplier
 * and business date. The stop, next-step and finish actions each open the shared ApproveDialog,
 * and its confirm calls handButtonOperation with an operation tag that changes in edit mode (type
 * 2). After a successful operation, edit mode posts ApproveEditEvent and finishes, while other
 * modes post RemoveObjectEvent and finish. Picking a different day in the calendar re-requests
 * supplier prices for the current articles.
 */
package com.peldadex.manager.ui.myapprove.details.presenter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.bean.Repository;
import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.bean.shop.Department;
import com.peldadex.manager.bean.supplier.Supplier;
import com.peldadex.manager.external.eventbus.ApproveEditEvent;
import com.peldadex.manager.external.eventbus.RemoveObjectEvent;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.response.approve.InStoreOrderResponse;
import com.peldadex.manager.response.approve.InStoreOrderResponse.InStoreOrderData;
import com.peldadex.manager.response.launched.ArticleWarehouseListResponse;
import com.peldadex.manager.ui.comm.CommonCaldroidFragment;
import com.peldadex.manager.ui.myapprove.BaseApprovePresenter;
import com.peldadex.manager.ui.myapprove.details.activity.SelectAddArticleActivity;
import com.peldadex.manager.ui.myapprove.details.iview.IInStoreView;
import com.peldadex.manager.ui.personal.shopmanage.activity.SelectDepartmentActivity;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.ArticleUtils;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.ApproveDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class InStoreSupplierPresenter extends BaseApprovePresenter {
	static final public int REQUEST_CODE_SELECT_ARTICLE = 0;
	/**
	 * Passed to SelectDepartmentActivity.startPagerForResult; onSelectDepartment stores the chosen
	 * department.
	 */
	static final public int REQUEST_CODE_SELECT_DEPARTMENT = 1;
	protected int operatorButtonKey, fragmentType, orderType;
	protected List<ArticleInfo> articleList;
	protected String shopId, orderSn;
	/**
	 * selectDepartment is cleared each time nextStep opens its dialog, so an earlier choice is
	 * never reused.
	 */
	private Department defaultDepartment, selectDepartment;
	protected List<Supplier> supplierList;
	protected List<Repository> repositoryList;
	protected ApproveDialog approveDialog;
	private IInStoreView iView;
	private CommonCaldroidFragment dialogCaldroidFragment;
	private Date selectDate;
	private Supplier selectSupplier;
	private InStoreOrderData orderData;
	/**
	 * Blocks a second calendar while one is showing; the calendar's OK and Cancel listeners both
	 * reset it.
	 */
	private boolean isOpenDialog = false;
	/**
	 * 1 means load by order sn from the server; any other value parses the intent JSON, and 2 also
	 * selects edit mode for operation tags and success handling.
	 */
	private int type;

	public InStoreSupplierPresenter(IInStoreView iView) {
		super(iView);
		this.iView = iView;
	}

	/**
	 * Must run before the action methods, because it creates approveDialog that they all use.
	 */
	public void init(Intent intent) {
		approveDialog = new ApproveDialog(activity);
		type = iView.getType();
		if (type == 1) {
			orderSn = intent.getStringExtra("expense_sn");
			orderType = intent.getIntExtra("order_type", 0);
			// Missing extras default to order type 0 and fragment type 1.
			fragmentType = intent.getIntExtra("approve_type", 1);
			shopId = intent.getStringExtra("shop_id");
			iView.onLoadStart();
			requestData();
		} else {
			String json = intent.getStringExtra("ORDER");
			// This local shadows the field; the field is set inside handleData. If the JSON yields
			// null, nothing is loaded and onLoadStart is never called.
			InStoreOrderData orderData = JSONObject.parseObject(json, InStoreOrderData.class);
			if (orderData != null) {
				this.orderSn = orderData.getExpenseSn();
				this.orderType = orderData.getTypeModel().getType();
				// Orders handed over as JSON always use fragment type 1.
				this.fragmentType = 1;
				this.shopId = orderData.getShopModel().getId();
				iView.onLoadStart();
				handleData(orderData);
			}
		}
	}

	public void requestData() {
		showLoading();
		new NetRequest<InStoreOrderResponse>(1, URLHelper.getOrderDetailUrl(), Param.getApproveOrderDetailParam(orderSn, fragmentType, shopId), InStoreOrderResponse.class, new NetWorkResponse.Listener<InStoreOrderResponse>() {

			@Override
			public void onResponse(InStoreOrderResponse response) {
				hideLoading();
				handResponse(response);
			}
		}, new NetWorkResponse.ErrorListener() {
			@Override
			public void onErrorResponse(NetWorkError error) {
				hideLoading();
				handleError(error);
			}
		}).execute();
	}

	private void handResponse(InStoreOrderResponse response) {
		String msg = response.getMsg();
		// A non-OK status does nothing here; OK with null data shows the server message as a
		// toast.
		if (response.getStatus() == StatusCode.OK) {
			InStoreOrderData data = response.getData();
			if (data != null) {
				handleData(data);
			} else {
				ToastUtils.showShort(activity, "" + msg);
			}

		}
	}

	private void handleData(InStoreOrderData data) {
		// formatData runs before any field is copied, so the view and validate see formatted data.
		data.formatData();
		this.orderData = data;
		this.operatorButtonKey = data.getOperatorButtonKey();
		this.articleList = data.getArticleList();
		this.repositoryList = data.getRepositoryList();
		this.supplierList = data.getSupplierList();
		this.selectSupplier = data.getSupplierModel();
		// With an empty customAt the business date becomes today, so later date checks pass.
		if (!TextUtils.isEmpty(data.getCustomAt())) {
			this.selectDate = DateUtils.parse2Date(data.getCustomAt(), DateUtils.ymd);
		} else {
			this.selectDate = new Date();
		}
		iView.setDateView(selectDate);
		iView.fillHeaderView(data);
		iView.fillArticleListView(articleList, data.getRepositoryList());
		iView.fillProcessListView(data.getProcessList());
		// The bottom buttons depend on both fragmentType and the server's operatorButtonKey.
		iView.fillBottomView(fragmentType, operatorButtonKey);
	}

	private void handleError(NetWorkError error) {
		commonHandleDetailError(error);
	}

	protected void handButtonOperation(String operationTag) {
		// Missing supplier, date or department are sent as empty strings instead of null.
		String supplierId = selectSupplier == null ? "" : selectSupplier.getId();
		String date = selectDate == null ? "" : DateUtils.formatDate(selectDate, DateUtils.ymd);
		String departmentId = selectDepartment == null ? "" : selectDepartment.getId();
		String editJsonStr = "";
		// This compares references; stopOperate passes the same interned literal, so the stop
		// action sends no article JSON while every other tag sends the full list.
		if (operationTag != "operationButtonOne") {
			editJsonStr = getArticleJson();
		}
		showLoading(ResourceUtils.getString(R.string.loading_default));
		// The request also carries the user message entered in the dialog.
		new NetRequest<BaseResponse>(1, URLHelper.getButtonOperatorlUrl(), Param.getInStoreOperaParam(shopId, orderSn, operationTag, approveDialog.getUserMessage(), departmentId, editJsonStr, supplierId, date), BaseResponse.class, new NetWorkResponse.Listener<BaseResponse>() {

			@Override
			public void onResponse(BaseResponse response) {
				hideLoading();
				handleOperaSuccess(response);
			}
		}, new NetWorkResponse.ErrorListener() {
			@Override
			public void onErrorResponse(NetWorkError error) {
				hideLoading();
				handleOperaError(error);
			}
		}).execute();
	}

	private void handleOperaSuccess(BaseResponse response) {

		// Edit mode shows the server message and posts ApproveEditEvent(52); other modes post a
		// RemoveObjectEvent carrying only this order sn.
		if (type == 2) {
			ToastUtils.showShort(activity, "" + response.getMsg());
			activity.finish();
			EventBus.getDefault().post(new ApproveEditEvent(52));
		} else {
			List<String> orderSnList = new ArrayList<String>();
			orderSnList.add(orderSn);
			EventBus.getDefault().post(new RemoveObjectEvent(orderSnList));
			finishPage();
		}
	}

	private void handleOperaError(NetWorkError error) {
		commonHandleOperaError(error);
	}

	public void stopOperate() {
		// Stopping skips the date and article checks that nextStep and finishOperate require.
		approveDialog.initCommonStyle(R.string.cancel, R.string.ok).setMessageHint(R.string.approve_stop_operate_hint).setOnCommitBtnListener(new ApproveDialog.MyOnClickListener() {

			@Override
			public void setOnClickListener(View v) {
				handButtonOperation("operationButtonOne");
			}
		});
		approveDialog.show();
	}

	public void nextStep() {
		// The date is checked first, so an empty article list is reported only after a date
		// exists.
		if (selectDate == null) {
			ToastUtils.showShort(activity, "请选择业务日期");
			return;
		}
		if (validate()) {
			// Cleared so the dialog's commit refuses until a department is picked in this dialog.
			selectDepartment = null;
			approveDialog.initSelectStyle(ResourceUtils.getString(R.string.cancel), ResourceUtils.getString(R.string.ok), ResourceUtils.getString(R.string.select_department_title), ResourceUtils.getString(R.string.department_chose_tip)).setMessageHint(R.string.approve_in_store_to_direct_opera_hint).setOnCommitBtnListener(new ApproveDialog.MyOnClickListener() {

				@Override
				public void setOnClickListener(View v) {
					if (selectDepartment == null) {
						ToastUtils.showShort(activity, "请选择部门");
						return;
					}
					String operaButton = "operationButtonTwo";
					// Approval sends operationButtonTwo, edit mode sends operationButtonFive.
					if (type == 2) {
						operaButton = "operationButtonFive";
					}
					handButtonOperation(operaButton);
				}
			});

			approveDialog.setOnselecterBtnOnClickLister(new ApproveDialog.MyOnClickListener() {

				@Override
				public void setOnClickListener(View v) {
					selectDepartment();
				}
			});
			approveDialog.show();
		}

	}

	public void finishOperate() {
		if (selectDate == null) {
			ToastUtils.showShort(activity, "请选择业务日期");
			return;
		}
		if (validate()) {
			approveDialog.initCommonStyle(R.string.cancel, R.string.ok).setMessageHint(R.string.approve_in_store_opera_hint).setOnCommitBtnListener(new ApproveDialog.MyOnClickListener() {

				@Override
				public void setOnClickListener(View v) {
					String operaButton = "operationButtonThree";
					// Approval sends operationButtonThree, edit mode sends operationButtonSix.
					if (type == 2) {
						operaButton = "operationButtonSix";
					}
					handButtonOperation(operaButton);
				}
			});
			approveDialog.show();
		}

	}

	/**
	 * Checks run in order and stop at the first failure, which shows a toast and returns false.
	 * Example: an article with count above zero and price "0" passes the warehouse and duplicate
	 * checks, then fails with price_zero_tip. A count that is neither below nor above zero skips
	 * both price checks.
	 */
	private boolean validate() {
		if (CommonUtils.isEmpty(articleList)) {
			ToastUtils.showShort(activity, R.string.in_store_article_empty);
			return false;
		}
		if (CommonUtils.isEmpty(repositoryList)) {
			ToastUtils.showShort(activity, R.string.repository_all_disable);
			return false;
		}

		for (ArticleInfo articleInfo : articleList) {
			// 无效物品
			if (articleManager.isInvalidArticle(articleInfo.getId())) {
				ToastUtils.showShort(activity, StringUtils.formatString(R.string.invalid_article_tip, articleInfo.getName()));
				return false;
			}

			// 仓库为空
			if (TextUtils.isEmpty(articleInfo.getWarehouseId())) {
				ToastUtils.showShort(activity, StringUtils.formatString(R.string.repository_empty_tip, articleInfo.getName()));
				return false;
			}

			// 同一物品不能重复选择相同仓库
			ArticleInfo sameArticleInfo = ArticleUtils.findArticleById(articleInfo, articleList);
			if (sameArticleInfo != null && StringUtils.isSameString(articleInfo.getWarehouseId(), sameArticleInfo.getWarehouseId())) {
				ToastUtils.showShort(activity, StringUtils.formatString(R.string.same_article_repository_repeat_tip, articleInfo.getWarehouseName()));
				return false;
			}

			// 数量小于0
			if (StringUtils.lessThanZero(articleInfo.getOperateCount())) {
				ToastUtils.showShort(activity, StringUtils.formatString(R.string.article_count_empty, articleInfo.getName(), articleInfo.getUnitName()));
				return false;
			}

			// 数量大于0时必填单价
			if (StringUtils.moreThanZero(articleInfo.getOperateCount())) {
				// A negative parsed price reports price_empty_tip, and an exact 0 reports
				// price_zero_tip.
				float price = StringUtils.strToFloat(articleInfo.getPrice());
				if (price < 0) {
					ToastUtils.showShort(activity, StringUtils.formatString(R.string.price_empty_tip, articleInfo.getName()));
					return false;
				}

				if (price == 0) {
					ToastUtils.showShort(activity, StringUtils.formatString(R.string.price_zero_tip, articleInfo.getName()));
					return false;
				}
			}

		}
		return true;
	}

	private void selectDepartment() {
		// Passes the current department id, or an empty string when none is chosen.
		SelectDepartmentActivity.startPagerForResult(activity, shopId, selectDepartment == null ? "" : selectDepartment.getId(), false, REQUEST_CODE_SELECT_DEPARTMENT);
	}

	public void onSelectDepartment(Department department) {
		// A null department, or a call before init, changes nothing.
		if (department != null && approveDialog != null) {
			approveDialog.setNextUser(department.getName());
			this.selectDepartment = department;
		}

	}

	/**
	 * Returns true only when a new calendar was shown; while one is open it returns false.
	 */
	public boolean selectData() {
		if (!isOpenDialog) {
			isOpenDialog = showDialogCaldroidFragment();
			return isOpenDialog;
		}
		return false;
	}

	private void onSelectData(Date date) {
		// Prices are re-requested only when the day actually changes, but the date view is updated
		// every time.
		if (!DateUtils.isSameDay(selectDate, date)) {
			selectDate = date;
			refreshArticleList(false);
		}
		iView.setDateView(date);
	}

	/**
	 * 添加物品
	 */
	public void addArticle() {

		if (selectDate == null) {
			ToastUtils.showShort(activity, "请选择业务日期");
			return;
		}

		if (selectSupplier == null) {
			ToastUtils.showShort(activity, "请选择供应商");
			return;
		}
		// Passes the ids already in the list along with the supplier id and the yyyy-MM-dd style
		// date from DateUtils.ymd.
		SelectAddArticleActivity.startPageWithSupplier(activity, shopId, orderType, getArticleIds(), selectSupplier.getId(), DateUtils.formatDate(selectDate, DateUtils.ymd));
	}

	private boolean showDialogCaldroidFragment() {
		// The order's account date sets the earliest selectable day; if it does not convert to a
		// Date, today is used instead.
		Date cDate = DateUtils.timestampToDate("" + orderData.getAccountDate());
		if (cDate == null) {
			cDate = new Date();
		}
		// The calendar opens on the selected date, or on today if none is set.
		this.dialogCaldroidFragment = CommonCaldroidFragment.newInstance(selectDate == null ? new Date() : selectDate);

		// Selected date and earliest selectable date
		this.dialogCaldroidFragment.initSelectDate(selectDate);
		this.dialogCaldroidFragment.setMinDate(cDate);

		dialogCaldroidFragment.setOnOkListener(new CommonCaldroidFragment.CaldroidOnClickListener() {

			@Override
			public void onClick(Date date) {
				onSelectData(date);
				isOpenDialog = false;
			}
		});

		dialogCaldroidFragment.setOnCancelListener(new CommonCaldroidFragment.CaldroidOnClickListener() {

			@Override
			public void onClick(Date date) {
				isOpenDialog = false;
			}
		});
		// Show Caldroid DialogFragment
		this.dialogCaldroidFragment.show(activity.getSupportFragmentManager(), "caldroid");
		return true;
	}

	private List<String> getArticleIds() {
		List<String> ids = new ArrayList<String>();
		if (!CommonUtils.isEmpty(articleList)) {
			for (ArticleInfo articleInfo : articleList) {
				ids.add(articleInfo.getId());
			}
		}
		return ids;
	}

	private String getArticleJson() {
		// An empty or null article list is sent as an empty string instead of "[]".
		return CommonUtils.isEmpty(articleList) ? "" : JSONObject.toJSONString(articleList);
	}

	public int getType() {
		return type;
	}

	public boolean isEdit() {
		return type == 2;
	}

	/**
	 * Does nothing when there are no articles; otherwise needs selectSupplier and selectDate to be
	 * set.
	 */
	public void refreshArticleList(final boolean first) {
		if (!CommonUtils.isEmpty(articleList)) {
			showLoading();
			String businessDate = DateUtils.formatDate(selectDate, DateUtils.ymd);
			new NetRequest<ArticleWarehouseListResponse>(0, URLHelper.getInStoreArticleSupplierPriceInfoListUrl(), Param.getInStoreArticleSupplierPriceInfoListParam(shopId, selectSupplier.getId(), businessDate, articleList), ArticleWarehouseListResponse.class, new NetWorkResponse.Listener<ArticleWarehouseListResponse>() {

				@Override
				public void onResponse(ArticleWarehouseListResponse response) {
					hideLoading();
					handleSupplierResponse(response, first);
				}
			}, new NetWorkResponse.ErrorListener() {
				@Override
				public void onErrorResponse(NetWorkError error) {
					hideLoading();
					ToastUtils.showToast(error.getMsg());
				}
			}).execute();

		}
	}

	private void handleSupplierResponse(ArticleWarehouseListResponse response, boolean first) {
		// The first flag and the edit mode are passed through so the view can decide how to merge
		// the new prices.
		iView.updateArticleList(response.getData(), isEdit(), first);
	}
}
