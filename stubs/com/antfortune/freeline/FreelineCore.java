// Stand-in for Freeline (com.antfortune.freeline.FreelineCore), a build-time hot-reload tool that
// no package registry serves. Only the member CpxApplication calls; there is nothing to reload.
package com.antfortune.freeline;

import android.app.Application;

public class FreelineCore {

	public static void init(Application application) {
	}
}
