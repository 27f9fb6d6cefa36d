/*
 * Dish row for a replenishment plan: the article fields from BaseArticle plus a base count, an
 * editable count, a cost-card flag, a norm id and a department id. hasBaseCount and
 * settingCostCard turn the raw values into booleans. copy produces a separate instance, so a row
 * can be edited without touching the original.
 */
package com.peldadex.manager.bean.launched;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.peldadex.manager.bean.base.BaseArticle;
import com.peldadex.manager.utils.StringUtils;

import java.math.BigDecimal;

public class ReplenishmentDishesInfo extends BaseArticle{

    /**
     * 基础数量
     */
    @JSONField(serialize = false)
    private String baseCount;

    /**
     * 数量
     */
    private String count;

    /**
     * 是否是设置中的
     * 1:设置中，0:未设置
     */
    private int isSettingCostCard;

    /**
     * 报货标准id（首次报货的商品没有这个id）
     */
    private String normId;
    /**
     * 部门id
     */
    private String departmentId;

    public String getBaseCount() {
        return baseCount;
    }

    public void setBaseCount(String baseCount) {
       this.baseCount = baseCount;
    }

    /**
     * True only when baseCount is non-empty and StringUtils.strToBigDecimal parses it to more than
     * zero: "2.5" gives true, while "0" or an empty string gives false.
     */
    public boolean hasBaseCount() {
        boolean hasCount = false;
        if (!TextUtils.isEmpty(baseCount)) {
            BigDecimal bigDecimal = StringUtils.strToBigDecimal(baseCount);
            if (bigDecimal.compareTo(BigDecimal.ZERO) > 0) {
                hasCount = true;
            }
        }
        return hasCount;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public int getIsSettingCostCard() {
        return isSettingCostCard;
    }

    public void setIsSettingCostCard(int isSettingCostCard) {
        this.isSettingCostCard = isSettingCostCard;
    }

    /**
     * Only the value 1 counts as set; 0 and any other number give false.
     */
    public boolean settingCostCard(){
        return isSettingCostCard==1;
    }

    public String getNormId() {
        return normId;
    }

    public void setNormId(String normId) {
        this.normId = normId;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    /**
     * Builds a new instance and sets each listed field on it, including baseCount, count, the
     * cost-card flag, normId and departmentId. Setter calls on the copy afterwards do not change
     * this object, because the two are separate objects and the String fields declared in this
     * class hold immutable values.
     */
    public ReplenishmentDishesInfo copy(){
        ReplenishmentDishesInfo dishesInfo = new ReplenishmentDishesInfo();
        dishesInfo.setId(getId());
        dishesInfo.setName(getName());
        dishesInfo.setPinyin(getPinyin());
        dishesInfo.setSimplePinyin(getSimplePinyin());
        dishesInfo.setCategoryId(getCategoryId());
        dishesInfo.setCategoryName(getCategoryName());
        dishesInfo.setSurplus(getSurplus());
        dishesInfo.setPrice(getPrice());
        dishesInfo.setSpecification(getSpecification());
        dishesInfo.setUnitKey(getUnitKey());
        dishesInfo.setUnitName(getUnitName());
        dishesInfo.setUnitRatio(getUnitRatio());
        dishesInfo.setIsMultipleUnit(getIsMultipleUnit());
        dishesInfo.setViceUnitName(getViceUnitName());
        dishesInfo.setShopId(getShopId());
        dishesInfo.setBaseCount(getBaseCount());
        dishesInfo.setCount(getCount());
        dishesInfo.setIsSettingCostCard(getIsSettingCostCard());
        dishesInfo.setNormId(getNormId());
        dishesInfo.setDepartmentId(getDepartmentId());
        return dishesInfo;
    }
}
