/*
 * Presents a full-width share sheet at the bottom of the screen and runs the chosen action with
 * the title, content and link given to the constructor. WeChat friend, WeChat timeline and Weibo
 * each send the share and then report it to the server through addShare. Copy-link puts shareLink
 * on the clipboard, and cancel only notifies the listener. After any button the dialog dismisses
 * itself, except when Weibo is chosen but not installed. The Weibo path creates a WbShareHandler
 * the first time it is needed, hands it to the optional OnShareTypeListener, and sends a
 * WeiboMultiMessage with text, the launcher icon and a webpage card.
 */
package com.cyleno.xkb_school_ab29.view.custom;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyleno.xkb_school_ab29.R;
import com.cyleno.xkb_school_ab29.configs.ActionConfigs;
import com.cyleno.xkb_school_ab29.date.UserPrefs;
import com.cyleno.xkb_school_ab29.util.BaseOkHttpUtils;
import com.cyleno.xkb_school_ab29.util.HhxhLog;
import com.cyleno.xkb_school_ab29.util.WxShareUtils;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.BaseRequest;
import com.lzy.okhttputils.request.PostRequest;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.sina.weibo.sdk.utils.Utility;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareDialog extends AlertDialog {

    Button cancelDialog;
    LinearLayout llDialog;

    private Context mContext;
    TextView tvWxFriend;
    TextView tvFriendArea;
    TextView tvWbShare;
    TextView tvCopyLink;

    private String shareTittle;
    private String shareContent;
    private String shareLink;

    /**
     * The Activity is kept apart from the Context because the WeChat and Weibo SDK calls and
     * runOnUiThread need an Activity.
     */
    private Activity mActivity;
    /**
     * mAccessToken and mSsoHandler are set only by initWeiBo and its auth listener; until then,
     * shareWeiBo passes a null mSsoHandler to the listener.
     */
    private Oauth2AccessToken mAccessToken;
    private SsoHandler mSsoHandler;
    private WbShareHandler shareHandler;

    private OnShareTypeListener onShareTypeListener;

    public ShareDialog(Context context, Activity activity, String shareTittle, String
            shareContent, String shareLink) {
        // R.style.Theme_Light_Dialog gives the dialog its look; the bottom position, animation and
        // width are set in initView.
        super(context, R.style.Theme_Light_Dialog);
        this.mContext = context;
        this.mActivity = activity;
        this.shareTittle = shareTittle;
        this.shareContent = shareContent;
        this.shareLink = shareLink;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This handler is a local variable. The field used for sending is created separately in
        // shareWeiBo, so the field is still null after onCreate.
        WbShareHandler shareHandler = new WbShareHandler(mActivity);
        shareHandler.registerApp();
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_share, null);
        tvWxFriend = (TextView) view.findViewById(R.id.tv_wx_friend);
        tvFriendArea = (TextView) view.findViewById(R.id.tv_friend_area);
        tvWbShare = (TextView) view.findViewById(R.id.tv_wb_share);
        tvCopyLink = (TextView) view.findViewById(R.id.tv_copy_link);
        llDialog = (LinearLayout) view.findViewById(R.id.ll_dialog);
        cancelDialog = (Button) view.findViewById(R.id.cancel_dialog);

        tvWxFriend.setOnClickListener(view1 -> onViewClicked(view1));
        tvFriendArea.setOnClickListener(view1 -> onViewClicked(view1));
        tvWbShare.setOnClickListener(view1 -> onViewClicked(view1));
        tvCopyLink.setOnClickListener(view1 -> onViewClicked(view1));
        cancelDialog.setOnClickListener(view1 -> onViewClicked(view1));


        // Gravity, zero decor padding and the slide animation are applied before setContentView;
        // together they make the dialog sit flush at the bottom edge.
        Window window = this.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);         // 此处可以设置dialog显示的位置
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setWindowAnimations(R.style.dialog_animation_bottom);
        }

        // The window width is set to the display width so the sheet fills the screen horizontally;
        // the dialog theme would otherwise size it on its own terms.
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = display.getWidth();
        getWindow().setAttributes(lp);
        setContentView(view);
    }

    /**
     * Sends the share or copies the link, notifies the listener and then dismisses. Only the three
     * social targets are recorded on the server; copy-link and cancel are not.
     */
    private void onViewClicked(View view1) {
        switch (view1.getId()) {
            case R.id.tv_wx_friend:
                //微信好友
                WxShareUtils.advertShareToTimeLine(mActivity, shareTittle, shareContent, shareLink, null, WxShareUtils.TYPE_SESSION);
                if (onShareTypeListener != null) {
                    onShareTypeListener.weiXinShare();
                }
                addShare(shareTittle, "微信好友");
                break;
            case R.id.tv_friend_area:
                //朋友圈
                WxShareUtils.advertShareToTimeLine(mActivity, shareTittle, shareContent, shareLink, null, WxShareUtils.TYPE_TIMELINE);
                if (onShareTypeListener != null) {
                    onShareTypeListener.weiXinShare();
                }
                addShare(shareTittle, "朋友圈");
                break;
            case R.id.tv_wb_share:

                // Returning here skips dismiss(), so the sheet stays open after the toast and the
                // user can pick another target.
                if (!WbSdk.isWbInstall(mContext)) {
                    showToast("未安装新浪微博客户端！");
                    return;
                }
                // shareWeiBo hands the listener its handlers.
                shareWeiBo();
                addShare(shareTittle, "新浪微博");
                break;
            case R.id.tv_copy_link:
                // 将文本内容放到系统剪贴板里。
                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // A null label is passed, so the clip has only shareLink as plain text.
                cm.setPrimaryClip(ClipData.newPlainText(null, shareLink));
                if (onShareTypeListener != null) {
                    onShareTypeListener.copyLink();
                }
                break;

            case R.id.cancel_dialog:
                if (onShareTypeListener != null) {
                    onShareTypeListener.cancelShare();
                }
                break;
        }
        dismiss();
    }

    /**
     * Uses the saved token if it is valid and shares at once. Otherwise it starts SSO
     * authorization once, and SelfWbAuthListener shares after it succeeds. If the token is invalid
     * and mSsoHandler already exists, a second call does nothing.
     */
    private void initWeiBo() {
        // 获取当前已保存过的 Token
        mAccessToken = AccessTokenKeeper.readAccessToken(mContext);
        if (!mAccessToken.isSessionValid()) {
            if (mSsoHandler == null){
                mSsoHandler = new SsoHandler(mActivity);
                //sso授权
                mSsoHandler.authorizeClientSso(new ShareDialog.SelfWbAuthListener());
            }
        }else{
            shareWeiBo();
        }
    }

    /**
     * Receives the result of the SSO authorization started in initWeiBo; failure and cancel only
     * show a toast and do not share.
     */
    private class SelfWbAuthListener implements WbAuthListener {
        @Override
        public void onSuccess(final Oauth2AccessToken token) {
            // The SDK callback may arrive off the UI thread, so storing the token and starting the
            // share are posted to the Activity's UI thread.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mAccessToken = token;
                    // The token is saved and the share started only if the session is valid; an
                    // invalid token is held in mAccessToken but not saved.
                    if (mAccessToken.isSessionValid()) {
                        // 保存 Token
                        AccessTokenKeeper.writeAccessToken(mContext, mAccessToken);
                        shareWeiBo();
                    }
                }
            });
        }

        @Override
        public void cancel() {
            Toast.makeText(mContext, "取消新浪授权", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFailure(WbConnectErrorMessage errorMessage) {
            // Error code "8000" gets a fixed toast; any other code shows the SDK's own error
            // message.
            if ("8000".equals(errorMessage.getErrorCode())){
                Toast.makeText(mContext, "没有安装微博客户端", Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(mContext, errorMessage.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Creates and registers the share handler on first use and reuses it after that. It is handed
     * to the listener before the message is sent, so the host can keep it, for example to forward
     * activity results.
     */
    private void shareWeiBo() {
        if (shareHandler == null) {
            shareHandler = new WbShareHandler(mActivity);
            shareHandler.registerApp();
            shareHandler.setProgressColor(0xff33b5e5);
        }
        if (onShareTypeListener != null) {
            onShareTypeListener.weiBoShare(mSsoHandler, shareHandler);
        }
        sendMessage(true, true);
    }

    /**
     * A plain pass-through; shareWeiBo always asks for both text and image.
     */
    private void sendMessage(boolean hasText, boolean hasImage) {
        sendMultiMessage(hasText, hasImage);
    }

    /**
     * 创建发送消息的请求。
     *
     * @param hasText    分享的内容是否有文本
     * @param hasImage   分享的内容是否有图片
     */
    private void sendMultiMessage(boolean hasText, boolean hasImage) {

        // The webpage card is always attached, whatever the flags say. Nothing is sent if
        // shareHandler is null, which happens only when this is called before shareWeiBo.
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        if (hasText) {
            weiboMessage.textObject = getTextObj();
        }
        if (hasImage) {
            weiboMessage.imageObject = getImageObj();
        }
        //分享网页
        weiboMessage.mediaObject = getWebpageObj();
        if (shareHandler != null) {
            shareHandler.shareMessage(weiboMessage, false);
        }
    }

    private TextObject getTextObj() {
        TextObject textObject = new TextObject();
        // The text is built from the app name and shareContent, while the title and click-through
        // URL come straight from the constructor arguments.
        textObject.text = getSharedText();
        textObject.title = shareTittle;
        textObject.actionUrl = shareLink;
        return textObject;
    }

    /**
     * 获取分享的文本模板。
     */
    private String getSharedText() {
        // For example, an app name of "App" and content "Hi" give "#App#Hi".
        return "#" + mContext.getString(R.string.app_name) + "#" + shareContent;
    }

    /**
     * 获取分享的图片模板。
     *
     * @return 分享的图片模板
     */
    private ImageObject getImageObj() {
        ImageObject imageObject = new ImageObject();
        // The launcher icon is decoded again on every call; no bitmap is cached.
        imageObject.setImageObject(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher));
        return imageObject;
    }

    private WebpageObject getWebpageObj() {
        WebpageObject mediaObject = new WebpageObject();
        // A new GUID is made on every call, so each share sends a card with a fresh identifier.
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = shareTittle;
        mediaObject.description = shareContent;

        // 设置 Bitmap 类型的缩略图
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher);
        mediaObject.setThumbImage(bitmap);
        mediaObject.actionUrl = shareLink;
        // Uses the same "#name#content" format as getSharedText, so the card's fallback text
        // matches the text object.
        mediaObject.defaultText = "#" + mContext.getString(R.string.app_name) + "#" + shareContent;
        return mediaObject;
    }

    public void setOnShareTypeListener(OnShareTypeListener onShareTypeListener) {
        this.onShareTypeListener = onShareTypeListener;
    }

    public interface OnShareTypeListener {
        void weiXinShare();

        void weiBoShare(SsoHandler mSsoHandler2, WbShareHandler shareHandler);

        void copyLink();

        void cancelShare();
    }

    /**
     * 添加分享内容至服务器
     */
    private void addShare(String contentTitle, String platForm) {
        // Builds form parameters for the share record. member_id is added only for a logged-in
        // user, so anonymous shares are sent without it.
        Map<String, String> map = new HashMap<>();
        if (UserPrefs.isLogin(mContext)) {
            map.put("member_id", UserPrefs.getUserAccount());
        }
        map.put("title", contentTitle);
        // The exact string match against this one fixed link decides the catalog: "app" on a match
        // and "网页" for any other link, including a null shareLink.
        if ("https://a.app.qq.com/o/simple.jsp?pkgname=org.qiao.xiaokaobao".equals(shareLink)) {
            map.put("catalog", "app");
        } else {
            map.put("catalog", "网页");
        }
        map.put("platform", platForm);
        map.put("device", "android");

        // This request goes through getOkHttp, while SceretAgreeDialog uses getNoAuthenOkHttp for
        // its settings fetch.
        BaseOkHttpUtils.getInstance().getOkHttp(mContext);
        PostRequest request = OkHttpUtils
                .post(ActionConfigs.ADD_SHARE)
                .params(map);
        request
                .execute(new StringCallback() {

                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                    }

                    @Override
                    public void onAfter(boolean isFromCache, String s, Call call, Response response, Exception e) {
                        super.onAfter(isFromCache, s, call, response, e);
                    }

                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, Response response) {
                        if (response != null) {
                            int resCode = response.code();
                            if (resCode == 200) {
                                HhxhLog.i("Result:" + s);
                                try {
                                    JSONObject jsonObject = new JSONObject(s);
                                    // Body codes 200 and 10000 both count as success and nothing
                                    // is shown. Any other code toasts the server's "message".
                                    // Unparseable bodies, non-200 HTTP statuses and network errors
                                    // are all dropped silently.
                                    if (jsonObject.optInt("code") == 200 || jsonObject.optInt("code") == 10000) {

                                    } else {
                                        showToast(jsonObject.optString("message"));
                                    }
                                } catch (JSONException e) {
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                        super.onError(isFromCache, call, response, e);
                    }
                });
    }

    /**
     * Uses the dialog's Context, so it still works after the dialog has been dismissed, as long as
     * that Context is alive.
     */
    protected void showToast(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }
}
