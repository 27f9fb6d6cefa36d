/*
 * Same shape as AllArticleResponse, but its single data object is an
 * AllArticleCURDWithLastUseUnit; nothing is computed or formatted here.
 */
package com.peldadex.manager.response.launched;

import com.peldadex.manager.bean.launched.AllArticleCURDWithLastUseUnit;
import com.peldadex.manager.response.BaseResponse;

public class AllArticleWithLastUseUnitResponse extends BaseResponse{

    private AllArticleCURDWithLastUseUnit data;

    public AllArticleCURDWithLastUseUnit getData() {
        return data;
    }

    public void setData(AllArticleCURDWithLastUseUnit data) {
        this.data = data;
    }
}
