/*
 * Shows a password-recovery screen that takes a phone-number account and asks the server to send a
 * recovery SMS, along with an optional exam countdown banner. onCreate binds the views, sets the
 * titles and styles the links, then sends an unauthenticated GET for settings whose response fills
 * two countdown labels and shows the logo. A tap on the submit button checks the account locally
 * before posting it. If that post does not succeed, whether at the HTTP, JSON or server-code level
 * or through a network error, the result is one dialog that offers to dial a number read from
 * UserPrefs, with the inherited permission check applied on API 23 and above.
 */
package com.cyleno.xkb_school_ab29.view.my;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyleno.xkb_school_ab29.R;
import com.cyleno.xkb_school_ab29.configs.ActionConfigs;
import com.cyleno.xkb_school_ab29.date.UserPrefs;
import com.cyleno.xkb_school_ab29.util.BaseOkHttpUtils;
import com.cyleno.xkb_school_ab29.util.DateTimeUtil;
import com.cyleno.xkb_school_ab29.util.HhxhLog;
import com.cyleno.xkb_school_ab29.util.JsonUtils;
import com.cyleno.xkb_school_ab29.util.OpenDialog;
import com.cyleno.xkb_school_ab29.util.PhoneUtil;
import com.cyleno.xkb_school_ab29.util.StringUtil;
import com.cyleno.xkb_school_ab29.view.BaseActivity;
import com.cyleno.xkb_school_ab29.view.other.HelpActivity;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.BaseRequest;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The bound fields are filled by RetrievePasswordActivity_ViewBinding when ButterKnife.bind runs
 * in onCreate, and are set back to null by its unbind.
 */
public class RetrievePasswordActivity extends BaseActivity {

    @BindView(R.id.titleLeftText)
    TextView titleLeftText;
    @BindView(R.id.titleRightText)
    TextView titleRightText;
    @BindView(R.id.titleLayout)
    RelativeLayout titleLayout;
    @BindView(R.id.secondTitleText)
    TextView secondTitleText;
    @BindView(R.id.logoImg)
    ImageView logoImg;

    /**
     * These are two countdown labels, one for each exam block in the settings response, and each
     * is made visible only when its date gives a gap of zero or more.
     */
    @BindView(R.id.examDateText)
    TextView examDateText;
    @BindView(R.id.distanceDateText)
    TextView distanceDateText;
    @BindView(R.id.accountEdit)
    EditText accountEdit;
    @BindView(R.id.btn_retrieve_pwd)
    Button btnRetrievePwd;
    @BindView(R.id.tv_go_to_login)
    TextView tvGoToLogin;
    @BindView(R.id.titleText)
    TextView titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because the binding looks up every
        // required id in it and throws on any that is missing.
        setContentView(R.layout.activity_retrieve_password);
        ButterKnife.bind(this);
        initTitle(getString(R.string.xiaokaobao_system));
        initSecondTitle(getString(R.string.retrieve_password));
        // getSettingRequest runs last because its callback writes to the bound views, so bind and
        // initView must already have run.
        initView();
        getSettingRequest();
    }

    private void initView() {
        titleRightText.setText(getString(R.string.help));
        titleRightText.setVisibility(View.VISIBLE);
        //给‘去登录’文字加下划线
        tvGoToLogin.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        //抗锯齿
        tvGoToLogin.getPaint().setAntiAlias(true);

    }

    /**
     * This single handler serves three ids, wired by the ViewBinding class through debounced
     * listeners, and it dispatches on the clicked view's id.
     */
    @OnClick({R.id.titleRightText, R.id.btn_retrieve_pwd, R.id.tv_go_to_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titleRightText:
                Intent intent = new Intent(mContext, HelpActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_retrieve_pwd:
                String account = accountEdit.getText().toString();
                // The checks run in order: empty text gets the prompt asking for the account,
                // usually the user's own phone number, and only non-empty text reaches
                // PhoneUtil.isPhoneNum. Neither failure sends a request.
                if (TextUtils.isEmpty(account)) {
                    showToast("请输入您的" + getString(R.string.app_name) + "账号（一般为您本人的手机号），以便系统为您找回密码。");
                    return;
                }

                if (!PhoneUtil.isPhoneNum(account)) {
                    showToast("账号（手机号）格式不正确，请输入正确的手机号。");
                    return;
                }

                // Only an account that passed both checks is posted.
                getVetCoderRequest(account);
                break;
            case R.id.tv_go_to_login:
                // Finishing returns to whatever screen started this one, and no new screen is
                // opened here.
                finish();
                break;
        }
    }

    /**
     * 获取系统设置
     */
    private void getSettingRequest() {
        // The settings request carries no parameters, but the empty map is still passed to params.
        Map<String, String> maps = new HashMap<String, String>();
        // This is called before OkHttpUtils.get so the request goes out on the client as set up by
        // getNoAuthenOkHttp.
        BaseOkHttpUtils.getInstance().getNoAuthenOkHttp(mContext);
        OkHttpUtils.get(ActionConfigs.GET_SETTING_URL)
                .params(maps)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String content, Request request, Response response) {
                        // A null response or a non-200 HTTP status shows the login_fail text. A
                        // 200 status still needs a body code of 200 before any view changes.
                        if (response != null && response.code() == 200) {
                            HhxhLog.i("Result:" + content);
                            try {
                                JSONObject jsoObject = new JSONObject(content);
                                int code = jsoObject.optInt("code");
                                if (code == 200) {
                                    // All settings fields are read from the nested object under
                                    // the key "itmes".
                                    JSONObject itemObj = jsoObject.optJSONObject("itmes");
                                    // The first block needs both the exam_title and exam_date
                                    // keys. examing_title is optional and, when it is non-empty,
                                    // replaces the title on the day the gap is zero.
                                    if (JsonUtils.isExistObj(itemObj, "exam_title")) {
                                        String examTitle = itemObj.optString("exam_title");
                                        String titling = itemObj.optString("examing_title");
                                        if (JsonUtils.isExistObj(itemObj, "exam_date")) {
                                            String examDate = itemObj.optString("exam_date");
                                            if (!StringUtil.isEmpty(examDate)) {
                                                // Worked case: title "T" with a gap of 12 gives "T"
                                                // + "12" + the day string. A gap of 0 shows
                                                // examing_title if present, else exam_title. A
                                                // negative gap changes nothing.
                                                int distance = DateTimeUtil.getGapCount(examDate);
                                                if (distance > 0) {
                                                    // With an empty title the label keeps its layout
                                                    // text but is still made visible.
                                                    if (!StringUtil.isEmpty(examTitle))
                                                        examDateText.setText(examTitle + distance + getString(R.string.day));
                                                    examDateText.setVisibility(View.VISIBLE);
                                                    logoImg.setVisibility(View.VISIBLE);
                                                } else if (distance == 0){
                                                    if (!StringUtil.isEmpty(examTitle)) {
                                                        if(TextUtils.isEmpty(titling)){
                                                            examDateText.setText(examTitle);
                                                        }else{
                                                            examDateText.setText(titling);
                                                        }
                                                    }
                                                    examDateText.setVisibility(View.VISIBLE);
                                                    logoImg.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        }
                                    }

                                    // The second block repeats the same rules with the _yx keys
                                    // and writes distanceDateText. The two blocks are independent,
                                    // so either, both or neither label can show, and the logo
                                    // shows if either one does.
                                    if (JsonUtils.isExistObj(itemObj, "exam_title_yx")) {
                                        String examTitle = itemObj.optString("exam_title_yx");
                                        String titling = itemObj.optString("examing_title_yx");
                                        if (JsonUtils.isExistObj(itemObj, "exam_date_yx")) {
                                            String examDate = itemObj.optString("exam_date_yx");
                                            if (!StringUtil.isEmpty(examDate)) {
                                                int distance = DateTimeUtil.getGapCount(examDate);
                                                if (distance > 0) {
                                                    if (!StringUtil.isEmpty(examTitle))
                                                        distanceDateText.setText(examTitle + distance + getString(R.string.day));
                                                    distanceDateText.setVisibility(View.VISIBLE);
                                                    logoImg.setVisibility(View.VISIBLE);
                                                } else if (distance == 0){
                                                    if (!StringUtil.isEmpty(examTitle)) {
                                                        if(TextUtils.isEmpty(titling)){
                                                            distanceDateText.setText(examTitle);
                                                        }else{
                                                            distanceDateText.setText(titling);
                                                        }
                                                    }
                                                    distanceDateText.setVisibility(View.VISIBLE);
                                                    logoImg.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        }
                                    }

                                } else {
                                    // A non-200 body code shows the server's message as it is.
                                    showToast(jsoObject.optString("message"));
                                }
                            } catch (JSONException e) {
                                // A body that cannot be parsed is reported with the same
                                // login_fail text as an HTTP failure.
                                showToast(getResources().getString(R.string.login_fail));
                            }
                        } else {
                            showToast(getResources().getString(R.string.login_fail));
                        }
                    }

                    // onBefore, onAfter and onError here only call the base callback, so a network
                    // error on the settings request shows nothing to the user.
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                    }

                    @Override
                    public void onAfter(boolean isFromCache, String s, Call call, Response response, Exception e) {
                        super.onAfter(isFromCache, s, call, response, e);
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                        super.onError(isFromCache, call, response, e);
                    }
                });
    }

    /**
     * 请求发送找回密码短信
     */
    private void getVetCoderRequest(String userName) {
        Map<String, String> maps = new HashMap<String, String>();
        // The account text is sent unchanged as the username form field.
        maps.put("username", userName);
        BaseOkHttpUtils.getInstance().getNoAuthenOkHttp(mContext);
        OkHttpUtils.post(ActionConfigs.SEND_PASSWORD_URL)
                .params(maps)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String content, Request request, Response response) {
                        // Every path except a body code of 200 ends in getVerCodeFail, and an
                        // empty argument there selects the built-in fallback message.
                        if (response != null && response.code() == 200) {
                            HhxhLog.i("Result:" + content);
                            try {
                                JSONObject jsoObject = new JSONObject(content);
                                // Success only toasts the server message, and the screen stays
                                // open.
                                if (jsoObject.optInt("code") == 200) {
                                    showToast(jsoObject.optString("message"));
                                } else if (jsoObject.optInt("code") == 400) {
                                    getVerCodeFail(jsoObject.optString("message"));
                                } else {
                                    getVerCodeFail(jsoObject.optString("message"));
                                }
                            } catch (JSONException e) {
                                // Parse errors, HTTP failures and network errors pass an empty
                                // string, so the dialog shows the fallback text with the contact
                                // number.
                                getVerCodeFail("");
                            }
                        } else {
                            getVerCodeFail("");
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                        super.onError(isFromCache, call, response, e);
                        // Unlike the settings request, a network failure here also opens the dial
                        // dialog.
                        getVerCodeFail("");
                    }

                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                    }

                    @Override
                    public void onAfter(boolean isFromCache, String s, Call call, Response response, Exception e) {
                        super.onAfter(isFromCache, s, call, response, e);
                    }
                });
    }

    /**
     * Builds the dialog text, using the server message when it is non-empty and otherwise a
     * fallback sentence with UserPrefs.getPhoneNum() inserted. For example, msg "" gives the
     * fallback, while msg "busy" gives "busy".
     */
    private void getVerCodeFail(String msg) {
        String errorMsg = "短信发送失败，请稍后再试或者联系客服" + UserPrefs.getPhoneNum() + "找回密码";
        if (!TextUtils.isEmpty(msg)) {
            errorMsg = msg;
        }
        // The confirm button dials the same UserPrefs number that the fallback text shows, and
        // cancel only dismisses the dialog.
        OpenDialog.getInstance().showTwoBtnListenerDialog(mContext,
                errorMsg,
                getString(R.string.dial_phone),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        // On API 23 and above, the call is placed only when isNeedPermissions()
                        // returns true; otherwise checkPermissions is called with the inherited
                        // needPermissions and this tap places no call. Below 23 the call starts
                        // directly.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            //版本大于等于23   判断权限问题
                            if (!isNeedPermissions()) {
                                //进行权限请求
                                checkPermissions(needPermissions);
                            } else {
                                // ACTION_CALL places the call without opening the dialer first,
                                // and needs the CALL_PHONE permission granted at runtime on API 23
                                // and above.
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + UserPrefs.getPhoneNum()));
                                startActivity(intent);
                            }
                        } else {
                            //版本小于23 不进行权限请求
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + UserPrefs.getPhoneNum()));
                            startActivity(intent);
                        }
                    }
                }, getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }
}
