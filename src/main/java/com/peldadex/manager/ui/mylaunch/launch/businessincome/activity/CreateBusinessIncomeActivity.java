/*
 * A screen for creating a revenue entry: the user picks a shop, a date (today by default) and a
 * list of income periods, then commits through the presenter. The activity holds the selection
 * state and exposes it through the view interface. The presenter reports choices back through
 * onSelectShop, onSelectDate, onSelectIncomeDuring and clearSelectShop. isStartPager stores the
 * boolean returned by the presenter's select handlers; while it is true, taps on the three
 * selector rows are ignored until onResume or onDialogDismiss resets it. Back navigation asks for
 * confirmation only when the presenter reports edits.
 */
package com.peldadex.manager.ui.mylaunch.launch.businessincome.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.launched.IncomeDuring;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.ui.mylaunch.launch.IncomeTypeManager;
import com.peldadex.manager.ui.mylaunch.launch.LaunchedShopDeparmentCacheManager;
import com.peldadex.manager.ui.mylaunch.launch.businessincome.iview.ICreateBusinessIncomeView;
import com.peldadex.manager.ui.mylaunch.launch.businessincome.presenter.CreateBusinessIncomePersenter;
import com.peldadex.manager.ui.mylaunch.launch.businessincome.view.LaunchIncomeDuringContentView;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.TipsDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * <p>
 * <b>Description</b>: 创建营收。 <br>
 * </p>
 */
public class CreateBusinessIncomeActivity extends BasePagerActivity implements ICreateBusinessIncomeView
{
	/**
	 * Matched in onActivityResult, where a RESULT_OK reply with this code is parsed as a Shop from
	 * the JSON string in the "result" extra.
	 */
	public static final int				REQUEST_CODE_SELECT_STORE	= 1;
	private LinearLayout				ll_select_shop;
	private TextView					tv_selected_shop;
	private LinearLayout				ll_select_date;
	private TextView					tv_selected_date;
	private LinearLayout				ll_select_during;
	private TextView					tv_selected_during;
	private LaunchIncomeDuringContentView		during_content;
	private Button						btn_create_bussiness_income_commit;
	private CreateBusinessIncomePersenter	mPersenter;
	private Shop						selectedShop;
	private String						selectedDate				= "";
	private List<IncomeDuring>			selectedDuring				= new ArrayList<IncomeDuring>();
	/**
	 * Set from the presenter's select handlers and cleared in onResume and onDialogDismiss, so
	 * repeated taps cannot start a second selection while one is pending.
	 */
	private boolean						isStartPager				= false;
	private TipsDialog					exitDialog;

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		switch (v.getId()) {
			case R.id.ll_select_shop:
				if (!isStartPager) {
					isStartPager = mPersenter.clickSelectShop();
				}
				break;
			case R.id.ll_select_date:
				if (!isStartPager) {
					isStartPager = mPersenter.clickSelectDate();
				}
				break;
			case R.id.ll_select_during:
				if (!isStartPager) {
					isStartPager = mPersenter.clickSelectDuring();
				}
				break;
			case R.id.btn_create_bussiness_income_commit:
				// The commit is skipped entirely when the presenter's input check fails.
				if (mPersenter.checkInput()) {
					mPersenter.clickCommit();
				}
				break;

			default:
				break;
		}

	}

	@Override
	protected void process()
	{
		onSelectDate(DateUtils.formatDate(new Date(), DateUtils.ymd));
		// The presenter must exist before onSelectShop runs below, because that method calls
		// getIncomeTypeInfoFromServer; the date line above touches only the field and its
		// TextView.
		mPersenter = new CreateBusinessIncomePersenter(this);
		// A shop from LaunchedShopDeparmentCacheManager, if any, is preselected; otherwise the
		// shop row stays empty.
		Shop shop = LaunchedShopDeparmentCacheManager.getBusinessIncomeShop(this);
		if (shop != null)
		{
			onSelectShop(shop);
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// The period view is refreshed only when periods are chosen, since returning from the
		// income type editor can change the types they show.
		if (selectedDuring.size() != 0)
		{
			during_content.refrushIncomeType();
		}
		isStartPager = false;
	}

	@Override
	protected void initToolBar()
	{
		super.initToolBar();
		setDefaultToolBar(R.string.create_income_title, R.string.create_income_title_right, new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{
				// The type editor needs a shop, because it reads the shop id from the "shop_id"
				// extra.
				if(selectedShop==null){
					ToastUtils.showToast(getCpxActivity(), ResourceUtils.getString(R.string.create_income_shop_null));
				}else{
					Intent intent = new Intent(CreateBusinessIncomeActivity.this, EditBusinessIncomeTypeActivity.class);
					intent.putExtra("shop_id", selectedShop.getId());
					startActivity(CreateBusinessIncomeActivity.this, intent);
				}
			}
		});
		toolbar.getLeftContainertView().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				// Same decision as the hardware back key in dispatchKeyEvent: confirm when edited,
				// otherwise leave directly.
				if(mPersenter.isEdited()){
					back();
				}else{
					onBackPressed();
				}
			}
		});
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Clears the shared IncomeTypeManager so its data does not carry over to the next screen
		// that uses it.
		IncomeTypeManager.getInstance().clear();
	}

	@Override
	protected void initViews()
	{
		ll_select_shop = (LinearLayout) mFinder.find(R.id.ll_select_shop);
		tv_selected_shop = (TextView) mFinder.find(R.id.tv_selected_shop);
		ll_select_date = (LinearLayout) mFinder.find(R.id.ll_select_date);
		tv_selected_date = (TextView) mFinder.find(R.id.tv_selected_date);
		ll_select_during = (LinearLayout) mFinder.find(R.id.ll_select_during);
		tv_selected_during = (TextView) mFinder.find(R.id.tv_selected_during);
		during_content = (LaunchIncomeDuringContentView) mFinder.find(R.id.during_content);
		btn_create_bussiness_income_commit = (Button) mFinder.find(R.id.btn_create_bussiness_income_commit);
	}

	@Override
	protected void setViewListener()
	{
		super.setViewListener();
		ll_select_shop.setOnClickListener(this);
		ll_select_date.setOnClickListener(this);
		ll_select_during.setOnClickListener(this);
		btn_create_bussiness_income_commit.setOnClickListener(this);
	}

	@Override
	public int setContentView()
	{
		return R.layout.activity_create_business_income;
	}

	@Override
	public boolean addBottomBar()
	{
		return false;
	}

	@Override
	public int getApproveType()
	{
		return 26;
	}

	@Override
	public FragmentActivity getCpxActivity()
	{
		return this;
	}

	@Override
	public Shop getSelectedShop()
	{
		return selectedShop;
	}

	@Override
	public String getSelectedDate()
	{
		return selectedDate;
	}

	@Override
	public List<IncomeDuring> getSelectedIncomeDuring()
	{
		// Returns the live list held by the field, the one last passed to onSelectIncomeDuring.
		return selectedDuring;
	}

	@Override
	public List<IncomeDuring> getIncomeDuring()
	{
		return during_content.getIncomeDuringList();
	}


	/************************************************** 底部对话框回调 STR ***************************************************/

	@Override
	public void onSelectIncomeDuring(List<IncomeDuring> duringList)
	{
		// Keeps the caller's list reference rather than a copy, and pushes it to both the summary
		// text and the period view.
		selectedDuring = duringList;
		fillSelectIncomeDuring();
	}

	private void fillSelectIncomeDuring()
	{
		// Each name is preceded by a comma and the first character is then cut off, so names A and
		// B give ",A,B" and then "A,B"; an empty list gives "" and clears the text.
		StringBuilder sb = new StringBuilder();
		for (IncomeDuring incomeDuring : selectedDuring)
		{
			sb.append(",");
			sb.append(incomeDuring.getName());
		}
		String duringString = sb.toString();
		if (!TextUtils.isEmpty(duringString))
		{
			tv_selected_during.setText(duringString.substring(1));
		} else
		{
			tv_selected_during.setText("");
		}
		during_content.setDuringList(selectedDuring);
	}

	@Override
	public void onSelectShop(Shop shop)
	{
		// Types and periods are reset only when an already selected shop is replaced by one with a
		// different id (compared ignoring case). The first selection, or picking the same shop
		// again, keeps the chosen periods. shop must not be null, since its name is read
		// unconditionally, and income types are refetched on every call.
		if (selectedShop!=null&&(!shop.getId().equalsIgnoreCase(selectedShop.getId())))
		{
			IncomeTypeManager.getInstance().clear();
			onSelectIncomeDuring(new ArrayList<IncomeDuring>());
		}
		selectedShop = shop;
		tv_selected_shop.setText(shop.getName());
		mPersenter.getIncomeTypeInfoFromServer(false);
	}

	@Override
	public void onSelectDate(String date)
	{
		selectedDate = date;
		tv_selected_date.setText(date);
	}

	@Override
	public void onDialogDismiss()
	{
		isStartPager = false;
	}

	@Override
	public LaunchIncomeDuringContentView getDuringView()
	{
		return during_content;
	}

	@Override
	public void clearSelectShop()
	{
		// Clearing the shop also empties the chosen periods and the period view through
		// onSelectIncomeDuring.
		selectedShop = null;
		tv_selected_shop.setText("");
		tv_selected_shop.setHint(R.string.create_income_select_shop_hint);
		onSelectIncomeDuring(new ArrayList<IncomeDuring>());
	}

	/************************************************** 底部对话框回调 END ***************************************************/

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Cancelled results and unknown request codes are ignored; for the store request, data is
		// dereferenced without a null check.
		if (resultCode == Activity.RESULT_OK )
		{
			switch (requestCode)
			{
			case REQUEST_CODE_SELECT_STORE:
				Shop shop = JSONObject.parseObject(data.getStringExtra("result"), Shop.class);
				onSelectShop(shop);
				break;

			default:
				break;
			}
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		boolean result;
		// Only the key-down of back is handled here and consumed by returning true; every other
		// event goes to the base class.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				)
		{// 表示按返回键
			if(mPersenter.isEdited()){
				back();
			}else{
				onBackPressed();
			}
			result = true;
		} else
		{
			result = super.dispatchKeyEvent(event);
		}
		return result;
	}
	private void back(){
		// The dialog is built once and reused: cancel only dismisses it, while confirm dismisses
		// it and then leaves through onBackPressed.
		if(exitDialog==null){
			exitDialog = new TipsDialog(this);
			exitDialog.setMessage(R.string.touch_back_withdrow_dialog_tips);
			exitDialog.setOnCancelBtnListener("取消", new TipsDialog.MyOnClickListener() {
				
				@Override
				public void setOnClickListener(View view)
				{
					exitDialog.dismiss();
				}
			});
			exitDialog.setOnCommitBtnListener("确定", new TipsDialog.MyOnClickListener() {
				
				@Override
				public void setOnClickListener(View view)
				{
					exitDialog.dismiss();
					onBackPressed();
				}
			});
		}
		exitDialog.show();
	}
}
