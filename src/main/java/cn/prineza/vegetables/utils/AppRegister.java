/*
 * Registers a fixed app ID with the WeChat SDK each time this broadcast receiver gets an intent,
 * building a fresh IWXAPI from the receiving context.
 */
package cn.prineza.vegetables.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        IWXAPI wxapi = WXAPIFactory.createWXAPI(context,null);

        // 将该app注册到微信
        wxapi.registerApp("YOUR_WECHAT_APP_ID");
    }
}
