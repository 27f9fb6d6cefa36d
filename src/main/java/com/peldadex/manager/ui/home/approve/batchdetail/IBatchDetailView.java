/*
 * View calls the presenter uses to fill the screen.
 */
package com.peldadex.manager.ui.home.approve.batchdetail;

import android.widget.LinearLayout;

public interface IBatchDetailView {

    LinearLayout getContainer();

    void setOderNumber(String s);

}
