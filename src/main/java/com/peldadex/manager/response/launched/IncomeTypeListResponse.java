/*
 * Returns a list of IncomeType entries, whereas AddIncomeTypeResponse returns a single IncomeType
 * of the same type.
 */
package com.peldadex.manager.response.launched;

import com.peldadex.manager.bean.launched.IncomeType;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

/**
 * @desc 查看公车历史列表
 */
public class IncomeTypeListResponse extends BaseResponse {
    private List<IncomeType> data;

    public List<IncomeType> getData() {
        return data;
    }

    public void setData(List<IncomeType> data) {
        this.data = data;
    }
}
