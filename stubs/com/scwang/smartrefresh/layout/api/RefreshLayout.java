// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh), which no registry serves. Only the members the app calls.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * A layout that can be pulled down to refresh its content.
 */
public interface RefreshLayout {

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    /**
     * Starts a refresh as if the user had pulled; false when one is already running.
     */
    boolean autoRefresh();

    RefreshLayout finishRefresh();
}
