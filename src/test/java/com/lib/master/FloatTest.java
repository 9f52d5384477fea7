/*
 * Checks the SDK's floating icon on a game screen: how it shows and hides over the lifecycle, how
 * it drags and snaps, and what its menu rows do. loggedIn returns a logged-in game whose icon
 * exists. The icon window is found with ExampleStart.floatIcon, and its first child is the image
 * the finger touches. Dialogs opened from the icon are read back through latestDialog and
 * ShadowDialog. Touch events are built by hand so each test controls both the screen position and
 * the point inside the sprite.
 */
package com.lib.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.game.master.contacts.MasterGameAction;
import com.game.master.entity.user.MasterPlatformSubUserInfo;
import com.lib.master.example.ExampleStart;
import com.lib.master.example.GameActivity;
import com.lib.master.sdk.MasterApplication;
import com.lib.master.sdk.MasterSDK2;
import com.lib.master.utils.DisplayUtil;
import com.lib.master.utils.TestDialog;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class FloatTest extends SdkTestBase {
    /**
     * The pause and resume run onResume again after login, which is when the icon is expected to
     * show.
     */
    private ActivityController<GameActivity> loggedIn() throws Exception {
        ActivityController<GameActivity> game = startGame();
        login(game.get());
        game.pause().resume();
        return game;
    }

    /**
     * Touches the screen at x, y with the finger on the sprite's point 10, 10, as when the window
     * follows the finger.
     */
    private static void touch(View view, int action, float x, float y) {
        // obtain sets both the screen and the view position to x, y. setLocation then shifts only
        // the view position, so the raw coordinates keep x, y.
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
        event.setLocation(10, 10);
        view.dispatchTouchEvent(event);
        // Recycled once dispatched, because obtain hands out pooled events.
        event.recycle();
    }

    @Test
    public void iconShowsOnResumeHidesOnPauseAndGoesOnDestroy() throws Exception {
        ActivityController<GameActivity> game = loggedIn();
        ViewGroup icon = ExampleStart.floatIcon();
        assertEquals(View.VISIBLE, icon.getVisibility());
        ImageView image = (ImageView) icon.getChildAt(0);
        // The icon image is a bitmap 96 pixels wide in this test environment.
        assertEquals(96, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

        game.pause();
        // Pausing hides the window but keeps it, so the same icon object turns GONE. Only
        // destroying removes it, and that also logs the user out.
        assertEquals(View.GONE, icon.getVisibility());
        game.stop().destroy();
        assertNull(ExampleStart.floatIcon());
        assertFalse(MasterApplication.isLogin);
    }

    @Test
    public void destroySdkRemovesTheIcon() throws Exception {
        GameActivity game = loggedIn().get();
        // Calling destroySDK alone, without destroying the activity, is enough to remove the icon
        // window.
        MasterSDK2.getInstance().destroySDK(game);
        assertNull(ExampleStart.floatIcon());
    }

    @Test
    public void draggedIconFollowsTheFingerAndSnapsToTheNearerSideAndOnlyATapOpensTheMenu() throws Exception {
        GameActivity game = loggedIn().get();
        ViewGroup icon = ExampleStart.floatIcon();
        View sprite = icon.getChildAt(0);
        int width = game.getResources().getDisplayMetrics().widthPixels;
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) icon.getLayoutParams();
        // start is the window's x before dragging. Every later x is read afresh from the window's
        // LayoutParams after each event.
        int start = params.x;

        touch(sprite, MotionEvent.ACTION_DOWN, 10, 10);
        // Ten moves to the same point: the test expects x to stay unchanged for the first nine
        // moves and change only on the tenth.
        for (int i = 1; i <= 10; i++) {
            touch(sprite, MotionEvent.ACTION_MOVE, width - 40, 300);
            // On the tenth move, x is the screen x, minus half the screen width, minus the
            // finger's 10-pixel offset in the sprite, plus half of 58 dp. For example, with width
            // 1080 and density 1 this is 1040 - 540 - 10 + 29 = 509.
            assertEquals(i < 10 ? start : width - 40 - width / 2 - 10 + DisplayUtil.dip2px(game, 58) / 2,
                    ((WindowManager.LayoutParams) icon.getLayoutParams()).x);
        }
        touch(sprite, MotionEvent.ACTION_UP, width - 40, 300);
        // A release in the right half snaps x to width / 2, and the left-half release below snaps
        // it to -width / 2.
        assertEquals(width / 2, ((WindowManager.LayoutParams) icon.getLayoutParams()).x);

        touch(sprite, MotionEvent.ACTION_DOWN, 10, 10);
        for (int i = 0; i < 10; i++) {
            touch(sprite, MotionEvent.ACTION_MOVE, 40, 300);
        }
        touch(sprite, MotionEvent.ACTION_UP, 40, 300);
        assertEquals(-width / 2, ((WindowManager.LayoutParams) icon.getLayoutParams()).x);
        shadowOf(Looper.getMainLooper()).idle();
        // A release that ends a drag must not open the menu. The idle runs anything the release
        // posted before the check.
        assertFalse(ShadowDialog.getLatestDialog() instanceof TestDialog);

        // A down and an up at the same point with no move in between count as a tap, which opens
        // the menu as a TestDialog.
        touch(sprite, MotionEvent.ACTION_DOWN, 10, 10);
        touch(sprite, MotionEvent.ACTION_UP, 10, 10);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof TestDialog);
    }

    @Test
    public void testRecordListsEachSubmissionAndTheIconShowsAgainOnDismiss() throws Exception {
        ActivityController<GameActivity> game = loggedIn();
        // The first submission comes from the game's button with sampleRole (剑客); the second is a
        // bare role named 法师 sent with LEVEL_UP.
        ExampleStart.click(game.get().getWindow().getDecorView(), "提交角色");
        MasterPlatformSubUserInfo role = new MasterPlatformSubUserInfo();
        role.setRoleName("法师");
        MasterSDK2.getInstance().submitUserInfo(game.get(), MasterGameAction.LEVEL_UP, role);

        ExampleStart.floatIcon().getChildAt(0).performClick();
        // The game is paused while the menu is open. Clicking the 测试记录 row is still expected to
        // leave the icon visible.
        game.pause();
        ExampleStart.click(latestDialog(), "测试记录");
        assertEquals(View.VISIBLE, ExampleStart.floatIcon().getVisibility());

        // The record is one text, and runs of ten or more hyphens separate its entries. Two
        // submissions therefore split into three pieces, the last being whatever follows the final
        // separator.
        String[] blocks = ExampleStart.texts(latestDialog()).get(0).split("-{10,}");
        assertEquals(3, blocks.length);
        assertTrue(blocks[0], blocks[0].contains("调用次数:第1次") && blocks[0].contains("roleName:剑客"));
        assertTrue(blocks[1], blocks[1].contains("调用次数:第2次") && blocks[1].contains("roleName:法师"));
        // The second entry also carries the landscape and debug settings made in GameApplication.
        assertTrue(blocks[1].contains("屏幕状态：横屏") && blocks[1].contains("当前环境：测试环境"));
    }

    @Test
    public void switchAccountRowLogsOutThroughTheLogoutCallback() throws Exception {
        GameActivity game = loggedIn().get();
        ExampleStart.floatIcon().getChildAt(0).performClick();
        ExampleStart.click(latestDialog(), "切换账号");
        // Switching account removes the icon, logs out, and reports through the logout callback
        // that GameActivity registered, which adds the prefix 注销：.
        assertNull(ExampleStart.floatIcon());
        assertFalse(MasterApplication.isLogin);
        assertEquals("注销：切换账号成功", game.getStatus());
    }

    @Test
    public void quitRowAsksAndCancelKeepsTheGame() throws Exception {
        loggedIn();
        ExampleStart.floatIcon().getChildAt(0).performClick();
        ExampleStart.click(latestDialog(), "退出账号");
        // The quit row asks for confirmation first. Cancelling leaves both the login and the icon
        // as they were.
        assertNotNull(ExampleStart.find(latestDialog(), "确定要退出游戏吗？"));
        ExampleStart.click(latestDialog(), "取消");
        assertTrue(MasterApplication.isLogin);
        assertNotNull(ExampleStart.floatIcon());
    }

    @Test
    public void logoutCallbackLogsOutAtOnceOnlyWhenLoggedIn() throws Exception {
        GameActivity game = startGame().get();
        Recorder<String> early = new Recorder<>();
        // A logout callback set before login is only stored, and nothing is reported to it.
        MasterSDK2.getInstance().setLogoutCallback(early);
        assertNull(early.result);

        login(game);
        Recorder<String> callback = new Recorder<>();
        // Setting a logout callback while logged in logs out at once, reports 注销成功 to it and
        // removes the icon.
        MasterSDK2.getInstance().setLogoutCallback(callback);
        assertEquals("注销成功", callback.result);
        assertFalse(MasterApplication.isLogin);
        assertNull(ExampleStart.floatIcon());
    }
}
