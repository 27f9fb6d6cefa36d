/*
 * Exposes an item id and a display name for items treated as sortable.
 */
package com.peldadex.manager.bean.record;

public interface Sortable {
    String getItemId();
    String getShowName();
}
