/*
 * Binds the shared launched-approval paging to status value 1, which getApproveStatus passes to
 * every list request.
 */
package com.peldadex.manager.ui.mylaunch.list.presenter;

import com.peldadex.manager.ui.mylaunch.list.iview.ILaunchApproveView;

public class PendingApproveListPresenter extends LaunchApproveListBasePresenter {

    public PendingApproveListPresenter(ILaunchApproveView iLaunchApproveView) {
        super(iLaunchApproveView);
    }

    @Override
    public int getApproveStatus() {
        return 1;
    }
}
