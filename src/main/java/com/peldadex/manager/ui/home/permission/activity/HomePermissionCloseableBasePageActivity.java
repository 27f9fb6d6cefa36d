/*
 * Base for detail pages that finish when onEventMainThread receives EventNoPermissionClosePage,
 * such as the one HomePermissionDeniedActivity posts.
 */
package com.peldadex.manager.ui.home.permission.activity;

import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.ui.home.permission.event.EventNoPermissionClosePage;

/**
 * @Description: 存在权限的子页面activity，当检测到权限不足的时候，需要立即关闭该页面
 * <p>
 * 例如：点击列表，进入详情页，当检测到该详情页没有权限的时候，需要关闭本页面
 * 作为没有权限的父页面，接收到{@link #onEventMainThread(EventNoPermissionClosePage)}
 */
public abstract class HomePermissionCloseableBasePageActivity extends BasePagerActivity {

    /**
     * 接收到event时候保证在主线程
     */
    public void onEventMainThread(EventNoPermissionClosePage event) {
        // The event carries no data; receiving it is the whole signal.
        finish();
    }
}
