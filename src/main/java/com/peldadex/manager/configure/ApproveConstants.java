/*
 * Integer codes for approval, return, storage-in and storage-out states, shared as interface
 * constants. The codes are not unique across the interface: the rejected-by-superior code equals
 * the approved code 2, and the leader-agree code equals the approving code 1. Compare a value only
 * against codes from the same flow.
 */
package com.peldadex.manager.configure;

public interface ApproveConstants {

	/** 未通过 已回访 即审批中*/
	public static final int CONSTANT_APPROVALING = 0x01;
	/** 待审 待签 待领待退货 待入库待处理*/
	public static final int CONSTANT_APPROVALED = 0x02;
	/** 审批被拒绝发起人界面返回 */
	public static final int CONSTANT_REJECT_SPONSOR = 0x03;
	/** 取消*/
	public static final int CONSTANT_APPROVAL_CANCEL = 0x04;
	/** 已完成*/
	public static final int CONSTANT_APPROVAL_FINISH = 0x05;
	/** 采购完成入库完成*/
	public static final int CONSTANT_PURCHASE_APPROVAL_FINISH = 0x06;
	/** 已终止 */
	public static final int CONSTANT_APPROVAL_STOP = 0x07;
	/** 已投递*/
	public static final int CONSTANT_SEND_DEPARTMENT = 0x08;
	
	/** 审批被拒绝领导界面返回 */
	public static final int CONSTANT_REJECT_SUPERIOR = 0x02;
	/** 领导同意 */
	public static final int CONSTANT_APPROVAL_AGREE = 1;
	/** 同意领用*/
	public static final int CONSTANT_AGREE_OUT_STORAGE = 0x1C;
	/** 已领用*/
	public static final int CONSTANT_STOP_OUT_STORAGE = 0x1D;
		
	/** 退货 id 同意退货*/
	public static final int CONSTANT_AGREE_RETURN_STORAGE = 0x16;
	public static final int CONSTANT_STOP_RETURN_STORAGE = 0x17;
	
	/** 入库 id 同意入库*/
	public static final int CONSTANT_AGREE_ENTER_STORAGE = 0x19;
	public static final int CONSTANT_STOP_ENTER_STORAGE = 0x1A;
	
	/**
	 * The codes 0x1E to 0x20 follow directly after the out-storage pair 0x1C and 0x1D and carry no
	 * description here.
	 */
	public static final int CONSTANT_REJECT_SIGN = 0x1E;
	public static final int CONSTANT_OUT_STORAGE_SIGN = 0x1F;
	public static final int CONSTANT_ENTER_STORAGE_DIAL = 0x20;
}
