/*
 * Plain holder for one order with dish reductions: its id and sn, the operator, the operated
 * amount, the order-wide discount and the dishes involved. Every value is a string or a list, with
 * no logic or formatting.
 */
package com.peldadex.manager.bean.statistic.dishesreduce;

import java.util.List;

/**
 * 菜品减免订单
 *
 */
public class DishesOrder {
    private String id;
    private String sn;
    private String operateUser;
    private String operateAmount;
    /**
     * Stays null until set, and no accessor here guards against that, so callers that iterate it
     * need their own null check.
     */
    private List<DishesInfo> dishesList;
    private String discount; // 整单折扣


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getOperateUser() {
        return operateUser;
    }

    public void setOperateUser(String operateUser) {
        this.operateUser = operateUser;
    }

    public String getOperateAmount() {
        return operateAmount;
    }

    public void setOperateAmount(String operateAmount) {
        this.operateAmount = operateAmount;
    }

    public List<DishesInfo> getDishesList() {
        return dishesList;
    }

    public void setDishesList(List<DishesInfo> dishesList) {
        this.dishesList = dishesList;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

}
