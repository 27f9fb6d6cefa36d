/*
 * Wraps repository-to-supplier match results for a batch operation: a list of
 * MatchRepositorySupplierGroup entries and a list of repositories, both held by the nested data
 * object returned through getData. The classes only store and return the lists without checking
 * them.
 */
package com.peldadex.manager.response.batch;

import com.peldadex.manager.bean.Repository;
import com.peldadex.manager.bean.supplier.MatchRepositorySupplierGroup;
import com.peldadex.manager.response.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class RepositoryMatchResponse extends BaseResponse implements Serializable {
    private RepositoryMatchData data;

    public RepositoryMatchData getData() {
        return data;
    }

    public void setData(RepositoryMatchData data) {
        this.data = data;
    }

    public static class RepositoryMatchData {
        /**
         * Named matchSupplierList like the field in NewSupplierMatchResponse, but holds
         * repository-supplier groups.
         */
        private List<MatchRepositorySupplierGroup> matchSupplierList;
        private List<Repository> repositoryList;

        public List<MatchRepositorySupplierGroup> getMatchSupplierList() {
            return matchSupplierList;
        }

        public void setMatchSupplierList(List<MatchRepositorySupplierGroup> matchSupplierList) {
            this.matchSupplierList = matchSupplierList;
        }

        public List<Repository> getRepositoryList() {
            return repositoryList;
        }

        public void setRepositoryList(List<Repository> repositoryList) {
            this.repositoryList = repositoryList;
        }
    }
}
