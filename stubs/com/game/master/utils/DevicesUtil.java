// Stand-in for the host framework com.game.master, which is not in this repo (see README.md).
package com.game.master.utils;

import android.content.Context;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

/**
 * Stand-in for the host framework's device facts that go along with a login. Apps may no longer
 * read the IMEI, so the device id is the system's ANDROID_ID.
 */
public class DevicesUtil {
    public static String getIMEI(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getSysVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    /**
     * The active network's type ("WIFI", "MOBILE", ...), or "NONE" when there is none.
     */
    public static String buildNetworkState(Context context) {
        NetworkInfo info = NetworkUtil.activeNetwork(context);
        return info != null && info.isConnected() ? info.getTypeName() : "NONE";
    }
}
