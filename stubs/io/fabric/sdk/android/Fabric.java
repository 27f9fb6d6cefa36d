// Stand-in for Fabric (io.fabric.sdk.android.Fabric), the crash-reporting SDK's entry point, which
// no package registry serves. Only the member CpxApplication calls; it starts no reporting.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

	public static void with(Context context, Object... kits) {
	}
}
