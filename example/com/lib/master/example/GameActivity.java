/*
 * Builds the game screen in code: a status line followed by buttons that call MasterSDK2 for
 * login, pay and role data. onCreate hands the activity to the SDK and registers the logout
 * callback before any button exists. The resume, pause and destroy callbacks forward to the SDK
 * after the framework's own step. ExampleStart and the tests read the outcome of every SDK call
 * through getStatus, and because show replaces the text, only the latest answer is kept.
 */
package com.lib.master.example;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.game.master.callback.MasterCallBack;
import com.game.master.contacts.MasterGameAction;
import com.game.master.entity.MasterErrorInfo;
import com.game.master.entity.pay.MasterCpPayInfo;
import com.game.master.entity.user.MasterCpUserInfo;
import com.game.master.entity.user.MasterGotUserInfo;
import com.game.master.entity.user.MasterPlatformSubUserInfo;
import com.lib.master.sdk.MasterSDK2;

import java.util.Collections;

/**
 * The example game's screen: it starts the SDK, forwards its lifecycle, and has a button for
 * login, pay and role data. Every answer from the SDK shows in the status line.
 */
public class GameActivity extends Activity {
    /**
     * The first child of the layout, so it is also the first entry that texts reports. It is
     * assigned in onCreate, so getStatus needs the activity to have been created.
     */
    private TextView status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK receives the activity before any other SDK call made for it, including the
        // logout callback registered next.
        MasterSDK2.getInstance().initGameActivity(this);
        MasterSDK2.getInstance().setLogoutCallback(new MasterCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                // The prefix 注销： is joined to the SDK's text. FloatTest expects 注销：切换账号成功 after an
                // account switch from the float menu.
                show("注销：" + result);
            }

            @Override
            public void onFailed(MasterErrorInfo errorInfo) {
                show("注销失败：" + errorInfo.getMessage());
            }
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        status = new TextView(this);
        status.setText("游戏画面");
        layout.addView(status);
        layout.addView(button("登录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MasterSDK2.getInstance().login(GameActivity.this, new MasterCallBack<MasterGotUserInfo>() {
                    @Override
                    public void onSuccess(MasterGotUserInfo user) {
                        // Writes user name, uid and token in a fixed order, which LoginTest
                        // matches with a pattern.
                        show("登录成功：" + user.getUserName() + " uid=" + user.getUid() + " token=" + user.getToken());
                    }

                    @Override
                    public void onFailed(MasterErrorInfo errorInfo) {
                        // Puts the code before the message, so a cancelled login reads
                        // 登录失败：-100101 登陆取消.
                        show("登录失败：" + errorInfo.getCode() + " " + errorInfo.getMessage());
                    }
                });
            }
        }));
        layout.addView(button("支付", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click builds a fresh samplePayInfo, so both payments in ExampleStart send
                // the same order data.
                MasterSDK2.getInstance().doPayBySDK(GameActivity.this, samplePayInfo(), new MasterCallBack<Bundle>() {
                    @Override
                    public void onSuccess(Bundle result) {
                        // Bundle.getString gives null when key_order_id is missing, and the text
                        // then ends in null.
                        show("支付成功：订单 " + result.getString("key_order_id"));
                    }

                    @Override
                    public void onFailed(MasterErrorInfo errorInfo) {
                        show("支付失败：" + errorInfo.getCode() + " " + errorInfo.getMessage());
                    }
                });
            }
        }));
        layout.addView(button("提交角色", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // submitUserInfo takes no callback, so the status line is set straight away rather
                // than from an answer.
                MasterSDK2.getInstance().submitUserInfo(GameActivity.this, MasterGameAction.ENTER_SERVER, sampleRole());
                show("已提交角色数据");
            }
        }));
        setContentView(layout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // FloatTest expects the floating icon to show here once logged in, and to be hidden by the
        // onPause forward below.
        MasterSDK2.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MasterSDK2.getInstance().onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // FloatTest expects destroying the activity to remove the floating icon and log the user
        // out.
        MasterSDK2.getInstance().onDestroy(this);
    }

    public String getStatus() {
        return status.getText().toString();
    }

    private void show(String text) {
        status.setText(text);
    }

    /**
     * The label is what ExampleStart.click searches for, so renaming a button breaks every click
     * that uses that label.
     */
    private Button button(String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    /**
     * The role id, role name, user name, levels and zone match samplePayInfo's user, so role data
     * and payment describe the same player. FloatTest looks for the role name 剑客 in the first test
     * record.
     */
    static MasterPlatformSubUserInfo sampleRole() {
        MasterPlatformSubUserInfo role = new MasterPlatformSubUserInfo();
        role.setRoleId("1001");
        role.setRoleName("剑客");
        role.setUserName("test123456");
        role.setGameLevel("10");
        role.setVipLevel("1");
        role.setZoneId("1");
        role.setZoneName("一区");
        role.setRoleCTime(1700000000L);
        role.setGender("男");
        role.setProfession("剑士");
        role.setProfessionId("1");
        role.setGuildId("7");
        role.setGuildName("长风");
        role.setGuildTitleId("2");
        role.setGuildTitleName("副帮主");
        role.setFriendList(Collections.singletonList("1002"));
        return role;
    }

    static MasterCpPayInfo samplePayInfo() {
        MasterCpUserInfo user = new MasterCpUserInfo();
        user.setRoleId("1001");
        user.setRoleName("剑客");
        user.setUserName("test123456");
        user.setGameLevel("10");
        user.setVipLevel("1");
        user.setBalance("0");
        MasterCpPayInfo payInfo = new MasterCpPayInfo();
        payInfo.setCpUserInfo(user);
        payInfo.setAmount("6");
        // An amount of 6 at ratio 10 gives the count of 60 set below, matching the product name
        // 60钻石.
        payInfo.setRatio(10);
        payInfo.setProductId("diamond_60");
        payInfo.setProductName("60钻石");
        payInfo.setProductNameNoCount("钻石");
        payInfo.setCount(60);
        payInfo.setAppName("示例游戏");
        payInfo.setZoneId("1");
        payInfo.setZoneName("一区");
        payInfo.setTerminalId("android");
        payInfo.setDeveloperUrl("http://localhost/pay_notify");
        payInfo.setExtraData("cp_order_1");
        return payInfo;
    }
}
