/*
 * Unit option for taking goods off the shelf, extending ArticleUnit with float count and operate
 * count values and a selection flag.
 */
package com.peldadex.manager.bean.approve;

import com.peldadex.manager.bean.ArticleUnit;
import com.peldadex.manager.utils.StringUtils;

/**
 * 下架：商品单位模型
 */
public class StoreArticleUnit extends ArticleUnit {
    private float count;
    private float operateCount;

    private boolean chose;//单位选择状态

    public float getCount() {
        return count;
    }

    public void setCount(float count) {
        this.count = count;
    }

    public float getOperateCount() {
        return operateCount;
    }

    public void setOperateCount(float operateCount) {
        this.operateCount = operateCount;
    }

    public boolean isChose() {
        return chose;
    }

    public void setChose(boolean chose) {
        this.chose = chose;
    }


    /**
     * A negative operateCount gives "" so the field shows blank. Otherwise the float is turned
     * into text first, so 2f reaches getPrettyNumber as "2.0" and 0f as "0.0".
     */
    public String formatOperateCount() {
        return operateCount < 0 ? "" : StringUtils.getPrettyNumber(operateCount + "");
    }

    @Override
    public String toString() {
        return "StoreArticleUnit{" +
                "count=" + count +
                ", operateCount=" + operateCount +
                ", chose=" + chose +
                ", unitKey=" + getUnitKey() +
                ", unitName=" + getUnitName() +
                '}';
    }
}
