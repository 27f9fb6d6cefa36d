/*
 * Contract for one selectable filter option: its id, display name and whether it is selected.
 */
package com.peldadex.manager.bean.statistic.filter;

public interface FilterItemInterface {

    String getId();

    String getName();

    boolean isSelect();

}
