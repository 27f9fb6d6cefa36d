/*
 * Runs the screen for editing a warehouse transfer order. It loads the order either from the
 * server by order number or from JSON passed in the intent, and `handleData` is where its fields
 * are set. It keeps the chosen target warehouse, business date and article list, which the
 * warehouse dialog, the calendar and validation read and update. `init` must run first, because it
 * creates the confirm dialog and sets the order number, shop id and `fragmentType` that every
 * later request sends. Both the stop and the submit paths end in one POST, and the page closes
 * once a response comes back.
 */
package com.peldadex.manager.ui.mylaunch.details.presenter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.bean.Repository;
import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.response.approve.WarehouseTransferOrderResponse;
import com.peldadex.manager.ui.comm.CommonCaldroidFragment;
import com.peldadex.manager.ui.myapprove.BaseApprovePresenter;
import com.peldadex.manager.ui.myapprove.details.activity.LeaveStoreSelectAddArticleSearchActivity;
import com.peldadex.manager.ui.mylaunch.details.iview.IEditWarehouseTransferView;
import com.peldadex.manager.ui.personal.shopmanage.fragment.RepositoryChoseDialogFragment;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.ApproveDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Relies on inherited members: `activity`, `articleManager`, `showLoading`/`hideLoading`,
 * `finishPage` and the common detail and operation error handlers.
 */
public class EditWarehouseTransferPresenter extends BaseApprovePresenter {

	/** 跳转去商品查询界面CODE */
	public static final int REQUEST_CODE_SELECT_ARTICLE = 0;

	/**
	 * Set from the server data in `handleData`, checked item by item in `validate`, and sent as
	 * JSON when submitting.
	 */
	protected List<ArticleInfo> articleList;
	protected int operatorButtonKey;
	protected String shopId, orderSn;
	protected int fragmentType, orderType;
	/**
	 * Read from the view in `init`: 1 means fetch the order by number, and any other value means
	 * parse it from the "ORDER" extra.
	 */
	private int type;
	protected ApproveDialog approveDialog;
	protected List<Repository> repositoryList;
	/**
	 * Kept for its account date, which becomes the calendar's earliest selectable day, so the
	 * calendar can only open after `handleData` has run.
	 */
	private WarehouseTransferOrderResponse.WarehouseTransferOrderData orderData;
	/**
	 * Stops a second calendar from opening while one is shown; the calendar's OK and cancel
	 * listeners reset it.
	 */
	private boolean isOpenDialog = false;
	private IEditWarehouseTransferView iView;
	/**
	 * Non-null after `handleData` unless the stored date fails to parse, and replaced whenever the
	 * user picks a date.
	 */
	private Date selectDate;
	/**
	 * Target warehouse; starts as the order's repository and is replaced by the warehouse dialog.
	 */
	private Repository selectRepository;
	private CommonCaldroidFragment dialogCaldroidFragment;

	public EditWarehouseTransferPresenter(IEditWarehouseTransferView iView) {
		super(iView);
		this.iView = iView;
	}

	public void init(Intent intent) {
		approveDialog = new ApproveDialog(activity);
		type = iView.getType();
		// Both branches call `onLoadStart` before the data arrives, but the local-JSON branch
		// calls `handleData` directly with no network round trip.
		if (type == 1) {
			orderSn = intent.getStringExtra("expense_sn");
			orderType = intent.getIntExtra("order_type", 0);
			fragmentType = intent.getIntExtra("approve_type", 1);
			shopId = intent.getStringExtra("shop_id");
			iView.onLoadStart();
			requestData();
		} else {
			String json = intent.getStringExtra("ORDER");
			// When parsing gives null, nothing is loaded and the view is never filled.
			WarehouseTransferOrderResponse.WarehouseTransferOrderData orderData = JSONObject.parseObject(json,
					WarehouseTransferOrderResponse.WarehouseTransferOrderData.class);
			if (orderData != null) {
				orderSn = orderData.getExpenseSn();
				orderType = orderData.getTypeModel().getType();
				// Passed-in orders always use `fragmentType` 1, the same default the intent branch
				// uses when "approve_type" is missing.
				fragmentType = 1;
				shopId = orderData.getShopModel().getId();
				iView.onLoadStart();
				handleData(orderData);
			}
		}
	}

	/**
	 * 获取订单详情
	 */
	public void requestData() {
		showLoading();
		new NetRequest<WarehouseTransferOrderResponse>(1, URLHelper.getOrderDetailUrl(),
				Param.getApproveOrderDetailParam(orderSn, fragmentType, shopId),
				WarehouseTransferOrderResponse.class, new NetWorkResponse.Listener<WarehouseTransferOrderResponse>() {

					@Override
					public void onResponse(WarehouseTransferOrderResponse response) {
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

	/**
	 * Only an OK status with non-null data fills the view; OK with null data shows the server
	 * message, and other statuses are left to nothing here.
	 */
	private void handResponse(WarehouseTransferOrderResponse response) {
		String msg = response.getMsg();
		if (response.getStatus() == StatusCode.OK) {
			WarehouseTransferOrderResponse.WarehouseTransferOrderData data = response.getData();
			if (data != null) {
				handleData(data);
			} else {
				ToastUtils.showShort(activity, "" + msg);
			}
		}
	}

	/**
	 * The fields are assigned before the view callbacks run, so any view action those callbacks
	 * trigger already sees the new state.
	 */
	private void handleData(WarehouseTransferOrderResponse.WarehouseTransferOrderData data) {
		orderData = data;
		operatorButtonKey = data.getOperatorButtonKey();
		articleList = data.getArticleList();
		selectRepository = data.getRepositoryModel();
		repositoryList = data.getRepositoryList();
		// `customAt` is parsed as year-month-day; when it is empty the date falls back to today.
		if (!TextUtils.isEmpty(data.getCustomAt())) {
			selectDate = DateUtils.parse2Date(data.getCustomAt(), DateUtils.ymd);
		} else {
			selectDate = new Date();
		}
		iView.setDateView(selectDate);
		iView.fillHeaderView(data);
		iView.fillArticleListView(articleList, data.getRepositoryList());
		iView.fillProcessListView(data.getProcessList());
		iView.fillBottomView(fragmentType, operatorButtonKey);
	}

	private void handleError(NetWorkError error) {
		commonHandleDetailError(error);
	}

	/**
	 * 按钮操作
	 */
	protected void handButtonOperation(String operationTag) {
		// Missing selections are sent as empty strings rather than blocking the request;
		// `finishOperate` blocks them before this point on the submit path.
		String repositoryId;
		if (selectRepository == null) {
			repositoryId = "";
		} else {
			repositoryId = selectRepository.getId();
		}
		String date;
		if (selectDate == null) {
			date = "";
		} else {
			date = DateUtils.formatDate(selectDate, DateUtils.ymd);
		}
		String editJsonStr = "";
		// With the literal passed by `stopOperate`, this comparison is false, so stopping sends an
		// empty article JSON, while submitting sends the current list.
		if (operationTag != "operationButtonOne") {
			editJsonStr = getArticleJson();
		}
		showLoading(ResourceUtils.getString(R.string.loading_default));
		// Both operations use the same URL and code 44; the tag is not sent, so the only
		// difference the server sees is whether the article JSON is empty.
		new NetRequest<BaseResponse>(1, URLHelper.getLaunchArticleApproveUrl(44),
				Param.getEditWarehouseTransferOperaParam(shopId, 44, repositoryId, orderSn, editJsonStr, date),
				BaseResponse.class, new NetWorkResponse.Listener<BaseResponse>() {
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

	/**
	 * Shows the message returned and closes the page without checking the status.
	 */
	private void handleOperaSuccess(BaseResponse response) {
		ToastUtils.showShort(activity, response.getMsg());
		finishPage();
	}

	private void handleOperaError(NetWorkError error) {
		commonHandleOperaError(error);
	}

	/**
	 * 停止操作
	 */
	public void stopOperate() {
		// Asks for confirmation first; only the OK button sends the stop request.
		approveDialog.initCommonStyle(R.string.cancel, R.string.ok).setMessageHint(R.string.approve_stop_operate_hint)
				.setOnCommitBtnListener(new ApproveDialog.MyOnClickListener() {
					@Override
					public void setOnClickListener(View v) {
						handButtonOperation("operationButtonOne");
					}
				});
		approveDialog.show();
	}

	/**
	 * 提交编辑
	 */
	public void finishOperate() {
		// Checks run in order (warehouse, then date, then `validate`), and the first failure shows
		// a toast and stops before the confirm dialog.
		if (selectRepository == null || TextUtils.isEmpty(selectRepository.getId())) {
			ToastUtils.showShort(activity, "请选择调入仓库");
		} else if (selectDate == null) {
			ToastUtils.showShort(activity, "请选择业务日期");
		} else if (validate()) {
			approveDialog.initCommonStyle(R.string.cancel, R.string.ok).setMessageHint(R.string.approve_warehouse_transfer_opera_hint)
					.setOnCommitBtnListener(new ApproveDialog.MyOnClickListener() {
						@Override
						public void setOnClickListener(View v) {
							String operaButton = "operationButtonTwo";
							handButtonOperation(operaButton);
						}
					});
			approveDialog.show();
		}
	}

	/**
	 * 校验
	 */
	private boolean validate() {
		// An empty article list or empty repository list fails before any per-article check.
		if (CommonUtils.isEmpty(articleList)) {
			ToastUtils.showShort(activity, R.string.in_store_article_empty);
		} else if (CommonUtils.isEmpty(repositoryList)) {
			ToastUtils.showShort(activity, R.string.repository_all_disable);
		} else {
			// The loop stops at the first bad article, checking in this order: invalid in
			// `articleManager`, no warehouse id, empty count, zero count.
			for (ArticleInfo articleInfo : articleList) {
				if (articleManager.isInvalidArticle(articleInfo.getId())) {
					ToastUtils.showShort(activity, StringUtils.formatString(R.string.invalid_article_tip, articleInfo.getName()));
					return false;
				}
				if (TextUtils.isEmpty(articleInfo.getWarehouseId())) {
					ToastUtils.showShort(activity, StringUtils.formatString(R.string.repository_empty_tip, articleInfo.getName()));
					return false;
				} else if (TextUtils.isEmpty(articleInfo.getOperateCount())) {
					ToastUtils.showShort(activity,
							StringUtils.formatString(R.string.article_count_empty, articleInfo.getName(), articleInfo.getUnitName()));
					return false;
				} else if (StringUtils.equalsZero(articleInfo.getOperateCount())) {
					ToastUtils.showShort(activity,
							StringUtils.formatString(R.string.article_count_zero, articleInfo.getName(), articleInfo.getUnitName()));
					return false;
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Returns true only when this call opened the calendar; it returns false while one is already
	 * open.
	 */
	public boolean selectData() {
		if (!isOpenDialog) {
			isOpenDialog = showDialogCaldroidFragment();
			return isOpenDialog;
		} else {
			return false;
		}
	}

	private void onSelectData(Date date) {
		this.selectDate = date;
		iView.setDateView(date);
	}

	/**
	 * 选择仓库
	 */
	public void selectWarehouse() {
		RepositoryChoseDialogFragment repositoryChoseDialogFragment = RepositoryChoseDialogFragment.newInstance(
				3, "", "", selectRepository == null ? "" : selectRepository.getId(),
				(ArrayList<Repository>) repositoryList);
		repositoryChoseDialogFragment.setChoseRepositoryListener(new RepositoryChoseDialogFragment.OnRepositoryItemClick() {
			@Override
			public void onChoseRepository(Repository repository) {
				onSelectWarehouse(repository);
			}
		});
		repositoryChoseDialogFragment.show(activity.getSupportFragmentManager(), "repositoryChoseDialogFragment");
	}

	private void onSelectWarehouse(Repository repository) {
		this.selectRepository = repository;
		iView.setWarehouseView(repository);
	}

	/**
	 * 添加商品
	 */
	public void addArticle() {
		// Adding articles needs at least one usable repository; the search page reports back to
		// the activity under `REQUEST_CODE_SELECT_ARTICLE`.
		if (CommonUtils.isEmpty(repositoryList)) {
			ToastUtils.showShort(activity, R.string.repository_all_disable);
		} else {
			LeaveStoreSelectAddArticleSearchActivity.startPage(activity, shopId, REQUEST_CODE_SELECT_ARTICLE);
		}
	}

	/**
	 * 显示日期选择器对话框
	 */
	private boolean showDialogCaldroidFragment() {
		// The account date is turned into a string for the timestamp parser, and today is used
		// when it yields null.
		Date cDate = DateUtils.timestampToDate(orderData.getAccountDate() + "");
		cDate = (cDate == null) ? new Date() : cDate;

		// Opens on the current selection, or today when none is set; the minimum date keeps picks
		// from going before the account date.
		dialogCaldroidFragment = CommonCaldroidFragment.newInstance((selectDate == null ? new Date() : selectDate));
		dialogCaldroidFragment.initSelectDate(selectDate);
		dialogCaldroidFragment.setMinDate(cDate);

		dialogCaldroidFragment.setOnOkListener(new CommonCaldroidFragment.CaldroidOnClickListener() {
			@Override
			public void onClick(Date date) {
				// 设置日期值到控件上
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
		dialogCaldroidFragment.show(activity.getSupportFragmentManager(), "caldroid");
		return true;
	}

	private String getArticleJson() {
		// An empty or null list is sent as an empty string instead of "[]".
		return CommonUtils.isEmpty(articleList) ? "" : JSONObject.toJSONString(articleList);
	}

	public int getType() {
		return type;
	}
}
