package com.peldadex.manager.response.launched;

import com.peldadex.manager.response.BaseResponse;

/**
 * 提交事项审批的返回
 */
public class MatttersApprovalResponse extends BaseResponse {

}
