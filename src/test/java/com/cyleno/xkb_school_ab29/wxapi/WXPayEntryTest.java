/*
 * Exercises the WeChat pay callback with the pay page open. payAnswer packs a PayResp the way the
 * SDK's message channel delivers a response, sends it, and launches the entry activity that the
 * send starts. The entry activity finishes at once in both cases. A cancel code leads to a failure
 * dialog, while success closes the pay page and shows the pay-success toast.
 */
package com.cyleno.xkb_school_ab29.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import com.cyleno.xkb_school_ab29.AppTestBase;
import com.cyleno.xkb_school_ab29.R;
import com.cyleno.xkb_school_ab29.view.pay.PayActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class WXPayEntryTest extends AppTestBase {
    /** Sends a pay response the way the WeChat app does, and opens the entry page it starts. */
    private static WXPayEntryActivity payAnswer(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.prepayId = "wx0001";
        Bundle extras = new Bundle();
        // toBundle writes the response fields into the extras that the entry activity unpacks.
        resp.toBundle(extras);
        extras.putString("wx_token_key", "com.tencent.mm.openapi.token");
        Context app = RuntimeEnvironment.getApplication();
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp";
        args.bundle = extras;
        args.flags = -1;
        // Sending only records an activity start; the test launches the entry activity from the
        // captured intent.
        MMessageActV2.send(app, args);
        return launch(waitForStart(WXPayEntryActivity.class), WXPayEntryActivity.class);
    }

    @Test
    public void weChatPayAnswerReachesThePayPageAndCloses() throws Exception {
        loginSeeded();
        PayActivity pay = launch(PayActivity.class);

        // -2 is the WeChat SDK's user-cancel code, and it must end in the failure dialog.
        assertTrue(payAnswer(-2).isFinishing());
        waitForDialog("支付失败，请致电01234567890找客服协助完成。");
        // Dismissed so that this dialog does not stay on screen while the success case runs.
        latestDialog().dismiss();

        // 0 is the SDK's success code. The pay page finishes asynchronously after it, so its
        // closing is polled.
        assertTrue(payAnswer(0).isFinishing());
        waitFor("pay page closes", pay::isFinishing);
        assertEquals(pay.getString(R.string.pay_success), ShadowToast.getTextOfLatestToast());
    }
}
