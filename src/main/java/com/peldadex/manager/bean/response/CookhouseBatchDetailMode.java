/*
 * Holds a response whose payload is a list of CookhouseBatchDetailData records. Each record pairs
 * an id string and an expenseSn string with one Department, one Store and a list of ArticleType
 * entries. Both the outer class and the record class implement Serializable.
 */
package com.peldadex.manager.bean.response;

import com.peldadex.manager.bean.BaseVo;
import com.peldadex.manager.bean.Department;
import com.peldadex.manager.bean.Store;
import com.peldadex.manager.bean.launched.ArticleType;

import java.io.Serializable;
import java.util.List;

public class CookhouseBatchDetailMode extends BaseVo implements Serializable {

    private List<CookhouseBatchDetailData> data;

    /**
     * A non-static inner class, so building one needs an enclosing CookhouseBatchDetailMode. Java
     * serialization of a record also writes out that enclosing instance along with the record.
     */
    public class CookhouseBatchDetailData implements Serializable {
        private List<ArticleType> articleDetails;
        private Department departmentModel;
        /**
         * Both id and expenseSn are kept as plain strings, and no format is checked here.
         */
        private String expenseSn;
        private String id;
        private Store shopModel;

        public List<ArticleType> getArticleDetails() {
            return articleDetails;
        }

        public void setArticleDetails(List<ArticleType> articleDetails) {
            this.articleDetails = articleDetails;
        }

        public Department getDepartmentModel() {
            return departmentModel;
        }

        public void setDepartmentModel(Department departmentModel) {
            this.departmentModel = departmentModel;
        }

        public String getExpenseSn() {
            return expenseSn;
        }

        public void setExpenseSn(String expenseSn) {
            this.expenseSn = expenseSn;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public Store getShopModel() {
            return shopModel;
        }

        public void setShopModel(Store shopModel) {
            this.shopModel = shopModel;
        }
    }

    public List<CookhouseBatchDetailData> getData() {
        return data;
    }

    public void setData(List<CookhouseBatchDetailData> data) {
        this.data = data;
    }
}
