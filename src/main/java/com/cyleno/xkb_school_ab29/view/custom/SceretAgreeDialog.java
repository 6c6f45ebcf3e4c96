/*
 * Shows a non-cancelable privacy-consent dialog with two screens that reuse the same title,
 * message and two buttons, and reports the user's final choice to an optional OnClickListener. The
 * first screen shows the policy text with a tappable policy title; "不同意" switches to a second,
 * confirm-disagree screen, and "再想想" there rebuilds the first. The privacy-page URL is fetched
 * from the settings endpoint as soon as the dialog is created, kept in sceretUrl and UserPrefs,
 * and opened in MyWebViewActivity. If the link is tapped before the URL has arrived, isJump makes
 * the fetch callback open the page once the URL comes back.
 */
package com.cyleno.xkb_school_ab29.view.custom;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.cyleno.xkb_school_ab29.R;
import com.cyleno.xkb_school_ab29.configs.ActionConfigs;
import com.cyleno.xkb_school_ab29.date.UserPrefs;
import com.cyleno.xkb_school_ab29.util.BaseOkHttpUtils;
import com.cyleno.xkb_school_ab29.util.JsonUtils;
import com.cyleno.xkb_school_ab29.view.MyWebViewActivity;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.BaseRequest;
import com.lzy.okhttputils.request.GetRequest;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SceretAgreeDialog extends AlertDialog {

    private Context mContext;
    private TextView title, message;
    private Button positiveButton, negativeButton;
    private boolean isAgree = true;
    /**
     * Set to true only when the link is tapped while sceretUrl is still empty, so the next
     * successful fetch opens the page; the constructor and setMessage clear it.
     */
    private boolean isJump = false;
    /**
     * Stays empty until a settings response carries a "secret" value; while it is empty, a link
     * tap starts a new fetch instead of opening the page.
     */
    private String sceretUrl = "";

    public SceretAgreeDialog(Context context) {
        super(context);
        this.mContext = context;
        isJump = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sceret_layout);

        title = (TextView) findViewById(R.id.title);
        message = (TextView) findViewById(R.id.message);
        positiveButton = (Button) findViewById(R.id.positiveButton);
        negativeButton = (Button) findViewById(R.id.negativeButton);
        message.setGravity(Gravity.LEFT);

        // Back presses and outside touches are ignored, so the user can move on only through the
        // buttons, whose results go to the listener.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        initView();
        // The URL fetch starts right away so it is usually ready before the user taps the policy
        // link.
        getSettingRequest();

    }

    /**
     * Builds the first screen. Both screens share the same four widgets, so every text and click
     * listener is set again here; "再想想" relies on this to restore the screen.
     */
    private void initView() {
        title.setText("个人信息保护及隐私政策");
        setMessage();
        // The positiveButton field carries the disagree action and the negativeButton field
        // carries the agree action.
        positiveButton.setText("不同意");
        negativeButton.setText("同意并继续");
        negativeButton.setTextColor(mContext.getResources().getColor(R.color.yellow));
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDisAgreeView();
            }
        });
        // The dialog does not dismiss itself; closing it or continuing is left to the listener,
        // and the tap does nothing if no listener is set.
        negativeButton.setOnClickListener(v -> {
            if (onClickListener != null) {
                onClickListener.onAgreeClick(SceretAgreeDialog.this);
            }
        });
    }

    //第一次点击不同意，出现页面
    private void setDisAgreeView() {
        // Only the text and listeners change; the dialog stays open and its size follows the new
        // content.
        title.setText("隐私保护提示");
        message.setText("我们会严格保护您的隐私信息安全。您提供的信息只能用于帮助我们为您提供更好的服务。\n" +
                "如果您无法认同此政策，将无法使用此应用。");
        positiveButton.setText("不同意并退出");
        negativeButton.setText("再想想");
        negativeButton.setTextColor(mContext.getResources().getColor(R.color.yellow));
        // Only this button reports disagreement; the first "不同意" tap merely switches screens.
        positiveButton.setOnClickListener(v -> {
            if (onClickListener != null) {
                onClickListener.onDisAgreeClick(SceretAgreeDialog.this);
            }
        });
        // Rebuilding the first screen also rebuilds the message spans and clears isJump.
        negativeButton.setOnClickListener(v -> initView());
    }

    /**
     * Opens the policy page, passing the URL and the page title as the "uri" and "title" extras;
     * callers reach it only once sceretUrl has been filled.
     */
    private void setJump() {
        Intent intent = new Intent(mContext, MyWebViewActivity.class);
        intent.putExtra("uri", sceretUrl);
        intent.putExtra("title", "《个人信息保护及隐私政策》");
        mContext.startActivity(intent);
    }

    private void setMessage() {
        isJump = false;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("我们非常重视您的个人信息和隐私保护。为了有效保障您的个人权益，在使用“示例平台”服务前，请您务必审慎阅读《个人信息保护及隐私政策》内的所有条款，尤其是：\n\n" +
                "1、我们对您的个人信息收集/保存/使用/对外提供/保护等规则条款，以及您的用户权利等条款；\n" +
                "2、约定我们的限制责任、免责条款；\n" +
                "3、其他以及颜色或加粗进行标识的重要条款。\n" +
                "如果同意上述协议及声明的内容，请点击“同意并继续”开始使用产品和服务。如后再次使用示例平台，即表示您已同意《个人信息保护及隐私政策》。\n" +
                "否则，请退出本应用程序并建议删除卸载本应用。");
        // The offsets 52 to 65 cover the 13-character bracketed policy title in the text above, so
        // any edit to the text before or inside it must move both spans.
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // With no URL yet, the tap only records the intent and refetches; the page opens
                // later from the response callback, or a toast appears if the fetch fails.
                if (TextUtils.isEmpty(sceretUrl)) {
                    isJump = true;
                    getSettingRequest();
                } else {
                    setJump();
                }
            }
        }, 52, 65, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        message.setText(spannableStringBuilder);

        // The colour span is added to the same builder, and the builder is set on the TextView
        // again so the shown text has both spans. LinkMovementMethod is what routes taps to the
        // ClickableSpan.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#0000FF")), 52, 65, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        message.setMovementMethod(LinkMovementMethod.getInstance());
        message.setText(spannableStringBuilder);
    }

    public void setOnClickListener(OnClickListener listener) {
        onClickListener = listener;
    }

    private OnClickListener onClickListener;

    public interface OnClickListener {
        void onAgreeClick(SceretAgreeDialog dialog);

        void onDisAgreeClick(SceretAgreeDialog dialog);
    }


    /**
     * Sends a GET to the settings endpoint with no parameters. The URL is accepted only if the
     * HTTP status is 200, the body's "code" is 200 and the "itmes" object holds "secret". Every
     * other outcome shows a toast and leaves sceretUrl as it was.
     */
    private void getSettingRequest() {
        HashMap<String, String> maps = new HashMap<>();
        BaseOkHttpUtils.getInstance().getNoAuthenOkHttp(mContext);
        GetRequest request = OkHttpUtils
                .get(ActionConfigs.GET_SETTING_URL)
                .params(maps);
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
                                try {
                                    JSONObject jsonObject = new JSONObject(s);
                                    if (jsonObject.optInt("code") == 200) {
                                        // The key is read exactly as spelled here, so it must
                                        // match the server's field name.
                                        JSONObject jsonObject1 = jsonObject.optJSONObject("itmes");
                                        if (JsonUtils.isExistObj(jsonObject1, "secret")) {
                                            // The URL is kept in the field for this dialog and
                                            // also saved to UserPrefs for other code.
                                            sceretUrl = jsonObject1.optString("secret");
                                            UserPrefs.setSecretUrl(jsonObject1.optString("secret"));
                                            // The page opens from here only when the fetch was
                                            // started by a link tap, not by the fetch made when
                                            // the dialog is created.
                                            if (isJump) {
                                                setJump();
                                            }
                                        }
                                    } else {
                                        // HTTP 200 with a different body code shows the server's
                                        // own "message" text.
                                        showToast(jsonObject.optString("message"));
                                    }
                                } catch (JSONException e) {
                                    showToast("未获取到信息，请检查网络后再重试");
                                }
                            } else {
                                showToast("未获取到信息，请检查网络后再重试");
                            }
                        } else {
                            showToast("未获取到信息，请检查网络后再重试");
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                        super.onError(isFromCache, call, response, e);
                        showToast("未获取到信息，请检查网络后再重试");
                    }
                });

    }


    private void showToast(String content) {
        Toast.makeText(mContext, content, Toast.LENGTH_SHORT).show();
    }
}
