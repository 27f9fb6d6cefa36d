/*
 * Entry screen for inviting employees to the store given in the "store_id" extra, offering two
 * routes: typing invitees by hand or picking them from the phone's contacts. Both taps start the
 * matching activity with the same store id passed on, and the contacts route also sends a "type"
 * extra. Nothing is loaded, so process is empty.
 */
package com.peldadex.manager.ui.home.store.activity;

import android.os.Bundle;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.external.contacts.ContactsActivity;
import com.peldadex.manager.external.statistic.StatisticUtils;

/** 邀请员工入口 */
public class InvitorIndexActivity extends BasePagerActivity {
    /**
     * Null when the activity was started without extras; it is still forwarded as it is.
     */
    private String mStoreId;

    private View layout_invitor_handadd;
    private View layout_invitor_contacts;

    @Override
    protected void onResume() {
        super.onResume();
        StatisticUtils.onPageStart(this);
        StatisticUtils.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticUtils.onPageEnd(this);
        StatisticUtils.onPause(this);
    }

    @Override
    public int setContentView() {
        return R.layout.activity_invitor_index;
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        setDefalutToolBar(R.string.invitor_emplyee, -1, null);
    }

    @Override
    protected void initPreProperty() {
        super.initPreProperty();
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                mStoreId = bundle.getString("store_id");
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
    }

    @Override
    protected void setViewListener() {
        layout_invitor_handadd.setOnClickListener(this);
        layout_invitor_contacts.setOnClickListener(this);
    }

    /**
     * No data is loaded on this screen; all work happens on click.
     */
    @Override
    protected void process() {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // A fresh bundle is built on each click so the store id is always forwarded with the
        // current value.
        Bundle bundle = new Bundle();
        bundle.putString("store_id", mStoreId);
        switch (v.getId()) {
        // 手动添加
            case R.id.layout_invitor_handadd:
                StatisticUtils.onEvent(this, "A016_001");
                startActivity(this, InvitorHandAddActivity.class, bundle);
                break;
            // 通讯录
            case R.id.layout_invitor_contacts:
                bundle.putInt("type", 1);
                startActivity(this, ContactsActivity.class, bundle);
                break;
            default:
                break;
        }
    }
}
