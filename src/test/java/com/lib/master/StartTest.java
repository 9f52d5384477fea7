/*
 * Checks the start of the example game: the splash screen's hooks, its timing and its hand-over to
 * GameActivity, and the orientation that SDK init gives the game. The splash test moves time only
 * through Robolectric's main looper, so it can assert both the order of the hooks and the exact
 * delay between them, and it needs no server. The orientation test goes through startGame and then
 * changes the shared MasterConfig to show that initGameActivity reads it each time.
 */
package com.lib.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.WindowManager;

import com.lib.master.example.ExampleStart;
import com.lib.master.example.GameActivity;
import com.lib.master.example.GameSplashActivity;
import com.lib.master.sdk.MasterSDK2;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends SdkTestBase {
    /**
     * Public and static so that Robolectric can build it through its no-argument constructor. It
     * records each splash hook's name and the uptime at which the hook ran, then hands on to the
     * real hook.
     */
    public static class RecordingSplash extends GameSplashActivity {
        final List<String> calls = new ArrayList<>();
        long beforeAt, finishAt;

        @Override
        public void onSplashBefore(Activity activity, Bundle savedInstanceState) {
            calls.add("before");
            beforeAt = SystemClock.uptimeMillis();
            super.onSplashBefore(activity, savedInstanceState);
        }

        @Override
        public void onSplashFinish() {
            calls.add("finish");
            finishAt = SystemClock.uptimeMillis();
            super.onSplashFinish();
        }
    }

    @Test
    public void splashShowsFullScreenThenOpensTheGameAfterTwoSeconds() {
        // setup() runs create through resume, so onSplashBefore has fired but no time has passed
        // yet.
        RecordingSplash splash = Robolectric.buildActivity(RecordingSplash.class).setup().get();
        assertTrue(ExampleStart.texts(splash.getWindow().getDecorView()).get(0).startsWith("模拟闪屏页"));
        assertTrue((splash.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(List.of("before"), splash.calls);

        // Nothing may start while the splash is still showing.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Moves the paused main-looper clock forward 2 s and runs every task due by then,
        // including the splash's delayed finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(List.of("before", "finish"), splash.calls);
        // uptimeMillis moves only with the looper clock, so the gap equals the splash's delay
        // exactly. A 1500 ms delay would still finish within idleFor but would fail here with
        // 1500.
        assertEquals(2000, splash.finishAt - splash.beforeAt);
        assertEquals(GameActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void initTurnsTheGameToTheOrientationOfItsConfig() throws Exception {
        GameActivity game = startGame().get();
        // startGame's config has debug on and asks for landscape, which init turns into
        // SCREEN_ORIENTATION_LANDSCAPE.
        assertTrue(MasterSDK2.getInstance().getMasterConfig().isDebug());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, game.getRequestedOrientation());

        MasterSDK2.getInstance().getMasterConfig().setLandscape(false);
        // Calling init again after changing the config shows that the orientation is read from the
        // config on each call, not fixed at the first.
        MasterSDK2.getInstance().initGameActivity(game);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, game.getRequestedOrientation());
    }
}
