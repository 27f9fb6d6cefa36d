/*
 * Read-only text for an add-setting list item: name, specification and compare string.
 */
package com.peldadex.manager.ui.home.compare.headcompare;

public interface ICompareSettingAddAdapterItem {

    String getItemName();

    String getItemSpecification();

    String getCompareString();
}
