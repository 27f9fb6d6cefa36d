/*
 * Builds one of four article approval requests: requisition, purchase, return to stock, or kitchen
 * daily purchase. The kind comes from an int intent extra, and the form keeps its choices in
 * fields: store, department, expected time, cause, approver and article list. Taps go through
 * onClick to the presenter, which opens picker screens. Their answers come back through
 * onActivityResult or EventSelectArticleComplete, and each answer is followed by fillDataToView,
 * which redraws the whole form from those fields. The presenter reads the form back through the
 * ICreateArticlesApproveView getters. When the intent action is MODIFY, a JSON order extra fills
 * the form in process().
 */
package com.peldadex.manager.ui.home.launch.activity;

import android.content.Context;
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.Department;
import com.peldadex.manager.bean.Employee;
import com.peldadex.manager.bean.Store;
import com.peldadex.manager.bean.launched.ArticleType;
import com.peldadex.manager.bean.launched.ReimburseOrder;
import com.peldadex.manager.external.statistic.StatisticUtils;
import com.peldadex.manager.ui.home.launch.ArticleCart;
import com.peldadex.manager.ui.home.launch.LaunchTimeUtil;
import com.peldadex.manager.ui.home.launch.adapter.TimeListPopupWindowAdapter;
import com.peldadex.manager.ui.home.launch.event.EventSelectArticleComplete;
import com.peldadex.manager.ui.home.launch.iview.ICreateArticlesApproveView;
import com.peldadex.manager.ui.home.launch.presenter.CreateArticlesApprovePresenter;
import com.peldadex.manager.ui.home.launch.view.CreateApproveArticleListView;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.views.TipsDialog;
import com.peldadex.manager.views.toolbar.ToolBarStyle;

import java.util.List;

/**
 * 领用申请组件
 */
public class CreateArticlesApproveActivity extends BasePagerActivity implements ICreateArticlesApproveView {
	// 领用类型
	public static final int APPROVE_TYPE_LINGYONG = 4;
	// 采购类型
	public static final int APPROVE_TYPE_CAIGOU = 5;
	// 回库类型
	public static final int APPROVE_TYPE_HUIKU = 6;
	// 厨房每日采购
	public static final int APPROVE_TYPE_CFMRCG = 7;
	// 默认类型
	public static final int APPROVE_TYPE_DEFAULT = APPROVE_TYPE_LINGYONG;
	// 审批类型 key
	public static final String EXTRA_KEY_APPROVE_TYPE = "approveType";
	// 选择审批人
	public static final int REQUEST_CODE_SELECT_APPROVE = 1;
	// 选择门店
	public static final int REQUEST_CODE_SELECT_STORE = 2;
	// 选择部门
	public static final int REQUEST_CODE_SELECT_DEPARTMENT = 3;
	// Action 修改数据
	public static final String ACTION_MODIFY = "MODIFY";
	/**
	 * Intent extra key holding the order to modify as JSON text, parsed into ReimburseOrder by
	 * initWithSavedInfo.
	 */
	public static final String EXTRA_ORDER = "ORDER";

	/**
	 * Set to true just before each presenter navigation call and reset in onResume, so repeated
	 * taps while a picker is opening start only one screen.
	 */
	private boolean isStartPage = false;// 是否当前正在跳转页面，如果正在跳转页面，即return
	/**
	 * True only when the intent action equals MODIFY, ignoring case, and the order JSON parsed to
	 * a non-null object.
	 */
	private boolean isModifyAction = false;

	private Store selectStore;// 当前选择的门店
	private Department selectDepartment;// 当前选中的部门
	private List<ArticleType> selectedArticleTypes; // 选中的物资
	/**
	 * Holds a raw entry from LaunchTimeUtil.getTimeList(); it is shown through
	 * LaunchTimeUtil.getTimeShowString.
	 */
	private String selectTime;// 选中的时间
	/**
	 * Cause from a modified order, kept until fillDataToView writes it into et_cause once and then
	 * nulls it, so later redraws do not overwrite what the user typed.
	 */
	private String savedCause;
	/**
	 * Approver returned by the selection screen; changedStoreClear resets it when the store
	 * changes.
	 */
	private Employee appvoreUser;
	/**
	 * Set only in modify mode; getOrderSn reads its order number, so that getter depends on this
	 * field being set.
	 */
	private ReimburseOrder modifyReimburseOrder = null;

	private CreateArticlesApprovePresenter mPresenter;

	private LinearLayout ll_select_store, ll_select_department, ll_select_time, ll_select_approve_user;
	private TextView tv_selected_store, tv_department, tv_selected_department, tv_select_time, tv_selected_time, tv_select_case, tv_create_article_approve_user;
	private Button btn_create_article_approve_commit;
	private CreateApproveArticleListView layout_article_list;
	private EditText et_cause;

	private ListPopupWindow timePopupWindow;
	private TimeListPopupWindowAdapter timeAdapter;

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
		// 标题会显示不同信息
		int approveType = getApproveType();
		int title = R.string.create_articles_approve_title_lingyong;
		switch (approveType) {
		case APPROVE_TYPE_LINGYONG:
			title = R.string.create_articles_approve_title_lingyong;
			break;
		case APPROVE_TYPE_CAIGOU:
			title = R.string.create_articles_approve_title_caigou;
			break;
		case APPROVE_TYPE_HUIKU:
			title = R.string.create_articles_approve_title_huiku;
			break;
		case APPROVE_TYPE_CFMRCG:
			title = R.string.create_articles_approve_title_chufang_meiri_caigou;
			break;
		}
		toolbar.setToolBarStyle(ToolBarStyle.LEFT_MIDDLE_STYLE);
		toolbar.getTitleView().setText(title);
		// add back judge
		toolbar.getLeftContainertView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mPresenter.isEdited()) {
					back();
				} else {
					onBackPressed();
				}
			}
		});

	}

	/**
	 * 退出时弹出dialog提示
	 */
	private TipsDialog exitDialog;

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
		et_cause = (EditText) mFinder.find(R.id.et_cause);
		layout_article_list = (CreateApproveArticleListView) mFinder.find(R.id.layout_article_list);
		// The list view gets the approve type before any articles are handed to it.
		layout_article_list.setApproveType(getApproveType());

		setTextByAction();
		// fillDataToView calls timeAdapter.setSelect, so the popup and its adapter must exist
		// before any redraw.
		initTimePopupList();
	}

	private void initTimePopupList() {
		timePopupWindow = new ListPopupWindow(this);
		// 设置背景
		timePopupWindow.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.shape_list_popup_window_bg));
		// The adapter receives the current time choice, or an empty string when nothing has been
		// chosen yet.
		timeAdapter = new TimeListPopupWindowAdapter(this, LaunchTimeUtil.getTimeList(), selectTime == null ? "" : selectTime);
		timePopupWindow.setAdapter(timeAdapter);
		// select listener
		timePopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes the same LaunchTimeUtil.getTimeList() the adapter was built
				// from. The full redraw that follows also moves the adapter's highlight to the new
				// choice.
				selectTime = (String) LaunchTimeUtil.getTimeList().get(position);
				DebugLog.d("sp_select_store*onItemSelected:" + selectTime);
				fillDataToView();
				timePopupWindow.dismiss();
			}
		});
		timePopupWindow.setAnchorView(tv_selected_time);
		// While shown, a modal ListPopupWindow takes all touch and key input, so the form
		// underneath gets no taps until the popup is dismissed.
		timePopupWindow.setModal(true);
	}

	/**
	 * Fills labels and the commit button text for the approve type. Of the four known types, only
	 * return to stock hides the approver row. An unknown type leaves the layout's own texts.
	 */
	private void setTextByAction() {
		int approveType = getApproveType();
		switch (approveType) {
		case APPROVE_TYPE_LINGYONG:
			tv_department.setText(R.string.create_articles_select_department_lingyong);
			tv_select_time.setText(R.string.create_articles_select_time_lingyong);
			btn_create_article_approve_commit.setText(R.string.create_articles_commit_lingyong);
			ll_select_approve_user.setVisibility(View.VISIBLE);
			break;
		case APPROVE_TYPE_CAIGOU:
			tv_department.setText(R.string.create_articles_select_department_caigou);
			tv_select_time.setText(R.string.create_articles_select_time_caigou);
			btn_create_article_approve_commit.setText(R.string.create_articles_commit_caigou);
			ll_select_approve_user.setVisibility(View.VISIBLE);
			break;
		case APPROVE_TYPE_HUIKU:
			tv_department.setText(R.string.create_articles_select_department_huiku);
			tv_select_time.setText(R.string.create_articles_select_time_huiku);
			btn_create_article_approve_commit.setText(R.string.create_articles_commit_huiku);
			ll_select_approve_user.setVisibility(View.GONE);
			break;
		case APPROVE_TYPE_CFMRCG:
			tv_department.setText(R.string.create_articles_select_department_cfmrcg);
			tv_select_time.setText(R.string.create_articles_select_time_cfmrcg);
			btn_create_article_approve_commit.setText(R.string.create_articles_commit_cfmrcg);
			ll_select_approve_user.setVisibility(View.VISIBLE);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_select_store: // 选择门店
			// Picking a store is guarded only by isStartPage. The department, article and
			// common-list actions also require a store.
			if (!isStartPage) {
				isStartPage = true;
				mPresenter.selectStore();
			}
			break;
		case R.id.ll_select_department: // 选择领用部门
			if (selectStore != null) {
				if (!isStartPage) {
					isStartPage = true;
					mPresenter.selectDepartment();
				}
			} else {
				ToastUtils.showShort(this, R.string.create_articles_select_article_store_null);
			}
			break;
		case R.id.ll_select_time: // 选择时间
			// When the cause field has focus, the keyboard is hidden first and the popup opens 500
			// ms later on the main looper, giving the keyboard time to close. Otherwise the popup
			// opens at once.
			if (et_cause.isFocused()) {
				clearFocus();
				new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
					@Override
					public void run() {
						timePopupWindow.show();
					}
				}, 500);
			} else {
				timePopupWindow.show();
			}
			break;
		case R.id.ll_select_approve_user: // 选择审批人
			if (!isStartPage) {
				isStartPage = true;
				mPresenter.selectApproveUser();
			}
			break;
		case R.id.btn_create_article_approve_commit: // 提交审批
			// Submit has no isStartPage guard; the presenter pulls every value through the getters
			// below.
			mPresenter.submitOrder();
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

		// All three list callbacks share one rule: they are ignored while a page is starting, and
		// they show a toast instead of navigating when no store is chosen. selectArticle(false)
		// adds articles and selectArticle(true) edits the current selection.
		layout_article_list.setClickListener(new CreateApproveArticleListView.OnClickListener() {
			@Override
			public void onSelectArticle() {
				if (!isStartPage) {
					if (selectStore != null) {
						isStartPage = true;
						mPresenter.selectArticle(false);
					} else {
						ToastUtils.showShort(CreateArticlesApproveActivity.this, R.string.create_articles_select_article_store_null);
					}
				}
			}

			@Override
			public void onEditArticle() {
				if (!isStartPage) {
					if (selectStore != null) {
						isStartPage = true;
						mPresenter.selectArticle(true);
					} else {
						ToastUtils.showShort(CreateArticlesApproveActivity.this, R.string.create_articles_select_article_store_null);
					}
				}
			}

			@Override
			public void onClickCommonList() {
				if (!isStartPage) {
					if (selectStore != null) {
						isStartPage = true;
						mPresenter.clickCommonList();
					} else {
						ToastUtils.showShort(CreateArticlesApproveActivity.this, R.string.create_articles_select_article_store_null);
					}
				}
			}
		});

		et_cause.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String cause = s.toString().trim();
				// The toast appears on every change while the trimmed text has 100 or more
				// characters; the text itself is not cut. For example, typing the 100th character
				// shows it, and each further keystroke shows it again.
				if (!TextUtils.isEmpty(cause) && cause.length() >= 100) {
					ToastUtils.showShort(CreateArticlesApproveActivity.this, "原因最多填写100个字符");
				}
			}
		});
	}

	@Override
	protected void process() {
		mPresenter = new CreateArticlesApprovePresenter(this);
		// get action
		String action = getIntent().getAction();
		// The action is compared ignoring case, so "modify" also turns on modify mode.
		if (!TextUtils.isEmpty(action) && action.equalsIgnoreCase(ACTION_MODIFY)) {
			isModifyAction = true;
			// 初始化数据
			initWithSavedInfo();
		}
	}

	private void initWithSavedInfo() {
		String orderJson = getIntent().getStringExtra(EXTRA_ORDER);
		// When the parse yields null, the activity falls back to create mode. Otherwise every
		// field is taken from the order and drawn at once.
		modifyReimburseOrder = JSONObject.parseObject(orderJson, ReimburseOrder.class);
		if (modifyReimburseOrder == null) {
			isModifyAction = false;
		} else {
			selectStore = modifyReimburseOrder.getStoreInfo();
			selectDepartment = modifyReimburseOrder.getDepartment();
			selectTime = modifyReimburseOrder.getExpectTime();
			savedCause = modifyReimburseOrder.getLaunchCause();
			selectedArticleTypes = modifyReimburseOrder.getArticleDetails();
			fillDataToView();
		}
	}

	/**
	 * Article selection arrives as an event rather than through onActivityResult. The event's list
	 * replaces the current one and the form is redrawn.
	 */
	public void onEventMainThread(EventSelectArticleComplete event) {
		selectedArticleTypes = event.getList();
		fillDataToView();
	}

	// ====================================== view input data =====================================

	@Override
	public int getApproveType() {
		// With no extra, the type defaults to requisition.
		return getIntent().getIntExtra(EXTRA_KEY_APPROVE_TYPE, APPROVE_TYPE_LINGYONG);
	}

	@Override
	public List<ArticleType> getSelectArticleTypes() {
		return selectedArticleTypes;
	}

	@Override
	public Store getSelectStore() {
		return selectStore;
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
		// Reads the live text field, trimmed, so the value reflects current input rather than
		// savedCause.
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
		return modifyReimburseOrder.getOrderNo();
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return this;
	}

	// ===================================== activity result ================================

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Only RESULT_OK and result code 404 change state; any other result, such as a cancel,
		// leaves the form untouched.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE_SELECT_APPROVE:
				appvoreUser = (Employee) data.getSerializableExtra("result");
				fillDataToView();
				break;
			case REQUEST_CODE_SELECT_STORE:
				Store resultStore = JSONObject.parseObject(data.getStringExtra("result"), Store.class);
				// A different store, with ids compared ignoring case, clears the department,
				// approver and articles. A first pick, or the same store again, keeps them.
				if (selectStore != null && !resultStore.getId().equalsIgnoreCase(selectStore.getId())) {
					changedStoreClear();
				}
				selectStore = resultStore;
				fillDataToView();
				break;
			case REQUEST_CODE_SELECT_DEPARTMENT:
				selectDepartment = JSONObject.parseObject(data.getStringExtra("result"), Department.class);
				fillDataToView();
				break;
			}
		} else if (resultCode == 404) {
			// Result code 404 also returns a store, and it always counts as a store change:
			// dependents are cleared without comparing ids.
			selectStore = JSONObject.parseObject(data.getStringExtra("result"), Store.class);
			changedStoreClear();
			fillDataToView();
		}
	}

	/**
	 * Department and approver are nulled while the article list is emptied in place. Time and
	 * cause stay as they are.
	 */
	private void changedStoreClear() {
		selectDepartment = null;
		appvoreUser = null;
		if (selectedArticleTypes != null) {
			selectedArticleTypes.clear();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The shared cart is emptied on every resume, including a return from a picker, and
		// isStartPage is reset so the form accepts navigation taps again.
		ArticleCart.getInstance().clearCart();
		isStartPage = false;

		StatisticUtils.onPageStart(this);
		StatisticUtils.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();

		StatisticUtils.onPageEnd(this);
		StatisticUtils.onPause(this);
	}

	/**
	 * Redraws every field from the current state; a null value becomes empty text plus a hint.
	 * Every state change above ends with this call.
	 */
	private void fillDataToView() {
		/* 为门店填充数据 */
		if (selectStore != null) {
			tv_selected_store.setText(selectStore.getName());
		} else {
			tv_selected_store.setText("");
			tv_selected_store.setHint(R.string.create_articles_selected_store_hint);
		}

		/* 为部门填充数据 */
		if (selectDepartment != null) {
			tv_selected_department.setText(selectDepartment.getName());
		} else {
			tv_selected_department.setText("");
			tv_selected_department.setHint(R.string.create_articles_selected_department_hint);
		}

		// time
		if (selectTime != null) {
			tv_selected_time.setText(LaunchTimeUtil.getTimeShowString(selectTime));
			timeAdapter.setSelect(selectTime);
		} else {
			tv_selected_time.setText("");
			tv_selected_time.setHint(R.string.create_articles_select_time_hint);
			timeAdapter.setSelect(null);
		}

		/* 原因 */
		if (savedCause != null) {
			et_cause.setText(savedCause);
			savedCause = null;
		}

		/* 为审批人填充数据 */
		if (appvoreUser != null) {
			tv_create_article_approve_user.setText(appvoreUser.getNickeName());
		} else {
			tv_create_article_approve_user.setText("");
			tv_create_article_approve_user.setHint(R.string.launch_create_reimburse_select_approve_user_hint);
		}

		// The list view receives the current list even when it is null.
		layout_article_list.setArticleTypes(selectedArticleTypes);
	}

	/**
	 * 退出审批的时候
	 */
	private void back() {
		// The dialog is built on first use and reused. Cancel only dismisses it; confirm dismisses
		// it and then calls onBackPressed.
		if (exitDialog == null) {
			exitDialog = new TipsDialog(this);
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
					onBackPressed();
				}
			});

		}
		exitDialog.show();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the key-down of back is handled, and returning true keeps the default back handling
		// from also running for that press.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// 已经编辑过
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
	 * 清楚文本输入框的焦点
	 */
	public void clearFocus() {
		et_cause.clearFocus();
		// The keyboard is hidden through the cause field's window token after its focus is
		// cleared.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(et_cause.getWindowToken(), 0);
	}

}
