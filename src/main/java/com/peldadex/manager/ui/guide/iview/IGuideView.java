/*
 * Contract between a guide screen and its presenter: the screen supplies image resource ids and
 * receives the built pages and indicator dots.
 */
package com.peldadex.manager.ui.guide.iview;

import android.view.View;
import android.widget.ImageView;

import java.util.List;

public interface IGuideView {

	public int[] getGuiImageResources();

	public void setAdapter(List<View> mViewList);

	public void addIndicatorView(ImageView indicatorView);


}
