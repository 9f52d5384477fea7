/*
 * Logs when the SDK's splash starts. When it finishes, it starts the game screen and finishes
 * itself so that Back skips the splash.
 */
package com.lib.master.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.game.master.utils.LogUtil;
import com.lib.master.sdk.MasterSplashActivity;

/**
 * The example game's splash: the SDK's mock splash, then the game screen.
 */
public class GameSplashActivity extends MasterSplashActivity {
    @Override
    public void onSplashBefore(Activity activity, Bundle savedInstanceState) {
        LogUtil.e("闪屏开始");
    }

    @Override
    public void onSplashFinish() {
        // ExampleStart and the tests take this Intent through getNextStartedActivity.
        startActivity(new Intent(this, GameActivity.class));
        finish();
    }
}
