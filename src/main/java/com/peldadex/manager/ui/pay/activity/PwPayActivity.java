/*
 * Runs a payment screen that either opens a membership for chosen shops or recharges one,
 * depending on the "type" extra. The two static launchers fill the intent, and initPreProperty
 * reads it before initToolBar and initViews branch on mType. process then creates the
 * PwPayPresenter, which keeps the selections and runs the payment; renderPwPayData fills the shop,
 * cost and channel lists. Alipay and WeChat result events either ask the presenter to check the
 * payment or clear its paying flag, depending on the result code.
 */
package com.peldadex.manager.ui.pay.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.module.BaseModule;
import com.peldadex.manager.bean.pay.CostInfo;
import com.peldadex.manager.bean.pay.PayChannel;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.external.eventbus.AlipayEvent;
import com.peldadex.manager.external.eventbus.WXEvent;
import com.peldadex.manager.external.pay.alipay.PayResult;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.pay.PwPayResponse;
import com.peldadex.manager.ui.pay.adapter.CostInfoItemAdapter;
import com.peldadex.manager.ui.pay.adapter.PayChannelChoseAdapter;
import com.peldadex.manager.ui.pay.adapter.PayShopChoseAdapter;
import com.peldadex.manager.ui.pay.iview.IPwPayView;
import com.peldadex.manager.ui.pay.presenter.PwPayPresenter;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.StringUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public class PwPayActivity extends BasePagerActivity implements AdapterView.OnItemClickListener, IPwPayView {

	/** 开通 */
	public static final int TYPE_OPEN = 1;

	/** 充值 */
	public static final int TYPE_RECHARGE = 2;

	/** 店铺 ，工具条，标题 */
	private TextView tv_shop_title;

	/** 店铺列表 */
	private ListView lv_shops;

	/** 费用列表 */
	private ListView lv_costs;

	/** 支付渠道 */
	private ListView lv_pay_channels;

	/** 总金额详细 */
	private TextView tv_total_amount;

	/** 支付协议 */
	private CheckBox cb_protocol;

	/** 支付协议 */
	private TextView tv_protocol;

	/** 按钮 */
	private Button btn_pay;

	private PwPayPresenter mPresenter;

	/** 店铺ID */
	private String shopId;

	/** 店铺名称 */
	private String shopName;

	/**
	 * Stays TYPE_OPEN only when there is no intent, because initPreProperty falls back to
	 * TYPE_RECHARGE when the extra is missing.
	 */
	private int mType = TYPE_OPEN;

	private PayShopChoseAdapter mShopAdapter;

	private CostInfoItemAdapter mCostAdapter;

	private PayChannelChoseAdapter mChannelAdapter;

	/** 店铺选择类型 2:充值 */
	private int shopChoseType;

	private BaseModule module;

	/**
	 * The extra keys must match the ones initPreProperty reads, and module is read back with
	 * getSerializableExtra.
	 */
	public static final void goOpenMemberActivity(Activity activity, String shopId, String shopName, BaseModule module) {
		Intent intent = new Intent(activity, PwPayActivity.class);
		intent.putExtra("shop_id", shopId);
		intent.putExtra("shop_name", shopName);
		intent.putExtra("type", TYPE_OPEN);
		intent.putExtra("module", module);
		AppUtils.startActivity(activity, intent);
	}

	public static final void goRechargeActivity(Activity activity, String shopId, String shopName, BaseModule module) {
		Intent intent = new Intent(activity, PwPayActivity.class);
		intent.putExtra("shop_id", shopId);
		intent.putExtra("shop_name", shopName);
		intent.putExtra("type", TYPE_RECHARGE);
		intent.putExtra("module", module);
		AppUtils.startActivity(activity, intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clears the paying flag each time the screen returns, so a payment that ended without a
		// handled result does not leave it set; the null check skips this until process has
		// created the presenter.
		if (mPresenter != null) {
			mPresenter.setPaying(false);
		}
	}

	@Override
	protected void initPreProperty() {
		super.initPreProperty();
		Intent intent = getIntent();
		if (intent != null) {
			shopId = intent.getStringExtra("shop_id");
			shopName = intent.getStringExtra("shop_name");
			mType = intent.getIntExtra("type", TYPE_RECHARGE);
			module = (BaseModule) intent.getSerializableExtra("module");
		}
	}

	@Override
	public int setContentView() {
		return R.layout.activity_pw_pay;
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		// Recharge uses a fixed title, while open mode shows the module name, or an empty title
		// when no module was passed.
		if (mType == TYPE_RECHARGE) {
			setDefaultToolBar(R.string.recharge, -1, null);
		} else {
			setDefaultToolBar(module == null ? "" : module.getName(), null, null);
		}
	}

	@Override
	protected void initViews() {
		tv_shop_title = mFinder.find(R.id.tv_shop_title);
		lv_shops = mFinder.find(R.id.lv_shops);
		lv_costs = mFinder.find(R.id.lv_costs);
		lv_pay_channels = mFinder.find(R.id.lv_pay_channels);
		tv_total_amount = mFinder.find(R.id.tv_total_amount);
		cb_protocol = mFinder.find(R.id.cb_protocol);
		tv_protocol = mFinder.find(R.id.tv_protocol);
		btn_pay = mFinder.find(R.id.btn_pay);

		// 根据 不同类型,设置店铺选择类型
		if (mType == TYPE_OPEN) {
			shopChoseType = 1;
			tv_shop_title.setText(R.string.open_shop);
		} else if (mType == TYPE_RECHARGE) {
			shopChoseType = 2;
			tv_shop_title.setText(R.string.recharge_shop);
		}

		mShopAdapter = new PayShopChoseAdapter(this);
		mShopAdapter.config(shopChoseType);
		lv_shops.setAdapter(mShopAdapter);

		mCostAdapter = new CostInfoItemAdapter(this);
		lv_costs.setAdapter(mCostAdapter);

		mChannelAdapter = new PayChannelChoseAdapter(this);
		lv_pay_channels.setAdapter(mChannelAdapter);
	}

	@Override
	protected void setViewListener() {
		super.setViewListener();
		btn_pay.setOnClickListener(this);
		// In recharge mode the shop list gets no click listener.
		if (mType == TYPE_OPEN) {
			lv_shops.setOnItemClickListener(this);
		}

		lv_costs.setOnItemClickListener(this);
		lv_pay_channels.setOnItemClickListener(this);
		tv_protocol.setOnClickListener(this);
	}

	@Override
	protected void process() {
		// The presenter exists only from here on, which is why onResume checks it for null.
		mPresenter = new PwPayPresenter(this, shopId);
		mPresenter.getPwPayInfo(true);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_protocol:
			mPresenter.goVipProtocolPage();
			break;
		case R.id.btn_pay:
			mPresenter.pay();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Dispatches on the ListView id, so one listener serves all three lists.
		switch (parent.getId()) {
		// 店铺选择
		case R.id.lv_shops:
			choseShop(view, position);
			break;
		case R.id.lv_costs:
			choseCost(position);
			break;
		case R.id.lv_pay_channels:
			chosePayChannel(position);
			break;
		default:
			break;
		}
	}

	/**
	 * 选择支付渠道
	 * 
	 * @param pos
	 */
	private void chosePayChannel(int pos) {
		// Tapping the channel that is already selected does nothing; any other channel goes to the
		// presenter, and the list is redrawn to show the new choice.
		PayChannel payChannel = mChannelAdapter.getItem(pos);
		if (payChannel.isSelected()) {
			return;
		} else {
			mPresenter.chosePayChannel(payChannel);
			mChannelAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 选择费用项
	 * 
	 * @param position
	 */
	private void choseCost(int position) {
		// Works like chosePayChannel: tapping the selected cost item again is ignored.
		CostInfo costInfo = mCostAdapter.getItem(position);
		if (costInfo.isSelected()) {
			return;
		} else {
			mPresenter.choseCost(costInfo);
			mCostAdapter.notifyDataSetChanged();
		}
	}

	public void choseShop(View view, int pos) {
		// 充值不可以操作
		if (shopChoseType == 2) {
			return;
		}
		Shop shop = mShopAdapter.getItem(pos);
		//VIP状态 
		if(shop.getVipStatus() ==1){
			return;
		}
		// Adds or removes the shop in the presenter based on its current chose state, then flips
		// the row's checkbox directly instead of refreshing the adapter, so the row and the shop
		// item must stay in step.
		if (shop.isChose()) {
			mPresenter.removeChoseShop(shop);
		} else {
			mPresenter.addChoseShop(shop);
		}
		CheckBox cb = (CheckBox) view.findViewById(R.id.cb_select);
		cb.toggle();
	}

	@Override
	public void renderPwPayData(PwPayResponse.PwPayResponseData data) {
		// A null response leaves all three lists as they were.
		if (data != null) {
			mShopAdapter.setDatas(data.getShopList());
			mShopAdapter.notifyDataSetChanged();

			mCostAdapter.setDatas(data.getCostInfoList());
			mCostAdapter.notifyDataSetChanged();

			mChannelAdapter.setDatas(data.getPayTypeList());
			mChannelAdapter.notifyDataSetChanged();
		}

	}

	@Override
	public void setAmount(String amount) {
		// amount must not be null, because toString is called on it.
		btn_pay.setText(StringUtils.formatString(R.string.pay_amount, amount.toString()));
	}

	@Override
	public void setAmountDetail(String detail) {
		tv_total_amount.setText(detail);
	}

	@Override
	public int getType() {
		return mType;
	}

	@Override
	public boolean isAgreeProtocol() {
		return cb_protocol.isChecked();
	}

	@Override
	public void onLoadStart() {
	}
	
	@Override
	public BaseModule getModule() {
		return module;
	}

	@Override
	public void onLoading() {
	}

	@Override
	public void onLoadFinished() {
	}

	@Override
	public void onLoadError(NetWorkError error) {
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return this;
	}

	/**
	 * A status of "9000" shows a success toast and asks the presenter to check the payment, and
	 * "8000" asks for that check without a toast. Every other status shows a failure message and
	 * clears the paying flag; for example, "6001" shows the cancelled message.
	 */
	public void onEventMainThread(AlipayEvent event) {
		PayResult payResult = event.getPayResult();
		payResult.getResult();
		String resultStatus = payResult.getResultStatus();
		String tipMsg = "";
		if ("9000".equals(resultStatus)) {
			tipMsg = "支付成功";
			toast(tipMsg);
			mPresenter.getPayResult();
		} else if ("8000".equals(resultStatus)) {
			// "支付结果确认中"
			// 验证支付
			mPresenter.getPayResult();
		} else {
			// 其他状态值则为支付失败
			if ("6002".equals(resultStatus)) {
				tipMsg = "网络连接错误，请重试";
			} else if ("4000".equals(resultStatus)) {
				tipMsg = "订单支付失败";
			} else if ("6001".equals(resultStatus)) {
				tipMsg = "您取消了订单支付";
			} else {
				tipMsg = "订单支付失败";
			}
			toast(tipMsg);
			mPresenter.setPaying(false);
		}
	}

	public void onEventMainThread(WXEvent event) {
		// A null response is ignored. ERR_OK asks the presenter to check the payment, cancel and
		// ERR_COMM clear the paying flag, and any other code changes nothing, so the flag stays
		// set until onResume clears it.
		BaseResp resp = event.getBaseResp();
		if (resp != null) {
			switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				DebugLog.d("ok");
				// 验证支付
				mPresenter.getPayResult();
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				// 取消支付，控制按钮
				DebugLog.d("cancel");
				mPresenter.setPaying(false);
				break;
			case BaseResp.ErrCode.ERR_COMM:
				// 支付失败，控制按钮
				DebugLog.d("failed");
				mPresenter.setPaying(false);
				break;
			default:
				break;
			}
		}

	}

}
