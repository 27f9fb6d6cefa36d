/*
 * Screen for finishing a send to suppliers: a presenter initialised from the launching intent
 * works with the supplier container this view exposes, and the bottom button completes the send.
 * NotifySupplierEvent posts arrive on the main thread and are forwarded to the presenter by
 * supplier id. A broadcast receiver for "DELIVERED_SMS_ACTION" only logs what it receives; it is
 * registered on every resume and unregistered on destroy.
 */
package com.peldadex.manager.ui.home.suppliers.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.eventbus.NotifySupplierEvent;
import com.peldadex.manager.ui.home.suppliers.iview.ISendSupplierView;
import com.peldadex.manager.ui.home.suppliers.presenter.SupplierSendPresenter;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.views.toolbar.ToolBarStyle;

public class SendSupplierActivity extends BasePagerActivity implements ISendSupplierView {

	private SupplierSendPresenter presenter;

	private LinearLayout ll_suppliers_content;

	private TextView tv_label_4;
	private TextView tv_add;
	private BroadcastReceiver receiver;

	@Override
	public int setContentView() {
		return R.layout.activity_send_supplier;
	}

	@Override
	public boolean addBottomBar() {
		// The batch bottom bar is inflated with rl_base_all as parent for layout params but
		// attached to rl_bottom; returning true reports that a bottom bar was added.
		View bottomView = getLayoutInflater().inflate(R.layout.view_bottom_batch, rl_base_all, false);
		rl_bottom.addView(bottomView);
		return true;
	}

	@Override
	protected void initViews() {
		ll_suppliers_content = (LinearLayout) mFinder.find(R.id.ll_suppliers_content);
		tv_label_4 = (TextView) mFinder.find(R.id.tv_label_4);
		tv_add = (TextView) mFinder.find(R.id.tv_add);
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		toolbar.setToolBarStyle(ToolBarStyle.LEFT_MIDDLE_STYLE);
		toolbar.getLeftView().setImageResource(R.mipmap.back_icon);
		toolbar.getTitleView().setText("发给供应商");
		toolbar.getLeftContainertView().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	@Override
	protected void setViewListener() {
		tv_add.setOnClickListener(this);
	}

	@Override
	protected void process() {
		hide(tv_label_4);
		tv_add.setText("完成发送");

		// The presenter is created lazily, so a repeated process call reuses the same instance,
		// and init then reads the current intent.
		if (presenter == null)
			presenter = new SupplierSendPresenter(this, this);
		presenter.init(getIntent());
		// The receiver is only created here, so process must have run before onResume registers
		// it.
		receiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				DebugLog.d("TAG", "receiver。。" + intent.getAction() + "---" + getResultCode() + "---" + getResultData());
			}
		};

	}

	@Override
	protected void onResume() {
		super.onResume();
		IntentFilter intentFilter = new IntentFilter("DELIVERED_SMS_ACTION");
		registerReceiver(receiver, intentFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.tv_add) {
			// 完成发送
			presenter.sendOk();
		}
	}

	/**
	 * A null event is ignored; otherwise the event's supplier id goes to the presenter's
	 * updateSupplieCheck.
	 */
	public void onEventMainThread(NotifySupplierEvent event) {
		if (event != null) {
			String supplierId = event.getSuppilerId();
			presenter.updateSupplieCheck(supplierId);
		}
	}

	@Override
	public LinearLayout getSupplierContentView() {
		return ll_suppliers_content;
	}
}
