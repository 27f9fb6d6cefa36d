/*
 * Supplies the article-detail presenter with the typed purchase-standard notice, the selected
 * image paths and the article being edited.
 */
package com.peldadex.manager.ui.mylaunch.launch.purchasestandard.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.PurchaseStandardArticle;

import java.util.List;

public interface IPurchaseStandardEstablishArticleDetailView extends IBaseView {

    String getPurchaseStandardNotice();

    List<String> getSelectImgs();

    PurchaseStandardArticle getIntentArticleInfo();
}
