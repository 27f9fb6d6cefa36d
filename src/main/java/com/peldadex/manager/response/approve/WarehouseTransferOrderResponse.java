/*
 * Carries a warehouse transfer order response: the inherited order header, the moved articles, a
 * list of repositories and one repository model. formatData formats the total amount, hands the
 * article list to ArticleUtils, then formats each repository in the list.
 */
package com.peldadex.manager.response.approve;

import com.peldadex.manager.bean.Repository;
import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.bean.base.BaseOrder;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.utils.ArticleUtils;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.StringUtils;

import java.util.List;

public class WarehouseTransferOrderResponse extends BaseResponse {
    private WarehouseTransferOrderData data;

    public WarehouseTransferOrderData getData() {
        return data;
    }

    public void setData(WarehouseTransferOrderData data) {
        this.data = data;
    }

    public static class WarehouseTransferOrderData extends BaseOrder {
        /**
         * The three fields are public, and the internal store transfer detail subclass reads
         * articleList directly.
         */
        public List<ArticleInfo> articleList;
        public List<Repository> repositoryList;
        public Repository repositoryModel;

        public List<ArticleInfo> getArticleList() {
            return articleList;
        }

        public void setArticleList(List<ArticleInfo> articleList) {
            this.articleList = articleList;
        }

        public List<Repository> getRepositoryList() {
            return repositoryList;
        }

        public void setRepositoryList(List<Repository> repositoryList) {
            this.repositoryList = repositoryList;
        }

        public Repository getRepositoryModel() {
            return repositoryModel;
        }

        public void setRepositoryModel(Repository repositoryModel) {
            this.repositoryModel = repositoryModel;
        }

        /**
         * Only repositoryList entries are formatted here; repositoryModel is left untouched. Like
         * the amount, each call reapplies the formatters to the current values.
         */
        public void formatData() {
            amountTotal = StringUtils.getFormatMyApproveAmountString(amountTotal);

            ArticleUtils.formatArticleList(articleList);
            // The loop runs only when CommonUtils.isEmpty reports the list as non-empty.
            if (!CommonUtils.isEmpty(repositoryList)) {
                for (Repository repository : repositoryList) {
                    repository.formatData();
                }
            }
        }
    }

}
