/*
 * Callback for a long press on a whole RecyclerView item; it returns whether it handled the press.
 */
package com.peldadex.manager.ui.comm.adapter;

import android.view.View;
import android.view.ViewParent;

public interface CpxOnRvItemLongClickListener {
    boolean onRvItemLongClick(ViewParent parent, View itemView, int position);
}
