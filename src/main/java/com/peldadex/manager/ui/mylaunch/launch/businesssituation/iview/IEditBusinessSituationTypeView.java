/*
 * View contract for editing a shop's situation type list: it exposes the list and the shop id,
 * accepts a new list and receives load errors.
 */
package com.peldadex.manager.ui.mylaunch.launch.businesssituation.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.launched.IncomeSituation;
import com.peldadex.manager.http.error.NetWorkError;

import java.util.List;

public interface IEditBusinessSituationTypeView extends IBaseView {

    void onLoadError(NetWorkError error);

    void setSituationTypeList(List<IncomeSituation> situationTypeList);

    List<IncomeSituation> getSituationTypeList();

    String getShopId();
}
