// Stand-in for the host framework com.game.master, which is not in this repo (see README.md).
package com.game.master.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Stand-in for the host framework's config reader: the game id from the manifest's meta-data
 * APPGAME_APPID.
 */
public class ConfigUtil {
    /**
     * aapt stores a numeric value as an Integer, so the value is read as an object; null when the
     * manifest has none.
     */
    public static String getAppgameAppId(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData == null || !info.metaData.containsKey("APPGAME_APPID")) {
                return null;
            }
            return String.valueOf(info.metaData.get("APPGAME_APPID"));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
