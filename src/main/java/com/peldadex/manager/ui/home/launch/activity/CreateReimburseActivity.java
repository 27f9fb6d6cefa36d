/*
 * Collects a new or re-edited reimbursement application: the store, the type (picked from a popup
 * list), the images, the approver and the expense detail rows are held in this activity's fields
 * and views. CreateReimbursePresenter is created in process() and reads that state back through
 * the ICreateReimburseView getters when selecting, checking or submitting. When the intent action
 * equals ACTION_MODIFY (ignoring case), the order passed as JSON in EXTRA_ORDER prefills every
 * field. Results from the picker screens come back through onActivityResult. Leaving the screen
 * after edits, by toolbar or back key, first asks for confirmation in a reusable dialog.
 */
package com.peldadex.manager.ui.home.launch.activity;

import android.content.Intent;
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
import com.peldadex.manager.bean.Employee;
import com.peldadex.manager.bean.Store;
import com.peldadex.manager.bean.launched.ReimburseOrder;
import com.peldadex.manager.bean.launched.ReimburseType;
import com.peldadex.manager.external.sspicture.SSPictureUtil;
import com.peldadex.manager.external.statistic.StatisticUtils;
import com.peldadex.manager.ui.home.launch.ReimburseTypeManager;
import com.peldadex.manager.ui.home.launch.adapter.CreateReimburseImagesAdapter;
import com.peldadex.manager.ui.home.launch.adapter.GeneralListPopupWindowAdapter;
import com.peldadex.manager.ui.home.launch.iview.ICreateReimburseView;
import com.peldadex.manager.ui.home.launch.presenter.CreateReimbursePresenter;
import com.peldadex.manager.ui.home.launch.view.ExpenseDetailManagerList;
import com.peldadex.manager.ui.home.launch.view.ImageGridView;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.views.TipsDialog;
import com.peldadex.manager.views.toolbar.ToolBarStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请报销页面
 * 
 */
public class CreateReimburseActivity extends BasePagerActivity implements ICreateReimburseView{

    // ====================================== 自定义常量 ======================================
    /** 修改申请报销的action */
    public static final String ACTION_MODIFY = "MODIFY";
    /** 重新编辑的报销单(JSON) */
    public static final String EXTRA_ORDER = "ORDER";
    /** 调用拍照/选取照片 */
    public static final int REQUEST_CODE_SELECT_IMG = 0x0;
    /** 选择审核人 */
	public static final int REQUEST_CODE_SELECT_APPROVE = 0x1;
	/** 选择门店 */
	public static final int REQUEST_CODE_SELECT_STORE = 0x2;
	
	
	// ====================================== 界面控件定义 ======================================
	
	/** 选择门店布局 */
	private LinearLayout ll_select_store;
	/** 已选择门店名称 */
	private TextView tv_selected_store;
	/** 选择报销类型布局 */
	private LinearLayout ll_select_type;
	/** 已选择报销名称 */
	private TextView tv_selected_reimburse_type;
	/**
	 * 申请类型列表弹窗
	 */
	private ListPopupWindow typePopupWindow;
	/**
	 * 申请类型列表弹窗Adapter
	 */
	private GeneralListPopupWindowAdapter reimburseAdapter;
	/**
	 * 门店列表弹窗Adapter
	 */
	private GeneralListPopupWindowAdapter storeAdapter;
	/** 选择图片布局 */
	private LinearLayout ll_select_picture;
	/** 图片列表GridView */
	private ImageGridView igv_imgs;
	/** 图片GridView适配器 */
	private CreateReimburseImagesAdapter imagesAdapter;
	/** 选择审批人布局 */
	private LinearLayout ll_select_approve_user;
	/** 已选择审批人 */
	private TextView tv_create_reimburse_approve_user;
	/** 提交按钮 */
	private Button btn_launch_create_reimburse_commit;
	/** 报销明细布局 */
	private ExpenseDetailManagerList edml_list;
	
	
	/**
	 * Created in process(); click handlers, setSavedInfo and the back handling all dereference it,
	 * so they need process() to have run first.
	 */
	private CreateReimbursePresenter presenter;
	
	//====================================== 成员变量定义 ======================================
	private List<String> selectImgs = new ArrayList<String>();
	/** 已选择的审批人 */
	private Employee appvoreUser = null;
	/** 已选择的门店 */
	private Store selectStore = null;
	/** 已选择的报销类型 */
	private ReimburseType reimburseType = null;
	
	/** 是否重新编辑 */
	private boolean isModifyAction = false;
	/** 重新编辑的报销单 */
	private ReimburseOrder modifyReimburseOrder = null;
	/** 是否正在跳转选择门店页面(防止重复打开) */
	private boolean isStartPage;
	/** 弹出退出拦截框 */
	private TipsDialog exitDialog;
	
	
	
	@Override
	protected void onResume() {
		super.onResume();
		
		StatisticUtils.onPageStart(this);
		StatisticUtils.onResume(this);
		
		// Cleared on every return to this screen, so the store picker can be opened again after
		// coming back from it.
		isStartPage = false;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		StatisticUtils.onPageEnd(this);
		StatisticUtils.onPause(this);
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
		ll_select_store = (LinearLayout) mFinder.find(R.id.ll_select_store);
		tv_selected_store = (TextView) mFinder.find(R.id.tv_selected_store);
		ll_select_type = (LinearLayout) mFinder.find(R.id.ll_select_type);
		tv_selected_reimburse_type = (TextView) mFinder.find(R.id.tv_selected_reimburse_type);
		
		typePopupWindow = new ListPopupWindow(this);
		typePopupWindow.setBackgroundDrawable(ResourceUtils
				.getDrawable(R.drawable.shape_list_popup_window_bg));
		// reimburseType is still null here, so the adapter starts with "" selected; setSavedInfo
		// and the popup click handler move the selection later.
		reimburseAdapter = new GeneralListPopupWindowAdapter(this,
				ReimburseTypeManager.getTypesString(), reimburseType == null ? "" : reimburseType.getTypeName());
		
		ll_select_picture = (LinearLayout) mFinder.find(R.id.ll_select_picture);
		igv_imgs = (ImageGridView) mFinder.find(R.id.igv_imgs);
		imagesAdapter = new CreateReimburseImagesAdapter(selectImgs);
		ll_select_approve_user = (LinearLayout) mFinder.find(R.id.ll_select_approve_user);
		tv_create_reimburse_approve_user = (TextView) mFinder.find(R.id.tv_create_reimburse_approve_user);
		
		btn_launch_create_reimburse_commit = (Button) mFinder.find(R.id.btn_launch_create_reimburse_commit);
		edml_list = (ExpenseDetailManagerList) mFinder.find(R.id.edml_list);
		
	}
	
	/** 如果是重新编辑申请，则填入之前报销单信息 */
	private void setSavedInfo() {
		String orderJson = getIntent().getStringExtra(EXTRA_ORDER);
		// If parsing yields no order, the screen falls back to create mode even though the action
		// asked for modify.
		modifyReimburseOrder = JSONObject.parseObject(orderJson, ReimburseOrder.class);
		
		if(modifyReimburseOrder == null){
			isModifyAction = false;
		}else{
			// 显示门店
			selectStore = modifyReimburseOrder.getStoreInfo();
			// Prefilling needs the views from initViews() and the presenter from process() to
			// already exist.
			tv_selected_store.setText(selectStore.getName());
			
			// 显示报销类型
			reimburseType = modifyReimburseOrder.getReimburseType();
			tv_selected_reimburse_type.setText(reimburseType.getTypeName());
			reimburseAdapter.setSelect(reimburseType.getTypeName());
			
			// 设置报销明细信息
			edml_list.setExpenseDetailList(modifyReimburseOrder.getDetails());
			
			// 显示图片信息
			selectImgs = modifyReimburseOrder.getImgs();
			imagesAdapter.setDatas(selectImgs);
			// Replaces the list that setViewListener() handed to the adapter and tells the
			// presenter, just as a fresh picture selection does.
			presenter.onPictureSelect();
		}
	}
	
	@Override
	protected void initToolBar() {
		super.initToolBar();
		toolbar.setToolBarStyle(ToolBarStyle.LEFT_MIDDLE_STYLE);
		toolbar.getTitleView().setText(R.string.launch_create_reimburse_title);
		toolbar.getLeftContainertView().setOnClickListener(new View.OnClickListener() {
			
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				// An edited form goes through the confirmation dialog; an untouched one closes at
				// once.
				if (presenter.isEdited()) {
					back();
				} else {
					onBackPressed();
				}
			}
		});
	}
	
	@Override
	protected void setViewListener() {
		ll_select_store.setOnClickListener(this);
		ll_select_type.setOnClickListener(this);
		ll_select_picture.setOnClickListener(this);
		ll_select_approve_user.setOnClickListener(this);
		btn_launch_create_reimburse_commit.setOnClickListener(this);
		
		imagesAdapter.setDatas(selectImgs);
		imagesAdapter.setOnItemRemoveListener(new CreateReimburseImagesAdapter.OnItemRemoveListener() {

			@Override
			public void onItemRemove(int position) {
				// Removes from the shared selectImgs list by adapter position, then hands the same
				// list back so the grid redraws without that image.
				selectImgs.remove(position);
				imagesAdapter.setDatas(selectImgs);
			}
		});
		igv_imgs.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The preview starts at the tapped image, with the whole current list available.
				startActivity(SSPictureUtil.displayPicture(selectImgs, position, CreateReimburseActivity.this));
			}
		});
		igv_imgs.setAdapter(imagesAdapter);

		typePopupWindow.setAdapter(reimburseAdapter);
		typePopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				DebugLog.d("sp_select_reimburse_type*onItemSelected:"
						+ position);
				// The popup position maps straight to a type, since the adapter was filled from
				// ReimburseTypeManager.getTypesString() in the same order.
				reimburseType = ReimburseTypeManager.getTypeByPosition(position);
				tv_selected_reimburse_type.setText(reimburseType.getTypeName());
				reimburseAdapter.setSelect(reimburseType.getTypeName());
				typePopupWindow.dismiss();
			}
		});
		typePopupWindow.setAnchorView(tv_selected_reimburse_type);
		typePopupWindow.setModal(true);
	}
	
	@Override
	protected void process() {
		// Must be created before setSavedInfo(), which calls presenter.onPictureSelect().
		presenter = new CreateReimbursePresenter(this);
		
		String action = getIntent().getAction();
		
		// Any action other than ACTION_MODIFY, including none at all, opens an empty form.
		if (!TextUtils.isEmpty(action) && action.equalsIgnoreCase(ACTION_MODIFY)) {
			isModifyAction = true;
			setSavedInfo();
		} else {
			// In create mode the detail list is started with null.
			edml_list.setExpenseDetailList(null);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_select_store:
			// Ignores repeat taps until onResume() resets the flag, so the store picker opens only
			// once per trip.
			if (!isStartPage) {
				isStartPage = true;
				presenter.selectStore();
			}
			break;
		case R.id.ll_select_approve_user:
			presenter.selectApproveUser();
			break;
		case R.id.ll_select_type:
			typePopupWindow.show();
			break;
		case R.id.ll_select_picture:
			StatisticUtils.onEvent(this, "A017_003");
			presenter.selectPicture();
			break;
		case R.id.btn_launch_create_reimburse_commit:
			StatisticUtils.onEvent(this, "A017_004");
			// Submission goes through the presenter's image check and upload.
			presenter.checkAndUploadImgs(false);
			break;
		default:
			break;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed picker results are ignored, so the existing selections stay as they
		// were.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE_SELECT_IMG:
				// The returned list replaces the old one. It may be null; the presenter is told
				// only for a non-null list, but the adapter always receives it.
				selectImgs = (List<String>) data.getSerializableExtra("imgList");
				if (selectImgs != null) {
					presenter.onPictureSelect();
				}
				imagesAdapter.setDatas(selectImgs);
				break;
			case REQUEST_CODE_SELECT_APPROVE:
				appvoreUser = (Employee) data.getSerializableExtra("result");
				tv_create_reimburse_approve_user.setText(appvoreUser.getNickeName());
				break;
			case REQUEST_CODE_SELECT_STORE:
				// The store picker returns the store as a JSON string in the "result" extra, while
				// the approver comes back as a Serializable Employee.
				selectStore = JSONObject.parseObject(data.getStringExtra("result"), Store.class);
				tv_selected_store.setText(selectStore.getName());
				break;
			default:
				break;
			}
		}
	}
	
	@SuppressWarnings("deprecation")
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean result = true;
        // Only the back key's ACTION_DOWN is handled here, and it always returns true so the event
        // is consumed; every other event, including the back key's ACTION_UP, goes to the default
        // dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
        	if (presenter.isEdited()) {
				back();
			} else {
				onBackPressed();
			}
        } else {
            result = super.dispatchKeyEvent(event);
        }
        return result;
    }

	/**
	 * These getters hand the presenter the live fields. The approver, store and type stay null
	 * until chosen, and the image list can be null after a picker result.
	 */
	@Override
	public List<String> getSelectImgs() {
		return selectImgs;
	}

	@Override
	public ExpenseDetailManagerList getExpenseDetailManagerList() {
		return edml_list;
	}

	@Override
	public Employee getApproveUser() {
		return appvoreUser;
	}

	@Override
	public Store getSelectStore() {
		return selectStore;
	}

	@Override
	public ReimburseType getSelectType() {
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

	@Override
	public FragmentActivity getCpxActivity() {
		return this;
	}
	
	private void back() {
		// Built on first use and reused afterwards, so its listeners are attached once.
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
				@SuppressWarnings("deprecation")
				@Override
				public void setOnClickListener(View view) {
					exitDialog.dismiss();
					// Confirming dismisses the dialog first, then calls onBackPressed() directly
					// so the edited check is not run again.
					onBackPressed();
				}
			});
		}
		exitDialog.show();
	}
}
