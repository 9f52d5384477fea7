/*
 * Records a game action with the role's details in SharedPreferences and reads such a record back
 * as JSMasterSaveData. saveData writes to a file named by the method name plus the count, so each
 * count keeps its own record. getSaveData reads the file named exactly by its argument, so the two
 * meet only when the reader passes the joined name. An empty name shows a toast and stops.
 */
package com.lib.master.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.Toast;

import com.game.master.contacts.MasterGameAction;
import com.game.master.entity.user.MasterPlatformSubUserInfo;
import com.game.master.utils.LogUtil;
import com.lib.master.sdk.MasterSDK2;

public class SharedPreferencesUtil {
    /**
     * action and user are dereferenced directly, so both must be non-null.
     */
    public static void saveData(Context context, String methodName, int count,MasterGameAction action, MasterPlatformSubUserInfo user){
        if(TextUtils.isEmpty(methodName)){
            Toast.makeText(context,"方法名不能为空",Toast.LENGTH_LONG).show();
            return;
        }
        // E.g. methodName "createRole" with count 2 writes file "createRole2"; saving again with
        // the same pair overwrites that record.
        SharedPreferences preferences=context.getSharedPreferences(methodName+count,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("method",methodName);
        editor.putString("action",action.toString());
        editor.putInt("count",count);
        editor.putString("professionId",user.getProfessionId());
        editor.putString("profession", user.getProfession());
        editor.putString("guildName", user.getGuildName());
        editor.putString("guildId", user.getGuildId());
        editor.putString("guildTitleId",user.getGuildTitleId());
        editor.putString("guildTitleName", user.getGuildTitleName());
        editor.putString("gender", user.getGender());
        editor.putString("userName", user.getUserName());
        editor.putString("roleName", user.getRoleName());
        editor.putString("roleId", user.getRoleId());
        editor.putString("gameLevel", user.getGameLevel());
        editor.putString("zoneId", user.getZoneId());
        editor.putString("zoneName", user.getZoneName());
        editor.putLong("roleCTime", user.getRoleCTime());
        editor.putString("vipLevel", user.getVipLevel());
        // friend stores the string built from the user's friend list.
        editor.putString("friend", user.buildQihoo360FriendList());
        // screen and debug come from the config the game gave the SDK, not from user.
        editor.putBoolean("screen", MasterSDK2.getInstance().getMasterConfig().isLandscape());
        editor.putBoolean("debug", MasterSDK2.getInstance().getMasterConfig().isDebug());
        editor.commit();
        LogUtil.e("提交数据成功："+editor.commit());
    }
    public static JSMasterSaveData getSaveData(Context context,String method){
        if(TextUtils.isEmpty(method)){
            Toast.makeText(context,"方法名不能为空",Toast.LENGTH_LONG).show();
            return null;
        }
        JSMasterSaveData jsMasterSaveData=new JSMasterSaveData();
        // To read a saveData record, method must be the joined name such as "createRole2", not the
        // bare method name.
        SharedPreferences sp=context.getSharedPreferences(method,Context.MODE_PRIVATE);
        jsMasterSaveData.setAction(sp.getString("action",null));
        jsMasterSaveData.setCount(sp.getInt("count",-1));
        jsMasterSaveData.setProfessionId(sp.getString("professionId",null));
        jsMasterSaveData.setProfession(sp.getString("profession", null));
        jsMasterSaveData.setGuildName(sp.getString("guildName", null));
        // Defaults differ per key: guildId falls back to "-1"; count and roleCTime fall back to
        // -1; screen and debug fall back to true; other strings fall back to null.
        jsMasterSaveData.setGuildId(sp.getString("guildId", "-1"));
        jsMasterSaveData.setGuildTitleId(sp.getString("guildTitleId",null));
        jsMasterSaveData.setGuildTitleName(sp.getString("guildTitleName", null));
        jsMasterSaveData.setGender(sp.getString("gender", null));
        jsMasterSaveData.setUserName(sp.getString("userName", null));
        jsMasterSaveData.setRoleName(sp.getString("roleName", null));
        jsMasterSaveData.setRoleCTime(sp.getLong("roleCTime", -1L));
        jsMasterSaveData.setRoleId(sp.getString("roleId", null));
        jsMasterSaveData.setGameLevel(sp.getString("gameLevel", null));
        jsMasterSaveData.setZoneId(sp.getString("zoneId", null));
        jsMasterSaveData.setZoneName(sp.getString("zoneName", null));
        jsMasterSaveData.setVipLevel(sp.getString("vipLevel", null));
        jsMasterSaveData.setFriend(sp.getString("friend", null));
        jsMasterSaveData.setMethod(sp.getString("method", null));
        jsMasterSaveData.setScreen(sp.getBoolean("screen",true));
        jsMasterSaveData.setDebug(sp.getBoolean("debug", true));
        LogUtil.e("提取数据："+jsMasterSaveData.toString());
        return jsMasterSaveData;
    }
}
