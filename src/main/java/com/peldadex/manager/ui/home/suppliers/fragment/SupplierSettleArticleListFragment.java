/*
 * Lists the articles settled with one supplier in one shop over a selectable date range, and
 * reports their total amount to other screens. SupplierSettleArticlePresenter does the loading,
 * and the view exposes the range through getStartDate and getEndDate. It answers through
 * renderData, the onLoad callbacks and onPermissionDenied. A successful load posts the total on
 * the default EventBus, stores the article list in the PurchaseAmountArticleManager singleton and
 * refills the adapter. A failed load posts an empty amount and clears that cache, which onDestroy
 * also clears. Picking new dates or tapping retry reloads, and the search row opens
 * SearchArticleActivity.
 */
package com.peldadex.manager.ui.home.suppliers.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BaseLazyFragment;
import com.peldadex.manager.bean.statistic.PurchaseAmountArticleInfo;
import com.peldadex.manager.external.eventbus.SupplierSettleArticleAmountEvent;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.supplier.SupplierSettleArticlesResponse;
import com.peldadex.manager.ui.home.purchaseamount.PurchaseAmountArticleManager;
import com.peldadex.manager.ui.home.purchaseamount.activity.SearchArticleActivity;
import com.peldadex.manager.ui.home.suppliers.adapter.SupplierSettleArticleAdapter;
import com.peldadex.manager.ui.home.suppliers.adapter.SupplierSettleArticleWrapperAdapter;
import com.peldadex.manager.ui.home.suppliers.iview.ISupplierSettleArticleListView;
import com.peldadex.manager.ui.home.suppliers.presenter.SupplierSettleArticlePresenter;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.DuringDateSelectViewSimple;
import com.peldadex.manager.widget.EmptyLayout;

import de.greenrobot.event.EventBus;

import java.util.Date;
import java.util.List;

/**
 * 供应商结算品项Fragment
 * 
 */
public class SupplierSettleArticleListFragment extends BaseLazyFragment implements ISupplierSettleArticleListView, View.OnClickListener, DuringDateSelectViewSimple.OnDuringDateSelectListener {

	private RecyclerView recyclerView;
	private DuringDateSelectViewSimple layout_select_during_date;
	private TextView tv_total_amount;

	protected EmptyLayout mEmptyLayout;

	private LinearLayout ll_search;
	
	private SupplierSettleArticlePresenter mPresenter;
	/**
	 * Wraps mAdapter to add or remove a header row and a footer row around the articles; both
	 * adapters are created together on the first setAdapter call.
	 */
	private SupplierSettleArticleWrapperAdapter mWrapperAdapter;
	private SupplierSettleArticleAdapter mAdapter;

	private String shopId;// 门店id
	private String supplierId;// 供应商id
	private String supplierName;// 供应商名称
	private Date startDate;// 开始日期
	private Date endDate;// 结束日期
	
	/**
	 * Records whether the header and footer are currently added, so repeated non-empty loads do
	 * not add them twice.
	 */
	private boolean hasHeaderFooter = false;  // 列表是否有headFoot
	
	public static SupplierSettleArticleListFragment newInstance(String shopId, String supplierId, String supplierName, Date startDate, Date endDate) {
		Bundle bundle = new Bundle();
		bundle.putString("shop_id", shopId);
		bundle.putString("supplier_id", supplierId);
		bundle.putString("supplier_name", supplierName);
		bundle.putSerializable("startDate", startDate);
		bundle.putSerializable("endDate", endDate);
		SupplierSettleArticleListFragment fragment = new SupplierSettleArticleListFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_supplier_settle_article;
	}

	@Override
	protected void initPreProperty() {
		super.initPreProperty();
		Bundle bundle = getArguments();
		if (bundle != null) {
			shopId = bundle.getString("shop_id");
			supplierId = bundle.getString("supplier_id");
			supplierName = bundle.getString("supplier_name");
			startDate = (Date) bundle.getSerializable("startDate");
			endDate = (Date) bundle.getSerializable("endDate");
			// A missing date falls back to the current moment; if the bundle itself is null, both
			// dates stay null and reach the selector as null.
			if(startDate == null){
				startDate = new Date();
			}
			if(endDate == null){
				endDate = new Date();
			}
		}
	}
	
	@Override
	protected void initView() {
		ll_search = mFinder.find(R.id.ll_search);
		layout_select_during_date = mFinder.find(R.id.layout_select_during_date);
		// These fields only seed the selector; later reads go through getStartDate and getEndDate,
		// which ask the selector.
		layout_select_during_date.setStartDate(startDate);
		layout_select_during_date.setEndDate(endDate);

		tv_total_amount = mFinder.find(R.id.tv_total_amount);

		recyclerView = mFinder.find(R.id.rv);
		// On this first call mWrapperAdapter is still null, so the call only builds and attaches
		// the adapters and the null list is not used.
		setAdapter(null);
		ViewUtils.setLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, recyclerView, false);
		buildEmptyLayout();
	}
	
	@Override
	protected void setViewListener() {
		super.setViewListener();
		layout_select_during_date.setOnDuringDateSelectListener(this);
		ll_search.setOnClickListener(this);
	}
	
	protected void buildEmptyLayout() {
		// The empty message is fixed here because this screen has no search text to choose between
		// messages.
		mEmptyLayout = new EmptyLayout(getActivity(), recyclerView);
		mEmptyLayout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.supplier_settle_article_list_empty));
		mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadData();
			}
		});
	}
	
	@Override
	protected void process() {
		DebugLog.d("process");
		mPresenter = new SupplierSettleArticlePresenter(this, supplierId, shopId);
		loadData();
	}
	
	@Override
	protected void onResumeProcess() {
		super.onResumeProcess();
		DebugLog.d("onResumeProcess");
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// 清空品项缓存信息
		PurchaseAmountArticleManager.getInstance().clear();
	}
	
	private void loadData() {
		mPresenter.getSupplierSettleArticles();
	}
	
	@Override
	public Date getStartDate() {
		// Reads the selector rather than the startDate field, so a reload after a date pick uses
		// the newly chosen range.
		return layout_select_during_date.getStartDate();
	}
	
	@Override
	public Date getEndDate() {
		return layout_select_during_date.getEndDate();
	}
	
	@Override
	public void renderData(SupplierSettleArticlesResponse.SupplierSettleArticlesDate data) {
		// 发送事件告知金额信息
		String amount = data.getTotalAmount();
		// The total is posted before the list is shown; onLoadError posts an empty string instead.
		EventBus.getDefault().post(new SupplierSettleArticleAmountEvent(amount));
		// 设置缓存数据信息
		PurchaseAmountArticleManager.getInstance().setInfos(data.getArticleList());
		setAdapter(data.getArticleList());
		// Reuses onLoadFinished to make the list visible again and to pick between the content and
		// empty states.
		onLoadFinished();
	}
	
	public void setAdapter(List<PurchaseAmountArticleInfo> datas) {
		if(mWrapperAdapter==null){
			mAdapter = new SupplierSettleArticleAdapter(recyclerView);
			mWrapperAdapter = new SupplierSettleArticleWrapperAdapter(mAdapter);
			recyclerView.setAdapter(mWrapperAdapter);
		}else{
			mAdapter.setDatas(datas);
			// The first non-empty load adds the header and footer and sets the flag. A second
			// non-empty load skips adding them. An empty load removes both and clears the flag, so
			// the next non-empty load adds them again.
			if(CommonUtils.isEmpty(datas)){
				mWrapperAdapter.removeHeaderItem();
				mWrapperAdapter.removeFooterItem();
				hasHeaderFooter = false;
			}else{
				if(!hasHeaderFooter){
					mWrapperAdapter.addHeaderItem();
					mWrapperAdapter.addFooterItem();
					hasHeaderFooter = true;
				}
			}
			// Notifies the wrapper, since it is the adapter attached to the RecyclerView and its
			// row count includes the header and footer.
			mWrapperAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onPermissionDenied(){
		// Without permission, the rows are cleared and showEmpty then displays the empty message
		// rather than an error.
		mEmptyLayout.hideLoading();
		if(mAdapter != null){
			mAdapter.setDatas(null);
		}
		showEmpty();
	}
	
	@Override
	public void onLoadStart() {
		mEmptyLayout.showLoading();
	}

	@Override
	public void onLoading() {
		
	}

	@Override
	public void onLoadFinished() {
		// Undoes the INVISIBLE that onLoadError sets.
		recyclerView.setVisibility(View.VISIBLE);
		mEmptyLayout.hideLoading();
		showEmpty();
	}

	@Override
	public void onLoadError(NetWorkError error) {
		EventBus.getDefault().post(new SupplierSettleArticleAmountEvent(""));
		// Hides rows left from an earlier load while the error shows; onLoadFinished makes them
		// visible again.
		recyclerView.setVisibility(View.INVISIBLE);
		mEmptyLayout.hideLoading();
		showError(error);
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return getActivity();
	}
	
	private void showEmpty() {
		// The else branch also hides an earlier error, so a successful reload is not left covered
		// by it.
		if(mAdapter != null && mEmptyLayout != null && mAdapter.isEmpty()){
			mEmptyLayout.showEmpty();
		}else{
			mEmptyLayout.hideEmpty();
			mEmptyLayout.hideError();
		}
	}
	
	public void showError(NetWorkError error) {
		if (mEmptyLayout != null) {
			// Clears the cache so it no longer holds the articles of an earlier load once this one
			// has failed.
			PurchaseAmountArticleManager.getInstance().setInfos(null);
			mEmptyLayout.showError(error);
		} else {
			// The toast is the fallback used only when mEmptyLayout has not been built.
			ToastUtils.showShort(getActivity(), error.getMsg());
		}
	}
	
	@Override
	public void onDuringDateSelect(Date startDate, Date endDate) {
		loadData();
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ll_search) {
			// Passes the selector's current end date.
			SearchArticleActivity.launchActivity(getActivity(), supplierName, 2, shopId, getEndDate());
		}
	}
}
