/*
 * Lets the guide presenter hand its built pages and indicator dots to the screen.
 */
package com.peldadex.manager.ui.guide;

import android.view.View;
import android.widget.ImageView;

import java.util.List;

public interface IGuideView {
    void setAdapter(List<View> mListView);

    void addIndicatorView(ImageView imageView);
}
