/*
 * Contract for the main screen: approval notice count, tips position and invite count.
 */
package com.peldadex.manager.ui.main;

public interface IMainView {
	String getApproveNoticeNumber();
	void setTipsViewLocation(final boolean isTop);
	void setApproveNoticeNumber(int approveNoticeNumber);
	void setInviteNumber();
}
