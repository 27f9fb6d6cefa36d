/*
 * Carries one Store as a BaseVo-derived response payload; data is public, so it can be set without
 * setData.
 */
package com.peldadex.manager.bean.response;

import com.peldadex.manager.bean.BaseVo;
import com.peldadex.manager.bean.Store;

public class StoreInfoMode extends BaseVo {

    public Store data;

    public Store getData() {
        return data;
    }

    public void setData(Store data) {
        this.data = data;
    }

}
