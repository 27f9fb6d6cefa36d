/*
 * Supplies a pie chart slice's amount, colour and label text.
 */
package com.peldadex.manager.bean.statistic;

public interface BasePieCharItem {

    public String getPieAmount();

    public Integer getPieColor();

    public String getPieText();

}
