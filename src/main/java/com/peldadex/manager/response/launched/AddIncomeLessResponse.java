/*
 * Response whose data is a list of IncomeLess records; the getter returns the same list reference
 * that was set, or null.
 */
package com.peldadex.manager.response.launched;

import com.peldadex.manager.bean.launched.IncomeLess;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

public class AddIncomeLessResponse extends BaseResponse {
    private List<IncomeLess> data;

    public List<IncomeLess> getData() {
        return data;
    }

    public void setData(List<IncomeLess> data) {
        this.data = data;
    }
}
