/*
 * Detail payload for an internal transfer inside one store, built on the warehouse transfer data
 * so it inherits the article list, repositories and formatData. It adds source and destination
 * positions, a helper that collects article ids, and formatDecimalPoint, which formats the total
 * and each article's count, price and amount with the launched-side formatters instead of the
 * approval ones.
 */
package com.peldadex.manager.response.launched;

import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.bean.base.BasePosition;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.response.approve.WarehouseTransferOrderResponse;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 门店内部调拨详情
 */
public class InternalStoreTransferOderDetailResponse extends BaseResponse{
    private InternalStoreTransferOderDetailData data;

    public InternalStoreTransferOderDetailData getData() {
        return data;
    }

    public void setData(InternalStoreTransferOderDetailData data) {
        this.data = data;
    }

    public static class InternalStoreTransferOderDetailData extends WarehouseTransferOrderResponse.WarehouseTransferOrderData{
        private BasePosition outPlaceModel;
        private BasePosition intoPlaceModel;

        public BasePosition getOutPlaceModel() {
            return outPlaceModel;
        }

        public void setOutPlaceModel(BasePosition outPlaceModel) {
            this.outPlaceModel = outPlaceModel;
        }

        public BasePosition getIntoPlaceModel() {
            return intoPlaceModel;
        }

        public void setIntoPlaceModel(BasePosition intoPlaceModel) {
            this.intoPlaceModel = intoPlaceModel;
        }

        /**
         * Returns a new list of article ids in list order, duplicates kept; it is empty, not null,
         * when there are no articles.
         */
        public List<String> getArticleIds(){
            List<String> ids = new ArrayList<>();
            if (!CommonUtils.isEmpty(articleList)){
                for (ArticleInfo articleInfo : articleList){
                    ids.add(articleInfo.getId());
                }
            }

            return ids;
        }

        /**
         * Unlike getArticleIds this loop has no emptiness check, so articleList must be non-null
         * before calling; each call reformats the current values.
         */
        public void formatDecimalPoint(){
            setAmountTotal(StringUtils.getFormatMyLaunchedAmountString(amountTotal));
            for (ArticleInfo articleInfo : articleList){
                articleInfo.setOperateCount(StringUtils.getFormatMyLaunchedCountString(articleInfo.getOperateCount()));
                articleInfo.setPrice(StringUtils.getFormatMyLaunchedAmountString(articleInfo.getPrice()));
                articleInfo.setAmount(StringUtils.getFormatMyLaunchedAmountString(articleInfo.getAmount()));
            }
        }
    }
}
