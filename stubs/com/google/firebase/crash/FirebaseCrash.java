package com.google.firebase.crash;

import android.util.Log;

/**
 * Stand-in for Firebase crash reporting, which no registry here serves: the crash-reporting
 * service is not rebuilt, so a logged message goes to android.util.Log instead.
 */
public class FirebaseCrash {
    public static void log(String message) {
        Log.i("FirebaseCrash", message);
    }
}
