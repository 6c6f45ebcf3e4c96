/*
 * Runs a phone-number account registration screen: on creation it builds the form, then fires two
 * independent requests, one for settings that fill the exam countdown texts and the guide address,
 * and one for the exam-area list that feeds the spinner. A shared click listener handles the help
 * text, the guide button, the send-code button and the register button. The send-code button
 * starts a 60-second TimeCount, which locks the button while counting, and posts an SMS request.
 * The register button runs registerVerify, which checks the fields in order before registerRequest
 * posts the form; on success it opens LoginActivity and finishes this screen. Send-code failures
 * go through getNetFail, which offers a dial-out dialog.
 */
package com.cyleno.xkb_school_ab29.view.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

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
import com.cyleno.xkb_school_ab29.view.MyWebViewActivity;
import com.cyleno.xkb_school_ab29.view.adapter.pay.TestAreaAdapter;
import com.cyleno.xkb_school_ab29.view.model.pay.TestAreaItem;
import com.cyleno.xkb_school_ab29.view.other.HelpActivity;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.BaseRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册页
 *
 */
public class RegisteredAccountActivity extends BaseActivity {

    private LinearLayout testAreaLayout;

    private TextView examDateText;
    private TextView distanceDateText;
    private ImageView logoImg;

    private EditText accountEdit;
    private EditText pwdEdit;
    private EditText repeatPwdEdit;
    private EditText vipCodeEdit;
    private Button registeredBtn;
    private Button returnLoginBtn;

    /**
     * SMS verification code typed by the user; registerVerify requires it to be non-empty, and
     * registerRequest sends it as verificationcode.
     */
    private EditText etVerCode;
    /**
     * Serves as both the send-code button and the countdown display; TimeCount disables clicks on
     * each tick and re-enables them when it finishes.
     */
    private TextView tvGetVerCode;

    private Spinner provinceSpinner;
    /**
     * Adapter for the area spinner, built in initView over the testList instance.
     */
    private TestAreaAdapter testAdapter;
    /**
     * The adapter holds this exact list, so the area request clears and refills this same instance
     * and then notifies the adapter so the spinner shows the change.
     */
    private List<TestAreaItem> testList;

    /**
     * Guide page address read from the settings response under how_register; it stays null until
     * that response arrives, and the guide button shows a try-again toast while it is empty.
     */
    private String registerUrl;

    /**
     * The countdown started most recently; onDestroy cancels it so that no tick touches the views
     * after the screen is gone.
     */
    private TimeCount timeCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registered_account);
        initTitle(getString(R.string.xiaokaobao_system));
        initSecondTitle(getString(R.string.account_registered));
        // Views must exist before the two requests below, because their callbacks write to the
        // countdown texts and to testAdapter.
        initView();
        // The settings request and the area request run independently; neither waits for the
        // other, and either may answer first.
        getSettingRequest();
        getTestAreaRequest();
    }

    @Override
    protected void initTitle(String t) {
        super.initTitle(t);
        // onClickListener is a field that is set when the object is constructed, so it is already
        // available when onCreate reaches this override.
        titleRightText.setText(getString(R.string.help));
        titleRightText.setOnClickListener(onClickListener);
        titleRightText.setVisibility(View.VISIBLE);
    }

    private void initView() {
        examDateText = (TextView) findViewById(R.id.examDateText);
        distanceDateText = (TextView) findViewById(R.id.distanceDateText);
        logoImg = (ImageView) findViewById(R.id.logoImg);
        accountEdit = (EditText) findViewById(R.id.accountEdit);
        pwdEdit = (EditText) findViewById(R.id.pwdEdit);
        repeatPwdEdit = (EditText) findViewById(R.id.repeatPwdEdit);
        vipCodeEdit = (EditText) findViewById(R.id.vipCodeEdit);
        registeredBtn = (Button) findViewById(R.id.registeredBtn);
        returnLoginBtn = (Button) findViewById(R.id.returnLoginBtn);
        etVerCode = (EditText) findViewById(R.id.et_ver_code);
        tvGetVerCode = (TextView) findViewById(R.id.tv_get_ver_code);
        provinceSpinner = (Spinner) findViewById(R.id.provinceSpinner);

        // These clicks, and the title help text, all go through the shared onClickListener, which
        // dispatches on the view id.
        tvGetVerCode.setOnClickListener(onClickListener);
        registeredBtn.setOnClickListener(onClickListener);
        returnLoginBtn.setOnClickListener(onClickListener);

        // The list starts empty, so the spinner shows no rows until the area request fills it.
        testList = new ArrayList<>();
        testAdapter = new TestAreaAdapter(mContext, testList);
        provinceSpinner.setAdapter(testAdapter);
    }


    private void registerVerify() {

        // Read first but checked last, so the messages follow the on-screen order: account,
        // password, repeat, code, then area.
        TestAreaItem testItem = (TestAreaItem) provinceSpinner.getSelectedItem();

        String account = accountEdit.getText().toString().trim();
        String pwd = pwdEdit.getText().toString().trim();
        String repeatPwd = repeatPwdEdit.getText().toString().trim();

        String verCode = etVerCode.getText().toString().trim();
        if (StringUtil.isEmpty(account)) {
            showToast("账号不能为空，请输入您的手机号作为账号！");
            return;
        }

        // This check uses the one-argument PhoneUtil method on the trimmed text; the send-code
        // button uses the two-argument form with the context.
        boolean isPhoneNum = PhoneUtil.isPhoneNum(account);
        if (!isPhoneNum) {
            showToast("账号格式不正确，请输入正确的手机号作账号。");
            return;
        }

        // Emptiness is checked before length, so an empty password gets its own message.
        if (StringUtil.isEmpty(pwd)) {
            showToast("密码不能为空，请输入长度为6位以上的数字或字母作为密码。");
            return;
        }

        // Length is measured after trim, so surrounding spaces do not count: "  12345 " has length
        // 5 and is rejected.
        if (pwd.length() < 6) {
            showToast("当前密码长度不正确，请输入长度为6位以上的数字或英文字母作为密码。");
            return;
        }

        if (StringUtil.isEmpty(repeatPwd)) {
            showToast("‘再次输入密码’框不能为空，请重新输入。");
            return;
        }

        // TextUtils.equals compares the trimmed strings by content, so "abc123 " and "abc123"
        // count as the same.
        boolean isEqual = TextUtils.equals(pwd, repeatPwd);
        if (!isEqual) {
            showToast("两次密码输入不一致，请重新输入！");
            return;
        }

        if (TextUtils.isEmpty(verCode)) {
            showToast("验证码不能为空，请输入验证码！");
            return;
        }

        // The first spinner row is the prompt item that the area request adds without an id, so
        // leaving it selected fails this check; an empty spinner, where getSelectedItem returns
        // null, fails it too.
        if (testItem == null || StringUtil.isEmpty(testItem.getId())) {
            showToast("考区未选择，请选择您所在的考区。");
            return;
        }

        // Only the trimmed account, password, code and area id are passed on; the repeat field is
        // used only for the match check.
        registerRequest(account, pwd, verCode, testItem.getId());
    }

    //注册
    private void registerRequest(final String phoneNum, final String pwd,
                                 String verCode, String areaId) {
        // Form fields posted as request parameters, under the key names the request sends.
        final Map<String, String> map = new HashMap<>();

        // The school code comes from a string resource; an empty value is normalized before it
        // goes into the map.
        String schoolCode = getString(R.string.school_code);
        if (StringUtil.isEmpty(schoolCode)) {
            schoolCode = "";
        }

        map.put("username", phoneNum);
        map.put("password", pwd);
        map.put("code", schoolCode);
        map.put("verificationcode", verCode);
        map.put("area_id", areaId);

        // Prepares the shared client for an unauthenticated call before OkHttpUtils issues the
        // post; the area request uses getOkHttp instead.
        BaseOkHttpUtils.getInstance().getNoAuthenOkHttp(mContext);
        OkHttpUtils
                .post(ActionConfigs.REGIST_URL)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, Response response) {
                        // Success needs both HTTP 200 and a code of 200 in the JSON body; any
                        // other HTTP status, or a body that is not valid JSON, shows the
                        // register_fail text.
                        if (response != null && response.code() == 200) {
                            HhxhLog.i("Result:" + s);
                            try {
                                JSONObject jsonObject = new JSONObject(s);

                                // The server message is shown in both branches; only the success
                                // branch goes on to the login screen.
                                if (jsonObject.optInt("code") == 200) {
                                    showToast(jsonObject.optString("message"));

                                    // Finishing after opening LoginActivity removes this screen,
                                    // so pressing back does not return to the filled form.
                                    Intent intent = new Intent(mContext, LoginActivity.class);
                                    startActivity(intent);
                                    finish();

                                } else {
                                    showToast(jsonObject.optString("message"));

                                }

                            } catch (JSONException e) {
                                showToast(getResources().getString(R.string.register_fail));

                            }
                        } else {
                            showToast(getResources().getString(R.string.register_fail));

                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, okhttp3.Response response, Exception e) {
                        super.onError(isFromCache, call, response, e);
                        // The response may arrive after the user has left, so the failure handling
                        // runs only while the activity is still open.
                        if (mContext != null && !isFinishing()) {
                            httpFail();
                        }
                    }

                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        if (mContext != null && !isFinishing()) {
                            // The progress dialog opened here is closed in onAfter, which uses the
                            // same isFinishing guard.
                            startProgressDialog(mContext, getString(R.string.get_data));
                        }
                    }

                    @Override
                    public void onAfter(boolean isFromCache, String s, Call call, okhttp3.Response response, Exception e) {
                        super.onAfter(isFromCache, s, call, response, e);
                        if (mContext != null && !isFinishing()) {
                            stopProgressDialog(mContext);
                        }
                    }
                });
    }


    //获取设置信息
    private void getSettingRequest() {
        // No parameters are sent; the map stays empty.
        HashMap<String, String> map = new HashMap<>();
        BaseOkHttpUtils.getInstance().getNoAuthenOkHttp(mContext);
        OkHttpUtils
                .get(ActionConfigs.GET_SETTING_URL)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, Response response) {
                        if (response != null && response.code() == 200) {
                            HhxhLog.i("Result:" + s);
                            try {
                                JSONObject jsonObject = new JSONObject(s);

                                if (jsonObject.optInt("code") == 200) {
                                    // The settings object is read under the key itmes, spelled
                                    // exactly as here.
                                    JSONObject itemsObject = jsonObject.optJSONObject("itmes");

                                    //获取注册地址
                                    if (JsonUtils.isExistObj(itemsObject, "how_register")) {
                                        registerUrl = itemsObject.optString("how_register");
                                    }

                                    // Shows the plain exam_title first; the countdown block below
                                    // overwrites it when exam_date gives a day count of zero or
                                    // more.
                                    if (JsonUtils.isExistObj(itemsObject, "exam_title")) {
                                        String titleText = itemsObject.optString("exam_title");
                                        if (!StringUtil.isEmpty(titleText)) {
                                            examDateText.setText(titleText);
                                        }
                                    }

                                    //设置考区考期信息
                                    if (JsonUtils.isExistObj(itemsObject, "exam_title")) {
                                        String titleText = itemsObject.optString("exam_title");
                                        String title_ing = itemsObject.optString("examing_title");
                                        if (JsonUtils.isExistObj(itemsObject, "exam_date")) {
                                            String examDate = itemsObject.optString("exam_date");
                                            if (!StringUtil.isEmpty(examDate)) {
                                                // getGapCount turns the date string into an int: a
                                                // positive value shows a countdown, zero shows the
                                                // in-progress title, and a negative value leaves the
                                                // text from the block above and the visibility
                                                // unchanged.
                                                int days = DateTimeUtil.getGapCount(examDate);
                                                if (days > 0) {
                                                    if (!StringUtil.isEmpty(titleText)) {
                                                        // Example: a title of "距考试还有" with days at 30 shows
                                                        // that title, then 30, then the day resource string.
                                                        examDateText.setText(titleText + days + getString(R.string.day));
                                                    }
                                                    examDateText.setVisibility(View.VISIBLE);
                                                    logoImg.setVisibility(View.VISIBLE);

                                                } else if (days == 0) {
                                                    if (!StringUtil.isEmpty(titleText)) {
                                                        // On the day itself, examing_title is shown when it
                                                        // is present; otherwise exam_title is shown
                                                        // unchanged.
                                                        if (TextUtils.isEmpty(title_ing)) {
                                                            examDateText.setText(titleText);
                                                        } else {
                                                            examDateText.setText(title_ing);
                                                        }
                                                    }
                                                    examDateText.setVisibility(View.VISIBLE);
                                                    logoImg.setVisibility(View.VISIBLE);

                                                }
                                            }
                                        }
                                    }

                                    //设置另一考期信息
                                    if (JsonUtils.isExistObj(itemsObject, "exam_title_yx")) {
                                        // The same rules as the first exam period, applied to the
                                        // _yx keys and to distanceDateText; logoImg becomes
                                        // visible if either period is shown.
                                        String titleText = itemsObject.optString("exam_title_yx");
                                        String title_ing = itemsObject.optString("examing_title_yx");
                                        if (JsonUtils.isExistObj(itemsObject, "exam_date_yx")) {
                                            String examDate = itemsObject.optString("exam_date_yx");
                                            if (StringUtil.isEmpty(examDate)) {
                                                // Returning here only ends this callback early; this
                                                // is the last block in the success branch, so
                                                // nothing after it is skipped.
                                                return;
                                            }
                                            int days = DateTimeUtil.getGapCount(examDate);
                                            if (days > 0) {
                                                if (!StringUtil.isEmpty(titleText)) {
                                                    distanceDateText.setText(titleText + days + getString(R.string.day));
                                                }
                                                distanceDateText.setVisibility(View.VISIBLE);
                                                logoImg.setVisibility(View.VISIBLE);

                                            } else if (days == 0) {
                                                if (!StringUtil.isEmpty(titleText)) {
                                                    if (TextUtils.isEmpty(title_ing)) {
                                                        distanceDateText.setText(titleText);
                                                    } else {
                                                        distanceDateText.setText(title_ing);
                                                    }
                                                }
                                                distanceDateText.setVisibility(View.VISIBLE);
                                                logoImg.setVisibility(View.VISIBLE);

                                            }
                                        }
                                    }

                                } else {
                                    // A non-200 code shows the server message and leaves the
                                    // countdown views as the layout set them.
                                    showToast(jsonObject.optString("message"));

                                }

                            } catch (JSONException e) {
                                // Parse failures here and non-200 HTTP statuses below both show
                                // the login_fail string.
                                showToast(getResources().getString(R.string.login_fail));

                            }
                        } else {
                            showToast(getResources().getString(R.string.login_fail));

                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, okhttp3.Response response, Exception e) {
                        super.onError(isFromCache, call, response, e);
                    }

                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                    }

                    @Override
                    public void onAfter(boolean isFromCache, String s, Call call, okhttp3.Response response, Exception e) {
                        super.onAfter(isFromCache, s, call, response, e);
                    }
                });
    }

    //获取短信验证码
    private void getVetCoderRequest(String account) {
        final Map<String, String> map = new HashMap<>();
        // Only the account text is posted to request the SMS code.
        map.put("username", account);

        BaseOkHttpUtils.getInstance().getNoAuthenOkHttp(mContext);
        OkHttpUtils
                .post(ActionConfigs.SEND_REGIST_URL)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, Response response) {
                        if (response != null && response.code() == 200) {
                            HhxhLog.i("Result:" + s);
                            try {
                                JSONObject jsonObject = new JSONObject(s);

                                // The toast only confirms the send; the countdown was already
                                // started in the click handler before this request, whatever its
                                // outcome.
                                if (jsonObject.optInt("code") == 200) {
                                    showToast("短信验证码已发送至您手机上，注意查收短信");
                                } else {
                                    // A refusal from the server shows its own message without the
                                    // contact line, unless that message is empty.
                                    getNetFail(jsonObject.optString("message"), false);
                                }

                            } catch (JSONException e) {
                                getNetFail(getResources().getString(R.string.get_ver_code_fail), true);
                            }
                        } else {
                            // A non-200 HTTP response may still carry a JSON body; its message is
                            // used when present, and otherwise the default text is shown with the
                            // contact line.
                            try {
                                JSONObject jsonObject = new JSONObject(s);

                                if (JsonUtils.isExistObj(jsonObject, "message")) {
                                    getNetFail(jsonObject.optString("message"), false);
                                } else {
                                    getNetFail(getResources().getString(R.string.get_ver_code_fail), true);
                                }
                            } catch (JSONException e) {
                                getNetFail(getResources().getString(R.string.get_ver_code_fail), true);
                            }
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, okhttp3.Response response, Exception e) {
                        super.onError(isFromCache, call, response, e);
                    }

                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                    }

                    @Override
                    public void onAfter(boolean isFromCache, String s, Call call, okhttp3.Response response, Exception e) {
                        super.onAfter(isFromCache, s, call, response, e);
                    }
                });
    }

    //请求报名考试考区
    private void getTestAreaRequest() {
        HashMap<String, String> map = new HashMap<>();

        // Unlike the other requests in this screen, this one prepares the client with getOkHttp.
        BaseOkHttpUtils.getInstance().getOkHttp(mContext);
        OkHttpUtils
                .post(ActionConfigs.GET_TEST_AREA_URL)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, Response response) {
                        if (response != null && response.code() == 200) {
                            HhxhLog.i("Result:" + s);
                            try {
                                JSONObject jsonObject = new JSONObject(s);

                                if (jsonObject.optInt("code") == 200) {
                                    //赋值数据
                                    if (testList == null) {
                                        testList = new ArrayList<>();
                                    }

                                    //清除上次获取到的数据
                                    if (testList.size() > 0) {
                                        // Clearing first keeps a repeated response from appending
                                        // duplicate rows.
                                        testList.clear();
                                    }

                                    //解析数据
                                    JSONArray itemsArray = jsonObject.optJSONArray("items");
                                    // optJSONArray returns null when "items" is missing or is not
                                    // an array; that counts as no areas.
                                    final int len = itemsArray == null ? 0 : itemsArray.length();
                                    if (len > 0) {
                                        //首项为“请选择考区”的提示项
                                        TestAreaItem testAreaItem = new TestAreaItem();
                                        // The prompt row gets only a name and no id, which is how
                                        // registerVerify recognizes that no area has been picked.
                                        testAreaItem.setName(getString(R.string.please_select_area));
                                        testList.add(testAreaItem);

                                        TestAreaItem areaItem;
                                        JSONObject itemsObj;
                                        // Example: three entries in items give four rows, with the
                                        // prompt at index 0 and the areas at 1 to 3; each area row
                                        // is built from its JSON object by the TestAreaItem
                                        // constructor.
                                        for (int i = 0; i < len; i++) {
                                            itemsObj = itemsArray.optJSONObject(i);
                                            areaItem = new TestAreaItem(itemsObj);
                                            testList.add(areaItem);
                                        }
                                    }

                                    // Notified even when the list stays empty after the clear, so
                                    // the spinner drops the stale rows.
                                    testAdapter.notifyDataSetChanged();
                                } else if (jsonObject.optInt("code") == 10000) {
                                    // A code of 10000 goes to showDingHao with the server message
                                    // instead of a toast.
                                    showDingHao(jsonObject.optString("message"));
                                } else {
                                    showToast(jsonObject.optString("message"));
                                }

                            } catch (JSONException e) {
                                showToast(getResources().getString(R.string.get_fail));
                            }
                        } else {
                            showToast(getResources().getString(R.string.get_fail));
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, okhttp3.Response response, Exception e) {
                        super.onError(isFromCache, call, response, e);
                    }

                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                    }

                    @Override
                    public void onAfter(boolean isFromCache, String s, Call call, okhttp3.Response response, Exception e) {
                        super.onAfter(isFromCache, s, call, response, e);
                    }
                });
    }

    /**
     * Message codes for handler: REST carries elapsed seconds in arg1, and REST_FINISH resets the
     * button.
     */
    private final int REST = 0, REST_FINISH = 1;

    public Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REST:
                    int reset = msg.arg1;
                    // The subtraction runs before the string concatenation, so an arg1 of 15 shows
                    // "45 重新获取".
                    tvGetVerCode.setText(60 - reset + " 重新获取");
                    break;
                case REST_FINISH:
                    tvGetVerCode.setText("重新获取");
                    // Restores the clicks that the countdown turns off.
                    tvGetVerCode.setClickable(true);
                    break;

                default:
                    break;
            }
        }

    };

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.registeredBtn:
                    registerVerify();
                    break;

                case R.id.returnLoginBtn:
                    // registerUrl comes from the settings response; until it arrives, or if it was
                    // absent, the user gets a try-again toast instead of the page.
                    if (StringUtil.isEmpty(registerUrl)) {
                        showToast(getString(R.string.system_maintain_try_again));
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(mContext, MyWebViewActivity.class);
                        // MyWebViewActivity receives the address under the extra key uri.
                        intent.putExtra("uri", registerUrl);
                        startActivity(intent);
                    }
                    break;
                case R.id.titleRightText:
                    startActivity(new Intent(mContext, HelpActivity.class));
                    break;
                case R.id.tv_get_ver_code:
                    // The untrimmed text is checked here, while registerVerify trims before
                    // checking.
                    String phoneNum = accountEdit.getText().toString();
                    boolean isPhoneNum = PhoneUtil.isPhoneNum(mContext, phoneNum);
                    if (isPhoneNum) {
                        // 60000 ms in 1000 ms steps gives one tick per second; each accepted press
                        // replaces the timeCount reference with a new timer.
                        timeCount = new TimeCount(60000, 1000);
                        timeCount.start();
                        // The request is sent after the countdown starts, so the button stays
                        // locked for the full minute even if sending fails.
                        getVetCoderRequest(accountEdit.getText().toString());
                    }
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Only the latest timer is held, so only that one is cancelled here.
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }

    /**
     * Drives the send-code button for one countdown; CountDownTimer runs its callbacks on the
     * looper of the thread that created it, the main thread here, so they can update the view
     * directly.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tvGetVerCode.setClickable(false);
            // Integer division drops the remainder, so 59500 ms shows 59; the font tags give the
            // number and the label separate colors.
            String renew = "<font color='#00FFFF'>" + (int) (millisUntilFinished / 1000) + "</font>"
                    + "<font color='#939598'>" + " 重新获取" + "</font>";
            // Html.fromHtml turns the font tags into colored spans on the button text.
            tvGetVerCode.setText(Html.fromHtml(renew));
        }

        @Override
        public void onFinish() {
            tvGetVerCode.setText("重新获取");
            // The finish state sets its color directly, while the ticks color their text through
            // HTML.
            tvGetVerCode.setTextColor(Color.parseColor("#00FFFF"));
            tvGetVerCode.setClickable(true);
        }
    }

    private void getNetFail(String hint, boolean isAddContact) {
        // The contact number is read from UserPrefs each time this dialog is built.
        String phoneHint = "\n如有疑问请拨打" + UserPrefs.getPhoneNum() + "进行咨询";

        // The contact line is added when the caller asks for it or when the message is empty, so
        // an empty message still leaves the contact line to read.
        if (TextUtils.isEmpty(hint) || isAddContact) {
            hint = hint + phoneHint;
        }

        // The first button dials the contact number; the second only dismisses the dialog.
        OpenDialog.getInstance().showTwoBtnListenerDialog(mContext, hint, getString(R.string.dial_phone),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // From API 23 the call goes through the base-class helpers: when
                        // isNeedPermissions returns false, checkPermissions is called with
                        // needPermissions in place of dialing.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (!isNeedPermissions()) {
                                checkPermissions(needPermissions);
                            } else {
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + UserPrefs.getPhoneNum()));
                                startActivity(intent);
                            }
                        } else {
                            // Below API 23 the ACTION_CALL intent is started directly, since
                            // runtime permission checks only apply from that level.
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
