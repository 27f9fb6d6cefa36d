/*
 * Payment-failure screen with the toolbar hidden; its only action, the pay-again button, calls
 * onBackPressed.
 */
package com.peldadex.manager.ui.pay.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.utils.AppUtils;

public class PayErrorActivity extends BasePagerActivity{
	
	private Button btn_pay_again; //再付款一次按钮
	
	/**
	 * Static entry point, so callers need not build the Intent themselves.
	 */
	public static final void launchActivity(Activity activity) {
		Intent intent = new Intent(activity, PayErrorActivity.class);
		AppUtils.startActivity(activity, intent);
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		toolbar.setVisibility(View.GONE);
	}

	@Override
	public int setContentView() {
		return R.layout.activity_pay_error;
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}

	@Override
	protected void initViews() {
		btn_pay_again = (Button) mFinder.find(R.id.btn_pay_again);
	}

	@Override
	protected void setViewListener() {
		super.setViewListener();
		btn_pay_again.setOnClickListener(this);
	}

	@Override
	protected void process() {
		
	}


	@Override
	public void onClick(View v) {
		// The base class handling runs first; then only the pay-again button id closes the screen.
		super.onClick(v);
		if (v.getId() == R.id.btn_pay_again) {
			onBackPressed();
		}
	}

}
