/*
 * Message object carrying one identifier string, suppilerId, reachable both as a public field and
 * through its getter and setter.
 */
package com.peldadex.manager.bean.eventbus;

public class NotifySupplierEvent {
	
	public String suppilerId;

	public NotifySupplierEvent(String suppilerId) {
		super();
		this.suppilerId = suppilerId;
	}

	public String getSuppilerId() {
		return suppilerId;
	}

	public void setSuppilerId(String suppilerId) {
		this.suppilerId = suppilerId;
	}
	
}
