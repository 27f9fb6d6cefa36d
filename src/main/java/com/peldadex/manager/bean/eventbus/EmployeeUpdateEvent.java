/*
 * Message object with a force flag and an operation type, exposed both as public fields and
 * through getters and setters; the type is meant to hold one of the two constants declared below.
 */
package com.peldadex.manager.bean.eventbus;

public class EmployeeUpdateEvent {
	
	/** 离职操作 */
	public static final int TYPE_QUIT = 1;
	/** 删除操作 */
	public static final int TYPE_DELETE = 2;
	
	public boolean forceRequest;
	public int type;
	
	/**
	 * The type is left at 0 here, which matches neither TYPE_QUIT nor TYPE_DELETE.
	 */
	public EmployeeUpdateEvent(boolean forceRequest) {
		super();
		this.forceRequest = forceRequest;
	}
	
	public EmployeeUpdateEvent(boolean forceRequest, int type) {
		super();
		this.forceRequest = forceRequest;
		this.type = type;
	}

	public boolean isForceRequest() {
		return forceRequest;
	}

	public void setForceRequest(boolean forceRequest) {
		this.forceRequest = forceRequest;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
	
}
