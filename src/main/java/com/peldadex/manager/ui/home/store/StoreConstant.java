package com.peldadex.manager.ui.home.store;

/** 商户常量类<br>
 * 在这里存放一些在商户包中经常使用的常量数据*/
public class StoreConstant {

	/** 选择商户请求码*/
	public final static int REQUEST_CODE_SELECT_STORE = 1;
	
	/** accept-接受 */
	public final static int STATUS_CHECK_ACCEPT = 1;
	/** reject-拒绝（不再接受） */
	public final static int STATUS_CHECK_REJECT = 4;
	/** accept-已加入 */
	public final static int STATUS_ACCEPT_JOIN = 3;
	/** reject-已拒绝 */
	public final static int STATUS_REJECT_JOIN = 2;
	
	/** 选择类型-单选 */
	public final static int CHOSE_TYPE_SINGLE = 0;
	/** 选择类型-多选 */
	public final static int CHOSE_TYPE_MULTIPLE = 1;
	
	
	/** 选择商户页面跳转类型-进入或者切换商户*/
	public final static int TYPE_CHOSE_STORE_SWITCH_STORE = 1;
	/** 选择商户页面跳转类型-创建送货单选择供应商 */
	public final static int TYPE_CHOSE_SUPPLIER_DELIVER_ORDER = 0;
	/** 选择商户页面跳转类型--供应商明细选择供应商 */
	public final static int TYPE_CHOSE_SUPPLIER_DETAIL = 1;
	
	/** 创建部门*/
	public final static int TYPE_CREATE_DEPARTMENT = 0;
	/** 修改部门*/
	public final static int TYPE_MODIFY_DEPARTMENT = 1;
	
}
