/*
 * Binds the shared launched-approval paging to status value 3, passed to each list request via
 * getApproveStatus.
 */
package com.peldadex.manager.ui.mylaunch.list.presenter;

import com.peldadex.manager.ui.mylaunch.list.iview.ILaunchApproveView;

public class RejectApproveListPresenter extends LaunchApproveListBasePresenter {

    public RejectApproveListPresenter(ILaunchApproveView iLaunchApproveView) {
        super(iLaunchApproveView);
    }

    @Override
    public int getApproveStatus() {
        return 3;
    }
}
