/*
 * Wraps a supplier match response whose nested data holds two independent lists, supplier articles
 * and suppliers, set and read as given with no formatting step.
 */
package com.peldadex.manager.response.batch;

import com.peldadex.manager.bean.supplier.Supplier;
import com.peldadex.manager.bean.supplier.SupplierArticle;
import com.peldadex.manager.response.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class SupplierMatchResponse extends BaseResponse implements Serializable {
    private SupplierMatchData data;

    public SupplierMatchData getData() {
        return data;
    }

    public void setData(SupplierMatchData data) {
        this.data = data;
    }

    /**
     * Unlike the order payloads, this data class extends nothing, so it carries no inherited order
     * header and shows no formatData method.
     */
    public static class SupplierMatchData {
        private List<SupplierArticle> articleList;
        private List<Supplier> supplierList;

        public List<SupplierArticle> getArticleList() {
            return articleList;
        }

        public void setArticleList(List<SupplierArticle> articleList) {
            this.articleList = articleList;
        }

        public List<Supplier> getSupplierList() {
            return supplierList;
        }

        public void setSupplierList(List<Supplier> supplierList) {
            this.supplierList = supplierList;
        }
    }

}
