/*
 * Groups supplier account orders under one date and keeps a group-level chose flag in step with
 * the flags of its orders. Changes at group level flow down: toggleChose, chose and reset write
 * the group value onto every order in the list. Changes to an order flow up only when
 * childChoseChange is called after the order's flag changes. getSelectOrders filters the chosen
 * orders, and getSelectAmountTotal sums their amounts as BigDecimal rather than as floating point.
 */
package com.peldadex.manager.bean.launched;

import com.peldadex.manager.bean.base.BaseVo;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class SupplierAccountOrderGroup extends BaseVo {
    public String date;
    public String amountTotal;
    public List<SupplierAccountOrder> list;

    public boolean chose;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getAmountTotal() {
        return amountTotal;
    }

    public void setAmountTotal(String amountTotal) {
        this.amountTotal = amountTotal;
    }

    public List<SupplierAccountOrder> getList() {
        return list;
    }

    public void setList(List<SupplierAccountOrder> list) {
        this.list = list;
    }

    public boolean isChose() {
        return chose;
    }

    public void setChose(boolean chose) {
        this.chose = chose;
    }

    public void toggleChose() {
        chose = !chose;

        if (!CommonUtils.isEmpty(list)) {
            for (SupplierAccountOrder supplierAccountOrder : list) {
                supplierAccountOrder.setChose(chose);
            }
        }
    }

    public void chose(boolean chose) {
        this.chose = chose;

        if (!CommonUtils.isEmpty(list)) {
            for (SupplierAccountOrder supplierAccountOrder : list) {
                supplierAccountOrder.setChose(this.chose);
            }
        }
    }

    /**
     * Returns "0" when nothing is chosen or the group has no orders. Otherwise it sums the chosen
     * amounts: for example, 1.50 and 2.5 give "4.00", because BigDecimal addition keeps the larger
     * scale.
     */
    public String getSelectAmountTotal() {
        List<SupplierAccountOrder> selectOrders = getSelectOrders();
        BigDecimal totalBd = new BigDecimal("0");

        if (CommonUtils.isEmpty(selectOrders)) {
            return totalBd.toString();
        }

        for (SupplierAccountOrder selectOrder : selectOrders) {
            BigDecimal itemBd = StringUtils.strToBigDecimal(selectOrder.getAmount());
            totalBd = totalBd.add(itemBd);
        }
        return totalBd.toString();
    }

    /**
     * Returns null, not an empty list, when the group has no orders, so any caller that sizes or
     * loops over the result must check for null.
     */
    public List<SupplierAccountOrder> getSelectOrders() {
        if (CommonUtils.isEmpty(list)) {
            return null;
        }

        List<SupplierAccountOrder> results = new ArrayList<>();
        for (SupplierAccountOrder supplierAccountOrder : list) {
            if (supplierAccountOrder.isChose()) {
                results.add(supplierAccountOrder);
            }
        }
        return results;
    }

    /**
     * Call this after an order's flag changes. The group becomes chosen only when every order is
     * chosen, so 2 of 3 chosen gives false. size() never meets the null return, because an empty
     * list is skipped first.
     */
    public void childChoseChange() {
        if (!CommonUtils.isEmpty(list)) {
            final List<SupplierAccountOrder> selectOrders = getSelectOrders();
            chose = selectOrders.size() == list.size();
        }
    }

    public void reset() {
        setChose(false);
        if (!CommonUtils.isEmpty(list)) {
            for (SupplierAccountOrder supplierAccountOrder : list) {
                supplierAccountOrder.setChose(false);
            }
        }
    }
}
