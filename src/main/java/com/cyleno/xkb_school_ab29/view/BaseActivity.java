/*
 * Base screen for the app's pages: it sets up the title bar, shows progress and network-failure
 * dialogs around HTTP calls, and runs background timers. The timers post messages to one Handler.
 * One re-checks the login every 20 seconds while an account and password are stored. One uploads
 * study time every 10 seconds for certain question types. One counts seconds spent on a test.
 * onPause cancels all of them. Subclasses fill the protected type and id fields, which
 * uploadRequest reads to choose the upload URL and its parameters. The class also holds the
 * share-dialog callbacks, the runtime-permission helpers and the logout flow.
 */
package com.cyleno.xkb_school_ab29.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.cyleno.xkb_school_ab29.R;
import com.cyleno.xkb_school_ab29.configs.ActionConfigs;
import com.cyleno.xkb_school_ab29.date.UserPrefs;
import com.cyleno.xkb_school_ab29.util.BaseOkHttpUtils;
import com.cyleno.xkb_school_ab29.util.HhxhLog;
import com.cyleno.xkb_school_ab29.util.JsonUtils;
import com.cyleno.xkb_school_ab29.util.OpenDialog;
import com.cyleno.xkb_school_ab29.util.StringUtil;
import com.cyleno.xkb_school_ab29.view.custom.MyProgressDialog;
import com.cyleno.xkb_school_ab29.view.custom.ShareDialog;
import com.cyleno.xkb_school_ab29.view.login.LoginActivity;
import com.cyleno.xkb_school_ab29.view.pay.PayActivity;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.BaseRequest;
import com.lzy.okhttputils.request.GetRequest;
import com.lzy.okhttputils.request.PostRequest;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.umeng.analytics.MobclickAgent;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseActivity extends FragmentActivity implements WbShareCallback {
    /**
     * The three title views stay null until initTitle runs, so a subclass must call initTitle
     * before touching them.
     */
    protected TextView titleText;//标题
    protected TextView titleLeftText;//标题左侧组件
    protected TextView titleRightText;//标题右侧组件
    protected TextView secondTitleText;//标题下方组件  用于权限范围登录端说明

    /**
     * This is first set to the activity itself, but startProgressDialog and stopProgressDialog
     * overwrite it with whatever context they receive, and later dialogs and toasts use that
     * context.
     */
    protected Context mContext;
    protected MyProgressDialog myProgressDialog = null;
    protected String progressContent = "";//进度提示框内容
    /**
     * This is a dialog kind for showProgressDialog, shown on request failure; it is not a
     * duration.
     */
    public static final int SOCKET_TIMEOUT = 0X101;//网络超时

    /**
     * AUTH, UPLOAD_TIME and ADD_TEST_TIME are the message codes that the timer threads post to
     * mHandler; they only need to differ from one another.
     */
    private static final int AUTH = 10;//登录验证
    private Timer timer = null;
    private boolean isAuthFinish = true;

    private static final int UPLOAD_TIME = 20;
    private Timer uploadTimer = null;
    /**
     * When false, an upload is in flight and further UPLOAD_TIME ticks are dropped; the upload's
     * onAfter sets it back to true.
     */
    private boolean isUploadTimeFinish = true;
    /**
     * A subclass sets this to true to let uploads go out; a code 10000 answer sets it back to
     * false.
     */
    protected boolean isTimeToUploadTime = false;

    private static final int ADD_TEST_TIME = 30;//做题计时器启动
    private Timer testTimer;
    private TimerTask testTimerTask;
    /**
     * Counts whole seconds: each ADD_TEST_TIME tick adds one while isTestTimeStart is true. For
     * example, 90 ticks with the switch on give 90, and pausing the switch stops the count but not
     * the timer.
     */
    protected int testTimeTotal = 0;//做题计时
    protected boolean isTestTimeStart = true;//做题页面计时开关 不是所有页面都有计时
    private Handler mHandler;

    private WbShareHandler shareHandler;
    /**
     * Subclasses set these. type and questionType select the upload URL in uploadRequest, and
     * questionType also gates startUplpadTimeTimer and the valid_date lookup in expiredJudgment.
     */
    protected int type, questionType, questionFrom;
    protected String projectName, unitName, unitid, projectid, catId;
    protected String sectionId, mChapterId;//理论视频进入点播页面所需要id//章节id
    protected String simulation_id;//历年真题id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = BaseActivity.this;
        // finish() removes the page from this same application list, so every path that closes the
        // page through finish() keeps the list in step.
        MyApplication.getInstance().addActivity(BaseActivity.this);
        // The auth task reads mHandler only when it fires, one second after scheduling, so
        // creating the handler after this call still leaves it in place by then.
        startTimer();

        // The handler is created in onCreate on the main thread, so every timer tick and every
        // flag and counter change below runs on that thread, not on the Timer threads.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // isAuthFinish allows only one auth request at a time. It goes back to true
                    // with every answer but code 10000 (the login is gone), so until then later
                    // ticks are dropped.
                    case AUTH:
                        if (isAuthFinish) {
                            isAuthFinish = !isAuthFinish;
                            authRequest();
                        }
                        break;
                    case UPLOAD_TIME:
                        // Works like the auth gate: only one upload at a time, with the flag reset
                        // by the upload's onAfter.
                        if (isUploadTimeFinish) {
                            isUploadTimeFinish = !isUploadTimeFinish;
                            uploadRequest();
                        }
                        break;
                    case ADD_TEST_TIME:
                        if (isTestTimeStart) {
                            testTimeTotal++;
                        }
                        break;
                }
            }
        };
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onPause cancels every timer, but only the login check timer comes back, here or in
        // onResume. A page that uses the test or upload timer has to start it again after a restart.
        startTimer();
    }

    /**
     * 初始化标题
     *
     * @param title
     */
    protected void initTitle(String title) {
        // The views are found in the current content view, so setContentView must come first; if
        // an id is missing, findViewById returns null and the setText calls throw.
        titleText = (TextView) findViewById(R.id.titleText);
        titleLeftText = (TextView) findViewById(R.id.titleLeftText);
        titleRightText = (TextView) findViewById(R.id.titleRightText);

        titleText.setText(title);
        titleLeftText.setText(getString(R.string.go_back));

        titleLeftText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                // The slide animation runs after finish(), which also removes the page from the
                // application list through the override below.
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
            }
        });
    }

    protected void initTitle(String title, View.OnClickListener listener) {
        titleText = (TextView) findViewById(R.id.titleText);
        titleLeftText = (TextView) findViewById(R.id.titleLeftText);
        titleRightText = (TextView) findViewById(R.id.titleRightText);

        titleText.setText(title);
        titleLeftText.setText(getString(R.string.go_back));

        // Unlike the one-argument version, the back view only runs the given listener; it does not
        // close the page by itself.
        titleLeftText.setOnClickListener(listener);
    }

    /**
     * 初始化副标题
     *
     * @param str
     */
    protected void initSecondTitle(String str) {
        secondTitleText = (TextView) findViewById(R.id.secondTitleText);
        // An empty or null string falls back to the fixed login explanation text.
        if (StringUtil.isEmpty(str)) {
            secondTitleText.setText(getString(R.string.login_explanation));
        } else {
            secondTitleText.setText(str);
        }
    }

//============================网络控制器=====================================
    /**
     * 显示 获取数据进度提示框与网络失败提示框工具类 以及网络工具类统一管理
     */

    /**
     * 计时器的开关
     */
    protected void setTestTimeCountStart(boolean isStart) {
        isTestTimeStart = isStart;
    }

    /**
     * 做题计时器 开启，仅属于做题页面 不属于做题页面不用开启
     */
    protected void  startTestTimeTimer() {
        // The null checks stop a second Timer from starting while one runs; onPause nulls both
        // fields, so calling this again after a pause starts a new timer.
        if (testTimer == null && testTimerTask == null) {
            testTimer = new Timer();
            testTimerTask = new TimerTask() {
                @Override
                public void run() {
                    Message message = mHandler.obtainMessage(ADD_TEST_TIME);
                    mHandler.sendMessage(message);
                }
            };
            // No first delay and a one-second period, so testTimeTotal grows about once a second
            // from the moment this is called.
            testTimer.schedule(testTimerTask, 0, 1000);
        }
    }

    /**
     * 定时器每十秒上传学生当前学习时间 上传前先进行判断（避免多余调取授权认证接口）
     */
    protected void startUplpadTimeTimer() {//理论考试 ；理论随堂测试/理论真题错题测试/理论练习；历年真题；多选错题库
        // The timer is scheduled only for questionType 1, 2, 3, 4, 6, 7 or 8; any other value,
        // such as 5, schedules nothing. The actual send is further gated by isTimeToUploadTime in
        // uploadRequest.
        if (questionType == 1 || questionType == 2 || questionType == 3 ||
                questionType == 8 || questionType == 2 || questionType == 4
                || questionType == 6 || questionType == 7) {
            uploadTimer = new Timer();
            uploadTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    mHandler.sendEmptyMessage(UPLOAD_TIME);
                }
            }, 1000, 10000);
        }
    }

    /**
     * startTimer reads this flag, but onCreate has already called startTimer before a subclass can
     * change it. A false value set after super.onCreate only takes effect once the page comes back
     * after a pause (onRestart or onResume).
     */
    protected void setStartTimer(boolean isStart) {
        isStartTimer = isStart;
    }

    private boolean isStartTimer = true;//是否需要启动计时器 true:启动 false:不启动
    //网络计时器 每二十秒 调取一次用户登录接口验证 以此确认有效性
    private void startTimer() {
        // The timer runs only when both a stored account and a stored password are present, so
        // after logout or the auth-failure dialog clears them, no new login check is scheduled.
        if (!StringUtil.isEmpty(UserPrefs.getUserAccount()) && !StringUtil.isEmpty(UserPrefs.getUserPwd()) && isStartTimer) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    mHandler.sendEmptyMessage(AUTH);
                }
            }, 1000, 20000);
        }
    }

    protected void showDingHao(String msg) {
        // logoutRequest finishes this page before the toast is shown; the toast still uses
        // mContext.
        logoutRequest();
        showToast(msg);
    }

    private void expiredJudgment(JSONObject object) {
        String type = object.optString("type");
        boolean isExpired = true;
        // A missing or "0" type leaves isExpired true, so the no-recharge dialog shows without any
        // date check.
        if (!StringUtil.isEmpty(type) && !"0".equals(type)) {
            String current_time = object.optString("current_time");
            String valid_date = null;
            // valid_date is read only for questionType 1 or 2; for any other questionType, null is
            // passed to StringUtil.isExpired.
            if (questionType == 1) {
                valid_date = object.optString("valid_date");
            } else if (questionType == 2) {
                valid_date = object.optString("valid_date");
            }
            isExpired = StringUtil.isExpired(current_time, valid_date);
        }
        if (isExpired) {
            showNoRecharge();
        }
    }

    /**
     * 课程时间到期页面弹窗提示
     *
     * @param from 1:初级课程 2:中级课程
     */
    protected void showExpired(int from) {
        // A from value other than 1 or 2 leaves the message null.
        String str = null;
        if (from == 1) {
            str = getString(R.string.first_no_permissions_use);
        } else if (from == 2) {
            str = getString(R.string.middle_no_permissions_use);
        }
        OpenDialog.getInstance().showTwoBtnListenerDialog(mContext, str, getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                }, getString(R.string.goto_open),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent();
                        intent.setClass(mContext, PayActivity.class);
                        // PayActivity receives the same 1 or 2 under "fromType", and this page
                        // closes behind it.
                        intent.putExtra("fromType", from);
                        startActivity(intent);
                        finish();
                    }
                });
    }

    protected void showNoRecharge() {
        // The dialog is shown with false, and its only button closes the page.
        OpenDialog.getInstance().showOneBtnListenerDialog(mContext, "请联系学校老师开通该课程", "知道了",
                false, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });
    }

    /**
     * 用户信息调取 网校身份校验
     */
    protected void getUserInfoRequest() {
        String url = StringUtil.getParameterUrl(ActionConfigs.GET_USERINFO_URL);
        Map<String, String> map = new HashMap<>();
        PostRequest request = OkHttpUtils.post(url).params(map);
        request.execute(new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String result, Request request, Response response) {
                if (response != null) {
                    if (response.code() == 200) {
                        HhxhLog.i("Result:" + result);
                        try {
                            JSONObject object = new JSONObject(result);
                            // The recruitment flag is stored only when the HTTP status and the
                            // body code are both 200 and user.recruitment exists; any other answer
                            // changes nothing.
                            if (object.optInt("code") == 200) {
                                if (JsonUtils.isExistObj(object, "user")) {
                                    JSONObject obj = object.optJSONObject("user");
                                    if (JsonUtils.isExistObj(obj, "recruitment")) {
                                        UserPrefs.setIsRecruitment(obj.optBoolean("recruitment"));
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                super.onError(isFromCache, call, response, e);
                // Each callback checks that the page is still alive before touching dialogs, so a
                // late answer after finish() is ignored.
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
            public void onAfter(boolean isFromCache, String result, Call call, Response response, Exception e) {
                super.onAfter(isFromCache, result, call, response, e);
                if (mContext != null && !isFinishing()) {
                    stopProgressDialog(mContext);
                }
            }
        });
    }

    /**
     * 退出登陆
     */
    protected void logoutRequest() {
        // The stored credentials are cleared first, so startTimer schedules no further login
        // checks after this.
        UserPrefs.setUserAccount("");
        UserPrefs.setUserPwd("");
        UserPrefs.setToken("");
        // The page switches to login at once, without waiting for the server's logout answer; that
        // answer's body code is parsed but nothing is done with it.
        startActivity(new Intent(mContext, LoginActivity.class));
        finish();

        String url = ActionConfigs.LOGOUT_URL;
        Map<String, String> map = new HashMap<>();
        PostRequest request = OkHttpUtils.post(url).params(map);
        request.execute(new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String result, Request request, Response response) {
                if (response != null) {
                    if (response.code() == 200) {
                        try {
                            JSONObject object = new JSONObject(result);
                            int code = object.optInt("code");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                super.onError(isFromCache, call, response, e);
            }

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter(boolean isFromCache, String result, Call call, Response response, Exception e) {
                super.onAfter(isFromCache, result, call, response, e);
            }
        });
    }

    /**
     * 开启圆形进度提示框
     *
     * @param progressContent 提示内容
     */
    public void startProgressDialog(Context context, String progressContent) {
        // The context and text are kept in fields because the Runnable and showProgressDialog read
        // them later, and showing is sent to the UI thread so callers on any thread can use this.
        this.mContext = context;
        this.progressContent = progressContent;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showProgressDialog(1);
            }
        });
    }

    /**
     * 关闭进度提示框
     */
    public void stopProgressDialog(Context mContext) {
        this.mContext = mContext;
        // Setting the field to null means the next startProgressDialog builds a new dialog instead
        // of reusing the dismissed one.
        if (myProgressDialog != null) {
            myProgressDialog.dismiss();
            myProgressDialog = null;
        }
    }

    /**
     * 请求失败 提示框
     */
    public void httpFail() {
        // The progress dialog is closed first, so the network-failure dialog does not appear under
        // a spinning progress dialog.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                stopProgressDialog(mContext);
                showProgressDialog(SOCKET_TIMEOUT);
            }
        });
    }

    /**
     * 弹框显示
     */
    private void showProgressDialog(int type) {
        // Nothing is shown on a finishing page. A type other than 1 or SOCKET_TIMEOUT matches no
        // case and does nothing.
        if (isFinishing()) {
            return;
        }
        switch (type) {
            case 1:
                try {
                    // An existing dialog is reused and only its message is replaced. Any exception
                    // from showing it is printed, not thrown.
                    if (myProgressDialog == null) {
                        myProgressDialog = MyProgressDialog.createDialog(mContext);
                    }
                    myProgressDialog.setMessage(progressContent).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case SOCKET_TIMEOUT:
                try {
                    OpenDialog.getInstance().showDialog(mContext, getResources().getString(R.string.network_connection_fails));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * 提示框
     *
     * @param hint
     */
    protected void showToast(String hint) {
        Toast.makeText(mContext, hint, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void finish() {
        // The page is removed from the application list before the platform finishes it.
        MyApplication.getInstance().removeActivity(this);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // A progress dialog still open when the page is destroyed is dismissed here so it does not
        // outlive the page.
        if (myProgressDialog != null) {
            myProgressDialog.dismiss();
            myProgressDialog = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A pause without a stop (a dialog or see-through page on top) gets no onRestart.
        if (timer == null) {
            startTimer();
        }
        MobclickAgent.onResume(BaseActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Each timer is cancelled and set to null. The null fields let startTimer, onResume and
        // startTestTimeTimer create fresh timers later. testTimeTotal is kept across the pause.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (uploadTimer != null) {
            uploadTimer.cancel();
            uploadTimer = null;
        }
        if (testTimer != null) {
            testTimer.cancel();
            testTimer = null;
        }
        // The task is cancelled and nulled as well, because startTestTimeTimer only builds a new
        // timer when both fields are null.
        if (testTimerTask != null) {
            testTimerTask.cancel();
            testTimerTask = null;
        }
        MobclickAgent.onPause(BaseActivity.this);
    }

    /**
     * 定时器调用的 后台登录验证 用于检测用户名密码在其他设备登录导致的账户失效
     */
    private void authRequest() {
        Map<String, String> map = new HashMap<>();
        // This is called before each request is built.
        BaseOkHttpUtils.getInstance().getOkHttp(mContext);
        PostRequest request = OkHttpUtils.post(ActionConfigs.AUTH_URL).params(map);
        request.execute(new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String result, Request request, Response response) {
                if (response != null) {
                    if (response.code() == 200) {
                        try {
                            JSONObject object = new JSONObject(result);
                            // Only code 10000 leaves isAuthFinish false, so later auth ticks send
                            // nothing once the login is gone.
                            if (object.optInt("code") == 200) {
                                isAuthFinish = true;
                            } else if (object.optInt("code") == 10000) {
                                // On code 10000 the dialog's button stops the login timer, clears
                                // the account, password and token, opens the login page and closes
                                // this one.
                                OpenDialog.getInstance().showOneBtnListenerDialog(mContext, getString(R.string.auth_prompt),
                                        getString(R.string.define), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                //清理账户
                                                if (timer != null) {
                                                    timer.cancel();
                                                    timer = null;
                                                }
                                                UserPrefs.setUserAccount("");
                                                UserPrefs.setUserPwd("");
                                                UserPrefs.setToken("");
                                                startActivity(new Intent(mContext, LoginActivity.class));
                                                finish();
                                            }
                                        });
                            } else {
                                isAuthFinish = true;
                            }
                        } catch (JSONException e) {
                            // A body that is not valid JSON, and a transport error in onError,
                            // both reopen the gate, so the next 20-second tick tries again.
                            isAuthFinish = true;
                        }
                    }
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                super.onError(isFromCache, call, response, e);
                isAuthFinish = true;
            }

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter(boolean isFromCache, String result, Call call, Response response, Exception e) {
                super.onAfter(isFromCache, result, call, response, e);
            }
        });
    }

    /**
     * 上传今日学习时间 十秒一次
     */
    private void uploadRequest() {
        // With the switch off, the method returns before any request is built.
        if (!isTimeToUploadTime) {//理论考试 ；理论随堂测试/理论真题错题测试/理论练习；理论视频；理论历年真题； 多选错题库
            return;
        }
        String url;
        Map<String, String> map = new HashMap<>();
        // Choosing the URL, for example: type 1 with questionType 6 uses the past-exam URL plus
        // simulation_id; type 1 with questionType 5 falls to the theory exercise URL with section
        // and chapter ids; any type other than 1, 2 or 3, including the default 0, uses the
        // practical video URL.
        if (type == 1) {
            if (questionType == 2) {//理论-考试-试卷
                url = ActionConfigs.UPLOAD_THEORY_EXAM_TIME_URL;
            } else if (questionType == 3) {//理论-考试-错题
                url = ActionConfigs.UPLOAD_THEORY_WRONG_TIME_URL;
            } else if (questionType == 6) {//历年真题
                url = ActionConfigs.UPLOAD_HISTORY_EXERCISE_TIME_URL;
                map.put("simulation_id", simulation_id);
            } else if (questionType == 7) {//多选错题库
                url = ActionConfigs.UPLOAD_MORE_CHOICE_TIME_URL;
            } else {//理论-练习
                url = ActionConfigs.UPLOAD_THEORY_EXERCISE_TIME_URL;
                map.put("sectionid", sectionId);
                map.put("chapterid", mChapterId);
                // projectid and unitid are sent only when set, while sectionid and chapterid are
                // always put, even when null.
                if (!TextUtils.isEmpty(projectid)) {
                    map.put("projectid", projectid);
                }
                if (!TextUtils.isEmpty(unitid)) {
                    map.put("unitid", unitid);
                }
            }
        } else if (type == 2) {//理论-视频
            url = ActionConfigs.UPLOAD_THEORY_VIDEO_TIME_URL;
            map.put("sectionid", sectionId);
            map.put("chapterid", mChapterId);
            if (!TextUtils.isEmpty(projectid)) {
                map.put("projectid", projectid);
            }
            if (!TextUtils.isEmpty(unitid)) {
                map.put("unitid", unitid);
            }
        } else if (type == 3) {//项目实训部分
            if (questionType == 2) {//考试-试卷
                url = ActionConfigs.UPLOAD_PRACTICAL_EXAM_TIME_URL;
            } else if (questionType == 3) {//考试-错题
                url = ActionConfigs.UPLOAD_PRACTICAL_WRONG_TIME_URL;
            } else {//项目实训-练习
                url = ActionConfigs.UPLOAD_PRACTICAL_EXERCISE_TIME_URL;
                map.put("sectionid", sectionId);
                map.put("chapterid", mChapterId);
            }
        } else {//项目实训-视频
            url = ActionConfigs.UPLOAD_PRACTICAL_VIDEO_TIME_URL;
            map.put("sectionid", sectionId);
        }
        // catid is added for every branch.
        map.put("catid", catId);

        HhxhLog.e("=======", map.toString());
        BaseOkHttpUtils.getInstance().getOkHttp(mContext);
        GetRequest request = OkHttpUtils.get(url).params(map);
        request.execute(new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String result, Request request, Response response) {
                if (response != null) {
                    if (response.code() == 200) {
                        HhxhLog.i("Result:" + result);
                        try {
                            JSONObject object = new JSONObject(result);
                            if (object.optInt("code") == 200) {
                                isUploadTimeFinish = true;
                            } else if (object.optInt("code") == 10000) {
                                isUploadTimeFinish = true;
                                // Code 10000 turns uploads off for this page until a subclass sets
                                // isTimeToUploadTime again; any other body code just leaves the
                                // timer running.
                                isTimeToUploadTime = false;
                            }
                        } catch (JSONException e) {
                            isUploadTimeFinish = true;
                        }
                    }
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                super.onError(isFromCache, call, response, e);
            }

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter(boolean isFromCache, String result, Call call, Response response, Exception e) {
                super.onAfter(isFromCache, result, call, response, e);
                // onAfter reopens the gate after every outcome, whether success, error or bad
                // JSON.
                isUploadTimeFinish = true;
            }
        });
    }

//====================微博分享功能=======================

    /**
     * 分享弹框
     */
    protected void setShareTo() {
        String uri = getIntent().getStringExtra("uri");
        String titleName = getIntent().getStringExtra("title");
        String title = getIntent().getStringExtra("shareTitle");
        String description = getIntent().getStringExtra("description");

        // Cleared before each dialog, so onActivityResult only forwards results when this dialog's
        // share path handed over a handler.
        shareHandler = null;
        // An empty value or the literal text "null" counts as missing. The title then falls back,
        // for example from shareTitle to "Unit 3-" plus the app name when only title "Unit 3" is
        // given, and to the stored school share title when neither is set.
        if (TextUtils.isEmpty(title) || "null".equals(title)) {
            if (StringUtil.isEmpty(titleName) || "null".equals(titleName)) {
                title = UserPrefs.getSchoolShareTitle();
            } else {
                title = titleName + "-" + getString(R.string.app_name);
            }
        }

        if (StringUtil.isEmpty(description) || "null".equals(description)) {
            description = UserPrefs.getSchoolShareContent();
        }

        // A missing link is replaced by a fixed download page address.
        if (TextUtils.isEmpty(uri) || "null".equals(uri)) {
            uri = "https://a.app.qq.com/o/simple.jsp?pkgname=org.qiao.xiaokaobao";
        }
        ShareDialog dialog = new ShareDialog(mContext, this, title, description, uri);
        dialog.show();
        dialog.setOnShareTypeListener(new ShareDialog.OnShareTypeListener() {
            @Override
            public void weiXinShare() {

            }

            @Override
            public void weiBoShare(SsoHandler mHandler, WbShareHandler mShare) {
                // Keeping this handler lets onActivityResult pass the share SDK's result back,
                // which then triggers one of the three callbacks below.
                shareHandler = mShare;
            }

            @Override
            public void copyLink() {
                showToast("已复制到剪贴板");
            }

            @Override
            public void cancelShare() {

            }
        });
    }

    /**
     * 分享成功回调
     */
    @Override
    public void onWbShareSuccess() {
        showToast("分享成功");
    }

    /**
     * 分享取消回调
     */
    @Override
    public void onWbShareCancel() {
        showToast("分享已取消");
    }

    /**
     * 分享失败回调
     */
    @Override
    public void onWbShareFail() {
        showToast(getString(R.string.share_fail));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results reach the share handler only after a share was started from setShareTo;
        // otherwise only the platform handling runs.
        if (shareHandler != null) {
            shareHandler.doResultIntent(data, BaseActivity.this);
        }
    }

//=========================判断手机权限====================

    /**
     * 判断授权
     */
    protected static final int PERMISSION_REQUEST_CODE = 0;

    /**
     * 申请用户权限
     */
    protected void checkPermissions(String... permissions) {
        // Every listed permission is requested, already-granted ones included. An empty call asks
        // for nothing, and the answer arrives with PERMISSION_REQUEST_CODE.
        List<String> needRequestPermissionList = Arrays.asList(permissions);
        if (needRequestPermissionList != null && needRequestPermissionList.size() > 0) {
            ActivityCompat.requestPermissions(this,
                    needRequestPermissionList.toArray(new String[needRequestPermissionList.size()]),
                    PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * 验证所有权限是否都已经授权
     */
    protected boolean verifyPermissions(int[] grantResult) {
        // An empty result array returns true.
        for (int result : grantResult) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断是否需要
     */
    protected String[] needPermissions = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.RECORD_AUDIO};

    /**
     * Returns true only when all eight permissions in needPermissions are granted; the first
     * missing one returns false.
     */
    protected boolean isNeedPermissions() {
        for (String permission : needPermissions) {
            if (ContextCompat.checkSelfPermission(this, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 显示缺失权限提示
     */
    protected void showMissingPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("当前应用缺少必要权限。\n请点击\\\"设置\\\"-\\\"权限\\\"-打开所需权限");
        // 拒绝, 退出应用
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @SuppressLint("NewApi")
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @SuppressLint("NewApi")
            public void onClick(DialogInterface dialog, int which) {
                startAppSettings();
                finish();
            }
        });
        // The dialog cannot be dismissed without a choice, and both buttons close the page; "设置"
        // first opens the app's system settings page.
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * 启动应用的设置
     */
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:" URI with this app's package name points the settings screen at this app's
        // own details page.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }
}
