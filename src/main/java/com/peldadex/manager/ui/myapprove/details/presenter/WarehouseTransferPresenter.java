/*
 * Drives a warehouse-transfer approval detail screen. It loads the order from the server, or
 * parses it from JSON passed in the intent, and caches the order's articles, target repository,
 * repository list and business date. It then pushes that data to the view. User actions (pick
 * date, pick warehouse, add article, terminate, finish) either update that cached state or open
 * dialogs. Terminate and finish confirm through the shared ApproveDialog, then post one operation
 * request built from the cached state; on success the order number is broadcast on EventBus and
 * the page closes. init must run first, because it creates the dialog and sets the identifiers
 * every later request uses.
 */
package com.peldadex.manager.ui.myapprove.details.presenter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.bean.Repository;
import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.external.eventbus.RemoveObjectEvent;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.response.approve.WarehouseTransferOrderResponse;
import com.peldadex.manager.ui.comm.CommonCaldroidFragment;
import com.peldadex.manager.ui.myapprove.BaseApprovePresenter;
import com.peldadex.manager.ui.myapprove.details.activity.LeaveStoreSelectAddArticleSearchActivity;
import com.peldadex.manager.ui.myapprove.details.iview.IWarehouseTransferView;
import com.peldadex.manager.ui.personal.shopmanage.fragment.RepositoryChoseDialogFragment;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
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

public class WarehouseTransferPresenter extends BaseApprovePresenter {

	/**
	 * Request code passed when opening the article search page, so the returned result can be
	 * matched to this flow.
	 */
	public static final int REQUEST_CODE_SELECT_ARTICLE = 0;

	/** 选中业务日期 */
	private Date selectDate;

	/**
	 * Page mode read from the view in init; 1 loads the order by number from the server, any other
	 * value reads it as JSON from the intent's "ORDER" extra.
	 */
	private int type;

	protected String orderSn;
	protected int orderType;
	protected int fragmentType;
	protected String shopId;
	/** 订单数据 */
	private WarehouseTransferOrderResponse.WarehouseTransferOrderData orderData;

	protected ApproveDialog approveDialog;

	/** 商品列表 */
	protected List<ArticleInfo> articleList;

	/** 调入仓库 */
	private Repository selectRepository;

	protected List<Repository> repositoryList;

	/**
	 * Button key copied from the order data; passed with fragmentType to the view to build the
	 * bottom buttons.
	 */
	protected int operatorButtonKey;

	private IWarehouseTransferView iView;

	/**
	 * Guard against stacking calendar dialogs; set when the calendar is shown and cleared by
	 * either its OK or its cancel listener.
	 */
	private boolean isOpenDialog = false;

	private CommonCaldroidFragment dialogCaldroidFragment;

	public WarehouseTransferPresenter(IWarehouseTransferView view) {
		super(view);
		iView = view;
	}

	/**
	 * 初始化数据
	 * 
	 * @param intent
	 */
	public void init(Intent intent) {
		// Built before anything else because stopOperate, finishOperate and handButtonOperation
		// all use this dialog.
		approveDialog = new ApproveDialog(activity);
		type = iView.getType();
		if (type == 1) {
			orderSn = intent.getStringExtra("expense_sn");
			orderType = intent.getIntExtra("order_type", 0);
			// Defaults to 1, the same fixed value the JSON path below assigns.
			fragmentType = intent.getIntExtra("approve_type", 1);
			shopId = intent.getStringExtra("shop_id");
			iView.onLoadStart();
			requestData();
		} else {
			String orderInfoStr = intent.getStringExtra("ORDER");
			WarehouseTransferOrderResponse.WarehouseTransferOrderData orderInfoModel = JSONObject.parseObject(orderInfoStr, WarehouseTransferOrderResponse.WarehouseTransferOrderData.class);
			// If the JSON cannot be parsed into an order, nothing is loaded and onLoadStart is
			// never called.
			if (orderInfoModel != null) {
				orderSn = orderInfoModel.getExpenseSn();
				orderType = orderInfoModel.getTypeModel().getType();
				fragmentType = 1;
				shopId = orderInfoModel.getShopModel().getId();
				iView.onLoadStart();
				handleData(orderInfoModel);
			}
		}
	}

	/**
	 * 加载数据
	 */
	public void requestData() {
		// Each callback hides the loading indicator first, so it is cleared on both success and
		// failure.
		showLoading();
		// Detail request keyed by orderSn, fragmentType and shopId, all set in init; success goes
		// to handResponse, failure to the shared detail error handler.
		NetRequest<WarehouseTransferOrderResponse> request = new NetRequest<WarehouseTransferOrderResponse>(1, URLHelper.getOrderDetailUrl(), Param.getApproveOrderDetailParam(orderSn, fragmentType, shopId),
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
				});
		request.execute();
	}

	/**
	 * 请求数据成功的回调
	 * 
	 * @param response
	 *            请求成功响应结果
	 */
	private void handResponse(WarehouseTransferOrderResponse response) {
		String msg = response.getMsg();
		// A non-OK status is ignored here with no toast and no view update; OK with null data
		// shows the server message, where a null message becomes the text "null".
		if (response.getStatus() == StatusCode.OK) {// 服务器处理成功
			WarehouseTransferOrderResponse.WarehouseTransferOrderData data = response.getData();
			if (data != null) {
				handleData(data);
			} else {
				ToastUtils.showShort(activity, "" + msg);
			}
		}
	}

	private void handleData(WarehouseTransferOrderResponse.WarehouseTransferOrderData data) {
		// Formatting runs before any field is read, so the cached values and every view fill see
		// the formatted data.
		data.formatData();
		this.orderData = data;
		this.operatorButtonKey = data.getOperatorButtonKey();
		this.articleList = data.getArticleList();

		// Starts from the order's own repository, so finishOperate can pass its repository check
		// without the user picking one.
		this.selectRepository = data.getRepositoryModel();
		this.repositoryList = data.getRepositoryList();
		// 显示日期
		if (!TextUtils.isEmpty(data.getCustomAt())) {
			// Parsed with the same ymd pattern used when sending the date back; an empty custom
			// date falls back to the current date.
			selectDate = DateUtils.parse2Date(data.getCustomAt(), DateUtils.ymd);
		} else {
			selectDate = new Date();
		}
		iView.setDateView(selectDate);
		// 填充头布局视图
		iView.fillHeaderView(data);
		// 填充商品列表
		iView.fillArticleListView(articleList, data.getRepositoryList());
		// 填充流程审批列表
		iView.fillProcessListView(data.getProcessList());

		// 填充底部按钮
		iView.fillBottomView(fragmentType, operatorButtonKey);
	}

	/**
	 * 请求数据失败的回调
	 * 
	 * @param error
	 *            失败结果
	 */
	private void handleError(NetWorkError error) {
		commonHandleDetailError(error);
	}

	/*****************************************************************************
	 * 操作相关
	 *****************************************************************************/

	/**
	 * 处理按钮操作
	 * 
	 * @param operaTag
	 *            操作标签
	 */
	protected void handButtonOperation(String operaTag) {
		String id;
		// With no repository chosen, an empty id is sent rather than failing.
		if (selectRepository == null) {
			id = "";
		} else {
			id = selectRepository.getId();
		}
		String date = selectDate == null ? "" : DateUtils.formatDate(selectDate, DateUtils.ymd);

		String jsonArts = "";
		// The terminate action passes the literal "operationButtonOne" and sends no article JSON;
		// the finish action sends the serialized article list.
		if (operaTag != "operationButtonOne") {
			jsonArts = getArticleJson();
		}
		showLoading(ResourceUtils.getString(R.string.loading_default));
		// The parameters include the text typed into approveDialog, so the message entered before
		// confirming travels with the request.
		NetRequest<BaseResponse> request = new NetRequest<BaseResponse>(1, URLHelper.getButtonOperatorlUrl(),
				Param.getWarehouseTransferOperaParam(shopId, id, orderSn, operaTag, approveDialog.getUserMessage(), jsonArts, date), BaseResponse.class, new NetWorkResponse.Listener<BaseResponse>() {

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
				});
		request.execute();
	}

	/**
	 * 处理按钮操作（提交、取消、审核等）成功的回调
	 * 
	 * @param response
	 *            成功回调结果
	 */
	private void handleOperaSuccess(BaseResponse response) {
		ToastUtils.showShort(activity, response.getMsg());
		List<String> orderSnList = new ArrayList<>();
		orderSnList.add(orderSn);
		// A one-element list holding this order's number is posted as a RemoveObjectEvent before
		// the page is finished.
		EventBus.getDefault().post(new RemoveObjectEvent(orderSnList));

		finishPage();
	}

	/**
	 * 处理操作按钮（提交、取消、审核等）失败的回调
	 * 
	 * @param error
	 *            网络请求失败结果
	 */
	private void handleOperaError(NetWorkError error) {
		commonHandleOperaError(error);
	}

	/**
	 * 终止
	 */
	public void stopOperate() {
		// Terminate skips all validation; confirming the dialog sends operationButtonOne.
		approveDialog.initCommonStyle(R.string.cancel, R.string.ok).setMessageHint(R.string.approve_stop_operate_hint).setOnCommitBtnListener(new ApproveDialog.MyOnClickListener() {

			@Override
			public void setOnClickListener(View v) {
				String operaTag = "operationButtonOne";
				handButtonOperation(operaTag);
			}
		});
		approveDialog.show();
	}

	public void finishOperate() {
		// Checks run in order (repository, then date, then validate); the first failure shows a
		// single toast, and the confirm dialog opens only when all pass.
		if (selectRepository == null || TextUtils.isEmpty(selectRepository.getId())) {// 如果操作的库存仓库为空
			ToastUtils.showShort(activity, "请选择调入仓库");
		} else if (selectDate == null) {
			ToastUtils.showShort(activity, "请选择业务日期");
		} else {
			if (validate()) {// 如果验证通过
				approveDialog.initCommonStyle(R.string.cancel, R.string.ok).setMessageHint(R.string.approve_warehouse_transfer_opera_hint).setOnCommitBtnListener(new ApproveDialog.MyOnClickListener() {

					@Override
					public void setOnClickListener(View v) {
						String operaTag = "operationButtonTwo";
						handButtonOperation(operaTag);
					}
				});
				approveDialog.show();
			}
		}

	}

	/**
	 * 验证
	 * 
	 * @return 验证结果
	 */
	private boolean validate() {
		// An empty article list is reported before an empty repository list; inside the loop the
		// first failing article stops the check.
		if (CommonUtils.isEmpty(articleList)) {
			ToastUtils.showShort(activity, R.string.in_store_article_empty);
		} else if (CommonUtils.isEmpty(repositoryList)) {
			ToastUtils.showShort(activity, R.string.repository_all_disable);
		} else {
			for (ArticleInfo artInfo : articleList) {
				if (articleManager.isInvalidArticle(artInfo.getId())) {
					ToastUtils.showShort(activity, StringUtils.formatString(R.string.invalid_article_tip, artInfo.getName()));
					return false;
				} else if (TextUtils.isEmpty(artInfo.getWarehouseId())) {
					ToastUtils.showShort(activity, StringUtils.formatString(R.string.repository_empty_tip, artInfo.getName()));
					return false;
				} else if (TextUtils.isEmpty(artInfo.getOperateCount()) || StringUtils.lessThanZero(artInfo.getOperateCount())) {
					ToastUtils.showShort(activity, StringUtils.formatString(R.string.article_count_empty, artInfo.getName(), artInfo.getUnitName()));
					return false;
				} else if (StringUtils.equalsZero(artInfo.getOperateCount())) {
					ToastUtils.showShort(activity, StringUtils.formatString(R.string.article_count_zero, artInfo.getName(), artInfo.getUnitName()));
					return false;
				}
			}
			return true;
		}
		// Reached only when the article list or the repository list is empty.
		return false;
	}

	/**
	 * 选择日期
	 */
	public boolean selectData() {
		// Returns false without opening anything while a calendar dialog is already showing.
		if (isOpenDialog) {
			return false;
		}
		isOpenDialog = showDialogCaldroidFragment();
		return isOpenDialog;
	}

	/**
	 * 回调选择的日期
	 * 
	 * @param date
	 *            选择的日期
	 */
	private void onSelectData(Date date) {
		selectDate = date;
		iView.setDateView(selectDate);
	}

	/**
	 * 选择仓库
	 */
	public void selectWarehouse() {
		String selectTag = "";
		String selectId = selectRepository == null ? "" : selectRepository.getId();
		// The current selection's id is passed so the dialog knows the chosen repository; the
		// user's pick comes back through onSelectWarehouse.
		RepositoryChoseDialogFragment choseShopDialogFragment = RepositoryChoseDialogFragment.newInstance(3, selectTag, "", selectId, (ArrayList<Repository>) repositoryList);
		choseShopDialogFragment.setChoseRepositoryListener(new RepositoryChoseDialogFragment.OnRepositoryItemClick() {

			@Override
			public void onChoseRepository(Repository repository) {
				onSelectWarehouse(repository);
			}
		});
		choseShopDialogFragment.show(activity.getSupportFragmentManager(), "repositoryChoseDialogFragment");
	}

	/**
	 * 回调选择仓库
	 * 
	 * @param repository
	 *            选择的仓库
	 */
	private void onSelectWarehouse(Repository repository) {
		this.selectRepository = repository;
		iView.setWarehouseView(repository);
	}

	/*****************************************************************************
	 * 添加商品相关
	 *****************************************************************************/

	/**
	 * 选择商品
	 */
	public void addArticle() {
		// Blocked when no repositories exist, with the same message validate uses, since articles
		// could not be assigned a warehouse.
		if (CommonUtils.isEmpty(repositoryList)) {
			ToastUtils.showShort(activity, R.string.repository_all_disable);
		} else {
			LeaveStoreSelectAddArticleSearchActivity.startPage(activity, shopId, REQUEST_CODE_SELECT_ARTICLE);
		}

	}

	private boolean showDialogCaldroidFragment() {
		// The order's account date, read as a timestamp, becomes the earliest selectable day; if
		// it cannot be converted, today is the minimum instead.
		Date minDate = DateUtils.timestampToDate("" + orderData.getAccountDate());
		if (minDate == null) {
			minDate = new Date();
		}
		// Opens on the current business date, or today if none is set.
		dialogCaldroidFragment = CommonCaldroidFragment.newInstance(selectDate == null ? new Date() : selectDate);
		dialogCaldroidFragment.initSelectDate(selectDate);
		dialogCaldroidFragment.setMinDate(minDate);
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
		// Always true, so selectData sets the guard whenever the dialog is shown.
		return true;
	}

	/**
	 * 商品ID数组
	 * 
	 * @return 商品id数组
	 */
	private List<String> getArticleIds() {
		// Returns an empty list, never null, when there are no articles.
		List<String> articleIds = new ArrayList<>();
		if (!CommonUtils.isEmpty(articleList)) {
			for (ArticleInfo info : articleList) {
				articleIds.add(info.getId());
			}
		}
		return articleIds;
	}

	/**
	 * 商品列表对应的Json
	 * 
	 * @return json
	 */
	private String getArticleJson() {
		// Null or empty lists give an empty string rather than "[]", matching the empty value the
		// terminate action sends.
		return CommonUtils.isEmpty(articleList) ? "" : JSONObject.toJSONString(articleList);
	}

	/** 获取页面类型 */
	public int getType() {
		// Value set in init from the view; 0 until init runs.
		return type;
	}
}
