// Stand-in for the host framework com.game.master, which is not in this repo (see README.md).
package com.game.master.utils;

import android.util.Log;

/**
 * Stand-in for the host framework's log helper: error-level lines under one tag.
 */
public class LogUtil {
    private static final String TAG = "MasterSDK";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
