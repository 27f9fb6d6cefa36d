/*
 * Collects a loss-approval form (store, position, expected date, approver and articles) and
 * exposes it to CreateLossPresenter through the ICreateLossView getters. Each selection arrives
 * through onActivityResult, the event-bus callbacks or the calendar dialog. The matching field is
 * updated, then fillDataToView redraws every text view and the article list from the fields.
 * Choosing a different store clears the position, approver and articles, and choosing a different
 * position clears the date and articles. The chosen position's type becomes approveType, which
 * decides whether the approver row is shown. isStartPage blocks a second picker from opening until
 * onResume resets it.
 */
package com.peldadex.manager.ui.mylaunch.launch.loss.activity;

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
import com.peldadex.manager.bean.launched.ArticleOrder;
import com.peldadex.manager.bean.launched.LaunchArticleInfo;
import com.peldadex.manager.bean.launched.LaunchLossPosition;
import com.peldadex.manager.bean.shop.Employee;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.external.eventbus.SupplierEvent;
import com.peldadex.manager.external.eventbus.mylaunch.EventSelectArticleComplete;
import com.peldadex.manager.storage.db.dao.LastApproveUserDAO;
import com.peldadex.manager.ui.comm.CommonCaldroidFragment;
import com.peldadex.manager.ui.main.ListMenuCacheManager;
import com.peldadex.manager.ui.mylaunch.launch.ArticleCart;
import com.peldadex.manager.ui.mylaunch.launch.LaunchedShopDeparmentCacheManager;
import com.peldadex.manager.ui.mylaunch.launch.loss.iview.ICreateLossView;
import com.peldadex.manager.ui.mylaunch.launch.loss.presenter.CreateLossPresenter;
import com.peldadex.manager.ui.mylaunch.launch.purchase.commonarticlelist.CommonArticleManager;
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

public class CreateLossActivity extends BasePagerActivity implements ICreateLossView {

	/**
	 * Request codes matched in onActivityResult: the approver comes back as a Serializable under
	 * "result", the store as JSON under "result", and the position as JSON under "position".
	 */
	public static final int							 REQUEST_CODE_SELECT_APPROVE = 1;
	public static final int							 REQUEST_CODE_SELECT_STORE	 = 2;
	public static final int							 REQUEST_CODE_SELECT_POSITION	 = 3;

	/**
	 * Intent action that process compares case-insensitively; when it matches, the form is rebuilt
	 * from the "ORDER" extra instead of starting empty.
	 */
	public static final String						 ACTION_MODIFY				 = "MODIFY";

	private LinearLayout							 ll_select_store;
	private TextView								 tv_selected_store;
	private LinearLayout							 ll_select_time;
	private TextView								 tv_selected_time;
	private LinearLayout							 ll_select_approve_user;
	private TextView								 tv_create_article_approve_user;

	private LinearLayout							 ll_select_position;
	private TextView								 tv_selected_position;

	private CreateApproveArticleListView			 layout_article_list;
	private Button									 btn_create_loss_commit;
	private Date									 selectTime;
	private List<LaunchArticleInfo>					 selectedArticles;
	/**
	 * Chosen approver, set from a picker result or pre-filled from LastApproveUserDAO when a store
	 * is chosen; null shows an empty approver text.
	 */
	private Employee								 appvoreUser;
	private CreateLossPresenter						 mPresenter;
	private com.peldadex.manager.bean.shop.Shop			 mSelectShop;
	private LaunchLossPosition						 selectPosition;
	/** 是否处于跳转页面中 */
	private boolean									 isStartPage				 = false;
	/** 是否操作修改 */
	private boolean									 isModifyAction				 = false;
	/** 是否打开、选择日期 */
	private boolean									 isOpenDialog				 = false;

	/**
	 * Order parsed from the "ORDER" extra in modify mode; getOrderSn returns its expense serial,
	 * or "" while this stays null.
	 */
	private ArticleOrder							 modifyArticleOrder			 = null;
	private TipsDialog								 exitDialog;
	/**
	 * Starts at 10, the only value for which the approver row is visible; it is replaced by the
	 * chosen position's type and set to 20 when the store changes.
	 */
	private int										 approveType				 = 10;
	
	
	@Override
	public int setContentView() {
		return R.layout.activity_create_loss_approve;
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		// Reads the field through getApproveType, and the title is looked up by its string form,
		// so 10 is looked up as "10".
		int approveType = getApproveType();
		String title = ListMenuCacheManager.getApproveTypeNameById(approveType + "");
		toolbar.setToolBarStyle(ToolBarStyle.LEFT_MIDDLE_STYLE);
		toolbar.getTitleView().setText(title);
		toolbar.getLeftContainertView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When the presenter reports edits, the confirm dialog from back() is shown;
				// otherwise the screen closes at once, the same rule dispatchKeyEvent applies to
				// the hardware key.
				if(mPresenter.isEdited()) {
					back();
				} else {
					onBackPressed();
				}
			}
		});
	}

	@Override
	protected void initViews() {
		ll_select_store = mFinder.find(R.id.ll_select_store);
		ll_select_position = mFinder.find(R.id.ll_select_position);
		ll_select_time = mFinder.find(R.id.ll_select_time);
		ll_select_approve_user = mFinder.find(R.id.ll_select_approve_user);
		tv_selected_store = mFinder.find(R.id.tv_selected_store);
		tv_selected_position = mFinder.find(R.id.tv_selected_position);
		tv_selected_time = mFinder.find(R.id.tv_selected_time);
		tv_create_article_approve_user = mFinder.find(R.id.tv_create_article_approve_user);
		btn_create_loss_commit = mFinder.find(R.id.btn_create_loss_commit);
		layout_article_list = (CreateApproveArticleListView) mFinder.find(R.id.layout_article_list);
		layout_article_list.setLaunchAction(getIntent().getAction());
		layout_article_list.setApproveType(getApproveType());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_select_store:
				// The store of an existing order cannot be changed; only a new form may pick one.
				if (isModifyAction) {
					ToastUtils.showToast(this, "不能修改门店!");
				} else {
					if (!isStartPage) {
						isStartPage = true;
						mPresenter.selectStore();
					}
				}
				break;
			case R.id.ll_select_time:
				// 选择时间
				selectData();
				break;
			case R.id.ll_select_approve_user:
				if (!isStartPage) {
					// 选择审核人
					if(mPresenter.selectApproveUser()){
						isStartPage = true;
					}
				}
				break;
			case R.id.ll_select_position:
				// Positions belong to a store, so a store must be chosen before the position
				// picker can open.
				if(mSelectShop != null) {
					if (!isStartPage) {
						isStartPage = true;
						mPresenter.selectPosition();
					}
				} else {
					ToastUtils.showShort(this, R.string.create_loss_shop_empty_tips);
				}
				break;
			case R.id.btn_create_loss_commit:
				mPresenter.clickCommit();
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
		ll_select_position.setOnClickListener(this);
		btn_create_loss_commit.setOnClickListener(this);

		layout_article_list.setClickListener(new CreateApproveArticleListView.OnClickListener() {
			@Override
			public void onSelectArticle() {
				if (!isStartPage) {
					// 跳转到选择商品页面
					if(mSelectShop == null) {
						ToastUtils.showShort(CreateLossActivity.this, R.string.create_loss_shop_empty_tips);
					} else if(selectPosition == null){
						ToastUtils.showShort(CreateLossActivity.this, R.string.create_loss_position_empty_tips);
					} else {
						isStartPage = true;
						mPresenter.selectArticle();
					}
				}
			}

			@Override
			public void onEditArticle() {
				if (!isStartPage) {
					// 选择修改商品
				}
			}

			@Override
			public void onClickCommonList() {
				if (!isStartPage) {
					// 选择常用清单
					if(mSelectShop == null) {
						ToastUtils.showShort(CreateLossActivity.this, R.string.create_loss_shop_empty_tips);
					} else if(selectPosition == null){
						ToastUtils.showShort(CreateLossActivity.this, R.string.create_loss_position_empty_tips);
					} else {
						isStartPage = true;
						mPresenter.clickCommonList();
					}
				}
			}
		});

	}

	@Override
	protected void process() {
		// 设置默认日期为当前日期
		onSelectDate(new Date());
		// 初始化presenter
		mPresenter = new CreateLossPresenter(this);

		// 如果是修改 表单数据
		String action = getIntent().getAction();
		if (!TextUtils.isEmpty(action) && action.equalsIgnoreCase(ACTION_MODIFY)) {
			isModifyAction = true;
			initWithSavedInfo();
		} else {
			// A new form pre-fills the store last cached for this approve type, if there is one,
			// which also pre-fills its last approver.
			Shop deaultShop = LaunchedShopDeparmentCacheManager.getArticleApproveShop(getApproveType(), this);
			if (deaultShop != null) {
				onSelectShop(deaultShop);
			}
		}
	}

	/**
	 * 填充保持的表单
	 */
	private void initWithSavedInfo() {
		String orderString = getIntent().getStringExtra("ORDER");
		// If parsing yields no order, the screen drops back to create mode with only the default
		// date filled.
		modifyArticleOrder = JSONObject.parseObject(orderString, ArticleOrder.class);
		if (modifyArticleOrder == null) {
			isModifyAction = false;
		} else {
			mSelectShop = modifyArticleOrder.getShopModel();
			selectPosition = modifyArticleOrder.getPositionModel();
			// The saved order must carry a position: its type sets approveType and so whether the
			// approver row is visible.
			setAppvoreUserLayoutWithPosition(selectPosition);
			String timeString = modifyArticleOrder.getExpectTime();
			if (!TextUtils.isEmpty(timeString)) {
				// Parsed with the ymd pattern; an empty time keeps today's date set earlier in
				// process.
				selectTime = DateUtils.parse2Date(timeString, DateUtils.ymd);
			}
			selectedArticles = modifyArticleOrder.getArticleList();
			fillDataToView();
		}
	}

	/**
	 * 选择日期
	 */
	private boolean selectData() {
		boolean isSelected = false;
		// Guards against stacking calendar dialogs; the flag is cleared by the dialog's OK or
		// cancel listener, and true is returned only when a new dialog was shown.
		if (isOpenDialog) {
			return isSelected;
		} else {
			isOpenDialog = showDialogCaldroidFragment();
			isSelected = isOpenDialog;
		}
		return isSelected;
	}

	/**
	 * 选择日期
	 * @param date
	 */
	private void onSelectDate(Date date) {
		selectTime = date;
		DebugLog.d("sp_select_store*onItemSelected:" + selectTime);
		fillDataToView();
	}

	/**
	 * 选择日历日期
	 */
	private boolean showDialogCaldroidFragment() {
		Date initD;
		Date selectDate = getSelectTime();
		// The calendar opens on the current selection, or on today when the date was cleared by a
		// position change.
		if (selectDate != null) {
			initD = selectDate;
		} else {
			initD = new Date();
		}

		final CommonCaldroidFragment caldroidFragment = CommonCaldroidFragment.newInstance(initD);
		caldroidFragment.initSelectDate(selectDate);
		caldroidFragment.setOnOkListener(new CommonCaldroidFragment.CaldroidOnClickListener() {
			@Override
			public void onClick(Date date) {
				onSelectDate(date);
				isOpenDialog = false;
			}
		});
		caldroidFragment.setOnCancelListener(new CommonCaldroidFragment.CaldroidOnClickListener() {
			@Override
			public void onClick(Date date) {
				isOpenDialog = false;
			}
		});
		caldroidFragment.show(getSupportFragmentManager(), "caldroid");
		return true;
	}

	/**
	 * 选择商品完成后
	 * @param event
	 */
	public void onEventMainThread(EventSelectArticleComplete event) {
		// Replaces the list with the picker's result; it is sorted by category inside
		// fillDataToView.
		selectedArticles = event.getList();
		fillDataToView();
	}

	@Override
	public int getApproveType() {
		return approveType;
	}

	@Override
	public List<LaunchArticleInfo> getSelectArticles() {
		return selectedArticles;
	}

	@Override
	public com.peldadex.manager.bean.shop.Shop getSelectShop() {
		return mSelectShop;
	}

	@Override
	public LaunchLossPosition getSelectPosition() {
		return selectPosition;
	}

	@Override
	public Date getSelectTime() {
		return selectTime;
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
		return modifyArticleOrder == null ? "" : modifyArticleOrder.getExpenseSn();
	}

	@Override
	public void clearSelectShop() {
		mSelectShop = null;
		// Clearing the store runs the same cascade as switching to another store, then redraws.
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
		// Cancelled results are ignored; for RESULT_OK the returned Intent is read without a null
		// check.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE_SELECT_APPROVE:
				appvoreUser = (Employee) data.getSerializableExtra("result");
				fillDataToView();
				break;
			case REQUEST_CODE_SELECT_STORE:
				String sShop = data.getStringExtra("result");
				Shop shop = JSONObject.parseObject(sShop,Shop.class);
				onSelectShop(shop);
				break;
			case REQUEST_CODE_SELECT_POSITION:
				String sPosition = data.getStringExtra("position");
				LaunchLossPosition position = JSONObject.parseObject(sPosition,LaunchLossPosition.class);
				onSelectPosition(position);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 选择的shop修改后的清除
	 */
	private void changedStoreClear() {
		// A store change resets position, approver and articles; approveType becomes 20, which
		// hides the approver row until a position sets it again. The date is kept.
		selectPosition = null;
		approveType = 20;
		setApproveUserLayoutWithApproveType();
		appvoreUser = null;
		if(selectedArticles != null) {
			// The shared list is emptied in place and handed to the view again so the view shows
			// it empty.
			selectedArticles.clear();
			layout_article_list.setArticleTypes(selectedArticles);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 清空购物车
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
		// Resets the selected common-list id held by the shared CommonArticleManager when this
		// screen is destroyed.
		CommonArticleManager.getInstance().setSelectCommonListId("-1");
	}

	/**
	 * 数据填充
	 */
	private void fillDataToView() {

		//--选择门店
		if (mSelectShop != null) {
			// Every field is redrawn from state on each call; a null field shows empty text rather
			// than the old value.
			tv_selected_store.setText(mSelectShop.getName());
		} else {
			tv_selected_store.setText("");
		}
		
		if(selectPosition != null) {
			tv_selected_position.setText(selectPosition.getName());
		} else {
			tv_selected_position.setText("");
		}

		//--选择日期
		String time = "";
		if (selectTime != null) {
			time = DateUtils.formatDate(selectTime, DateUtils.ymd);
			tv_selected_time.setText(time);
		} else {
			tv_selected_time.setText("");
		}

		//-- 审核人
		if (appvoreUser != null) {
			tv_create_article_approve_user.setText(appvoreUser.getNickname());
		} else {
			tv_create_article_approve_user.setText("");
		}

		//-- 商品
		if (selectedArticles != null) {
			// Sorted in place in ascending order of category id using its compareTo, so articles
			// of one category sit together in the list.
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
	 * 退出
	 */
	private void back() {
		// Built once on first use and reused on later back presses.
		if(exitDialog == null) {
			exitDialog = new TipsDialog(this);
			exitDialog.setMessage(R.string.touch_back_withdrow_dialog_tips);
			exitDialog.setOnCancelBtnListener("取消", new TipsDialog.MyOnClickListener() {
				@Override
				public void setOnClickListener(View v) {
					exitDialog.dismiss();
				}
			});

			exitDialog.setOnCommitBtnListener("确定", new TipsDialog.MyOnClickListener() {
				@Override
				public void setOnClickListener(View v) {
					exitDialog.dismiss();
					// Confirming dismisses the dialog first, then leaves through the normal back
					// handling.
					onBackPressed();
				}
			});
		}

		exitDialog.show();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back is handled on key down only and consumed by returning true, so the default handling
		// does not also run; every other event goes to super.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if(mPresenter.isEdited()) {
				back();
			} else {
				onBackPressed();
			}
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * 选择门店后处理
	 */
	private void onSelectShop(Shop shop){
		// A store whose id differs, ignoring case, clears the dependent choices before the new
		// store is stored; picking the same store again keeps them. The shop must be non-null.
		if((mSelectShop != null) && ( !shop.getId().equalsIgnoreCase(mSelectShop.getId()) )) {
			// 条件改变!清除已选内容
			changedStoreClear();
		} else if(mSelectShop == null) {
			// 选择了
		}
		
		mSelectShop = shop;
		// Pre-fills the approver last used for this store and approve type; when none is stored,
		// the current approver is kept.
		Employee  approveUser = LastApproveUserDAO.getInstance().getMyLaunchLastApproveUserInfo(mSelectShop.getId(), getApproveType());
		if (approveUser != null) {
			appvoreUser = approveUser;
		}
		fillDataToView();
	}
	
	/**
	 * 选择位置后处理
	 */
	private void onSelectPosition(LaunchLossPosition position){
		// The first choice, or one that equals the current position, keeps the date and articles;
		// only a different position clears them.
		if(selectPosition != null && !position.equals(selectPosition)) {
			// 位置更改，清除数据
			changePositionClear();
		}
		selectPosition = position;
		setAppvoreUserLayoutWithPosition(selectPosition);
		fillDataToView();
	}

	private void setAppvoreUserLayoutWithPosition(LaunchLossPosition approveType) {
		// The parameter is a position despite its name; its type becomes the form's approve type.
		this.approveType = approveType.getType();
		setApproveUserLayoutWithApproveType();
	}
	
	private void setApproveUserLayoutWithApproveType() {
		// Only type 10 shows the approver row; 20, set on store change, and any other type hide
		// it.
		if (approveType == 10) {
			ll_select_approve_user.setVisibility(View.VISIBLE);
		}else{
			ll_select_approve_user.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 位置变更清除数据
	 */
	private void changePositionClear() {
		// A null date shows empty text and makes the calendar open on today.
		selectTime = null;
		if(selectedArticles != null) {
			selectedArticles.clear();
			layout_article_list.setArticleTypes(selectedArticles);
		}
	}

	public void onEventMainThread(SupplierEvent event) {
		// Closes the form only when the event carries the finish flag.
		if (event.isFinish) {
			finish();
		}
	}
}
