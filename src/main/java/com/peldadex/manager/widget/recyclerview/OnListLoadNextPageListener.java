/*
 * Callback raised with a view when a list should load its next page.
 */
package com.peldadex.manager.widget.recyclerview;

import android.view.View;

public interface OnListLoadNextPageListener {

	void onLoadNextPage(View view);

}
