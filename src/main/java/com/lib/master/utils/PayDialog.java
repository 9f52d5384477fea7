/*
 * Shows a confirm-only dialog. It lists the pay parameters last stored under the "doPayBySDK" name
 * by SavePayDataUtil, followed by rules for the amount and product-name fields. The text sits in a
 * TextView inside a ScrollView so long content scrolls. The dialog cannot be cancelled; its single
 * button calls PayDialogCallBack.onSure, and createPayDialog is the only way to build one.
 */
package com.lib.master.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.game.master.utils.ConfigUtil;

public class PayDialog extends AlertDialog {
    private final Context context;
    private final int white;
    private final ScrollView scrollView;
    private LinearLayout.LayoutParams llParams;

    private PayDialog(Context context, final PayDialogCallBack callBack) {
        super(context);
        this.context = context;
        white = context.getResources().getColor(android.R.color.white);
        final TextView desc=new TextView(context);
        scrollView = new ScrollView(context);
        scrollView.addView(desc);
        setView(scrollView);
        desc.setBackgroundColor(Color.WHITE);
        desc.setTextColor(Color.BLACK);
        desc.setPadding(30, 20, 0, 10);
        desc.setTextSize(11);
        StringBuilder sb=new StringBuilder();
        // Reads whatever savePayData last wrote for doPayBySDK; fields never saved show as null,
        // and ints as -1.
        MasterCpPayData data= SavePayDataUtil.getPayData(context,"doPayBySDK");
        sb.append("APPGAME_APPID: " +ConfigUtil.getAppgameAppId(context)).append("\n");
        sb.append("接口: " +data.getMethod()).append("\n");
        // getCount is the saved call count, while the "count" line below prints the product
        // quantity.
        sb.append("调用次数: " +data.getCount()+"次" ).append("\n");
        sb.append("zoneName: " +data.getZoneName()).append("\n");
        sb.append("amount: " +data.getAmount()).append("\n");
        sb.append("productNameNoCount: " +data.getProductNameNoCount()).append("\n");
        sb.append("count: " + data.getProductCount()).append("\n");
        sb.append("appName: " + data.getAppName()).append("\n");
        sb.append("gameLevel: " + data.getGameLevel()).append("\n");
        sb.append("balance:" + data.getBalance()).append("\n");
        sb.append("developerUrl: " + data.getDeveloperUrl()).append("\n");
        sb.append("productId: " + data.getProductId()).append("\n");
        sb.append("productName: " + data.getProductName()).append("\n");
        sb.append("roleName: " + data.getRoleName()).append("\n");
        sb.append("userName: " + data.getUserName()).append("\n");
        sb.append("vipLevel: " + data.getVipLevel()).append("\n");
        sb.append("terminalId: " + data.getTerminalId()).append("\n");
        sb.append("zoneId: " + data.getZoneId()).append("\n");
        sb.append("ratio: " + data.getRatio()).append("\n");
        sb.append("gameLevel: " + data.getGameLevel()).append("\n");
        sb.append("extra: " +data.getExtraData()).append("\n");
        sb.append("-----------------------------------------------------------").append("\n");
        sb.append("支付传参注意：amount最低一元,productName该字段中不能包含特殊字符,包括# \" & / ? $ ^ *:) \\ < > | , = 回车 换行\n"
                + "如：60钻石").append("\n");
        sb.append("productNameNoCount该字段中不能包含特殊字符,包括# \" & / ? $ ^ *:) \\ < > | , = 回车 换行\n如：productName=60钻石\n"+"即：productNameNoCount=钻石\ncount=60");
        desc.setText(sb);
        // Back presses and outside taps do nothing, so the button is the user's only way to close
        // it, and it calls onSure.
        setCancelable(false);
        setButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                callBack.onSure();
            }
        });
    }

    public static PayDialog createPayDialog(Context context,PayDialogCallBack callBack) {
        return new PayDialog(context,callBack);
    }

    /**
     * Returns this so a caller can chain calls, e.g. createPayDialog(ctx,
     * cb).setOnDismissListener2(l).show().
     */
    public PayDialog setOnDismissListener2(DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);
        return this;
    }
}
