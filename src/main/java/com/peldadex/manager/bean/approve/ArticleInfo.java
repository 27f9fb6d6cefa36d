/*
 * Detail record for one article line on an approval or goods-taking document, adding counts,
 * warehouse, department, unit and pricing data to the catalog fields inherited from BaseArticle.
 * Counts are stored as strings; helper methods turn them into floats through StringUtils or write
 * floats back as text. The vice operate count is the one value also held as a float, and its two
 * setters keep both forms in step. The record can be copied into a LaunchArticleInfo, carrying the
 * catalog fields and the operate count.
 */
package com.peldadex.manager.bean.approve;

import android.text.TextUtils;

import com.peldadex.manager.bean.ArticleUnit;
import com.peldadex.manager.bean.Repository;
import com.peldadex.manager.bean.base.BaseArticle;
import com.peldadex.manager.bean.launched.LaunchArticleInfo;
import com.peldadex.manager.bean.shop.Department;
import com.peldadex.manager.utils.StringUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 商品-详情
 */
public class ArticleInfo extends BaseArticle implements Serializable {

    private List<Repository> warehouseList;//仓库列表
    /**
     * Float twin of viceOperateCount. Each of the two setters writes both fields, so either getter
     * reflects the latest write.
     */
    private float viceOperateCountFloat;//领货明细-商品详情-副单位操作数(浮点)

    /**
     * Read through isLock() but written through setIsLock, so the getter and setter names do not
     * match.
     */
    private boolean isLock;
    private boolean isSupplierLockPrice;
    private String keyId;//索引key
    private String count;//基本单位数量
    private String viceCount;//副单位数量
    private String operateCount;//经办数量
    private String viceOperateCount;//领货明细-商品详情-副单位操作数
    private String comment;//备注
    private String warehouseId;//仓库ID
    private String warehouseName;//仓库名称
    private String baseUnitName;//基础单位名称
    private String expenseSn;
    private String amount;
    private boolean gift;
    private int pricingType;


    private Department departmentModel;//部门模型
    private List<ArticleUnit> articleUnitList;


    private ArticleUnit shouldUnitModel;

    /**
     * Points to another ArticleInfo of the same type. Only the reference is stored, and nothing
     * here copies or checks it.
     */
    private ArticleInfo associatedModel;//关联model
    private int unitType;


    public int getUnitType() {
        return unitType;
    }

    public void setUnitType(int unitType) {
        this.unitType = unitType;
    }

    public List<ArticleUnit> getArticleUnitList() {
        return articleUnitList;
    }

    public void setArticleUnitList(List<ArticleUnit> articleUnitList) {
        this.articleUnitList = articleUnitList;
    }

    public String getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(String warehouseId) {
        this.warehouseId = warehouseId;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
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

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getViceCount() {
        return viceCount;
    }

    public void setViceCount(String viceCount) {
        this.viceCount = viceCount;
    }

    public String getOperateCount() {
        return operateCount;
    }

    public void setOperateCount(String operateCount) {
        this.operateCount = operateCount;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public boolean isLock() {
        return isLock;
    }

    public void setIsLock(boolean isLock) {
        this.isLock = isLock;
    }

    public boolean getIsSupplierLockPrice() {
        return isSupplierLockPrice;
    }

    public void setIsSupplierLockPrice(boolean isSupplierLockPrice) {
        this.isSupplierLockPrice = isSupplierLockPrice;
    }

    public String getBaseUnitName() {
        return baseUnitName;
    }

    public void setBaseUnitName(String baseUnitName) {
        this.baseUnitName = baseUnitName;
    }

    public ArticleUnit getShouldUnitModel() {
        return shouldUnitModel;
    }

    public void setShouldUnitModel(ArticleUnit shouldUnitModel) {
        this.shouldUnitModel = shouldUnitModel;
    }

    public List<Repository> getWarehouseList() {
        return warehouseList;
    }

    public void setWarehouseList(List<Repository> warehouseList) {
        this.warehouseList = warehouseList;
    }

    public String getViceOperateCount() {
        return viceOperateCount;
    }

    /**
     * Also parses the text into viceOperateCountFloat with StringUtils.strToFloat, so the float
     * follows whatever that helper returns for this input.
     */
    public void setViceOperateCount(String viceOperateCount) {
        this.viceOperateCount = viceOperateCount;
        this.viceOperateCountFloat = StringUtils.strToFloat(viceOperateCount);
    }

    public float getViceOperateCountFloat() {
        return viceOperateCountFloat;
    }

    /**
     * Builds the string form by plain concatenation, so 2.5f becomes "2.5" and 3f becomes "3.0",
     * never "3".
     */
    public void setViceOperateCountFloat(float viceOperateCountFloat) {
        this.viceOperateCountFloat = viceOperateCountFloat;
        this.viceOperateCount = viceOperateCountFloat + "";
    }

    /**
     * True only when the inherited unitKey is non-empty and its BigDecimal value is below zero,
     * for example "-1" gives true and "2" or "0" give false. A non-numeric unitKey makes the
     * BigDecimal constructor throw NumberFormatException.
     */
    public boolean isVice() {
        return !TextUtils.isEmpty(unitKey) && new BigDecimal(unitKey).compareTo(new BigDecimal(0)) < 0 ? true : false;
    }

    /**
     * Copies the repository's id and name as text through string concatenation, so a null name is
     * stored as the text "null". A null repository leaves the warehouse fields unchanged.
     */
    public void updateRepository(Repository repositoryModel) {
        if (repositoryModel != null) {
            setWarehouseId(repositoryModel.getId() + "");
            setWarehouseName(repositoryModel.getName() + "");
        }
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * This and the next two converters parse the stored strings on each call and keep no cached
     * value, unlike viceOperateCountFloat.
     */
    public float convertOperateCountToFloat() {
        return StringUtils.strToFloat(operateCount);
    }

    public float convertCountToFloat() {
        return StringUtils.strToFloat(count);
    }

    public float convertViceCountToFloat() {
        return StringUtils.strToFloat(viceCount);
    }

    /**
     * Stores the float as text, for example 4f gives "4.0". Unlike setViceOperateCountFloat there
     * is no float field to update alongside it.
     */
    public void putOperateCount(float operateCount) {
        this.operateCount = operateCount + "";
    }

    public void setAssociatedModel(ArticleInfo associatedModel) {
        this.associatedModel = associatedModel;
    }

    public ArticleInfo getAssociatedModel() {
        return associatedModel;
    }

    /**
     * Appends the specification in parentheses only when it is non-empty: name "Cola" with
     * specification "330ml" gives "Cola(330ml)", and an empty or null specification gives just
     * "Cola".
     */
    public String formatLongName() {
        return TextUtils.isEmpty(getSpecification()) ? getName() : getName() + "(" + getSpecification() + ")";
    }

    /**
     * Replaces operateCount in place with whatever StringUtils.zeroToEmpty returns for it.
     */
    public void handleOperaCount() {
        operateCount = StringUtils.zeroToEmpty(operateCount);
    }

    public boolean isGift() {
        return gift;
    }

    public void setGift(boolean gift) {
        this.gift = gift;
    }

    public int getPricingType() {
        return pricingType;
    }

    public void setPricingType(int pricingType) {
        this.pricingType = pricingType;
    }


    /**
     * The count set on the copy is operateCount, not count or viceCount. Warehouse, department,
     * comment, lock, gift and pricing fields are not carried over.
     */
    public LaunchArticleInfo convertToLaunchArticleInfo() {
        LaunchArticleInfo launchArticleInfo = new LaunchArticleInfo();
        launchArticleInfo.setId(getId());
        launchArticleInfo.setName(getName());
        launchArticleInfo.setPinyin(getPinyin());
        launchArticleInfo.setSimplePinyin(getSimplePinyin());
        launchArticleInfo.setSpecification(getSpecification());
        launchArticleInfo.setUnitKey(getUnitKey());
        launchArticleInfo.setUnitName(getUnitName());
        launchArticleInfo.setUnitRatio(getUnitRatio());
        launchArticleInfo.setCategoryId(getCategoryId());
        launchArticleInfo.setCategoryName(getCategoryName());
        launchArticleInfo.setPrice(getPrice());
        launchArticleInfo.setShopId(getShopId());
        launchArticleInfo.setIsMultipleUnit(getIsMultipleUnit());
        launchArticleInfo.setCount(getOperateCount());
        return launchArticleInfo;
    }

    /**
     * Lists only the key, the count fields and the lock and comment state. The float field appears
     * under the label getViceOperateCountFloat.
     */
    @Override
    public String toString() {
        return "ArticleInfo{" +
                "keyId='" + keyId + '\'' +
                ", count=" + count +
                ", viceCount=" + viceCount +
                ", operateCount=" + operateCount +
                ", getViceOperateCountFloat=" + viceOperateCountFloat +
                ", comments='" + comment + '\'' +
                ", isLock=" + isLock +
                '}';
    }
}
