/*
 * Service center menu with three rows, each opening its own activity: request a service, view my
 * services, and file a complaint. It loads nothing itself, so process() is empty. All behaviour is
 * in onClick, which matches the tapped row by view id after the base class has handled the click.
 */
package com.peldadex.manager.ui.personal.servicecenter.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.ui.personal.servicecenter.complain.activity.CreateComplainActivity;
import com.peldadex.manager.utils.AppUtils;

public class ServiceCenterActivity extends BasePagerActivity {


    private LinearLayout ll_request_service;
    private LinearLayout ll_service_list;
    private LinearLayout ll_complaint;

    @Override
    protected void initToolBar() {
        super.initToolBar();
        setDefaultToolBar(R.string.service_complaint, -1, null);
    }

    @Override
    public int setContentView() {
        return R.layout.activity_service_center;
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initViews() {
        ll_request_service = (LinearLayout) mFinder.find(R.id.ll_request_service);
        ll_service_list = (LinearLayout) mFinder.find(R.id.ll_service_list);
        ll_complaint = (LinearLayout) mFinder.find(R.id.ll_complaint);
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();

        // All three rows use this activity as their click listener, so a new row needs both
        // registration here and an id case in onClick.
        ll_request_service.setOnClickListener(this);
        ll_service_list.setOnClickListener(this);
        ll_complaint.setOnClickListener(this);
    }

    @Override
    protected void process() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()){
            case R.id.ll_request_service:      //请求服务
                AppUtils.startActivity(this, CreateServiceActivity.class);
                break;
            case R.id.ll_service_list:        //我的服务
                AppUtils.startActivity(this, ServiceListActivity.class);
                break;
            case R.id.ll_complaint:           //我要投诉
                AppUtils.startActivity(this, CreateComplainActivity.class);
                break;
        }
    }
}
