/*
 * Carries a shop's gross-profit category setting. The outer BaseResponse wraps one nested data
 * object holding two lists of GrossProfitFirstCateory, an in list and an out list. It is a plain
 * holder with accessors and no formatting step.
 */
package com.peldadex.manager.response.statistic.grossprofit;

import com.peldadex.manager.bean.statistic.grossprofit.GrossProfitFirstCateory;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

public class ShopGrossProfitDetailCategorySettingResponse extends BaseResponse {
    private ShopGrossProfitDetailCategorySettingData data;

    public ShopGrossProfitDetailCategorySettingData getData() {
        return data;
    }

    public void setData(ShopGrossProfitDetailCategorySettingData data) {
        this.data = data;
    }

    public static class ShopGrossProfitDetailCategorySettingData {
        /**
         * Both lists share the same element type. Which side a category belongs to is shown only
         * by the list that holds it.
         */
        private List<GrossProfitFirstCateory> inList;

        private List<GrossProfitFirstCateory> outList;

        public List<GrossProfitFirstCateory> getInList() {
            return inList;
        }

        public void setInList(List<GrossProfitFirstCateory> inList) {
            this.inList = inList;
        }

        public List<GrossProfitFirstCateory> getOutList() {
            return outList;
        }

        public void setOutList(List<GrossProfitFirstCateory> outList) {
            this.outList = outList;
        }
    }

}
