// Stand-in for the host framework com.game.master, which is not in this repo (see README.md).
package com.game.master.utils;

import com.game.master.callback.MasterCallBack;
import com.game.master.entity.MasterErrorInfo;
import com.game.master.entity.user.MasterGotUserInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the host framework's parser of the server's answers.
 */
public class JsonParseUtil {
    /**
     * Reads the login verify answer: code 1 hands the user in data to the callback and returns it;
     * another code goes to onFailed with the server's message and gives null.
     */
    public static MasterGotUserInfo parseLoginResponse(String result, MasterCallBack<MasterGotUserInfo> callBack) throws JSONException {
        JSONObject json = new JSONObject(result);
        int code = json.getInt("code");
        if (code != 1) {
            callBack.onFailed(new MasterErrorInfo(code, json.optString("msg")));
            return null;
        }
        JSONObject data = json.getJSONObject("data");
        MasterGotUserInfo userInfo = new MasterGotUserInfo(data.getString("uid"), data.getString("username"), data.getString("token"));
        callBack.onSuccess(userInfo);
        return userInfo;
    }
}
