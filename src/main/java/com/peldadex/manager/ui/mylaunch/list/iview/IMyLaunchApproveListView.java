/*
 * Declares no members of its own, so an implementer only has to meet the IBaseView contract.
 */
package com.peldadex.manager.ui.mylaunch.list.iview;

import com.peldadex.manager.base.IBaseView;

public interface IMyLaunchApproveListView extends IBaseView {

}
