/*
 * Drives a screen that loads per-supplier bills for a set of expense orders, renders one block per
 * supplier, and confirms sending once the user has checked the suppliers that need it. init reads
 * the intent extras and starts requestData; a successful reply fills dataList, and addView builds
 * the views and fills headquartersList and checkViewMap. Tapping a check toggle updates checkList,
 * and tapping send downloads the supplier image and then opens NotifySupplierDialogFragment.
 * sendOk compares the three collections before posting the confirmation. On success, or on the
 * ORDER_HANDLED error, the presenter posts SupplierEvent and RemoveObjectEvent and closes the
 * screen.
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
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.WxWebPage;
import com.peldadex.manager.bean.base.BaseDownloadTask;
import com.peldadex.manager.bean.shop.Department;
import com.peldadex.manager.bean.supplier.Supplier;
import com.peldadex.manager.bean.supplier.SupplierArticle;
import com.peldadex.manager.bean.supplier.SupplierBillInfo;
import com.peldadex.manager.external.eventbus.RemoveObjectEvent;
import com.peldadex.manager.external.eventbus.SupplierEvent;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.response.approve.SupplierBillDetailResponse;
import com.peldadex.manager.ui.home.suppliers.fragment.NotifySupplierDialogFragment;
import com.peldadex.manager.ui.myapprove.supplier.iview.ISendSupplierView;
import com.peldadex.manager.ui.myapprove.utils.DownloadTaskMgr;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.FileUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.ApproveDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SupplierSendPresenter extends BasePresenter{
	
	private String shopId;
	/**
	 * Article list JSON sent unchanged to the detail request; requestData refuses to call the
	 * server when it is empty or exactly "[]".
	 */
	private String supplierActricleListJson;
	private String reason;
	private String useTime;
	private String quicklySend;
	private String editJson;
	/**
	 * JSON array of objects with an expenseSn property; it is sent with both requests and parsed
	 * by getOrderSnList to build the RemoveObjectEvent payload.
	 */
	private String expenseSnListJson;
	private  ISendSupplierView iView;
	/**
	 * Supplier id to its check-status view; filled only for suppliers where
	 * StringUtils.needSendSupplier returns true, so ids missing from it have no check control.
	 */
	private  Map<String,TextView>checkViewMap;
	/**
	 * Ids of suppliers rendered with the confirm row hidden; sendOk subtracts its size because
	 * these can never enter checkList.
	 */
	private  List<String>headquartersList;
	/**
	 * Ids the user has confirmed; the toggle listener and updateSupplieCheck keep it in step with
	 * each bill's selected flag.
	 */
	private  List<String> checkList = new ArrayList<String>();
	/**
	 * Stays null until the detail request returns OK, so sendOk and getSupplierBillInfo depend on
	 * that reply having arrived.
	 */
	private List<SupplierBillInfo>dataList;
	
	public SupplierSendPresenter(FragmentActivity activity,ISendSupplierView iView) {
		super(activity);
		this.iView = iView;
		checkViewMap = new HashMap<>();
		headquartersList = new ArrayList<>();
	}

	/**
	 * Must run before any other call, because every field used by the requests is copied here from
	 * the intent.
	 */
	public void init(Intent intent) {
		quicklySend = intent.getStringExtra("quickly_send");
		reason = intent.getStringExtra("send_supplier_reason");
		useTime = intent.getStringExtra("send_supplier_useTime");
		editJson =intent.getStringExtra("expense_sn_edite_list_json");
		expenseSnListJson= intent.getStringExtra("expense_sn_list");
		shopId = intent.getStringExtra("shop_id");
		supplierActricleListJson = intent.getStringExtra("supplier_actricle_list_json");
		requestData();
	}
	
	/**
	 * Parses the order JSON on each call and returns the expenseSn values in order; an empty or
	 * missing array, or any parse exception, gives null rather than an empty list, so callers
	 * check for null before size.
	 */
	public List<String>getOrderSnList(){
		try {
			List<String>result = new ArrayList<>();
			List<OrderNO> orderNos = JSONObject.parseArray(expenseSnListJson,
					OrderNO.class);
			if(CommonUtils.isEmpty(orderNos)){
				result=null;
			}else{
				for (OrderNO orderNO : orderNos) {
					result.add(orderNO.getExpenseSn());
				}
			}
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Target type for fastjson when parsing the order JSON, so only the expenseSn property of each
	 * element is kept.
	 */
	public static class OrderNO {
		
		private String expenseSn;

		public String getExpenseSn() {
			return expenseSn;
		}

		public void setExpenseSn(String expenseSn) {
			this.expenseSn = expenseSn;
		}
		
	}

	/**
	 * The null check catches a detail request that failed or never returned OK.
	 */
	public void sendOk() {
		if(dataList == null){
			ToastUtils.showShort(activity, "数据格式有误");
			return;
		}
		// headquarters suppliers need no confirmation, every other one must be checked
		if(dataList.size()-headquartersList.size()==checkList.size()){
			sendRequestOk();
		}else{
			ToastUtils.showShort(activity, "还有没有发送的订单请确认");
		}	
	}
	
	private void sendRequestOk() {
		showLoading();
		// The bill list is serialized with null fields written out and null strings as empty, so
		// the server receives every key of each SupplierBillInfo.
		NetRequest<BaseResponse> request = new NetRequest<>(1, URLHelper.getSendSupplierOkUrl(), 
				Param.getSendSupplierOkParam(shopId, expenseSnListJson,JSONObject.toJSONString(dataList,SerializerFeature.WriteMapNullValue, SerializerFeature.WriteNullStringAsEmpty), editJson, quicklySend, reason, useTime),
				BaseResponse.class, 
				new NetWorkResponse.Listener<BaseResponse>() {

					@Override
					public void onResponse(BaseResponse response) {
						if (response.getStatus() == StatusCode.OK) {
							EventBus.getDefault().post(new SupplierEvent(true));
							// getOrderSnList reparses the JSON on each call, so it runs up to
							// three times here; RemoveObjectEvent is posted only when at least one
							// order number parsed.
							if(getOrderSnList()!=null&&getOrderSnList().size()>0){
								EventBus.getDefault().post(new RemoveObjectEvent(getOrderSnList()));
							}
							
							activity.finish();
						}else {
							ToastUtils.showShort(activity, " " + response.getMsg());
						}
						hideLoading();
					}
				}, 
				new NetWorkResponse.ErrorListener() {

					@Override
					public void onErrorResponse(NetWorkError error) {
						hideLoading();
						// ORDER_HANDLED is not shown as a toast; the dialog's confirm button posts
						// the same events as a successful send and closes the screen.
						if (error.getStatusCode() == StatusCode.ORDER_HANDLED ) {
							ApproveDialog dialog = new ApproveDialog(activity);
							dialog.initCommonStyle( "确定");
							dialog.setBackKeyBeuseed(false);
							dialog.setMessageTips( error.getMsg() + "");
							dialog.setOnCommitBtnListener(new ApproveDialog.MyOnClickListener() {
								
								@Override
								public void setOnClickListener(View v) {
									EventBus.getDefault().post(new SupplierEvent(true));
									if(getOrderSnList()!=null&&getOrderSnList().size()>0){
										EventBus.getDefault().post(new RemoveObjectEvent(getOrderSnList()));
									}
									
									activity.finish();
								}
							});
							dialog.show();
						}else {
							ToastUtils.showShort(activity, " " + error.getMsg());
						}
					}
				});
		request.execute();
	}
	private void requestData() {
		showLoading();
		// Empty or "[]" article JSON skips the network call; the else branch hides the loading
		// indicator that was just shown.
		if (!TextUtils.isEmpty(supplierActricleListJson)&&!TextUtils.equals("[]", supplierActricleListJson)) {
			NetRequest<SupplierBillDetailResponse> request = new NetRequest<>(1, URLHelper.getSendSupplierDetailUrl(), 
					Param.getSendSupplierParam(shopId, expenseSnListJson,supplierActricleListJson,quicklySend,reason,useTime,editJson),
					SupplierBillDetailResponse.class, 
					new NetWorkResponse.Listener<SupplierBillDetailResponse>() {

						@Override
						public void onResponse(SupplierBillDetailResponse response) {
							if (response.getStatus() == StatusCode.OK) {
								handResponse(response.getData());
							}else {
								ToastUtils.showShort(activity, " " + response.getMsg());
							}
							hideLoading();
						}
					}, 
					new NetWorkResponse.ErrorListener() {

						@Override
						public void onErrorResponse(NetWorkError error) {
							hideLoading();
							// Same ORDER_HANDLED handling as sendRequestOk, except that this path
							// closes through finishPage instead of activity.finish.
							if (error.getStatusCode() == StatusCode.ORDER_HANDLED ) {
								ApproveDialog dialog = new ApproveDialog(activity);
								dialog.initCommonStyle( "确定");
								dialog.setBackKeyBeuseed(false);
								dialog.setMessageTips( error.getMsg() + "");
								dialog.setOnCommitBtnListener(new ApproveDialog.MyOnClickListener() {
									
									@Override
									public void setOnClickListener(View v) {
										EventBus.getDefault().post(new SupplierEvent(true));
										if(getOrderSnList()!=null&&getOrderSnList().size()>0){
											EventBus.getDefault().post(new RemoveObjectEvent(getOrderSnList()));
										}
										
										finishPage();
									}
								});
								dialog.show();
							}else {
								ToastUtils.showShort(activity, "" + error.getMsg());
							}
						
						}
					});
			request.execute();
		} else {
			hideLoading();
			ToastUtils.showShort(activity, "参数异常");
		}
	}
	
	/**
	 * The list is stored before addView runs, so the sendOk and lookup methods can use it once the
	 * views exist.
	 */
	private void handResponse(SupplierBillDetailResponse.SupplierDetailData data) {
		dataList = data.getList();
		addView(dataList);
	}

	/**
	 * Marks a supplier confirmed from outside the view's own toggle; unlike that toggle it only
	 * adds the id, and the contains check stops the same id being added twice.
	 */
	public void updateSupplieCheck(String id){
		if(!TextUtils.isEmpty(id)){
			TextView view = checkViewMap.get(id);
			view.setSelected(true);
			SupplierBillInfo billInfo = getSupplierBillInfo(id);
			if(billInfo!=null){
				billInfo.setIsSelected(true);
			}
			if(!checkList.contains(id)){
				checkList.add(id);
			}
		}
	}
	
	/**
	 * Linear search by id; returns the first match or null when no bill has that id.
	 */
	public SupplierBillInfo getSupplierBillInfo(String id){
		SupplierBillInfo billInfo = null;
		for (SupplierBillInfo supplierBillInfo:dataList) {
			if (TextUtils.equals(id, supplierBillInfo.getId())) {
				billInfo = supplierBillInfo;
				break;
			}
		}
		
		return billInfo;
		
	}
	
	/**
	 * Clears the container first, then inflates one block per bill; each block's listeners capture
	 * that bill and its views.
	 */
	private void addView(List<SupplierBillInfo>list) {
		iView.getSupplierContentView().removeAllViews();
		for (final SupplierBillInfo arrivalSendInfo: list) {
			View convertView = View.inflate(activity, R.layout.view_item_supplier_type, null);
			LinearLayout ll_header = (LinearLayout) convertView.findViewById(R.id.ll_header);
			iView.getSupplierContentView().addView(convertView);
			TextView tv_supplier_name = (TextView) convertView.findViewById(R.id.tv_supplier_name);
			LinearLayout ll_confirm = (LinearLayout) convertView.findViewById(R.id.ll_confirm);
			final TextView tv_expand  = (TextView) convertView.findViewById(R.id.tv_expand);
			final LinearLayout ll_supplier_item_container = (LinearLayout) convertView.findViewById(R.id.ll_supplier_item_container);
			TextView tv_send_supplier = (TextView) convertView.findViewById(R.id.tv_send_supplier);
			final TextView tv_check_status = (TextView) convertView.findViewById(R.id.tv_check_status);
			final String supplierId = arrivalSendInfo.getId();
			String supplierName = arrivalSendInfo.getName();
			List<SupplierArticle> articleTypes = arrivalSendInfo.getList();
			tv_supplier_name.setText(supplierName);
			// Suppliers that need no sending get no confirm row and are counted in
			// headquartersList; the rest register their check view for updateSupplieCheck.
			if(!StringUtils.needSendSupplier(supplierId)){
				ll_confirm.setVisibility(View.GONE);
				headquartersList.add(supplierId);
			}else{
				ll_confirm.setVisibility(View.VISIBLE);
				checkViewMap.put(supplierId, tv_check_status);
			}
			// Reset for each supplier, so department headers are compared only within one
			// supplier's articles.
			String tempDepartmentId = "";
			for (SupplierArticle article:articleTypes) {
				View supplierArticleView = View.inflate(activity, R.layout.view_item_supplier_article_type, null);
				TextView tv_department_name =(TextView) supplierArticleView.findViewById(R.id.tv_department_name);
				TextView tv_name =	(TextView) supplierArticleView.findViewById(R.id.tv_name);
				TextView tv_specification =	(TextView) supplierArticleView.findViewById(R.id.tv_specification);
				TextView tv_count =	(TextView) supplierArticleView.findViewById(R.id.tv_count);
				TextView tv_price =	(TextView) supplierArticleView.findViewById(R.id.tv_price);
				ll_supplier_item_container.addView(supplierArticleView);
				Department departmentModle = article.getDepartmentModel();
				if(departmentModle!=null){
					// A department name is shown only when its id differs from the previous
					// article's; for departments A, A, B the header appears on the first and third
					// rows. Articles with no department model leave the last id unchanged.
					if (TextUtils.equals(tempDepartmentId, departmentModle.getId())) {
						tv_department_name.setVisibility(View.GONE);
					}else {
						tv_department_name.setText("" + departmentModle.getName());
						tv_department_name.setVisibility(View.VISIBLE);
						tempDepartmentId = departmentModle.getId();
					}	
				}
				tv_name.setText("" + article.getName());
				if(!TextUtils.isEmpty(article.getSpecification())){
					tv_specification.setVisibility(View.VISIBLE);
					tv_specification.setText(""+article.getSpecification());
				}else{
					tv_specification.setVisibility(View.GONE);
				}
				tv_count.setText(StringUtils.getFormatMyApproveCountString(article.getCount())+article.getUnitName());
				// The price text is filled in but its view stays hidden.
				tv_price.setVisibility(View.GONE);
				tv_price.setText(article.getPrice()+"元/"+ article.getBaseUnitName());
			}
			// Article rows start collapsed; the header tap flips tv_expand's selected state and
			// uses it to track whether the rows are open.
			ll_supplier_item_container.setVisibility(View.GONE);
			ll_header.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (tv_expand.isSelected()) {
						tv_expand.setSelected(false);
						tv_expand.setText("展开");
						ll_supplier_item_container.setVisibility(View.GONE);
					}else{
						tv_expand.setText("收起");
						ll_supplier_item_container.setVisibility(View.VISIBLE);
						tv_expand.setSelected(true);
					}
					
				}
			});
			tv_send_supplier.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					DebugLog.d("TTT", " info getMessage  "+ arrivalSendInfo.getMessage());
					sendToSupplier(arrivalSendInfo);
					
				}
			});
			// Starts the image download while the views are built, so a later send tap can find
			// the task already running or finished.
			download(arrivalSendInfo);
			tv_check_status.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The bill's own selected flag decides the direction of the toggle, and
					// checkList and the view selection follow it.
					if (arrivalSendInfo.isSelected()) {
						arrivalSendInfo.setIsSelected(false);
						checkList.remove(supplierId);
						tv_check_status.setSelected(false);
					}else {
						arrivalSendInfo.setIsSelected(true);
						checkList.add(supplierId);
						tv_check_status.setSelected(true);
					}
					
				}
			});
		}
		
	}
	

	
	/**
	 * Registers a task for the bill's image URL with the shared DownloadTaskMgr and starts it; no
	 * listener is attached here.
	 */
	public void download(SupplierBillInfo arrivalSendInfo){
		BaseDownloadTask task = DownloadTaskMgr.getInstance().addTask(arrivalSendInfo.getImgUrl());
		DownloadTaskMgr.getInstance().startTask(task);
	}
	
	/**
	 * An empty image URL only writes a debug log and returns, so no dialog opens for that
	 * supplier.
	 */
	public  void sendToSupplier(final SupplierBillInfo arrivalSendInfo){
		String downloadPath = arrivalSendInfo.getImgUrl();
		if(TextUtils.isEmpty(downloadPath)){
			DebugLog.d("下载地址不能为空");
			return;
		}
		final BaseDownloadTask task = DownloadTaskMgr.getInstance().addTask(arrivalSendInfo.getImgUrl());
		// The listener is attached before the status check, so a download that is already running
		// reports to it and opens the dialog when it succeeds.
		task.setDownloadListener(new BaseDownloadTask.DownloadListener() {
			
			@Override
			public void onSuccess() {
				hideLoading();
				FileUtils.forceRefreshSystemAlbum(task.getPath());
				goNotifySupplierDialogFragment(task.getPath(),arrivalSendInfo.getPhone(),arrivalSendInfo.getMessage(), arrivalSendInfo.getWebPageModel(), arrivalSendInfo.getId());

			}
			
			@Override
			public void onFailed() {
				hideLoading();
				 ToastUtils.showToast("下载图片失败,请检查您的网络");
			}
		});
		// Running: show loading and wait for the listener. Finished: open the dialog at once. Any
		// other state: start the task, which ends in the listener.
		if (DownloadTaskMgr.isDownloading(task.getStatus())) {
			showLoading();
			
		}else if (DownloadTaskMgr.isDownloaded(task.getStatus())) {
			goNotifySupplierDialogFragment(task.getPath(),arrivalSendInfo.getPhone(),arrivalSendInfo.getMessage(), arrivalSendInfo.getWebPageModel(), arrivalSendInfo.getId());

		}else {
			showLoading();
			DownloadTaskMgr.getInstance().startTask(task);
		}
		
		
	}
	
	/**
	 * Any exception thrown while downloadPic sets up the download is printed and dropped.
	 */
	private void sendToSupplier(SupplierBillInfo arrivalSendInfo,String supplierId ,boolean isSend){
		try {
			downloadPic(arrivalSendInfo, supplierId,isSend);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	


	/**
	 * Alternative download path that saves the image into the camera directory; isSend decides
	 * whether the notify dialog opens afterwards, so it can also be used only to prefetch.
	 */
	public void downloadPic(final SupplierBillInfo arrivalSendInfo, final String supplierId,final boolean isSend) {
		
		String imgurl = arrivalSendInfo.getImgUrl();
		final String phone = arrivalSendInfo.getPhone();
		final String message = arrivalSendInfo.getMessage();
		if (TextUtils.isEmpty(imgurl)) {
			ToastUtils.showShort(activity, "不能为空");
		} else {
			// The URL's suffix gets a leading dot; if the URL has no suffix, ".png" is used, and
			// the base name comes from StringUtils.generateName(imgurl).
			String tail = FileUtils.getFileSuffix(imgurl);
			if (!TextUtils.isEmpty(tail)) {
				tail = "." + tail;
			} else {
				tail = ".png";
			}
			File mediaFile = new File(FileUtils.getCameraDir(activity),
					StringUtils.generateName(imgurl) + tail);
			// An existing file skips the download entirely; the dialog opens only when isSend is
			// true.
			if (FileUtils.isExist(mediaFile)) {
				DebugLog.d("file has exist!");
				if (isSend) {
					goNotifySupplierDialogFragment(mediaFile.getAbsolutePath(), phone, message,arrivalSendInfo.getWebPageModel(), supplierId);
				}
			} else {
				// The loading indicator is shown only for a send, but both callbacks hide it in
				// every case.
				if (isSend) {
					showLoading();
				}
				HttpUtils httpUtils = new HttpUtils();
				httpUtils.download(imgurl, mediaFile.getAbsolutePath(), true,
						false, new RequestCallBack<File>() {

							@Override
							public void onSuccess(
									ResponseInfo<File> responseInfo) {
								hideLoading();
								File file = responseInfo.result;
								DebugLog.d("download success:" + file.getName());
								// Registers the downloaded file through
								// FileUtils.insertIntoContent before the optional dialog opens.
								FileUtils.insertIntoContent(activity,
										file.getAbsolutePath(), "albumImageIv/gif");
								if (isSend) {
									goNotifySupplierDialogFragment(file.getAbsolutePath(), phone, message, arrivalSendInfo.getWebPageModel(), supplierId);
								}
							}

							// A failure is only logged, and no message is shown to the user on
							// this path.
							@Override
							public void onFailure(HttpException error,
									String msg) {
								hideLoading();
								DebugLog.d("download failed:" + msg);
								error.printStackTrace();
							}

						});
			}
		}

	}

	/**
	 * Builds a Supplier with only phone and id set, and shows the fragment under the tag
	 * "notifySupplier" without a container.
	 */
	public void goNotifySupplierDialogFragment(String picPath,String phone ,String message,WxWebPage info,String id) {
		Supplier supplier = new Supplier();
		supplier.setPhone(phone);
		supplier.setId(id);
		NotifySupplierDialogFragment fragment = NotifySupplierDialogFragment.newInstance(picPath, message,info, supplier);
		FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
		ft.add(fragment, "notifySupplier");
		// commitAllowingStateLoss keeps this commit from throwing if a download callback arrives
		// after the activity has saved its state.
		ft.commitAllowingStateLoss();
	}

	@Override
	public void release() {
		// Clears every task held by the shared DownloadTaskMgr, including the image tasks started
		// by download and sendToSupplier.
		DownloadTaskMgr.getInstance().clearTask();
	}
	
}
