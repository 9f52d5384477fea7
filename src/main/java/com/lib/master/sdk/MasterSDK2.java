/*
 * Simulates a channel SDK on top of MasterBaseSDK. Each annotated override calls the base method
 * first, then fakes the channel's behaviour with local dialogs and a floating icon. Login state
 * lives in the static MasterApplication.isLogin. getLoginIntent sets it when JSLoginActivity
 * reports success, and setLogoutCallback, logout and onDestroy clear it. Payments go through
 * showPayDialog, which saves each request and, only while logged in, asks the base class for an
 * order and returns its id. initGameActivity must run before login, because login builds its
 * intent from the activity stored there.
 */
package com.lib.master.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import com.game.master.api.MasterBaseSDK;
import com.game.master.callback.MasterCallBack;
import com.game.master.contacts.MasterGameAction;
import com.game.master.entity.MasterConfig;
import com.game.master.entity.MasterErrorInfo;
import com.game.master.entity.pay.MasterCpPayInfo;
import com.game.master.entity.pay.MasterGotPayInfo;
import com.game.master.entity.user.MasterGotUserInfo;
import com.game.master.entity.user.MasterPlatformSubUserInfo;
import com.game.master.utils.LogUtil;
import com.lib.master.ui.JSLoginActivity;
import com.lib.master.utils.FloatView;
import com.lib.master.utils.PayDialog;
import com.lib.master.utils.PayDialogCallBack;
import com.lib.master.utils.SavePayDataUtil;
import com.lib.master.utils.SharedPreferencesUtil;
import com.lib.master.utils.TestDialog;

import java.util.HashMap;
import java.util.Map;

public class MasterSDK2 extends MasterBaseSDK {

    /**
     * Shared instance, created lazily by getInstance.
     */
    private static MasterSDK2 masterSDK;
    /**
     * Stored by initGameActivity and used by login to build the login intent, so initGameActivity
     * must run first.
     */
    private Activity activity;
    /**
     * User from the last successful login; showPayDialog sends its token when it requests an
     * order.
     */
    private MasterGotUserInfo mUserInfo;
    /**
     * Callback saved by setLogoutCallback; logout calls it again to report a finished account
     * switch.
     */
    public MasterCallBack<String> switchCallback;

    public String[] getConfigKeys() {
        return new String[0];
    }

    /**
     * Also passed as the channel name when showPayDialog requests an order.
     */
    public String getChannelName() {
        return "sdk_test";
    }

    public String getUsername() {
        return null;
    }

    public String getPlatformVersion() {
        return null;
    }

    /**
     * Returns the config held by the base class; initGameActivity and JSLoginActivity read the
     * landscape flag from it.
     */
    public MasterConfig getMasterConfig() {
        return masterConfig;
    }

    public boolean hadPlatformQuitUI() {
        return true;
    }

    /**
     * Sdk初始化，Application里调用
     */
    @Override
    public void initApplication(Context context, MasterConfig config) {
        super.initApplication(context, config);
    }

    /**
     * Sdk初始化，Activity里调用
     */
    @Override
    public void initGameActivity(Activity context) {
        super.initGameActivity(context);
        this.activity = context;
        //这里设置横屏竖屏
        boolean isLandscape = getInstance().getMasterConfig().isLandscape();
        // Locks the game activity to the configured orientation: landscape when the flag is true,
        // portrait otherwise.
        if (isLandscape) {
            context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public static MasterSDK2 getInstance() {
        // Double-checked creation. The first check skips the lock once the instance exists, and
        // the check inside the lock stops two threads that both saw null from each creating an
        // instance.
        if (masterSDK == null) {
            synchronized (MasterSDK2.class) {
                if (masterSDK == null) {
                    masterSDK = new MasterSDK2();
                }
            }
        }
        return masterSDK;
    }

    @Override
    public void setLogoutCallback(MasterCallBack<String> callBack) {
        super.setLogoutCallback(callBack);
        // Stored before the login check, so logout can use it later even if nobody is logged in
        // now.
        switchCallback = callBack;
        // When a user is already logged in, a non-null callback ends the session at once: the icon
        // is removed, the flag is cleared and the callback is told the logout succeeded.
        if (!MasterApplication.isLogin) return;
        if (callBack != null) {
            FloatView.getInstance(activity).removeFloat();
            MasterApplication.isLogin = false;
            callBack.onSuccess("注销成功");
        }
    }

    /**
     * 登录
     */
    @Override
    public void login(Context context, MasterCallBack<MasterGotUserInfo> loginCallBack) {
        // The intent is built from the stored activity rather than from context, and it always
        // passes isSwitch as false.
        super.login(context, loginCallBack);
        // 这里启动登录ui
        context.startActivity(getLoginIntent(activity, loginCallBack, false));

    }

    @Override
    public void logout(Context context) {
        super.logout(context);
        // Removes the icon and ends the login, so payments need a new one.
        FloatView.getInstance(context).removeFloat();
        MasterApplication.isLogin = false;
        // Reports the switch through the callback from setLogoutCallback; if none was set, nothing
        // is reported.
        if (switchCallback != null) {
            switchCallback.onSuccess("切换账号成功");
        }
    }

    /**
     * 支付
     */
    @Override
    public void doPayBySDK(Context context, MasterCpPayInfo masterCpPayInfo, MasterCallBack<Bundle> masterPayCallBack) {
        super.doPayBySDK(context, masterCpPayInfo, masterPayCallBack);
        //虚拟弹出支付的弹框
        showPayDialog(context, masterCpPayInfo, masterPayCallBack);
    }

    /**
     * Call counters for submitUserInfo and showPayDialog; they only grow and are passed along with
     * each saved record.
     */
    int submitCount = 0;
    int payCount = 0;

    @Override
    public void onResume(Context context) {
        super.onResume(context);
        //虚拟onResume() 显示浮标
        if (MasterApplication.isLogin) {
            // Reached only while logged in, so after a logout the icon stays hidden when the game
            // resumes.
            FloatView.getInstance(context).showFloat();
        }
    }

    @Override
    public void onPause(Context context) {
        // Hides the icon on every pause, logged in or not.
        super.onPause(context);
        //虚拟onPause() 隐藏浮标
        FloatView.getInstance(context).hideFloat();
    }

    @Override
    public void destroySDK(Context context) {
        super.destroySDK(context);

        // Removes the icon but leaves the login flag as it is, unlike onDestroy.
        FloatView.getInstance(context).removeFloat();

    }

    @Override
    public void onDestroy(Context context) {
        super.onDestroy(context);

        //虚拟onDestroy() 完全退出，隐藏浮标，注销登录
        MasterApplication.isLogin = false;
        // Because the flag is cleared here too, payments fail after this until the next login.
        FloatView.getInstance(context).removeFloat();
    }

    @Override
    public void submitUserInfo(Context context, MasterGameAction type, MasterPlatformSubUserInfo masterPlatformSubUserInfo) {
        super.submitUserInfo(context, type, masterPlatformSubUserInfo);
        // 虚拟提交数据日志，将数据保存到SharedPreferences
        submitCount++;
        // Copies the running count into the shared static field, which keeps only the latest
        // value.
        MasterApplication.count = submitCount;
        LogUtil.e("提交用户数据" + submitCount);
        // Each record is saved with the new count, so the first submission is saved with 1, the
        // second with 2.
        SharedPreferencesUtil.saveData(context, "submitUserInfo", submitCount, type, masterPlatformSubUserInfo);
    }

    /**
     * 模拟支付 PayDialog
     */
    public void showPayDialog(final Context context, final MasterCpPayInfo masterCpPayInfo, final MasterCallBack<Bundle> masterPayCallBack) {
        // The count goes up and the request is saved before the login check, so rejected attempts
        // are recorded too.
        payCount++;
        SavePayDataUtil.savePayData(context, "doPayBySDK", payCount, masterCpPayInfo);
        // In this code isLogin becomes true only after getLoginIntent has stored mUserInfo, so its
        // token is available inside the dialog.
        if (MasterApplication.isLogin) {//虚拟已经登录
            PayDialog.createPayDialog(context, new PayDialogCallBack() {
                @Override
                public void onSure() {
                    Map<String, Object> map = new HashMap<>();
                    // Requests an order from the base class with the channel name, the login
                    // token, the game's pay info and an empty extra map; the result comes back
                    // through the inner callback.
                    onGotOrderInfo(context, getChannelName(), mUserInfo.getToken(), masterCpPayInfo, map, new MasterCallBack<MasterGotPayInfo>() {
                        @Override
                        public void onSuccess(MasterGotPayInfo masterGotPayInfo) {
                            Bundle bundle = new Bundle();
                            // The game receives the order id under the key key_order_id.
                            bundle.putString("key_order_id", masterGotPayInfo.getOrderId());
                            masterPayCallBack.onSuccess(bundle);//模拟支付成功
                        }

                        @Override
                        public void onFailed(MasterErrorInfo masterErrorInfo) {
                            masterPayCallBack.onFailed(masterErrorInfo);//模拟支付失败
                        }
                    });
                }
            }).show();
        } else if (masterPayCallBack != null) {//游戏没有登录
            // Without a login the payment fails at once with code -100100 and no dialog appears;
            // with a null callback nothing is reported.
            masterPayCallBack.onFailed(new MasterErrorInfo(-100100, "尚未登陆"));
        }
    }

    /**
     * 获取登录的Intent
     *
     * @param isSwitch true 切换登录 包含在【登录】流程里面
     */
    private Intent getLoginIntent(final Activity context, final MasterCallBack<MasterGotUserInfo> loginCallBack, boolean isSwitch) {
        // createIntent keeps this wrapper as JSLoginActivity's static callback, so the activity
        // reports back through it.
        Intent intent = JSLoginActivity.createIntent(context, masterConfig, new MasterCallBack<MasterGotUserInfo>() {
            @Override
            public void onFailed(MasterErrorInfo masterErrorInfo) {
                if (loginCallBack != null) {
                    loginCallBack.onFailed(masterErrorInfo);
                }
            }

            @Override
            public void onSuccess(final MasterGotUserInfo userInfo) {
                // The user is stored even when loginCallBack is null, but the login flag is set
                // only when it is not null.
                MasterSDK2.this.mUserInfo = userInfo;
                if (loginCallBack != null) {
                    MasterApplication.isLogin = true;
                    loginCallBack.onSuccess(userInfo);
                }
                // Next, a floating icon is created. Tapping it opens a dialog with this user's
                // details, and closing that dialog shows the icon again.
                LogUtil.e("登录成功");
                //虚拟登录成功后出现浮标
                FloatView.getInstance(context).createFloatView (new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {

                        TestDialog.createDialog(context,userInfo)
                                .setOnDismissListener2(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        //用户点击判断状态，显示浮窗
                                        FloatView.getInstance(context).showFloat();
                                    }
                                }).show();
                    }
                });
            }
        });
        // Read back as isSwitch in JSLoginActivity.onCreateByBase.
        intent.putExtra("isSwitch", isSwitch);
        return intent;
    }
}
