/*
 * Wraps a CURDAllArticleResponse change set as the data payload of a BaseVo-derived response
 * object.
 */
package com.peldadex.manager.bean.response;

import com.peldadex.manager.bean.BaseVo;

public class AllArticleResponse extends BaseVo {
    private CURDAllArticleResponse data;

    public CURDAllArticleResponse getData() {
        return data;
    }

    public void setData(CURDAllArticleResponse data) {
        this.data = data;
    }

}
