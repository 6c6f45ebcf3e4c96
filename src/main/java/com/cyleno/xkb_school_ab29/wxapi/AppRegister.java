/*
 * On any broadcast it receives, creates a WeChat API instance and registers the app id from
 * MyApplication with it; the intent's contents are ignored.
 */
package com.cyleno.xkb_school_ab29.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyleno.xkb_school_ab29.view.MyApplication;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {
    final IWXAPI api = WXAPIFactory.createWXAPI(context, null, false);
    api.registerApp(MyApplication.getInstance().getWX_APP_ID());
  }
}
