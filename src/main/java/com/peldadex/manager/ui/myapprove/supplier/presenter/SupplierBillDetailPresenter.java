/*
 * Loads a shop's bills grouped by supplier, draws one block per supplier with its articles grouped
 * by department, and lets the user move a single article to another supplier before going on. init
 * reads the intent extras and calls requestData. A successful response stores dataList and shop
 * and calls addView, which rebuilds the whole view tree from dataList. Each article's edit button
 * records tempSupplierArticle and opens the supplier chooser; onActivityResult then moves that
 * article inside dataList and redraws. nextPage serializes the current dataList, so any moves made
 * here reach the send screen.
 */
package com.peldadex.manager.ui.myapprove.supplier.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.shop.Department;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.bean.supplier.Supplier;
import com.peldadex.manager.bean.supplier.SupplierArticle;
import com.peldadex.manager.bean.supplier.SupplierBillInfo;
import com.peldadex.manager.external.eventbus.SupplierEvent;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.approve.SupplierBillDetailResponse;
import com.peldadex.manager.ui.home.suppliers.activity.SupplierChoseActivity;
import com.peldadex.manager.ui.myapprove.supplier.activity.SendSupplierActivity;
import com.peldadex.manager.ui.myapprove.supplier.iview.ISupplierBillDetailView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.ApproveDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class SupplierBillDetailPresenter extends BasePresenter {
	private ISupplierBillDetailView iView;
	/**
	 * These four strings come from the launching intent in init, go unchanged into the detail
	 * request and are passed on again by nextPage.
	 */
	private String expenseSnList, shopId, supplierJson, expenseSnListJson;
	/**
	 * Working copy of the server's per-supplier grouping, edited in place when an article is moved
	 * and redrawn by addView. It stays null until the first successful response, so nextPage
	 * leaves out the list before then.
	 */
	private List<SupplierBillInfo> dataList;
	/**
	 * Article whose edit button was tapped most recently; onActivityResult moves this object, so
	 * it has to be set before the chooser returns.
	 */
	private SupplierArticle tempSupplierArticle;
	private Shop shop;
	/**
	 * Request code for the supplier chooser; onActivityResult acts only on results carrying this
	 * code.
	 */
	private static final int REQUESTCODE = 0x0001;

	public SupplierBillDetailPresenter(FragmentActivity act,
			ISupplierBillDetailView iView) {
		super(act);
		this.iView = iView;
	}

	/**
	 * Call this first: requestData sends the values read here, and nextPage forwards them under
	 * the same keys.
	 */
	public void init(Intent intent) {
		expenseSnList = intent.getStringExtra("expense_sn_edite_list_json");
		shopId = intent.getStringExtra("shop_id");
		expenseSnListJson = intent.getStringExtra("expense_sn_list");
		supplierJson = intent.getStringExtra("supplier_list");
		requestData();
	}

	public void requestData() {
		showLoading();
		NetRequest<SupplierBillDetailResponse> request = new NetRequest<SupplierBillDetailResponse>(
				1, URLHelper.getSingleBySupplierUrl(),
				Param.getSupplierDetailParam(shopId, expenseSnListJson,
						supplierJson, expenseSnList),
				SupplierBillDetailResponse.class,
				new NetWorkResponse.Listener<SupplierBillDetailResponse>() {
					@Override
					public void onResponse(SupplierBillDetailResponse response) {
						// On a non-OK status only a toast is shown, so dataList and the drawn
						// views keep their previous state.
						if (response.getStatus() == StatusCode.OK) {
							handResponse(response.getData());
						} else {
							ToastUtils.showShort(activity,
									" " + response.getMsg());
						}
						hideLoading();
					}

				}, new NetWorkResponse.ErrorListener() {
					@Override
					public void onErrorResponse(NetWorkError error) {
						hideLoading();
						// The ORDER_HANDLED status gets a dialog instead of a toast. Its commit
						// button posts SupplierEvent(true) and then closes this page.
						if (error.getStatusCode() == StatusCode.ORDER_HANDLED) {
							final ApproveDialog dialog = new ApproveDialog(
									activity);
							dialog.initCommonStyle("确定");
							dialog.setBackKeyBeuseed(false);
							dialog.setMessageTips("" + error.getMsg());
							dialog.setOnCommitBtnListener(new ApproveDialog.MyOnClickListener() {

								@Override
								public void setOnClickListener(View view) {
									EventBus.getDefault().post(
											new SupplierEvent(true));
									finishPage();
								}
							});
							dialog.show();
						} else { // 其他报错
							ToastUtils.showShort(activity, "" + error.getMsg());
						}
					}
				});
		request.execute();
	}

	/**
	 * shop is kept because every edit button later reads its id for the chooser.
	 */
	private void handResponse(SupplierBillDetailResponse.SupplierDetailData supplierDetailData) {
		dataList = supplierDetailData.getList();
		shop = supplierDetailData.getShopModel();
		iView.setPurchaseDepartments(supplierDetailData.getDepartmentList());
		addView(dataList);
	}

	/**
	 * Removes all children first, so calling this again after a move replaces the blocks instead
	 * of adding duplicates.
	 */
	private void addView(List<SupplierBillInfo> dataLists) {
		iView.getSupplierContentView().removeAllViews();
		for (SupplierBillInfo supplierBillInfo : dataLists) {
			View supplierTypeView = View.inflate(activity,
					R.layout.view_item_supplierbill_detail, null);
			TextView tv_supplier_name = (TextView) supplierTypeView
					.findViewById(R.id.tv_supplier_name);
			LinearLayout ll_supplier_item_container = (LinearLayout) supplierTypeView
					.findViewById(R.id.ll_supplier_item_container);
			iView.getSupplierContentView().addView(supplierTypeView);
			final String supplierId = supplierBillInfo.getId();
			final String supplierName = supplierBillInfo.getName();
			tv_supplier_name.setText(supplierName);
			List<SupplierArticle> supplierArticles = supplierBillInfo.getList();
			// Sorts each supplier's list in place, which also reorders dataList. Articles with no
			// department come first, then the rest by department id, so rows of one department sit
			// together. Example: department ids "2", null, "1" become null, "1", "2".
			Collections.sort(supplierArticles,
					new Comparator<SupplierArticle>() {

						@Override
						public int compare(SupplierArticle o1,
								SupplierArticle o2) {
							Department d0 = o1.getDepartmentModel();
							Department d1 = o2.getDepartmentModel();
							if (d0 == null || d1 == null) {
								return d0 == d1 ? 0 : (d0 == null ? -1 : 1);
							}
							return d0.getId().compareTo(d1.getId());
						}
					});
			// Id of the previous row's department. It is reset for each supplier, so every
			// supplier block starts with a department header. Example: departments A, A, B show
			// the header on rows one and three and hide it on row two.
			String tempDepartmentId = "";
			for (final SupplierArticle supplierArticle : supplierArticles) {
				// Stamping the supplier on each article lets onActivityResult find the article's
				// current group, and these fields go out with dataList in nextPage.
				supplierArticle.setSupplierId(supplierId);
				supplierArticle.setSupplierName(supplierName);
				View view = View.inflate(activity,
						R.layout.view_item_supplierbill_article_detail, null);
				TextView tv_department_name = (TextView) view
						.findViewById(R.id.tv_department_name);
				TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
				TextView tv_specification = (TextView) view
						.findViewById(R.id.tv_specification);
				TextView tv_count = (TextView) view.findViewById(R.id.tv_count);
				TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
				TextView tv_edit = (TextView) view.findViewById(R.id.tv_edit);
				View view_line = view.findViewById(R.id.view_line);
				ll_supplier_item_container.addView(view);
				Department departmentModle = supplierArticle
						.getDepartmentModel();
				// Rows whose article has no department leave the header and the line as the layout
				// defines them.
				if (null != departmentModle) {
					if (TextUtils.equals(tempDepartmentId,
							departmentModle.getId())) {
						tv_department_name.setVisibility(View.GONE);
						view_line.setVisibility(View.GONE);
					} else {
						tv_department_name.setText(""
								+ departmentModle.getName());
						tv_department_name.setVisibility(View.VISIBLE);
						view_line.setVisibility(View.VISIBLE);
						tempDepartmentId = departmentModle.getId();
					}
				}
				tv_name.setText("" + supplierArticle.getName());
				if (!TextUtils.isEmpty(supplierArticle.getSpecification())) {
					tv_specification.setVisibility(View.VISIBLE);
					tv_specification.setText("" + supplierArticle.getSpecification());
				}else{
					tv_specification.setVisibility(View.GONE);
				}
				// A zero main count switches the row to the vice unit. Example: count "0",
				// viceCount "3", viceUnitName "box", price "12" gives "3box" and "12元/box".
				if (StringUtils.equalsZero(supplierArticle.getCount())) {
					tv_count.setText(supplierArticle.getViceCount()
							+ supplierArticle.getViceUnitName());
					tv_price.setText(supplierArticle.getPrice() + "元/"
							+ supplierArticle.getViceUnitName());
				} else {
					tv_count.setText(supplierArticle.getCount()
							+ supplierArticle.getUnitName());
					tv_price.setText(supplierArticle.getPrice() + "元/"
							+ supplierArticle.getUnitName());
				}
				tv_edit.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						ArrayList<String> articleIds = new ArrayList<String>();
						// The article's current supplier is passed as the chooser's selected id;
						// an empty id sends an empty list.
						if (!TextUtils.isEmpty(supplierId)) {
							articleIds.add(supplierId);
						}
						tempSupplierArticle = supplierArticle;
						Bundle bundle = new Bundle();
						bundle.putInt("type", 1);
						bundle.putString("shop_id", shop.getId());
						bundle.putString("article_type_id",
								supplierArticle.getCategoryId());
						bundle.putStringArrayList(
								SupplierChoseActivity.KEY_CHOSE_SUPPLIER_IDS,
								articleIds);
						startActivityForResult(activity,
								SupplierChoseActivity.class, bundle,
								REQUESTCODE);
					}
				});
			}
		}
	}

	/**
	 * Sends the possibly edited dataList as JSON along with the original request values.
	 */
	public void nextPage() {
		Bundle bundle = new Bundle();
		bundle.putString("expense_sn_edite_list_json", expenseSnList);
		bundle.putString("expense_sn_list", expenseSnListJson);
		bundle.putString("shop_id", shopId);
		if (dataList != null) {
			bundle.putString("supplier_actricle_list_json",
					JSON.toJSONString(dataList));
		}
		startActivity(activity, SendSupplierActivity.class, bundle);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled chooser changes nothing. Otherwise the article is taken out of its old group
		// and put into the new supplier's group, which is created if needed, and then everything
		// is redrawn.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case REQUESTCODE:
			try {
				String supplierString = data.getStringExtra("result");
				// An empty "result" extra only shows a toast, and the article stays where it was.
				if (TextUtils.isEmpty(supplierString)) {
					ToastUtils.showShort(activity, "切换供应商失败!!!");
					return;
				} else {
					Supplier supplier = JSON.parseObject(supplierString,
							Supplier.class);
					// Picking the supplier the article already has is a no-op.
					if (TextUtils.equals(tempSupplierArticle.getSupplierId(),
							supplier.getId())) {
						return;
					} else {
						try {
							Iterator it = dataList.iterator();
							while (it.hasNext()) {
								SupplierBillInfo supplierBillInfo = (SupplierBillInfo) it
										.next();
								if (TextUtils.equals(
										tempSupplierArticle.getSupplierId(),
										supplierBillInfo.getId())) {
									// If the leaving article was the group's only one, the whole
									// group is dropped so no empty supplier block is drawn.
									if (supplierBillInfo.getList().size() == 1) {
										it.remove();
									} else {
										supplierBillInfo.getList().remove(
												tempSupplierArticle);
									}
								}
							}
						} catch (Exception e) {
							DebugLog.d("TTT", "111111e.toString:::"
									+ e.toString());
						}
						// The new supplier is written onto the article before isContain, so the
						// lookup below searches for the new supplier's group.
						tempSupplierArticle.setSupplierId("" + supplier.getId());
						tempSupplierArticle.setSupplierName(""
								+ supplier.getName());
						if (isContain(tempSupplierArticle.getSupplierId())) {
							for (SupplierBillInfo supplierBillInfo : dataList) {
								if (TextUtils.equals(
										tempSupplierArticle.getSupplierId(),
										supplierBillInfo.getId())) {
									supplierBillInfo.getList().add(
											tempSupplierArticle);
								}
							}
						} else {
							// A supplier not yet present gets a new group holding just this
							// article, appended at the end of dataList, so it is drawn last.
							SupplierBillInfo supplierBillInfo = new SupplierBillInfo();
							supplierBillInfo
									.setId(tempSupplierArticle.getSupplierId());
							supplierBillInfo.setName(tempSupplierArticle
									.getSupplierName());
							List<SupplierArticle> list = new ArrayList<SupplierArticle>();
							list.add(tempSupplierArticle);
							supplierBillInfo.setList(list);
							dataList.add(supplierBillInfo);
						}
						// Full redraw; the sort inside addView places the moved article next to
						// others of its department.
						addView(dataList);
					}
				}

			} catch (Exception e) {
				DebugLog.d("TTT", "22222 e.toString:::" + e.toString());
				e.printStackTrace();
			}
			break;
		}

	}

	/**
	 * Linear scan of dataList by supplier id; TextUtils.equals also treats two null ids as a
	 * match.
	 */
	private boolean isContain(String supplierId) {
		boolean isContain = false;
		for (SupplierBillInfo supplierBillInfo : dataList) {
			if (TextUtils.equals(supplierId, supplierBillInfo.getId())) {
				isContain = true;
				break;
			}
		}
		return isContain;
	}
}
