/*
 * Response that returns one ArticleEntity from the storage entity package as its data, stored and
 * returned unchanged.
 */
package com.peldadex.manager.response.launched;

import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.storage.db.entity.ArticleEntity;

public class AddArticleViceUnitNameResponse extends BaseResponse{

    private ArticleEntity data;

    public ArticleEntity getData() {
        return data;
    }

    public void setData(ArticleEntity data) {
        this.data = data;
    }

}
