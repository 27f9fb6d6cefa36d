/*
 * Setting-list item with read-only name, id, specification and sign, plus a writable compare
 * string.
 */
package com.peldadex.manager.ui.home.compare.headcompare;

public interface ICompareSettingAdapterItem {

    String getName();

    String getId();

    String getItemSpecification();

    String getCompareString();

    void setCompareString(String compareString);

    String getSign();
}
