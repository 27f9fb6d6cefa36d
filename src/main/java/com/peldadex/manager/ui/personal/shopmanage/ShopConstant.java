/*
 * Groups integer constants for selection modes, request codes, selection types, check statuses and
 * department edit types. Values repeat across groups (the value 1 appears six times), so a value
 * only identifies a constant within its own group.
 */
package com.peldadex.manager.ui.personal.shopmanage;

public class ShopConstant {

    public static final int CHOSE_TYPE_SINGLE = 0;
    public static final int CHOSE_TYPE_MULTIPLE = 1;
    public static final int CHOSE_TYPE_NONE = 2;

    public static final int REQUEST_CODE_SELECT_STORE = 0x1;
    public static final int TYPE_CHOSE_SUPPLIER_DETAIL = 0x1;
    public static final int TYPE_CHOSE_SUPPLIER_RECORD_EXPEND = 0x2;
    public static final int TYPE_CHOSE_STORE_SWITCH_STORE = 0x1;
    public static final int TYPE_CHOSE_SUPPLIER_DELIVER_ORDER = 0x0;

    public static final int STATUS_CHECK_ACCEPT = 0x1;
    public static final int STATUS_CHECK_REJECT = 0x2;

    public static final int TYPE_CREATE_DEPARTMENT = 0x0;
    public static final int TYPE_MODIFY_DEPARTMENT = 0x1;

}
