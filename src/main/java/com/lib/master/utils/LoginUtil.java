/*
 * Runs a two-step login. login2AppGame posts the username, password and device details to a test
 * login URL. When that reply has code "1", getUserInfo posts the returned data with the channel
 * and game id to a verify URL, and hands the verify reply to JsonParseUtil.parseLoginResponse
 * together with the callback. The callback is kept in a field shared by both steps, so a login
 * started before the previous one ends replaces it. Each step shows a non-cancellable progress
 * dialog that its reply or cancellation dismisses.
 */
package com.lib.master.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.game.master.callback.MasterCallBack;
import com.game.master.callback.MasterHttpCallBack;
import com.game.master.entity.MasterErrorInfo;
import com.game.master.entity.user.MasterGotUserInfo;
import com.game.master.http.MasterAsyTask;
import com.game.master.http.MasterHttp;
import com.game.master.utils.ConfigUtil;
import com.game.master.utils.DevicesUtil;
import com.game.master.utils.JsonParseUtil;
import com.game.master.utils.NetworkUtil;
import com.lib.master.sdk.MasterSDK2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginUtil {
    private final Context context;
    private MasterCallBack<MasterGotUserInfo> masterLoginCallBack;
    public LoginUtil(Context context){
        this.context=context;
    }
    public void login2AppGame(String userName, String pwd, MasterCallBack<MasterGotUserInfo> masterCallBack){
        this.masterLoginCallBack=masterCallBack;
       // Without a network only a toast is shown; the callback is never called.
       if(!NetworkUtil.isNetworkConnected(context)) {
            Toast.makeText(context, "没有网络,请检查网络设置", Toast.LENGTH_LONG).show();
            return;
        }
        final ProgressDialog dialog=showProgress("正在登陆..");
        Map<String, Object> params = new HashMap<>();
        params.put("username", userName);
        params.put("password", pwd);
        params.put("device_imei", DevicesUtil.getIMEI(context));
        params.put("platform", "android");
        params.put("device_os", DevicesUtil.getSysVersion());
        params.put("device_brand", DevicesUtil.getBrand());
        params.put("device_model", DevicesUtil.getPhoneModel());
        params.put("device_network", DevicesUtil.buildNetworkState(context));
        params.put("referer", "sdk_test");
        //该方式登录需要本地添加APPGAME_APPID
        params.put("game_id", ConfigUtil.getAppgameAppId(context));
        // On a response the dialog is dismissed first, then the JSON is checked; a missing code or
        // data field throws JSONException and ends in the same -100103 failure.
        MasterAsyTask.newInstance().doPost(MasterHttp.URL_TEST_LOGIN, params, new MasterHttpCallBack() {
            @Override
            public void onResponse(String result) {
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only code "1" continues to the second request, and the data object goes on
                    // re-serialised as a string; any other code fails the login.
                    if (jsonObject.getString("code").equals("1")) {
                        Log.e("tag","模拟登录成功："+result);
                        JSONObject data = jsonObject.getJSONObject("data");
                        getUserInfo(data.toString());
                    } else {
                        masterLoginCallBack.onFailed(new MasterErrorInfo(-100103,"登录失败"));
                    }
                } catch (JSONException e) {
                    Log.e("tag","json解析失败："+e.toString());
                    // -100103 marks a failed login and -100101 a cancelled request.
                    masterLoginCallBack.onFailed(new MasterErrorInfo(-100103,"登录失败"));
                }
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
                Log.e("tag","模拟登录失败：");
                masterLoginCallBack.onFailed(new MasterErrorInfo(-100101,"登陆取消"));
            }

        });
    }
    /**
     * 获取用户信息
     */
    private void getUserInfo(String loginResult) {
        // loginResult is the data object from the first reply, as a JSON string.
        final ProgressDialog dialog=showProgress("获取用户信息..");
        Map<String, Object> map = new HashMap<>();
        map.put("channel_code", MasterSDK2.getInstance().getChannelName());
        try {
            // URL-encoded as UTF-8 before posting; if encoding threw, login_data would be left out
            // of the map and the post would still go ahead.
            map.put("login_data", URLEncoder.encode(loginResult, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        map.put("game_id", ConfigUtil.getAppgameAppId(context));
        map.put("referer_param", "");
        map.put("uuid", "");
        map.put("ad_param", "");
        map.put("device_imei", DevicesUtil.getIMEI(context));
        map.put("device_os", DevicesUtil.getSysVersion());
        map.put("device_network", DevicesUtil.buildNetworkState(context));
        map.put("device_model", DevicesUtil.getPhoneModel());

        // Unlike the first step, a cancel here reports -100103 rather than -100101.
        new MasterAsyTask().doPost(MasterHttp.getUrlLoginVerify(), map, new MasterHttpCallBack() {
            @Override
            public void onResponse(String result) {
                dialog.dismiss();
                try {
                    // Whether the verify reply counts as success or failure is decided inside
                    // parseLoginResponse, which receives the callback directly.
                    JsonParseUtil.parseLoginResponse(result, masterLoginCallBack);
                } catch (JSONException e) {
                    Log.e("tag",e.toString());
                    dialog.dismiss();
                    masterLoginCallBack.onFailed(new MasterErrorInfo(-100103,"登录失败"));
                }
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
                masterLoginCallBack.onFailed(new MasterErrorInfo(-100103,"登录失败"));
            }

        });
    }
    private ProgressDialog showProgress(String msg){
        final ProgressDialog dialog=new ProgressDialog(context);
        dialog.setMessage(msg);
        // Not cancellable, so the user cannot dismiss it with back; only the HTTP callbacks close
        // it.
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }
}
