/*
 * Service request option with fixed type codes for product training, product fault and other, plus
 * a lookup to display string resources.
 */
package com.peldadex.manager.bean.personal;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.base.BaseOption;

public class ServiceOption extends BaseOption {
    public static final int OPTION_TYPE_PRODUCT_TRAIN = 1;  // 类型：1-产品培训 2-产品故障 3-其他
    public static final int OPTION_TYPE_PRODUCT_ERROR = 2;
    public static final int OPTION_TYPE_OTHER = 3;

    public ServiceOption(String id, String name, boolean chose, String hint) {
        super(id, name, chose, hint);
    }

    /**
     * Returns the string resource id for types 1 to 3, reusing option_other for 3. Any other type
     * returns -1, so callers can spot unknown codes before loading text.
     */
    public static int getNameRes(int type){
        switch (type){
            case OPTION_TYPE_PRODUCT_TRAIN:
                return R.string.service_option_product_train;
            case OPTION_TYPE_PRODUCT_ERROR:
                return R.string.service_option_product_error;
            case OPTION_TYPE_OTHER:
                return R.string.option_other;
            default:
                return -1;
        }
    }
}
