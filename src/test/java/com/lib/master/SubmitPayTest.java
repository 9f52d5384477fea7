/*
 * Checks what the SDK stores for role submissions and payments, and how payment answers reach the
 * game. Role data and pay data are saved in SharedPreferences under a method name, with role data
 * numbered by MasterApplication.count; an empty name gives a toast instead. Payments go through
 * the game's 支付 button. When the player is logged in, a PayDialog opens and confirming it asks the
 * server for an order; otherwise the failure comes back with no dialog.
 */
package com.lib.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.game.master.contacts.MasterGameAction;
import com.game.master.entity.user.MasterPlatformSubUserInfo;
import com.lib.master.example.ExampleStart;
import com.lib.master.example.GameActivity;
import com.lib.master.sdk.MasterApplication;
import com.lib.master.sdk.MasterSDK2;
import com.lib.master.utils.JSMasterSaveData;
import com.lib.master.utils.MasterCpPayData;
import com.lib.master.utils.PayDialog;
import com.lib.master.utils.SavePayDataUtil;
import com.lib.master.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SubmitPayTest extends SdkTestBase {
    @Test
    public void eachSubmissionIsStoredUnderItsOwnNumber() throws Exception {
        GameActivity game = startGame().get();
        // The button makes the first submission, ENTER_SERVER for the prefilled role 剑客 with
        // friend 1002, as read back below.
        ExampleStart.click(game.getWindow().getDecorView(), "提交角色");
        MasterPlatformSubUserInfo role = new MasterPlatformSubUserInfo();
        role.setRoleName("法师");
        role.setRoleCTime(42L);
        MasterSDK2.getInstance().submitUserInfo(game, MasterGameAction.LEVEL_UP, role);

        // clearSdk zeroed count, so the two submissions are numbered 1 and 2 and land under
        // submitUserInfo1 and submitUserInfo2.
        assertEquals(2, MasterApplication.count);
        JSMasterSaveData first = SharedPreferencesUtil.getSaveData(game, "submitUserInfo1");
        assertEquals("submitUserInfo", first.getMethod());
        assertEquals("ENTER_SERVER", first.getAction());
        assertEquals("剑客", first.getRoleName());
        // The friend list is stored as a JSON array of string ids.
        assertEquals("[\"1002\"]", first.getFriend());
        assertTrue(first.isScreen() && first.isDebug());
        JSMasterSaveData second = SharedPreferencesUtil.getSaveData(game, "submitUserInfo2");
        assertEquals("LEVEL_UP", second.getAction());
        assertEquals("法师", second.getRoleName());
        assertEquals(42L, second.getRoleCTime());
    }

    @Test
    public void anEmptyNameGivesAToastAndNoRecord() throws Exception {
        GameActivity game = startGame().get();
        assertNull(SharedPreferencesUtil.getSaveData(game, ""));
        assertEquals("方法名不能为空", ShadowToast.getTextOfLatestToast());
        // Clears the first toast so that the next assertion sees SavePayDataUtil's own toast, not
        // the one left over from SharedPreferencesUtil.
        ShadowToast.reset();
        assertNull(SavePayDataUtil.getPayData(game, ""));
        assertEquals("方法名不能为空", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Taps 支付 and, where the pay dialog opens, 确定; gives the game's status line after the answer.
     */
    private static String pay(final GameActivity game) throws Exception {
        // Read before tapping, so that the wait below can tell the answer from the old status.
        final String before = game.getStatus();
        ExampleStart.click(game.getWindow().getDecorView(), "支付");
        // No dialog means the SDK has already answered (not logged in), so the status is read
        // without waiting.
        if (!(ShadowDialog.getLatestDialog() instanceof PayDialog)) {
            return game.getStatus();
        }
        assertTrue(ExampleStart.texts(latestDialog()).get(0).contains("amount: 6\nproductNameNoCount: 钻石\ncount: 60"));
        ((PayDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // An answer whose text equals the earlier status would not count as new, so each call must
        // change the status line.
        ExampleStart.waitFor(() -> !game.getStatus().equals(before));
        return game.getStatus();
    }

    @Test
    public void eachPaymentGetsANewOrderIdFromTheServer() throws Exception {
        GameActivity game = startGame().get();
        login(game);
        String first = pay(game);
        assertTrue(first, first.matches("支付成功：订单 M\\d+"));
        // The saved pay data holds count 1 and the full product name 60钻石, while the dialog showed
        // count 60.
        MasterCpPayData stored = SavePayDataUtil.getPayData(game, "doPayBySDK");
        assertEquals("60钻石", stored.getProductName());
        assertEquals(1, stored.getCount());
        String second = pay(game);
        assertTrue(second, second.matches("支付成功：订单 M\\d+"));
        // Both payments succeed, so different texts mean the server gave a different order id.
        assertNotEquals(first, second);
    }

    @Test
    public void payFailsWhenNotOrNoLongerLoggedInOrWhenTheServerRefusesTheToken() throws Exception {
        GameActivity game = startGame().get();
        assertEquals("支付失败：-100100 尚未登陆", pay(game));
        // Pay data is saved even when the payment fails before any dialog opens.
        assertEquals(1, SavePayDataUtil.getPayData(game, "doPayBySDK").getCount());

        login(game);
        // Logging out returns the SDK to not logged in, and paying then fails with the same code
        // as never logging in.
        MasterSDK2.getInstance().logout(game);
        assertEquals("支付失败：-100100 尚未登陆", pay(game));

        login(game);
        // The new server listens on the same port because the SDK reads the address only once. It
        // knows nothing of the token from the login above, and its refusal code 1003 reaches the
        // game unchanged.
        int port = server.getPort();
        server.stop();
        startServerAgain(port);
        assertEquals("支付失败：1003 unknown token", pay(game));
    }
}
