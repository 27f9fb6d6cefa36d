/*
 * Plain holder of a title, a money amount and a content text, all stored as strings with no
 * parsing or checks; each getter returns what its setter last stored, and null before that.
 */
package com.peldadex.manager.bean.launched;

public class  Mattersinfo {
	private String mattersTitle;
	private String mattersMoney;
	private String mattersContent;
	public String getMattersTitle() {
		return mattersTitle;
	}
	public void setMattersTitle(String mattersTitle) {
		this.mattersTitle = mattersTitle;
	}
	public String getMattersMoney() {
		return mattersMoney;
	}
	public void setMattersMoney(String mattersMoney) {
		this.mattersMoney = mattersMoney;
	}
	public String getMattersContent() {
		return mattersContent;
	}
	public void setMattersContent(String mattersContent) {
		this.mattersContent = mattersContent;
	}
	
}
