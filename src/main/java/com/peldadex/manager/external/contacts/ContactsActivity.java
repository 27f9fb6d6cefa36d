/*
 * Hosts the contact search screen for inviting people. initPreProperty reads the list type, shop
 * id and SMS text from the intent extras. initViews then passes those values into a new
 * QwertySearchFragment, so the extras must be read before the views are built. The toolbar's left
 * area goes back. The manual-add button opens InviteByPhoneActivity with the same shop id.
 */
package com.peldadex.manager.external.contacts;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.external.contacts.fragment.QwertySearchFragment;
import com.peldadex.manager.ui.personal.shopmanage.activity.InviteByPhoneActivity;
import com.peldadex.manager.widget.toolbar.ToolBarStyle;

public class ContactsActivity extends BasePagerActivity {

	/**
	 * Key for the list type in the intent extras. When the key is missing, the type falls back to
	 * -1.
	 */
	public static final String ARG_TYPE = "type";// 用来区分在各页面加载好友列表的类型
	public static final int TYPE_INVITE_JOIN_STORE = 1;//邀请加入门店

	private int mType;
	private String mStoreId;
	private QwertySearchFragment mQwertySearchFragment;
	private TextView btn_hand_add;

    /**
     * 短信内容,邀请加入门店短信内容需传给通讯录
     */
    private String mSmsBody;

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void initPreProperty() {
		super.initPreProperty();
		if (getIntent() != null) {
			// 获取传递数据
			Bundle b = getIntent().getExtras();
			if (b != null) {
				mType = b.getInt(ARG_TYPE, -1);
				// Only the invite-to-store type reads the shop id and SMS text. For any other type
				// both stay null and are passed on as null.
				if(mType == TYPE_INVITE_JOIN_STORE){
					mStoreId = b.getString("shop_id");
					mSmsBody = b.getString("invite_smsbody");
				}
			}
		}
	}

	@Override
	public int setContentView() {
		return R.layout.activity_contacts;
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}

	@Override
	protected void initViews() {
		btn_hand_add = (TextView) mFinder.find(R.id.tv_hand_add);
		// If the intent had no extras, mType is still 0 here and the store id and SMS text are
		// null.
		mQwertySearchFragment = QwertySearchFragment.newInstance(mType, mStoreId, mSmsBody);
		FragmentManager fm = getSupportFragmentManager();
		fm.beginTransaction().add(R.id.contacts_fragment, mQwertySearchFragment).commit();
	}

	@Override
	protected void process() {

	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		toolbar.setToolBarStyle(ToolBarStyle.LEFT_MIDDLE_STYLE);
		toolbar.getTitleView().setText(getText(R.string.titile_activity_contacts));
		toolbar.getLeftContainertView().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	@Override
	protected void setViewListener() {
		// The activity itself is the listener, and onClick tells the views apart by reference.
		btn_hand_add.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The base class handles its own clicks first; only the manual-add button is handled
		// below.
		super.onClick(v);
		if (v == btn_hand_add) {
			Bundle b = new Bundle();
			// The shop id goes out under the same "shop_id" key it was read from, so it may be
			// null.
			b.putString("shop_id", mStoreId);
			startActivity(this, InviteByPhoneActivity.class, b);
		}
	};

}
