/*
 * Shows one day's settlement detail: a header with the date and amount, followed by a list of
 * articles. startPage packs the shop id, the approval order number and the date item (as fastjson
 * JSON) into the Intent. The view-interface getters read them back for the presenter. The date
 * header is filled from the Intent while the views are set up. The article list arrives later
 * through setArticleList, and onLoadFinish then switches between the content and the EmptyLayout.
 * The content root stays invisible until a non-empty list is loaded. Errors keep it hidden and
 * offer a retry that reloads through the presenter.
 */
package com.peldadex.manager.ui.myapprove.details.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.approve.SettlementArticleInfo;
import com.peldadex.manager.bean.approve.SettlementDateItemInfo;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.myapprove.details.adapter.SettlementApproveDailyDetailAdapter;
import com.peldadex.manager.ui.myapprove.details.iview.ISettlementApproveDailyDetailView;
import com.peldadex.manager.ui.myapprove.details.presenter.SettlementApproveDailyDetailPresenter;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.widget.EmptyLayout;

import java.util.List;

@Deprecated
public class SettlementApproveDailyDetailActivity extends BasePagerActivity implements ISettlementApproveDailyDetailView{
	
	/** 每日结算明细文章列表Adapter **/
	private SettlementApproveDailyDetailAdapter mAdapter;
	private SettlementApproveDailyDetailPresenter mPresenter;
	/**
	 * Holds the last list handed over by the presenter; it stays null until setArticleList runs,
	 * and onLoadFinish treats null the same as empty.
	 */
	private List<SettlementArticleInfo> articleList;
	private LinearLayout ll_root;
	private ListView lv_article_list;
	private EmptyLayout mEmptyLayout;
	private TextView tv_date;//日期
	private TextView tv_money;//金额
	
	/**
	 * 开启日结算和日平账明细
	 * @param context
	 * @param shopId
	 * @param approveOrderSn
	 * @param itemInfo
	 */
	public static void startPage(Activity context, String shopId, String approveOrderSn, SettlementDateItemInfo itemInfo) {
		Intent intent = new Intent(context, SettlementApproveDailyDetailActivity.class);
		intent.putExtra("shop_id", shopId);
		intent.putExtra("approveOrderSn", approveOrderSn);
		// The item travels as a JSON string under "settlementItem"; getSettlementDateItemInfo
		// parses it back, so the extra keys here must match the getters below.
		intent.putExtra("settlementItem", JSONObject.toJSONString(itemInfo));
		AppUtils.startActivity(context, intent);
	}
	
	@Override
	protected void initToolBar() {
		super.initToolBar();
		setDefaultToolBar(R.string.settlement_approve_daily_detail_title, -1, null);
	}
	
	@Override
	public int setContentView() {
		return R.layout.activity_settlement_approve_daily_detail;
	}
	
	@Override
	public boolean addBottomBar() {
		return false;
	}

	@Override
	protected void initViews() {
		ll_root = (LinearLayout) mFinder.find(R.id.ll_root);
		tv_date = (TextView) mFinder.find(R.id.tv_date);
		tv_money = (TextView) mFinder.find(R.id.tv_money);
		lv_article_list = (ListView) mFinder.find(R.id.lv_article_list);
		// The header is added before setAdapter because older platform ListViews reject
		// addHeaderView once an adapter is set.
		lv_article_list.addHeaderView(getListHeaderView());
		// The adapter starts with no data; setArticleList supplies the rows once loading finishes.
		mAdapter = new SettlementApproveDailyDetailAdapter(null);
		lv_article_list.setAdapter(mAdapter);
		// INVISIBLE keeps the layout's space, unlike GONE; the root is shown only when
		// onLoadFinish sees a non-empty list.
		ll_root.setVisibility(View.INVISIBLE);
		initDateInfo();
		// This must come after ll_root is found, because the EmptyLayout is built on that view.
		buildEmptyLayout();
	}
	
	@Override
	protected void process() {
		mPresenter = new SettlementApproveDailyDetailPresenter(this, this);
		mPresenter.loadData();
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return this;
	}
	
	@Override
	public String getOrderSn() {
		return getIntent().getStringExtra("approveOrderSn");
	}
	
	@Override
	public String getShopId() {
		return getIntent().getStringExtra("shop_id");
	}
	
	@Override
	public SettlementDateItemInfo getSettlementDateItemInfo() {
		String itemJson = getIntent().getStringExtra("settlementItem");
		SettlementDateItemInfo itemInfo = null;
		// A missing or empty extra returns null without parsing; malformed JSON is logged and also
		// yields null, so initDateInfo leaves the date and amount blank.
		if (!TextUtils.isEmpty(itemJson)) {
			try {
				itemInfo = JSONObject.parseObject(itemJson, SettlementDateItemInfo.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return itemInfo;
	}
	
	@Override
	public void setArticleList(List<SettlementArticleInfo> articleList) {
		this.articleList = articleList;
		// The same list reference is kept in articleList so onLoadFinish can test it.
		mAdapter.setDatas(articleList);
	}
	
	@Override
	public void onLoadError(NetWorkError msg) {
		mEmptyLayout.setErrorMessage(msg.getMsg());
		mEmptyLayout.showError(msg);
		ll_root.setVisibility(View.INVISIBLE);
	}
	
	@Override
	public void onLoadFinish() {
		// Null or size 0 counts as empty: for example, a loaded [] hides the root and shows the
		// empty view instead of an empty list.
		if (articleList == null || articleList.size() == 0) {
			ll_root.setVisibility(View.INVISIBLE);
			mEmptyLayout.showEmpty();
		} else {
			ll_root.setVisibility(View.VISIBLE);
			mEmptyLayout.hideEmpty();
			mEmptyLayout.hideError();
		}
	}
	
	private View getListHeaderView() {
		// With a null parent, the layout_* attributes on the header's root element are ignored by
		// the inflater.
		return getLayoutInflater().inflate(R.layout.view_layout_settlement_approve_daily_detail_article_list_header_view, null);
	}
	
	protected void buildEmptyLayout() {
		mEmptyLayout = new EmptyLayout(this, ll_root);
		mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Retry reuses the presenter created in process, which reloads with the same
				// Intent values.
				mPresenter.loadData();
			}
		});
	}
	
	private void initDateInfo() {
		SettlementDateItemInfo itemInfo = getSettlementDateItemInfo();
		if (itemInfo != null) {
			tv_date.setText(itemInfo.getDate());
			tv_money.setText(itemInfo.getAmount());
		}
	}

}
