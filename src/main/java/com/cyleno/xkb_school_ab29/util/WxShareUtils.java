/*
 * Shares a web page link to WeChat through the open SDK. It builds a page message with a title, a
 * description and a 120-by-120 thumbnail and sends it to the scene the caller passes.
 */
package com.cyleno.xkb_school_ab29.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.cyleno.xkb_school_ab29.R;
import com.cyleno.xkb_school_ab29.view.MyApplication;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * @类描述：微信网页分享
 */
public class WxShareUtils {
    /** 微信好友 */
    public static final int TYPE_SESSION = SendMessageToWX.Req.WXSceneSession;
    /** 朋友圈 */
    public static final int TYPE_TIMELINE = SendMessageToWX.Req.WXSceneTimeline;

    /** 分享网页到 scene；thumb 为 null 时用应用图标 */
    public static void advertShareToTimeLine(Context context, String title, String description, String webpageUrl, Bitmap thumb, int scene) {
        // A new API object is created for each share, with signature checking on and the app id
        // taken from MyApplication.
        IWXAPI api = WXAPIFactory.createWXAPI(context, MyApplication.getInstance().getWX_APP_ID(), true);
        if (!api.isWXAppInstalled()) {
            Toast.makeText(context, "未安装微信客户端！", Toast.LENGTH_SHORT).show();
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webpageUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        // The launcher icon may not decode to a Bitmap, in which case the message is sent with no
        // thumbnail.
        Bitmap bitmap = thumb != null ? thumb : BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        if (bitmap != null) {
            msg.setThumbImage(Bitmap.createScaledBitmap(bitmap, 120, 120, true));
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The millisecond suffix gives each request its own transaction id.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        // The scene argument, not the method name, chooses the target: pass TYPE_SESSION or
        // TYPE_TIMELINE.
        req.scene = scene;
        api.sendReq(req);
    }
}
