/*
 * Carries a shop's dish cost-card filter data as a list of DishesCostCardFilterSection entries in
 * data, passed through without any formatting.
 */
package com.peldadex.manager.response.statistic.dishescostcard;

import com.peldadex.manager.bean.statistic.dishescostcard.DishesCostCardFilterSection;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

public class ShopDishesCostCardFilterResponse extends BaseResponse {

    private List<DishesCostCardFilterSection> data;

    public List<DishesCostCardFilterSection> getData() {
        return data;
    }

    public void setData(List<DishesCostCardFilterSection> data) {
        this.data = data;
    }

}
