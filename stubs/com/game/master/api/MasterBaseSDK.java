// Stand-in for the host framework com.game.master, which is not in this repo (see README.md).
package com.game.master.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.game.master.callback.MasterCallBack;
import com.game.master.callback.MasterHttpCallBack;
import com.game.master.callback.MasterQuitCallBack;
import com.game.master.contacts.MasterGameAction;
import com.game.master.entity.MasterConfig;
import com.game.master.entity.MasterErrorInfo;
import com.game.master.entity.pay.MasterCpPayInfo;
import com.game.master.entity.pay.MasterGotPayInfo;
import com.game.master.entity.user.MasterGotUserInfo;
import com.game.master.entity.user.MasterPlatformSubUserInfo;
import com.game.master.http.MasterAsyTask;
import com.game.master.http.MasterHttp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the host framework's channel SDK base. It keeps the game's config, asks before
 * quitting and gets orders from the server; the lifecycle and action methods are the hooks that a
 * channel SDK overrides, and do nothing here.
 */
public abstract class MasterBaseSDK {
    protected MasterConfig masterConfig;

    public void initApplication(Context context, MasterConfig config) {
        this.masterConfig = config;
    }

    public void initGameActivity(Activity activity) {
    }

    public void setLogoutCallback(MasterCallBack<String> callBack) {
    }

    public void login(Context context, MasterCallBack<MasterGotUserInfo> loginCallBack) {
    }

    public void logout(Context context) {
    }

    public void doPayBySDK(Context context, MasterCpPayInfo payInfo, MasterCallBack<Bundle> payCallBack) {
    }

    public void submitUserInfo(Context context, MasterGameAction type, MasterPlatformSubUserInfo userInfo) {
    }

    public void onResume(Context context) {
    }

    public void onPause(Context context) {
    }

    public void onDestroy(Context context) {
    }

    public void destroySDK(Context context) {
    }

    /**
     * Asks the player in a plain dialog: 退出 calls quit(), 取消 calls cancel().
     */
    public void quit(Context context, final MasterQuitCallBack callBack) {
        new AlertDialog.Builder(context)
                .setMessage("确定要退出游戏吗？")
                .setCancelable(false)
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.quit();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.cancel();
                    }
                })
                .show();
    }

    /**
     * Posts the order request (channel, token, the pay info's fields and the extras) to the
     * server's order address. The server's order id goes to onSuccess; a refusal goes to onFailed
     * with the server's code, a failed request with -1.
     */
    public void onGotOrderInfo(Context context, String channel, String token, MasterCpPayInfo payInfo,
                               Map<String, Object> extras, final MasterCallBack<MasterGotPayInfo> callBack) {
        Map<String, Object> params = new HashMap<>(extras);
        params.put("channel", channel);
        params.put("token", token);
        params.put("amount", payInfo.getAmount());
        params.put("ratio", payInfo.getRatio());
        params.put("product_id", payInfo.getProductId());
        params.put("product_name", payInfo.getProductName());
        params.put("product_name_no_count", payInfo.getProductNameNoCount());
        params.put("count", payInfo.getCount());
        params.put("app_name", payInfo.getAppName());
        params.put("zone_id", payInfo.getZoneId());
        params.put("zone_name", payInfo.getZoneName());
        params.put("terminal_id", payInfo.getTerminalId());
        params.put("developer_url", payInfo.getDeveloperUrl());
        params.put("extra_data", payInfo.getExtraData());
        params.put("role_id", payInfo.getCpUserInfo().getRoleId());
        params.put("role_name", payInfo.getCpUserInfo().getRoleName());
        MasterAsyTask.newInstance().doPost(MasterHttp.getUrlOrder(), params, new MasterHttpCallBack() {
            @Override
            public void onResponse(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    if (json.getInt("code") == 1) {
                        callBack.onSuccess(new MasterGotPayInfo(json.getJSONObject("data").getString("order_id")));
                    } else {
                        callBack.onFailed(new MasterErrorInfo(json.getInt("code"), json.optString("msg")));
                    }
                } catch (JSONException e) {
                    callBack.onFailed(new MasterErrorInfo(-1, "订单解析失败"));
                }
            }

            @Override
            public void onCancel() {
                callBack.onFailed(new MasterErrorInfo(-1, "下单失败"));
            }
        });
    }
}
