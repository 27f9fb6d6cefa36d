/*
 * Carries one CommonArticleModel as a BaseVo-derived response payload, whereas
 * CommonArticleListResponse carries a list of them.
 */
package com.peldadex.manager.bean.response;

import com.peldadex.manager.bean.BaseVo;
import com.peldadex.manager.bean.launched.CommonArticleModel;

public class CommonArticleListCreateResponse extends BaseVo {

	private CommonArticleModel data;

    public CommonArticleModel getData() {
        return data;
    }

    public void setData(CommonArticleModel data) {
        this.data = data;
    }
}
