/*
 * Binds the shared launched-approval paging to status value 5, which getApproveStatus passes to
 * every list request.
 */
package com.peldadex.manager.ui.mylaunch.list.presenter;

import com.peldadex.manager.ui.mylaunch.list.iview.ILaunchApproveView;

public class FinishedApproveListPresenter extends LaunchApproveListBasePresenter {

    public FinishedApproveListPresenter(ILaunchApproveView iLaunchApproveView) {
        super(iLaunchApproveView);
    }

    @Override
    public int getApproveStatus() {
        return 5;
    }
}
