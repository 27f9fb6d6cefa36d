/*
 * Screen for building an inventory approval. The user picks a purchasing unit, then an inventory
 * position, then a time, then articles, and each step shows a toast until the earlier ones are
 * set. The presenter opens the picker pages and reads the choices back through this view's
 * getters. Results return through onActivityResult as JSON extras, or through the
 * onEventMainThread callbacks. Changing the shop or the position clears every later choice, and
 * fillDataToView redraws all fields from these fields. The isStartPage flag stops a second picker
 * from opening until onResume or onSelectTime resets it.
 */
package com.peldadex.manager.ui.mylaunch.launch.inventory.activity;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.launched.InventoryDraft;
import com.peldadex.manager.bean.launched.InventoryPosition;
import com.peldadex.manager.bean.launched.InventoryTime;
import com.peldadex.manager.bean.launched.LaunchArticleInfo;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.external.eventbus.mylaunch.EventConfirmInventoryDraft;
import com.peldadex.manager.external.eventbus.mylaunch.EventSelectArticleComplete;
import com.peldadex.manager.ui.mylaunch.launch.ArticleCart;
import com.peldadex.manager.ui.mylaunch.launch.LaunchedShopDeparmentCacheManager;
import com.peldadex.manager.ui.mylaunch.launch.inventory.iview.ICreateInventoryApproveView;
import com.peldadex.manager.ui.mylaunch.launch.inventory.presenter.CreateInventoryApprovePresenter;
import com.peldadex.manager.ui.mylaunch.launch.inventory.view.CreateInventoryApproveArticleListView;
import com.peldadex.manager.ui.mylaunch.launch.purchase.commonarticlelist.CommonArticleManager;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.TipsDialog;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 口岸盘点审批
 *
 */
public class CreateInventoryActivity extends BasePagerActivity implements ICreateInventoryApproveView {

	/**
	 * Request codes that onActivityResult matches to choose which extra to parse: shop, position
	 * or time.
	 */
	public static final int REQUEST_CODE_SELECT_STORE = 2;
	public static final int REQUEST_CODE_SELECT_INVENTORY_POSITION = 3;
	public static final int REQUEST_CODE_SELECT_TIME = 4;

	/**
	 * Starting value of approveType, and also the key that process uses to read the cached shop.
	 */
	public static final int DEFAULT_TYPE = 19;

	// 选择分拨,分店控件
	private LinearLayout ll_select_shop;
	private TextView tv_selected_shop;
	// 选择盘点位置
	private LinearLayout ll_select_position;
	private TextView tv_selected_position;
	// 选择时间控件
	private LinearLayout ll_select_time;
	private TextView tv_selected_time;
	// 输入盘点名称
	private LinearLayout ll_inventory_name;
	private EditText et_inventory_name;
	// 货品列表
	private CreateInventoryApproveArticleListView layout_article_list;
	// 保存,提交
	private Button btn_create_inventory_save;
	private Button btn_create_inventory_commit;

	// presenter
	private CreateInventoryApprovePresenter mPresenter;

	private Shop mSelectShop;// 采购单位
	private InventoryPosition selectInventoryPosition;// 盘点位置
	private String selectTime;// 盘点时间
	private List<LaunchArticleInfo> selectedArticles;// 已选商品

	/**
	 * Set just before a picker is launched and cleared in onResume and onSelectTime, so a quick
	 * double tap opens only one page.
	 */
	private boolean isStartPage = false;
	private TipsDialog exitDialog;

	/**
	 * Replaced by the chosen position's type; it decides whether the name row is shown.
	 */
	private int approveType = DEFAULT_TYPE;

	@Override
	public int setContentView() {
		return R.layout.activity_create_department_inventory_approve;
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		String title = ResourceUtils.getString(R.string.create_inventory_title);
		// This activity is passed as the toolbar's click listener.
		setDefaultToolBar(title, "暂存列表", this);
		toolbar.getLeftContainertView().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Unsaved edits bring up the confirmation dialog; otherwise the screen closes at
				// once. The hardware back key in dispatchKeyEvent follows the same rule.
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
		ll_select_shop = (LinearLayout) mFinder.find(R.id.ll_select_shop);
		ll_select_position = (LinearLayout) mFinder.find(R.id.ll_select_position);
		ll_select_time = (LinearLayout) mFinder.find(R.id.ll_select_time);
		ll_inventory_name = (LinearLayout) mFinder.find(R.id.ll_inventory_name);
		tv_selected_shop = (TextView) mFinder.find(R.id.tv_selected_shop);
		tv_selected_position = (TextView) mFinder.find(R.id.tv_selected_position);
		tv_selected_time = (TextView) mFinder.find(R.id.tv_selected_time);
		btn_create_inventory_save = (Button) mFinder.find(R.id.btn_create_inventory_save);
		btn_create_inventory_commit = (Button) mFinder.find(R.id.btn_create_inventory_commit);
		et_inventory_name = (EditText) mFinder.find(R.id.et_inventory_name);

		layout_article_list = (CreateInventoryApproveArticleListView) mFinder.find(R.id.layout_article_list);
		// The article list receives the launching intent's action and whatever approveType holds
		// at this moment.
		layout_article_list.setLaunchAction(getIntent().getAction());
		layout_article_list.setApproveType(getApproveType());

		// Applies the current type to the name row, which is hidden while the type is
		// DEFAULT_TYPE.
		setInventoryNameStatus();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 选择采购单位
		case R.id.ll_select_shop:
			if (!isStartPage) {
				isStartPage = true;
				mPresenter.selectStore();
			}
			break;
		// 选择盘点位置
		case R.id.ll_select_position:
			// A position needs a shop first. Without one, a toast is shown and no page opens.
			if (mSelectShop != null) {
				if (!isStartPage) {
					isStartPage = true;
					mPresenter.selectInventoryPosition();
				}
			} else {
				ToastUtils.showShort(this, R.string.create_inventory_shop_null);
			}

			break;
		// 选择盘点时间
		case R.id.ll_select_time:
			// A time needs both a shop and a position; the toast names the first one that is
			// missing.
			if (mSelectShop == null) {
				ToastUtils.showShort(this, R.string.create_inventory_shop_null);
				break;
			}

			if (selectInventoryPosition == null) {
				ToastUtils.showShort(this, R.string.create_inventory_position_null);
				break;
			}

			if (!isStartPage) {
				isStartPage = true;
				mPresenter.selectInventoryTime();
			}
			break;
		case R.id.btn_create_inventory_save:
			// Save and commit skip the isStartPage guard and go straight to the presenter.
			mPresenter.clickSave();
			break;
		case R.id.btn_create_inventory_commit:
			mPresenter.clickCommit();
			break;
		case R.id.rl_right:
			// The draft list also needs a shop to be chosen.
			if (mSelectShop != null) {
				if (!isStartPage) {
					isStartPage = true;
					mPresenter.selectInventoryDraft();
				}
			} else {
				ToastUtils.showShort(this, R.string.create_inventory_shop_null);
			}

			break;
		default:
			break;
		}
	}

	@Override
	protected void setViewListener() {
		ll_select_shop.setOnClickListener(this);
		ll_select_time.setOnClickListener(this);
		ll_select_position.setOnClickListener(this);
		btn_create_inventory_commit.setOnClickListener(this);
		btn_create_inventory_save.setOnClickListener(this);

		layout_article_list.setClickListener(new CreateInventoryApproveArticleListView.OnClickListener() {

			@Override
			public void onSelectArticle() {
				if (!isStartPage) {
					// Articles need shop, position and time, checked in that order; only the first
					// missing one is reported.
					if (mSelectShop == null) {
						ToastUtils.showShort(CreateInventoryActivity.this, R.string.create_inventory_shop_null);
					} else if (selectInventoryPosition == null) {
						ToastUtils.showShort(CreateInventoryActivity.this, R.string.create_inventory_position_null);
					} else if (selectTime == null) {
						ToastUtils.showShort(CreateInventoryActivity.this, R.string.create_inventory_time_null);
					} else {
						isStartPage = true;
						mPresenter.selectArticle();
					}
				}
			}

			@Override
			public void onClickInventoryOrderList() {
				if (!isStartPage) {
					// The inventory order list needs only a shop.
					if (mSelectShop == null) {
						ToastUtils.showShort(CreateInventoryActivity.this, R.string.create_inventory_shop_null);
					} else {
						isStartPage = true;
						mPresenter.clickInventoryOrderList();
					}
				}
			}
		});
	}

	@Override
	protected void process() {
		mPresenter = new CreateInventoryApprovePresenter(this);
		// Restores a shop cached under DEFAULT_TYPE, if one exists, through the same path as a
		// picked shop.
		Shop selectShop = LaunchedShopDeparmentCacheManager.getArticleApproveShop(CreateInventoryActivity.DEFAULT_TYPE, this);
		if (selectShop != null) {
			onSelectShop(selectShop);
		}
	}

	public void onEventMainThread(EventSelectArticleComplete event) {
		// Replaces the article selection with the event's list; fillDataToView then sorts it by
		// category.
		selectedArticles = event.getList();
		fillDataToView();
	}

	public void onEventMainThread(EventConfirmInventoryDraft event) {
		InventoryDraft inventoryDraft = event.getDraft();
		if (inventoryDraft != null) {
			InventoryPosition position = inventoryDraft.getPlaceModel();
			// The draft's position is applied first because a different name clears the time and
			// articles. Its time is set afterwards so it survives.
			onSelectInventoryPosition(position);

			InventoryTime time = inventoryDraft.getDateModel();
			onSelectTime(time.getTime());

			String name = inventoryDraft.getInventoryName();
			// An empty draft name leaves whatever the user has already typed.
			if (!TextUtils.isEmpty(name)) {
				et_inventory_name.setText(name);
			}
		}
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
	public Shop getSelectShop() {
		return mSelectShop;
	}

	@Override
	public InventoryPosition getSelectInventoryPosition() {
		return selectInventoryPosition;
	}

	@Override
	public String getSelectTime() {
		return selectTime;
	}

	@Override
	public String getInventoryName() {
		// Trimmed, so a name made only of spaces reads as empty.
		return et_inventory_name.getText().toString().trim();
	}

	@Override
	public void clearSelectShop() {
		mSelectShop = null;
		// Clearing the shop also drops the position, time and articles.
		changedShopClear();
		fillDataToView();
	}

	@Override
	public void onSelectTime(String time) {
		// The guard is cleared even when the time is empty. An empty value keeps the previously
		// chosen time.
		isStartPage = false;
		if (!TextUtils.isEmpty(time)) {
			selectTime = time;
			fillDataToView();
		}
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return this;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than RESULT_OK is ignored, and the current choices stay as they are.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE_SELECT_STORE:
				String shopStr = data.getStringExtra("result");
				// Each picker returns its choice as a JSON string in an extra, which fastjson
				// parses back into the matching bean.
				Shop selectedShop = JSONObject.parseObject(shopStr, Shop.class);
				onSelectShop(selectedShop);
				break;
			case REQUEST_CODE_SELECT_INVENTORY_POSITION:
				String positionStr = data.getStringExtra("inventoryPosition");
				InventoryPosition position = JSONObject.parseObject(positionStr, InventoryPosition.class);
				onSelectInventoryPosition(position);
				break;
			case REQUEST_CODE_SELECT_TIME:
				String timeStr = data.getStringExtra("inventoryTime");
				InventoryTime time = JSONObject.parseObject(timeStr, InventoryTime.class);
				onSelectTime(time.getTime());
				break;
			}
		}
	}

	private void onSelectShop(Shop selectedShop) {
		// Shop ids are compared ignoring case. Reselecting id "a1" while "A1" is set keeps the
		// position, time and articles; any other id clears them.
		if (mSelectShop != null && !selectedShop.getId().equalsIgnoreCase(mSelectShop.getId())) {// 与选择之前不同
			changedShopClear();
		} else if (mSelectShop == null) {// 第一次选择
		}

		mSelectShop = selectedShop;
		fillDataToView();
	}

	private void onSelectInventoryPosition(InventoryPosition position) {
		// Positions are compared by name, ignoring case. A first pick clears nothing, and a
		// different name clears the time and articles.
		if (selectInventoryPosition != null && !position.getName().equalsIgnoreCase(selectInventoryPosition.getName())) {
			changePositionClear();
		}
		this.selectInventoryPosition = position;

		// The new position's type becomes the approval type, and the name row is updated at once.
		approveType = position.getType();
		setInventoryNameStatus();

		fillDataToView();
	}

	private void changePositionClear() {
		selectTime = null;
		// The list is emptied in place and handed back to the view, so the article rows disappear.
		if (selectedArticles != null) {
			selectedArticles.clear();
			layout_article_list.setArticleTypes(selectedArticles);
		}
	}

	// 当切换采购单位时清空一些数据
	private void changedShopClear() {
		// Position and time depend on the shop, so both are reset along with the articles.
		selectInventoryPosition = null;
		selectTime = null;

		if (selectedArticles != null) {
			selectedArticles.clear();
			layout_article_list.setArticleTypes(selectedArticles);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Coming back to this screen empties the shared ArticleCart and lets picker taps through
		// again.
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
		// Resets the shared common-list selection to "-1" when this screen is destroyed.
		CommonArticleManager.getInstance().setSelectCommonListId("-1");
	}

	private void fillDataToView() {
		// Each field shows its value or, when unset, empty text with its hint.
		if (mSelectShop != null) {
			tv_selected_shop.setText(mSelectShop.getName());
			// The shop's getIsSimpleShop flag is passed to setShowInventoryOrderList.
			layout_article_list.setShowInventoryOrderList(mSelectShop.getIsSimpleShop());
		} else {
			tv_selected_shop.setText("");
			tv_selected_shop.setHint(R.string.create_inventory_shop_lable_hint);
		}

		if (selectInventoryPosition != null) {
			tv_selected_position.setText(selectInventoryPosition.getName());
		} else {
			tv_selected_position.setText("");
			tv_selected_position.setHint(R.string.create_inventory_position_lable_hint);
		}

		if (!TextUtils.isEmpty(selectTime)) {
			tv_selected_time.setText(selectTime);
		} else {
			tv_selected_time.setText("");
			tv_selected_time.setHint(R.string.create_inventory_time_lable_hint);
		}

		if (selectedArticles != null) {
			// Sorts in place by ascending category id, so rows of one category sit together. A
			// null list is passed to the view unsorted.
			Collections.sort(selectedArticles, new Comparator<LaunchArticleInfo>() {

				@Override
				public int compare(LaunchArticleInfo lhs, LaunchArticleInfo rhs) {
					return lhs.getCategoryId().compareTo(rhs.getCategoryId());
				}
			});
		}
		layout_article_list.setArticleTypes(selectedArticles);
	}

	private void back() {
		// The dialog is built once and reused. Cancel only dismisses it; confirm dismisses it and
		// then goes back.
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
		boolean isConsumed = false;
		// A back key ACTION_DOWN is consumed and runs through the same edited check as the
		// toolbar. All other events get the default handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (mPresenter.isEdited()) {
				back();
			} else {
				onBackPressed();
			}
			isConsumed = true;
		} else {
			isConsumed = super.dispatchKeyEvent(event);
		}
		return isConsumed;
	}

	private void setInventoryNameStatus() {
		// Types DEFAULT_TYPE and 87 hide the name row; every other type shows it.
		if (approveType == DEFAULT_TYPE || approveType == 87) {// 这两种盘点类型不用输入盘点单名称
			ll_inventory_name.setVisibility(View.GONE);
		} else {
			ll_inventory_name.setVisibility(View.VISIBLE);
		}
	}
}
