/*
 * Quantity-entry model for an article: it extends BaseArticle with a quantity in the stock unit
 * (count), a quantity in the alternate unit (viceCount), an operate count, a remark, a base unit
 * name and a material code. Three constructors fill the shared article fields from ArticleEntity,
 * WarehouseInventoryArticleEntity or SynchronizationArticleEntity rows, and convertToArticleInfo
 * turns the entry into an ArticleInfo. isInputUnit decides which of the two quantities is in
 * effect. getValidCount and getValidUnitName both follow that same decision, so the number and the
 * unit they report belong together.
 */
package com.peldadex.manager.bean.launched;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.bean.base.BaseArticle;
import com.peldadex.manager.storage.db.entity.ArticleEntity;
import com.peldadex.manager.storage.db.entity.SynchronizationArticleEntity;
import com.peldadex.manager.storage.db.entity.WarehouseInventoryArticleEntity;

public class LaunchArticleInfo extends BaseArticle {

    /**
     * 数量
     */
    private String count;
    /**
     * Quantity entered in the alternate unit; isInputUnit treats it as unused when it is empty or
     * zero.
     */
    private String viceCount;

    /**
     * 实际操作单位的数量
     */
    private String operateCount;

    /**
     * 备注
     */
    private String comment;

    private String baseUnitName;/**非多规格商品下的基础单位**/

    private String materialSn;/**原料物料代码**/

    public LaunchArticleInfo() {

    }

    /**
     * Copies the shared article fields, price, shop and surplus from a stored article; materialSn
     * is not set here, unlike in the other two constructors, and the counts stay null.
     */
    public LaunchArticleInfo(ArticleEntity article) {
        setId(article.getId());
        setName(article.getName());
        setSimplePinyin(article.getSimplePinyin());
        setPinyin(article.getPinyin());
        setCategoryId(article.getCategoryId());
        setCategoryName(article.getCategoryName());
        setSpecification(article.getSpecification());
        setUnitKey(article.getUnitKey());
        setUnitName(article.getUnitName());
        setViceUnitName(article.getViceUnitName());

        setPrice(article.getPrice());
        setShopId(article.getShopId());
        setSurplus(article.getSurplus());
    }

    /**
     * Same copy as the ArticleEntity constructor plus materialSn; surplus is concatenated with an
     * empty string so that the String setter receives its text form.
     */
    public LaunchArticleInfo(WarehouseInventoryArticleEntity article){
        setId(article.getId());
        setName(article.getName());
        setSimplePinyin(article.getSimplePinyin());
        setPinyin(article.getPinyin());
        setCategoryId(article.getCategoryId());
        setCategoryName(article.getCategoryName());
        setSpecification(article.getSpecification());
        setUnitKey(article.getUnitKey());
        setUnitName(article.getUnitName());
        setViceUnitName(article.getViceUnitName());

        setShopId(article.getShopId());
        setSurplus(article.getSurplus()+"");
        setPrice(article.getPrice());
        setMaterialSn(article.getMaterialSn());
    }

    /**
     * Mirrors the warehouse-inventory constructor field for field, for a synchronization row.
     */
    public LaunchArticleInfo(SynchronizationArticleEntity article){
        setId(article.getId());
        setName(article.getName());
        setSimplePinyin(article.getSimplePinyin());
        setPinyin(article.getPinyin());
        setCategoryId(article.getCategoryId());
        setCategoryName(article.getCategoryName());
        setSpecification(article.getSpecification());
        setUnitKey(article.getUnitKey());
        setUnitName(article.getUnitName());
        setViceUnitName(article.getViceUnitName());

        setShopId(article.getShopId());
        setSurplus(article.getSurplus()+"");
        setPrice(article.getPrice());
        setMaterialSn(article.getMaterialSn());
    }
    
    /**
     * Builds a new ArticleInfo from the shared fields; this entry's count, not its operateCount,
     * becomes the result's operateCount, and the remark, material code and alternate-unit values
     * are not carried over.
     */
    public ArticleInfo convertToArticleInfo() {
        ArticleInfo article = new ArticleInfo();
        article.setId(this.getId());
        article.setName(this.getName());
        article.setPinyin(this.getPinyin());
        article.setSimplePinyin(this.getSimplePinyin());
        article.setSpecification(this.getSpecification());
        article.setUnitKey(this.getUnitKey());
        article.setUnitName(this.getUnitName());
        article.setUnitRatio(this.getUnitRatio());
        article.setCategoryId(this.getCategoryId());
        article.setCategoryName(this.getCategoryName());

        article.setPrice(this.getPrice());
        article.setShopId(this.getShopId());
        article.setIsMultipleUnit(this.getIsMultipleUnit());

        article.setOperateCount(this.getCount());

        return article;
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

    public void setOperateCount(String currentCount) {
        this.operateCount = currentCount;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * Derived flag, kept out of fastjson output like the other computed methods below; it is true
     * when viceUnitName is non-empty.
     */
    @JSONField(serialize = false)
    public boolean hasViceUnit() {
        return !TextUtils.isEmpty(viceUnitName);
    }

    /**
     * 判断当前商品是否录入的小单位（不带有辅单位，即输入的是库存单位数量）
     */
    @JSONField(serialize = false)
    public boolean isInputUnit() {
        // True only when count parses to more than zero and viceCount is empty or parses to zero.
        // For example, count "3" with viceCount "" gives true, count "3" with viceCount "1" gives
        // false, and count "0" gives false. Float.valueOf throws NumberFormatException on text
        // that is not a number.
        if(!TextUtils.isEmpty(count) && Float.valueOf(count) > 0 && (TextUtils.isEmpty(viceCount) || Float.valueOf(viceCount) == 0)) {
            return true;
        }
        return false;
    }

    @JSONField(serialize = false)
    public String getValidCount() {
        // Follows isInputUnit: count "3" with an empty viceCount returns "3", while count "" with
        // viceCount "2" returns "2".
        return isInputUnit() ? count : viceCount;
    }

    @JSONField(serialize = false)
    public String getValidUnitName() {
        // Picks unitName when isInputUnit holds and viceUnitName otherwise, and maps null to an
        // empty string so callers can concatenate the result directly.
        String unitName = isInputUnit() ? this.unitName : viceUnitName;
        return unitName == null ? "" : unitName;
    }

    @JSONField(serialize = false)
    public String getPriceUnit() {
        // Uses baseUnitName, cut to its first three characters when it is longer (a five-character
        // name keeps three), placed after a fixed prefix and a slash.
        String unit = baseUnitName;
        if(unit != null && unit.length() > 3) {
            unit = unit.substring(0, 3);
        }
        return "\u5143/" + unit;
    }

    public String getBaseUnitName() {
        return baseUnitName;
    }

    public void setBaseUnitName(String baseUnitName) {
        this.baseUnitName = baseUnitName;
    }

    public String getMaterialSn() {
        return materialSn;
    }

    public void setMaterialSn(String materialSn) {
        this.materialSn = materialSn;
    }

    @Override
    public String toString() {
        return "LaunchArticleInfo{" +
                "count=" + count +
                ", operateCount=" + operateCount +
                ", comment='" + comment + '\'' +
                "} " + super.toString();
    }
}
