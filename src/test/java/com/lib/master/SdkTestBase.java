package com.lib.master;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.game.master.server.MasterServer;
import com.lib.master.example.ExampleStart;
import com.lib.master.example.GameActivity;
import com.lib.master.example.GameApplication;
import com.lib.master.sdk.MasterApplication;
import com.lib.master.sdk.MasterSDK2;
import com.lib.master.utils.FloatView;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Runs each test in the example game, against one server stand-in for the whole run (the SDK reads
 * its address once). The SDK's singletons outlive a test, so each test ends by clearing them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GameApplication.class)
public abstract class SdkTestBase {
    protected static MasterServer server;

    protected ActivityController<GameActivity> startGame() throws Exception {
        if (server == null) {
            server = ExampleStart.startServer();
        }
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class, new Intent()).setup();
        ExampleStart.setTopActivity(game.get());
        return game;
    }

    /**
     * A new server on the same address, which has forgotten every login and token.
     */
    protected static void restartServer() throws Exception {
        int port = server.getPort();
        server.stop();
        server = MasterServer.start(port);
    }

    @After
    public void clearSdk() throws Exception {
        for (Class<?> type : new Class<?>[]{MasterSDK2.class, FloatView.class}) {
            for (Field field : type.getDeclaredFields()) {
                if (field.getType() == type) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        MasterApplication.isLogin = false;
        MasterApplication.count = 0;
    }
}
