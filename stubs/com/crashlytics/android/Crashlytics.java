package com.crashlytics.android;

import android.util.Log;

/**
 * Stand-in for Crashlytics, which no registry here serves: the crash-reporting service is not
 * rebuilt, so a logged exception goes to android.util.Log instead.
 */
public class Crashlytics {
    public static void logException(Throwable throwable) {
        Log.w("Crashlytics", throwable);
    }
}
