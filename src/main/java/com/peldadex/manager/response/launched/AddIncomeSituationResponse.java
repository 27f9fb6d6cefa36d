/*
 * Holds the single IncomeSituation returned after one is created; the data field stays null until
 * setData is called.
 */
package com.peldadex.manager.response.launched;

import com.peldadex.manager.bean.launched.IncomeSituation;
import com.peldadex.manager.response.BaseResponse;

/**
 * @desc 获取创建一条营业收入的response,返回一条数据
 */
public class AddIncomeSituationResponse extends BaseResponse {
    private IncomeSituation data;

    public IncomeSituation getData() {
        return data;
    }

    public void setData(IncomeSituation data) {
        this.data = data;
    }
}
