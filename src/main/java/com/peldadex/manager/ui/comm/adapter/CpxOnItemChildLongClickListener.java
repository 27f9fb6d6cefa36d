/*
 * Callback for a long press on a child view inside a row; it returns whether it handled the press.
 */
package com.peldadex.manager.ui.comm.adapter;

import android.view.View;
import android.view.ViewGroup;

public interface CpxOnItemChildLongClickListener {
    boolean onItemChildLongClick(ViewGroup parent, View childView, int position);
}
