/*
 * Loads one shop's batch of purchase orders, shows each as a collapsible header with its article
 * rows, and lets the user select orders, edit article counts, then reject, approve or pass the
 * selection on to supplier matching. init reads the intent and calls requestData, whose response
 * goes through handResponse (sort by delivery time) into addView, which builds every view and
 * click handler. selectedList, viewMap, selectExpectTime and countDown are shared by the header
 * clicks and selectedAll, and they keep every selected order on one delivery time. updateMap,
 * tempZeroMap and sizeMap collect edits so the submit paths can send edited articles and refuse a
 * selection whose counts are all zero. addView must have run before selectedAll, because viewMap
 * is only filled there.
 */
package com.peldadex.manager.ui.myapprove.details.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.bean.shop.Department;
import com.peldadex.manager.bean.shop.Employee;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.external.eventbus.RemoveObjectEvent;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.response.approve.KitchenBatchResponse;
import com.peldadex.manager.response.approve.KitchenBatchResponse.KitchenBatchData;
import com.peldadex.manager.ui.myapprove.commonview.ArticleInfoEditDialog;
import com.peldadex.manager.ui.myapprove.details.iview.IBatchDetailView;
import com.peldadex.manager.ui.myapprove.supplier.activity.NewMatchSupplierActivity;
import com.peldadex.manager.ui.mylaunch.common.SelectApproveUtil;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.ApproveDialog;
import com.peldadex.manager.widget.TipsDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 批量审批详情
 */
public class BatchDetailPresenter extends BasePresenter {

	/**
	 * Orders from the last successful response, sorted latest delivery time first in handResponse.
	 * It stays null until the first response, and getBatchData returns null while it is null or
	 * empty.
	 */
	private List<KitchenBatchData> data;
	private IBatchDetailView iView;
	/**
	 * expenseSn is the order the user came from and is preselected in addView. shopId is required
	 * by init and sent with every request.
	 */
	private String expenseSn,shopId;
	/**
	 * Check-mark view for each order number. Filled in addView, walked by selectedAll.
	 */
	private Map<String,ImageView> viewMap;
	private Map<String,Integer> sizeMap;//底下item 的size
	/**
	 * For each order number, the keyIds of its articles whose last confirmed edit was zero.
	 */
	private Map<String, List<String>> tempZeroMap;
	/**
	 * Selected order numbers in the order they were picked. Serialized by getOrderNoList and
	 * posted in RemoveObjectEvent after a successful submit.
	 */
	private List<String> selectedList;
	/**
	 * How many selected orders share selectExpectTime. When it drops to zero, the delivery-time
	 * lock is released.
	 */
	private volatile int countDown = 0;
	private boolean isHeadquarters;
	/**
	 * Next approver, first read from the server's first order, later replaced by the employee
	 * picked in onActivityResult.
	 */
	private Employee selectEmployee;
	/**
	 * Delivery time every selected order must share. An empty value means no order holds the lock.
	 */
	private String selectExpectTime;

	/**
	 * Edited articles keyed by keyId. A later edit of the same article replaces its entry.
	 */
	private Map<String, ArticleInfo> updateMap;
	private ApproveDialog approveDialog;
	/**
	 * Matched in onActivityResult to recognise the result of the next-approver picker.
	 */
	private final static int REQUEST_CODE_APPROVE_SELECTED = 1;

	public BatchDetailPresenter(IBatchDetailView iView, FragmentActivity activity) {
		super(activity);
		this.iView = iView;
		this.updateMap = new HashMap<String, ArticleInfo>();
		this.selectedList = new ArrayList<String>();
		this.approveDialog = new ApproveDialog(activity);
		this.viewMap = new HashMap<String, ImageView>();
		this.tempZeroMap = new HashMap<String, List<String>>();
		this.sizeMap = new HashMap<String, Integer>();
	}

	/**
	 * Resets the selected-order count shown, picks the title from the headquarters flag, and only
	 * loads data when a shop id was passed. Without one the page shows a toast and closes.
	 */
	public void init(Intent intent) {
		iView.setOderNumber(0);
		isHeadquarters = intent.getBooleanExtra("is_headquarters", false); //是否是总店
		if(isHeadquarters){
			iView.setPageTitle("采购单批量");
		}else{
			iView.setPageTitle("厨房每日采购单批量");
		}
		expenseSn = intent.getStringExtra("expense_sn");//当前点击的采购单
		
		shopId = intent.getStringExtra("shop_id");
		if(TextUtils.isEmpty(shopId)){
			ToastUtils.showShort(activity, "传入的参数不正确");
			finishPage();
		}else{
			iView.setNextSetpViewHide(isHeadquarters);
			requestData();
		}
	}

	/**
	 * Headquarters and kitchen modes use different URLs but the same parameters and response type.
	 * On success the response is handled before the loading view is hidden. On error only the
	 * message is shown and data keeps its previous value.
	 */
	public void requestData() {
		showLoading();
		String url;
		if(isHeadquarters){
			url = URLHelper.getBatchPageUrl();
		}else{
			url = URLHelper.getBatchDetaillUrl();//厨房
		}
		DebugLog.d("TTT", "url " + url);
		new NetRequest<KitchenBatchResponse>(1,url, Param.getBatchOrderParam(shopId),KitchenBatchResponse.class,new NetWorkResponse.Listener<KitchenBatchResponse>() {
			@Override
			public void onResponse(KitchenBatchResponse response) {
				handResponse(response);
				hideLoading();
			}
		},
				new NetWorkResponse.ErrorListener() {
					@Override
					public void onErrorResponse(NetWorkError error) {
						hideLoading();
						ToastUtils.showShort(activity," "+error.getMsg());
					}
				}).execute();
	}

	/**
	 * 具体业务逻辑处理
	 *
	 * @param response
	 */
	private void handResponse(KitchenBatchResponse response) {
		// The response is formatted before its list is read.
		response.formatData();
		data = response.getData();
		if(data != null && data.size() != 0){
			KitchenBatchData kitchenBatchData = data.get(0);
			// The next approver comes from the first order as the server listed it, because this
			// runs before the sort.
			selectEmployee = kitchenBatchData.getNextPersonModel();
			//这里需要降序排序
			Collections.sort(data, new Comparator<KitchenBatchData>() {
				@Override
				public int compare(KitchenBatchData o1,
								   KitchenBatchData o2) {
					// The arguments are reversed, so plain String comparison gives descending
					// order: "B" sorts before "A". Equal times end up next to each other, which
					// lets addView print each delivery-time heading once.
					return o2.getExpectTime().compareTo(o1.getExpectTime());
				}
			});
			addView();
		}else{
			ToastUtils.showLong(activity,"请求结果失败");
		}
	}

	/**
	 * 检测交付时间
	 * @param expectTime
	 * @return
	 */
	private boolean checkExpectTime(String expectTime){
		// The first selection takes the lock and counts 1. Later selections must match it.
		// Example: with lock "T1", another "T1" raises countDown to 2, while "T2" shows a toast,
		// returns false and leaves the count unchanged.
		boolean isOk=true;
		if(TextUtils.isEmpty(selectExpectTime)){
			selectExpectTime = expectTime;
			countDown++;
		}else{
			if(StringUtils.isSameString(selectExpectTime,expectTime)){
				countDown++;
			}else{
				ToastUtils.showShort(activity, "只能选择相同的交付日期");
				isOk=false;
			}
		}
		return isOk;
	}


	/**
	 * 取消选中时更新交付时间
	 * @param expectTime
	 */
	private void unCheckExpectTime(String expectTime){
		// Only an order on the locked time lowers the count. Example: two orders on "T1" are
		// selected; unselecting both goes 2 to 1 to 0, and at 0 the lock is cleared.
		if(expectTime.equals(selectExpectTime)){
			countDown--;
			if(countDown == 0){
				selectExpectTime = "";
			}
		}
	}

	/**
	 * 动态添加view,title
	 */
	public void addView() {
		// Only the container's child views are removed. The selection fields and maps keep their
		// contents.
		iView.getContainer().removeAllViews();
		// Previous order's delivery time. Because data is sorted by time, the heading appears only
		// on the first order of each time group: times T2, T2, T1 show it on the first and third
		// headers.
		String tempExpectTime = "";
		for(int i = 0; i < data.size(); i++){
			View view = View.inflate(activity, R.layout.view_item_batch_detail_header, null);
			RelativeLayout rl_title = (RelativeLayout)view.findViewById(R.id.rl_title);
			TextView tv_expect_time = (TextView)view.findViewById(R.id.tv_expect_time);
			final ImageView iv_check_status = (ImageView) view.findViewById(R.id.iv_check_status);
			TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
			final TextView tv_expand = (TextView) view.findViewById(R.id.tv_expand);
			final LinearLayout ll_menue = (LinearLayout) view.findViewById(R.id.ll_menue);
			final LinearLayout ll_view_item_container = (LinearLayout) view.findViewById(R.id.ll_view_item_container);
			final KitchenBatchData kitchenBatchData = data.get(i);
			//记录每个采购单下的物料数量
			sizeMap.put(kitchenBatchData.getExpenseSn(), kitchenBatchData.getArticleList().size());

			if(TextUtils.equals(tempExpectTime, kitchenBatchData.getExpectTime())){
				tv_expect_time.setVisibility(View.GONE);
			}else{
				tv_expect_time.setVisibility(View.VISIBLE);
				tv_expect_time.setText("交付时间:" + kitchenBatchData.getExpectTime());
				tempExpectTime = kitchenBatchData.getExpectTime();
			}
			// Headquarters shows the shop name. Kitchen mode shows the department name, then
			// appends the employee nickname in brackets onto whatever text the title already
			// holds.
			if(isHeadquarters){
				Shop shop = kitchenBatchData.getShopModel();
				if(shop != null){
					tv_title.setText("" + shop.getName());
				}
			}else{
				Department department = kitchenBatchData.getDepartmentModel();
				if(department != null){
					tv_title.setText("" + department.getName());
				}
				Employee employee = kitchenBatchData.getEmployeeModel();
				if(employee != null){
					tv_title.setText(tv_title.getText().toString() + "(" + employee.getNickname() + ")");
				}
			}

			final String tempExpenseSn = kitchenBatchData.getExpenseSn();
			// The first check-mark view registered for an order number is kept.
			if(!viewMap.containsKey(tempExpenseSn)){
				viewMap.put(tempExpenseSn, iv_check_status);
			}
			//当前点击进入的采购单默认选中
			if(TextUtils.equals(expenseSn, tempExpenseSn)){
				iv_check_status.setSelected(true);
				selectedList.add(expenseSn);
				iView.setOderNumber(selectedList.size());
				checkExpectTime(kitchenBatchData.getExpectTime());
				//如果选中全部，则ui显示取消全选
				if(data.size() == 1){
					iView.setRightTitle(false);
				}else{
					iView.setRightTitle(true);
				}
			}
			// Tapping a header toggles its selection. A selection blocked by a different delivery
			// time returns early, so neither the view nor the counter changes. The right title
			// shows select-all unless every order is selected.
			rl_title.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//说明是选中
					if(!iv_check_status.isSelected()){
						if(!checkExpectTime(kitchenBatchData.getExpectTime())){
							return;
						}
						if(!selectedList.contains(tempExpenseSn)){
							selectedList.add(tempExpenseSn);
						}
						//如果选中全部，则ui显示取消全选
						if(selectedList.size() == data.size()){
							iView.setRightTitle(false);
						}else{
							iView.setRightTitle(true);
						}
						iv_check_status.setSelected(true);

					}else{
						unCheckExpectTime(kitchenBatchData.getExpectTime());
						if(selectedList.contains(tempExpenseSn)){
							selectedList.remove(tempExpenseSn);
						}
						// The title shows select-all again unless every order is still selected.
						if(selectedList.size() == data.size()){
							iView.setRightTitle(false);
						}else{
							iView.setRightTitle(true);
						}
						iv_check_status.setSelected(false);
					}
					iView.setOderNumber(selectedList.size());
				}
			});
			//开始加入item数据
			List<ArticleInfo> articleList = kitchenBatchData.getArticleList();
			//先根据部门排序分类
			if(isHeadquarters){
				//先根据部门id排序
				Collections.sort(articleList, new Comparator<ArticleInfo>() {
					@Override
					public int compare(ArticleInfo o1, ArticleInfo o2) {
						return o1.getDepartmentModel().getId().compareTo(o2.getDepartmentModel().getId());
					}

				});
			}else{
				Collections.sort(articleList, new Comparator<ArticleInfo>() {
					@Override
					public int compare(ArticleInfo o1, ArticleInfo o2) {
						return o1.getCategoryId().compareTo(o2.getCategoryId());
					}

				});
			}
			//再次根据categoryId排序
			Collections.sort(articleList, new Comparator<ArticleInfo>() {
				@Override
				public int compare(ArticleInfo o1, ArticleInfo o2) {
					int result = isHeadquarters ? o1.getDepartmentModel().getId().compareTo(o2.getDepartmentModel().getId()) : 0;
					return result != 0 ? result : o1.getCategoryId().compareTo(o2.getCategoryId());
				}

			});
			// Last group key seen: department id or category id. A group label is shown only on
			// the first row of each group.
			String tempCategoryId="";
			for(final ArticleInfo articleInfo : articleList){
				// Tags each article with its order number so handleEditArticle and
				// getEditArticleList can map it back to its order.
				articleInfo.setExpenseSn(tempExpenseSn);

				View view_item = View.inflate(activity, R.layout.view_item_child_batch_detail, null);
				TextView tv_category_name = (TextView)view_item.findViewById(R.id.tv_category_name);
				TextView tv_name = (TextView)view_item.findViewById(R.id.tv_name);
				TextView tv_specification = (TextView)view_item.findViewById(R.id.tv_specification);
				final TextView tv_count = (TextView)view_item.findViewById(R.id.tv_count);
				TextView tv_price = (TextView)view_item.findViewById(R.id.tv_price);
				TextView tv_edit = (TextView)view_item.findViewById(R.id.tv_edit);
				//设置分类名称
				if(isHeadquarters){
					if(TextUtils.equals(tempCategoryId,articleInfo.getDepartmentModel().getId())){
						tv_category_name.setVisibility(View.GONE);
					}else{
						tv_category_name.setVisibility(View.VISIBLE);
						Department department = articleInfo.getDepartmentModel();
						if(department != null && !TextUtils.isEmpty(department.getName())){
							tv_category_name.setText(""+articleInfo.getDepartmentModel().getName());

						}else{
							// A department without a name still gets a visible label, holding a
							// single space.
							tv_category_name.setText(" ");
						}
						tempCategoryId = articleInfo.getDepartmentModel().getId();
					}
				}else{
					if(TextUtils.equals(tempCategoryId,articleInfo.getCategoryId())){
						tv_category_name.setVisibility(View.GONE);
					}else{
						tv_category_name.setVisibility(View.VISIBLE);
						tv_category_name.setText(""+articleInfo.getCategoryName());
						tempCategoryId = articleInfo.getCategoryId();
					}
				}
				tv_name.setText(""+articleInfo.getName());
				if(!TextUtils.isEmpty(articleInfo.getSpecification())){
					tv_specification.setVisibility(View.VISIBLE);
					tv_specification.setText(""+articleInfo.getSpecification());
				}else{
					tv_specification.setVisibility(View.GONE);
				}
				// Count and unit are joined with no space: "5" and "kg" show as "5kg".
				tv_count.setText(articleInfo.getCount() + articleInfo.getUnitName());
				ll_view_item_container.addView(view_item);
				// Opens an edit dialog filled with this article. Confirm goes to
				// handleEditArticle, and cancel leaves everything as it was.
				tv_edit.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ArticleInfoEditDialog dialog = new ArticleInfoEditDialog(activity);
						dialog.setData(articleInfo);
						dialog.setOnClickListener(new ArticleInfoEditDialog.OnBtnClickListener() {
							@Override
							public void onConfirm(Dialog dialog, ArticleInfo info, boolean isSave) {
								handleEditArticle(tv_count, articleInfo, dialog, info, isSave);
							}

							@Override
							public void onCancel(Dialog dialog) { }
						});
						dialog.show();
					}
				});
			}
			iView.getContainer().addView(view);
			// Each order starts collapsed. The expand label's selected state records whether it is
			// open.
			ll_menue.setVisibility(View.GONE);
			ll_view_item_container.setVisibility(View.GONE);
			tv_expand.setText("展开");
			tv_expand.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(tv_expand.isSelected()){
						ll_menue.setVisibility(View.GONE);
						tv_expand.setText("展开");
						ll_view_item_container.setVisibility(View.GONE);
						tv_expand.setSelected(false);
					}else{
						tv_expand.setText("收起");
						tv_expand.setSelected(true);
						ll_menue.setVisibility(View.VISIBLE);
						ll_view_item_container.setVisibility(View.VISIBLE);
					}
				}
			});
		}
	}


	/**
	 * The row shows the confirmed count with the original article's unit. The object stored in
	 * updateMap is the one given to the dialog, keyed by its keyId.
	 */
	private void handleEditArticle(TextView tv_count, ArticleInfo articleInfo, Dialog dialog, ArticleInfo articleInfo2, boolean isSave) {
		// The parsed count is unboxed for the zero test: "0" or "0.0" take the zero branch, "2"
		// does not.
		Float isZero = StringUtils.strToFloat(articleInfo2.getCount());
		tv_count.setText(articleInfo2.getCount() + articleInfo.getUnitName());
		updateMap.put(articleInfo.getKeyId(), articleInfo);
		// Each zero edit adds the key to its order's list once. Any non-zero edit drops the whole
		// list for that order, so isNotZero only sees all-zero when no non-zero edit followed.
		if(isZero == 0.00f){

			List<String> list = tempZeroMap.get(articleInfo.getExpenseSn());

			if(list == null){
				list = new ArrayList<String>();
			}
			if(!list.contains(articleInfo.getKeyId())){
				list.add(articleInfo.getKeyId());
			}
			tempZeroMap.put(articleInfo.getExpenseSn(), list);
		}else{
			tempZeroMap.remove(articleInfo.getExpenseSn());
		}

		// Only kitchen mode saves a confirmed edit at once, and only when the dialog asks to save.
		// Headquarters edits travel only with the submit requests.
		if(isSave && !isHeadquarters){
			saveArticleInfo(articleInfo);
		}
	}

	/**
	 * A successful response only hides the loading view. Its status is not checked here.
	 */
	private void saveArticleInfo(ArticleInfo articleInfo) {
		showLoading();
		new NetRequest<BaseResponse>(0,URLHelper.saveArticleInfoForBatchUrl(),Param.getSaveArticleInfoForBatchParam(shopId,articleInfo),BaseResponse.class,new NetWorkResponse.Listener<BaseResponse>() {
			@Override
			public void onResponse(BaseResponse response) {
				hideLoading();
			}
		},
				new NetWorkResponse.ErrorListener() {
					@Override
					public void onErrorResponse(NetWorkError error) {
						hideLoading();
						ToastUtils.showShort(activity, ""+error.getMsg());
					}
				}).execute();

	}

	/**
	 * 全选或取消全选
	 * @param isSelected
	 */
	public void selectedAll(boolean isSelected) {
		// Iteration follows the HashMap's order. When selecting, each unselected order must pass
		// the delivery-time check, so the first one taken sets the lock and orders on other times
		// are skipped. An order with no loaded data is selected without the check. Orders already
		// selected stay selected without being counted again.
		for(Map.Entry<String, ImageView> map : viewMap.entrySet()){
			String expenseSN = map.getKey();
			ImageView imageView = map.getValue();
			if(isSelected){
				if(!imageView.isSelected()){
					KitchenBatchData batchData = getBatchData(expenseSN);
					if(batchData != null && !checkExpectTime(batchData.getExpectTime())){
						continue;
					}
				}
				imageView.setSelected(true);
				if(!selectedList.contains(expenseSN)){
					selectedList.add(expenseSN);
				}
			}else{
				imageView.setSelected(false);
				if(selectedList.contains(expenseSN)){
					selectedList.remove(expenseSN);
				}
			}
		}
		// Unselecting everything also clears the counter and the lock directly.
		if(!isSelected){
			countDown = 0;
			selectExpectTime = "";
		}
		iView.setOderNumber(selectedList.size());
	}

	/**
	 * Needs at least one selected order whose counts are not all zero. It then passes the shop id,
	 * the order-number JSON, the edited-article JSON and the mode to supplier matching.
	 */
	public void goSupplierDispatchBillActivity() {

		if(selectedList.size()==0){
			ToastUtils.showLong(activity,"请选择发给供应商的采购单");
		}else{
			if(isNotZero()){
				ToastUtils.showLong(activity, "选择的物料数量不能全部为0");
			}else{
				NewMatchSupplierActivity.startPageFromApprove(activity, shopId, getOrderNoList(), getEditArticleList(), isHeadquarters);
			}
		}
	}

	/**
	 * 这个采购单里面的物料是否全部是0
	 * @return
	 */
	public boolean isNotZero(){
		// Returns true only when zero edits exist and every selected order has zeroed as many
		// distinct articles as it holds. Example: A has 2 articles, both zeroed, and B has no
		// edits; with both selected, B's list is null, so the result is false.
		if(tempZeroMap.size() != 0){
			for(String expenseSn : selectedList){
				List<String> list = tempZeroMap.get(expenseSn);
				if(list == null){
					return false;
				}

				// The Integer from sizeMap is unboxed and compared with the zero-list size.
				if(sizeMap.get(expenseSn) != list.size()){
					return false;
				}

			}
			return true;
		}else{
			return false;
		}
	}

	/**
	 * 检测辅助物料
	 * @return
	 */
	public boolean validVice() {
		// Collects one message per selected order that has auxiliary articles with a non-zero
		// count. It joins them with a full-width comma, shows them in a tip dialog, and returns
		// false. With no such article it returns true.
		List<String> vices = getUnValidList();
		if (!CommonUtils.isEmpty(vices)) {
			String[] sArray = vices.toArray(new String[vices.size()]);
			String artilces = StringUtils.join(sArray, '，');
			showUnValidArticleDialog(StringUtils.formatString(R.string.order_article_vice_unvalid_tip, artilces));
			return false;
		}
		return true;
	}

	/**
	 * 显示状态不正确的物料提示
	 * @param message
	 */
	private void showUnValidArticleDialog(String message) {
		// The dialog has only a confirm button, which dismisses it. Touching outside does not
		// close it.
		final TipsDialog dialog = new TipsDialog(activity);
		dialog.setMessage(message);
		dialog.setBackKeyBeuseed(true);
		dialog.setCancelableOnTouch(false);
		dialog.hideCancelBtn();
		dialog.setOnCommitBtnListener(R.string.ok, new TipsDialog.MyOnClickListener() {
			@Override
			public void setOnClickListener(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * 查询状态不正确的物料
	 * @return
	 */
	private List<String> getUnValidList() {
		// Counts are read from the articles held in data. Zero or empty counts are skipped through
		// compareZero, and each message starts with the order's shop name.
		List<String> list = new ArrayList<String>();

		for(String expenseSn:selectedList) {
			StringBuilder articleMessage = new StringBuilder();
			KitchenBatchResponse.KitchenBatchData data = getBatchData(expenseSn);
			if (data != null && !CommonUtils.isEmpty(data.getArticleList())) {
				List<ArticleInfo> articles = data.getArticleList();
				List<ArticleInfo> unValidArticles = new ArrayList<ArticleInfo>();
				for (ArticleInfo info : articles) {
					if (StringUtils.compareZero(info.getCount()) != 0) {  //过滤物料数量为0或者为空的情况
						if (info.isVice()) {  //辅助物料
							unValidArticles.add(info);
						}
					}
				}
				if (!CommonUtils.isEmpty(unValidArticles)) {
					articleMessage.append(data.getShopModel().getName() +"的").append(buildArticleMsg(unValidArticles));
					list.add(articleMessage.toString());
				}
			}
		}
		return list;
	}

	/**
	 * 构建物料message
	 * @param list
	 * @return
	 */
	public String buildArticleMsg(List<ArticleInfo> list) {
		// Joins the articles with '、' through StringUtils.joinArticle.
		return StringUtils.joinArticle(list.toArray(new ArticleInfo[list.size()]), '、');
	}


	/**
	 * Linear search for the first order with an equal number. Returns null when data is empty, the
	 * number is empty, or nothing matches.
	 */
	public KitchenBatchData getBatchData(String expenseSn) {

		if (CommonUtils.isEmpty(data) || TextUtils.isEmpty(expenseSn)) {
			return null;
		}
		for(KitchenBatchData item:data) {
			if(StringUtils.isSameString(expenseSn, item.getExpenseSn())) {
				return item;
			}
		}
		return null;
	}

	/**
	 * 获取所有选中采购单号
	 * @return
	 */
	private String getOrderNoList() {
		// Produces a JSON array with one object per selected order, e.g.
		// [{"expenseSn":"A"},{"expenseSn":"B"}] for two selections.
		List<OrderNO> mList = new ArrayList<OrderNO>();
		for(String slectedId : selectedList){
			OrderNO orderNO = new OrderNO();
			orderNO.setExpenseSn(slectedId);
			mList.add(orderNO);
		}
		return JSON.toJSONString(mList);
	}

	/**
	 * Shape of each element in the order-number JSON that fastjson serializes through its getter.
	 */
	public static class OrderNO{

		private String expenseSn;

		public String getExpenseSn() {
			return expenseSn;
		}

		public void setExpenseSn(String expenseSn) {
			this.expenseSn = expenseSn;
		}
	}

	/**
	 * Rejection path. Confirming sends action 1, and the optional reason typed into the dialog is
	 * read when the request is built.
	 */
	public void stopOperate() {
		if(selectedList.size()==0){
			ToastUtils.showLong(activity,"请选择要驳回的采购单!!!");
		}else{
			approveDialog.initCommonStyle("取消","确定");
			approveDialog.setMessageHint("请输入[驳回]理由(选填)");
			approveDialog.setOnCommitBtnListener(new ApproveDialog.MyOnClickListener() {
				@Override
				public void setOnClickListener(View v) {
					handBottomRequest(1);
				}
			});
			approveDialog.show();
		}
	}

	/**
	 * Approval path with the same checks as supplier matching. The dialog shows the current next
	 * approver and lets the user pick another before sending action 2.
	 */
	public void nextStep() {

		if(selectedList.size()==0){
			ToastUtils.showLong(activity,"请选择要同意的采购单!!!");
		}else if(isNotZero()){
			ToastUtils.showLong(activity, "选择的物料数量不能全部为0");
		}else{
				approveDialog.initSelectUserStyle("取消","确定").setMessageHint("请输入[同意]理由(选填)");
				approveDialog.setNextUser(selectEmployee == null ? "":selectEmployee.getNickname());
				approveDialog.setOnselecterBtnOnClickLister(new ApproveDialog.MyOnClickListener() {
					@Override
					public void setOnClickListener(View v) {
						// The picker receives the current approver id. The choice comes back
						// through onActivityResult.
						Intent intent = SelectApproveUtil.getSelectNextApproveIntent(activity, shopId, getSelectEmployeeId());
						startActivityForResult(activity, intent, REQUEST_CODE_APPROVE_SELECTED);
					}
				});
				approveDialog.setOnCommitBtnListener(new ApproveDialog.MyOnClickListener() {
					@Override
					public void setOnClickListener(View v) {
						handBottomRequest(2);
					}
				});
				approveDialog.show();
		}
	}

	/**
	 * what picks the endpoint: 1 from stopOperate, 2 from nextStep. A success status broadcasts
	 * the selected order numbers for removal and closes the page. An already-handled error shows a
	 * one-button dialog that does the same; any other error shows a toast.
	 */
	private void handBottomRequest(int what) {
		showLoading(ResourceUtils.getString(R.string.loading_default));
		new NetRequest<BaseResponse>(1, URLHelper.getBatchButtonOperateUrl(what), Param.getBatchBottomParam(shopId, getOrderNoList(), getEditArticleList(), approveDialog.getUserMessage(),getSelectEmployeeId()), BaseResponse.class, new NetWorkResponse.Listener<BaseResponse>() {
			@Override
			public void onResponse(BaseResponse response) {
				if(response.getStatus()==StatusCode.OK){
					EventBus.getDefault().post(new RemoveObjectEvent(selectedList));
					finishPage();
				}else{
					ToastUtils.showShort(activity, " " + response.getMsg());
				}
				hideLoading();
			}
		}, new NetWorkResponse.ErrorListener() {
			@Override
			public void onErrorResponse(NetWorkError error) {
				hideLoading();
				if(error.getStatusCode() == StatusCode.ORDER_HANDLED){
					approveDialog.initCommonStyle("确定");
					approveDialog.setBackKeyBeuseed(false);
					approveDialog.setMessageTips(""+error.getMsg());
					approveDialog.setOnCommitBtnListener(new ApproveDialog.MyOnClickListener() {
						@Override
						public void setOnClickListener(View v) {
							EventBus.getDefault().post(new RemoveObjectEvent(selectedList));
							finishPage();
						}
					});
					approveDialog.show();
				}else{
					ToastUtils.showShort(activity, "" + error.getMsg());
				}
			}
		}).execute();
	}

	/**
	 * Returns an empty string when nothing was edited. Otherwise it returns a JSON array of the
	 * edited articles that belong to selected orders, which is "[]" when none of them do.
	 */
	private String getEditArticleList() {
		String listStr;
		if(updateMap.size() == 0){
			listStr = "";
		}else{
			List<ArticleInfo> mList = new ArrayList<ArticleInfo>();
			for(Map.Entry<String, ArticleInfo> map : updateMap.entrySet()){
				ArticleInfo articleInfo = map.getValue();
				if(selectedList.contains(articleInfo.getExpenseSn())){
					mList.add(articleInfo);
				}
			}
			listStr = JSON.toJSONString(mList);
		}
		return listStr;
	}

	/**
	 * Only a successful result for the approver request is used. The returned employee replaces
	 * selectEmployee and its nickname is shown in the dialog.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode == Activity.RESULT_OK){
			switch (requestCode) {
				case REQUEST_CODE_APPROVE_SELECTED:
					if(data != null){
						Employee employee = (Employee)data.getSerializableExtra("result");
						this.selectEmployee = employee;
						approveDialog.setNextUser(""+employee.getNickname());
					}
					break;
			}
		}
	}

	/**
	 * An empty string is sent when no approver is set.
	 */
	private String getSelectEmployeeId() {
		return selectEmployee == null ? "" : selectEmployee.getUserId();
	}

}
