/*
 * Screen for filling in and submitting a reimbursement form: shop, reimbursement type, date,
 * expense lines, photos and approvers. The activity holds the choices and widgets and exposes them
 * through ICreateReimburseView. CreateReimbursePresenter, created in process(), does the loading,
 * picking and submitting, and picker results come back through onActivityResult keyed by the
 * REQUEST_CODE constants. Type and approvers depend on the shop, so choosing a different shop
 * clears them. Launched with action MODIFY and an "ORDER" extra, it prefills the form from that
 * order and locks the shop; shop, type and approvers survive instance-state saves as JSON strings.
 */
package com.peldadex.manager.ui.mylaunch.launch.reimburse.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.ListPopupWindow;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.launched.LaunchApproveUserFlowItemInfo;
import com.peldadex.manager.bean.launched.OrderType;
import com.peldadex.manager.bean.launched.ReimburseOrder;
import com.peldadex.manager.bean.shop.Employee;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.external.sspicture.SSPictureUtil;
import com.peldadex.manager.ui.main.ListMenuCacheManager;
import com.peldadex.manager.ui.mylaunch.common.view.ImageGridView;
import com.peldadex.manager.ui.mylaunch.launch.LaunchedShopDeparmentCacheManager;
import com.peldadex.manager.ui.mylaunch.launch.common.approveflow.CreateOrderUserApproveFlowView;
import com.peldadex.manager.ui.mylaunch.launch.reimburse.adapter.CreateReimburseImagesAdapter;
import com.peldadex.manager.ui.mylaunch.launch.reimburse.adapter.SelectReimburseTypeListPopupWindowAdapter;
import com.peldadex.manager.ui.mylaunch.launch.reimburse.iview.ICreateReimburseView;
import com.peldadex.manager.ui.mylaunch.launch.reimburse.presenter.CreateReimbursePresenter;
import com.peldadex.manager.ui.mylaunch.launch.reimburse.view.ExpenseDetailManagerList;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.TipsDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 创建报销单
 */
public class CreateReimburseActivity extends BasePagerActivity implements ICreateReimburseView {

	/**
	 * Bundle keys for the three JSON strings written in onSaveInstanceState and read back in
	 * onCreate; the names must match on both sides.
	 */
	private static final String SAVE_KEY_APPROVE_USER = "SAVE_APPROVE_USER";
	private static final String SAVE_KEY_ORDER_TYPE = "SAVE_ORDER_TYPE";
	private static final String SAVE_KEY_SHOP = "SAVE_SHOP";
	/*
	 * requestCode:0为选择图片 1为选择审批人 2为选择门店 3为选择单据类型
	 */
	public static final int REQUEST_CODE_SELECT_IMG = 0;
	public static final int REQUEST_CODE_SELECT_APPROVE = 1;
	public static final int REQUEST_CODE_SELECT_STORE = 2;
	public static final int REQUEST_CODE_SELECT_REIMBURSE_TYPE = 3;

	private LinearLayout ll_select_store, ll_select_type, ll_select_date, ll_select_picture;
	private CreateReimburseImagesAdapter imagesAdapter;
	private CreateReimbursePresenter presenter;
	private View view_img_bottome_margin;
	/**
	 * Paths of the attached photos. The list is replaced outright by picker results or a modified
	 * order's photos, so imagesAdapter has to be handed the new list each time.
	 */
	private List<String> selectImgs = new ArrayList<String>();
	private TextView tv_selected_date, tv_selected_reimburse_type, tv_selected_store;
	private ImageGridView igv_imgs;
	private Button btn_launch_create_reimburse_commit;
	private CreateOrderUserApproveFlowView layout_approve_user_flow;
	private ExpenseDetailManagerList edml_list;// 报销明细清单
	private Shop mSelectShop = null;
	private OrderType reimburseType = null;
	private ListPopupWindow typePopupWindow;// 报销类型选择的列表结果
	private boolean isStartPage;// 是否已经跳转页面了
	private SelectReimburseTypeListPopupWindowAdapter reimburseAdapter;// 报销类型选择项目适配器
	private TipsDialog exitDialog;
	/**
	 * Reimbursement types for the current shop. Null means not loaded yet, so a type tap triggers
	 * a load; an empty list means the shop has none.
	 */
	private List<OrderType> typeList = null;
	private boolean isModifyAction = false;// 是否是修改
	private ReimburseOrder modifyReimburseOrder = null;// 需要修改的单据信息
	private String selectDate = null;

	public final static String ACTION_MODIFY = "MODIFY";

	@Override
	protected void onResume() {
		super.onResume();
		// Clears the guard set when the store picker was opened, so coming back to this screen
		// lets the store row be tapped again.
		isStartPage = false;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public int setContentView() {
		return R.layout.activity_create_reimburse;
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}

	@Override
	protected void initViews() {
		// 初始化门店选择相关控件
		ll_select_store = (LinearLayout) mFinder.find(R.id.ll_select_store);
		tv_selected_store = (TextView) mFinder.find(R.id.tv_selected_store);
		// 初始化类型选择相关控件
		ll_select_type = (LinearLayout) mFinder.find(R.id.ll_select_type);
		tv_selected_reimburse_type = (TextView) mFinder.find(R.id.tv_selected_reimburse_type);
		typePopupWindow = new ListPopupWindow(this);
		typePopupWindow.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.shape_list_popup_window_bg));
		reimburseAdapter = new SelectReimburseTypeListPopupWindowAdapter(this);
		// 初始化日期选择相关空间
		ll_select_date = (LinearLayout) mFinder.find(R.id.ll_select_date);
		tv_selected_date = (TextView) mFinder.find(R.id.tv_selected_date);
		// 初始化图片选择相关控件
		ll_select_picture = (LinearLayout) mFinder.find(R.id.ll_select_picture);
		igv_imgs = (ImageGridView) mFinder.find(R.id.igv_imgs);
		view_img_bottome_margin = mFinder.find(R.id.view_img_bottome_margin);
		imagesAdapter = new CreateReimburseImagesAdapter(selectImgs);
		// 提交
		btn_launch_create_reimburse_commit = (Button) mFinder.find(R.id.btn_launch_create_reimburse_commit);
		// 报销明细清单
		edml_list = (ExpenseDetailManagerList) mFinder.find(R.id.edml_list);
		// 设置审批人
		layout_approve_user_flow = (CreateOrderUserApproveFlowView) mFinder.find(R.id.layout_approve_user_flow);

	}

	/** 如果是编辑单据，则需要先填充数据 */
	private void setSavedInfo() {
		String order = getIntent().getStringExtra("ORDER");
		modifyReimburseOrder = JSONObject.parseObject(order, ReimburseOrder.class);
		// When the intent yields no order, the edit flag set in process is cleared again and
		// nothing is prefilled.
		if (modifyReimburseOrder == null) {
			isModifyAction = false;
		} else {
			// 填充数据
			onSelectShop(modifyReimburseOrder.getShopModel());
			onSelectOrderType(modifyReimburseOrder.getTypeModel());
			onSelectDate(modifyReimburseOrder.getCustomAt());
			edml_list.setExpenseDetailList(modifyReimburseOrder.getExpenseList());
			// The order's photo list becomes the backing list itself; then the adapter and the
			// presenter are told about it.
			selectImgs = modifyReimburseOrder.getPhotoList();
			imagesAdapter.setDatas(selectImgs);
			presenter.onPictureSelect();
		}
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		String title = ListMenuCacheManager.getApproveTypeNameById("666");
		setDefaultToolBar(title, getString(R.string.edit_reimburse_type), this);
	}

	@Override
	protected void setViewListener() {
		ll_select_store.setOnClickListener(this);
		ll_select_type.setOnClickListener(this);
		ll_select_picture.setOnClickListener(this);
		ll_select_date.setOnClickListener(this);
		btn_launch_create_reimburse_commit.setOnClickListener(this);
		imagesAdapter.setDatas(selectImgs);
		imagesAdapter.setOnItemRemoveListener(new CreateReimburseImagesAdapter.OnItemRemoveListener() {

			@Override
			public void onItemRemove(int position) {
				// Removes by index from the backing list, rebinds it, and hides the bottom spacer
				// once the last photo is gone.
				selectImgs.remove(position);
				imagesAdapter.setDatas(selectImgs);
				setImageBottomMargin();
			}

		});
		igv_imgs.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Opens the picture viewer over the whole list, starting at the tapped photo.
				startActivity(SSPictureUtil.displayPicture(selectImgs, position, CreateReimburseActivity.this));
			}
		});

		igv_imgs.setAdapter(imagesAdapter);
		typePopupWindow.setAdapter(reimburseAdapter);
		typePopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes typeList directly. This holds because
				// showSelectOrderTypeSpinner feeds typeList to the adapter right before showing
				// the popup.
				onSelectOrderType(typeList.get(position));
			}
		});
		typePopupWindow.setAnchorView(tv_selected_reimburse_type);
		typePopupWindow.setModal(true);
		// 添加审批人
		layout_approve_user_flow.setOnClickAddListener(new CreateOrderUserApproveFlowView.OnClickAddListener() {

			@Override
			public void onClickAdd() {
				presenter.selectApproveUser();
			}
		});
	}

	@Override
	protected void process() {
		// The presenter must exist before anything below, since onSelectShop and setSavedInfo call
		// into it.
		presenter = new CreateReimbursePresenter(this);
		// 判断是否是从修改单据过来的
		String action = getIntent().getAction();
		// An action of MODIFY, in any letter case, means edit mode. The flag is set before
		// setSavedInfo, which clears it again if no order came with the intent.
		if (!TextUtils.isEmpty(action) && action.equalsIgnoreCase(ACTION_MODIFY)) {// 从修改过来的
			isModifyAction = true;
			setSavedInfo();
		} else {// 从新建过来的
			// A new form starts with today's date formatted with DateUtils.ymd and an empty
			// expense list. If LaunchedShopDeparmentCacheManager returns a shop, that shop is also
			// preselected.
			onSelectDate(DateUtils.formatDate(new Date(), DateUtils.ymd));
			edml_list.setExpenseDetailList(null);
			Shop shop = LaunchedShopDeparmentCacheManager.getReimburseShop(this);
			if (shop != null) {
				onSelectShop(shop);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			// Restores the three values saved in onSaveInstanceState and writes them to views, so
			// those views and reimburseAdapter must already be set up by super.onCreate. Any
			// exception is only printed, and the steps after the failing one are skipped.
			try {
				String shopStr = savedInstanceState.getString(SAVE_KEY_SHOP);
				if (!TextUtils.isEmpty(shopStr)) {
					// The shop is assigned directly rather than through onSelectShop, so no
					// clearing or reloading happens here.
					mSelectShop = JSONObject.parseObject(shopStr, Shop.class);
					tv_selected_store.setText(mSelectShop.getName());
				}
				String reimburseStr = savedInstanceState.getString(SAVE_KEY_ORDER_TYPE);
				if (!TextUtils.isEmpty(reimburseStr)) {
					reimburseType = JSONObject.parseObject(reimburseStr, OrderType.class);
					tv_selected_reimburse_type.setText(reimburseType.getTypeName());
					reimburseAdapter.setSelect(reimburseType.getTypeName());
				}
				String approveUserStr = savedInstanceState.getString(SAVE_KEY_APPROVE_USER);
				if (!TextUtils.isEmpty(approveUserStr)) {
					List<LaunchApproveUserFlowItemInfo> appvoreUsers = JSONObject.parseArray(approveUserStr, LaunchApproveUserFlowItemInfo.class);
					layout_approve_user_flow.setApproveUsersList(appvoreUsers);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only the shop, the type and a non-empty approver list are saved, each as a JSON string.
		// Absent values leave their keys out, which onCreate reads as nothing to restore.
		if (mSelectShop != null) {
			outState.putString(SAVE_KEY_SHOP, JSONObject.toJSONString(mSelectShop));
		}
		if (reimburseType != null) {
			outState.putString(SAVE_KEY_ORDER_TYPE, JSONObject.toJSONString(reimburseType));
		}
		List<LaunchApproveUserFlowItemInfo> list = layout_approve_user_flow.getApproveUserList();
		if (list != null && list.size() != 0) {
			outState.putString(SAVE_KEY_APPROVE_USER, JSONObject.toJSONString(list));
		}

	}

	/**
	 * 屏幕方向改变时调用
	 */

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_select_store:// 点击选择门店点击触发
			// In edit mode the shop is fixed. Otherwise isStartPage lets repeated taps open only
			// one store picker until onResume clears it.
			if (isModifyAction) {
				ToastUtils.showToast(this, "不能修改门店!");
			} else {
				if (!isStartPage) {
					isStartPage = true;
					presenter.selectStore();
				}
			}
			break;
		case R.id.ll_select_approve_user:// 选择审批人
			presenter.selectApproveUser();
			break;
		case R.id.ll_select_date:// 选择日期
			presenter.selectDate();
			break;
		case R.id.ll_select_picture:// 选择图片
			presenter.selectPicture();
			break;
		case R.id.ll_select_type:// 选择报销类型
			// A type can only be picked once a shop is chosen, so the shop is checked first.
			if (getSelectShop() == null) {
				ToastUtils.showShort(this, ResourceUtils.getString(R.string.launch_create_reimburse_commit_error_store_null));
				break;
			}
			// typeList has three states. Null loads the types and asks for the list to be shown,
			// empty shows a toast, and otherwise the popup opens at once.
			if (typeList == null) {// 重新去加载类型
				presenter.getReimburseTypes(true);
			} else if (typeList.size() == 0) {// toast
				ToastUtils.showShort(this, ResourceUtils.getString(R.string.launch_create_reimburse_select_type_list_empty_tips));
			} else {
				showSelectOrderTypeSpinner();
			}
			break;
		case R.id.btn_launch_create_reimburse_commit:// 提交
			presenter.checkAndUploadImgs(false);// 检测并上传图片
			break;
		case R.id.rl_left:// 点击左上角返回箭头触发
			// The toolbar arrow behaves like the hardware back key. An edited form asks for
			// confirmation through back(); otherwise the screen closes directly.
			if (presenter.isEdited()) {
				back();
			} else {
				onBackPressed();
			}
			break;
		case R.id.rl_right:// 点击右上角 进入类型编辑页面
			presenter.editReimburseType();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled pickers are ignored, so the form keeps its previous choices.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE_SELECT_IMG:// 图片
				// The picker returns the full selection, which replaces selectImgs rather than
				// adding to it.
				selectImgs = (List<String>) data.getSerializableExtra("imgList");
				if (selectImgs != null) {
					presenter.onPictureSelect();
				}
				imagesAdapter.setDatas(selectImgs);
				setImageBottomMargin();
				break;
			case REQUEST_CODE_SELECT_APPROVE:// 选择审批人
				Employee employee = (Employee) data.getSerializableExtra("result");
				// Each chosen employee is appended to the approver flow rather than replacing it.
				LaunchApproveUserFlowItemInfo appvoreUser = new LaunchApproveUserFlowItemInfo(employee, 0);
				layout_approve_user_flow.addApproveUser(appvoreUser);
				break;
			case REQUEST_CODE_SELECT_STORE:// 选择门店
				// Expects a Shop serialized as JSON under "result", the same form that clickItem
				// in the shop-selection presenter returns.
				Shop emptyShop = JSONObject.parseObject(data.getStringExtra("result"), Shop.class);
				onSelectShop(emptyShop);
				break;
			case REQUEST_CODE_SELECT_REIMBURSE_TYPE:
				if (data != null) {
					// The type-editing result is the whole updated type list as JSON, and it
					// replaces typeList. The local reimburseType shadows the field, so
					// this.reimburseType is the current choice.
					String reimburseTypeStr = data.getStringExtra("result");
					List<OrderType> reimburseType = JSONObject.parseArray(reimburseTypeStr, OrderType.class);
					DebugLog.d("reimburseType:" + reimburseType);
					typeList = reimburseType;
					if (this.reimburseType != null) {
						boolean hasModifySelect = false;
						for (OrderType selectType : reimburseType) {
							// If the current type's getType() value is no longer in the list, the
							// choice is cleared. For example, with type 3 selected and a returned
							// list of types 1 and 2, no match is found and onSelectOrderType(null)
							// runs.
							if (selectType.getType() == this.reimburseType.getType()) {
								hasModifySelect = true;
								break;
							}
						}

						if (!hasModifySelect) {
							onSelectOrderType(null);
						}
					}

				}
				break;

			}
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Handles back on key-down and returns true so the default back handling does not also
		// run; other keys pass through.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (presenter.isEdited()) {
				back();
			} else {
				onBackPressed();
			}
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public List<String> getSelectImgs() {
		return selectImgs;
	}

	@Override
	public ExpenseDetailManagerList getExpenseDetailManagerList() {
		return edml_list;
	}

	@Override
	public List<LaunchApproveUserFlowItemInfo> getApproveUser() {
		return layout_approve_user_flow.getApproveUserList();
	}

	@Override
	public Shop getSelectShop() {
		return mSelectShop;
	}

	@Override
	public OrderType getSelectType() {
		return reimburseType;
	}

	@Override
	public ReimburseOrder getModifyReimbruseOrder() {
		return modifyReimburseOrder;
	}

	@Override
	public boolean isModifyAction() {
		return isModifyAction;
	}

	/** 清空选择的门店 */
	@Override
	public void clearSelectShop() {
		// Clears the shop and restores the hint. Through changedShopClear it also clears the
		// approvers and type that belonged to that shop.
		mSelectShop = null;
		tv_selected_store.setText("");
		tv_selected_store.setHint(R.string.launch_create_reimburse_select_store_hint);
		changedShopClear();
	}

	@Override
	public void clearSelectApproveUser() {
		layout_approve_user_flow.setApproveUsersList(new ArrayList<LaunchApproveUserFlowItemInfo>());
	}

	/** 获取审批人选择控件 */
	@Override
	public CreateOrderUserApproveFlowView getUserApproveFlowView() {
		return layout_approve_user_flow;
	}

	@Override
	public void onSelectDate(String date) {
		selectDate = date;
		tv_selected_date.setText(selectDate);
	}

	@Override
	public String getSelectDate() {
		return selectDate;
	}

	/** 加载报销单类型的回调 */
	@Override
	public void onLoadTypeList(List<OrderType> typeList, boolean showList) {
		// The list is stored even when null, so a later type tap retries loading. The popup or the
		// empty toast appears only when showList is true.
		this.typeList = typeList;
		// 是否显示
		if (typeList != null && showList) {
			if (typeList.size() != 0) {
				showSelectOrderTypeSpinner();
			} else {
				ToastUtils.showShort(this, ResourceUtils.getString(R.string.launch_create_reimburse_select_type_list_empty_tips));
			}
		}
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return this;
	}

	private void back() {
		// The dialog is built once and reused. Cancel only dismisses it; confirm dismisses it and
		// then closes the screen.
		if (exitDialog == null) {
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
					onBackPressed();
				}
			});
		}
		exitDialog.show();
	}

	/** 选择门店后的回调 */
	private void onSelectShop(Shop shop) {
		// Compares shop ids ignoring case, and only a different shop clears the approvers and
		// type; choosing the same shop again keeps them. shop must be non-null, since its id and
		// name are read.
		if (mSelectShop != null) {
			if (!shop.getId().equalsIgnoreCase(mSelectShop.getId())) {// 如果选择的门店与以前选择的门店不一致
				changedShopClear();
			}
		}

		this.mSelectShop = shop;
		// Every selection, even of the same shop, calls loadLastApproveFlowInfo and
		// getReimburseTypes(false) again.
		presenter.loadLastApproveFlowInfo();
		presenter.getReimburseTypes(false);
		tv_selected_store.setText(mSelectShop.getName());
	}

	/** 改变门店时清空相关联的数据 */
	private void changedShopClear() {
		layout_approve_user_flow.setApproveUsersList(new ArrayList<LaunchApproveUserFlowItemInfo>());
		onSelectOrderType(null);
	}

	/** 选择类型后的回调 */
	private void onSelectOrderType(OrderType reimburseType) {
		// Null clears both the label and the adapter's highlighted name. Either way an open popup
		// is dismissed, which closes it after a pick from the list.
		if (reimburseType == null) {
			this.reimburseType = null;
			tv_selected_reimburse_type.setText("");
			reimburseAdapter.setSelect("");
		} else {
			this.reimburseType = reimburseType;
			tv_selected_reimburse_type.setText(this.reimburseType.getTypeName());
			reimburseAdapter.setSelect(this.reimburseType.getTypeName());
		}
		if (typePopupWindow.isShowing()) {
			typePopupWindow.dismiss();
		}
	}

	/** 显示选择报销类型弹窗 */
	private void showSelectOrderTypeSpinner() {
		// Refreshes the adapter from typeList on each show, keeping popup positions in step with
		// typeList for the item click handler.
		reimburseAdapter.setDatas(typeList);
		typePopupWindow.show();
	}

	private void setImageBottomMargin() {
		// The spacer below the photo grid is shown only while at least one photo is attached.
		if (selectImgs.size() == 0) {
			this.view_img_bottome_margin.setVisibility(View.GONE);
		} else {
			this.view_img_bottome_margin.setVisibility(View.VISIBLE);
		}
	}

}
