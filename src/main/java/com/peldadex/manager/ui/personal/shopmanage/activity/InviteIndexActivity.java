/*
 * Offers three ways to invite an employee: manual entry, phone contacts and store id. Opened from
 * a shop, it gives the presenter that shop and requests an invite body at once. Opened from the
 * personal center, it hides the options and loads the user's store list, showing them only when
 * the list is non-empty, with an empty or error layout and a retry in between. A tapped option
 * reaches the presenter as its view id, and the contacts option first needs READ_CONTACTS through
 * EasyPermissions.
 */
package com.peldadex.manager.ui.personal.shopmanage.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.personal.shopmanage.iview.IShopListView;
import com.peldadex.manager.ui.personal.shopmanage.presenter.InviteIndexPresenter;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.EmptyLayout;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class InviteIndexActivity extends BasePagerActivity implements IShopListView, EasyPermissions.PermissionCallbacks {
	
	private static final String TAG = InviteIndexActivity.class.getSimpleName();
	
	/**
	 * These are the values of the "type" extra. A missing extra reads as 0, so such an intent
	 * takes the TYPE_FROM_SHOP path.
	 */
	public static final int TYPE_FROM_SHOP = 0;
	public static final int TYPE_FROM_PERSONCENTER = 1;
	
	// 手动添加按钮
	private View layout_invitor_handadd;
	// 手机联系人
	private View layout_invitor_contacts;
	// 店家ID
	private View layout_invitor_storeid;
	
	private InviteIndexPresenter  mInviteIndexPresenter;
	
	private IWXAPI api;
	
	private Shop  mShop;
	
	private int   mType;
	
	private EmptyLayout mEmptyLayout;
	
	private ViewGroup             layout_root;
	
	private List<Shop>            mShopList;
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	public int setContentView() {
		return R.layout.activity_invitor_index;
	}
	
	@Override
	protected void initToolBar() {
		super.initToolBar();
		setDefaultToolBar(R.string.invitor_emplyee, -1, null);
	}
	
	@Override
	protected void initPreProperty() {
		super.initPreProperty();
		Intent i = getIntent();
		if (i != null) {
			Bundle bundle = i.getExtras();
			if (bundle != null) {
				mShop = bundle.getParcelable("shop");
				mType = bundle.getInt("type");
			}
		}
	}
	
	@Override
	public boolean addBottomBar() {
		return false;
	}
	
	@Override
	protected void initViews() {
		layout_invitor_handadd = mFinder.find(R.id.layout_invitor_handadd);
		layout_invitor_contacts = mFinder.find(R.id.layout_invitor_contacts);
		layout_invitor_storeid = mFinder.find(R.id.layout_invitor_storeid);
		 // 如果类型是个人中心
        if (mType == TYPE_FROM_PERSONCENTER) {
            layout_root = (ViewGroup) mFinder.find(R.id.layout_root);
            ViewUtils.hideView(layout_root);
            buildEmptyLayout();
        }
	}
	
    // 有网络错误、没有网络的情况
    private void buildEmptyLayout() {
        mEmptyLayout = new EmptyLayout(this, layout_root);
        mEmptyLayout.setEmptyMessage(getString(R.string.store_empty));
        // The error button retries by loading the store list again.
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                getStoreList();
            }
        });
    }
	
	@Override
	protected void setViewListener() {
		layout_invitor_handadd.setOnClickListener(this);
		layout_invitor_contacts.setOnClickListener(this);
		layout_invitor_storeid.setOnClickListener(this);
	}
	
	@Override
	protected void process() {
		mInviteIndexPresenter = new InviteIndexPresenter(this);
		if (mType == TYPE_FROM_PERSONCENTER) {
            getStoreList();
        } else {
            mInviteIndexPresenter.setShop(mShop);
            // Called here with -1, whereas later clicks pass the id of the tapped option.
            mInviteIndexPresenter.getInviteBody(-1);
        }
	}
	
	 // 获取门店列表
    private void getStoreList() {
        // Does nothing until process has created the presenter.
        if (mInviteIndexPresenter != null) {
            mInviteIndexPresenter.getStoreList();
        }
    }
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// 手机联系人如果没有权限，需要单独申请
		if (v.getId() == R.id.layout_invitor_contacts) {
			checkContactsPermission();
		} else {
			startInvite(v.getId());
		}
	}

	/**
	 * The same view id is routed by mode. From the personal center the presenter first selects a
	 * shop for that option; from a shop it builds the invite body for it directly.
	 */
	private void startInvite(int viewId) {
		if (mType == TYPE_FROM_PERSONCENTER) {
			mInviteIndexPresenter.selectShop(viewId);
		} else {
			mInviteIndexPresenter.getInviteBody(viewId);
		}
	}

	private static final int RC_READ_CONTACTS_PERM = 100;

	// 检查通讯录权限
	@AfterPermissionGranted(RC_READ_CONTACTS_PERM)
	public void checkContactsPermission() {
		// If READ_CONTACTS is already granted, the contacts invite starts at once. Otherwise the
		// system prompt appears with the rationale, and on a grant EasyPermissions calls this
		// annotated method again, which then takes the first branch.
		if (EasyPermissions.hasPermissions(this, Manifest.permission.READ_CONTACTS)) {
			startInvite(R.id.layout_invitor_contacts);
		} else {
			EasyPermissions.requestPermissions(this, getString(R.string.rationale_read_contacts), RC_READ_CONTACTS_PERM,
					Manifest.permission.READ_CONTACTS);
		}
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
			@NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Passing the result on to EasyPermissions is what fires the callbacks below and the
		// annotated re-call.
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}
	
	/**
	 * A grant or a denial is only logged here. A grant resumes through the annotated method, and a
	 * denial leaves the screen unchanged.
	 */
	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {
		DebugLog.d(TAG, "onPermissionsGranted:" + requestCode);
	}
	
	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {
		DebugLog.d(TAG, "onPermissionsDenied:" + requestCode);
	}
	
	@Override
	public FragmentActivity getCpxActivity() {
		return this;
	}
	
	@Override
	public void renderStoreList(List<Shop> mList) {
		 // Keeps the list, and showEmpty shows the options when it is non-empty or the empty
		 // message when CommonUtils.isEmpty reports it empty.
		 mShopList = mList;
	        showEmpty();
	}
	
	@Override
	public void onLoadStart() {
	}
	
	@Override
	public void onLoading() {
	}
	
	@Override
	public void onLoadFinished() {
	}
	
	@Override
	public void onLoadError(NetWorkError msg) {
	    // A load error hides the options and lets mEmptyLayout show the error with its retry
	    // button.
	    showError(msg);
	}
	
    public void showEmpty() {
        boolean isEmpty = CommonUtils.isEmpty(mShopList);
        if (isEmpty) {
            mEmptyLayout.showEmpty();
            ViewUtils.hideView(layout_root);
        } else {
            ViewUtils.showView(layout_root);
            mEmptyLayout.hideError();
            mEmptyLayout.hideError();
        }
    }
    
    public void showError(NetWorkError msg) {
        ViewUtils.hideView(layout_root);
        mEmptyLayout.showError(msg);
        
    }
}
