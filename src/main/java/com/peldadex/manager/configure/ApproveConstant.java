package com.peldadex.manager.configure;

/**
 * 关于审批的一些常量
 * 以CONSTANT_开头
 * 上级操作审批的一些常量以CONSTANT_PURCHASE_开头
 *
 */
public interface ApproveConstant {

	/** 通过 */
	int CONSTANT_APPROVAL_AGREE = 1;

	/** 拒绝(退回给下级) */
	int CONSTANT_REJECT_SUPERIOR = 2;

	/** 拒绝(退回给发起人) */
	int CONSTANT_REJECT_SPONSOR = 3;

	/** 撤销 */
	int CONSTANT_APPROVAL_CANCEL = 4;

	/** 审核完成(审批) */
	int CONSTANT_APPROVAL_FINISH = 5;

	/** 审核完成(采购在审批中的操作) */
	int CONSTANT_PURCHASE_APPROVAL_FINISH = 6;

	/** 手动终止 */
	int CONSTANT_APPROVAL_STOP = 7;

	/** 已发部门(采购请货) */
	int CONSTANT_SEND_DEPARTMENT = 8;









	/** 审核中--待处理(管理员普通员工) */
	int CONSTANT_APPROVALING = 1;

	/** 审核通过--待完成(普通员工) */
	int CONSTANT_APPROVALED = 2;

	/** 本人同意(出库、入库、退货入库) */
	int CONSTANT_AGREE_ENTER_STORAGE = 25;
	/** 已手动终止 (入库)*/
	int CONSTANT_STOP_ENTER_STORAGE = 26;
	/** 已经签出*/
	int CONSTANT_AGREE_OUT_STORAGE = 28;
	/** 已手动终止(出库)*/
	int CONSTANT_STOP_OUT_STORAGE = 29;
	/** 本人同意(退货入库)*/
	int CONSTANT_AGREE_RETURN_STORAGE = 22;
	/** 已手动终止(退货入库)*/
	int CONSTANT_STOP_RETURN_STORAGE = 23;




	/** 出库签出*/
	int CONSTANT_OUT_STORAGE_SIGN = 31;
	/** 入库拨出*/
	int CONSTANT_ENTER_STORAGE_DIAL = 32;


	/** 收货签收*/
	int CONSTANT_REJECT_SIGN = 30;
}
