/*
 * Adds confirm text, a loading callback and a switch between single and multiple choice.
 */
package com.peldadex.manager.ui.home.store.iview;

public interface IEmployeeMulipleChoseView extends IEmployeeChoseView {

	public void setConfirmView(String confirm);

	public void onLoading();

	public void changeViewMode(boolean isMulChoose);
}
