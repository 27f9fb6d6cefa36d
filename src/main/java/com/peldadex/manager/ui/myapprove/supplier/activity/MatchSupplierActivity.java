/*
 * Drives the supplier-matching screen as a thin view for MatchSupplierPresenter. process()
 * switches the shared batch bottom bar into "selected count plus operation button" mode, creates
 * the presenter once and passes it the launching Intent. The presenter then fills the
 * selected-supplier container and updates the count label and button text through the
 * IMatchSupplierView callbacks. A tap on the operation button goes to presenter.operation(), and a
 * SupplierEvent with isFinish set releases the presenter and closes the screen.
 */
package com.peldadex.manager.ui.myapprove.supplier.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.external.eventbus.SupplierEvent;
import com.peldadex.manager.ui.myapprove.supplier.iview.IMatchSupplierView;
import com.peldadex.manager.ui.myapprove.supplier.presenter.MatchSupplierPresenter;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.widget.toolbar.ToolBarStyle;

public class MatchSupplierActivity extends BasePagerActivity implements IMatchSupplierView {
	private MatchSupplierPresenter presenter;
	private ImageView iv_icon;
	private TextView tv_add;
	private TextView tv_selected;
	private TextView tv_selected_num;
	private LinearLayout ll_selected_supplier;

	@Override
	public int setContentView() {
		return R.layout.activity_match_supplier;
	}

	@Override
	public boolean addBottomBar() {
		// The batch bottom bar takes its layout params from rl_base_all but is attached to
		// rl_bottom by hand; returning true reports that a bottom bar was supplied.
		View bottomView = getLayoutInflater().inflate(R.layout.view_bottom_batch, rl_base_all, false);
		rl_bottom.addView(bottomView);
		return true;
	}

	@Override
	protected void initViews() {
		ll_selected_supplier = (LinearLayout) mFinder.find(R.id.ll_selected_supplier);
		iv_icon = (ImageView) mFinder.find(R.id.iv_icon);
		tv_selected_num = (TextView) mFinder.find(R.id.tv_selected_num);
		tv_selected = (TextView) mFinder.find(R.id.tv_selected);
		tv_add = (TextView) mFinder.find(R.id.tv_add);
	}

	@Override
	protected void setViewListener() {
		super.setViewListener();
		tv_selected.setOnClickListener(this);
	}

	/**
	 * EventBus main-thread handler by naming convention; events without isFinish are ignored, and
	 * the presenter is released before finish().
	 */
	public void onEventMainThread(SupplierEvent event) {
		if (event.isFinish) {
			presenter.onDestory();
			finish();
		}
	}

	/**
	 * Always launches in direct mode (is_direct_match_supplier true); every other value travels as
	 * a String extra and reaches the presenter only through getIntent() in process().
	 */
	public static void startPage(Activity activity, String articleJson, String shopId, String quicklySend,
			String reason, String useTime, String departmentId, String departmentName) {
		Intent intent = new Intent(activity, MatchSupplierActivity.class);
		intent.putExtra("is_direct_match_supplier", true);
		intent.putExtra("quickly_send", quicklySend);
		intent.putExtra("send_supplier_reason", reason);
		intent.putExtra("send_supplier_useTime", useTime);
		intent.putExtra("match_supplier_data", articleJson);
		intent.putExtra("shop_id", shopId);
		intent.putExtra("department_id", departmentId);
		intent.putExtra("department_name", departmentName);
		AppUtils.startActivity(activity, intent);
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		toolbar.setToolBarStyle(ToolBarStyle.LEFT_MIDDLE_STYLE);
		toolbar.getLeftView().setImageResource(R.mipmap.back_icon);
		toolbar.getTitleView().setText("匹配供应商");
		toolbar.getLeftContainertView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	@Override
	protected void process() {
		// Reconfigures the batch bar: the count and operation views are shown, the icon and add
		// button hidden.
		visible(tv_selected_num);
		visible(tv_selected);
		hide(iv_icon);
		hide(tv_add);
		// The presenter is built only on the first run, but init(getIntent()) runs on every call,
		// so a repeated process() re-initialises the same presenter.
		if (presenter == null)
			presenter = new MatchSupplierPresenter(this, this);
		presenter.init(getIntent());
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_selected:
			presenter.operation();
			break;

		default:
			break;
		}
	}

	@Override
	public LinearLayout getSelectedSupplierView() {
		return ll_selected_supplier;
	}

	@Override
	public void setSelectedArticleCount(int count) {
		// -1 is the sentinel for "no count" and hides the label; any other value, including 0,
		// shows it, e.g. 3 gives "已选数量:3".
		if (count == -1) {
			hide(tv_selected_num);
		} else {
			visible(tv_selected_num);
			tv_selected_num.setText("已选数量:" + count);
		}
	}

	@Override
	public void setOperationButtonStr(String buttonStr) {
		tv_selected.setText(buttonStr);
	}
}
