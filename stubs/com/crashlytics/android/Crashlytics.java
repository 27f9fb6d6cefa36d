// Stand-in for Crashlytics (com.crashlytics.android.Crashlytics), a Fabric kit that no package
// registry serves. CpxApplication only creates it to hand to Fabric.with.
package com.crashlytics.android;

public class Crashlytics {
}
