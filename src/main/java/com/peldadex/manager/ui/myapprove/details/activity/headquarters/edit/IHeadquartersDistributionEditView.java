/*
 * Contract between HeadquartersDistributionEditPresenter and its screen. The presenter writes
 * header fields through these accessors, skipping any that return null, and reads
 * getEditArticleList to validate and submit the user's edits.
 */
package com.peldadex.manager.ui.myapprove.details.activity.headquarters.edit;

import android.view.View;
import android.widget.TextView;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.Repository;
import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.mylaunch.details.view.ApproveProcessList;

import java.util.List;

public interface IHeadquartersDistributionEditView extends IBaseView {
  public TextView getShopNameView();

  public TextView getDepartmentNameView();

  public TextView getOrderSnView();

  public View getBottomView();

  public void setBusinessDate(String businessDate);

  public void setSendDate(String sendDate);
  
  public TextView getBusinessDateBView();
  
  public TextView getBusinessDateBViewArrow();

  public View getInStoreView();

  public View getInStoreDirect();

  /**
   * A null process view makes the presenter skip both showing and hiding the approval process
   * list.
   */
  public ApproveProcessList getProcessView();
  
  public void setArticleListData( List<ArticleInfo> articleInfoList,List<Repository> repositoryList,int fragment_type,String amountTotal );

  public void showEmpty();

  public void showError(NetWorkError error);
  
  /**
   * The presenter calls this again for each check and submit rather than keeping the list.
   */
  public List<ArticleInfo> getEditArticleList();
}
