/*
 * Stores a game's pay request in a SharedPreferences file named after the calling method and reads
 * it back. savePayData copies the pay info, its user info and a call count into that file,
 * overwriting the previous record for the same name. getPayData rebuilds a MasterCpPayData from
 * the same file. Both show a toast and stop when the name is empty.
 */
package com.lib.master.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.Toast;

import com.game.master.entity.pay.MasterCpPayInfo;
import com.game.master.utils.LogUtil;

public class SavePayDataUtil {
    /**
     * payInfo and its getCpUserInfo() are dereferenced directly, so both must be non-null.
     */
    public static void savePayData(Context context,String methodName, int count, MasterCpPayInfo payInfo){
        if(TextUtils.isEmpty(methodName)){
            Toast.makeText(context,"方法名不能为空",Toast.LENGTH_LONG).show();
            return;
        }
        SharedPreferences preferences=context.getSharedPreferences(methodName,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("method",methodName);
        editor.putString("roleName",payInfo.getCpUserInfo().getRoleName());
        editor.putString("roleId",payInfo.getCpUserInfo().getRoleId());
        // count is the caller's call count; the product quantity from payInfo goes under
        // productCount.
        editor.putInt("count",count);
        editor.putString("userName",payInfo.getCpUserInfo().getUserName());
        editor.putString("gameLevel",payInfo.getCpUserInfo().getGameLevel());
        editor.putString("vipLevel",payInfo.getCpUserInfo().getVipLevel());
        editor.putString("balance",payInfo.getCpUserInfo().getBalance());
        editor.putString("developerUrl",payInfo.getDeveloperUrl());
        editor.putString("amount",payInfo.getAmount());
        editor.putInt("ratio", payInfo.getRatio());
        editor.putString("productName",payInfo.getProductName());
        editor.putString("productId",payInfo.getProductId());
        editor.putString("appName",payInfo.getAppName());
        editor.putString("zoneId",payInfo.getZoneId());
        editor.putString("zoneName",payInfo.getZoneName());
        editor.putString("terminalId",payInfo.getTerminalId());
        editor.putString("productNameNoCount",payInfo.getProductNameNoCount() );
        editor.putInt("productCount", payInfo.getCount());
        editor.putString("extraData",payInfo.getExtraData());
        editor.commit();
        LogUtil.e("提交数据成功："+editor.commit());
    }
    public static MasterCpPayData getPayData(Context context,String method){
        if(TextUtils.isEmpty(method)){
            Toast.makeText(context,"方法名不能为空",Toast.LENGTH_LONG).show();
            // An empty name gives null, so callers must check before using the result.
            return null;
        }
        MasterCpPayData payData=new MasterCpPayData();
        SharedPreferences sp=context.getSharedPreferences(method,Context.MODE_PRIVATE);
        // Keys never written give null for strings and -1 for ints; savePayData writes no tradeId,
        // so for its records that field reads as null.
        payData.setMethod(sp.getString("method",null));
        payData.setVipLevel(sp.getString("vipLevel",null));
        payData.setAmount(sp.getString("amount",null));
        payData.setAppName(sp.getString("appName",null));
        payData.setBalance(sp.getString("balance",null));
        payData.setZoneName(sp.getString("zoneName",null));
        payData.setZoneId(sp.getString("zoneId",null));
        payData.setTradeId(sp.getString("tradeId",null));
        payData.setUserName(sp.getString("userName",null));
        payData.setTerminalId(sp.getString("terminalId",null));
        payData.setRoleName(sp.getString("roleName",null));
        payData.setRoleId(sp.getString("roleId",null));
        payData.setRatio(sp.getInt("ratio",-1));
        payData.setProductName(sp.getString("productName", null));
        payData.setProductId(sp.getString("productId",null));
        payData.setExtraData(sp.getString("extraData",null));
        payData.setDeveloperUrl(sp.getString("developerUrl",null));
        payData.setAppName(sp.getString("appName",null));
        payData.setCount(sp.getInt("count", -1));
        payData.setGameLevel(sp.getString("gameLevel",null));
        payData.setProductNameNoCount(sp.getString("productNameNoCount", null));
        payData.setProductCount(sp.getInt("productCount",-1));
        LogUtil.e("支付提取数据："+payData.toString());
        return payData;
    }
}
