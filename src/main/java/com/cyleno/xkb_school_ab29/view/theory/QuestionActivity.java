/*
 * Runs one theory-question session. It loads a question set from the server or from a saved
 * snapshot, shows one question at a time, records the chosen options and submits them.
 * questionType selects the mode: category practice, mock exam, wrong-question bank, past papers,
 * multiple-choice practice, or one of the two answer-review modes. The mode drives the request
 * URL, the titles, the submit parameters and which controls appear. Choices live on each
 * question's AnswerItems, and setUsetSelectAnswer copies them into a per-question index array on
 * navigation, submit or exit; submitPaper and saveSelectData both read those arrays. Only the mock
 * exam runs the Chronometer countdown, and leaving a resumable mode saves progress to UserPrefs
 * for a later launch with isContinue.
 */
package com.cyleno.xkb_school_ab29.view.theory;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyleno.xkb_school_ab29.R;
import com.cyleno.xkb_school_ab29.configs.ActionConfigs;
import com.cyleno.xkb_school_ab29.date.UserPrefs;
import com.cyleno.xkb_school_ab29.util.BaseOkHttpUtils;
import com.cyleno.xkb_school_ab29.util.HhxhLog;
import com.cyleno.xkb_school_ab29.util.HtmlFromUtils;
import com.cyleno.xkb_school_ab29.util.JsonUtils;
import com.cyleno.xkb_school_ab29.util.OpenDialog;
import com.cyleno.xkb_school_ab29.util.RuleUtils;
import com.cyleno.xkb_school_ab29.util.ScreenUtil;
import com.cyleno.xkb_school_ab29.util.StringUtil;
import com.cyleno.xkb_school_ab29.util.UniversalImageLoader;
import com.cyleno.xkb_school_ab29.view.BaseActivity;
import com.cyleno.xkb_school_ab29.view.adapter.AnswerAdapter;
import com.cyleno.xkb_school_ab29.view.custom.MyListview;
import com.cyleno.xkb_school_ab29.view.model.AnswerItem;
import com.cyleno.xkb_school_ab29.view.model.QuestionItem;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.BaseRequest;
import com.lzy.okhttputils.request.GetRequest;
import com.lzy.okhttputils.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 刷题页面
 */
public class QuestionActivity extends BaseActivity {
    //当前答题的剩余时间（秒）
    private int currentTime = 2000 * 3;
    /**
     * Seconds used instead of the 6000-second default when a fresh session starts with catId "8"
     * or "9". formatMiss renders 6000 as 01:40:00 and 9000 as 02:30:00. A resumed session ignores
     * both values and takes the stored remaining time from UserPrefs.
     */
    private int currentTime9000 = 9000;//catId为8或9时使用

    /**
     * True while the countdown is meant to run. resolveData sets it when the mock-exam list loads,
     * the pause button flips it, startTime raises it again after an answer or navigation, and the
     * tick listener clears it at zero. startTime checks it so that a running chronometer is not
     * started a second time.
     */
    private boolean isTiming = false;//判断是否正在计时
    //题目列表
    private List<QuestionItem> questionList;
    //当前题目答案列表
    private MyListview answerListView;
    //当前第几题
    private int currentQuestion = 1;

    //选择项适配器
    private AnswerAdapter answerAdapter;

    //请求的问题对象。
    private JSONObject questionObj;

    /**
     * These five intent extras locate the question set. They feed the request URL and the submit
     * parameters, the title and breadcrumb text, the restart intent in answerFinish, the result
     * intent and the snapshot written by saveParam.
     */
    private String chapterId;//考点id
    private String chapterName;//考点名称
    private String groupId;//所属章id
    private String groupName;//所属章名称
    private String titleName;//讲义名称
    //电子课本科目名称
    private String subject;
    //继续刷题
    private boolean isContinue = false;

    /**
     * Created in initView with the activity context. setData uses it to load a question's picture
     * into photoImg, with a loading drawable and a failure drawable.
     */
    private UniversalImageLoader imageLoader;

    //组件内容
    private TextView currentAnswerNumText;//答题数

    private TextView secondTitleText;//副标题
    private TextView questionTypeText;//答题类型：判断，单选，多选
    private ImageView photoImg;//答题图片
    private TextView questionContentText;//答题内容
    private ImageView correctImg;//正确的图片
    private TextView correctAnswerText;//正确答案
    private TextView correctResolveText;//答案解析
    private TextView projectPathTitleText;//当前位置路径
    /**
     * Shown together with projectPathTitleText, and only when a category-practice session has a
     * non-empty project name.
     */
    private TextView tv_white_line;
    /**
     * Holds correctImg, correctAnswerText and correctResolveText. answerCorrect and setData decide
     * whether it is visible.
     */
    private RelativeLayout answerResolveRtLayout;//解析答案布局
    private LinearLayout autoNextLayout;//自动下一题
    /**
     * When checked, choosing an option on a judgment or single-choice question posts a delayed
     * message to mHandler that moves to the next question.
     */
    private CheckBox autoNextCb;
    private LinearLayout clearLayout;//消除
    /**
     * Offered only in the wrong-question bank (questionType 3). setUsetSelectAnswer copies its
     * state into the current question's delete flag, and submitPaper turns the flagged questions
     * into a removal request.
     */
    private CheckBox clearCb;
    /**
     * Serves only as a one-second tick source. The tick listener overwrites its text with the
     * formatted remaining time, so the chronometer's own elapsed count is never shown.
     */
    private Chronometer currentTimeChronometer;//当前剩余时间
    private Button lastQuestionBtn;//上一题按钮
    private Button crossPaperBtn;//交卷按钮
    private Button nextQuestionBtn;//下一题按钮
    /**
     * Holds the explanation text of the question that setData showed last. It is read straight
     * into the resolution view after being set.
     */
    private String correctAnswer;

    /**
     * Values of questionType for the two answer-review modes. In these modes options can't be
     * tapped, the submit button becomes a back button, progress is never saved, and every question
     * shows its explanation.
     */
    public static final int ALL_QUESTION = 4;//查看全部题目答案
    public static final int ERROR_QUESTION = 5;//查看错题答案

    //题目类型
    public static final int JUDGMENT_QUESTION = 1;//判断题
    /**
     * These are per-question types that resolveData assigns from the group each question arrived
     * in. SINGLE_QUESTION and MORE_QUESTION are also compared against the screen mode
     * questionType, where 2 means the mock exam and 3 the wrong-question bank.
     */
    public static final int SINGLE_QUESTION = 2;//单选题
    public static final int MORE_QUESTION = 3;//多选题

    /**
     * Created in initView on the thread running onCreate. It carries only the delayed auto-next
     * messages, whose arg1 holds the question number at the moment the option was tapped.
     */
    private Handler mHandler;

    /**
     * Guards the save hooks: the exit button, onBackPressed and onSaveInstanceState save only
     * while it is true. It is set false on every path that ends the session on purpose: submit
     * success, clearing the wrong-question bank, restarting after time-up, and going back from a
     * review mode.
     */
    private boolean isClose = true;//是否退出刷题，true为非退出

    //存储记录数据
    Map<String, JSONArray> selectMap = new HashMap<>();//存数据map，<题号，选择项数组>

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);

        // initView must run first. It reads isContinue and restores the saved time, index and
        // selections, and resolveData then applies those selections to the rebuilt list.
        initView();

        // A resumed session rebuilds the list from the raw JSON that saveSelectData stored,
        // without asking the server again. This read happens in onCreate, before onResume calls
        // UserPrefs.clearSelectData.
        if (isContinue) {
            String lastDataString = UserPrefs.getLastQuestionData();
            // If no snapshot was saved, no list is built and questionList stays null.
            // nextQuestion, setData, setUsetSelectAnswer and the submit button all check for null
            // before using it.
            if (!StringUtil.isEmpty(lastDataString)) {
                try {
                    questionObj = new JSONObject(lastDataString);
                    resolveData(questionObj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            //发送请求获取数据
            getQuestionRequest();
        }

    }

    @Override
    protected void initTitle(String titleName) {
        super.initTitle(titleName);
        // The left title view acts as the exit button. Its click saves progress in the resumable
        // modes and then finishes with a slide animation.
        titleLeftText.setOnClickListener(this.onClickListener);
    }

    /**
     * 初始化数据
     */
    private void initView() {

        //初始化传递过来的值
        groupId = getIntent().getStringExtra("groupId");
        // All extras are optional: a missing string stays null, and questionType and type default
        // to 1.
        groupName = getIntent().getStringExtra("groupName");
        chapterId = getIntent().getStringExtra("chapterId");
        chapterName = getIntent().getStringExtra("chapterName");
        titleName = getIntent().getStringExtra("titleName");
        questionType = getIntent().getIntExtra("questionType", 1);//刷题类型
        type = getIntent().getIntExtra("type", 1);
        catId = getIntent().getStringExtra("catId");
        subject = getIntent().getStringExtra("subject");//科目名称
        projectid = getIntent().getStringExtra("projectid");
        projectName = getIntent().getStringExtra("projectName");
        unitid = getIntent().getStringExtra("unitid");
        unitName = getIntent().getStringExtra("unit");
        simulation_id = getIntent().getStringExtra("simulation_id");
        isContinue = getIntent().getBooleanExtra("isContinue", false);

        // questionFrom, sectionId and mChapterId are not declared in this class. They take the
        // practice location just read from the intent.
        questionFrom = 1;
        sectionId = groupId;
        mChapterId = chapterId;

        imageLoader = new UniversalImageLoader(mContext);

        // A resumed session restores the remaining countdown, the time already used and the
        // question index from UserPrefs. It then loads the saved selections into selectMap keyed
        // by question number, so {"71":[0,2]} becomes key "71" with the array [0,2]. resolveData
        // applies these once the list exists.
        if (isContinue) {
            currentTime = UserPrefs.getLastTime();
            testTimeTotal = UserPrefs.getLastUseTime();//当前用时
            currentQuestion = UserPrefs.getLastCurrentQuestion();
            //保存的所有题目选择数据
            String lastDataString = UserPrefs.getLastSaveSelectData();
            try {
                if (!StringUtil.isEmpty(lastDataString)) {
                    JSONObject jsonObject = new JSONObject(lastDataString);
                    Iterator<String> iterator = jsonObject.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        JSONArray value = jsonObject.optJSONArray(key);
                        selectMap.put(key, value);
                    }
                }
            } catch (JSONException e) {
                // Only the JSONObject constructor can throw here, because optJSONArray does not. A
                // malformed saved string therefore leaves selectMap empty, and the session resumes
                // without restored answers.
                e.printStackTrace();
            }
            HhxhLog.i("currentTime:" + currentTime + ",currentQuestion:" + currentQuestion + ",lastDataString:" + lastDataString);
        } else {
            // Fresh sessions for catId "8" or "9" get 9000 seconds. Every other category keeps
            // 6000.
            if (TextUtils.equals(catId, "8") || TextUtils.equals(catId, "9")) {
                currentTime = currentTime9000;
            }
        }

        currentAnswerNumText = (TextView) findViewById(R.id.currentAnswerNumText);
        questionTypeText = (TextView) findViewById(R.id.questionTypeText);
        questionContentText = (TextView) findViewById(R.id.questionContentText);
        projectPathTitleText = (TextView) findViewById(R.id.projectPathTitleText);
        tv_white_line = (TextView) findViewById(R.id.tv_white_line);
        photoImg = (ImageView) findViewById(R.id.photoImg);

        //选择项列表
        answerListView = (MyListview) findViewById(R.id.answerListView);
        // The adapter starts empty; setData and the item click handler hand it the current
        // question's AnswerItem list.
        answerAdapter = new AnswerAdapter(mContext);
        answerListView.setAdapter(answerAdapter);
        answerListView.setOnItemClickListener(onItemClickListener);

        correctImg = (ImageView) findViewById(R.id.correctImg);
        correctAnswerText = (TextView) findViewById(R.id.correctAnswerText);
        correctResolveText = (TextView) findViewById(R.id.correctResolveText);
        answerResolveRtLayout = (RelativeLayout) findViewById(R.id.answerResolveRtLayout);
        secondTitleText = (TextView) findViewById(R.id.secondTitleText);
        autoNextLayout = (LinearLayout) findViewById(R.id.autoNextLayout);
        autoNextCb = (CheckBox) findViewById(R.id.autoNextCb);
        clearLayout = (LinearLayout) findViewById(R.id.clearLayout);
        clearCb = (CheckBox) findViewById(R.id.clearCb);

        //显示时间
        currentTimeChronometer = (Chronometer) findViewById(R.id.currentTimeChronometer);
        // The initial text is the formatted remaining time, so 6000 s shows as 01:40:00. The
        // chronometer is not started here; only the mock-exam paths start it later.
        currentTimeChronometer.setText(formatMiss(currentTime));
        currentTimeChronometer.setOnChronometerTickListener(onChronometerTickListener);

        //初始标题
        initTitleName();

        //消除布局
        if (questionType == 3) {
            // The clear option row appears only in the wrong-question bank.
            clearLayout.setVisibility(View.VISIBLE);
        } else {
            clearLayout.setVisibility(View.GONE);
        }
        //选择项自动滚动到下一题
        if (questionType == 1 || questionType == 2 || questionType == 6 || questionType == 3) {
            // This initial visibility lasts only until setData runs. setData then shows the
            // auto-next row for judgment and single-choice questions and hides it for
            // multiple-choice ones, whatever the mode.
            autoNextLayout.setVisibility(View.VISIBLE);
        } else {
            autoNextLayout.setVisibility(View.GONE);
        }

        //提交，上一题，下一题
        lastQuestionBtn = (Button) findViewById(R.id.lastQuestionBtn);
        crossPaperBtn = (Button) findViewById(R.id.crossPaperBtn);
        nextQuestionBtn = (Button) findViewById(R.id.nextQuestionBtn);
        // In the review modes the submit button reads "go back", and its click handler finishes
        // the screen instead of submitting.
        if (questionType == ALL_QUESTION || questionType == ERROR_QUESTION) {
            crossPaperBtn.setText(getString(R.string.go_back));
        } else {
            crossPaperBtn.setText(getString(R.string.cross_paper));
        }

        // One listener serves all these views and dispatches on the view id.
        clearLayout.setOnClickListener(onClickListener);
        autoNextLayout.setOnClickListener(onClickListener);
        lastQuestionBtn.setOnClickListener(onClickListener);
        crossPaperBtn.setOnClickListener(onClickListener);
        nextQuestionBtn.setOnClickListener(onClickListener);

        // Only messages with what == 1 are handled. The arg1 check drops a pending auto-next if
        // the user has already moved to another question during the 1- or 2-second delay, so one
        // tap never advances twice.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    if (msg.arg1 == currentQuestion) {
                        nextQuestion();
                    }
                }
            }
        };

        // The same two timers are started again from onRestart when the activity comes back from
        // the background.
        startUplpadTimeTimer();
        startTestTimeTimer();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        startUplpadTimeTimer();
        startTestTimeTimer();
    }

    /**
     * 初始标题
     */
    private void initTitleName() {
        // Mode 3 is the wrong-question bank, 1 category practice and 2 the mock exam. Every other
        // mode gets only the subject and the app name in the title.
        if (questionType == 3) {//错题库
            initTitle(getString(R.string.school_name) + "-[" + subject + "]-理论错题强化");
        } else if (questionType == 1 || questionType == 2) {//考点刷题，模拟考试
            initTitle("[" + subject + "]" + titleName + "-" + mContext.getString(R.string.app_name));
        } else {
            initTitle(subject + "-" + mContext.getString(R.string.app_name));
        }
        if (questionType == 1) {
            // Without a project name, the subtitle shows the chapter name in 【】 brackets. With
            // one, a breadcrumb path is built instead and shown in projectPathTitleText.
            if (TextUtils.isEmpty(projectName)) {
                secondTitleText.setText("【" + chapterName + "】");
            } else {
                projectPathTitleText.setVisibility(View.VISIBLE);
                tv_white_line.setVisibility(View.VISIBLE);
                // Each segment is cut before its first full-width colon, or before the first ASCII
                // colon if no full-width one exists. For chapterName "Ch1:Basics" the path ends
                // ".../Ch1". In "A:B：C" the full-width colon is checked first, so the segment
                // becomes "A:B".
                String projectFile = "* 当前位置：" + groupName;
                if (!TextUtils.isEmpty(chapterName)) {
                    if (chapterName.contains("：")) {
                        projectFile = projectFile + "/" + chapterName.substring(0, chapterName.indexOf("："));
                    } else if (chapterName.contains(":")) {
                        projectFile = projectFile + "/" + chapterName.substring(0, chapterName.indexOf(":"));
                    } else {
                        projectFile = projectFile + "/" + chapterName;
                    }
                }
                // The project segment is added only when a unit name exists, and the subtitle then
                // shows the unit. Otherwise the subtitle shows the project name and the path stops
                // at the chapter.
                if (!TextUtils.isEmpty(unitName)) {
                    if (projectName.contains("：")) {
                        projectFile = projectFile + "/" + projectName.substring(0, projectName.indexOf("："));
                    } else if (projectName.contains(":")) {
                        projectFile = projectFile + "/" + projectName.substring(0, projectName.indexOf(":"));
                    } else {
                        projectFile = projectFile + "/" + projectName;
                    }
                    secondTitleText.setText(unitName);
                } else {
                    secondTitleText.setText(projectName);
                }
                projectPathTitleText.setText(projectFile);
            }
            secondTitleText.setVisibility(View.VISIBLE);
        } else if (questionType == 6) {
            // Mode 6 is past exam papers and mode 7 is multiple-choice practice. Both get fixed
            // subtitles.
            secondTitleText.setText("历年真题练习");
            secondTitleText.setVisibility(View.VISIBLE);
        } else if (questionType == 7) {
            secondTitleText.setText("多选题专项练习");
            secondTitleText.setVisibility(View.VISIBLE);
        } else {
            secondTitleText.setVisibility(View.GONE);
        }

        // Only modes 3 and 2 use the right title view, for clearing the bank and for pausing.
        // Other modes leave it unchanged.
        if (questionType == 3) {
            titleRightText.setText(getString(R.string.clear_wrong_question));
            titleRightText.setOnClickListener(onClickListener);
            titleRightText.setVisibility(View.VISIBLE);
        } else if (questionType == 2) {
            titleRightText.setText(getString(R.string.pause_answer));
            titleRightText.setTextColor(getResources().getColor(R.color.warning_red));
            // With a single argument, setTextSize uses sp units.
            titleRightText.setTextSize(14);
            titleRightText.setOnClickListener(onClickListener);
            titleRightText.setVisibility(View.VISIBLE);
        }

    }


    private View.OnClickListener onClickListener = new View.OnClickListener() {//常用控件点击，
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.titleLeftText://退出
                    // Progress is saved only while isClose is true and only in the resumable modes
                    // 1, 2, 3, 6 and 7. The review modes 4 and 5 never save.
                    if (isClose) {
                        if (questionType == 1 || questionType == 2 || questionType == 3 || questionType == 6 || questionType == 7) {
                            saveSelectData();
                        }
                    }
                    finish();
                    //设置Activity进入和退出时的切换效果
                    overridePendingTransition(android.R.anim.slide_in_left,
                            android.R.anim.slide_out_right);
                    break;
                case R.id.lastQuestionBtn://上一题
                    // At question 1 only a dialog appears. Otherwise the current selection is
                    // stored before the index moves, because setUsetSelectAnswer reads the
                    // question at currentQuestion.
                    if (currentQuestion <= 1) {
                        OpenDialog.getInstance().showDialog(mContext, getString(R.string.current_is_first_question));
                    } else {
                        setUsetSelectAnswer();
                        currentQuestion--;
                        setData();
                    }
                    // Runs in both branches, so in mock-exam mode any navigation resumes a paused
                    // countdown.
                    startTime();
                    break;
                case R.id.crossPaperBtn://交卷
                    // Nothing can be submitted before the questions have loaded.
                    if (questionList == null) {
                        return;
                    }
                    // In the review modes this clears the stored selections and finishes without
                    // saving, since isClose is set false first.
                    if (questionType == ALL_QUESTION || questionType == ERROR_QUESTION) {
                        isClose = false;
                        UserPrefs.clearSelectData();
                        finish();
                        return;
                    }
                    // Submitting needs confirmation. Only the define button reaches submitPager,
                    // which stores the on-screen selection before building the answer.
                    OpenDialog.getInstance().showTwoBtnListenerDialog(mContext, "确定交卷？",
                            getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                }
                            }, getString(R.string.define), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                    submitPager();
                                }
                            });
                    break;
                case R.id.nextQuestionBtn://下一题
                    // startTime follows the move, so in the mock exam paging forward also restarts
                    // a paused clock.
                    nextQuestion();
                    startTime();
                    break;
                case R.id.clearLayout://消除
                    // The whole row toggles the box, so taps outside the checkbox itself count as
                    // well.
                    clearCb.setChecked(!clearCb.isChecked());
                    break;
                case R.id.autoNextLayout:
                    autoNextCb.setChecked(!autoNextCb.isChecked());
                    break;

                case R.id.titleRightText://清除错题，暂停答题
                    // Clearing the wrong-question bank needs confirmation before clearWrongRequest
                    // is sent.
                    if (questionType == 3) {
                        final String sureClear = getString(R.string.sure_clear_wrong_question);
                        OpenDialog.getInstance().showTwoBtnListenerDialog(mContext, sureClear,
                                getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.dismiss();
                                    }
                                }, getString(R.string.define), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.dismiss();
                                        clearWrongRequest();
                                    }
                                });
                    } else if (questionType == 2) {//暂停答题
                        // Pausing stops the chronometer, shows the continue label and passes false
                        // to setTestTimeCountStart. Resuming does the reverse and passes true.
                        if (isTiming) {
                            isTiming = !isTiming;
                            currentTimeChronometer.stop();
                            titleRightText.setText(getString(R.string.continue_answer));
                            setTestTimeCountStart(false);
                        } else {
                            isTiming = !isTiming;
                            currentTimeChronometer.start();
                            titleRightText.setText(getString(R.string.pause_answer));
                            setTestTimeCountStart(true);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View convertView, final int position, long id) {
            // The question number is captured at tap time so the delayed auto-next message can be
            // matched against it later.
            final int finalCurrentQuestion = currentQuestion;
            if (questionType == ALL_QUESTION || questionType == ERROR_QUESTION) {
                return;//查看答案模式不可选择
            }
            // The tapped position indexes the current question's AnswerItem list, which is the
            // same list the adapter shows.
            final QuestionItem itemQuestion = questionList.get(currentQuestion - 1);
            List<AnswerItem> answers = itemQuestion.getSelectAnswerList();
            AnswerItem selectAnswer = answers.get(position);
            // The row's ViewHolder comes from the tapped view's tag, so its checkbox can be
            // toggled in place. The new checked state is then copied to the AnswerItem, which is
            // what setUsetSelectAnswer and judgmentAnswer read.
            AnswerAdapter.ViewHolder holder = (AnswerAdapter.ViewHolder) convertView.getTag();
            holder.selectCheck.toggle();
            //判断是否选中，用于适配
            selectAnswer.setSelected(holder.selectCheck.isChecked());
            // Judgment and single-choice questions allow at most one choice, so every other option
            // is cleared. Tapping the chosen option again toggles it off and leaves none selected.
            if (itemQuestion.getQuestionType() == JUDGMENT_QUESTION || itemQuestion.getQuestionType() == SINGLE_QUESTION) {
                for (int i = 0; i < answers.size(); i++) {
                    AnswerItem answer = answers.get(i);
                    if (i != position) {
                        answer.setSelected(false);
                    }
                }
            }
            // Feedback is recomputed on every tap, so a multiple-choice answer shows nothing while
            // the chosen options are only a correct subset. It shows the result once the count
            // matches or a wrong option is picked.
            judgmentAnswer(itemQuestion);//判断，答案是否正确
            // The adapter gets the same list back and is refreshed, so the cleared options of a
            // one-answer question redraw as unchecked.
            answerAdapter.setAnswerList(answers);
            answerAdapter.notifyDataSetChanged();

            //自动滚动
            if (autoNextCb.isChecked()) {
                // Auto-next applies only to one-answer questions. The delay is 1000 ms in the mock
                // exam (mode 2), where answerCorrect hides all feedback, and 2000 ms in the other
                // modes, where the feedback stays on screen until the move.
                if (itemQuestion.getQuestionType() == JUDGMENT_QUESTION || itemQuestion.getQuestionType() == SINGLE_QUESTION) {
                    Message message = new Message();
                    message.what = 1;
                    message.arg1 = finalCurrentQuestion;
                    if (questionType == 2) {
                        mHandler.sendMessageDelayed(message, 1000);
                    } else {
                        mHandler.sendMessageDelayed(message, 2000);
                    }
                }

            }
            // Answering in the mock exam also resumes a paused countdown.
            startTime();
        }
    };

    /**
     * 将秒数格式化为 时:分:秒
     *
     * @param time
     * @return
     */
    public static String formatMiss(int time) {
        // Each part is zero-padded to two digits, and hours are not capped. For example, 3725
        // gives 01:02:05 and 36000 gives 10:00:00.
        String hour = (time / 3600) > 9 ? (time / 3600) + "" : "0" + (time / 3600);
        String minute = (time % 3600) / 60 > 9 ? (time % 3600) / 60 + "" : "0" + (time % 3600) / 60;
        String second = (time % 3600) % 60 > 9 ? (time % 3600) % 60 + "" : "0" + (time % 3600) % 60;
        return hour + ":" + minute + ":" + second;
    }


    //计时器，每次回调剩余时间减一
    private Chronometer.OnChronometerTickListener onChronometerTickListener = new Chronometer.OnChronometerTickListener() {
        @Override
        public void onChronometerTick(Chronometer chronometer) {
            // Called about once a second while the chronometer runs. At zero it stops the
            // chronometer and opens the time-up dialog; otherwise it takes off one second and
            // redraws the text, so the tick never drives currentTime below zero.
            if (currentTime <= 0) {
                currentTimeChronometer.stop();
                //提示时间结束
                answerFinish();
                isTiming = false;
            } else {
                currentTime--;
                currentTimeChronometer.setText(formatMiss(currentTime));
            }
        }
    };

    /**
     * 时间结束
     */
    private void answerFinish() {
        // The first button starts a new QuestionActivity with the title, mode, category, subject,
        // group, chapter and type extras. It passes no project, unit, simulation id or isContinue
        // extra, so the new session starts fresh with those left unset. The second button submits
        // the current answers.
        OpenDialog.getInstance().showTwoBtnListenerDialog(mContext, getString(R.string.exam_finish_info),
                getString(R.string.again_exam), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();

                        Intent intent = new Intent();
                        intent.setClass(mContext, QuestionActivity.class);
                        intent.putExtra("titleName", titleName);
                        intent.putExtra("questionType", questionType);
                        intent.putExtra("catId", catId);
                        intent.putExtra("subject", subject);
                        intent.putExtra("groupId", groupId);
                        intent.putExtra("groupName", groupName);
                        intent.putExtra("chapterId", chapterId);
                        intent.putExtra("chapterName", chapterName);
                        intent.putExtra("type", type);
                        startActivity(intent);

                        // isClose is set false and the stored selections are cleared before
                        // finish, so the save hooks skip this session.
                        isClose = false;
                        UserPrefs.clearSelectData();
                        finish();
                    }
                }, getString(R.string.submit_exam), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        submitPager();
                    }
                });
    }

    /**
     * 开始答题时，开始计时
     */
    private void startTime() {
        // Only the mock exam has pause and continue. This restarts the chronometer after a pause
        // or on the first answer, and does nothing if it is already timing.
        if (questionType == 2) {//模拟考，暂停，继续功能
            if (!isTiming) {
                isTiming = !isTiming;
                currentTimeChronometer.start();
                titleRightText.setText(getString(R.string.pause_answer));
                setTestTimeCountStart(true);
            }
        }
    }

    //交卷（从dialog回调）
    public void submitPager() {
        // The current question's selection is stored first. Without this, choices on the question
        // being viewed at submit time would be left out, because they are only recorded when the
        // user moves on with "next" or "previous".
        setUsetSelectAnswer();
        submitPaper();
    }

    /**
     * 下一题
     */
    private void nextQuestion() {
        // nextQuestion is reached from the next button and from the auto-next handler, so it
        // checks for a list that has not loaded yet.
        if (questionList == null) {
            return;
        }
        // At the last question only a dialog appears. Otherwise the selection is stored before the
        // index advances.
        if (currentQuestion >= questionList.size()) {
            OpenDialog.getInstance().showDialog(mContext, getString(R.string.current_is_last_question));
        } else {
            setUsetSelectAnswer();
            currentQuestion++;
            setData();
        }
    }

    /**
     * 存储用户选中的答案
     */
    private void setUsetSelectAnswer() {
        // Builds the list of selected option indices; for options A–D with B and D chosen it gives
        // [1,3]. An empty array is stored when nothing is chosen, and it replaces any earlier
        // selection for that question.
        if (questionList != null && questionList.size() > currentQuestion - 1) {
            QuestionItem itemQuestion = questionList.get(currentQuestion - 1);
            List<AnswerItem> answers = itemQuestion.getSelectAnswerList();
            JSONArray selectArray = new JSONArray();
            for (int j = 0; j < answers.size(); j++) {
                AnswerItem selectAnswer = answers.get(j);
                if (selectAnswer.isSelected()) {
                    selectArray.put(j);
                }
            }
            // In mode 3 the current clear-box state becomes the question's delete flag. setData
            // restores the box from that flag when the question is shown again.
            if (questionType == MORE_QUESTION) {//错题库自动消除
                itemQuestion.setDelete(clearCb.isChecked());
            }
            itemQuestion.setSelectArray(selectArray);
        }
    }

    /**
     * 交卷,组装用户选中答案：
     * 格式如:[{"71":[0,1,2,3]},{"25":[0,1,2,3]},{"28":[0,1,2,3]},{"29":[0,1,2,3]},
     * {"30":[0,1,2,3]},{"31":[0,1,2,3]},{"32":[0,1,2,3]},{"33":[0,1,2,3]}]
     */
    private void submitPaper() {
        // answer collects one single-key object per answered question, such as
        // [{"71":[0,2]},{"25":[1]}]. Questions with no selection are left out.
        JSONArray answer = new JSONArray();
        JSONArray removeArray = new JSONArray();
        for (int i = 0; i < questionList.size(); i++) {
            QuestionItem itemQuestion = questionList.get(i);
            JSONArray selectArray = itemQuestion.getSelectArray();
            if (selectArray != null && selectArray.length() > 0) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put(itemQuestion.getQuestionNumber(), selectArray);
                    answer.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Only the wrong-question bank collects removals, and a question is removed whether or
            // not it was answered.
            if (questionType == MORE_QUESTION && itemQuestion.isDelete()) {
                removeArray.put(itemQuestion.getQuestionNumber());
            }
        }
        // If no question was answered, nothing is sent, not even the removal list, and a toast
        // appears. Otherwise the removal request is started right after the submit request,
        // without waiting for its result.
        if (answer.length() > 0) {
            submitPaperRequest(answer);
            if (removeArray.length() > 0) {
                dellErrorRequest(removeArray);
            }
        } else {
            showToast(getString(R.string.can_not_be_confused));
        }

    }

    /**
     * 交卷请求：
     *
     * @param answer
     */
    private void submitPaperRequest(JSONArray answer) {
        // catid is always sent. Only category practice adds its section and chapter, and only past
        // papers add simulation_id. Modes without a case here send catid, answer and time only.
        Map<String, String> params = new HashMap<String, String>();
        params.put("catid", catId);
        switch (questionType) {
            case 1://分类刷题
                params.put("sectionid", groupId);//考点id
                params.put("chapterid", chapterId);
                params.put("method", "exercise");
                break;
            case 2://模拟考
                params.put("method", "exam");
                break;
            case 3://错题库
                params.put("method", "cuoti");
                break;
            case 7://多选题专项
                params.put("method", "multiple");
                break;
            case 6://历年真题
                params.put("simulation_id", simulation_id);
                params.put("method", "simulation");
                break;
            default:
                break;
        }

        HhxhLog.i("========answer=========:" + answer.toString());
        params.put("answer", answer.toString());
        // time is testTimeTotal, the used-time value that saveParam stores and initView restores
        // on resume.
        params.put("time", String.valueOf(testTimeTotal));
        BaseOkHttpUtils.getInstance().getOkHttp(mContext);
        PostRequest post = OkHttpUtils.post(ActionConfigs.ANSWER_SUBMIT_URL);
        post.params(params).execute(new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, Response response) {
                // Success needs both HTTP 200 and a JSON code of 200. The whole response string is
                // passed unparsed to ExamResultActivity in the result extra.
                if (response != null && response.code() == 200) {
                    HhxhLog.i("Result:" + s);
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        int code = jsonObject.optInt("code");
                        if (code == 200) {
                            Intent intent = new Intent();
                            intent.setClass(mContext, ExamResultActivity.class);
                            intent.putExtra("questionType", questionType);
                            intent.putExtra("titleName", titleName);
                            intent.putExtra("catId", catId);
                            intent.putExtra("groupId", groupId);
                            intent.putExtra("groupName", groupName);
                            intent.putExtra("chapterId", chapterId);
                            intent.putExtra("chapterName", chapterName);
                            intent.putExtra("subject", subject);
                            intent.putExtra("projectName", projectName);
                            intent.putExtra("unit", unitName);
                            intent.putExtra("result", s);
                            intent.putExtra("type", type);
                            intent.putExtra("questionType", questionType);
                            intent.putExtra("simulation_id", simulation_id);//模拟考试ID
                            startActivity(intent);

                            // After a successful submit, the session is closed without saving, and
                            // stored selections are cleared so it can't be resumed.
                            isClose = false;
                            UserPrefs.clearSelectData();
                            finish();
                        } else if (code == 10000) {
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
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                super.onError(isFromCache, call, response, e);
                // Each callback checks mContext and isFinishing, so no dialog is shown or
                // dismissed on an activity that is closing.
                if (mContext == null || QuestionActivity.this.isFinishing()) {
                    return;
                }
                httpFail();
            }

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                if (mContext == null || QuestionActivity.this.isFinishing()) {
                    return;
                }
                startProgressDialog(mContext, getString(R.string.get_data));
            }

            @Override
            public void onAfter(boolean isFromCache, String s, Call call, Response response, Exception e) {
                super.onAfter(isFromCache, s, call, response, e);
                if (mContext == null || QuestionActivity.this.isFinishing()) {
                    return;
                }
                stopProgressDialog(mContext);
            }
        });
    }

    /**
     * 错题库删除，存入数组，
     */
    private void dellErrorRequest(JSONArray removeArray) {
        Map<String, String> params = new HashMap<String, String>();
        HhxhLog.i("========remove=========:" + removeArray.toString());
        // Each question number becomes its own form field remove[i]. For ["71","25"] this gives
        // remove[0]=71 and remove[1]=25.
        if (removeArray != null && removeArray.length() > 0) {
            for (int i = 0; i < removeArray.length(); i++) {//该处索引格式，remove[0]，remove[1]，
                StringBuilder questionIdStr = new StringBuilder();
                questionIdStr.append("remove");
                questionIdStr.append("[");
                questionIdStr.append(i);
                questionIdStr.append("]");
                params.put(questionIdStr.toString(), removeArray.optString(i));
                HhxhLog.i("=========questionId=========" + questionIdStr.toString()
                        + ",=========answer=========:" + removeArray.optString(i));
            }

        }
        BaseOkHttpUtils.getInstance().getOkHttp(mContext);
        PostRequest post = OkHttpUtils.post(ActionConfigs.DELL_ERROR_URL);
        post.params(params).execute(new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, Response response) {
                // The response is parsed but its code is not used, and no progress dialog or
                // message appears for this request.
                if (response != null && response.code() == 200) {
                    HhxhLog.i("Result:" + s);
                    try {
                        new JSONObject(s).optInt("code");
                    } catch (JSONException e) {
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
            public void onAfter(boolean isFromCache, String s, Call call, Response response, Exception e) {
                super.onAfter(isFromCache, s, call, response, e);
            }
        });
    }

    //判断是否正确
    private void judgmentAnswer(QuestionItem itemQuestion) {
        // Compares the indices of the selected AnswerItems with the question's list of correct
        // indices. It then passes the resulting state to answerCorrect.
        List<Integer> correctAnswerSubscriptList = itemQuestion.getCorrectAnswerSubscriptList();
        List<AnswerItem> answers = itemQuestion.getSelectAnswerList();
        List<Integer> userAnswer = new ArrayList<Integer>();//该list用于存放数据用户选择的选项
        int answerState = 0; //0：未选中
        //获取用户选择答案
        for (int i = 0; i < answers.size(); i++) {
            AnswerItem answer = answers.get(i);
            if (answer.isSelected()) {
                userAnswer.add(i);
            }
        }
        // The states are: 0 when nothing is chosen, 1 when only correct options are chosen but too
        // few, 2 when at least one wrong option is chosen, 3 when exactly the correct set is
        // chosen. With correct [0,2], both [0,2] and [2,0] give 3, [0] gives 1, [0,1] gives 2 and
        // [0,1,2] gives 2.
        if (userAnswer.size() > 0) {
            int selectANum = userAnswer.size();
            int correctANum = correctAnswerSubscriptList.size();
            // The chosen indices are distinct, so with equal counts, finding every chosen index in
            // the correct list means the two sets are equal.
            if (selectANum == correctANum) { //该处分两种情况
                // This flag becomes true when a selected index is not in the correct set, which
                // marks the answer as wrong.
                boolean hasWrongChoice = false;
                //开始比较数组中数据是否相等
                for (int i = 0; i < userAnswer.size(); i++) {
                    if (correctAnswerSubscriptList.contains(userAnswer.get(i))) {
                        //该处可执行正确操作
                    } else {
                        hasWrongChoice = true;
                        break;
                    }
                }
                if (!hasWrongChoice) {//都是正常执行
                    answerState = 3;
                } else {//显示答案
                    answerState = 2;
                }
            } else {//选择数量与正确答案数量不同
                // matchState ends as 1 when every chosen index is correct, which with a different
                // count means some correct options are missing. One wrong index sets it to 2 and
                // stops the loop.
                int matchState = 0;
                for (int i = 0; i < userAnswer.size(); i++) {
                    if (correctAnswerSubscriptList.contains(userAnswer.get(i))) {
                        matchState = 1;//部分包含
                    } else {
                        matchState = 2;//有错误选项
                        break;
                    }
                }
                if (matchState == 2) {
                    answerState = 2;
                } else {
                    answerState = 1;
                }
            }
        }
        answerCorrect(answerState, itemQuestion);
    }

    /**
     * @param state：0：未选中，1：多选题多选或少选项，2：解析显示correctAnswerText，3：显示goodText
     */
    private void answerCorrect(int state, QuestionItem itemQuestion) {
        // The mock exam never reveals correctness: the whole feedback block stays hidden whatever
        // the state.
        if (questionType == 2) {//若是模拟考，隐藏正确答案，
            answerResolveRtLayout.setVisibility(View.GONE);
            return;
        }
        switch (state) {
            case 0://未选中
                answerResolveRtLayout.setVisibility(View.GONE);
                break;
            case 1://多选情况:部分包含多选or少选，不做显示处理
                answerResolveRtLayout.setVisibility(View.GONE);
                break;
            case 2://显示答案
                // A wrong answer shows the correct option letters and the explanation.
                correctImg.setImageResource(R.drawable.ic_correct_answer);
                correctAnswerText.setText(Html.fromHtml(
                        "<font color='red'>" + getString(R.string.correct_answer_is) + "[ </font>" +
                                "<font color='black'>" + itemQuestion.getCorrectAnswerNum() + "</font>" +
                                "<font color='red'> ]</font>"));
                correctResolveText.setVisibility(View.VISIBLE);
                answerResolveRtLayout.setVisibility(View.VISIBLE);
                break;
            case 3://正确
                // A correct answer shows the congratulation text in green and hides the
                // explanation.
                correctImg.setImageResource(R.drawable.ic_good);
                correctAnswerText.setText(getString(R.string.congratulations_you_answered_correctly));
                correctAnswerText.setTextColor(getResources().getColor(R.color.green));
                correctResolveText.setVisibility(View.GONE);
                answerResolveRtLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    //显示当前题目数据
    private void setData() {
        // Shows the question at index currentQuestion - 1, so currentQuestion must lie between 1
        // and the list size. The navigation buttons keep it in that range.
        if (questionList != null && questionList.size() > 0) {
            final QuestionItem itemQuestion = questionList.get(currentQuestion - 1);

            //设置测试题总数
            currentAnswerNumText.setText(getString(R.string.article) + currentQuestion
                    + getString(R.string.title_total) + questionList.size() + getString(R.string.question));

            //设置自动消除为离开该题时存下的状态
            clearCb.setChecked(itemQuestion.isDelete());

            //有图片时显示
            String imageUrl = itemQuestion.getUrl();
            // The picture view is hidden when a question has no image URL, so a previous
            // question's picture doesn't stay visible.
            if (!StringUtil.isEmpty(imageUrl)) {
                imageLoader.imgLoaderNoRepeat(imageUrl, photoImg,
                        R.drawable.ic_loading_default, R.drawable.ic_loading_fail, null);
                photoImg.setVisibility(View.VISIBLE);
            } else {
                photoImg.setVisibility(View.GONE);
            }

            // This local type holds the question's own kind and shadows the field type, which is a
            // separate intent value.
            int type = itemQuestion.getQuestionType();
            String qaType = "";
            switch (type) {
                case JUDGMENT_QUESTION:
                    qaType = getString(R.string.first_true_or_false);//[判断题]
                    break;
                case SINGLE_QUESTION:
                    qaType = getString(R.string.second_single_choice);//[单选题]
                    break;
                case MORE_QUESTION:
                    qaType = getString(R.string.third_multiple_choice);//[多选题]
                    break;
                case ALL_QUESTION://全部题目直接查看答案
                    qaType = getString(R.string.refer_to_the_answer);
                    break;
                case ERROR_QUESTION://错题直接查看答案
                    qaType = getString(R.string.wrong_answer);
                    break;
                default:
                    break;
            }
            questionTypeText.setText(qaType);
            //设置题目内容
            questionContentText.setText(itemQuestion.getQuestionTitle());

            // The adapter is handed the question's own AnswerItem list, so selections made on
            // screen are written straight into that question.
            answerAdapter.setAnswerList(itemQuestion.getSelectAnswerList());
            answerAdapter.notifyDataSetChanged();
            // The correct-answer line is preset here. answerCorrect rewrites it for state 2 and
            // replaces it for state 3.
            correctAnswerText.setText(Html.fromHtml(
                    "<font color='red'>" + getString(R.string.correct_answer_is) + "[ </font>" +
                            "<font color='black'>" + itemQuestion.getCorrectAnswerNum() + "</font>" +
                            "<font color='red'> ]</font>"));
            // The explanation is rendered from HTML through HtmlFromUtils, given the screen width
            // less 70 dp.
            correctAnswer = itemQuestion.getCorrectAnswer();
            //字符转换，
            HtmlFromUtils.setTextFromHtml(QuestionActivity.this,
                    ScreenUtil.getScreenWidth(mContext) - (int) RuleUtils.convertDp2Px(mContext, 70)
                    , correctResolveText, "<font color='red'>" + getString(R.string.answer_resolution)
                            + "</font>" + "<font color='gray'>" + correctAnswer + "</font>");
            // Review questions always show the explanation. Other questions re-run judgmentAnswer,
            // so the feedback matches the stored selection after the user returns to an answered
            // question or resumes a session.
            if (type == ALL_QUESTION || type == ERROR_QUESTION) {
                answerResolveRtLayout.setVisibility(View.VISIBLE);
            } else {
                judgmentAnswer(itemQuestion);
            }
            //选择项自动滚动到下一题
            if (itemQuestion.getQuestionType() == JUDGMENT_QUESTION || itemQuestion.getQuestionType() == SINGLE_QUESTION) {
                autoNextLayout.setVisibility(View.VISIBLE);
            } else {
                autoNextLayout.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 清除错题
     */
    private void clearWrongRequest() {
        // Sends no parameters. After code 200 the user confirms a dialog, and the activity then
        // finishes with isClose false and stored selections cleared, so nothing is saved for
        // resuming.
        Map<String, String> params = new HashMap<String, String>();
        BaseOkHttpUtils.getInstance().getOkHttp(mContext);
        PostRequest post = OkHttpUtils.post(ActionConfigs.CLEAR_WRONG_URL);
        post.params(params).execute(new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, Response response) {
                if (response != null && response.code() == 200) {
                    HhxhLog.i("Result:" + s);
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        int code = jsonObject.optInt("code");
                        // Codes and failures are handled as in submitPaperRequest, except that
                        // failures show clear_fail.
                        if (code == 200) {
                            //清除成功，弹框确认后退出
                            OpenDialog.getInstance().showOneBtnListenerDialog(mContext, getString(R.string.clear_success),
                                    getString(R.string.define), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            dialog.dismiss();
                                            isClose = false;
                                            UserPrefs.clearSelectData();
                                            finish();
                                        }
                                    });
                        } else if (code == 10000) {
                            showDingHao(jsonObject.optString("message"));
                        } else {
                            showToast(jsonObject.optString("message"));
                        }
                    } catch (JSONException e) {
                        showToast(getResources().getString(R.string.clear_fail));
                    }
                } else {
                    showToast(getResources().getString(R.string.clear_fail));
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                super.onError(isFromCache, call, response, e);
                if (mContext == null || QuestionActivity.this.isFinishing()) {
                    return;
                }
                httpFail();
            }

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                if (mContext == null || QuestionActivity.this.isFinishing()) {
                    return;
                }
                startProgressDialog(mContext, getString(R.string.clear_score));
            }

            @Override
            public void onAfter(boolean isFromCache, String s, Call call, Response response, Exception e) {
                super.onAfter(isFromCache, s, call, response, e);
                if (mContext == null || QuestionActivity.this.isFinishing()) {
                    return;
                }
                stopProgressDialog(mContext);
            }
        });
    }

    //请求题目数据
    private void getQuestionRequest() {
        Map<String, String> params = new HashMap<String, String>();
        String url = null;
        switch (questionType) {
            case 1://分类刷题
                // For category practice with catId 3, groupId 10 and chapterId 20, the suffix is
                // /catid/3/sectionid/10/chapterid/20. /projectid/ and /unitid/ segments follow
                // only when those extras are non-empty.
                url = ActionConfigs.PRACTICE_URL + String.format("/catid/%s/sectionid/%s/chapterid/%s", catId, groupId, chapterId);
                if (!TextUtils.isEmpty(projectid)) {
                    url = url + "/projectid/" + projectid;
                }
                if (!TextUtils.isEmpty(unitid)) {
                    url = url + "/unitid/" + unitid;
                }
                break;
            case 2://模拟考
                // The mock exam and the wrong-question bank pass catid as a query parameter. Modes
                // 7 and 6 append catId or simulation_id directly to their base URL.
                url = ActionConfigs.EXAM_URL + "?catid=" + catId;
                break;
            case 3://错题库
                url = ActionConfigs.ERROR_PRACTICE_URL + "?catid=" + catId;
                break;
            case 7://多选专项练习
                url = ActionConfigs.MORE_CHOICE_URL + catId;
                break;
            case 6://历年真题
                url = ActionConfigs.TRUE_TEST_URL + simulation_id;
                break;
            case ALL_QUESTION://查看全部题目答案
                url = ActionConfigs.ANSWER_LOOK_ALL_URL;
                break;
            case ERROR_QUESTION://查看错题答案
                url = ActionConfigs.ANSWER_LOOK_WRONG_URL;
                break;
            default:
                break;
        }

        BaseOkHttpUtils.getInstance().getOkHttp(mContext);
        GetRequest get = OkHttpUtils.get(url);
        get.params(params).execute(new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, Response response) {
                if (response != null && response.code() == 200) {
                    HhxhLog.i("Result:" + s);
                    try {
                        // The parsed object is kept in questionObj, so saveSelectData can store it
                        // for a later resume.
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
                if (mContext == null || QuestionActivity.this.isFinishing()) {
                    return;
                }
                httpFail();
            }

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                if (mContext == null || QuestionActivity.this.isFinishing()) {
                    return;
                }
                startProgressDialog(mContext, getString(R.string.get_data));
            }

            @Override
            public void onAfter(boolean isFromCache, String s, Call call, Response response, Exception e) {
                super.onAfter(isFromCache, s, call, response, e);
                if (mContext == null || QuestionActivity.this.isFinishing()) {
                    return;
                }
                stopProgressDialog(mContext);
            }
        });
    }

    /**
     * 解析数据
     *
     * @param obj
     */
    private void resolveData(JSONObject obj) {
        try {
            int code = obj.optInt("code");
            // Codes 200 and 201 both count as success. Codes 403 and 500 both go to
            // showNoRecharge, 10000 goes to showDingHao, and anything else shows the server
            // message as a toast.
            if (code == 200 || code == 201) {
                // The list object is reused across loads and cleared first, so questions are never
                // appended twice.
                if (questionList == null) {
                    questionList = new ArrayList<QuestionItem>();
                }
                if (questionList.size() > 0) {
                    questionList.clear();
                }
                // The review modes read items as a flat array, and every question gets the review
                // mode as its type, which setData uses to show the explanation and the review
                // label.
                if (questionType == ALL_QUESTION) {//直接查看答案
                    JSONArray questionArray = obj.optJSONArray("items");
                    if (questionArray.length() > 0) {
                        for (int j = 0; j < questionArray.length(); j++) {
                            QuestionItem itemQuestion = new QuestionItem(questionArray.getJSONObject(j));
                            itemQuestion.setQuestionTitle((j + 1) + "、" + itemQuestion.getQuestionTitle());
                            itemQuestion.setQuestionType(ALL_QUESTION);
                            questionList.add(itemQuestion);
                        }
                        // isTimeToUploadTime is not declared in this class. It is set once a load
                        // yields at least one question.
                        isTimeToUploadTime = true;
                    }
                } else if (questionType == ERROR_QUESTION) {//错题，查看答案解析
                    JSONArray questionArray = obj.optJSONArray("items");
                    if (questionArray.length() > 0) {
                        for (int j = 0; j < questionArray.length(); j++) {
                            QuestionItem itemQuestion = new QuestionItem(questionArray.getJSONObject(j));
                            itemQuestion.setQuestionTitle((j + 1) + "、" + itemQuestion.getQuestionTitle());
                            itemQuestion.setQuestionType(ERROR_QUESTION);
                            questionList.add(itemQuestion);
                        }
                        isTimeToUploadTime = true;
                    }
                } else {//按判断、单选、多选分组的题目
                    // Otherwise items is an object with up to three arrays, appended in the order
                    // checked, and each question takes the type constant of its group. Numbering
                    // restarts per group, so two judgment and three single questions get prefixes
                    // 1、2、 then 1、2、3、.
                    JSONObject itemsJSONObject = obj.optJSONObject("items");
                    if (JsonUtils.isExistObj(itemsJSONObject, "panduan")) {
                        JSONArray panduanArray = itemsJSONObject.optJSONArray("panduan");
                        if (panduanArray.length() > 0) {
                            for (int j = 0; j < panduanArray.length(); j++) {
                                QuestionItem itemQuestion = new QuestionItem(panduanArray.getJSONObject(j));
                                itemQuestion.setQuestionTitle((j + 1) + "、" + itemQuestion.getQuestionTitle());
                                itemQuestion.setQuestionType(JUDGMENT_QUESTION);
                                questionList.add(itemQuestion);
                            }
                            isTimeToUploadTime = true;
                        }
                    }
                    if (JsonUtils.isExistObj(itemsJSONObject, "danxuan")) {
                        JSONArray danxuanArray = itemsJSONObject.optJSONArray("danxuan");
                        if (danxuanArray.length() > 0) {
                            for (int j = 0; j < danxuanArray.length(); j++) {
                                QuestionItem itemQuestion = new QuestionItem(danxuanArray.getJSONObject(j));
                                itemQuestion.setQuestionTitle((j + 1) + "、" + itemQuestion.getQuestionTitle());
                                itemQuestion.setQuestionType(SINGLE_QUESTION);
                                questionList.add(itemQuestion);
                            }
                            isTimeToUploadTime = true;
                        }
                    }
                    if (JsonUtils.isExistObj(itemsJSONObject, "duoxuan")) {
                        JSONArray duoxuanArray = itemsJSONObject.optJSONArray("duoxuan");
                        if (duoxuanArray.length() > 0) {
                            for (int j = 0; j < duoxuanArray.length(); j++) {
                                QuestionItem itemQuestion = new QuestionItem(duoxuanArray.getJSONObject(j));
                                itemQuestion.setQuestionTitle((j + 1) + "、" + itemQuestion.getQuestionTitle());
                                itemQuestion.setQuestionType(MORE_QUESTION);
                                questionList.add(itemQuestion);
                            }
                            isTimeToUploadTime = true;
                        }
                    }
                }

                //如果是退出继续答题的话，恢复已选答案
                if (isContinue && selectMap.size() > 0) {
                    for (int i = 0; i < questionList.size(); i++) {
                        QuestionItem itemQuestion = questionList.get(i);
                        String questionNum = itemQuestion.getQuestionNumber();
                        if (selectMap.containsKey(questionNum)) {//如果包含
                            JSONArray selectArray = selectMap.get(questionNum);
                            if (selectArray != null && selectArray.length() > 0) {
                                itemQuestion.setSelectArray(selectArray);
                                //开始显示数据
                                Set<Integer> selectSet = new HashSet<>();
                                for (int j = 0; j < selectArray.length(); j++) {
                                    int selectPosition = selectArray.getInt(j);
                                    selectSet.add(selectPosition);
                                }
                                if (selectSet.size() > 0) {
                                    List<AnswerItem> allAnswerList = itemQuestion.getSelectAnswerList();
                                    if (allAnswerList != null && allAnswerList.size() > 0) {
                                        for (int j = 0; j < allAnswerList.size(); j++) {
                                            AnswerItem selectAnswer = allAnswerList.get(j);
                                            if (selectSet.contains(j)) {//如果包含
                                                selectAnswer.setSelected(true);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // setData runs after the selections are restored, so the first question shown
                // already reflects them.
                setData();

                // Here SINGLE_QUESTION (2) is compared with the screen mode, which means the mock
                // exam. Only that mode starts the countdown, and only when questions arrived; with
                // an empty list the pause button and clock are hidden.
                if (questionType == SINGLE_QUESTION) {//模拟考，开始倒计时
                    isTiming = true;
                    if (questionList != null && questionList.size() > 0) {
                        currentTimeChronometer.setVisibility(View.VISIBLE);
                        currentTimeChronometer.start();
                    } else {
                        titleRightText.setVisibility(View.GONE);
                        currentTimeChronometer.setVisibility(View.GONE);
                    }
                } else {
                    currentTimeChronometer.setVisibility(View.GONE);
                }
            } else if (code == 403) {
                showNoRecharge();
            } else if (code == 500) {
                showNoRecharge();
            } else if (code == 10000) {
                showDingHao(obj.optString("message"));
            } else {
                showToast(obj.optString("message"));
            }

        } catch (Exception e) {
            // The catch takes Exception, not just JSONException. A missing items array, for which
            // optJSONArray returns null, therefore also ends in the get_fail toast.
            e.printStackTrace();
            showToast(getResources().getString(R.string.get_fail));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Uses the same save rule as the exit button: only while isClose is true and only in a
        // resumable mode.
        if (isClose) {
            if (questionType == 1 || questionType == 2 || questionType == 3 || questionType == 6 || questionType == 7) {
                saveSelectData();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Saving happens before super.onBackPressed finishes the activity, while questionList and
        // the views are still intact.
        if (isClose) {
            if (questionType == 1 || questionType == 2 || questionType == 3 || questionType == 6 || questionType == 7) {
                saveSelectData();
            }
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Stored selections are cleared whenever the activity comes to the foreground, including
        // right after onCreate. That is why a resumed session reads them in onCreate and initView
        // first. A snapshot therefore lasts only while this screen is not in front.
        UserPrefs.clearSelectData();
    }

    /**
     * 保存所有参数
     */
    private void saveParam() {
        // Stores the session context next to the selections: isClose, remaining and used time,
        // current index, mode, category, subject, type and the group, chapter, project and unit
        // fields.
        UserPrefs.setLastIsClose(isClose);
        UserPrefs.setLastSubject(subject);
        UserPrefs.setLastGroupId(groupId);
        UserPrefs.setLastGroupName(groupName);
        UserPrefs.setLastChapterId(chapterId);
        UserPrefs.setLastChapterName(chapterName);
        UserPrefs.setTitleName(titleName);
        UserPrefs.setLastQuestionType(questionType);
        UserPrefs.setLastCatId(catId);
        UserPrefs.setLastTime(currentTime);
        UserPrefs.setLastUseTime(testTimeTotal);//当前用时
        UserPrefs.setLastCurrentQuestion(currentQuestion);

        UserPrefs.setLastProjectName(projectName);
        UserPrefs.setLastProjectId(projectid);

        UserPrefs.setLastUnitName(unitName);
        UserPrefs.setLastUnitId(unitid);
        UserPrefs.setLastType(type);

        HhxhLog.i("groupId,:" + groupId + ",chapterId:" + chapterId + ",titleName:" + titleName
                + ",questionType:" + questionType + ",catId:" + catId + ",currentTime:" + currentTime + ",currentQuestion:" + currentQuestion
                + ",subject:" + subject + ",chapterName:" + chapterName);
    }

    /**
     * 存储用户选中的答案,格式如:{"71":[0,1,2,3],"72":[0,1,2,3]}
     */
    private void saveSelectData() {
        // questionList is filled only after questionObj is set, so past this check questionObj is
        // non-null for the toString call below.
        if (questionList == null || questionList.size() <= 0) {
            return;
        }
        // The on-screen question is stored first, because its choices are otherwise recorded only
        // when the user navigates.
        setUsetSelectAnswer();
        JSONObject allSelectObj = new JSONObject();
        for (int i = 0; i < questionList.size(); i++) {
            QuestionItem itemQuestion = questionList.get(i);
            JSONArray selectArray = itemQuestion.getSelectArray();
            if (selectArray != null && selectArray.length() > 0) {
                try {
                    // Answered questions become entries of one object, such as
                    // {"71":[0,2],"25":[1]}, which initView later reads back into selectMap.
                    allSelectObj.put(itemQuestion.getQuestionNumber(), selectArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        HhxhLog.i("saveData:" + allSelectObj.toString());
        UserPrefs.setLastSaveSelectData(allSelectObj.toString());
        // The raw question JSON is stored as well, so onCreate can rebuild the same list without a
        // request.
        UserPrefs.setLastQuestionData(questionObj.toString());
        saveParam();
    }
}
