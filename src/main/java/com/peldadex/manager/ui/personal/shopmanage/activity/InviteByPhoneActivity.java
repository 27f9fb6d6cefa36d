/*
 * Collects a phone number and sends an SMS invitation to join a store. The store id and the SMS
 * body come from intent extras. The body is handed to InviteByPhonePresenter when it is built, and
 * the presenter reads the store id back through getStoreId. Pressing the toolbar's right action
 * passes the typed number to the presenter's inviteBySms.
 */
package com.peldadex.manager.ui.personal.shopmanage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.ui.personal.shopmanage.iview.IInviteByPhoneView;
import com.peldadex.manager.ui.personal.shopmanage.presenter.InviteByPhonePresenter;

public class InviteByPhoneActivity extends BasePagerActivity implements IInviteByPhoneView {
	
    private EditText                 et_phone;
    
    private InviteByPhonePresenter   mInviteByPhonePresenter;
    
    private String                   mStoreId;
    
    private String 				  smsBody;
    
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
		return R.layout.activity_invitor_add;
	}
	
    @Override
    public boolean addBottomBar() {
        return false;
    }
    
    @Override
    protected void initPreProperty() {
        super.initPreProperty();
        Intent i = getIntent();
        if (i != null) {
            Bundle bundle = i.getExtras();
            if (bundle != null) {
            	// Either value is null when its extra is missing. Both are only passed along here
            	// and are not checked.
            	mStoreId = bundle.getString("shop_id");
            	smsBody = bundle.getString("invite_smsbody");
            }
        }
    }
    
    @Override
    public boolean isHideImeTouchOutsideEditText() {
        return true;
    }
    
    @Override
    protected void initToolBar() {
        super.initToolBar();
        // This activity is passed as the toolbar listener, which onClick relies on to receive the
        // rl_right click.
        setDefaultToolBar(R.string.invitor_hand_add, R.string.invite, this);
    }
    
    @Override
    protected void initViews() {
        et_phone = (EditText) mFinder.find(R.id.et_phone);
    }
    
    @Override
    protected void setViewListener() {
    }
    
    @Override
    protected void process() {
        // The presenter is created in process, so the SMS body must already have been read in
        // initPreProperty.
        mInviteByPhonePresenter = new InviteByPhonePresenter(this,smsBody);
    }

	@Override
	public String getStoreId() {
		return mStoreId;
	}
	
	@Override
	public FragmentActivity getCpxActivity() {
		return this;
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.rl_right :
				// The raw text is passed on with no checking done in this class.
				mInviteByPhonePresenter.inviteBySms(et_phone.getText().toString());
				break;
		}
	}

}
