/*
 * Approval record adding one name field, which fastjson fills from the JSON key nextUserName
 * rather than from the field's own name.
 */
package com.peldadex.manager.bean.launched;

import com.alibaba.fastjson.annotation.JSONField;

public class PendingApprove extends BaseLaunchApprove {

    @JSONField(name = "nextUserName")
    private String currentApproveUser; // 当前审核人

    public String getCurrentApproveUser() {
        return currentApproveUser;
    }

    public void setCurrentApproveUser(String currentApproveUser) {
        this.currentApproveUser = currentApproveUser;
    }
}
