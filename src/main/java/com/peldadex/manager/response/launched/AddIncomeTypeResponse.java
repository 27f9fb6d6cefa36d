/*
 * Holds a single IncomeType as data; its class comment matches the income situation response word
 * for word, but the payload type differs.
 */
package com.peldadex.manager.response.launched;

import com.peldadex.manager.bean.launched.IncomeType;
import com.peldadex.manager.response.BaseResponse;

/**
 * @desc 获取创建一条营业收入的response,返回一条数据
 */
public class AddIncomeTypeResponse extends BaseResponse {
    private IncomeType data;

    public IncomeType getData() {
        return data;
    }

    public void setData(IncomeType data) {
        this.data = data;
    }
}
