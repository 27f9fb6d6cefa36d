/*
 * Carries a list of purchase-warning entries in a BaseResponse. The response holds a
 * ShopPurchaseWarningDuringList, which extends BaseListResponse and holds
 * ShopPurchaseWarningDuringInfo items; each item pairs a warning text with a date.
 */
package com.peldadex.manager.response.statistic.purchasewarning;

import com.peldadex.manager.bean.base.BaseVo;
import com.peldadex.manager.response.BaseListResponse;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

public class ShopPurchaseWarningDuringResponse extends BaseResponse {
    private ShopPurchaseWarningDuringList data;

    public ShopPurchaseWarningDuringList getData() {
        return data;
    }

    public void setData(ShopPurchaseWarningDuringList data) {
        this.data = data;
    }

    /**
     * Static nested, like the item class below, so both can be built without an enclosing
     * response.
     */
    public static class ShopPurchaseWarningDuringList extends BaseListResponse {
        private List<ShopPurchaseWarningDuringInfo> list;

        public List<ShopPurchaseWarningDuringInfo> getList() {
            return list;
        }

        public void setList(List<ShopPurchaseWarningDuringInfo> list) {
            this.list = list;
        }
    }

    /**
     * Each item extends BaseVo and adds two strings. The date is plain text, so sorting or
     * comparing by date needs the caller to parse it first.
     */
    public static class ShopPurchaseWarningDuringInfo extends BaseVo {
        private String warningInfo;
        private String date;


        public String getWarningInfo() {
            return warningInfo;
        }

        public void setWarningInfo(String warningInfo) {
            this.warningInfo = warningInfo;
        }


        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }
}
