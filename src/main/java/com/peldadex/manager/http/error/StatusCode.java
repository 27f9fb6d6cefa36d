/*
 * Holds the integer codes the server puts in a response's status field. OK (0) is the value
 * FastJsonRequest treats as success when deciding whether a response may be cached.
 * Business-operation codes, expiry and permission codes, and request-validation codes are kept in
 * separate groups, and several values sit next to each other in ranges.
 */
package com.peldadex.manager.http.error;

/**
 * error_code定义
 * 功能及用途:HTTP请求错误返回的代码 <br>
 */
public class StatusCode {

    public static final int OK                          = 0;


    public static final int ADD_EXIST_ARTICLE           = 15005; // 多店多实体添加店铺已存在的商品
    public static final int NO_PERMISSION_HAND          = 9793;  // 非店员操作
    public static final int ORDER_HANDLED               = 9098;  // 订单已被处理
    public static final int EMPLOYEE_EDIT_FAILED        = 9194;  // 员工角色修改失败
    /**
     * Has the same value as EMPLOYEE_EDIT_FAILED, so a status of 9194 cannot tell the two apart,
     * and a Java switch may use only one of them as a case label.
     */
    public static final int EMPLOYEE_DELETE_FAILED      = 9194;  // 删除员工信息失败
    public static final int NEED_UPDATE_APP             = 20001; // APP需要更新才能使用
    public static final int TRANSFER_USER_UPDATE_FAILED = 9196;  // 换操作人失败
    public static final int STORE_EDIT_FAILED           = 9197;  // 店铺信息编辑失败
    public static final int STORE_CREATE_FAILED         = 9198;  // 店铺创建失败
    public static final int ADMIN_TRANSFER_FAILED       = 9195;  // 没有店铺管理转让权
    public static final int NO_PERMISSIONS              = 9199;  // 没有操作该店铺权限
    public static final int ARTICLE_NEED_SYCN_ERROR     = 6999;  // 商品操作异常，请重新同步商品列表
    /**
     * Carries the same message as ARTICLE_NEED_SYCN_ERROR but is a separate code, 7999 versus
     * 6999.
     */
    public static final int GROUP_ARTICLE_NEED_SYCN_ERROR = 7999;  // 商品操作异常，请重新同步商品列表
    public static final int CASHIER_NO_RELATED          = 3001;  // 账号没有收银角色，请联系管理员
    public static final int APPROVE_USER_DO_NOT_IN_SHOP = 7538;  // 审批人不在此店

    /**
     * Shares 10001 with PERMISSION_DENIED below, so code that branches on 10001 matches both
     * meanings.
     */
    public static final int MEMBER_EXPIRED              = 10001;  // 移动营销会员过期
    public static final int SHOP_EXPIRE                 = 20000;  // 店铺已过期


    public static final int DELETE_ARTICLE_NEED_CONFIRM = 36999;  // 删除商品需要确认
    public static final int MALICE_REQUEST              = 9987;   //解决恶意刷新的提示
    public static final int HOME_PERMISSION_DENIED      = 10004; // 店员被停用某个功能块
    public static final int MANUAL_HANDLE_PERMISSION_DENIED      = 10005; // 店员手动操作时，没权限


    /**
     * The request-validation codes run without gaps from 9988 to 10003, with
     * FILE_FORMAT_NOT_SUPPORT at 9989 listed last. MALICE_REQUEST (9987) and
     * HOME_PERMISSION_DENIED (10004) sit just outside that range.
     */
    public static final int DATA_FORMAT_ERROR = 9988;       // 非法请求参数
    public static final int HASH_NOT_MATCH = 9990;          // 密码错误
    public static final int API_NOT_EXSIT = 9991;           // API不存在
    public static final int USERID_PARAM_INVALID = 9992;     // USERID参数不合法
    public static final int SIGN_ERROR = 9993;              // SIGN不合法
    public static final int TOKEN_PARAM_INVALID = 9994;     // TOKEN参数不合法
    public static final int SIGN_PARAM_INVALID = 9995;      // SIGN参数不合法
    public static final int TIMESTAMP_PARAM_INVALID = 9996; // TIMESTAMP参数不合法
    public static final int METHOD_PARAM_INVALID = 9997;    // method参数不合法
    public static final int APPVER_PARAM_INVALID = 9998;    // APPVER参数不合法
    public static final int SERVER_INVALID = 9999;          // SERVER参数不合法
    public static final int TOKEN_INVALID = 10000;          // TOKEN参数无效
    public static final int PERMISSION_DENIED = 10001;      // 操作权限不足
    public static final int DISTANCE_LOGIN = 10002;         // 异地登录
    public static final int USER_DO_NOT_IN_SHOP = 10003;    // 员工不在此店
    public static final int FILE_FORMAT_NOT_SUPPORT = 9989; // 不支持的图片格式
}
