package com.peldadex.manager.storage.db.entity;

import com.peldadex.manager.bean.shop.Employee;

/**
 * 上次选择的审批人。每个门店、审批类型和类型（1 发起时选择，2 审批时选择）只有一行，id 由这三项组成
 */
public class LastApproveUserEntity {
    /** 主键：门店ID_审批类型_类型 */
    private String id;
    /** 审批类型 */
    private int approveType;
    /** 1 发起时选择，2 审批时选择 */
    private int type;
    /** 门店ID */
    private String shopId;
    /** 审批人ID */
    private String userId;
    /** 审批人昵称 */
    private String nickName;

    public LastApproveUserEntity() {
    }

    public LastApproveUserEntity(int approveType, int type, String shopId, Employee user) {
        this.id = shopId + "_" + approveType + "_" + type;
        this.approveType = approveType;
        this.type = type;
        this.shopId = shopId;
        // type 6 (return to warehouse) is launched without an approver
        this.userId = user == null ? null : user.getUserId();
        this.nickName = user == null ? null : user.getNickname();
    }

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }
}
