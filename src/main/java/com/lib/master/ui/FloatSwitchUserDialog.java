/*
 * Builds, in code, a dialog that cannot be cancelled and is used for switching account from the
 * floating icon. It holds a title, a divider, an account field, a password field and two buttons.
 * Confirm trims both fields and shows a toast if either is empty. Otherwise it logs in through
 * LoginUtil.login2AppGame, dismisses the dialog and passes the result to the caller's callback.
 * The other button dismisses the dialog and reports a fixed failure. Instances come only from
 * createSwitchDialog, because the constructor is private.
 */
package com.lib.master.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.game.master.callback.MasterCallBack;
import com.game.master.entity.MasterErrorInfo;
import com.game.master.entity.user.MasterGotUserInfo;
import com.lib.master.utils.DisplayUtil;
import com.lib.master.utils.LoginUtil;

/**
 * 浮标切换账号弹框
 */

public class FloatSwitchUserDialog extends AlertDialog {
    private final Context context;
    private final LinearLayout.LayoutParams llParams;
    private final ViewGroup.LayoutParams vgParams;
    /**
     * The colours are read once from the system palette in the constructor and reused by the view
     * helpers.
     */
    private final int black;
    private final int white;
    private final int gray;

    private final EditText account;
    private final EditText pwd;
    private final Button success;
    private final Button fail;

    public static FloatSwitchUserDialog createSwitchDialog(Context context, MasterCallBack<MasterGotUserInfo> masterCallBack) {
        return new FloatSwitchUserDialog(context, masterCallBack);
    }

    private FloatSwitchUserDialog(final Context context, final MasterCallBack<MasterGotUserInfo> masterCallBack) {
        super(context);
        this.context = context;
        // A 45 dp full-width size shared by the title and both text fields.
        vgParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(context, 45));
        // Full width and wrap-content height, used by the content column and the button row.
        llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        black = context.getResources().getColor(android.R.color.black);
        gray = context.getResources().getColor(android.R.color.darker_gray);
        white = context.getResources().getColor(android.R.color.white);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(white);
        content.setLayoutParams(llParams);

        TextView title = createTitle();
        View line = new View(context);
        line.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(context, 1)));
        line.setBackgroundColor(gray);

        // Both fields start filled with these demo values.
        this.account = createEditText("demo_user");
        this.pwd = createEditText("demo_password");

        this.success = createButton("登录确认", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String accountString = account.getText().toString().trim();
                String pwdString = pwd.getText().toString().trim();
                // The check runs on the trimmed text, so an account of only spaces counts as
                // empty: the toast appears and no login starts.
                if (TextUtils.isEmpty(accountString) || TextUtils.isEmpty(pwdString)) {
                    Toast.makeText(context, "account or password can't empty", Toast.LENGTH_SHORT).show();
                } else {
                    new LoginUtil(context).login2AppGame(accountString, pwdString, new MasterCallBack<MasterGotUserInfo>() {
                        @Override
                        public void onSuccess(MasterGotUserInfo masterGotUserInfo) {
                            // The dialog is dismissed before the callback runs, on both the
                            // success path and the failure path.
                            dismiss();
                            masterCallBack.onSuccess(masterGotUserInfo);
                        }

                        @Override
                        public void onFailed(MasterErrorInfo masterErrorInfo) {
                            dismiss();
                            masterCallBack.onFailed(masterErrorInfo);
                        }
                    });
                }
            }
        });

        this.fail = createButton("模拟失败", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("tag", "模拟失败");
                dismiss();
                // Reports code -100103 without any login attempt.
                masterCallBack.onFailed(new MasterErrorInfo(-100103, "登录失败"));
            }
        });
        LinearLayout llBtn = new LinearLayout(context);
        llBtn.setOrientation(LinearLayout.HORIZONTAL);
        llBtn.setLayoutParams(llParams);
        llBtn.addView(success);
        llBtn.addView(fail);

        content.addView(title);
        content.addView(line);
        content.addView(account);
        content.addView(pwd);
        content.addView(llBtn);
        setView(content);
        // Back presses and outside taps do not close it. Each button path that closes it also
        // calls the callback.
        setCancelable(false);

    }

    private TextView createTitle() {
        TextView textView = new TextView(context);
        textView.setLayoutParams(vgParams);
        textView.setText("模拟渠道悬浮窗切换账号");
        textView.setTextColor(black);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    private EditText createEditText(String text) {
        EditText editText = new EditText(context);
        editText.setLayoutParams(vgParams);
        editText.setHintTextColor(gray);
        editText.setTextColor(black);
        editText.setText(text);
        editText.setTextSize(14);
        return editText;
    }

    private Button createButton(String text, View.OnClickListener onClickListener) {
        Button button = new Button(context);
        // Each button gets weight 1 inside the horizontal row.
        button.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        button.setTextColor(black);
        button.setGravity(Gravity.CENTER);
        button.setText(text);
        button.setOnClickListener(onClickListener);
        return button;
    }


    /**
     * Returns this so the listener can be set within a create-then-show chain.
     */
    public FloatSwitchUserDialog setOnDismissListener2(DialogInterface.OnDismissListener onDismissListener) {
        super.setOnDismissListener(onDismissListener);
        return this;
    }
}
