// Stand-in for Crashlytics NDK (com.crashlytics.android.ndk.CrashlyticsNdk), a Fabric kit that no
// package registry serves. CpxApplication only creates it to hand to Fabric.with.
package com.crashlytics.android.ndk;

public class CrashlyticsNdk {
}
