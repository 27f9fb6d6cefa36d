/*
 * Callback for a tap on a whole RecyclerView item, given its adapter position.
 */
package com.peldadex.manager.ui.comm.adapter;

import android.view.View;
import android.view.ViewParent;

public interface CpxOnRvItemClickListener {
    void onRvItemClick(ViewParent parent, View itemView, int position);
}
