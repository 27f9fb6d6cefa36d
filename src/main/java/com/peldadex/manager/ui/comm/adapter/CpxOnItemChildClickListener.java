/*
 * Callback for a tap on a child view inside a row, given that row's position.
 */
package com.peldadex.manager.ui.comm.adapter;

import android.view.View;
import android.view.ViewGroup;

public interface CpxOnItemChildClickListener {
    void onItemChildClick(ViewGroup parent, View childView, int position);
}
