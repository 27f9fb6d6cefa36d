/*
 * Nests the ComplainRecord list one level down, at data.list, inside a
 * ComplainRecordListResponseData that also inherits the fields of BaseListResponse.
 */
package com.peldadex.manager.response.personal;

import com.peldadex.manager.bean.personal.ComplainRecord;
import com.peldadex.manager.response.BaseListResponse;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

public class ComplainRecordListResponse extends BaseResponse {
    private ComplainRecordListResponseData data;

    public ComplainRecordListResponseData getData() {
        return data;
    }

    public void setData(ComplainRecordListResponseData data) {
        this.data = data;
    }

    /**
     * Static nested, unlike the inner list class in ProcessNotifyListResponse, so it can be
     * instantiated without an enclosing response object.
     */
    public static class ComplainRecordListResponseData extends BaseListResponse {
        private List<ComplainRecord> list;

        public List<ComplainRecord> getList() {
            return list;
        }

        public void setList(List<ComplainRecord> list) {
            this.list = list;
        }
    }
}
