/*
 * Carries one NoticeApprove object as the data payload of a BaseVo-derived response, stored and
 * returned by reference.
 */
package com.peldadex.manager.bean.response;

import com.peldadex.manager.bean.BaseVo;
import com.peldadex.manager.bean.notice.NoticeApprove;

public class NoticeApproveMode extends BaseVo {

    private NoticeApprove data;

    public NoticeApprove getData() {
        return data;
    }

    public void setData(NoticeApprove data) {
        this.data = data;
    }

}
