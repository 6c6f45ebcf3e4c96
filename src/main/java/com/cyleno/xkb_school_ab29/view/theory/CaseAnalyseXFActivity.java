/*
 * Shows the questions of one case-analysis chapter, fetched from the server, one at a time: choice
 * questions are answered by tapping options, and essay questions by typing or by iFlytek
 * dictation. onCreate binds the views, creates the recognizer, reads the intent extras in initView
 * and calls getQuestionRequest. That request passes its JSON to resolveData, which fills
 * questionList and calls setData to render the item at currentQuestion. The previous and next
 * buttons save the typed answer into the current item before they move. Holding the record button
 * drives the mStatus state machine, and the dictated pieces are collected in mIatResults and
 * appended after the answerContent snapshot.
 */
package com.cyleno.xkb_school_ab29.view.theory;

import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyleno.xkb_school_ab29.R;
import com.cyleno.xkb_school_ab29.configs.ActionConfigs;
import com.cyleno.xkb_school_ab29.speech.util.JsonParser;
import com.cyleno.xkb_school_ab29.util.BaseOkHttpUtils;
import com.cyleno.xkb_school_ab29.util.HhxhLog;
import com.cyleno.xkb_school_ab29.util.JsonUtils;
import com.cyleno.xkb_school_ab29.util.OpenDialog;
import com.cyleno.xkb_school_ab29.util.StringUtil;
import com.cyleno.xkb_school_ab29.util.UniversalImageLoader;
import com.cyleno.xkb_school_ab29.view.BaseActivity;
import com.cyleno.xkb_school_ab29.view.adapter.AnswerAdapter;
import com.cyleno.xkb_school_ab29.view.custom.CaseAnalyseInfoDialog;
import com.cyleno.xkb_school_ab29.view.custom.MyListview;
import com.cyleno.xkb_school_ab29.view.model.AnswerItem;
import com.cyleno.xkb_school_ab29.view.model.QuestionItem;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.BaseRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CaseAnalyseXFActivity extends BaseActivity {

    private static final String TAG = "CaseAnalyseXFActivity";

    public static final int MSG_ON_RESULT = 1;
    public static final int MSG_ON_ERROR = 2;
    public static final int MSG_ON_ENDOFSPEECH = 4;
    public static final int MSG_ON_PART_RESULT = 5;
    public static final int MSG_RECEIVE_RAW_AUDIO = 7;
    public static final int MSG_RECEIVE_SEM_RESULT = 8;
    public static final int MSG_RECEIVE_SEM_ERROR = 9;
    public static final int MSG_ON_WAKE_UP = 10;

    @BindView(R.id.photoImg)
    ImageView photoImg;
    @BindView(R.id.answerListView)
    MyListview answerListView;
    @BindView(R.id.answerResolveRtLayout)
    RelativeLayout answerResolveRtLayout;
    @BindView(R.id.correctImg)
    ImageView correctImg;
    @BindView(R.id.correctAnswerText)
    TextView correctAnswerText;
    @BindView(R.id.correctResolveText)
    TextView correctResolveText;
    @BindView(R.id.lastQuestionBtn)
    Button lastQuestionBtn;
    @BindView(R.id.crossPaperBtn)
    Button crossPaperBtn;
    @BindView(R.id.nextQuestionBtn)
    Button nextQuestionBtn;
    @BindView(R.id.titleText)
    TextView titleText;
    @BindView(R.id.titleLeftText)
    TextView titleLeftText;
    @BindView(R.id.titleRightText)
    TextView titleRightText;
    @BindView(R.id.titleLayout)
    RelativeLayout titleLayout;
    @BindView(R.id.secondTitleText)
    TextView secondTitleText;
    @BindView(R.id.tv_test_count)
    TextView tvTestCount;
    @BindView(R.id.tv_test_content)
    TextView tvTestContent;
    @BindView(R.id.tv_answer_tip)
    TextView tvAnswerTip;
    @BindView(R.id.tv_question_type)
    TextView tvQuestionType;
    @BindView(R.id.et_answer)
    EditText etAnswer;
    @BindView(R.id.btn_sound_recording)
    Button btnSoundRecording;
    @BindView(R.id.tv_next_test_tips)
    TextView tvNextTestTips;
    @BindView(R.id.tv_last_test_tips)
    TextView tvLastTestTips;
    @BindView(R.id.btn_look_analyse)
    Button btnLookAnalyse;
    @BindView(R.id.btn_knowledge_points)
    Button btnKnowledgePoints;
    @BindView(R.id.tv_answer_analyse)
    TextView tvAnswerAnalyse;
    @BindView(R.id.ll_answer_analyse)
    LinearLayout llAnswerAnalyse;

    private AnswerAdapter answerAdapter;

    // 未开始识别
    public static final int DEFAULT = 0;
    // 正在识别
    public static final int LISTENING = 1;
    // 已停止录音，等待识别结果
    public static final int WORKING = 2;

    /**
     * Set by the recognizer's onError; setStartRecordView treats it like DEFAULT, so the next
     * press starts a fresh session.
     */
    public static final int ERROR = 3;

    // 当前识别的状态
    private int mStatus = DEFAULT;

    /**
     * A 1-based position in questionList, kept between 1 and size by the navigation buttons; every
     * lookup subtracts one.
     */
    private int currentQuestion = 1;
    /**
     * These type ids are compared as strings with QuestionItem.getTypeid() in setData; onItemClick
     * compares against the literal "1" for single choice.
     */
    private static final String ANSWER_QUESTION = "3";
    private static final String MORE_QUESTION = "2";
    private static final String SINGLE_QUESTION = "1";

    /**
     * Both are filled from the response's "info" object (essential and record) and stay null until
     * such a response arrives; they are shown by the two info dialogs.
     */
    private String questionAnalyse, testContent;

    private UniversalImageLoader imageLoader;

    private List<QuestionItem> questionList;
    private CaseAnalyseInfoDialog descDialog;
    private JSONObject questionObj;

    /**
     * 科目名称
     */
    private String subject;

    private String chapterName, titleName;

    /**
     * 答案文本
     */
    private String answerContent = "";

    /**
     * Receives text only when resultType is "plain"; startRecord empties it at the start of each
     * session.
     */
    private StringBuffer buffer = new StringBuffer();
    /**
     * Maps each dictation sentence number (sn) to its text; LinkedHashMap keeps insertion order,
     * so joining the values gives the text in the order the pieces arrived.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();

    // 语音听写对象
    private SpeechRecognizer mIat;
    // 语音听写UI，用于显示报错、激活监听听写结果的窗口
    private RecognizerDialog mIatDialog;
    /**
     * These three values are read by setParam each time a recording starts.
     */
    private String mEngineType = "cloud";
    private String resultType = "json";
    private String language = "zh_cn";
    /**
     * A static counter printed on each recognizer result, shared by every instance of this
     * activity.
     */
    private static int flg = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case_analyse);
        // Binding must come before initView and the recognizer callbacks, which use the bound
        // views.
        ButterKnife.bind(this);
        // The recognizer is created once per activity and reused for every press; mInitListener
        // reports a failed init as a toast.
        mIat = SpeechRecognizer.createRecognizer(this, mInitListener);
        mIatDialog = new RecognizerDialog(this, mInitListener);
        initView();
        getQuestionRequest();
        // Runtime permissions are requested only on Android M and later; the user's answer arrives
        // in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!isNeedPermissions()) {
                checkPermissions(needPermissions);
            }
        }

        // The flag is set before the inherited upload timer starts; onRestart starts the timer
        // again when the activity comes back.
        isTimeToUploadTime = true;
        startUplpadTimeTimer();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        startUplpadTimeTimer();
    }

    @Override
    protected void onDestroy() {
        // Cancels any session still running, so the recognizer stops delivering results after the
        // activity is gone.
        mIat.cancel();
        super.onDestroy();
    }

    private void initView() {
        // These extras select the chapter; catId, sectionId and mChapterId become the query
        // parameters in getQuestionRequest, and questionType defaults to 1.
        mChapterId = getIntent().getStringExtra("chapterId");
        chapterName = getIntent().getStringExtra("chapterName");
        titleName = getIntent().getStringExtra("titleName");
        questionType = getIntent().getIntExtra("questionType", 1);
        type = getIntent().getIntExtra("type", 1);
        catId = getIntent().getStringExtra("catId");
        subject = getIntent().getStringExtra("subject");
        sectionId = getIntent().getStringExtra("sectionId");

        initTitle(getString(R.string.xiaokaobao_system));
        secondTitleText.setText("【" + chapterName + "】");
        secondTitleText.setVisibility(View.VISIBLE);

        /**
         * 按住录音
         */
        btnSoundRecording.setOnTouchListener(new View.OnTouchListener() {

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Press and hold: a press that is not already listening snapshots the typed text
                // and then steps the state machine (DEFAULT or ERROR starts, WORKING cancels). A
                // release while listening stops the recording. Example: press in DEFAULT goes to
                // LISTENING, release goes to WORKING, and the final result returns to DEFAULT.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (mStatus != LISTENING) {
                        answerContent = etAnswer.getText().toString();
                        setStartRecordView();
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (mStatus == LISTENING) {
                        setStartRecordView();
                    }
                }
                // Returning false leaves the event unconsumed, so the button's own touch handling
                // still runs.
                return false;
            }
        });

        /**
         * 答案输入框内容可滑动时，禁止父控件拦截触摸事件
         */
        etAnswer.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the answer text can scroll, the parent is asked not to intercept, so a
                // vertical drag scrolls the text instead of the page; the request is released on
                // ACTION_UP.
                if (v.getId() == R.id.et_answer) {
                    if (canVerticalScroll(etAnswer)) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                return false;
            }
        });

        // The adapter starts empty; setData gives it the options of each choice question.
        answerAdapter = new AnswerAdapter(mContext);
        answerListView.setAdapter(answerAdapter);
        answerListView.setOnItemClickListener(onItemClickListener);
    }

    /***
     * 展示信息
     *
     * @param title
     *            标题
     * @param content
     *            显示的内容
     */
    private void showInfoDialog(String title, String content) {
        // Only one info dialog can be open; a second tap while it is showing is ignored.
        if (descDialog != null && descDialog.isShowing()) {
            return;
        }
        descDialog = new CaseAnalyseInfoDialog(mContext, title, content);
        descDialog.show();
        descDialog.setCanceledOnTouchOutside(false);
        descDialog.setCancelable(true);

        // 设置显示动画
        Window window = descDialog.getWindow();
        // The window is adjusted after show(); it fills the screen and slides in from the bottom.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_animation_bottom);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;
        descDialog.getWindow().setAttributes(wl);
        descDialog.setOnButtonClickListener(new CaseAnalyseInfoDialog.OnButtonClickListener() {
            @Override
            public void onClose() {
                descDialog.dismiss();
            }
        });
    }

    @OnClick({R.id.lastQuestionBtn, R.id.nextQuestionBtn, R.id.crossPaperBtn, R.id.btn_look_analyse, R.id.btn_knowledge_points})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lastQuestionBtn:
                if (questionList == null) {
                    return;
                }
                // The typed text is saved into the current item before moving, so setData can
                // restore it on return; this also happens on choice questions, where etAnswer is
                // hidden.
                QuestionItem updateQuestionItem = questionList.get(currentQuestion - 1);
                updateQuestionItem.setUserAnswer(etAnswer.getText().toString());
                // The index stops at 1. Pressing back on the first question shows a notice and
                // returns before setData, so nothing is re-rendered.
                if (currentQuestion > 1) {
                    currentQuestion--;
                } else {
                    OpenDialog.getInstance().showDialog(mContext, getString(R.string.current_is_first_question));
                    return;
                }
                setData();
                break;
            case R.id.nextQuestionBtn:
                if (questionList == null) {
                    return;
                }
                QuestionItem updateQuestionItem1 = questionList.get(currentQuestion - 1);
                updateQuestionItem1.setUserAnswer(etAnswer.getText().toString());
                // The index stops at size. With 3 questions, pressing next on question 3 shows the
                // last-question notice and the index stays at 3.
                if (currentQuestion < questionList.size()) {
                    currentQuestion++;
                } else {
                    OpenDialog.getInstance().showDialog(mContext, getString(R.string.current_is_last_question));
                    return;
                }
                setData();
                break;
            case R.id.crossPaperBtn:

                // Shows the scenario text taken from info.record; it is null if the response
                // carried no "info".
                showInfoDialog("问题情景", testContent);
                break;
            case R.id.btn_knowledge_points:
                showInfoDialog("关键知识点及依据", questionAnalyse);
                break;
            case R.id.btn_look_analyse:
                // Toggles the analysis panel and its button label; setData hides the panel again
                // whenever the question changes.
                if (llAnswerAnalyse.getVisibility() == View.VISIBLE) {
                    llAnswerAnalyse.setVisibility(View.GONE);
                    btnLookAnalyse.setText("查看解析");
                } else {
                    llAnswerAnalyse.setVisibility(View.VISIBLE);
                    btnLookAnalyse.setText("收起解析");
                }
                break;
        }
    }

    /**
     * 点击列表
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // When the intent's questionType is 4 or 5, taps on options do nothing.
            if (questionType == 4 || questionType == 5) {

            } else {
                QuestionItem questionItem = questionList.get(currentQuestion - 1);
                List<AnswerItem> answerList = questionItem.getSelectAnswerList();
                AnswerItem answerItem = answerList.get(position);
                // The row's checkbox is toggled, and its new state is copied into the AnswerItem
                // so the choice survives the list being redrawn.
                AnswerAdapter.ViewHolder holder = (AnswerAdapter.ViewHolder) view.getTag();
                holder.selectCheck.toggle();
                answerItem.setSelected(holder.selectCheck.isChecked());
                // For a single-choice item, every other option is cleared. Example: with option 0
                // chosen, tapping option 2 selects 2 and clears 0.
                if ("1".equals(questionItem.getTypeid())) {
                    for (int i = 0; i < answerList.size(); i++) {
                        AnswerItem answerItem1 = answerList.get(i);
                        if (i != position) {
                            answerItem1.setSelected(false);
                        }
                    }
                }
                answerAdapter.setAnswerList(answerList);
                answerAdapter.notifyDataSetChanged();
            }
        }

    };

    /**
     * Maps the current state to an action: DEFAULT or ERROR starts, LISTENING stops and WORKING
     * cancels; unknown states are ignored.
     */
    private void setStartRecordView() {
        switch (mStatus) {
            // 初始状态，开始识别
            case DEFAULT:
                startRecord();
                break;
            // 正在识别，停止录音
            case LISTENING:
                stopRecord();
                break;
            // 等待识别结果，取消识别
            case WORKING:
                cancelRecord();
                break;
            // 出错状态，重新开始识别
            case ERROR:
                startRecord();
                break;
            default:
                break;
        }
    }

    /**
     * 停止识别
     */
    private void stopRecord() {
        // Recording ends but results still come in; the state stays WORKING until the final result
        // resets it to DEFAULT or an error sets ERROR.
        mStatus = WORKING;
        mIat.stopListening();
    }

    private void cancelRecord() {
        // Cancelling drops the pending result, so no final result resets the state; it is set to
        // DEFAULT here.
        mStatus = DEFAULT;
        mIat.cancel();
    }

    private void startRecord() {
        // Clearing the buffer and map keeps pieces from the previous session out of this one; the
        // text kept so far lives in answerContent instead.
        buffer.setLength(0); // 清空buffer
        mIatResults.clear(); // 清空结果
        // 设置参数
        setParam();
        // Parameters must be set before startListening. Only a SUCCESS return moves the state to
        // LISTENING; otherwise the state is unchanged and the error code is shown.
        ret = mIat.startListening(mRecognizerListener);

        if (ret != ErrorCode.SUCCESS) {
            showToast("听写失败,错误码：" + ret);
        } else {
            mStatus = LISTENING;
            showToast(getString(R.string.text_begin));
        }
    }

    int ret = 0; // 函数调用返回值

    /**
     * 初始化监听器。科大讯飞控件初始化
     */
    private InitListener mInitListener = new InitListener() {

        @Override
        public void onInit(int code) {
            // Called once the recognizer or dialog finishes initializing; a non-success code is
            // only reported, and recording can still be attempted.
            Log.d(TAG, "SpeechRecognizer init() code = " + code);
            if (code != ErrorCode.SUCCESS) {
                showToast("初始化失败，错误码：" + code);
            }
        }
    };

    /**
     * 初始化监听器。 科大讯飞控件识别
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            // Only logs the size of the audio chunk that came with the volume update.
            Log.d(TAG, "返回音频数据：" + data.length);
        }

        @Override
        public void onResult(final RecognizerResult result, boolean isLast) {
            Log.d(TAG, result.getResultString());
            System.out.println(flg++);
            // In JSON mode, non-final results go through printResult here and the final one in the
            // isLast block below, so each result is parsed exactly once.
            if (resultType.equals("json")) {
                if (!isLast)
                    printResult(result);
            } else {
                if (resultType.equals("plain")) {
                    buffer.append(result.getResultString());

                }
            }
            // The last result ends the session: the state returns to DEFAULT and the full text
            // becomes the new answerContent, so the next session appends after it.
            if (isLast) {
                mStatus = DEFAULT;
                printResult(result);
                answerContent = etAnswer.getText().toString();
            }
        }

        @Override
        public void onError(SpeechError error) {
            // The error description is shown, and the ERROR state makes the next press start a
            // fresh session.
            mStatus = ERROR;
            showToast(error.getPlainDescription(true));
        }

        @Override
        public void onEndOfSpeech() {
            Log.d(TAG, "结束说话");
        }

        @Override
        public void onBeginOfSpeech() {
            showToast(getString(R.string.text_begin));
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    /**
     * Rebuilds the dictated text from its pieces. sn is the sentence number of this piece; when
     * pgs is "rpl", rg gives the range "[start,end]" of earlier pieces that this piece replaces.
     * Example: the map is {1:"A", 2:"B"} and a result arrives with sn=3, pgs=rpl, rg=[2,2], text
     * "C". Key 2 is removed, 3 is added, and the shown text becomes answerContent + "AC".
     */
    private void printResult(RecognizerResult results) {
        String text = JsonParser.parseIatResult(results.getResultString());
        String sn = null;
        String pgs = null;
        String rg = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
            pgs = resultJson.optString("pgs");
            rg = resultJson.optString("rg");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The bracketed range is split into two integers, and every key from start to end
        // inclusive is removed before the new piece is stored.
        if (pgs.equals("rpl")) {
            rg = rg.replace("[", "");
            rg = rg.replace("]", "");
            String points[] = rg.split(",");
            int start = Integer.parseInt(points[0]);
            int end = Integer.parseInt(points[1]);
            for (int i = start; i <= end; i++) {
                mIatResults.remove("" + i);
            }
        }
        mIatResults.put(sn, text);

        StringBuffer resultBuffer = new StringBuffer();
        // The values are joined in map order and replace the field's dictated part; answerContent
        // in front stays as it was.
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }
        setLaterAnswerText(resultBuffer.toString());
    }

    /**
     * 参数设置
     */
    public void setParam() {
        // 清空参数
        mIat.setParameter(SpeechConstant.PARAMS, null);
        // 设置听写引擎
        mIat.setParameter(SpeechConstant.ENGINE_TYPE, mEngineType);
        // 设置返回结果格式
        mIat.setParameter(SpeechConstant.RESULT_TYPE, resultType);
        // language is initialized to "zh_cn", which selects Mandarin; any other value is passed
        // through with no accent set.
        if (language.equals("zh_cn")) {
            Log.e(TAG, "language:" + language);
            // 设置语言
            mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
            // 设置语言区域
            mIat.setParameter(SpeechConstant.ACCENT, "mandarin");
        } else {
            mIat.setParameter(SpeechConstant.LANGUAGE, language);
        }
        // The front and back silence limits below are 4000 ms and 1000 ms, and "dwa=wpgs" turns on
        // the dynamic correction that printResult handles through pgs and rg.
        Log.e(TAG, "last language:" + mIat.getParameter(SpeechConstant.LANGUAGE));

        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIat.setParameter(SpeechConstant.VAD_BOS, "4000");

        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入,
        // 自动停止录音
        mIat.setParameter(SpeechConstant.VAD_EOS, "1000");

        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter(SpeechConstant.ASR_PTT, "1");

        // 听写动态修正参数
        mIat.setParameter("dwa", "wpgs");
        // 设置音频保存格式和路径
        mIat.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
        // The session audio is saved as a WAV file under msc on external storage.
        mIat.setParameter(SpeechConstant.ASR_AUDIO_PATH, Environment.getExternalStorageDirectory() + "/msc/iat.wav");
    }

    /**
     * 数据处理
     *
     * @param resultObj
     */
    private void resolveData(JSONObject resultObj) {
        try {
            int code = resultObj.optInt("code");
            // Both 200 and 201 count as success. The existing list is cleared and refilled, so a
            // repeated response does not add to old items.
            if (code == 200 || code == 201) {
                if (questionList == null) {
                    questionList = new ArrayList<QuestionItem>();
                }
                if (questionList.size() > 0) {
                    questionList.clear();
                }
                JSONArray array = resultObj.optJSONArray("items");
                // Each title gets a 1-based number prefix, for example "2、" on the second item; a
                // missing "items" array ends in the catch below.
                if (array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.getJSONObject(i);
                        QuestionItem item = new QuestionItem(obj);
                        item.setQuestionTitle((i + 1) + "、" + item.getQuestionTitle());
                        questionList.add(item);
                    }
                }
                // setData renders the item at currentQuestion, which is 1 after onCreate because
                // this request is made only there.
                setData();

                if (JsonUtils.isExistObj(resultObj, "info")) {
                    JSONObject obj = resultObj.optJSONObject("info");
                    setTestInfo(obj);
                }

                // The "next" and "prve" objects are optional and only fill the
                // neighbouring-chapter labels.
                if (JsonUtils.isExistObj(resultObj, "next")) {
                    JSONObject obj = resultObj.optJSONObject("next");
                    setNextInfo(obj);
                }

                if (JsonUtils.isExistObj(resultObj, "prve")) {
                    JSONObject obj = resultObj.optJSONObject("prve");
                    setLastInfo(obj);
                }
            } else if (code == 403) {
                showNoRecharge();
            } else if (code == 500) {
                showNoRecharge();
            } else if (code == 10000) {
                showDingHao(resultObj.optString("message"));
            } else {
                showToast(resultObj.optString("message"));
            }

        } catch (Exception e) {
            // Any failure while parsing or rendering ends in the same get_fail toast.
            e.printStackTrace();
            showToast(getResources().getString(R.string.get_fail));
        }
    }

    /**
     * 填充数据
     */
    private void setData() {
        // Returns without rendering if no questions have loaded, so the navigation can't read past
        // an empty list.
        if (questionList == null || questionList.size() <= 0) {
            return;
        }
        QuestionItem item = questionList.get(currentQuestion - 1);
        // The counter joins the current number and the total between string resources, for example
        // position 2 of 5.
        tvTestCount.setText(getString(R.string.article) + currentQuestion + getString(R.string.title_total) + questionList.size() + getString(R.string.question));
        tvTestContent.setText(item.getQuestionTitle());
        // The correct answer is shown as HTML in the analysis panel, which starts hidden for each
        // question.
        tvAnswerAnalyse.setText(Html.fromHtml(item.getCorrectAnswer()));
        llAnswerAnalyse.setVisibility(View.GONE);
        btnLookAnalyse.setText("查看解析");
        String imgUrl = item.getUrl();
        // The image view is shown only when the item has a URL; the loader is created on first use
        // and reused after that.
        if (!StringUtil.isEmpty(imgUrl)) {
            if (imageLoader == null) {
                imageLoader = new UniversalImageLoader(mContext);
            }
            imageLoader.imgLoaderNoRepeat(imgUrl, photoImg, R.drawable.ic_loading_default,
                    R.drawable.ic_loading_fail, null);
            photoImg.setVisibility(View.VISIBLE);
        } else {
            photoImg.setVisibility(View.GONE);
        }

        String answerType = "";
        // Choice types show the option list and hide the typing and recording controls; the essay
        // type does the reverse and restores the saved answer with the cursor at its end. An
        // unknown type changes no visibility and leaves the type label empty.
        switch (item.getTypeid()) {
            case SINGLE_QUESTION:
                answerListView.setVisibility(View.VISIBLE);
                etAnswer.setVisibility(View.GONE);
                btnSoundRecording.setVisibility(View.GONE);
                answerType = "单选题：";
                answerAdapter.setAnswerList(item.getSelectAnswerList());
                answerAdapter.notifyDataSetChanged();
                break;
            case MORE_QUESTION:
                answerListView.setVisibility(View.VISIBLE);
                etAnswer.setVisibility(View.GONE);
                btnSoundRecording.setVisibility(View.GONE);
                answerAdapter.setAnswerList(item.getSelectAnswerList());
                answerAdapter.notifyDataSetChanged();
                answerType = "多选题：";
                break;
            case ANSWER_QUESTION:
                etAnswer.setVisibility(View.VISIBLE);
                btnSoundRecording.setVisibility(View.VISIBLE);
                answerListView.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(item.getUserAnswer())) {
                    etAnswer.setText(item.getUserAnswer());
                    etAnswer.setSelection(item.getUserAnswer().length());

                } else {
                    etAnswer.setText("");
                }
                answerType = "问答题：";
                break;
        }

        tvQuestionType.setText(answerType);

        // The correct-answer tip is hidden when the item has no answer number; otherwise the
        // number is shown in black inside brackets.
        if (TextUtils.isEmpty(item.getCorrectAnswerNum())) {
            tvAnswerTip.setVisibility(View.GONE);
        } else {
            tvAnswerTip.setText(Html.fromHtml("正确答案[" + "<font color=#000000>" + item.getCorrectAnswerNum() + "</font>]"));
            tvAnswerTip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置下一章节提示语
     *
     * @param obj
     */
    private void setNextInfo(JSONObject obj) {
        // Only the text is set here; unlike setLastInfo, this leaves the label's visibility
        // unchanged.
        tvNextTestTips.setText("下：" + obj.optString("chapter"));
    }

    /**
     * 设置上一章节提示语
     *
     * @param obj
     */
    private void setLastInfo(JSONObject obj) {
        tvLastTestTips.setText("上：" + obj.optString("chapter"));
        tvLastTestTips.setVisibility(View.VISIBLE);
    }

    private void setTestInfo(JSONObject obj) {

        // Stores the texts for the two info dialogs: "essential" for key points and "record" for
        // the scenario.
        questionAnalyse = obj.optString("essential");
        testContent = obj.optString("record");
    }

    /**
     * get
     * 网络访问：获取试题
     */
    private void getQuestionRequest() {
        // The chapter, section and category ids from the intent extras become the query
        // parameters.
        Map<String, String> parmas = new HashMap<String, String>();
        parmas.put("catid", catId);
        parmas.put("sectionid", sectionId);
        parmas.put("chapterid", mChapterId);

        BaseOkHttpUtils.getInstance().getOkHttp(mContext);

        OkHttpUtils.get(ActionConfigs.CASE_ANALYSE_CONTENT_URL)
                .params(parmas)
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        // The progress dialog is shown only while the activity is alive; onAfter
                        // closes it under the same check.
                        if (mContext != null && !isFinishing()) {
                            startProgressDialog(mContext, getString(R.string.get_data));
                        }
                    }

                    @Override
                    public void onAfter(boolean isFromCache, String s, Call call, Response response, Exception e) {
                        super.onAfter(isFromCache, s, call, response, e);
                        if (mContext != null && !isFinishing()) {

                        } else {
                            return;
                        }
                        stopProgressDialog(mContext);
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                        super.onError(isFromCache, call, response, e);
                        // Network failures call httpFail only if the activity is still alive.
                        if (mContext != null && !isFinishing()) {

                        } else {
                            return;
                        }
                        httpFail();
                    }

                    @Override
                    public void onResponse(boolean isFromCache, String result, Request request, Response response) {
                        // Only an HTTP 200 body is parsed. The parsed object is kept in
                        // questionObj, and a body that is not JSON gives the get_fail toast.
                        if (null != response && response.code() == 200) {
                            HhxhLog.i("Result:" + result);
                            try {
                                questionObj = new JSONObject(result);
                                resolveData(questionObj);
                            } catch (JSONException e) {
                                showToast(getResources().getString(R.string.get_fail));
                            }
                        } else {
                            showToast(getResources().getString(R.string.get_fail));
                        }
                    }
                });
    }

    /**
     * 设置答案Text
     *
     * @param text
     */
    private void setBeforeAnswerText(String text) {
        etAnswer.setText(answerContent + text);
        etAnswer.setSelection(etAnswer.getText().length());
    }

    /**
     * 设置答案Text
     *
     * @param text
     */
    private void setLaterAnswerText(String text) {
        // Called for every partial result, so the dictated part is replaced each time rather than
        // added to; the cursor is moved to the end.
        HhxhLog.e(TAG, text);
        etAnswer.setText(answerContent + text);
        etAnswer.setSelection(etAnswer.getText().length());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the answer to the request made by checkPermissions is handled here.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // All permissions count as granted only if as many answers came back as were asked for
            // and each one is granted; an empty answer with a non-empty request counts as denied.
            boolean isAllGranted = grantResults.length == needPermissions.length;

            // 判断是否所有的权限都已经授予了
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    isAllGranted = false;
                    break;
                }
            }
            if (isAllGranted) {

            } else {
                showToast("尚未获得所需权限，请在设置中打开权限，否则语音转文字功能无法正常使用！");
            }
        }
        // The base class is called afterwards for every request code, including this one.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    // 判断EditText内容是否可以垂直滚动
    private boolean canVerticalScroll(EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int scrollDifference = scrollRange - scrollExent;

        // A zero difference means the content fits the view exactly, so there is nothing to
        // scroll.
        if (scrollDifference == 0) {
            return false;
        }

        // Scrolling is possible if the view is scrolled down or is not yet at the bottom. Example:
        // content height 500 and visible height 300 give a difference of 200, and at scrollY 0 the
        // check 0 < 199 returns true.
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }
}
