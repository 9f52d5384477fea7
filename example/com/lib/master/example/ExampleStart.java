package com.lib.master.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.master.server.MasterServer;
import com.lib.master.ui.JSLoginActivity;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the example game under Robolectric, which stands in for the device: the server
 * stand-in, the splash, the game screen, a login, the floating icon and two payments, printing what
 * each screen shows. Run by the README's start command (main); it is not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GameApplication.class)
public class ExampleStart {
    /**
     * Running the class through JUnitCore, rather than calling start directly, lets
     * RobolectricTestRunner build the Android environment and GameApplication from the Config
     * annotation. Each failure's stack trace is printed, and the exit code is 0 only when every
     * test passed, otherwise 1.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(ExampleStart.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        System.out.println("服务端替身：" + startServer().getBaseUrl());
        ActivityController<GameSplashActivity> splash = Robolectric.buildActivity(GameSplashActivity.class).setup();
        print("闪屏", splash.get().getWindow().getDecorView());
        // Advances the main looper's clock by two seconds so the splash's delayed work runs and
        // reaches onSplashFinish. The code relies on the splash finishing within that time, or
        // getNextStartedActivity below has no Intent to give.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // The game screen is built from the exact Intent the splash started, so any extras on it
        // arrive too.
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class,
                shadowOf(splash.get()).getNextStartedActivity()).setup();
        // Set before the login flow starts, so every later step sees the game screen as the top of
        // the running task.
        setTopActivity(game.get());
        print("游戏画面", game.get().getWindow().getDecorView());

        final JSLoginActivity login = openLogin(game.get());
        print("登录页", login.getWindow().getDecorView());
        // This is the login screen's own 登录 button. The screen finishes once the answer has been
        // handled, and the wait below watches for exactly that.
        click(login.getWindow().getDecorView(), "登录");
        waitFor(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return login.isFinishing();
            }
        });
        // At this point the status line holds the login callback's text, for example 登录成功 followed
        // by the user name, uid and token.
        System.out.println("游戏回调：" + game.get().getStatus());
        // Pausing and resuming runs GameActivity.onResume again while logged in. FloatTest uses
        // the same step to see the floating icon shown.
        game.pause().resume();
        View icon = floatIcon();
        System.out.println("浮标：" + (icon != null && icon.getVisibility() == View.VISIBLE ? "显示" : "未显示"));

        // The status text is captured before each click, so the wait ends only when this payment's
        // callback has changed it. An answer whose text matches the previous status exactly counts
        // as no answer.
        for (int i = 0; i < 2; i++) {
            final String before = game.get().getStatus();
            click(game.get().getWindow().getDecorView(), "支付");
            // getLatestDialog returns the most recently created dialog, and the cast requires the
            // pay prompt to be an AlertDialog.
            AlertDialog pay = (AlertDialog) ShadowDialog.getLatestDialog();
            if (i == 0) {
                print("支付弹框", pay.getWindow().getDecorView());
            }
            // Pressing the positive button sends the pay request, and its answer returns through
            // doPayBySDK's callback in GameActivity.
            pay.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            waitFor(new BooleanSupplier() {
                @Override
                public boolean getAsBoolean() {
                    return !game.get().getStatus().equals(before);
                }
            });
            System.out.println("游戏回调：" + game.get().getStatus());
        }
        // Pause, stop and destroy run in lifecycle order, so GameActivity forwards onPause and
        // onDestroy to the SDK.
        game.pause().stop().destroy();
    }

    /**
     * Starts the server stand-in on a free loopback port and points the SDK's "master.http.base"
     * setting at it; to be called before the SDK's first request.
     */
    public static MasterServer startServer() throws IOException {
        // Port 0 lets the system pick a free port, which is why the URL is read back with
        // getBaseUrl rather than built by hand.
        MasterServer server = MasterServer.start(0);
        System.setProperty("master.http.base", server.getBaseUrl());
        return server;
    }

    /**
     * Reports the game's screen as the running task's top activity, as a device would.
     */
    public static void setTopActivity(Context game) {
        // Creates one task whose top activity names the context's own class. setTasks replaces any
        // task list the shadow held before.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(game, game.getClass());
        shadowOf((ActivityManager) game.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    /**
     * Opens the login screen from the game screen's 登录 button.
     */
    public static JSLoginActivity openLogin(Activity game) {
        // click idles the looper, so the login Intent has already been started when it is taken.
        // The returned activity has been through create, start and resume.
        click(game.getWindow().getDecorView(), "登录");
        return Robolectric.buildActivity(JSLoginActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
    }

    /**
     * The floating icon's window: the one window whose first view is an image.
     */
    public static ViewGroup floatIcon() {
        // Scans every window root in the process and returns the first match. A null result means
        // no such window exists, which the tests read as the icon being removed.
        for (View view : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0
                    && ((ViewGroup) view).getChildAt(0) instanceof ImageView) {
                return (ViewGroup) view;
            }
        }
        return null;
    }

    /**
     * Runs the main looper, where the SDK's answers arrive, until done or 10 s have passed.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("no answer within 10 s");
            }
            // The sleep gives the answer time to be posted, and idle then runs whatever reached
            // the main looper. The condition is tested before each pause, so a condition that is
            // already true returns at once.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Clicks the view under root that shows this text.
     */
    public static void click(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("nothing shows " + text);
        }
        // Idling after the click runs any work the click posted, so callers can inspect the result
        // right away.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search that checks root before its children and returns the first view whose
     * whole text equals text, or null if none does. An EditText is a TextView, so the tests use
     * this to find an input field by its current content.
     */
    public static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The texts that root's visible views show, in layout order.
     */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        // A view that is INVISIBLE or GONE hides its whole subtree, so none of its children are
        // visited.
        if (root.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // Empty TextViews add nothing. A Button is a TextView, so button labels are listed too.
        if (root instanceof TextView && ((TextView) root).getText().length() > 0) {
            texts.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return texts;
    }

    /**
     * Inner line breaks get the same two-space indent, so multi-line texts stay aligned under the
     * heading.
     */
    private static void print(String screen, View root) {
        System.out.println("== " + screen + " ==");
        for (String text : texts(root)) {
            System.out.println("  " + text.replace("\n", "\n  "));
        }
    }
}
