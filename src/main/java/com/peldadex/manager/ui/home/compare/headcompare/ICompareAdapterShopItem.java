/*
 * Display getters for one shop row: name, money and count as strings.
 */
package com.peldadex.manager.ui.home.compare.headcompare;

public interface ICompareAdapterShopItem {

    String getShopName();

    String getShowMoney();

    String getShowCount();
}
