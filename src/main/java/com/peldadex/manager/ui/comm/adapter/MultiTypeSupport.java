/*
 * Supplies the view type count, each item's view type and each item's layout to
 * CpxMultiTypeAdapterViewAdapter.
 */
package com.peldadex.manager.ui.comm.adapter;

public interface MultiTypeSupport<T> {

    /**
     * Must exceed every value getItemViewType returns, since Android adapters require types from 0
     * up to this count minus one.
     */
    int getViewTypeCount();

    int getItemViewType(int position, T item);

    int getLayoutId(int position, T item);
}
