/*
 * Complaint option with fixed type codes and a lookup from a type code to its display string
 * resource.
 */
package com.peldadex.manager.bean.personal;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.base.BaseOption;

public class ComplainOption extends BaseOption {
    public static final int OPTION_TYPE_SERVICE = 1; // 类型：1-服务投诉 2-产品投诉 3-其他
    public static final int OPTION_TYPE_PRODUCT = 2;
    public static final int OPTION_TYPE_OTHER = 3;

    public ComplainOption(String id, String name, boolean chose, String hint) {
        super(id, name, chose, hint);
    }

    /**
     * Maps types 1, 2 and 3 to string resource ids, and type 3 shares option_other with
     * ServiceOption. Any other type returns -1, which callers must check before loading text with
     * it.
     */
    public static int getNameRes(int type){
        switch (type){
            case OPTION_TYPE_SERVICE:
                return R.string.complain_option_service;
            case OPTION_TYPE_PRODUCT:
                return R.string.complain_option_product;
            case OPTION_TYPE_OTHER:
                return R.string.option_other;
            default:
                return -1;
        }
    }
}
