/*
 * Shows a full-screen placeholder splash, then calls onSplashFinish two seconds later. The title
 * bar and status bar are removed first. The subclass's onSplashBefore hook runs before the centred
 * red text view is set as the content.
 */
package com.lib.master.sdk;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.game.master.api.MasterActivity;

public abstract class MasterSplashActivity extends MasterActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去标题栏
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //去状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Runs after the window flags are set and before any content view exists.
        onSplashBefore(this, savedInstanceState);
        LinearLayout linearLayout = new LinearLayout(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        linearLayout.setLayoutParams(layoutParams);
        TextView textView = new TextView(this);
        textView.setLayoutParams(layoutParams);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.RED);
        textView.setTextSize(25);
        textView.setText("模拟闪屏页\n如果渠道有闪屏页,将被替代");
        linearLayout.addView(textView);
        setContentView(linearLayout);
        // The Handler is created on the thread running onCreate, so onSplashFinish runs on that
        // same thread after 2000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onSplashFinish();
            }
        }, 2000);
    }
}
