/*
 * Wraps a list of IncomeDetail entries, and the holder can ask each entry to format itself. The
 * holder is an inner class, so code that creates one directly needs an enclosing response
 * instance.
 */
package com.peldadex.manager.response.statistic;

import com.peldadex.manager.bean.statistic.income.IncomeDetail;
import com.peldadex.manager.response.BaseListResponse;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.utils.CommonUtils;

import java.util.List;

/**
 * 获取门店营业额的详细信息
 */
public class ShopIncomeDetailResponse extends BaseResponse {

    public ShopIncomeDetailData data;

    public ShopIncomeDetailData getData() {
        return data;
    }

    public void setData(ShopIncomeDetailData data) {
        this.data = data;
    }

    public class ShopIncomeDetailData extends BaseListResponse {
        public List<IncomeDetail> list;

        public List<IncomeDetail> getList() {
            return list;
        }

        public void setList(List<IncomeDetail> list) {
            this.list = list;
        }

        // 格式化数据
        public void formatData() {
            // Calls each entry's formatData in list order, and skips the loop when
            // CommonUtils.isEmpty reports the list empty. The response has no formatData of its
            // own, so callers reach this method through getData().
            if (!CommonUtils.isEmpty(list)) {
                for (IncomeDetail incomeDetail : list) {
                    incomeDetail.formatData();
                }
            }
        }
    }

}
