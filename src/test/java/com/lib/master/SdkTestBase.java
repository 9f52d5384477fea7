/*
 * Gives every SDK test a running game and a shared server. startGame starts the server on its
 * first call only, takes GameActivity through its start-up and hands it to ExampleStart, and the
 * tests then drive the screens by the texts of their buttons. The server sits in a static field
 * that all subclasses share, so a test that restarts it changes it for the tests that follow.
 * After each test, clearSdk nulls the SDK's self-typed static fields and resets
 * MasterApplication's static login flag and count, so no test sees another's state.
 */
package com.lib.master;

import android.view.View;

import com.game.master.callback.MasterCallBack;
import com.game.master.entity.MasterErrorInfo;
import com.game.master.server.MasterServer;
import com.lib.master.example.ExampleStart;
import com.lib.master.example.GameActivity;
import com.lib.master.example.GameApplication;
import com.lib.master.sdk.MasterApplication;
import com.lib.master.sdk.MasterSDK2;
import com.lib.master.ui.JSLoginActivity;
import com.lib.master.utils.FloatView;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs each test in the example game, against one server stand-in for the whole run (the SDK reads
 * its address once). The SDK's singletons outlive a test, so each test ends by clearing them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GameApplication.class)
public abstract class SdkTestBase {
    /**
     * Null until the first startGame; being static, every test class in the run reuses the same
     * server until startServerAgain replaces it.
     */
    protected static MasterServer server;

    protected ActivityController<GameActivity> startGame() throws Exception {
        if (server == null) {
            server = ExampleStart.startServer();
        }
        // setup() takes the activity through create, start and resume, so its onCreate and
        // onResume have already run when the test gets it.
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        ExampleStart.setTopActivity(game.get());
        return game;
    }

    /**
     * Logs in with the login screen's prefilled user and waits for the screen to close.
     */
    protected static void login(GameActivity game) throws Exception {
        final JSLoginActivity login = ExampleStart.openLogin(game);
        // Finds the button by its visible text, so renaming that label breaks every test that logs
        // in.
        ExampleStart.click(login.getWindow().getDecorView(), "登录");
        // The test goes on only once the login activity has called finish.
        ExampleStart.waitFor(login::isFinishing);
    }

    /**
     * Starts the server again on its address; the new one has forgotten every login and token.
     */
    protected static void startServerAgain(int port) throws Exception {
        // The old server is not stopped here; the caller must stop it first so that the port is
        // free for the new one.
        server = MasterServer.start(port);
    }

    protected static View latestDialog() {
        // Robolectric gives null when no dialog has been shown, which makes this throw, so call it
        // only after an action that opens one.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /**
     * Keeps what the SDK hands back.
     */
    protected static class Recorder<T> implements MasterCallBack<T> {
        /**
         * Hold only the latest answer; both stay null until the SDK calls back, and a later
         * success leaves an earlier error in place.
         */
        T result;
        MasterErrorInfo error;

        @Override
        public void onSuccess(T result) {
            this.result = result;
        }

        @Override
        public void onFailed(MasterErrorInfo errorInfo) {
            this.error = errorInfo;
        }
    }

    @After
    public void clearSdk() throws Exception {
        // Clears only the static fields whose type is the class itself, the fields in which
        // MasterSDK2 and FloatView keep an instance of themselves; set(null, null) works only on
        // static fields, since there is no object to set an instance field on.
        for (Class<?> type : new Class<?>[]{MasterSDK2.class, FloatView.class}) {
            for (Field field : type.getDeclaredFields()) {
                if (field.getType() == type) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        // count numbers the stored role submissions (SubmitPayTest expects submitUserInfo1 and
        // submitUserInfo2 after two), so zeroing it makes each test start again at 1.
        MasterApplication.isLogin = false;
        MasterApplication.count = 0;
    }
}
