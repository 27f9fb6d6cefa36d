/*
 * Wraps the income detail of one shop over a period. The data holder pairs a ShopIncome model with
 * per-day IncomeDuringDetail rows and five summary strings, and it inherits the members of
 * BaseListResponse. The model and the daily list are public fields, while the summaries are
 * private and reachable only through accessors. None of the accessors compute or check anything.
 */
package com.peldadex.manager.response.statistic;

import com.peldadex.manager.bean.statistic.IncomeDuringDetail;
import com.peldadex.manager.bean.statistic.ShopIncome;
import com.peldadex.manager.response.BaseListResponse;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

/**
 * 单个门店某段时间营业额详情
 */
public class ShopDuringIncomeDetailResponse extends BaseResponse {


    public DuringIncomeDetailData data;

    public DuringIncomeDetailData getData() {
        return data;
    }

    public void setData(DuringIncomeDetailData data) {
        this.data = data;
    }

    public static class DuringIncomeDetailData extends BaseListResponse {

		public ShopIncome shopModel;

		public List<IncomeDuringDetail> dailyList;

        /**
         * The summary values are Strings set from outside. None of them is derived here from
         * dailyList or from another summary.
         */
        private String incomeTotal;

        private String actualIncomeTotal;

        private String lessIncome;

        /**
         * Person and average sit beside the totals, but nothing here computes average from
         * incomeTotal and person. Changing one therefore does not update the other.
         */
        private String person;

        private String average;

		public ShopIncome getShopModel() {
			return shopModel;
		}

		public void setShopModel(ShopIncome shopModel) {
			this.shopModel = shopModel;
		}

		public List<IncomeDuringDetail> getDailyList() {
			return dailyList;
		}

		public void setDailyList(List<IncomeDuringDetail> dailyList) {
			this.dailyList = dailyList;
		}

		public String getIncomeTotal() {
			return incomeTotal;
		}

		public void setIncomeTotal(String incomeTotal) {
			this.incomeTotal = incomeTotal;
		}

		public String getActualIncomeTotal() {
			return actualIncomeTotal;
		}

		public void setActualIncomeTotal(String actualIncomeTotal) {
			this.actualIncomeTotal = actualIncomeTotal;
		}

		public String getLessIncome() {
			return lessIncome;
		}

		public void setLessIncome(String lessIncome) {
			this.lessIncome = lessIncome;
		}

        public String getPerson() {
            return person;
        }

        public void setPerson(String person) {
            this.person = person;
        }

        public String getAverage() {
            return average;
        }

        public void setAverage(String average) {
            this.average = average;
        }
    }
}
