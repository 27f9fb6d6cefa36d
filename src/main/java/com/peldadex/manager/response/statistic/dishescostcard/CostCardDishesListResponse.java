/*
 * Returns a paged list of CostCardDishes: data holds a BaseListResponse subclass whose list field
 * carries the entries.
 */
package com.peldadex.manager.response.statistic.dishescostcard;

import com.peldadex.manager.bean.statistic.dishescostcard.CostCardDishes;
import com.peldadex.manager.response.BaseListResponse;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

public class CostCardDishesListResponse extends BaseResponse {
    private CostCardDishesListData data;

    public CostCardDishesListData getData() {
        return data;
    }

    public void setData(CostCardDishesListData data) {
        this.data = data;
    }

    /**
     * This is a non-static inner class, so each instance belongs to an enclosing
     * CostCardDishesListResponse.
     */
    public class CostCardDishesListData extends BaseListResponse {
        public List<CostCardDishes> list;

        public List<CostCardDishes> getList() {
            return list;
        }

        public void setList(List<CostCardDishes> list) {
            this.list = list;
        }
    }
}
