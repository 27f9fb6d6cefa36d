/*
 * Fetches a shop's article categories and departments for a set of bills, records the supplier
 * picked for each category, and opens the bill detail screen once every category has one.
 * getArticleTypeSupplierList stores the categories and hands them to the view. The view reports
 * each pick through putSupplier, keyed by category id. onNextClick runs validate, then passes the
 * view's edit JSON, the shop id, the bill number JSON and getSupplierJson under the extras the
 * detail screen reads.
 */
package com.peldadex.manager.ui.myapprove.supplier.presenter;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.launched.ArticleCategory;
import com.peldadex.manager.bean.shop.Department;
import com.peldadex.manager.bean.supplier.Supplier;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.ArticleCategorySupplierListResponse;
import com.peldadex.manager.ui.myapprove.supplier.activity.SupplierBillDetailActivity;
import com.peldadex.manager.ui.myapprove.supplier.iview.ISupplierDispatchBillView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 
 * @ClassName: SupplierDispatchBillPresenter
 * @Description: 供应商分别单Presenter
 */
public class SupplierDispatchBillPresenter extends BasePresenter {

	/**
	 * Categories from the last successful response; validate and getSupplierJson both iterate over
	 * this list.
	 */
	private List<ArticleCategory> mArticleCategories;
	private List<Department> departmentList;
	/**
	 * Maps category id to the chosen supplier; a later pick for the same category replaces the
	 * earlier one.
	 */
	private HashMap<String, Supplier> mChoseSupplierMap;
	private ISupplierDispatchBillView mSupplierDispatchBillView;
	private String expenseSnListJson; // 账单编号列表的json
	private String shopId; // 发起门店

	public SupplierDispatchBillPresenter(
			ISupplierDispatchBillView supplierDispatchBillView, String shopId,
			String expenseSnjson) {
		super(supplierDispatchBillView.getCpxActivity());
		mSupplierDispatchBillView = supplierDispatchBillView;
		this.expenseSnListJson = expenseSnjson;
		this.shopId = shopId;
		mChoseSupplierMap = new HashMap<String, Supplier>();
	}

	public void getArticleTypeSupplierList() {
		showLoading();
		NetRequest<ArticleCategorySupplierListResponse> request = new NetRequest<ArticleCategorySupplierListResponse>(
				0, URLHelper.getSelectSuppliersForBatchUrl(),
				Param.getSuppliersForBatchParam(shopId, expenseSnListJson),
				ArticleCategorySupplierListResponse.class,
				new NetWorkResponse.Listener<ArticleCategorySupplierListResponse>() {

					@Override
					public void onResponse(
							ArticleCategorySupplierListResponse response) {
						// The spinner is hidden before the status check, so it also goes away when
						// the status is not OK.
						hideLoading();
						handleGetArticleTypeSupplierList(response);
					}
				}, new NetWorkResponse.ErrorListener() {

					@Override
					public void onErrorResponse(NetWorkError error) {
						hideLoading();
						ToastUtils.showShort(activity, error.getMsg());
					}
				});
		request.execute();
	}

	private void handleGetArticleTypeSupplierList(
			ArticleCategorySupplierListResponse response) {
		if (response.getStatus() == StatusCode.OK) {
			ArticleCategorySupplierListResponse.ArticleCategorySupplierListData data = response.data;
			if (data != null) {
				mArticleCategories = data.selectSupplierList;
				departmentList = data.departmentList;
				mSupplierDispatchBillView.render(data.departmentList,
						data.selectSupplierList);
			} else {
				// With no data the view is rendered with nulls, and mArticleCategories keeps its
				// previous value.
				mSupplierDispatchBillView.render(null, null);
			}
		} else {
			ToastUtils.showShort(activity, response.getMsg());
		}
	}

	public void onNextClick() {
		// A failed validation does nothing here, because validate shows its own toast.
		if (validate()) {
				Bundle bundle = new Bundle();
				bundle.putString("expense_sn_edite_list_json",
						mSupplierDispatchBillView.getEditStringJson());
				bundle.putString("shop_id", shopId);
				bundle.putString("expense_sn_list",
						expenseSnListJson);
				bundle.putString("supplier_list", getSupplierJson());
				startActivity(activity, SupplierBillDetailActivity.class, bundle);
			DebugLog.d("expenseSnList:" + expenseSnListJson + " supplierJson:"
					+ getSupplierJson());
		}
	}

	public String getSupplierJson() {
		// Includes only categories that have a supplier. Example: categories c1 and c2 with only
		// c1 picked give a one-element array holding c1's id and its supplier's id and name.
		List<SimpleSupplier> simpleSuppliers = new ArrayList<SupplierDispatchBillPresenter.SimpleSupplier>();
		for (ArticleCategory type : mArticleCategories) {
			Supplier supplier = getSupplier(type.getId());
			if (supplier != null) {
				SimpleSupplier simpleSupplier = new SimpleSupplier(
						type.getId(), supplier.getId(), supplier.getName());
				simpleSuppliers.add(simpleSupplier);
			}
		}
		return JSON.toJSONString(simpleSuppliers);
	}

	/**
	 * 
	  * @Title: validate
	  * @Description: 提交之前先判断是否有选择供应商
	  * @return
	 */
	public boolean validate() {
		// An empty or not yet loaded category list counts as invalid, so Next does nothing before
		// data arrives. The check stops at the first category without a supplier and names that
		// category in the toast.
		if (!CommonUtils.isEmpty(mArticleCategories)) {
			Iterator<ArticleCategory> iterator = mArticleCategories.iterator();
			while (iterator.hasNext()) {
				ArticleCategory type = iterator.next();
				Supplier supplier = getSupplier(type.getId());
				if (supplier == null) { // 未选择供应商
					ToastUtils.showToast(activity, StringUtils.formatString(
							R.string.supplier_empty_tip, type.getName()));
					return false;
				}
			}
			return true;
		}
		return false;
	}

	public void putSupplier(String typeId, Supplier supplier) {
		if (mChoseSupplierMap == null) {
			mChoseSupplierMap = new HashMap<>();
		}
		mChoseSupplierMap.put(typeId, supplier);
	}

	public Supplier getSupplier(String typeId) {
		return mChoseSupplierMap == null ? null : mChoseSupplierMap.get(typeId);
	}

	/**
	 * Minimal record serialized to JSON for the "supplier_list" extra: category id, supplier id
	 * and supplier name.
	 */
	static class SimpleSupplier {
		String categoryId;
		String supplierId;
		String name;

		public SimpleSupplier() {
			super();
		}

		public SimpleSupplier(String categoryId, String supplierId,
				String name) {
			super();
			this.categoryId = categoryId;
			this.supplierId = supplierId;
			this.name = name;
		}

		public String getCategoryId() {
			return categoryId;
		}

		public void setCategoryId(String categoryId) {
			this.categoryId = categoryId;
		}

		public String getSupplierId() {
			return supplierId;
		}

		public void setSupplierId(String supplierId) {
			this.supplierId = supplierId;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

	}

	/**
	 * Returns the live map, so changes a caller makes show up in validate and getSupplierJson.
	 */
	public HashMap<String, Supplier> getChoseSupplierMap() {
		return mChoseSupplierMap;
	}

}
