package com.lib.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.game.master.entity.user.MasterGotUserInfo;
import com.lib.master.example.ExampleStart;
import com.lib.master.example.GameActivity;
import com.lib.master.sdk.MasterApplication;
import com.lib.master.ui.FloatSwitchUserDialog;
import com.lib.master.ui.JSLoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends SdkTestBase {
    @Test
    public void loginGivesTheGameTheServersUserAndMakesTheIcon() throws Exception {
        GameActivity game = startGame().get();
        JSLoginActivity login = ExampleStart.openLogin(game);
        // The user name field comes prefilled with test123456.
        assertNotNull(ExampleStart.find(login.getWindow().getDecorView(), "test123456"));
        ExampleStart.click(login.getWindow().getDecorView(), "登录");
        ExampleStart.waitFor(login::isFinishing);

        // uid must be digits and token exactly 32 lowercase hex characters. The status is passed
        // as the assertion message, so a mismatch prints it.
        assertTrue(game.getStatus(), game.getStatus().matches("登录成功：test123456 uid=\\d+ token=[0-9a-f]{32}"));
        assertTrue(MasterApplication.isLogin);
        assertNotNull(ExampleStart.floatIcon());
    }

    @Test
    public void cancelReportsMinus100101() throws Exception {
        GameActivity game = startGame().get();
        JSLoginActivity login = ExampleStart.openLogin(game);
        // The cancel answer arrives within the click's idle, so no waitFor is needed.
        ExampleStart.click(login.getWindow().getDecorView(), "取消");
        assertEquals("登录失败：-100101 登陆取消", game.getStatus());
        assertTrue(login.isFinishing());
    }

    @Test
    public void anEmptyFieldOrNoNetworkGivesAToastAndTheScreenStays() throws Exception {
        GameActivity game = startGame().get();
        JSLoginActivity login = ExampleStart.openLogin(game);
        ((EditText) ExampleStart.find(login.getWindow().getDecorView(), "123456")).setText(" ");
        ExampleStart.click(login.getWindow().getDecorView(), "登录");
        assertEquals("用户名或密码不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) ExampleStart.find(login.getWindow().getDecorView(), " ")).setText("123456");
        // A null active network makes the login report no connection.
        shadowOf((ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ExampleStart.click(login.getWindow().getDecorView(), "登录");
        assertEquals("没有网络,请检查网络设置", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        // Neither refusal finishes the screen or reaches the game's callback.
        assertEquals("游戏画面", game.getStatus());
    }

    @Test
    public void aServerThatIsDownEndsTheLoginWithMinus100101() throws Exception {
        GameActivity game = startGame().get();
        // The port is kept so the server comes back at the same address that the base URL property
        // still names. The finally block restarts it even if login throws, so later tests still
        // have a server.
        int port = server.getPort();
        server.stop();
        try {
            login(game);
        } finally {
            startServerAgain(port);
        }
        assertEquals("登录失败：-100101 登陆取消", game.getStatus());
        assertFalse(MasterApplication.isLogin);
        // An unreachable server still ends with the cancel code, and the latest dialog has been
        // closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aWrongPasswordEndsTheLoginWithMinus100103() throws Exception {
        GameActivity game = startGame().get();
        // A successful login comes first. The second attempt, with password 654321, is refused
        // with -100103.
        login(game);
        JSLoginActivity login = ExampleStart.openLogin(game);
        ((EditText) ExampleStart.find(login.getWindow().getDecorView(), "123456")).setText("654321");
        ExampleStart.click(login.getWindow().getDecorView(), "登录");
        ExampleStart.waitFor(login::isFinishing);
        assertEquals("登录失败：-100103 登录失败", game.getStatus());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void switchDialogLogsInAndHandsTheUserBack() throws Exception {
        GameActivity game = startGame().get();
        final Recorder<MasterGotUserInfo> callback = new Recorder<>();
        FloatSwitchUserDialog dialog = FloatSwitchUserDialog.createSwitchDialog(game, callback);
        dialog.show();
        // The answer reaches the Recorder asynchronously, hence the wait instead of an immediate
        // check.
        ExampleStart.click(latestDialog(), "登录确认");
        ExampleStart.waitFor(() -> callback.result != null);
        // The dialog logs in as demo_user and closes itself after success.
        assertEquals("demo_user", callback.result.getUserName());
        assertNotNull(callback.result.getToken());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void switchDialogFailsOnRequestAndStaysOnAnEmptyField() throws Exception {
        GameActivity game = startGame().get();
        Recorder<MasterGotUserInfo> callback = new Recorder<>();
        FloatSwitchUserDialog.createSwitchDialog(game, callback).show();
        ((EditText) ExampleStart.find(latestDialog(), "demo_password")).setText("");
        ExampleStart.click(latestDialog(), "登录确认");
        assertEquals("account or password can't empty", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // 模拟失败 reports -100103 with no user and closes the dialog.
        ExampleStart.click(latestDialog(), "模拟失败");
        assertEquals(-100103, callback.error.getCode());
        assertNull(callback.result);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
