/*
 * Shows a full page telling the user they lack permission, using the title and message carried in
 * the launching Intent. startPage packs the title, the message and a send-event flag as extras.
 * process() reads the flag and, when it is true, posts EventNoPermissionClosePage on the default
 * EventBus so listening pages finish; it then shows the message. Destroying the page resets an
 * application-wide flag about this page.
 */
package com.peldadex.manager.ui.home.permission.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.ui.home.permission.event.EventNoPermissionClosePage;

import de.greenrobot.event.EventBus;

/**
 * @Description: 无权限查看简版
 */
public class HomePermissionDeniedActivity extends BasePagerActivity {


    /**
     * 关闭按钮
     */
    private Button btn_return;
    private TextView tv_error_msg;

    /**
     * Defaults sendEvent to true, so listening pages are closed.
     */
    public static void startPage(Activity activity, String title, String errorMsg) {
        startPage(activity, title, errorMsg, true);
    }

    /**
     * @param activity
     * @param sendEvent 是直接finish当前页面？还是发送通知告知api中断请求？
     */
    public static void startPage(Activity activity, String title, String errorMsg, boolean sendEvent) {
        Intent intent = new Intent(activity, HomePermissionDeniedActivity.class);
        intent.putExtra("title", title);
        // Stored under "tag"; process() reads the same key and treats a missing value as true.
        intent.putExtra("tag", sendEvent);
        intent.putExtra("error_msg", errorMsg);
        activity.startActivity(intent);
        // Zero for both animations turns off the transition, so the page appears at once.
        activity.overridePendingTransition(0, 0);
    }


    @Override
    protected void initToolBar() {
        super.initToolBar();
        setDefaultToolBar(getTitleStr(), null, null);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the application-wide flag to false once this page is destroyed.
        CpxApplication.getInstance().setShowHomePermissionDeniedPage(false);
    }

    @Override
    public int setContentView() {
        return R.layout.activity_home_permission_denied;
    }


    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initViews() {
        btn_return = mFinder.find(R.id.btn_return);
        tv_error_msg = mFinder.find(R.id.tv_error_msg);
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        btn_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gives the return button the same behaviour as the system back key.
                onBackPressed();
            }
        });
    }


    @Override
    protected void process() {
        boolean sendEvent = getIntent().getBooleanExtra("tag", true);
        if (sendEvent) {
            EventBus.getDefault().post(new EventNoPermissionClosePage());
        }
        tv_error_msg.setText(getErrorMsg());
    }

    /**
     * A missing extra becomes an empty title, so the toolbar never receives null.
     */
    private String getTitleStr() {
        String title = getIntent().getStringExtra("title");
        if (title == null) {
            title = "";
        }
        return title;
    }

    /**
     * Falls back to a fixed notice when the caller passed no message.
     */
    private String getErrorMsg() {
        String errorMsg = getIntent().getStringExtra("error_msg");
        if (errorMsg == null) {
            errorMsg = "无权限查看,请联系管理员";
        }
        return errorMsg;
    }
}
