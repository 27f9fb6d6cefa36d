/*
 * Collects the inputs of an article approval request (store, department, expected date, reason,
 * approver and a list of articles) and exposes them to CreateArticlesApprovePresenter through the
 * view interface getters. A choice arrives from one of three places: onActivityResult for the
 * request codes defined here, event-bus handlers for the article list, or a calendar dialog for
 * the date. Each stores its value in a field, and fillDataToView then redraws every row from those
 * fields. isStartPage blocks a second selection page from starting until onResume clears it. In
 * modify mode the order JSON from the intent prefills the fields and the store is locked.
 */
package com.peldadex.manager.ui.mylaunch.launch.purchase.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.launched.ArticleOrder;
import com.peldadex.manager.bean.launched.LaunchArticleInfo;
import com.peldadex.manager.bean.shop.Department;
import com.peldadex.manager.bean.shop.Employee;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.external.eventbus.SupplierEvent;
import com.peldadex.manager.external.eventbus.mylaunch.EventSelectArticleComplete;
import com.peldadex.manager.storage.db.dao.LastApproveUserDAO;
import com.peldadex.manager.ui.comm.CommonCaldroidFragment;
import com.peldadex.manager.ui.main.ListMenuCacheManager;
import com.peldadex.manager.ui.mylaunch.launch.ArticleCart;
import com.peldadex.manager.ui.mylaunch.launch.LaunchTimeUtil;
import com.peldadex.manager.ui.mylaunch.launch.LaunchedShopDeparmentCacheManager;
import com.peldadex.manager.ui.mylaunch.launch.purchase.commonarticlelist.CommonArticleManager;
import com.peldadex.manager.ui.mylaunch.launch.purchase.iview.ICreateArticlesApproveView;
import com.peldadex.manager.ui.mylaunch.launch.purchase.presenter.CreateArticlesApprovePresenter;
import com.peldadex.manager.ui.mylaunch.launch.purchase.view.CreateApproveArticleListView;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.TipsDialog;
import com.peldadex.manager.widget.toolbar.ToolBarStyle;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Its labels, visible rows and buttons depend on the approveType intent extra. Commit and
 * send-to-supplier taps are passed to the presenter, which reads the current state back through
 * the getters below.
 */
public class CreateArticlesApproveActivity extends BasePagerActivity implements ICreateArticlesApproveView {

	private CreateArticlesApprovePresenter mPresenter;
	/**
	 * Set to true when a selection page or action is started and reset in onResume, so repeated
	 * taps before the new page covers this one start nothing twice.
	 */
	private boolean isStartPage = false;
	/**
	 * Compared case-insensitively against the intent action in process().
	 */
	public static final String ACTION_MODIFY = "MODIFY";
	private boolean isModifyAction = false;

	/** 提示 退出Dialog **/
	private TipsDialog exitDialog;

	/**
	 * True while the calendar dialog is showing; cleared by the dialog's OK and cancel listeners.
	 */
	private boolean isOpenDialog = false;

	/**
	 * Matched in onActivityResult to tell which selection produced the result.
	 */
	public static final int REQUEST_CODE_SELECT_APPROVE = 1;
	public static final int REQUEST_CODE_SELECT_STORE = 2;
	public static final int REQUEST_CODE_SELECT_DEPARTMENT = 3;

	/**
	 * Filled only when modify mode parses the ORDER extra; getOrderSn reads the order number from
	 * it.
	 */
	private ArticleOrder modifyArticleOrder = null;

	/**** View ****/
	private LinearLayout ll_select_store;
	private LinearLayout ll_select_department;
	private LinearLayout ll_select_time;

	private LinearLayout ll_select_approve_user;

	private TextView tv_selected_store;

	private TextView tv_department;
	private TextView tv_selected_department;
	private TextView tv_select_time;
	private TextView tv_selected_time;
	private TextView tv_select_case;
	private TextView tv_create_article_approve_user;

	private EditText et_cause;

	private CreateApproveArticleListView layout_article_list;

	private Button btn_create_article_approve_commit;
	private Button btn_create_cfmrcg_send_supplier_commit;

	/** 选择的参数 **/
	private Shop mSelectShop;
	private Department selectDepartment;
	private String selectTime;
	private String savedCause;

	private Employee appvoreUser;

	/** 选择的商品，按类型排序 **/
	private List<LaunchArticleInfo> selectedArticles;

	@Override
	public int setContentView() {
		return R.layout.activity_create_articles_approve;
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		// The numeric type is turned into a string id, e.g. 4 becomes "4", for the menu cache
		// title lookup.
		int approveType = getApproveType();
		String title = ListMenuCacheManager.getApproveTypeNameById(approveType + "");
		toolbar.setToolBarStyle(ToolBarStyle.LEFT_MIDDLE_STYLE);
		toolbar.getTitleView().setText(title);
		toolbar.getLeftContainertView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With unsaved edits reported by the presenter a confirm dialog is shown;
				// otherwise the screen closes at once.
				if (mPresenter.isEdited()) {
					back();
				} else {
					onBackPressed();
				}
			}
		});

	}

	@Override
	protected void initViews() {
		ll_select_store = (LinearLayout) mFinder.find(R.id.ll_select_store);
		ll_select_department = (LinearLayout) mFinder.find(R.id.ll_select_department);
		ll_select_time = (LinearLayout) mFinder.find(R.id.ll_select_time);
		ll_select_approve_user = (LinearLayout) mFinder.find(R.id.ll_select_approve_user);
		tv_selected_store = (TextView) mFinder.find(R.id.tv_selected_store);
		tv_department = (TextView) mFinder.find(R.id.tv_department);

		tv_selected_department = (TextView) mFinder.find(R.id.tv_selected_department);
		tv_select_time = (TextView) mFinder.find(R.id.tv_select_time);
		tv_selected_time = (TextView) mFinder.find(R.id.tv_selected_time);
		tv_select_case = (TextView) mFinder.find(R.id.tv_select_case);
		tv_create_article_approve_user = (TextView) mFinder.find(R.id.tv_create_article_approve_user);

		btn_create_article_approve_commit = (Button) mFinder.find(R.id.btn_create_article_approve_commit);
		btn_create_cfmrcg_send_supplier_commit = (Button) mFinder.find(R.id.btn_create_cfmrcg_send_supplier_commit);
		et_cause = (EditText) mFinder.find(R.id.et_cause);

		layout_article_list = (CreateApproveArticleListView) mFinder.find(R.id.layout_article_list);
		// Passes the intent action and the approve type on to the article list view.
		layout_article_list.setLaunchAction(getIntent().getAction());
		layout_article_list.setApproveType(getApproveType());

		setTextByAction();
	}

	private void setTextByAction() {
		int approveType = getApproveType();

		// Defaults are set first because only type 10 overrides the cause label and hint; every
		// other type keeps these.
		tv_select_case.setText(R.string.create_articles_select_cause);
		et_cause.setHint(R.string.create_articles_selected_cause_hint);

		// Types 6 and 7 hide the approver row, and only 7 shows the send-to-supplier button; an
		// unknown type leaves the layout's own texts and visibility untouched.
		switch (approveType) {
		case 7:
			tv_department.setText(R.string.create_articles_select_department_cfmrcg);
			tv_select_time.setText(R.string.create_articles_select_time_cfmrcg);
			btn_create_article_approve_commit.setText(R.string.create_articles_commit_cfmrcg);
			ll_select_approve_user.setVisibility(View.GONE);
			btn_create_cfmrcg_send_supplier_commit.setVisibility(View.VISIBLE);
			break;
		case 4:
			tv_department.setText(R.string.create_articles_select_department_lingyong);
			tv_select_time.setText(R.string.create_articles_select_time_lingyong);
			btn_create_article_approve_commit.setText(R.string.create_articles_commit_lingyong);
			ll_select_approve_user.setVisibility(View.VISIBLE);
			btn_create_cfmrcg_send_supplier_commit.setVisibility(View.GONE);
			break;
		case 5:
			tv_department.setText(R.string.create_articles_select_department_caigou);
			tv_select_time.setText(R.string.create_articles_select_time_caigou);
			btn_create_article_approve_commit.setText(R.string.create_articles_commit_caigou);
			ll_select_approve_user.setVisibility(View.VISIBLE);
			btn_create_cfmrcg_send_supplier_commit.setVisibility(View.GONE);
			break;

		case 6:
			tv_department.setText(R.string.create_articles_select_department_huiku);
			tv_select_time.setText(R.string.create_articles_select_time_huiku);
			btn_create_article_approve_commit.setText(R.string.create_articles_commit_huiku);
			ll_select_approve_user.setVisibility(View.GONE);
			btn_create_cfmrcg_send_supplier_commit.setVisibility(View.GONE);
			break;

		case 10:
			tv_department.setText(R.string.create_articles_select_department_loss);
			tv_select_time.setText(R.string.create_articles_select_time_loss);
			tv_select_case.setText(R.string.create_articles_select_cause_loss);
			et_cause.setHint(R.string.create_articles_selected_cause_hint_loss);
			btn_create_article_approve_commit.setText(R.string.create_articles_commit_loss);
			ll_select_approve_user.setVisibility(View.VISIBLE);
			btn_create_cfmrcg_send_supplier_commit.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_select_store:
			// In modify mode the store is fixed; the tap only shows a toast.
			if (isModifyAction) {
				ToastUtils.showToast(this, "不能修改门店!");
				break;
			}
			if (!isStartPage) {
				isStartPage = true;
				mPresenter.selectStore();
			}
			break;
		case R.id.ll_select_department:
			// A department can only be picked after a store, otherwise a toast asks for the store.
			if (mSelectShop != null) {
				if (!isStartPage) {
						isStartPage = true;
						mPresenter.selectDepartment();
				}
			} else {
				ToastUtils.showShort(this, R.string.create_articles_select_article_store_null);
			}
			break;
		case R.id.ll_select_time:
			// When the reason field has focus, the keyboard is hidden first and the date picker is
			// opened 500 ms later on the main looper; otherwise it opens at once.
			if (et_cause.isFocused()){
				clearFocus();
				new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
					@Override
					public void run() {
						selectData();
					}
				}, 500);
			}else {
				selectData();
			}
			break;
		case R.id.ll_select_approve_user:
			// The guard flag is set only when selectApproveUser returns true, so a refused request
			// leaves later taps working.
			if (!isStartPage && mPresenter.selectApproveUser()) {
				isStartPage = true;
			}
			break;
		case R.id.btn_create_article_approve_commit:
			mPresenter.clickCommit();
			break;
		case R.id.btn_create_cfmrcg_send_supplier_commit:
			mPresenter.clickSendSupplier();
			break;
		default:
			break;
		}
	}

	@Override
	protected void setViewListener() {
		ll_select_approve_user.setOnClickListener(this);
		ll_select_store.setOnClickListener(this);
		ll_select_time.setOnClickListener(this);
		ll_select_department.setOnClickListener(this);
		btn_create_article_approve_commit.setOnClickListener(this);
		btn_create_cfmrcg_send_supplier_commit.setOnClickListener(this);
		layout_article_list.setClickListener(new CreateApproveArticleListView.OnClickListener() {

			@Override
			public void onSelectArticle() {
				// Article selection needs a store and then a department; the toast names the first
				// one missing, and the presenter is called only when both are set.
				if (!isStartPage) {
					if (mSelectShop == null) {
						ToastUtils.showShort(CreateArticlesApproveActivity.this, R.string.create_articles_select_article_store_null);
					} else {
						if (selectDepartment == null) {
							ToastUtils.showShort(CreateArticlesApproveActivity.this, R.string.create_articles_select_article_department_null);
						} else {
							isStartPage = true;
							mPresenter.selectArticle();
						}
					}
				}
			}

			@Override
			public void onEditArticle() {
				// Does nothing beyond the early return.
				if (isStartPage) {
					return;
				}
			}

			@Override
			public void onClickCommonList() {
				if (!isStartPage) {
					if (mSelectShop == null) {
						ToastUtils.showShort(CreateArticlesApproveActivity.this, R.string.create_articles_select_article_store_null);
					} else {
						if (selectDepartment == null) {
							ToastUtils.showShort(CreateArticlesApproveActivity.this, R.string.create_articles_select_article_department_null);
						} else {
							isStartPage = true;
							mPresenter.clickCommonList();
						}	
					}
				}
			}
		});

		et_cause.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String cause = s.toString().trim();
				// Only warns once the trimmed text reaches 100 characters (100 warns, 99 does
				// not); the text itself is not cut here.
				if (!TextUtils.isEmpty(cause) && cause.length() >= 100) {
					ToastUtils.showShort(CreateArticlesApproveActivity.this, "原因最多填写100个字符");
				}
			}
		});
	}

	@Override
	protected void process() {
		// The presenter must exist before the prefill below, because fillDataToView can call it
		// when an approver is set.
		mPresenter = new CreateArticlesApprovePresenter(this);
		String action = getIntent().getAction();		
		// Modify mode prefills from the order; otherwise the shop and department cached for this
		// approve type are restored.
		if (!TextUtils.isEmpty(action) && action.equalsIgnoreCase(ACTION_MODIFY)) {
			isModifyAction = true;
			initWithSavedInfo();
		} else {
			Shop cachedShop=LaunchedShopDeparmentCacheManager.getArticleApproveShop(getApproveType(), this);
			if (cachedShop!=null) {
				onSelectShop(cachedShop);
			}

			Department cachedDeparment=LaunchedShopDeparmentCacheManager.getArticleApproveDeparment(getApproveType(), this);
			// The department is restored only when a cached shop was found; a null cached
			// department is still passed on and clears the selection.
			if (cachedShop!=null) {
				onSelectDeparment(cachedDeparment);
			}
		}
	}

	/** 修改申请单，初始化数据 **/
	private void initWithSavedInfo() {
		// The order arrives as JSON in the ORDER extra; if it parses to null, the screen falls
		// back to create mode with empty fields.
		String orderJson = getIntent().getStringExtra("ORDER");
		modifyArticleOrder = JSONObject.parseObject(orderJson, ArticleOrder.class);
		if (modifyArticleOrder == null) {
			isModifyAction = false;
		} else {
			/******给选择条件赋值**/		
			mSelectShop = modifyArticleOrder.getShopModel();
			selectDepartment = modifyArticleOrder.getDepartmentModel();
			selectTime = modifyArticleOrder.getExpectTime();
			// Held until fillDataToView writes it into the reason field once and nulls it, so
			// later refreshes don't overwrite what the user types.
			savedCause = modifyArticleOrder.getReason();

			selectedArticles = modifyArticleOrder.getArticleList();

			// Sending to the supplier is not offered when an existing order is modified.
			btn_create_cfmrcg_send_supplier_commit.setVisibility(View.GONE);

			fillDataToView();
		}
	}

	/**
	 * Returns false without opening anything if the calendar dialog is already up; otherwise
	 * records that it is open.
	 */
	private boolean selectData() {
		if(isOpenDialog){
			return false;
		}
		isOpenDialog = showDialogCaldroidFragment();
		return isOpenDialog;
	}

	private void onSelectDate(String time) {
		selectTime = time;
		DebugLog.d("sp_select_store*onItemSelected:" + selectTime); 
		fillDataToView();  
	}

	private boolean showDialogCaldroidFragment() {
		Date selectDate = null;
		// A previously chosen date is parsed with the ymd pattern and preselected; with none, or
		// if parsing gives null, the calendar opens on today.
		if (!TextUtils.isEmpty(getSelectTime())) {
			selectDate = DateUtils.parse2Date(getSelectTime(), DateUtils.ymd);
		}
		CommonCaldroidFragment dCaldroidFragment = CommonCaldroidFragment.newInstance((selectDate == null ? new Date() : selectDate));
		dCaldroidFragment.initSelectDate(selectDate);
		dCaldroidFragment.setOnOkListener(new CommonCaldroidFragment.CaldroidOnClickListener() {
			@Override
			public void onClick(Date date) {
				// A null date from the OK button is taken as today before being formatted back to
				// the ymd string.
				Date retDate = date == null ? new Date() : date;
				onSelectDate(DateUtils.formatDate(retDate, DateUtils.ymd));
				isOpenDialog = false;
			}
		});
		dCaldroidFragment.setOnCancelListener(new CommonCaldroidFragment.CaldroidOnClickListener() {
			@Override
			public void onClick(Date date) {
				isOpenDialog = false;
			}
		});
		dCaldroidFragment.show(getSupportFragmentManager(), "caldroid");
		return true;
	}

	/**
	 * Event-bus handler: replaces the current article list with the one from the event and
	 * redraws.
	 */
	public void onEventMainThread(EventSelectArticleComplete event) {
		selectedArticles = event.getList();
		fillDataToView();
	}

	@Override
	public int getApproveType() {
		// Falls back to type 4 when the extra is missing.
		return getIntent().getIntExtra("approveType", 4);
	}

	@Override
	public List<LaunchArticleInfo> getSelectArticles() {
		return selectedArticles;
	}

	@Override
	public Shop getSelectShop() {
		return mSelectShop;
	}

	@Override
	public Department getSelectDepartment() {
		return selectDepartment;
	}

	@Override
	public String getSelectTime() {
		return selectTime;
	}

	@Override
	public String getCase() {
		// The reason as typed, trimmed at both ends.
		return et_cause.getText().toString().trim();
	}

	@Override
	public Employee getApproveUser() {
		return appvoreUser;
	}

	@Override
	public boolean isModifyAction() {
		return isModifyAction;
	}

	@Override
	public String getOrderSn() {
		// Reads modifyArticleOrder, which is set only in modify mode.
		return modifyArticleOrder.getExpenseSn();
	}

	@Override
	public void clearSelectShop() {
		mSelectShop=null;
		// Dropping the store also drops the department, approver and articles that depend on it.
		changedStoreClear();
		fillDataToView();
	}

	@Override
	public void clearSelectApproveUser() {
		appvoreUser = null;
		fillDataToView();
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return this;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK are ignored; the employee comes back as a Serializable
		// under "result", shop and department as JSON strings under the same key.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE_SELECT_APPROVE:
				appvoreUser = (Employee) data.getSerializableExtra("result");
				fillDataToView();
				break;
			case REQUEST_CODE_SELECT_STORE:
				Shop resultShop = JSONObject.parseObject(data.getStringExtra("result"), Shop.class);
				onSelectShop(resultShop);
				break;
			case REQUEST_CODE_SELECT_DEPARTMENT:
				Department resultDeparment = JSONObject.parseObject(data.getStringExtra("result"), Department.class);
				onSelectDeparment(resultDeparment);
				break;
			}
		}
	}

	private void changedStoreClear() {
		selectDepartment = null;
		appvoreUser = null;
		if (selectedArticles != null) {
			// Empties the existing list in place rather than replacing it.
			selectedArticles.clear();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The shared cart is emptied on every resume, and the guard is reset so a new selection
		// page can be opened.
		ArticleCart.getInstance().clearCart();
		isStartPage = false;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Resets the chosen common list id to "-1" when the screen is destroyed.
		CommonArticleManager.getInstance().setSelectCommonListId("-1");
	}

	private void fillDataToView() {
		// Each row shows its value, or blank text with its hint when nothing is chosen.
		if (mSelectShop != null) {
			tv_selected_store.setText(mSelectShop.getName());
		} else {
			tv_selected_store.setText("");
			tv_selected_store.setHint(R.string.create_articles_selected_store_hint);
		}

		if (selectDepartment != null) {
			tv_selected_department.setText(selectDepartment.getName());
		} else {
			tv_selected_department.setText("");
			tv_selected_department.setHint(R.string.create_articles_selected_department_hint);
		}

		if (!TextUtils.isEmpty(selectTime)) {
			tv_selected_time.setText(LaunchTimeUtil.getTimeShowString(selectTime));
		} else {
			tv_selected_time.setText("");
			tv_selected_time.setHint(R.string.create_articles_select_time_hint);
		}
		
		if(savedCause!=null){
			et_cause.setText(savedCause);
			savedCause = null;
		}

		if (appvoreUser != null) {
			tv_create_article_approve_user.setText(appvoreUser.getNickname());
			// The presenter is notified on every redraw while an approver is set, not only when
			// one is first chosen.
			mPresenter.onSelectApproveUserResult();
		} else {
			tv_create_article_approve_user.setText("");
			tv_create_article_approve_user.setHint(R.string.launch_create_reimburse_select_approve_user_hint);
		}

		if (selectedArticles != null) {
			/** 根据类型排序 **/
			Collections.sort(selectedArticles, new Comparator<LaunchArticleInfo>() {
				@Override
				public int compare(LaunchArticleInfo lhs, LaunchArticleInfo rhs) {
					return lhs.getCategoryId().compareTo(rhs.getCategoryId());
				}
			});
		}

		layout_article_list.setArticleTypes(selectedArticles);
	}

	/**
	 * 提示用户确认是否退出当前界面
	 */
	private void back() {
		// The dialog is built once on first use and reused afterwards.
		if (exitDialog == null) {
			exitDialog = new TipsDialog(CreateArticlesApproveActivity.this);
			exitDialog.setMessage(R.string.touch_back_withdrow_dialog_tips);
			exitDialog.setOnCancelBtnListener("取消", new TipsDialog.MyOnClickListener() {

				@Override
				public void setOnClickListener(View view) {
					exitDialog.dismiss();
				}
			});
			exitDialog.setOnCommitBtnListener("确定", new TipsDialog.MyOnClickListener() {
				@Override
				public void setOnClickListener(View view) {
					exitDialog.dismiss();
					// Confirming closes the dialog and then leaves through the normal back path.
					onBackPressed();
				}
			});
		}
		exitDialog.show();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back is handled on key-down and always consumed, with the same edited-or-not choice as
		// the toolbar arrow.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (mPresenter.isEdited()) {
				back();
			} else {
				onBackPressed();
			}

			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * Drops focus from the reason field and hides the soft keyboard for its window.
	 */
	public void clearFocus() {
		et_cause.clearFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(et_cause.getWindowToken(), 0);
	}


	private void onSelectShop(Shop resultShop) {

		// Switching to a different store (ids compared ignoring case) clears the department,
		// approver and articles; picking a first store, or the same one again, keeps them.
		if (mSelectShop != null && !resultShop.getId().equalsIgnoreCase(mSelectShop.getId())) {
			changedStoreClear();
		} else if (mSelectShop == null) {

		}
		mSelectShop = resultShop;
		// The last approver saved for this shop and approve type is prefilled; if none is stored,
		// the current approver is kept.
		Employee approveUserInfo = LastApproveUserDAO.getInstance().getMyLaunchLastApproveUserInfo(mSelectShop.getId(), getApproveType());
		if (approveUserInfo != null) {
			appvoreUser = approveUserInfo;
		}
		fillDataToView();

	}

	private void onSelectDeparment(Department department) {
		// Stores the department as given, null included, and redraws.
		selectDepartment = department;
		fillDataToView();

	}

	/**
	 * Event-bus handler: closes this screen when the supplier event reports it is finished.
	 */
	public void onEventMainThread(SupplierEvent event) {
		if (event.isFinish) {
			finish();
		}
	}
}
