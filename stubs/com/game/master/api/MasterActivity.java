// Stand-in for the host framework com.game.master, which is not in this repo (see README.md).
package com.game.master.api;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the host framework's Activity base: the splash hooks that a game fills in.
 */
public abstract class MasterActivity extends Activity {
    /**
     * Called while the splash is being built, before it shows.
     */
    public abstract void onSplashBefore(Activity activity, Bundle savedInstanceState);

    /**
     * Called when the splash is over; the game opens its own screen here.
     */
    public abstract void onSplashFinish();
}
