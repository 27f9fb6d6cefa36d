/*
 * Describes one item both as a database row through xUtils annotations and as working data on a
 * single document. Fields marked @Transient, such as keyId, the two counts, comment and isLock,
 * are left out of the table mapping, so they live only in memory or in serialized form. Items sort
 * by full pinyin and group under an initial derived from the short pinyin, and Serializable lets
 * whole instances be serialized, database-transient fields included.
 */
package com.peldadex.manager.bean.launched;

import android.text.TextUtils;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Transient;

import java.io.Serializable;

public class ArticleInfo implements Comparable<ArticleInfo>, Serializable {

    @Id
    @NoAutoIncrement
    private String id;
    @Transient
    private String keyId;
    @Transient
    private String expenseSn;
    private String name;
    private String simplePinyin; // 简拼
    private String pinyin; // 拼音
    /**
     * getInitial does not return this field; it derives the letter from simplePinyin, so this
     * stored value only surfaces in toString.
     */
    private String initial; // 简拼首字母，首字母要大写
    private String typeId;
    private String typeName;
    private float surplus;
    private float price;

    @Transient
    private float count;  // 其他单据上剩余可操作数量
    @Transient
    private float operateCount; // 当前单据操作的数量

    @Transient
    private String comment;
    private String unitName;
    @Transient
    private String isLock;
    private String shopId;
    private long ctime;
    private long utime;

    public String getIsLock() {
        return isLock;
    }

    public void setIsLock(String isLock) {
        this.isLock = isLock;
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

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public float getSurplus() {
        return surplus;
    }

    public void setSurplus(float surplus) {
        this.surplus = surplus;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public void setSimplePinyin(String simplePinyin) {
        this.simplePinyin = simplePinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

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

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public long getCtime() {
        return ctime;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    public long getUtime() {
        return utime;
    }

    public void setUtime(long utime) {
        this.utime = utime;
    }

    public String getSimplePinyin() {
        return simplePinyin;
    }

    public String getPinyin() {
        return pinyin;
    }

    /**
     * Returns "#" when simplePinyin is null or empty, otherwise its first character upper-cased
     * with the default locale; for example "zhs" gives "Z".
     */
    public String getInitial() {
        return TextUtils.isEmpty(simplePinyin) ? "#" : simplePinyin.substring(0, 1).toUpperCase();
    }

    /**
     * Compares full pinyin with String.compareTo, so ordering is case-sensitive with uppercase
     * before lowercase, and a null pinyin on either side throws NullPointerException; every item
     * needs pinyin set before sorting.
     */
    @Override
    public int compareTo(ArticleInfo another) {
        return this.getPinyin().compareTo(another.getPinyin());
    }

    /**
     * Prints every field, including database-transient ones, and shows the stored initial rather
     * than the value getInitial computes.
     */
    @Override
    public String toString() {
        return "ArticleInfo{" +
                "id='" + id + '\'' +
                ", keyId='" + keyId + '\'' +
                ", expenseSn='" + expenseSn + '\'' +
                ", name='" + name + '\'' +
                ", simplePinyin='" + simplePinyin + '\'' +
                ", pinyin='" + pinyin + '\'' +
                ", initial='" + initial + '\'' +
                ", typeId='" + typeId + '\'' +
                ", typeName='" + typeName + '\'' +
                ", surplus=" + surplus +
                ", price=" + price +
                ", count=" + count +
                ", operateCount=" + operateCount +
                ", comment='" + comment + '\'' +
                ", unitName='" + unitName + '\'' +
                ", isLock='" + isLock + '\'' +
                ", shopId='" + shopId + '\'' +
                ", ctime=" + ctime +
                ", utime=" + utime +
                '}';
    }
}
