/*
 * Two color resource ids, default green then light green, for refresh indicators.
 */
package com.peldadex.manager.configure;

import com.peldadex.manager.R;

public class SwipyRefreshLayoutColors {

	public static final int[] COLORS = new int[]{R.color.default_green, R.color.light_green};
}
