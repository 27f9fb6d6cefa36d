/*
 * Contract between the complaint form and its presenter: the presenter reads the phone and reason
 * text, and pushes in the type options, the question hint and the chosen shop, which may be null.
 */
package com.peldadex.manager.ui.personal.servicecenter.complain.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.base.BaseOption;
import com.peldadex.manager.bean.personal.ComplainOption;
import com.peldadex.manager.bean.shop.Shop;

import java.util.List;

public interface ICreateComplainView extends IBaseView {

	public String getReason();

	public void setOptionListView(List<ComplainOption> optionList);

	public void setQuestionHint(BaseOption option);

	public String getPhone();

	public void setShopView(Shop shop);
}
