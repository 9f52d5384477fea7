/*
 * Simulated channel login screen. createIntent stores the caller's callback in a static field and
 * returns an intent for this activity. The activity builds its form in code, filled in with test
 * credentials. Login trims both fields, shows a toast if either is empty, and otherwise calls
 * LoginUtil.login2AppGame. It passes the result to the stored callback and then finishes. Cancel
 * and back both report code -100101. Because the callback is static, the latest createIntent call
 * decides who is told.
 */
package com.lib.master.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.game.master.callback.MasterCallBack;
import com.game.master.entity.MasterConfig;
import com.game.master.entity.MasterErrorInfo;
import com.game.master.entity.user.MasterGotUserInfo;
import com.lib.master.sdk.MasterSDK2;
import com.lib.master.utils.LoginUtil;

public class JSLoginActivity extends JSMasterBaseActivity {

    /**
     * Process-wide; every createIntent call replaces it.
     */
    private static MasterCallBack<MasterGotUserInfo> masterLoginCallBack;

    /**
     * Must be called before the activity starts, since the login and back handlers read the
     * callback it stores.
     */
    public static Intent createIntent(Context context,
                                      MasterConfig masterConfig,
                                      MasterCallBack<MasterGotUserInfo> loginCallBack) {
        masterLoginCallBack = loginCallBack;
        Intent intent = new Intent(context, JSLoginActivity.class);
        intent.putExtra("isLandscape", masterConfig.isLandscape());
        return intent;
    }

    private EditText etUser, etPsw;
    private Button btnLogin, btnCancel;
    private boolean isSwitch;

    @Override
    void initViews() {
        LinearLayout allLayout = new LinearLayout(this);
        // tvTitle, etUser and etPsw each get a new object, so each keeps its own margins.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        allLayout.setLayoutParams(lp);
        allLayout.setOrientation(LinearLayout.VERTICAL);

        TextView tvTitle = new TextView(this);
        tvTitle.setText("模拟用户登录");
        tvTitle.setTextSize(16);
        tvTitle.setTextColor(Color.BLACK);
        tvTitle.setGravity(Gravity.CENTER);
        // Margin values here and below are raw pixels, not dp.
        lp.setMargins(0, 40, 0, 30);
        tvTitle.setLayoutParams(lp);

        View line = new View(this);
        LinearLayout.LayoutParams lineParams = new LinearLayout
                .LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        lineParams.setMargins(0, 20, 0, 10);
        line.setLayoutParams(lineParams);
        line.setBackgroundColor(Color.GRAY);

        etUser = new EditText(this);
        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 50, 0, 20);
        etUser.setLayoutParams(lp);
        etUser.setHint("输入用户名");

        etPsw = new EditText(this);
        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 10, 0, 0);
        etPsw.setLayoutParams(lp);
        etPsw.setHint("输入密码");
        etPsw.setInputType(InputType.TYPE_TEXT_VARIATION_URI);

        LinearLayout childLL = new LinearLayout(this);
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        childLL.setLayoutParams(ll);
        childLL.setOrientation(LinearLayout.HORIZONTAL);

        btnLogin = new Button(this);
        btnLogin.setText("登录");
        btnLogin.setTextColor(Color.BLACK);
        btnLogin.setBackgroundColor(Color.GRAY);
        // Width 0 with weight 1 gives each button half of the row; both buttons share this object,
        // so they get the same 90 px height and margins.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 90, 1);
        params.setMargins(10, 40, 10, 20);
        btnLogin.setLayoutParams(params);
        childLL.addView(btnLogin);

        btnCancel = new Button(this);
        btnCancel.setText("取消");
        btnCancel.setTextColor(Color.BLACK);
        btnCancel.setBackgroundColor(Color.GRAY);
        btnCancel.setLayoutParams(params);
        childLL.addView(btnCancel);

        allLayout.addView(tvTitle);
        allLayout.addView(line);
        allLayout.addView(etUser);
        allLayout.addView(etPsw);
        allLayout.addView(childLL);
        setContentView(allLayout);
        // Filled in after the views are added, so the form opens ready to submit.
        etUser.setText("test123456");
        etPsw.setText("123456");
    }

    @Override
    void onCreateByBase(Bundle savedInstanceState) {
        boolean isLandscape = MasterSDK2.getInstance().getMasterConfig().isLandscape();
        isSwitch = getIntent().getExtras().getBoolean("isSwitch");
        if (isLandscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    void setMyListener() {
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This toast appears on every tap, before the fields are checked.
                Toast.makeText(JSLoginActivity.this, "登录", Toast.LENGTH_LONG).show();
                if (!TextUtils.isEmpty(etUser.getText().toString().trim()) && !TextUtils.isEmpty(etPsw.getText().toString().trim())) {
                    // With no stored callback a valid form does nothing, and the activity stays
                    // open.
                    if (masterLoginCallBack != null) {
                        new LoginUtil(JSLoginActivity.this).login2AppGame(etUser.getText().toString().trim(), etPsw.getText().toString().trim(), new MasterCallBack<MasterGotUserInfo>() {
                            @Override
                            public void onSuccess(MasterGotUserInfo masterGotUserInfo) {
                                masterLoginCallBack.onSuccess(masterGotUserInfo);
                                // Finishing after the callback on both paths closes the screen
                                // once the result is delivered.
                                JSLoginActivity.this.finish();
                            }

                            @Override
                            public void onFailed(MasterErrorInfo masterErrorInfo) {
                                masterLoginCallBack.onFailed(masterErrorInfo);
                                JSLoginActivity.this.finish();
                            }
                        });
                    }
                } else {
                    Toast.makeText(JSLoginActivity.this, "用户名或密码不能为空", Toast.LENGTH_LONG).show();
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes through onBackPressed, so cancelling reports the same failure as the back
                // key.
                JSLoginActivity.this.onBackPressed();
            }
        });
    }

    @Override
    void operate() {

    }

    @Override
    public void onBackPressed() {
        // The base call finishes the activity first; the cancel failure is reported afterwards.
        super.onBackPressed();
        if (masterLoginCallBack != null) {
            masterLoginCallBack.onFailed(new MasterErrorInfo(-100101, "登陆取消"));//模拟登录失败
        }
    }
}
