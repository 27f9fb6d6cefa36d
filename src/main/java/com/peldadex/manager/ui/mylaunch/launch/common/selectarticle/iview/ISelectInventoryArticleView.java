/*
 * Adds date, inventory order number and page type to the synchronization base view contract.
 */
package com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.iview;

public interface ISelectInventoryArticleView extends ISynchronizationSelectArticleBaseView {

	String getDate();

	String getInventoryOrderSn();

	int getPageType();
}
