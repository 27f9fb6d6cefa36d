/*
 * Approval record adding one time value, filled from the JSON key operatorTime through the
 * field-level @JSONField annotation.
 */
package com.peldadex.manager.bean.launched;

import com.alibaba.fastjson.annotation.JSONField;

public class InvalidApprove extends BaseLaunchApprove {

    @JSONField(name = "operatorTime")
    private long invalidTime;

    public long getInvalidTime() {
        return invalidTime;
    }

    public void setInvalidTime(long invalidTime) {
        this.invalidTime = invalidTime;
    }
}
