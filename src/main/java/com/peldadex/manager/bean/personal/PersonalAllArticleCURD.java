/*
 * Batches changes to personal articles into three lists, so one object carries the created,
 * updated and deleted PersonalArticleEntity rows.
 */
package com.peldadex.manager.bean.personal;

import com.peldadex.manager.bean.base.BaseArticleCURD;
import com.peldadex.manager.storage.db.entity.PersonalArticleEntity;

import java.util.List;

public class PersonalAllArticleCURD extends BaseArticleCURD {
    /**
     * Each list stays null until it is set. Nothing here stops one entity from appearing in more
     * than one list, so callers must keep the lists apart.
     */
    private List<PersonalArticleEntity> createArticleList;
    private List<PersonalArticleEntity> updateArticleList;
    private List<PersonalArticleEntity> deleteArticleList;

    public List<PersonalArticleEntity> getCreateArticleList() {
        return createArticleList;
    }

    public void setCreateArticleList(List<PersonalArticleEntity> createArticleList) {
        this.createArticleList = createArticleList;
    }

    public List<PersonalArticleEntity> getUpdateArticleList() {
        return updateArticleList;
    }

    public void setUpdateArticleList(List<PersonalArticleEntity> updateArticleList) {
        this.updateArticleList = updateArticleList;
    }

    public List<PersonalArticleEntity> getDeleteArticleList() {
        return deleteArticleList;
    }

    public void setDeleteArticleList(List<PersonalArticleEntity> deleteArticleList) {
        this.deleteArticleList = deleteArticleList;
    }
}
