package com.fenrorex.logger;

import android.util.Log;

/**
 * The platform's logger: every message goes to {@link Log} under one tag.
 */
public final class Logger {

    /**
     * Every level writes under this one tag, so filtering on it shows all of the platform's
     * messages.
     */
    private static final String TAG = "fenrorex";

    private Logger() {
    }

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void i(String message) {
        Log.i(TAG, message);
    }

    public static void w(String message) {
        Log.w(TAG, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
