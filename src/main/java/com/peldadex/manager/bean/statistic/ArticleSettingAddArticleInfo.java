/*
 * Adds no members; it is ArticleEntity under a separate type name.
 */
package com.peldadex.manager.bean.statistic;

import com.peldadex.manager.storage.db.entity.ArticleEntity;

public class ArticleSettingAddArticleInfo extends ArticleEntity {
}
