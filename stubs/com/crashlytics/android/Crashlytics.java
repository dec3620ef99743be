// Stand-in for com.crashlytics.android.Crashlytics (crash reporting, not served): a kit that
// reports nothing.
package com.crashlytics.android;

public class Crashlytics {
}
