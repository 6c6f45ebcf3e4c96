/*
 * Receives WeChat SDK callbacks: onCreate and onNewIntent hand the incoming intent to the API,
 * which calls back onReq or onResp on this activity. A payment response is forwarded to
 * PayActivity as a handler message carrying the error code, after which this screen closes.
 */
package com.cyleno.xkb_school_ab29.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.cyleno.xkb_school_ab29.R;
import com.cyleno.xkb_school_ab29.util.HhxhLog;
import com.cyleno.xkb_school_ab29.view.MyApplication;
import com.cyleno.xkb_school_ab29.view.pay.PayActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    /**
     * ****************************************************
     *
     * @param savedInstanceState
     * @函数功能：生命周期set up
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 显示界面
        setContentView(R.layout.wxpay_result_activity);

        // 获取微信支付api
        api = WXAPIFactory.createWXAPI(this, MyApplication.getInstance().getWX_APP_ID());

        // 获取微信接受后传送的数据
        api.handleIntent(getIntent(), this);
    }

    /**
     * ****************************************************
     *
     * @param intent
     * @函数功能：处理新传入的intent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent keeps getIntent in step with the one just handled, since the
        // activity may be reused rather than recreated.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * ****************************************************
     *
     * @函数功能：onReq 无特殊处理
     */
    @Override
    public void onReq(BaseReq req) {

    }

    /**
     * ****************************************************
     *
     * @函数功能：onResp 捕获微信支付后各种结果
     */
    @Override
    public void onResp(BaseResp resp) {
        HhxhLog.i("onPayFinish, errCode = " + resp.errCode);

        // 5: 微信支付的响应类型
        if (resp.getType() == 5) {
            //handler操作
            Message msg = new Message();
            // PayActivity's handler identifies the pay result by what 110 and reads the boxed
            // errCode from obj; it is a static field, so it must already be set when this runs.
            msg.what = 110;
            msg.obj = resp.errCode;
            HhxhLog.i("WXError：" + resp.errStr);

            PayActivity.mHandler.sendMessage(msg);
            // Only payment responses finish the activity; any other type leaves it showing.
            finish();
        }
    }
}
