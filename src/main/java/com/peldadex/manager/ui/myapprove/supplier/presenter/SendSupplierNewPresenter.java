/*
 * Loads the supplier match for a set of expense orders, shows it, and submits the send
 * confirmation. init reads the intent extras, and requestData posts them to the server. A
 * successful response is drawn by setData as nested views: a supplier header, its shops, then one
 * row per article grouped by department. Each supplier must be confirmed before sendOk submits.
 * This happens automatically when StringUtils.needSendSupplier is false, by tapping its status
 * view, or through updateSupplierCheck, and checkViewMap records it. The send button downloads the
 * supplier image and then opens a notify dialog. When a request succeeds, or when either request
 * fails with ORDER_HANDLED and the dialog is confirmed, the presenter posts SupplierEvent and
 * RemoveObjectEvent and closes the page.
 */
package com.peldadex.manager.ui.myapprove.supplier.presenter;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.WxWebPage;
import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.bean.base.BaseDownloadTask;
import com.peldadex.manager.bean.shop.Department;
import com.peldadex.manager.bean.supplier.ShopArticleInfo;
import com.peldadex.manager.bean.supplier.Supplier;
import com.peldadex.manager.bean.supplier.SupplierMatchInfo;
import com.peldadex.manager.external.eventbus.RemoveObjectEvent;
import com.peldadex.manager.external.eventbus.SupplierEvent;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.response.supplier.SupplierMatchOkResponse;
import com.peldadex.manager.ui.home.suppliers.fragment.NotifySupplierDialogFragment;
import com.peldadex.manager.ui.myapprove.supplier.iview.ISendSupplierNewView;
import com.peldadex.manager.ui.myapprove.utils.DownloadTaskMgr;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.FileUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.ApproveDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Presenter behind ISendSupplierNewView. It reads container views and the order type from the
 * view, and it uses the inherited activity and loading helpers.
 */
public class SendSupplierNewPresenter extends BasePresenter {

	private ISendSupplierNewView iSendSupplierNewView;
	/**
	 * The three JSON strings, editJson, expenseSnListJson and supplierActricleListJson, come
	 * unchanged from the intent. They are forwarded as they are to both the detail request and the
	 * confirm request.
	 */
	private String editJson;
	private String expenseSnListJson, shopId, supplierActricleListJson;
	/**
	 * Both maps are keyed by supplier id. statusViewMap holds every rendered status view so it can
	 * be found later; checkViewMap holds only the confirmed ones.
	 */
	private Map<String, TextView> checkViewMap, statusViewMap;
	/**
	 * Sent only with the confirm request, as its final parameter.
	 */
	private boolean isBatchSendSupplier = false;
	/**
	 * Controls both the warehouse column title in init and the warehouse cell of each article row
	 * in setData.
	 */
	private boolean withWarehouse = false;
	/**
	 * Suppliers from the last successful response. It stays null until one arrives, and sendOk
	 * compares its size with the number of confirmed suppliers.
	 */
	private List<SupplierMatchInfo> list;
	private List<SupplierMatchOkResponse.SupplierMatchOkData.OrderSn> expenseSnList;

	public SendSupplierNewPresenter(FragmentActivity activity, ISendSupplierNewView iSendSupplierNewView) {
		super(activity);
		this.iSendSupplierNewView = iSendSupplierNewView;
		checkViewMap = new HashMap<String, TextView>();
		statusViewMap = new HashMap<String, TextView>();
	}

	/**
	 * Must run before any other call, because every request and the order number list depend on
	 * the extras stored here. The warehouse title is set before the request so it matches the rows
	 * drawn later.
	 */
	public void init(Intent intent) {
		editJson = intent.getStringExtra("expense_sn_edite_list_json");
		expenseSnListJson = intent.getStringExtra("expense_sn_list");
		shopId = intent.getStringExtra("shop_id");
		supplierActricleListJson = intent.getStringExtra("supplier_actricle_list_json");
		isBatchSendSupplier = intent.getBooleanExtra("key_send_supplier_is_batch", false);

		withWarehouse = intent.getBooleanExtra("key_with_warehouse", false);
		if (withWarehouse) {
			iSendSupplierNewView.getListTitleWarehouseView().setVisibility(View.VISIBLE);
		} else {
			iSendSupplierNewView.getListTitleWarehouseView().setVisibility(View.GONE);
		}
		requestData();
	}

	private void requestData() {
		showLoading();

		// Without the article JSON no request is sent. The spinner is hidden again and a toast is
		// shown, so the screen stays empty.
		if (TextUtils.isEmpty(supplierActricleListJson)) {
			hideLoading();
			ToastUtils.showShort(activity, "参数异常");
		} else {

			new NetRequest<SupplierMatchOkResponse>(1, URLHelper.getSendSupplierNewDetailUrl(), Param.getSendSupplierNewParam(shopId, expenseSnListJson, supplierActricleListJson, editJson), SupplierMatchOkResponse.class, new NetWorkResponse.Listener<SupplierMatchOkResponse>() {

				@Override
				public void onResponse(SupplierMatchOkResponse response) {
					// A non-OK status only shows the server message and leaves any existing views
					// untouched.
					if (response.getStatus() == StatusCode.OK) {
						handResponse(response.getData());
					} else {
						ToastUtils.showShort(activity, " " + response.getMsg());
					}
					hideLoading();
				}
			}, new NetWorkResponse.ErrorListener() {

				@Override
				public void onErrorResponse(NetWorkError error) {
					hideLoading();
					// For ORDER_HANDLED, the server message appears in a dialog. Confirming it
					// refreshes listeners through the events and leaves the screen. Any other
					// error is only toasted.
					if (error.getStatusCode() == StatusCode.ORDER_HANDLED) {
						ApproveDialog approveDialog = new ApproveDialog(activity);

						approveDialog.initCommonStyle("确定");
						approveDialog.setBackKeyBeuseed(false);
						approveDialog.setMessageTips("" + error.getMsg());
						approveDialog.setOnCommitBtnListener(new ApproveDialog.MyOnClickListener() {

							@Override
							public void setOnClickListener(View view) {
								EventBus.getDefault().post(new SupplierEvent(true));
								// getOrderSnList parses the JSON again on every call and returns
								// null on failure, so the null and size checks keep
								// RemoveObjectEvent from being posted with nothing to remove.
								if ((getOrderSnList() != null) && (getOrderSnList().size() > 0)) {
									EventBus.getDefault().post(new RemoveObjectEvent(getOrderSnList()));
								}
								finishPage();
							}
						});
						approveDialog.show();

					} else {
						ToastUtils.showShort(activity, "" + error.getMsg());
					}
				}
			}).execute();
		}
	}

	private void handResponse(SupplierMatchOkResponse.SupplierMatchOkData data) {
		expenseSnList = data.getExpenseSnList();
		data.getShopModel();
		list = data.getList();

		setData(list);
	}

	/**
	 * Clears the container first, so calling it again replaces the previous views instead of
	 * duplicating them.
	 */
	private void setData(final List<SupplierMatchInfo> list) {

		iSendSupplierNewView.getAllContainerView().removeAllViews();

		for (final SupplierMatchInfo supplierMatchInfo : list) {
			View supplierTypeView = View.inflate(activity, R.layout.view_supplier_complete_header, null);

			LinearLayout ll_header = (LinearLayout) supplierTypeView.findViewById(R.id.ll_header);
			iSendSupplierNewView.getAllContainerView().addView(supplierTypeView);
			TextView tv_supplier_name = (TextView) supplierTypeView.findViewById(R.id.tv_supplier_name);
			LinearLayout ll_confirm = (LinearLayout) supplierTypeView.findViewById(R.id.ll_confirm);
			final TextView tv_expand = (TextView) supplierTypeView.findViewById(R.id.tv_expand);
			final LinearLayout ll_supplier_shop_container = (LinearLayout) supplierTypeView.findViewById(R.id.ll_supplier_item_container);
			TextView tv_send_supplier = (TextView) supplierTypeView.findViewById(R.id.tv_send_supplier);
			final TextView tv_check_status = (TextView) supplierTypeView.findViewById(R.id.tv_check_status);

			final String supplierId = supplierMatchInfo.getId();
			String supplierName = supplierMatchInfo.getName();

			// Every supplier's status view is registered here so updateSupplierCheck can find it
			// by id later. Suppliers with the same id overwrite each other in both maps.
			statusViewMap.put(supplierId, tv_check_status);
			List<ShopArticleInfo> articleInfoList = supplierMatchInfo.getShopList();
			tv_check_status.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Tapping toggles confirmation. The selected state of the view mirrors whether
					// the id is in checkViewMap.
					if (checkViewMap.containsKey(supplierId)) {
						checkViewMap.remove(supplierId);
						tv_check_status.setSelected(false);
					} else {
						checkViewMap.put(supplierId, tv_check_status);
						tv_check_status.setSelected(true);
					}
				}
			});

			// Suppliers that need no sending are confirmed up front with their confirm area
			// hidden, so they already count toward the total that sendOk requires.
			if (!StringUtils.needSendSupplier(supplierId)) {
				ll_confirm.setVisibility(View.GONE);
				checkViewMap.put(supplierId, tv_check_status);
			} else {
				ll_confirm.setVisibility(View.VISIBLE);
			}

			//供应商名字
			tv_supplier_name.setText(supplierName);
			//展开状态显示
			tv_expand.setText("展开");
			// The expanded state lives in tv_expand's selected flag. Each supplier starts
			// collapsed, because its shop container is hidden after its rows are built.
			tv_expand.setSelected(false);
			//推送给供应商
			tv_send_supplier.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					sendToSupplier(supplierMatchInfo, supplierId);
				}
			});

			// Tapping the header flips between hidden and shown shop lists and switches the label
			// and selected flag to match.
			ll_header.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (tv_expand.isSelected()) {
						ll_supplier_shop_container.setVisibility(View.GONE);
						tv_expand.setText("展开");
						tv_expand.setSelected(false);
					} else {
						ll_supplier_shop_container.setVisibility(View.VISIBLE);
						tv_expand.setText("收起");
						tv_expand.setSelected(true);
					}
				}
			});

			for (ShopArticleInfo shopArticleInfo : articleInfoList) {
				View shopView = View.inflate(activity, R.layout.view_supplier_complete_shop, null);
				ll_supplier_shop_container.addView(shopView);

				LinearLayout ll_container_shop = (LinearLayout) shopView.findViewById(R.id.ll_container_shop);
				TextView tv_shop_name = (TextView) shopView.findViewById(R.id.tv_shop_name);

				String shopName = shopArticleInfo.getName();
				List<ArticleInfo> articleList = shopArticleInfo.getArticleList();

				//分店名
				tv_shop_name.setText(shopName);

				//排序
				Collections.sort(articleList, new Comparator<ArticleInfo>() {

					@Override
					public int compare(ArticleInfo lhs, ArticleInfo rhs) {
						// Sorting by department id puts rows of the same department next to each
						// other. The header check below depends on this, since it only compares
						// neighbouring rows.
						return lhs.getDepartmentModel().getId().compareTo(rhs.getDepartmentModel().getId());
					}
				});

				// The department name is shown on the first row and wherever the id changes from
				// the row before. For example, ids A, A, B show a name on rows 0 and 2 only.
				for (int i = 0; i < articleList.size(); i++) {

					View departmentView = View.inflate(activity, R.layout.view_supplier_complete_department, null);
					//部门名称
					TextView tv_department_name = (TextView) departmentView.findViewById(R.id.tv_department_name);
					TextView tv_name = (TextView) departmentView.findViewById(R.id.tv_name);
					TextView tv_specification = (TextView) departmentView.findViewById(R.id.tv_specification);
					TextView tv_count = (TextView) departmentView.findViewById(R.id.tv_count);
					LinearLayout ll_warehouse = (LinearLayout) departmentView.findViewById(R.id.ll_warehouse);
					TextView tv_warehouse_name = (TextView) departmentView.findViewById(R.id.tv_warehouse_name);

					// Only the first row of each department within a shop shows a department name.
					if (i == 0 || !articleList.get(i).getDepartmentModel().getId().equals(articleList.get(i - 1).getDepartmentModel().getId())) {
						tv_department_name.setVisibility(View.VISIBLE);
					} else {
						tv_department_name.setVisibility(View.GONE);
					}

					ArticleInfo articleInfo = articleList.get(i);
					Department departmentModel = articleInfo.getDepartmentModel();
					String name = articleInfo.getName();
					String unitName = articleInfo.getUnitName();

					tv_department_name.setText(departmentModel.getName() + "");
					tv_name.setText(name);

					String specification = articleInfo.getSpecification();

					if (TextUtils.isEmpty(specification)) {
						tv_specification.setVisibility(View.GONE);
					} else {
						tv_specification.setVisibility(View.VISIBLE);
						tv_specification.setText(specification);
					}

					// The count is formatted by StringUtils and followed directly by the unit
					// name.
					tv_count.setText(StringUtils.getFormatMyApproveCountString(articleInfo.getCount()) + "" + unitName);

					// With the warehouse column on, the cell is always visible. It gets a name
					// only for suppliers accepted by needShowWarehouse and only when the article
					// has one; otherwise it is blank.
					if (withWarehouse) {
						ll_warehouse.setVisibility(View.VISIBLE);

						if (StringUtils.needShowWarehouse(supplierId)) {
							String warehouseName = articleInfo.getWarehouseName();
							if (TextUtils.isEmpty(warehouseName)) {
								tv_warehouse_name.setText("");
							} else {
								tv_warehouse_name.setText(warehouseName);
							}
						} else {
							tv_warehouse_name.setText("");
						}

					} else {
						ll_warehouse.setVisibility(View.GONE);
						tv_warehouse_name.setText("");
					}
					ll_container_shop.addView(departmentView);
				}
			}

			// 初始化
			ll_supplier_shop_container.setVisibility(View.GONE);
		}
	}

	/**
	 * Marks a supplier as confirmed from outside the list taps. An empty id or an id with no
	 * rendered view is ignored.
	 */
	public void updateSupplierCheck(String supplierId) {

		if (!TextUtils.isEmpty(supplierId)) {
			TextView textView = statusViewMap.get(supplierId);
			if (textView != null) {
				textView.isSelected();
				textView.setSelected(true);
				checkViewMap.put(supplierId, textView);
			}
		}
	}

	/**
	 * Requires one confirmation per supplier in the list before submitting. For example, with 3
	 * suppliers where one is auto-confirmed and one is tapped, 2 does not equal 3, so only a toast
	 * appears. If no list has loaded yet, the request is sent anyway.
	 */
	public void sendOk() {
		if (list != null && list.size() != checkViewMap.size()) {
			ToastUtils.showShort(activity, "还有没有发送的订单请确认");
		} else {
			sendRequestOk();
		}
	}

	private void sendRequestOk() {
		showLoading();

		String url;

		// 64: 总部采购单
		if (iSendSupplierNewView.getOrderType() == 64) {
			url = URLHelper.getSendSupplierHqPurchaseUrl();
		} else {
			url = URLHelper.getSendSupplierOkNewUrl();
		}

		// Posts the same shop id and JSON strings as the detail request, plus the batch flag.
		new NetRequest<BaseResponse>(1, url, Param.getSendSupplierOkNewParam(shopId, expenseSnListJson, supplierActricleListJson, editJson, isBatchSendSupplier), BaseResponse.class, new NetWorkResponse.Listener<BaseResponse>() {

			@Override
			public void onResponse(BaseResponse response) {
				if (response.getStatus() == StatusCode.OK) {
					EventBus.getDefault().post(new SupplierEvent(true));
					if ((getOrderSnList() != null) && getOrderSnList().size() > 0) {
						EventBus.getDefault().post(new RemoveObjectEvent(getOrderSnList()));
					}

					// The events are posted before finishing, so list screens can refresh and drop
					// the handled orders.
					activity.finish();

				} else {
					ToastUtils.showShort(activity, " " + response.getMsg());
				}
				hideLoading();
			}
		}, new NetWorkResponse.ErrorListener() {

			@Override
			public void onErrorResponse(NetWorkError error) {
				hideLoading();
				if (error.getStatusCode() == StatusCode.ORDER_HANDLED) {
					ApproveDialog approveDialog = new ApproveDialog(activity);

					approveDialog.initCommonStyle("确定");
					approveDialog.setBackKeyBeuseed(false);
					approveDialog.setMessageTips("" + error.getMsg());
					approveDialog.setOnCommitBtnListener(new ApproveDialog.MyOnClickListener() {

						@Override
						public void setOnClickListener(View view) {
							EventBus.getDefault().post(new SupplierEvent(true));

							if ((getOrderSnList() != null) && getOrderSnList().size() > 0) {
								EventBus.getDefault().post(new RemoveObjectEvent(getOrderSnList()));
							}
							activity.finish();
						}
					});
					approveDialog.show();

				} else {
					ToastUtils.showShort(activity, " " + error.getMsg());
				}
			}
		}).execute();
	}

	/**
	 * Reads expenseSnListJson as an array of SupplierSendPresenter.OrderNO and collects each
	 * expense sn. Any exception during parsing or iteration returns null instead of a partial
	 * list.
	 */
	public List<String> getOrderSnList() {
		List<String> list;
		try {
			list = new ArrayList<String>();
			List<SupplierSendPresenter.OrderNO> orderNOList = JSONObject.parseArray(expenseSnListJson, SupplierSendPresenter.OrderNO.class);
			for (SupplierSendPresenter.OrderNO orderNO : orderNOList) {
				list.add(orderNO.getExpenseSn());
			}
		} catch (Exception e) {
			e.printStackTrace();
			list = null;
		}

		return list;
	}

	/**
	 * An empty image URL only writes a debug log, so no dialog opens for that supplier.
	 */
	public void sendToSupplier(SupplierMatchInfo matchInfo, final String supplierId) {

		String imageUrl = matchInfo.getImgUrl();
		final String message = matchInfo.getMessage();
		final String phone = matchInfo.getPhone();
		final WxWebPage webPageModel = matchInfo.getWebPageModel();

		if (TextUtils.isEmpty(imageUrl)) {
			DebugLog.d("下载地址不能为空");
		} else {
			// The listener is attached before the status is checked. A task that is already
			// running only shows the spinner and waits for the callback. A finished task opens the
			// dialog at once. Any other status starts the download.
			final BaseDownloadTask task = DownloadTaskMgr.getInstance().addTask(imageUrl);
			task.setDownloadListener(new BaseDownloadTask.DownloadListener() {

				@Override
				public void onSuccess() {
					hideLoading();
					FileUtils.forceRefreshSystemAlbum(task.getPath());
					// The dialog receives the downloaded file path together with the supplier's
					// phone, message, web page and id.
					goNotifySupplierDialogFragment(task.getPath(), phone, message, webPageModel, supplierId);
				}

				@Override
				public void onFailed() {
					hideLoading();
					ToastUtils.showToast("下载图片失败,请检查您的网络");
				}
			});

			if (DownloadTaskMgr.isDownloading(task.getStatus())) {
				showLoading();
			} else if (DownloadTaskMgr.isDownloaded(task.getStatus())) {
				goNotifySupplierDialogFragment(task.getPath(), phone, message, webPageModel, supplierId);
			} else {
				showLoading();
				DownloadTaskMgr.getInstance().startTask(task);
			}
		}

	}

	/**
	 * Wraps the phone and id in a Supplier for the dialog. commitAllowingStateLoss allows the
	 * transaction to be committed even after the activity has saved its state, such as when a
	 * download finishes in the background. In that case the dialog may be lost when the activity
	 * is restored.
	 */
	public void goNotifySupplierDialogFragment(String path, String phone, String msg, WxWebPage webPage, String supplierId) {
		Supplier supplier = new Supplier();
		supplier.setPhone(phone);
		supplier.setId(supplierId);
		NotifySupplierDialogFragment notifySupplierDialogFragment = NotifySupplierDialogFragment.newInstance(path, msg, webPage, supplier);
		FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
		ft.add(notifySupplierDialogFragment, "notifySupplier");
		ft.commitAllowingStateLoss();
	}
}
