/*
 * Loads supplier groups and a warehouse list for the orders passed in as JSON, checks that each
 * article needing a warehouse has one, then forwards everything to the send-supplier screen. init
 * reads the intent extras and calls requestData. The response fills supplierGroup and
 * repositoryList, which later feed validate and the JSON built in next. When exactly one warehouse
 * comes back, every group is auto-matched to it before rendering. A handled-order error shows a
 * dialog whose confirm button posts an event and closes the page.
 */
package com.peldadex.manager.ui.myapprove.supplier.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.Repository;
import com.peldadex.manager.bean.supplier.MatchRepositorySupplierGroup;
import com.peldadex.manager.bean.supplier.SupplierArticle;
import com.peldadex.manager.bean.supplier.SupplierBillInfo;
import com.peldadex.manager.external.eventbus.SupplierEvent;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.batch.RepositoryMatchResponse;
import com.peldadex.manager.ui.myapprove.supplier.activity.SendSupplierNewActivity;
import com.peldadex.manager.ui.myapprove.supplier.iview.IMatchRepositoryView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.ApproveDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MatchRepositoryPresenter extends BasePresenter {
	private IMatchRepositoryView iView;

	/**
	 * Groups from the match request. This stays null until the first response with data arrives,
	 * and is the source for validation and the outgoing JSON.
	 */
	private List<MatchRepositorySupplierGroup> supplierGroup;

	/**
	 * Sent with the match request, then forwarded in next under a different bundle key than the
	 * one it was read from.
	 */
	private String orderSnListJson;

	private String supplierArticleListJson;

	private String shopId;

	private boolean isBatch;

	private int orderType;

	/**
	 * Only passed through to the next screen and never read here otherwise.
	 */
	private String editListJson;
	/**仓库列表*/
	private List<Repository> repositoryList;
	
	/**
	 * The activity is taken from the view, so the view must be able to supply it at construction
	 * time.
	 */
	public MatchRepositoryPresenter(IMatchRepositoryView iView) {
		super(iView.getCpxActivity());
		this.iView = iView;
	}

	/**
	 * A null intent means no request is made at all. Otherwise, missing extras become null, false
	 * or 0 before requestData runs.
	 */
	public void init(Intent intent) {
		if (intent != null) {
			this.shopId = intent.getStringExtra("shop_id");
			this.isBatch = intent.getBooleanExtra("key_send_supplier_is_batch", false);
			this.orderType = intent.getIntExtra("order_type", 0);
			this.orderSnListJson = intent.getStringExtra("expense_sn_list_json");
			this.editListJson = intent.getStringExtra("expense_sn_edite_list_json");
			this.supplierArticleListJson = intent.getStringExtra("supplier_actricle_list_json");
			requestData();
		}
	}

	/**
	 * 请求数据
	 */
	public void requestData() {
		// Loading is shown before the request and hidden in both callbacks: after rendering on
		// success, and before any dialog or toast on error.
		showLoading();
		new NetRequest<RepositoryMatchResponse>(1, URLHelper.getMatchRepositoryUrl(), Param.getMatchRepositoryParam(shopId, orderSnListJson, supplierArticleListJson), RepositoryMatchResponse.class, new NetWorkResponse.Listener<RepositoryMatchResponse>() {
			@Override
			public void onResponse(RepositoryMatchResponse response) {
				handleResponse(response);
				hideLoading();
			}
		}, new com.peldadex.manager.http.NetWorkResponse.ErrorListener() {
			@Override
			public void onErrorResponse(NetWorkError error) {
				hideLoading();
				handleError(error);
			}
		}).execute();
	}


	/**
	 * A response whose status is not OK is dropped silently, so nothing is rendered and no error
	 * is shown.
	 */
	private void handleResponse(RepositoryMatchResponse response) {
		if (response.getStatus() == StatusCode.OK) {
			RepositoryMatchResponse.RepositoryMatchData data = response.getData();
			handleDate(data);
		} 
	}


	/**
	 * A null data block leaves the previous state and the view untouched.
	 */
	private void handleDate(RepositoryMatchResponse.RepositoryMatchData data) {
		if (data != null) {
			supplierGroup = data.getMatchSupplierList();
			repositoryList = data.getRepositoryList();
			// isSingleRepository is true for zero or one warehouse, but auto-matching needs a
			// non-empty list. With one warehouse W, every group calls autoMatchRepository(W); with
			// zero warehouses, the groups render unchanged.
			boolean isSingleRepository = isSingleRepository();
			if (isSingleRepository && !CommonUtils.isEmpty(repositoryList)) {
				if (!CommonUtils.isEmpty(supplierGroup)) {
					for (MatchRepositorySupplierGroup group : supplierGroup) {
						group.autoMatchRepository(repositoryList.get(0));
					}
				}
			}
			iView.renderDate(supplierGroup, isSingleRepository);
		}
	}

	/**
	 * ORDER_HANDLED gets a dialog whose confirm button clears the warehouse list, posts
	 * SupplierEvent(true) and finishes the page. Any other error puts the view into its load-error
	 * state and shows a toast with the message.
	 */
	private void handleError(NetWorkError error) {
		if (error.getStatusCode() == StatusCode.ORDER_HANDLED) {
			ApproveDialog approveDialog = new ApproveDialog(activity);
			approveDialog.initCommonStyle(StringUtils.getString(R.string.ok));
			approveDialog.setBackKeyBeuseed(false);
			approveDialog.setMessageTips("" + error.getMsg());
			approveDialog.setOnCommitBtnListener(new ApproveDialog.MyOnClickListener() {

				@Override
				public void setOnClickListener(View v) {
					MatchRepositoryPresenter.this.onDestroy();
					EventBus.getDefault().post(new SupplierEvent(true));
					finishPage();
				}
			});
			approveDialog.show();
		} else {
			iView.onLoadError(error);
			ToastUtils.showShort(activity, " " + error.getMsg());
		}
	}

	/**
	 * Taps are ignored until non-empty groups have loaded, and navigation only follows a passing
	 * validate.
	 */
	public void operaClick() {
		if (!CommonUtils.isEmpty(supplierGroup)) {
			boolean isValide = validate();
			if (isValide) {
				next();
			}
		} 
	}
	
	private void next() {
		// Passes the request inputs on but rebuilds the article JSON from the current groups, so
		// the articles' warehouse ids go with it. key_with_warehouse is always true from here.
		Bundle bundle = new Bundle();
		bundle.putString("shop_id", shopId);
		bundle.putString("expense_sn_edite_list_json", editListJson);
		bundle.putString("expense_sn_list", orderSnListJson);
		bundle.putString("supplier_actricle_list_json", getSupplierArticleJson());
		bundle.putInt("order_type", orderType);
		bundle.putBoolean("key_send_supplier_is_batch", isBatch);
		bundle.putBoolean("key_with_warehouse", true);
		startActivity(activity, SendSupplierNewActivity.class, bundle);
	}
	
	/**
	 *  是否都选择了对应仓库
	 */
	private boolean validate() {
		// Only groups whose id passes needMatchRepository are checked. The first article without
		// an effective warehouse id shows a toast naming it and ends the whole scan through the
		// labeled break, so at most one toast appears. A null or empty group list fails without
		// any toast.
		boolean isValide = true;
		if (!CommonUtils.isEmpty(supplierGroup)) {
			outter:for (MatchRepositorySupplierGroup group : supplierGroup) {
				if (StringUtils.needMatchRepository(group.getId())) {
					List<SupplierArticle> list = group.getList();
					if (!CommonUtils.isEmpty(list)) {
						for (SupplierArticle article : list) {
							if (!StringUtils.idEffective(article.getWarehouseId())) {
								isValide = false;
								ToastUtils.showShort(activity, StringUtils.formatString(R.string.repository_empty_tip, article.getName()));
								break outter;
							}
						}
					}
				}
			}
		} else {
			isValide = false;
		}
		return isValide;
	}
	
	
	/**
	 * 获取供应商物品列表json
	 */
	private String getSupplierArticleJson() {
		// Each group becomes one SupplierBillInfo carrying its id, name and article list.
		// supplierGroup must be non-null here, which the operaClick guard ensures.
		List<SupplierBillInfo>jsonList = new ArrayList<SupplierBillInfo>();
		for (MatchRepositorySupplierGroup group : supplierGroup) {
			List<SupplierArticle> list = group.getList();
			SupplierBillInfo info = new SupplierBillInfo();
			info.setId(group.getId());
			info.setName(group.getName());
			info.setList(list);
			jsonList.add(info);
		}
		// The logged string is built without the null-handling features, so it can differ from the
		// returned one.
		DebugLog.d("jsonList::: " + JSON.toJSONString(jsonList));
		// Null fields are written out, and null strings become empty strings, so the receiving
		// screen sees every key.
		return JSON.toJSONString(jsonList, SerializerFeature.WriteMapNullValue, SerializerFeature.WriteNullStringAsEmpty);
	}
	

	public void checkOpera() {
	}


	public List<Repository> getRepositoryList() {
		return repositoryList;
	}


	public boolean isSingleRepository() {
		// Returns true for a null, empty or one-entry list: sizes 0 and 1 give true, size 2 gives
		// false. It is also true before any response has arrived.
		if (repositoryList == null || repositoryList.size() <= 1) {
			return true;
		}
		return false;
	}

	/**
	 * Clears only the warehouse list, while supplierGroup and the other fields keep their values.
	 * The handled-order dialog also calls this before finishing the page.
	 */
	public void onDestroy() {
		repositoryList = null;
	}
}
