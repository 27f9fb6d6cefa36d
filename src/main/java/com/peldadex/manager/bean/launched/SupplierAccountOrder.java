/*
 * Supplier account order with a public selection flag and an amount kept as text; toggleChose
 * flips the flag, which starts false.
 */
package com.peldadex.manager.bean.launched;

import com.peldadex.manager.bean.base.BaseOrder;

public class SupplierAccountOrder extends BaseOrder {

    public boolean chose;

    public String amount;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public boolean isChose() {
        return chose;
    }

    public void setChose(boolean chose) {
        this.chose = chose;
    }

    public void toggleChose() {
        this.chose = !chose;
    }
}
