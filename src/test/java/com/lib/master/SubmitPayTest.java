package com.lib.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.game.master.contacts.MasterGameAction;
import com.game.master.entity.user.MasterPlatformSubUserInfo;
import com.lib.master.example.ExampleStart;
import com.lib.master.example.GameActivity;
import com.lib.master.sdk.MasterApplication;
import com.lib.master.sdk.MasterSDK2;
import com.lib.master.utils.JSMasterSaveData;
import com.lib.master.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SubmitPayTest extends SdkTestBase {
    @Test
    public void eachSubmissionIsStoredUnderItsOwnNumber() throws Exception {
        GameActivity game = startGame().get();
        ExampleStart.click(game.getWindow().getDecorView(), "提交角色");
        MasterPlatformSubUserInfo role = new MasterPlatformSubUserInfo();
        role.setRoleName("法师");
        role.setRoleCTime(42L);
        MasterSDK2.getInstance().submitUserInfo(game, MasterGameAction.LEVEL_UP, role);

        assertEquals(2, MasterApplication.count);
        JSMasterSaveData first = SharedPreferencesUtil.getSaveData(game, "submitUserInfo1");
        assertEquals("submitUserInfo", first.getMethod());
        assertEquals("ENTER_SERVER", first.getAction());
        assertEquals("剑客", first.getRoleName());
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
    }
}
