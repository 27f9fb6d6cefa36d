/*
 * Drives the screen where a direct in-store order is approved or edited, and submits it as either
 * a direct or a normal in-store operation. init must run first, since it creates approveDialog and
 * sets orderSn, shopId, orderType and fragmentType. In type 1 it fetches the order from the
 * server. Otherwise it parses the order from the JSON the detail page passed and reprices its
 * articles. handleData copies the order into the editable state (date, supplier, department,
 * articles, repositories), which the pickers then change. A new date or supplier calls
 * refreshArticleList to fetch prices again. Submission runs checks, opens approveDialog, and sends
 * the request through requestInStore, which isCommitting keeps to one request at a time.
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
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.response.approve.InStoreOrderResponse;
import com.peldadex.manager.response.launched.ArticleWarehouseListResponse;
import com.peldadex.manager.ui.comm.CommonCaldroidFragment;
import com.peldadex.manager.ui.home.suppliers.fragment.SupplierChoseDialogFragment;
import com.peldadex.manager.ui.myapprove.BaseApprovePresenter;
import com.peldadex.manager.ui.myapprove.details.activity.SelectAddArticleActivity;
import com.peldadex.manager.ui.myapprove.details.iview.IDirectInStoreApproveView;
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

public class DirectInStoreApprovePresenter extends BaseApprovePresenter {

	public static final int REQUEST_CODE_SELECT_ARTICLE = 0;
	/**
	 * Passed to SelectDepartmentActivity; the chosen department comes back through
	 * onSelectDepartment, which updates the dialog and selectDepartment.
	 */
	public static final int REQUEST_CODE_SELECT_DEPARTMENT = 1;

	protected List<Repository> repositoryList;
	private CommonCaldroidFragment dialogCaldroidFragment;
	/**
	 * True while the calendar is shown; its OK and cancel listeners reset it, so selectData cannot
	 * open a second calendar.
	 */
	private boolean isOpenDialog = false;
	/**
	 * Set when an in-store request starts and cleared in both response paths; while true, the
	 * submit entry points and requestInStore do nothing.
	 */
	private boolean isCommitting = false;
	private Date selectDate;
	protected ApproveDialog approveDialog;
	/**
	 * The department from the loaded order; its id preselects the department picker.
	 */
	private Department defaultDepartment;
	/**
	 * Starts equal to defaultDepartment, but directInStore clears it so the user must pick a
	 * department for a direct in-store.
	 */
	private Department selectDepartment;
	private Supplier selectSupplier;
	protected int orderType;
	protected String orderSn, shopId;
	protected List<ArticleInfo> articleList;
	protected int fragmentType, operatorButtonKey;
	private InStoreOrderResponse.InStoreOrderData orderData;
	/**
	 * 1 means open by order sn and load from the server; any other value means edit an order
	 * passed as JSON.
	 */
	private int type;
	protected List<Supplier> supplierList;

	private IDirectInStoreApproveView iView;

	public DirectInStoreApprovePresenter(IDirectInStoreApproveView iView) {
		super(iView);
		this.iView = iView;
	}

	public void init(Intent intent) {
		approveDialog = new ApproveDialog(activity);
		// A missing extra defaults to 1, the server-load path.
		type = intent.getIntExtra("type", 1);

		if (type == 1) {
			orderSn = intent.getStringExtra("expense_sn");
			orderType = intent.getIntExtra("order_type", 0);
			fragmentType = intent.getIntExtra("approve_type", 1);
			shopId = intent.getStringExtra("shop_id");
			iView.onLoadStart();
			requestData();
		} else {
			String json = intent.getStringExtra("ORDER");
			InStoreOrderResponse.InStoreOrderData edit = JSONObject.parseObject(json, InStoreOrderResponse.InStoreOrderData.class);
			if (edit != null) {
				orderSn = edit.getExpenseSn();
				// Edit mode reads type and shop from the nested models and always uses
				// fragmentType 1.
				orderType = edit.getTypeModel().getType();
				fragmentType = 1;
				shopId = edit.getShopModel().getId();
				iView.onLoadStart();
				handleData(edit);
				// After the local data is shown, articles are repriced for the order's supplier
				// and date; first=true is passed through to updateArticleList.
				refreshArticleList(true);
			}
		}
	}

	/**
	 * 请求数据
	 */
	public void requestData() {
		showLoading();
		new NetRequest<InStoreOrderResponse>(1, //
				URLHelper.getOrderDetailUrl(), //
				Param.getApproveOrderDetailParam(orderSn, fragmentType, shopId), //
				InStoreOrderResponse.class, new NetWorkResponse.Listener<InStoreOrderResponse>() {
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
		// Only an OK status is handled here; OK without data shows the server message instead of
		// filling the view.
		if (response.getStatus() == StatusCode.OK) {
			InStoreOrderResponse.InStoreOrderData data = response.getData();
			if (data != null) {
				handleData(data);
			} else {
				ToastUtils.showShort(activity, "" + msg);
			}
		}
	}

	private void handleData(InStoreOrderResponse.InStoreOrderData data) {
		orderData = data;
		operatorButtonKey = data.getOperatorButtonKey();
		articleList = data.getArticleList();
		selectSupplier = data.getSupplierModel();
		defaultDepartment = data.getDepartmentModel();
		selectDepartment = defaultDepartment;
		repositoryList = data.getRepositoryList();
		supplierList = data.getSupplierList();
		// customAt is parsed with the ymd pattern; an empty value makes the business date today.
		if (!TextUtils.isEmpty(data.getCustomAt())) {
			selectDate = DateUtils.parse2Date(data.getCustomAt(), DateUtils.ymd);
		} else {
			selectDate = new Date();
		}
		iView.setDateView(selectDate);
		iView.fillHeaderView(data);
		iView.fillArticleListView(articleList, data.getRepositoryList());
		iView.fillProcessListView(data.getProcessList());
		// The bottom buttons depend on both fragmentType and the operator button key from the
		// server.
		iView.fillBottomView(fragmentType, operatorButtonKey);
	}

	private void handleError(NetWorkError error) {
		commonHandleDetailError(error);
	}

	/**
	 * 直接入库
	 */
	public void directInStore() {
		if (!isCommitting) {
			if (selectDate == null) {
				ToastUtils.showShort(activity, "请选择业务日期");
				return;
			}
			if (selectSupplier == null) {
				ToastUtils.showShort(activity, "请选择供应商");
				return;
			}
			if (!validate()) {
				return;
			}
			// Cleared so the dialog's commit is blocked until a department is chosen again, even
			// though the order came with one.
			selectDepartment = null;
			String cancel = ResourceUtils.getString(R.string.cancel);
			String ok = ResourceUtils.getString(R.string.ok);
			String title = ResourceUtils.getString(R.string.select_department_title);
			String selectName = ResourceUtils.getString(R.string.department_chose_tip);
			approveDialog.initSelectStyle(cancel, ok, title, selectName) //
					.setMessageHint(R.string.launch_direct_in_store_opera_hint) //
					.setOnCommitBtnListener(new ApproveDialog.MyOnClickListener() {
						@Override
						public void setOnClickListener(View v) {
							if (selectDepartment == null) {
								ToastUtils.showShort(activity, "请选择部门");
								return;
							}
							// A department has been picked, so the direct in-store request goes
							// out.
							requestInStore(true);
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

	/**
	 * 正常入库
	 */
	public void normalInStore() {
		if (!isCommitting) {
			if (selectDate == null) {
				ToastUtils.showShort(activity, "请选择业务日期");
				return;
			}
			if (selectSupplier == null) {
				ToastUtils.showShort(activity, "请选择供应商");
				return;
			}
			if (!validate()) {
				return;
			}
			// Unlike directInStore, this does not clear selectDepartment, so requestInStore sends
			// whatever department selectDepartment holds.
			approveDialog.initCommonStyle(R.string.cancel, R.string.ok).setMessageHint(R.string.approve_in_store_opera_hint).setOnCommitBtnListener(new ApproveDialog.MyOnClickListener() {
				@Override
				public void setOnClickListener(View v) {
					requestInStore(false);
				}
			});
			approveDialog.show();
		}

	}

	/**
	 * 入库,直接入库和正常入库使用
	 * 
	 * @param isDirect
	 *            是否直接入库
	 */
	public void requestInStore(boolean isDirect) {
		// A null supplier, date or department is sent as an empty string. A second tap on commit
		// is ignored while a request is in flight.
		if (isCommitting) {
			return;
		}
		isCommitting = true;
		String supplierId = selectSupplier == null ? "" : selectSupplier.getId();
		String date = selectDate == null ? "" : DateUtils.formatDate(selectDate, DateUtils.ymd);
		String departmentId = selectDepartment == null ? "" : selectDepartment.getId();
		String editJsonStr = getArticleJson();
		showLoading(ResourceUtils.getString(R.string.loading_default));
		// The button key tells the server which operation to run: operationButtonFive for direct,
		// operationButtonSix for normal.
		String btnKey = isDirect ? "operationButtonFive" : "operationButtonSix";
		new NetRequest<BaseResponse>(1, //
				URLHelper.getButtonOperatorlUrl(), //
				Param.getInStoreOperaParam(shopId, orderSn, btnKey, approveDialog.getUserMessage(), departmentId, editJsonStr, supplierId, date), //
				BaseResponse.class, new NetWorkResponse.Listener<BaseResponse>() {
					@Override
					public void onResponse(BaseResponse response) {
						hideLoading();
						// Reset on both success and error so the user can submit again after a
						// failure.
						isCommitting = false;
						handleSuccessResponse(response);
					}
				}, new NetWorkResponse.ErrorListener() {
					@Override
					public void onErrorResponse(NetWorkError error) {
						hideLoading();
						isCommitting = false;
						handleErrorResponse(error);
					}
				}).execute();
	}

	private void handleErrorResponse(NetWorkError error) {
		commonHandleOperaError(error);
	}

	private void handleSuccessResponse(BaseResponse response) {
		ToastUtils.showShort(activity, "" + response.getMsg());
		// Closes the page, then posts ApproveEditEvent(13) on the default EventBus.
		activity.finish();
		EventBus.getDefault().post(new ApproveEditEvent(13));
	}

	private boolean validate() {
		// The checks run in order and stop at the first failure, each showing its own toast. An
		// empty repository list shows its toast and then falls through to return false.
		if (CommonUtils.isEmpty(articleList)) {
			ToastUtils.showShort(activity, R.string.in_store_article_empty);
			return false;
		} else if (CommonUtils.isEmpty(repositoryList)) {
			ToastUtils.showShort(activity, R.string.repository_all_disable);
		} else {
			for (ArticleInfo articleInfo : articleList) {
				if (articleManager.isInvalidArticle(articleInfo.getId())) {
					ToastUtils.showShort(activity, StringUtils.formatString(R.string.invalid_article_tip, articleInfo.getName()));
					return false;
				}
				if (TextUtils.isEmpty(articleInfo.getWarehouseId())) {
					ToastUtils.showShort(activity, StringUtils.formatString(R.string.repository_empty_tip, articleInfo.getName()));
					return false;
				}
				// If findArticleById returns an entry whose warehouse id equals this one's, the
				// list is rejected as a repeated article and warehouse pair.
				ArticleInfo sameArticleInfo = ArticleUtils.findArticleById(articleInfo, articleList);
				if (sameArticleInfo != null && StringUtils.isSameString(articleInfo.getWarehouseId(), sameArticleInfo.getWarehouseId())) {
					ToastUtils.showShort(activity, StringUtils.formatString(R.string.same_article_repository_repeat_tip, articleInfo.getWarehouseName()));
					return false;
				}
				// The count is a string: a negative count and a zero count each get their own
				// message before the price is checked.
				if (StringUtils.lessThanZero(articleInfo.getOperateCount())) {
					ToastUtils.showShort(activity, StringUtils.formatString(R.string.article_count_empty, articleInfo.getName(), articleInfo.getUnitName()));
					return false;
				}
				if (StringUtils.equalsZero(articleInfo.getOperateCount())) {
					ToastUtils.showShort(activity, StringUtils.formatString(R.string.article_count_zero, articleInfo.getName(), articleInfo.getUnitName()));
					return false;
				}
				if (!validatePrice(articleInfo)) {
					return false;
				}
			}
			return true;
		}
		return false;
	}

	private boolean validatePrice(ArticleInfo articleInfo) {
		// Price is checked only for a positive count on a non-gift article: a price of -1 shows
		// price_empty_tip, and 0 shows price_zero_tip.
		if (StringUtils.moreThanZero(articleInfo.getOperateCount()) && !articleInfo.isGift()) {
			float price = articleInfo.convertPriceToFloat();
			if (price < 0) {
				ToastUtils.showShort(activity, StringUtils.formatString(R.string.price_empty_tip, articleInfo.getName()));
				return false;
			} else if (price == 0) {
				ToastUtils.showShort(activity, StringUtils.formatString(R.string.price_zero_tip, articleInfo.getName()));
				return false;
			}
		}
		return true;
	}

	private void selectDepartment() {
		// Passes the order's own department id to the picker, and REQUEST_CODE_SELECT_DEPARTMENT
		// tags the result.
		SelectDepartmentActivity.startPagerForResult(activity, shopId, defaultDepartment.getId(), false, REQUEST_CODE_SELECT_DEPARTMENT);
	}

	public void onSelectDepartment(Department department) {
		// A null department, or a call before init has created the dialog, changes nothing.
		if (department != null && approveDialog != null) {
			approveDialog.setNextUser(department.getName());
			selectDepartment = department;
		}
	}

	/**
	 * 选择业务日期
	 */
	public boolean selectData() {
		// Returns false when a calendar is already open; otherwise it returns the result of
		// showing one.
		if (isOpenDialog) {
			return false;
		} else {
			isOpenDialog = showDialogCaldroidFragment();
			return isOpenDialog;
		}
	}

	/**
	 * 选择业务日期
	 * @param date
	 */
	private void onSelectData(Date date) {
		// Articles are repriced only when the chosen day differs from the current one, but the
		// date view is updated either way.
		if (!DateUtils.isSameDay(selectDate, date)) {
			selectDate = date;
			refreshArticleList(false);
		}
		iView.setDateView(date);
	}

	public void selectSupplier() {
		// The current supplier id, or "" when none is chosen, preselects the picker, which also
		// gets the order's supplier list.
		SupplierChoseDialogFragment supplierChoseDialogFragment = SupplierChoseDialogFragment.newInstance(shopId, selectSupplier == null ? "" : selectSupplier.getId(), (ArrayList<Supplier>) supplierList);
		supplierChoseDialogFragment.setChoseSupplierListener(new SupplierChoseDialogFragment.OnChoseSupplierListener() {

			@Override
			public void onChoseSupplier(Supplier supplier) {
				onSelectSupplier(supplier);
			}
		});

		supplierChoseDialogFragment.show(activity.getSupportFragmentManager(), "supplierChoseDialogFragment");
	}

	private void onSelectSupplier(Supplier supplier) {
		// Ids are compared, so choosing the same supplier again updates the view without
		// repricing.
		if (!StringUtils.isSameString(supplier.getId(), selectSupplier == null ? "" : selectSupplier.getId())) {
			selectSupplier = supplier;
			refreshArticleList(false);
		}
		iView.setSupplierView(supplier);
	}

	/**
	 * 添加原辅料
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
		// Date and supplier must be set first, because the picker gets the supplier id and the
		// date formatted as ymd, along with the ids of articles already listed.
		SelectAddArticleActivity.startPageWithSupplier(activity, shopId, orderType, getArticleIds(), selectSupplier.getId(), DateUtils.formatDate(selectDate, DateUtils.ymd));
	}

	/***
	 * 展示自定义caldroid选择器
	 */
	private boolean showDialogCaldroidFragment() {
		// The earliest selectable day comes from the order's account date timestamp; if that gives
		// no date, today is used.
		Date cDate = DateUtils.timestampToDate(orderData.getAccountDate() + "");
		if (cDate == null) {
			cDate = new Date();
		}
		// Opens on the selected date, or on today when none is set.
		dialogCaldroidFragment = CommonCaldroidFragment.newInstance(selectDate == null ? new Date() : selectDate);
		dialogCaldroidFragment.initSelectDate(selectDate);
		dialogCaldroidFragment.setMinDate(cDate);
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
		dialogCaldroidFragment.show(activity.getSupportFragmentManager(), "caldroid");
		// Always returns true, so selectData marks the calendar as open.
		return true;
	}

	private List<String> getArticleIds() {
		List<String> ids = new ArrayList<>();
		if (!CommonUtils.isEmpty(articleList)) {
			for (ArticleInfo articleInfo : articleList) {
				ids.add(articleInfo.getId());
			}
		}
		return ids;
	}

	private String getArticleJson() {
		// An empty or null list is sent as "", not as a JSON array.
		return CommonUtils.isEmpty(articleList) ? "" : JSONObject.toJSONString(articleList);
	}

	public int getType() {
		return type;
	}

	/**
	 * 刷新原辅料列表
	 * @param first 是否第一次刷新
	 */
	public void refreshArticleList(final boolean first) {
		// Nothing is requested for an empty list; otherwise selectSupplier and selectDate must
		// both be set, because both are read without null checks.
		if (!CommonUtils.isEmpty(articleList)) {
			showLoading();
			String businessDate = DateUtils.formatDate(selectDate, DateUtils.ymd);
			new NetRequest<ArticleWarehouseListResponse>(0, //
					URLHelper.getInStoreArticleSupplierPriceInfoListUrl(), //
					Param.getInStoreArticleSupplierPriceInfoListParam(shopId, //
							selectSupplier.getId(), //
							businessDate, //
							articleList), //
					ArticleWarehouseListResponse.class, new NetWorkResponse.Listener<ArticleWarehouseListResponse>() {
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
		// Passes the response data and the first flag straight to the view, which applies the new
		// prices.
		iView.updateArticleList(response.getData(), first);
	}

}
