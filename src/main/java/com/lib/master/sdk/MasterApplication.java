/*
 * Holds the static login flag and submit count that MasterSDK2 reads and writes.
 */
package com.lib.master.sdk;

import android.app.Application;

public class MasterApplication extends Application {
	public static boolean isLogin = false;
	public static int count=0;

}
