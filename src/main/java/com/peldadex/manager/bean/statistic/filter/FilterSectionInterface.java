/*
 * Contract for a named group of filter options, stating whether several options may be selected at
 * once.
 */
package com.peldadex.manager.bean.statistic.filter;

import java.util.List;

public interface FilterSectionInterface<T extends FilterItemInterface> {

    String getId();

    String getName();

    boolean isMultiple();

    List<T> getFilterList();

}
