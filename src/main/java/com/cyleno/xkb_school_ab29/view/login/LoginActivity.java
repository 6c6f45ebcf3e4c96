/*
 * Runs the trainee login screen. onCreate builds the views and fires a settings request whose
 * answer fills two exam countdown texts and caches the contact phone, agreement URL and school
 * configuration in UserPrefs. Tapping login checks the phone-number account and the password
 * locally, then posts them. On success it stores the credentials and user in UserPrefs, binds the
 * push account through XGPushManager and opens MainActivity. The push callback then posts its
 * token through setXGAccount. The back key leaves for MainActivity instead of closing to whatever
 * is below.
 */
package com.cyleno.xkb_school_ab29.view.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyleno.xkb_school_ab29.R;
import com.cyleno.xkb_school_ab29.configs.ActionConfigs;
import com.cyleno.xkb_school_ab29.date.User;
import com.cyleno.xkb_school_ab29.date.UserPrefs;
import com.cyleno.xkb_school_ab29.util.BaseOkHttpUtils;
import com.cyleno.xkb_school_ab29.util.DateTimeUtil;
import com.cyleno.xkb_school_ab29.util.HhxhLog;
import com.cyleno.xkb_school_ab29.util.JsonUtils;
import com.cyleno.xkb_school_ab29.util.OpenDialog;
import com.cyleno.xkb_school_ab29.util.PhoneUtil;
import com.cyleno.xkb_school_ab29.util.StringUtil;
import com.cyleno.xkb_school_ab29.view.BaseActivity;
import com.cyleno.xkb_school_ab29.view.MainActivity;
import com.cyleno.xkb_school_ab29.view.model.SchoolConfigBean;
import com.cyleno.xkb_school_ab29.view.my.RetrievePasswordActivity;
import com.cyleno.xkb_school_ab29.view.other.HelpActivity;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.BaseRequest;
import com.lzy.okhttputils.request.GetRequest;
import com.lzy.okhttputils.request.PostRequest;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
    /**
     * Looked up by id in initView; ButterKnife fills only the two delete icons below.
     */
    private EditText accountEdit, pwdEdit;
    private Button loginBtn;
    private TextView examDateText, distanceDateText;
    private ImageView logoImg;
    private Button retrieveBtn, registeredAccountBtn;  //找回密码，注册账户

    /**
     * Bound by ButterKnife in onCreate; its visibility follows whether the account field has text,
     * and a click clears that field through onViewClicked.
     */
    @BindView(R.id.iv_del_account)
    ImageView ivDelAccount;
    @BindView(R.id.iv_del_pwd)
    ImageView ivDelPwd;

    /**
     * One listener serves the login, retrieve-password and register buttons and the help title
     * text, dispatching on the clicked view id; any other id falls through and does nothing.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Login runs only through loginVerify, so no request is sent until the local
                // checks pass.
                case R.id.loginBtn: {
                    loginVerify();
                }
                break;

                case R.id.retrieveBtn: {
                    startActivity(new Intent(mContext, RetrievePasswordActivity.class));
                }
                break;

                case R.id.registeredAccountBtn: {
                    startActivity(new Intent(mContext, RegisteredAccountActivity.class));
                }
                break;

                case R.id.titleRightText:
                    startActivity(new Intent(mContext, HelpActivity.class));
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding comes before initView so the delete icons exist before the text watchers that
        // toggle them are attached.
        ButterKnife.bind(this);
        initTitle(getString(R.string.xiaokaobao_system));
        // The initTitle override hides titleLeftText, so the back key in onKeyDown is the route
        // that normally reaches goMainActivity.
        titleLeftText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goMainActivity();
            }
        });
        initSecondTitle(getString(R.string.trainee_login));
        initView();
        // The settings request is sent on every creation, whether or not the user logs in, and its
        // results only fill texts and UserPrefs.
        getSettingRequest();
        // On Android 6.0 (M) and later, needPermissions is requested whenever isNeedPermissions
        // reports false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!isNeedPermissions()) {
                checkPermissions(needPermissions);
            }
        }
    }

    @Override
    protected void initTitle(String title) {
        super.initTitle(title);
        titleLeftText.setVisibility(View.GONE);
        titleRightText.setText(getString(R.string.help));
        titleRightText.setOnClickListener(onClickListener);
        titleRightText.setVisibility(View.VISIBLE);
    }

    /**
     * Finds the views by id, attaches the shared click listener to the three buttons and attaches
     * watchers that keep each delete icon in step with its field.
     */
    private void initView() {
        accountEdit = (EditText) findViewById(R.id.accountEdit);
        pwdEdit = (EditText) findViewById(R.id.pwdEdit);
        loginBtn = (Button) findViewById(R.id.loginBtn);
        examDateText = (TextView) findViewById(R.id.examDateText);
        distanceDateText = (TextView) findViewById(R.id.distanceDateText);
        logoImg = (ImageView) findViewById(R.id.logoImg);
        retrieveBtn = (Button) findViewById(R.id.retrieveBtn);
        registeredAccountBtn = (Button) findViewById(R.id.registeredAccountBtn);

        loginBtn.setOnClickListener(onClickListener);
        retrieveBtn.setOnClickListener(onClickListener);
        registeredAccountBtn.setOnClickListener(onClickListener);
        accountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The icon is shown only while the field has text. For example, typing "1" shows
                // it, and clearing the field through the icon calls setText(""), which fires this
                // watcher again and hides it.
                if (TextUtils.isEmpty(accountEdit.getText().toString())) {
                    ivDelAccount.setVisibility(View.GONE);
                } else {
                    ivDelAccount.setVisibility(View.VISIBLE);
                }
            }
        });
        pwdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(pwdEdit.getText().toString())) {
                    ivDelPwd.setVisibility(View.GONE);
                } else {
                    ivDelPwd.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 验证用户登录
     */
    private void loginVerify(){
        // Both values are trimmed, so a password of only spaces counts as empty and outer spaces
        // are never sent or stored.
        final String userAccount = accountEdit.getText().toString().trim();
        final String userPwd = pwdEdit.getText().toString().trim();
        // Checks run in order: empty account, then phone-number format by PhoneUtil.isPhoneNum,
        // then empty password. The first failure shows its toast and returns without a request.
        if (StringUtil.isEmpty(userAccount)) {
            showToast("账号(手机号)不能为空，请输入您的账号");
            return;
        } else {
            if (!PhoneUtil.isPhoneNum(userAccount)) {
                showToast("账号（手机号）格式不正确，请输入正确的手机号");
                return;
            }
        }

        if (StringUtil.isEmpty(userPwd)) {
            showToast("密码不能为空，请输入密码。");
            return;
        }
        loginRequest(userAccount, userPwd);
    }

    /**
     * 登录请求
     */
    private void loginRequest(final String userAccount, final String userPwd) {
        // Sent as form parameters "username" and "password".
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("username",userAccount);
        paramsMap.put("password",userPwd);
        // The no-authentication variant of BaseOkHttpUtils is prepared before this request is
        // built, while setXGAccount prepares getOkHttp instead.
        BaseOkHttpUtils.getInstance().getNoAuthenOkHttp(mContext);
        OkHttpUtils.post(ActionConfigs.LOGIN_URL)
                .params(paramsMap)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, Response response) {
                        // Success needs both HTTP 200 and a JSON "code" of 200. A different JSON
                        // code shows the server "message". A body that is not JSON, or any other
                        // HTTP status, shows login_fail.
                        if (response != null && response.code() == 200) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                if (jsonObject.optInt("code") == 200){
                                    // Preferences are written before initXinGe because it reads
                                    // the account and the area id back from UserPrefs.
                                    UserPrefs.setUserAccount(userAccount);
                                    UserPrefs.setUserPwd(userPwd);
                                    UserPrefs.setUser(new User(jsonObject));
                                    UserPrefs.setUserAreaId(jsonObject.optString("area_id"));
                                    initXinGe();
                                    startActivity(new Intent(mContext, MainActivity.class));
                                    // Finishing removes the login screen, so back from
                                    // MainActivity does not return here.
                                    finish();
                                }else {
                                    showToast(jsonObject.optString("message"));
                                }
                            }catch (JSONException ex){
                                showToast(getResources().getString(R.string.login_fail));
                            }
                        }else {
                            showToast(getResources().getString(R.string.login_fail));
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                        super.onError(isFromCache, call, response, e);
                        // Errors and the progress dialog are skipped once the activity is
                        // finishing, so nothing is drawn on a closing window.
                        if (mContext != null && !isFinishing()) {
                            httpFail();
                        }
                    }

                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        if (mContext != null && !isFinishing()) {
                            // The dialog opened here is closed in onAfter, which runs after either
                            // onResponse or onError.
                            startProgressDialog(mContext, getString(R.string.get_data));
                        }
                    }

                    @Override
                    public void onAfter(boolean isFromCache, String s, Call call, Response response, Exception e) {
                        super.onAfter(isFromCache, s, call, response, e);
                        if (mContext != null && !isFinishing()) {
                            stopProgressDialog(mContext);
                        }
                    }
                });
    }


    /**
     * 获得设置信息
     * 包含考试日期，联系电话
     */
    private void getSettingRequest() {
        // The map stays empty, so the GET carries no parameters.
        HashMap<String,String> paramsMap = new HashMap<>();
        BaseOkHttpUtils.getInstance().getNoAuthenOkHttp(mContext);
        OkHttpUtils.get(ActionConfigs.GET_SETTING_URL)
                .params(paramsMap)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, Response response) {
                        if (response != null && response.code() == 200) {
                            HhxhLog.i("Result:" + s);
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                if (jsonObject.optInt("code") == 200){
                                    // All settings are read from the "itmes" object of the
                                    // response.
                                    JSONObject jObj = jsonObject.optJSONObject("itmes");
                                    // An exam line needs "exam_title", then "exam_date" with a
                                    // non-empty value, then the count from
                                    // DateTimeUtil.getGapCount. If the count is positive, the text
                                    // is title + count + day, so a count of 5 gives the title
                                    // followed by "5" and the day string. If it is zero,
                                    // "examing_title" is shown, or the plain title when that is
                                    // empty. A negative count changes nothing.
                                    if(JsonUtils.isExistObj(jObj,"exam_title")){
                                        String examTitle = jObj.optString("exam_title");
                                        String examingTitle = jObj.optString("examing_title");
                                        if(JsonUtils.isExistObj(jObj,"exam_date")){
                                            String examDate = jObj.optString("exam_date");
                                            if(!StringUtil.isEmpty(examDate)){
                                                int gapCount = DateTimeUtil.getGapCount(examDate);
                                                if(gapCount > 0){
                                                    // The text is set only for a non-empty title, but
                                                    // the text and logo are made visible either way, so
                                                    // an empty title shows whatever the layout already
                                                    // holds.
                                                    if(!StringUtil.isEmpty(examTitle)){
                                                        examDateText.setText(examTitle + gapCount + getString(R.string.day));
                                                    }
                                                    examDateText.setVisibility(View.VISIBLE);
                                                    logoImg.setVisibility(View.VISIBLE);
                                                }else if(gapCount == 0){
                                                    if(!StringUtil.isEmpty(examTitle)){
                                                        if(TextUtils.isEmpty(examingTitle))
                                                            examDateText.setText(examTitle);
                                                        else examDateText.setText(examingTitle);
                                                    }
                                                    examDateText.setVisibility(View.VISIBLE);
                                                    logoImg.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        }
                                    }

                                    //距考试日期
                                    if(JsonUtils.isExistObj(jObj,"exam_title_yx")){
                                        String examTitleYx = jObj.optString("exam_title_yx");
                                        String examingTitleYx = jObj.optString("examing_title_yx");
                                        if(JsonUtils.isExistObj(jObj,"exam_date_yx")){
                                            String examDateYx = jObj.optString("exam_date_yx");
                                            if(!StringUtil.isEmpty(examDateYx)){
                                                int gapCount = DateTimeUtil.getGapCount(examDateYx);
                                                if(gapCount > 0){
                                                    if(!StringUtil.isEmpty(examTitleYx)){
                                                        distanceDateText.setText(examTitleYx + gapCount + getString(R.string.day));
                                                    }
                                                    distanceDateText.setVisibility(View.VISIBLE);
                                                    logoImg.setVisibility(View.VISIBLE);
                                                }else if(gapCount == 0){
                                                    if(!StringUtil.isEmpty(examTitleYx)){
                                                        if(TextUtils.isEmpty(examingTitleYx))
                                                            distanceDateText.setText(examTitleYx);
                                                        else distanceDateText.setText(examingTitleYx);
                                                    }
                                                    distanceDateText.setVisibility(View.VISIBLE);
                                                    logoImg.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        }
                                    }

                                    //联系电话
                                    if(JsonUtils.isExistObj(jObj,"contact"))
                                        UserPrefs.setPhoneNum(jObj.optString("contact"));

                                    //保密协议地址
                                    if(JsonUtils.isExistObj(jObj,"secret"))
                                        UserPrefs.setSecretUrl(jObj.optString("secret"));

                                    //校区配置信息
                                    if(JsonUtils.isExistObj(jObj,"shoolInfo")){
                                        // getJSONObject throws JSONException when "shoolInfo" is
                                        // not an object, which ends in the catch below; values
                                        // stored above remain saved.
                                        JSONObject schoolObj = jObj.getJSONObject("shoolInfo");
                                        SchoolConfigBean schoolConfig = new SchoolConfigBean(schoolObj);
                                        // The school id is turned into a string by concatenation
                                        // before it is stored.
                                        UserPrefs.setSchoolId(schoolConfig.getSchool_id() + "");
                                        UserPrefs.setSchoolService(schoolConfig.getManual_consultation());
                                        UserPrefs.setSchoolShareContent(schoolConfig.getShare_description());
                                        UserPrefs.setSchoolShareTitle(schoolConfig.getShare_title());
                                    }
                                }else {
                                    showToast(jsonObject.optString("message"));
                                }

                            }catch (JSONException ex){
                                // Parse failures of the settings reuse the login_fail text.
                                showToast(getResources().getString(R.string.login_fail));
                            }
                        }else {
                            showToast(getResources().getString(R.string.login_fail));
                        }
                    }

                    // The settings callbacks add nothing to the base behaviour: no dialog is shown
                    // and a failed request raises no message here.
                    @Override
                    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                        super.onError(isFromCache, call, response, e);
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

    @OnClick({R.id.iv_del_account, R.id.iv_del_pwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_del_account:
                accountEdit.setText("");
                break;
            case R.id.iv_del_pwd:
                pwdEdit.setText("");
                break;
            default:
                break;
        }
    }
    /**
     * Binds the push service to the stored account. On success the area id, when non-empty, is set
     * as a tag, and the returned data is sent to the server as the token. A failure is only
     * logged.
     */
    private void initXinGe() {
        // 注册接口
        XGPushManager.bindAccount(LoginActivity.this, UserPrefs.getUserAccount(), new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                Log.d("TPush", "注册成功，设备token为：" + data);
                if (!TextUtils.isEmpty(UserPrefs.getUserAreaId())) {
                    XGPushManager.setTag(mContext, UserPrefs.getUserAreaId());
                }
                setXGAccount(String.valueOf(data));
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                Log.d("TPush", "注册失败，错误码：" + errCode + ",错误信息：" + msg);
            }
        });
    }
    /**
     * 设置信鸽账号
     */
    private void setXGAccount(final String token) {
        Map<String, String> paramsMap = new HashMap<>();
        // "area_id" and "xg_token" are always sent; "member_id" is added only when
        // UserPrefs.isLogin reports a login.
        paramsMap.put("area_id", UserPrefs.getUserAreaId());
        paramsMap.put("xg_token", token);
        if (UserPrefs.isLogin(mContext)) {
            paramsMap.put("member_id", UserPrefs.getUserAccount());
        }

        // Unlike the login and settings requests, this one prepares the authenticated client
        // variant.
        BaseOkHttpUtils.getInstance().getOkHttp(mContext);
        OkHttpUtils.post(ActionConfigs.SET_XG_ACCOUNT)
                .params(paramsMap)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, Response response) {
                        if (response != null && response.code() == 200) {
                            HhxhLog.i("Result:" + s);
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                // A "code" of 200 needs no action. 10000 passes the message to
                                // showDingHao, and any other code shows the message as a toast.
                                if (jsonObject.optInt("code") != 200) {
                                    if (jsonObject.optInt("code") == 10000) {
                                        showDingHao(jsonObject.optString("message"));//判断订号
                                    } else {
                                        showToast(jsonObject.optString("message"));
                                    }
                                }
                            } catch (JSONException ex) {
                                showToast(getResources().getString(R.string.get_fail));
                            }
                        } else {
                            showToast(getResources().getString(R.string.get_fail));
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                        super.onError(isFromCache, call, response, e);
                        if (mContext != null && !isFinishing()) {
                            httpFail();
                        }
                    }

                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        if (mContext != null && !isFinishing()) {
                            startProgressDialog(mContext, getString(R.string.get_data));
                        }
                    }

                    @Override
                    public void onAfter(boolean isFromCache, String s, Call call, Response response, Exception e) {
                        super.onAfter(isFromCache, s, call, response, e);
                        // Closing checks only mContext, not isFinishing, so the dialog is still
                        // stopped when this answer comes back after the activity has already
                        // finished.
                        if (mContext != null) {
                            stopProgressDialog(mContext);
                        }
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the down action of the back key is handled and consumed by returning true; other
        // keys go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            goMainActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void goMainActivity() {
        // Opens MainActivity with an explicit intent and finishes this screen, so the login screen
        // does not stay below it.
        Intent intent = new Intent();
        intent.setClass(mContext, MainActivity.class);
        startActivity(intent);
        finish();
    }


    /**
     * 网络错误
     */
    private void getNetFail(String msg, boolean isShowPhone) {
        // The phone hint is added to a non-empty message only when isShowPhone is true, while an
        // empty message always gets it, for example "" becomes the hint alone, starting with a
        // newline.
        String strSign = "\n如有疑问请拨打" + UserPrefs.getPhoneNum() + "进行咨询";
        if (!TextUtils.isEmpty(msg)) {
            if (isShowPhone) {
                msg += strSign;
            }
        } else {
            msg += strSign;
        }
        // A dialog with two buttons, dial and cancel. Both buttons dismiss the dialog first.
        OpenDialog.getInstance().showTwoBtnListenerDialog(mContext, msg, getString(R.string.dial_phone), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // On Android 6.0 (M) and later, missing permissions are requested and the call is
                // skipped, so the user must tap dial again after granting them.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!isNeedPermissions()) {
                        checkPermissions(needPermissions);
                        return;
                    }
                }

                // ACTION_CALL dials the cached contact number directly instead of opening the
                // dialer.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + UserPrefs.getPhoneNum()));
                startActivity(intent);
            }
        }, getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }
}
