/*
 * Runs a case-analysis exercise screen. It fetches a chapter's questions over HTTP, shows them one
 * at a time with previous and next navigation, and takes answers either by ticking options or by
 * typing or dictating free text. onCreate binds the views, initView copies the intent extras into
 * fields, and getQuestionRequest sends the GET request. resolveData then fills questionList and
 * calls setData, which draws the item at the 1-based currentQuestion. Speech recognition is driven
 * by the mStatus state machine in setStartRecordView. Engine callbacks are only posted to
 * mHandler, and text typed before a recording is kept in answerContent so dictated text is added
 * to it rather than replacing it.
 */
package com.cyleno.xkb_school_ab29.view.theory;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyleno.xkb_school_ab29.R;
import com.cyleno.xkb_school_ab29.configs.ActionConfigs;
import com.cyleno.xkb_school_ab29.speechapi.OfflineKeyWords;
import com.cyleno.xkb_school_ab29.util.BaseOkHttpUtils;
import com.cyleno.xkb_school_ab29.util.HhxhLog;
import com.cyleno.xkb_school_ab29.util.JsonUtils;
import com.cyleno.xkb_school_ab29.util.OpenDialog;
import com.cyleno.xkb_school_ab29.util.RecordErrorMessage;
import com.cyleno.xkb_school_ab29.util.StringUtil;
import com.cyleno.xkb_school_ab29.util.UniversalImageLoader;
import com.cyleno.xkb_school_ab29.view.BaseActivity;
import com.cyleno.xkb_school_ab29.view.adapter.AnswerAdapter;
import com.cyleno.xkb_school_ab29.view.custom.CaseAnalyseInfoDialog;
import com.cyleno.xkb_school_ab29.view.custom.MyListview;
import com.cyleno.xkb_school_ab29.view.model.AnswerItem;
import com.cyleno.xkb_school_ab29.view.model.QuestionItem;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.BaseRequest;
import com.evrovan.speech.entity.SemResult;
import com.evrovan.speech.entity.SpeechError;
import com.evrovan.speech.entity.SpeechSemResult;
import com.evrovan.speech.listener.SemUserListener;
import com.evrovan.speech.listener.SpeechUserListener;
import com.evrovan.speech.main.SogouAsrSemEngine;
import com.evrovan.speech.utils.FormatJSONStr;
import com.evrovan.speech.utils.LogUtil;

import java.io.UnsupportedEncodingException;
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
 * Implements both speech listener interfaces so the engine built in startRecord can report
 * recognition, semantic and error events back to this activity, which passes each one to mHandler.
 */
public class CaseAnalyseActivity extends BaseActivity implements SpeechUserListener, SemUserListener {
    /**
     * Values of mStatus. A record press in DEFAULT or ERROR starts a session, in LISTENING it
     * stops listening, and in WORKING it cancels and destroys the engine.
     */
    public static final int DEFAULT = 0;
    public static final int LISTENING = 1;
    public static final int WORKING = 2;
    public static final int ERROR = 3;
    /**
     * Message codes for mHandler, one per engine callback, with the callback argument as msg.obj.
     * MSG_RECEIVE_RAW_AUDIO has no case in handleMessage, so it reaches the default branch and
     * does nothing.
     */
    public static final int MSG_ON_RESULT = 1;
    public static final int MSG_ON_PART_RESULT = 5;
    public static final int MSG_ON_ERROR = 2;
    public static final int MSG_ON_ENDOFSPEECH = 4;
    public static final int MSG_RECEIVE_RAW_AUDIO = 7;
    public static final int MSG_RECEIVE_SEM_RESULT = 8;
    public static final int MSG_RECEIVE_SEM_ERROR = 9;
    public static final int MSG_ON_WAKE_UP = 10;
    /**
     * Compared with QuestionItem.getTypeid() in setData and the option click listener. A typeid
     * outside these three leaves the answer widgets as the previous question set them, and the
     * type label is empty.
     */
    private static final String SINGLE_QUESTION = "1";// 单选题
    private static final String MORE_QUESTION = "2"; // 多选题
    private static final String ANSWER_QUESTION = "3";// 问答题
    @BindView(R.id.titleLeftText)
    TextView titleLeftText;
    @BindView(R.id.titleText)
    TextView titleText;
    @BindView(R.id.titleRightText)
    TextView titleRightText;
    @BindView(R.id.titleLayout)
    RelativeLayout titleLayout;
    @BindView(R.id.tv_test_count)
    TextView tvTestCount;
    @BindView(R.id.tv_test_content)
    TextView tvTestContent;
    @BindView(R.id.photoImg)
    ImageView photoImg;
    @BindView(R.id.tv_question_type)
    TextView tvQuestionType;
    @BindView(R.id.lastQuestionBtn)
    Button lastQuestionBtn;
    @BindView(R.id.nextQuestionBtn)
    Button nextQuestionBtn;
    @BindView(R.id.answerListView)
    MyListview answerListView;
    @BindView(R.id.et_answer)
    EditText etAnswer;
    @BindView(R.id.btn_sound_recording)
    Button btnSoundRecording;
    @BindView(R.id.tv_answer_tip)
    TextView tvAnswerTip;
    @BindView(R.id.btn_look_analyse)
    Button btnLookAnalyse;
    @BindView(R.id.tv_answer_analyse)
    TextView tvAnswerAnalyse;
    @BindView(R.id.ll_answer_analyse)
    LinearLayout llAnswerAnalyse;
    @BindView(R.id.correctImg)
    ImageView correctImg;
    @BindView(R.id.correctAnswerText)
    TextView correctAnswerText;
    @BindView(R.id.correctResolveText)
    TextView correctResolveText;
    @BindView(R.id.answerResolveRtLayout)
    RelativeLayout answerResolveRtLayout;
    @BindView(R.id.tv_last_test_tips)
    TextView tvLastTestTips;
    @BindView(R.id.tv_next_test_tips)
    TextView tvNextTestTips;
    @BindView(R.id.btn_knowledge_points)
    Button btnKnowledgePoints;
    @BindView(R.id.secondTitleText)
    TextView secondTitleText;
    @BindView(R.id.crossPaperBtn)
    Button crossPaperBtn;
    /**
     * A single adapter is reused for every choice question; setData swaps its list each time the
     * question changes.
     */
    private AnswerAdapter answerAdapter;
    /**
     * Null until the first successful response. It is cleared and refilled, not replaced, when a
     * later response arrives.
     */
    private List<QuestionItem> questionList;
    /**
     * 1-based, so every lookup uses currentQuestion - 1. The navigation buttons keep it between 1
     * and questionList.size().
     */
    private int currentQuestion = 1;//当前第几题
    private JSONObject questionObj;
    private UniversalImageLoader imageLoader;
    private SogouAsrSemEngine mSogouAsrSemEngine;
    private int mStatus = DEFAULT;
    private String chapterName;
    private String titleName;
    private String questionAnalyse;
    private CaseAnalyseInfoDialog descDialog;
    private String subject;
    private String testContent;      // 题目内容
    /**
     * Text in the answer field when the record button went down. setBeforeAnswerText puts it in
     * front of live results, and setLaterAnswerText extends it with each final result.
     */
    private String answerContent = ""; // 已确认的答案内容
    /**
     * Toggles the tapped option's checkbox and copies the new check state into its AnswerItem. For
     * typeid "1" every other option is then cleared, so at most one stays selected. Example: B is
     * selected and the user taps D; D becomes checked and the loop clears B. Tapping the selected
     * option again unchecks it and leaves none selected.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // When questionType is 4 or 5 the options are read-only, and taps change neither the
            // views nor the model.
            if (questionType == 4 || questionType == 5) {
                // 此模式下不可选择答案
            } else {
                QuestionItem item = questionList.get(currentQuestion - 1);
                List<AnswerItem> answerItemList = item.getSelectAnswerList();
                AnswerItem answerItem = answerItemList.get(position);
                // The row's checkbox is reached through the ViewHolder stored as the view's tag,
                // so the model follows whatever state the toggle produced.
                AnswerAdapter.ViewHolder viewHolder = (AnswerAdapter.ViewHolder) view.getTag();
                viewHolder.selectCheck.toggle();//改变规则显示对号
                answerItem.setSelected(viewHolder.selectCheck.isChecked());

                if ("1".equals(item.getTypeid())) {//单选
                    for (int i = 0; i < answerItemList.size(); i++) {
                        AnswerItem itemanswers = answerItemList.get(i);
                        if (i != position) {
                            itemanswers.setSelected(false);
                        }
                    }
                }
                // The list is set again and the adapter notified so rows showing options that the
                // loop cleared are redrawn.
                answerAdapter.setAnswerList(answerItemList);
                answerAdapter.notifyDataSetChanged();
            }
        }
    };
    /**
     * Does all UI work for speech events. The listener methods below only post messages here, so
     * views are changed on the thread that created this handler.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_ON_ENDOFSPEECH:
                    // After end of speech the status becomes WORKING, so another press on the
                    // record button cancels the session instead of stopping it.
                    mStatus = WORKING;
                    break;
                case MSG_RECEIVE_SEM_RESULT:
                    SemResult mSemResult = (SemResult) msg.obj;
                    try {
                        // The semantic result is shown as provisional text, with the same
                        // replace-not-append behaviour as partial results.
                        String text = mSemResult.toString();
                        setBeforeAnswerText(text);
                        HhxhLog.e("MSG_RECEIVE_SEM_RESULT, sem result:" + text);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Only the first candidate of a partial result is shown. A null result or empty
                // candidate list leaves the field unchanged.
                case MSG_ON_PART_RESULT:
                    SpeechSemResult part = (SpeechSemResult) msg.obj;
                    if (part == null) {
                        return;
                    }
                    List<String> result = part.getContent();
                    if (result == null || result.size() == 0) {
                        return;
                    }
                    String content = result.get(0);
                    setBeforeAnswerText(content);
                    break;
                // A final result ends the session. The status returns to DEFAULT and the engine is
                // destroyed, so the next press makes startRecord build a new engine.
                case MSG_ON_RESULT:
                    mStatus = DEFAULT;
                    if (mSogouAsrSemEngine != null) {
                        mSogouAsrSemEngine.destroy();
                    }
                    SpeechSemResult sogoResult = (SpeechSemResult) msg.obj;
                    if (sogoResult == null) {
                        return;
                    }
                    HhxhLog.e("NewActivity # receive MSG_ON_RESULT:" + sogoResult.toString());
                    List<String> results = sogoResult.getContent();
                    String semResult = sogoResult.getSemanticResult();

                    if (results == null || results.size() == 0) {
                        LogUtil.loge("NewActivity # onResult got empty list");
                        return;
                    }
                    // The final text is the first candidate followed by the formatted semantic
                    // JSON when the engine sent one. If the re-encoding throws, only the candidate
                    // is kept.
                    StringBuilder sb = new StringBuilder();
                    if (results.size() > 0) {
                        sb.append(results.get(0));
                    }
                    try {
                        sb.append(TextUtils.isEmpty(semResult) ? "" : new String(FormatJSONStr.format(semResult).getBytes(
                                "utf-8")));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // Commits the text, which also stores it in answerContent, so a later
                    // recording is added after it with a comma.
                    setLaterAnswerText(sb.toString());
                    HhxhLog.e("NewActivity # onResult:" + sb.toString());
                    break;
                // A semantic error only shows a message. mStatus and the engine are left as they
                // are.
                case MSG_RECEIVE_SEM_ERROR:
                    SpeechError mSpeechError = (SpeechError) msg.obj;
                    showToast(RecordErrorMessage.RecordErrorMessage(mSpeechError.errorCode));
                    break;
                // A recognition error sets ERROR and destroys the engine. setStartRecordView
                // treats ERROR like DEFAULT, so the next press starts a fresh session. A null
                // error object skips the toast and the log.
                case MSG_ON_ERROR:
                    mStatus = ERROR;
                    if (mSogouAsrSemEngine != null) {
                        mSogouAsrSemEngine.destroy();
                    }
                    SpeechError msgError = (SpeechError) msg.obj;
                    if (msgError == null) {
                        return;
                    }
                    showToast(RecordErrorMessage.RecordErrorMessage(msgError.errorCode));
                    HhxhLog.e("errCode:" + msgError.errorCode + ",errMsg:" + msgError.errorMsg);
                    break;
                case MSG_ON_WAKE_UP:
                    String keyWord = (String) msg.obj;
                    Toast.makeText(mContext, "唤醒成功:" + keyWord, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Order matters here. Views must be bound before initView uses them, and initView must copy
     * catId, sectionId and mChapterId from the intent before getQuestionRequest puts them into the
     * request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case_analyse);
        ButterKnife.bind(this);
        initView();
        getQuestionRequest();
        // On Android 6.0 and later, asks for the permissions in needPermissions when
        // isNeedPermissions reports they are not all held. The reply arrives in
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!isNeedPermissions()) {
                checkPermissions(needPermissions);
            }
        }

        // Allows study time to be uploaded and starts the upload timer for this screen.
        isTimeToUploadTime = true;//可以上传学习时长
        startUplpadTimeTimer();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // Starts the upload timer again when the user comes back to this activity.
        startUplpadTimeTimer();
    }

    private void initView() {
        mChapterId = getIntent().getStringExtra("chapterId");
        chapterName = getIntent().getStringExtra("chapterName");
        titleName = getIntent().getStringExtra("titleName");
        // questionType and type default to 1 when the extra is missing. questionType later
        // controls whether options can be picked and whether answerCorrect shows its panel.
        questionType = getIntent().getIntExtra("questionType", 1);
        type = getIntent().getIntExtra("type", 1);
        catId = getIntent().getStringExtra("catId");
        subject = getIntent().getStringExtra("subject");
        sectionId = getIntent().getStringExtra("sectionId");

        initTitle(getString(R.string.xiaokaobao_system));
        secondTitleText.setText("【" + chapterName + "】");
        secondTitleText.setVisibility(View.VISIBLE);

        // Push-to-talk handling. ACTION_DOWN saves the typed text into answerContent and moves the
        // state machine on, unless a session is already listening. ACTION_UP while listening moves
        // it again, which stops listening. Returning false lets the button's own touch handling
        // run as well.
        btnSoundRecording.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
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
                return false;
            }
        });

        // When the answer field's text can scroll, the parent is told not to intercept the drag,
        // so it scrolls the field instead of the page. The parent gets interception back on
        // ACTION_UP. Returning false keeps normal EditText touch behaviour.
        etAnswer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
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

        answerAdapter = new AnswerAdapter(mContext);
        answerListView.setAdapter(answerAdapter);
        answerListView.setOnItemClickListener(onItemClickListener);
    }

    /**
     * 判断回答是否正确
     */
    private void judgmentAnswer(QuestionItem item) {
        List<Integer> correctAnswerSubscriptList = item.getCorrectAnswerSubscriptList();
        List<AnswerItem> selectAnswerList = item.getSelectAnswerList();
        List<Integer> testAnswerSubscriptList = new ArrayList<>();
        int answerStatus = 0;//0（未答）；1（漏答）  2（答错）    3（答对）

        for (int i = 0; i < selectAnswerList.size(); i++) {
            AnswerItem answerItem = selectAnswerList.get(i);
            if (answerItem.isSelected()) {
                testAnswerSubscriptList.add(i);
            }
        }
        if (testAnswerSubscriptList.size() > 0) {
            // When the number selected equals the number correct, one option outside the correct
            // set makes the answer wrong; otherwise it is fully right.
            if (testAnswerSubscriptList.size() == correctAnswerSubscriptList.size()) {//  判断多答
                boolean isMoreAnswer = false;//false没有多答，true多答
                for (int i = 0; i < testAnswerSubscriptList.size(); i++) {
                    if (!correctAnswerSubscriptList.contains(testAnswerSubscriptList.get(i))) {
                        isMoreAnswer = true;
                        break;
                    }
                }
                if (isMoreAnswer) {
                    answerStatus = 2;//答错
                } else {
                    answerStatus = 3;//答对
                }
            } else {//判断漏答  答错还是
                // When the counts differ, any selected option outside the correct set gives 2. If
                // every selected option is correct, the loop reaches the last index and the status
                // becomes 1, meaning some correct options were left out.
                boolean isOmissionAnswer = false;//false没有漏答，true漏答
                for (int i = 0; i < testAnswerSubscriptList.size(); i++) {
                    if (!correctAnswerSubscriptList.contains(testAnswerSubscriptList.get(i))) {
                        answerStatus = 2;//答错
                        isOmissionAnswer = false;
                        break;
                    } else if (i == testAnswerSubscriptList.size() - 1) {//最后一个
                        isOmissionAnswer = true;
                    }
                }
                if (isOmissionAnswer) {
                    answerStatus = 1;//漏答
                }
            }
        }
        answerCorrect(answerStatus, item);
    }

    /**
     * 答对与答错
     *
     * @param answerStatus  （0（未答）；1（漏答）  2（答错）    3（答对））
     * @param item
     */
    private void answerCorrect(int answerStatus, QuestionItem item) {
        if (questionType == 2) {
            answerResolveRtLayout.setVisibility(View.GONE);
        } else {
            switch (answerStatus) {
                case 0://未答
                    answerResolveRtLayout.setVisibility(View.GONE);
                    break;
                case 1://漏答
                    answerResolveRtLayout.setVisibility(View.GONE);
                    break;
                case 2://答错
                    correctImg.setImageResource(R.drawable.ic_correct_answer);
                    correctAnswerText.setText(Html.fromHtml("<font color='red'>" + getString(R.string.correct_answer_is) +
                            "[ </font><font color='black'>" + item.getCorrectAnswerNum() + "</font><font color='red'> ]</font>"));
                    correctResolveText.setVisibility(View.VISIBLE);
                    answerResolveRtLayout.setVisibility(View.VISIBLE);
                    break;
                case 3://答对
                    correctImg.setImageResource(R.drawable.ic_good);
                    correctAnswerText.setText(getString(R.string.congratulations_you_answered_correctly));
                    correctAnswerText.setTextColor(getResources().getColor(R.color.green));
                    correctResolveText.setVisibility(View.GONE);
                    answerResolveRtLayout.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * 显示详情弹框
     */
    private void showInfoDialog(String title, String content) {
        if (descDialog != null) {
            if (descDialog.isShowing()) {
                return;
            }
        }
        descDialog = new CaseAnalyseInfoDialog(mContext, title, content);
        descDialog.show();
        // These window settings are applied after show(), on the dialog's window.
        descDialog.setCanceledOnTouchOutside(false);
        descDialog.setCancelable(true);
        descDialog.getWindow().setGravity(Gravity.BOTTOM);
        descDialog.getWindow().setWindowAnimations(R.style.dialog_animation_bottom);
        WindowManager.LayoutParams params = descDialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        descDialog.getWindow().setAttributes(params);
        descDialog.setOnButtonClickListener(new CaseAnalyseInfoDialog.OnButtonClickListener() {
            @Override
            public void onClose() {
                descDialog.dismiss();
            }
        });
    }

    /**
     * 点击事件
     */
    @OnClick({R.id.btn_look_analyse, R.id.btn_knowledge_points, R.id.lastQuestionBtn, R.id.crossPaperBtn,
            R.id.nextQuestionBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_knowledge_points:
                // questionAnalyse and testContent stay null until setTestInfo has run from a
                // response that contains an info block.
                showInfoDialog("关键知识点及依据", questionAnalyse);
                break;
            case R.id.crossPaperBtn:
                showInfoDialog("问题情景", testContent);
                break;
            case R.id.lastQuestionBtn:
                // Ignored until questions have loaded, because the lookup below needs the list.
                if (questionList == null) {
                    return;
                }
                QuestionItem questionItem = questionList.get(currentQuestion - 1);
                questionItem.setUserAnswer(etAnswer.getText().toString());
                // On the first question a dialog appears and nothing moves. Otherwise the index
                // goes down by one and the earlier question is drawn.
                if (currentQuestion <= 1) {
                    OpenDialog.getInstance().showDialog(mContext, getString(R.string.current_is_first_question));
                } else {
                    currentQuestion -= 1;
                    setData();
                }
                break;
            case R.id.nextQuestionBtn:
                if (questionList == null) {
                    return;
                }
                QuestionItem item = questionList.get(currentQuestion - 1);
                item.setUserAnswer(etAnswer.getText().toString());
                // Example: with 3 questions and currentQuestion 3, a dialog reports the last
                // question and the index stays 3.
                if (currentQuestion >= questionList.size()) {
                    OpenDialog.getInstance().showDialog(mContext, getString(R.string.current_is_last_question));
                } else {
                    currentQuestion += 1;
                    setData();
                }
                break;
            case R.id.btn_look_analyse:
                // Toggles the analysis panel and its button text. setData hides the panel again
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
     * Moves the speech session on one step from the current status. The touch listener calls this
     * on both press and release.
     */
    private void setStartRecordView() {
        switch (mStatus) {
            case DEFAULT:
                startRecord();
                break;
            case LISTENING:
                stopRecord();
                break;
            case WORKING:
                cancelRecord();
                break;
            case ERROR:
                startRecord();
                break;
            default:
                break;
        }
    }

    /**
     * Stops taking audio but keeps the engine alive. The status stays WORKING until a final result
     * or error comes back through mHandler.
     */
    private void stopRecord() {
        mStatus = WORKING;
        mSogouAsrSemEngine.stopListening();
    }

    /**
     * Cancels, destroys and drops the engine, so the next startRecord builds a new one.
     */
    private void cancelRecord() {
        mStatus = DEFAULT;
        mSogouAsrSemEngine.cancelListening();
        mSogouAsrSemEngine.destroy();
        mSogouAsrSemEngine = null;
    }

    /**
     * Builds a new engine for every session with the offline keyword lists and microphone input,
     * then starts listening. The builder values are passed to the engine as they are.
     */
    private void startRecord() {
        List<String> preparedLabels = OfflineKeyWords.prepareLabels();
        List preparedWords = OfflineKeyWords.prepareOfflineWords();

        SogouAsrSemEngine.AudioSourceType type = SogouAsrSemEngine.AudioSourceType.MIC;//默认麦克风
        String audioFileName = Environment.getExternalStorageDirectory() + "/sogou/audio/raw/raw_53.wav";
        mSogouAsrSemEngine = new SogouAsrSemEngine.Builder(mContext, this)
                .isAutoStop(false, 10, 2)
                .clearHistory(1)
                .needSemantics(0)
                .city("深圳市")
                .longitudeAndLatitude(116, 39)
                .asrMode(2)
                .lastIntent("")//语音指令的上下文信息
                .setOnlineAsrModel(0)
                .needWakeUp(false)
                .needAEC(false, false)
                .saveAudioFile(false)//是否保留音频
                .setSendPacketMode(1)
                .setOfflineWords(preparedLabels, preparedWords)
                .rebuildOfflineAsrModel(true)
                .setDBPower(55)
                .setAudioSourceType(type, 4096, audioFileName)
                .build();
        // The status is set before listening starts, so an ACTION_UP that follows quickly sees
        // LISTENING and stops the session.
        mStatus = LISTENING;
        mSogouAsrSemEngine.startListening();
    }

    /**
     * 解析数据
     */
    private void resolveData(JSONObject response) {
        try {
            int code = response.optInt("code");
            if (code == 200 || code == 201) {
                if (questionList == null) {
                    questionList = new ArrayList<>();
                }
                if (questionList.size() > 0) {
                    questionList.clear();
                }

                JSONArray array = response.optJSONArray("items");
                if (array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        QuestionItem questionItem = new QuestionItem(array.getJSONObject(i));
                        // Each title gets a 1-based number in front. Example: the first item's
                        // title "What happened?" becomes "1、What happened?".
                        questionItem.setQuestionTitle((i + 1) + "、" + questionItem.getQuestionTitle());
                        questionList.add(questionItem);
                    }
                }
                // Drawn before the info block is read, so the question appears even if the later
                // blocks are missing.
                setData();

                // The info block supplies the texts for the knowledge-point and scenario dialogs.
                if (JsonUtils.isExistObj(response, "info")) {//试题信息
                    JSONObject infoObj = response.optJSONObject("info");
                    setTestInfo(infoObj);
                }

                if (JsonUtils.isExistObj(response, "next")) {
                    JSONObject nextObj = response.optJSONObject("next");
                    setNextInfo(nextObj);
                }

                if (JsonUtils.isExistObj(response, "prve")) {
                    JSONObject lastObj = response.optJSONObject("prve");
                    setLastInfo(lastObj);
                }
            } else if (code == 403) {
                showNoRecharge();
            } else if (code == 500) {
                showNoRecharge();
            } else if (code == 10000) {
                showDingHao(response.optString("message"));
            } else {
                showToast(response.optString("message"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast(getResources().getString(R.string.get_fail));
        }
    }

    /**
     * 设置数据
     */
    private void setData() {
        if (questionList != null && questionList.size() > 0) {
            QuestionItem item = questionList.get(currentQuestion - 1);
            tvTestCount.setText(getString(R.string.article) + currentQuestion + getString(R.string.title_total) + questionList.size() + getString(R.string.question));
            tvTestContent.setText(item.getQuestionTitle());
            tvAnswerAnalyse.setText(Html.fromHtml(item.getCorrectAnswer()));
            // Every question change starts with the analysis panel collapsed and the button text
            // reset.
            llAnswerAnalyse.setVisibility(View.GONE);
            btnLookAnalyse.setText("查看解析");
            String picUrl = item.getUrl();
            if (!StringUtil.isEmpty(picUrl)) {
                // The image loader is created only when the first question with a picture is
                // drawn, then reused.
                if (imageLoader == null) {
                    imageLoader = new UniversalImageLoader(mContext);
                }
                imageLoader.imgLoaderNoRepeat(picUrl, photoImg, R.drawable.ic_loading_default, R.drawable.ic_loading_fail, null);
                photoImg.setVisibility(View.VISIBLE);
            } else {
                photoImg.setVisibility(View.GONE);
            }
            String typeid = item.getTypeid();
            String answerType = "";//单选题：多选题：问答题：
            // This is a switch on a String, so a null typeid throws NullPointerException here.
            switch (typeid) {
                case SINGLE_QUESTION://1单选题
                    answerListView.setVisibility(View.VISIBLE);
                    btnSoundRecording.setVisibility(View.GONE);
                    etAnswer.setVisibility(View.GONE);
                    answerAdapter.setAnswerList(item.getSelectAnswerList());
                    answerAdapter.notifyDataSetChanged();
                    answerType = "单选题：";
                    break;
                case MORE_QUESTION://2多选题
                    etAnswer.setVisibility(View.GONE);
                    btnSoundRecording.setVisibility(View.GONE);
                    answerListView.setVisibility(View.VISIBLE);
                    answerAdapter.setAnswerList(item.getSelectAnswerList());
                    answerAdapter.notifyDataSetChanged();
                    answerType = "多选题：";
                    break;
                case ANSWER_QUESTION:// 3问答题
                    etAnswer.setVisibility(View.VISIBLE);
                    btnSoundRecording.setVisibility(View.VISIBLE);
                    answerListView.setVisibility(View.GONE);
                    // Restores the text saved by the navigation buttons, with the cursor at the
                    // end. A question with no saved answer clears the field, so text from the
                    // previous question does not carry over.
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
            // The tip is shown only when the item has a correct-answer number.
            if (TextUtils.isEmpty(item.getCorrectAnswerNum())) {
                tvAnswerTip.setVisibility(View.GONE);
            } else {
                tvAnswerTip.setText(Html.fromHtml(
                        "正确答案[<font color=#000000>" + item.getCorrectAnswerNum() + "</font>]"));
                tvAnswerTip.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 设置下一题所需要的数据
     */
    private void setNextInfo(JSONObject nextObject) {
        tvNextTestTips.setText("下：" + nextObject.optString("chapter"));
    }

    /**
     * 设置上一题所需要的数据
     */
    private void setLastInfo(JSONObject prveObject) {
        tvLastTestTips.setText("上：" + prveObject.optString("chapter"));
        tvLastTestTips.setVisibility(View.VISIBLE);
    }

    /**
     * 设置题目信息
     */
    private void setTestInfo(JSONObject infoObject) {
        questionAnalyse = infoObject.optString("essential");
        testContent = infoObject.optString("record");
    }

    /**
     * 获取题目
     */
    private void getQuestionRequest() {
        Map<String, String> params = new HashMap<>();
        params.put("catid", catId);
        params.put("sectionid", sectionId);
        params.put("chapterid", mChapterId);

        // Sets the shared client's common headers before the request is issued.
        BaseOkHttpUtils.getInstance().getOkHttp(mContext);
        OkHttpUtils.get(ActionConfigs.CASE_ANALYSE_CONTENT_URL)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, Response response) {
                        if (response != null && response.code() == 200) {
                            HhxhLog.i("Result:" + s);
                            try {
                                questionObj = new JSONObject(s);
                                resolveData(questionObj);
                            } catch (JSONException e) {
                                showToast(getResources().getString(R.string.get_fail));
                            }
                        } else {
                            showToast(getResources().getString(R.string.get_fail));
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                        super.onError(isFromCache, call, response, e);

                        // Each callback skips its UI work once the activity is finishing.
                        if (mContext == null || isFinishing()) {
                            return;
                        }
                        httpFail();
                    }

                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);

                        if (mContext == null || isFinishing()) {
                            return;
                        }
                        startProgressDialog(mContext, getString(R.string.get_data));
                    }

                    @Override
                    public void onAfter(boolean isFromCache, String s, Call call, Response response, Exception e) {
                        super.onAfter(isFromCache, s, call, response, e);

                        if (mContext == null || isFinishing()) {
                            return;
                        }
                        stopProgressDialog(mContext);
                    }
                });
    }


    /**
     * Each engine callback from here on only posts its argument to mHandler, which does the actual
     * handling.
     */
    @Override
    public void onResult(SpeechSemResult sogoResult) {
        mHandler.obtainMessage(MSG_ON_RESULT, sogoResult).sendToTarget();
    }

    @Override
    public void onPartResult(SpeechSemResult loggerSogoResult) {
        mHandler.obtainMessage(MSG_ON_PART_RESULT, loggerSogoResult).sendToTarget();
    }

    @Override
    public void onError(SpeechError speechError) {
        mHandler.obtainMessage(MSG_ON_ERROR, speechError).sendToTarget();
    }

    @Override
    public void onEndOfSpeech() {
        LogUtil.log("NewActivity # onEndOfSpeech");
        mHandler.obtainMessage(MSG_ON_ENDOFSPEECH).sendToTarget();
    }

    /**
     * Volume changes are ignored.
     */
    @Override
    public void onVolumeChanged(double volumePercent) {

    }

    @Override
    public void onRawBufferReceived(short[] buffer) {
        mHandler.obtainMessage(MSG_RECEIVE_RAW_AUDIO, buffer).sendToTarget();
    }

    @Override
    public void onAudioRecordReleased() {
        LogUtil.log("NewActivity # onAudioRecordReleased");
    }

    @Override
    public void onReadyForSpeech() {
        LogUtil.log("NewActivity # onReadyForSpeech");
    }

    /**
     * Posts the wake-up keyword for a toast and returns false. The builder in startRecord turns
     * wake-up off.
     */
    @Override
    public boolean onWakeUpSuccess(String strKeyWord) {
        LogUtil.log("NewActivity # onWakeUpSuccess, keyWord is:" + strKeyWord);
        mHandler.obtainMessage(MSG_ON_WAKE_UP, strKeyWord).sendToTarget();
        return false;
    }

    @Override
    public void onSemResult(SemResult result) {
        mHandler.obtainMessage(MSG_RECEIVE_SEM_RESULT, result).sendToTarget();
    }

    @Override
    public void onSemError(SpeechError speechError) {
        mHandler.obtainMessage(MSG_RECEIVE_SEM_ERROR, speechError).sendToTarget();
    }

    /**
     * 显示识别中的部分结果
     *
     * @param answer
     */
    private void setBeforeAnswerText(String answer) {
        etAnswer.setText(answerContent + answer);
        etAnswer.setSelection(etAnswer.getText().length());//光标移动到文字后面
    }

    /**
     * 显示最终识别结果
     *
     * @param answer
     */
    private void setLaterAnswerText(String answer) {
        if (TextUtils.isEmpty(answerContent)) {
            etAnswer.setText(answer);
        } else {
            etAnswer.setText(answerContent + "，" + answer);
        }
        etAnswer.setSelection(etAnswer.getText().length());//光标移动到文字后面
        answerContent = etAnswer.getText().toString();
    }

    /**
     * 权限申请结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only PERMISSION_REQUEST_CODE is checked. Every request code is still passed to the
        // superclass afterwards.
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                boolean isPermissionMissing = true;
                // Any count mismatch or any denied permission shows the warning.
                if (grantResults.length == needPermissions.length) {
                    isPermissionMissing = false;
                    for (int result : grantResults) {
                        if (result != PackageManager.PERMISSION_GRANTED) {
                            isPermissionMissing = true;
                            break;
                        }
                    }
                }
                if (isPermissionMissing) {
                    showToast("尚未获得所需权限，请在设置中打开权限，否则语音转文字功能无法正常使用！");
                }
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    // 返回true时表示内容可以在竖直方向上滚动。
    private boolean canVerticalScroll(EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int scrollDifference = scrollRange - scrollExtent;
        // When the text height equals the visible height there is nothing to scroll.
        if (scrollDifference == 0) {
            return false;
        }
        // Example: text 500 px tall and visible area 300 px gives a difference of 200, so scrollY
        // 0 returns true (0 < 199) and any scrolled position returns true. Text shorter than the
        // view gives a negative difference, so an unscrolled field returns false.
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }
}
