/*
 * Shows the score breakdown of a finished theory test, read from a JSON string passed in the
 * launching Intent under "result". onCreate sets the layout and calls initView, which copies the
 * extras into fields, parses the JSON, looks up the views, then calls initTitleName and setData in
 * that order. questionType decides the labels, window titles, breadcrumb and whether the
 * wrong-question drill button is shown. setData writes one breakdown per question kind plus a
 * combined line, using countNum and countScore so an absent kind counts as zero. One shared click
 * listener either relaunches QuestionActivity with a chosen questionType, closes the screen, or
 * opens the history list.
 */
package com.cyleno.xkb_school_ab29.view.theory;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cyleno.xkb_school_ab29.R;
import com.cyleno.xkb_school_ab29.util.JsonUtils;
import com.cyleno.xkb_school_ab29.view.BaseActivity;
import com.cyleno.xkb_school_ab29.view.my.SimulationExaminationResultsActivity;

import java.math.BigDecimal;

import org.json.JSONObject;

/**
 * 考理论考试结果
 */
public class ExamResultActivity extends BaseActivity {


    /**
     * Shows the multiple-choice breakdown that setData builds from items.duoxuan.
     */
    private TextView moreText;

    /**
     * Made visible in initView whatever the questionType. It opens
     * SimulationExaminationResultsActivity.
     */
    private Button historyScoreBtn;

    /**
     * 题目类型
     */
    private int questionType;


    /**
     * 章ID
     */
    private String groupId;
    /**
     * 章名称
     */
    private String groupName;

    /**
     * 项目名称
     */
    private String projectName;

    /**
     * 节ID
     */
    private String chapterId;
    /**
     * 节名称
     */
    private String chapterName;


    /**
     * 大题id
     */
    private String catId;

    /**
     * 题目名称
     */
    private String titleName;

    /**
     * Raw JSON text from the "result" extra. initView parses it once into resultObj.
     */
    private String result;

    /**
     * Subject label from the "subject" extra. Most window titles wrap it in brackets, and every
     * QuestionActivity launch below forwards it.
     */
    private String subject;
    /**
     * 此次本节练习得分、本节练习总分、判断题（你答对了2题，共20分；答错了3题，扣30分；未答了5题，扣50分）
     */
    private TextView currentNameText, thisScoreText, sumScoreNameText, sumScoreText, judgmentText, singleText, countText;
    /**
     * 重新考试按钮、查看所有答案、查看错误
     */
    private Button againExamBtn, lookAllBtn, lookErrorBtn, returnHomeBtn, errorExercesesBtn;

    /**
     * Heading that only questionType 1 shows, with the test-result text. Every other type hides
     * it.
     */
    private TextView nameText;

    /**
     * Parsed result. It stays null if parsing in initView throws, because that exception is
     * swallowed.
     */
    private JSONObject resultObj;

    /**
     * Read from the "type" extra with a default of 1. Nothing else in this class reads it.
     */
    protected int type;

    /**
     * Taken from result.number.total. It stays 0 when that object is absent, and the exam subtitle
     * shows it for any type other than 1, 3, 6 and 7.
     */
    private int exeaCount;
    /**
     * Breadcrumb line. Only questionType 1 shows it, and only when a projectName was passed.
     */
    private TextView projectPathTitleText;
    /**
     * Separator that is made visible together with the breadcrumb.
     */
    private TextView tv_white_line;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before initView, because initView finds every view with
        // findViewById.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_result);
        initView();
    }

    /**
     * Missing int extras default to 1, and missing string extras stay null. View lookup has to
     * finish before initTitleName and setData, since both write to those views.
     */
    private void initView() {
        Intent intent = getIntent();
        questionType = intent.getIntExtra("questionType", 1);
        type = intent.getIntExtra("type", 1);
        groupId = intent.getStringExtra("groupId");
        groupName = getIntent().getStringExtra("groupName");
        chapterId = intent.getStringExtra("chapterId");
        chapterName = getIntent().getStringExtra("chapterName");
        titleName = intent.getStringExtra("titleName");
        catId = getIntent().getStringExtra("catId");
        // simulation_id is only used again when the retake button forwards it to QuestionActivity.
        simulation_id = getIntent().getStringExtra("simulation_id");
        subject = getIntent().getStringExtra("subject");
        result = getIntent().getStringExtra("result");
        projectName = getIntent().getStringExtra("projectName");
        // unitName comes from the "unit" extra. When it is set, it becomes the subtitle and adds a
        // third segment to the breadcrumb.
        unitName = getIntent().getStringExtra("unit");
        try {
            // A missing or malformed string makes this constructor throw. The empty catch then
            // leaves resultObj null and exeaCount 0.
            resultObj = new JSONObject(result);
            if (resultObj != null) {
                JSONObject numberObj = resultObj.optJSONObject("number");
                if (numberObj != null) {
                    // optInt yields 0 when "total" is missing or not numeric.
                    exeaCount = numberObj.optInt("total");
                }
            }
        } catch (Exception e) {
        }

        //重新考试按钮、返回首页按钮、错题强化练习按钮
        againExamBtn = (Button) findViewById(R.id.againExamBtn);
        returnHomeBtn = (Button) findViewById(R.id.returnHomeBtn);
        errorExercesesBtn = (Button) findViewById(R.id.errorExercesesBtn);
        // The wrong-question drill button shows only for questionType 1 and 2. Type 3, which that
        // button itself launches, and all other values hide it.
        if (questionType == 1 || questionType == 2) {
            errorExercesesBtn.setVisibility(View.VISIBLE);
        } else {
            errorExercesesBtn.setVisibility(View.GONE);
        }
        //此次考生答题成绩、此次考生答题合计分、判断题（你答对了2题，共20分；答错了3题，扣30分；未答了5题，扣50分）
        projectPathTitleText = (TextView) findViewById(R.id.projectPathTitleText);
        tv_white_line = (TextView) findViewById(R.id.tv_white_line);
        currentNameText = (TextView) findViewById(R.id.currentNameText);
        thisScoreText = (TextView) findViewById(R.id.thisScoreText);
        sumScoreNameText = (TextView) findViewById(R.id.sumScoreNameText);
        sumScoreText = (TextView) findViewById(R.id.sumScoreText);
        judgmentText = (TextView) findViewById(R.id.judgmentText);
        singleText = (TextView) findViewById(R.id.singleText);
        moreText = (TextView) findViewById(R.id.moreText);
        countText = (TextView) findViewById(R.id.countText);
        lookAllBtn = (Button) findViewById(R.id.lookAllBtn);
        lookErrorBtn = (Button) findViewById(R.id.lookErrorBtn);
        historyScoreBtn = (Button) findViewById(R.id.historyScoreBtn);
        // The history button is shown for every questionType, unlike the drill button.
        historyScoreBtn.setVisibility(View.VISIBLE);

        nameText = (TextView) findViewById(R.id.nameText);
        // This needs nameText, projectPathTitleText and tv_white_line already found and exeaCount
        // already parsed, because it sets their visibility and prints that count.
        initTitleName();

        // Type 2 gets the exam wording and type 3 the wrong-question wording; any other value gets
        // practice wording. Every type except 2 labels the retake button as practice again.
        if (questionType == 2) {
            currentNameText.setText(getString(R.string.this_exam_score));
            sumScoreNameText.setText(getString(R.string.this_exam_sum_score));
            againExamBtn.setText(getString(R.string.again_exam));
        } else {
            if (questionType == 3) {
                currentNameText.setText("本次错题练习得分:");
                sumScoreNameText.setText("本次错题练习总分:");
            } else {
                currentNameText.setText(getString(R.string.this_practice_score));
                sumScoreNameText.setText(getString(R.string.this_practice_sum_score));
            }
            againExamBtn.setText(getString(R.string.again_practice));
        }
        // All six buttons share one listener, which dispatches on the view id.
        againExamBtn.setOnClickListener(onClickListener);
        lookAllBtn.setOnClickListener(onClickListener);
        lookErrorBtn.setOnClickListener(onClickListener);
        returnHomeBtn.setOnClickListener(onClickListener);
        errorExercesesBtn.setOnClickListener(onClickListener);
        historyScoreBtn.setOnClickListener(onClickListener);
        // setData runs last, so every text view it fills is already bound.
        setData();
    }

    /**
     * Every branch gives the return button the same chapter-directory text. The branches differ in
     * the window title, the subtitle, the breadcrumb and nameText's visibility.
     */
    private void initTitleName() {
        if (questionType == 3) {
            initTitle("[" + subject + "]" + getString(R.string.theory) + getString(R.string.strengthen) + "-" + getString(R.string.app_name));
            initSecondTitle("错题强化练习得分");
            returnHomeBtn.setText(getString(R.string.return_chapter_directory));
            nameText.setVisibility(View.GONE);
        } else {
            returnHomeBtn.setText(getString(R.string.return_chapter_directory));
            if (questionType == 1) {

                // Without a project name, the subtitle is the chapter name in 【】 and the
                // breadcrumb stays hidden.
                if (TextUtils.isEmpty(projectName)) {
                    initSecondTitle("【" + chapterName + "】");
                } else {
                    projectPathTitleText.setVisibility(View.VISIBLE);
                    tv_white_line.setVisibility(View.VISIBLE);
                    // The breadcrumb is groupName, then the chapter name cut before its first
                    // colon, then the project name cut the same way if a unit was passed. For
                    // example, group "G", chapter "Ch1：Intro", project "P2:Basics" and a unit give
                    // "* 当前位置：G/Ch1/P2".
                    String location = "* 当前位置：" + groupName;
                    String projectPath = chapterName, unitPath = projectName;
                    if (!TextUtils.isEmpty(chapterName)) {
                        // The full-width colon is checked first. A name with both kinds of colon
                        // is therefore cut at the full-width one, even when an ASCII colon comes
                        // earlier.
                        if (chapterName.contains("：")) {
                            projectPath = chapterName.substring(0, chapterName.indexOf("："));

                        } else if (chapterName.contains(":")) {
                            projectPath = chapterName.substring(0, chapterName.indexOf(":"));
                        }
                        location += "/" + projectPath;
                    }
                    // The project segment is appended only when unitName is set; without one, the
                    // subtitle is the whole project name instead.
                    if (!TextUtils.isEmpty(unitName)) {
                        if (unitPath.contains("：")) {
                            unitPath = projectName.substring(0, projectName.indexOf("："));
                        } else if (unitPath.contains(":")) {
                            unitPath = projectName.substring(0, projectName.indexOf(":"));
                        }
                        location += "/" + unitPath;
                        initSecondTitle(unitName);
                    } else {
                        initSecondTitle(projectName);
                    }
                    projectPathTitleText.setText(location);
                }
                // In both sub-branches the window title is the bracketed subject, then the group
                // name, then the app name.
                initTitle("[" + subject + "]" + groupName + "-" + getString(R.string.app_name));
                nameText.setText(getString(R.string.test_result));
                nameText.setVisibility(View.VISIBLE);
            } else if (questionType == 6) {
                initTitle(subject + "-" + getString(R.string.app_name));
                initSecondTitle("历年真题练习");
                nameText.setVisibility(View.GONE);
            } else if (questionType == 7) {
                initTitle(subject + "-" + getString(R.string.app_name));
                initSecondTitle("多选题专项练习");
                nameText.setVisibility(View.GONE);
            } else {
                // Any remaining type, such as 2, is treated as an exam, and its subtitle numbers
                // the attempt with exeaCount.
                initTitle("[" + subject + "]" + getString(R.string.theory) + getString(R.string.exam) + "-" + getString(R.string.app_name));
                initSecondTitle("第" + exeaCount + getString(R.string.count_examination_results));
                nameText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Writes the overall score ("effte") and total ("total"). When an "items" object exists, it
     * also writes a three-line correct, wrong and unanswered breakdown for each kind present, plus
     * a combined block. A kind with no object leaves its text view untouched.
     */
    private void setData() {
        // optString returns an empty string for a missing key, so the view then shows only the
        // unit text.
        thisScoreText.setText(resultObj.optString("effte") + "分");
        sumScoreText.setText(resultObj.optString("total") + "分");

        JSONObject itemsObj = resultObj.optJSONObject("items");
        if (itemsObj != null) {
            JSONObject panduanObj = itemsObj.optJSONObject("panduan");
            JSONObject danxuanObj = itemsObj.optJSONObject("danxuan");
            JSONObject duoxuanObj = itemsObj.optJSONObject("duoxuan");
            // Each block reads num and score for correct answers, w_num and w_score for wrong
            // ones, and n_num and n_score for unanswered ones.
            if (panduanObj != null) {
                judgmentText.setText(getString(R.string.answer_correct) + panduanObj.optString("num") + getString(R.string.a_too) + panduanObj.optString("score") + getString(R.string.score) + "\n"
                        + getString(R.string.answer_worry) + panduanObj.optString("w_num") + getString(R.string.a_miss) + panduanObj.optString("w_score") + getString(R.string.score) + "\n"
                        + getString(R.string.no_answer) + panduanObj.optString("n_num") + getString(R.string.a_miss) + panduanObj.optString("n_score") + getString(R.string.score));
            }
            if (danxuanObj != null) {
                singleText.setText(getString(R.string.answer_correct) + danxuanObj.optString("num") + getString(R.string.a_too) + danxuanObj.optString("score") + getString(R.string.score) + "\n"
                        + getString(R.string.answer_worry) + danxuanObj.optString("w_num") + getString(R.string.a_miss) + danxuanObj.optString("w_score") + getString(R.string.score) + "\n"
                        + getString(R.string.no_answer) + danxuanObj.optString("n_num") + getString(R.string.a_miss) + danxuanObj.optString("n_score") + getString(R.string.score));
            }
            if (duoxuanObj != null) {
                moreText.setText(getString(R.string.answer_correct) + duoxuanObj.optString("num") + getString(R.string.a_too) + duoxuanObj.optString("score") + getString(R.string.score) + "\n"
                        + getString(R.string.answer_worry) + duoxuanObj.optString("w_num") + getString(R.string.a_miss) + duoxuanObj.optString("w_score") + getString(R.string.score) + "\n"
                        + getString(R.string.no_answer) + duoxuanObj.optString("n_num") + getString(R.string.a_miss) + duoxuanObj.optString("n_score") + getString(R.string.score));
            }

            // The combined block sums counts and lost scores across the three kinds. An absent
            // kind adds nothing.
            int okCount = 0;
            int wrongCount = 0;
            String worngScore;
            int n_count = 0;
            String n_score;
            // countNum adds 0 for a null kind or a value that is not an integer. For example,
            // judgment num "2", single num "5" and no multiple-choice object give okCount 7.
            okCount = okCount + countNum(panduanObj, "num") + countNum(danxuanObj, "num") + countNum(duoxuanObj, "num");
            wrongCount = wrongCount + countNum(panduanObj, "w_num") + countNum(danxuanObj, "w_num") + countNum(duoxuanObj, "w_num");
            // Adds the three lost-score strings pairwise, for example "20" + "15.5" = 35.5, then +
            // "10" gives "45.5". countScore gives "0" for an absent question type or a missing
            // key, so like the counts they add nothing; a present score must be numeric.
            worngScore = calcFloatValue(calcFloatValue(countScore(panduanObj, "w_score"), countScore(danxuanObj, "w_score"), "add"), countScore(duoxuanObj, "w_score"), "add");
            n_count = n_count + countNum(panduanObj, "n_num") + countNum(danxuanObj, "n_num") + countNum(duoxuanObj, "n_num");
            // Unanswered lost scores are summed the same way as the wrong scores above.
            n_score = calcFloatValue(calcFloatValue(countScore(panduanObj, "n_score"), countScore(danxuanObj, "n_score"), "add"), countScore(duoxuanObj, "n_score"), "add");

            // The correct line of the combined block reuses the overall "effte" score rather than
            // summing the per-kind correct scores.
            countText.setText(getString(R.string.answer_correct) + okCount + getString(R.string.a_too)
                    + resultObj.optString("effte") + getString(R.string.score) + "\n"
                    + getString(R.string.answer_worry) + wrongCount + getString(R.string.a_miss)
                    + worngScore + getString(R.string.score) + "\n"
                    + getString(R.string.no_answer) + n_count + getString(R.string.a_miss)
                    + n_score + getString(R.string.score));
        }
    }


    /**
     * @param str1   数1
     * @param str2   数2
     * @param method 操作方式 加：add 减：subtract 乘：multiply 除：divide
     */
    private String calcFloatValue(String str1, String str2, String method) {
        // Both strings must be valid BigDecimal text, or the constructor throws
        // NumberFormatException. The exact result is turned into a float before printing, so whole
        // numbers gain a decimal part: "20" plus "15" gives "35.0". An unknown method leaves the
        // result 0, printed as "0.0".
        float result = 0;

        BigDecimal decimal1 = new BigDecimal(str1);
        BigDecimal decimal2 = new BigDecimal(str2);
        switch (method) {
            case "add":

                result = decimal1.add(decimal2).floatValue();
                break;

            case "subtract":

                result = decimal1.subtract(decimal2).floatValue();
                break;

            case "multiply":

                result = decimal1.multiply(decimal2).floatValue();
                break;
            case "divide":
                result = decimal1.divide(decimal2).floatValue();
                break;
            default:
                break;
        }

        return String.valueOf(result);
    }

    /**
     * Returns 0 when JsonUtils.isExistObj reports no such key, or when the text is not an integer
     * (for example "2.5"), because the parse error is swallowed.
     */
    private int countNum(JSONObject joB, String key) {
        int c = 0;
        try {
            if (JsonUtils.isExistObj(joB, key)) {
                c = Integer.valueOf(joB.optString(key));
            }
        } catch (Exception o) {
        }
        return c;
    }

    /**
     * Unlike countNum, this returns the text without parsing it, so decimal scores such as "2.5"
     * reach calcFloatValue intact.
     */
    private String countScore(JSONObject joB, String key) {
        // Returns "0" for a null object or a missing key; callers pass this directly to
        // BigDecimal, which rejects an empty string.
        return JsonUtils.isExistObj(joB, key) ? joB.optString(key) : "0";
    }

    /**
     * 点击事件
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                //返回首页
                case R.id.returnHomeBtn:
                    // Only closes this screen and returns to whatever launched it.
                    finish();
                    break;
                //重新考试按钮
                case R.id.againExamBtn:
                    // Relaunches QuestionActivity with the extras this screen received, then
                    // finishes this screen so Back does not return to the old result.
                    Intent intent = new Intent();
                    intent.setClass(mContext, QuestionActivity.class);
                    intent.putExtra("titleName", titleName);
                    intent.putExtra("questionType", questionType);
                    intent.putExtra("catId", catId);
                    intent.putExtra("groupId", groupId);
                    intent.putExtra("chapterId", chapterId);
                    intent.putExtra("subject", subject);
                    intent.putExtra("groupName", groupName);
                    intent.putExtra("chapterName", chapterName);
                    intent.putExtra("questionType", questionType);
                    intent.putExtra("simulation_id", simulation_id);
                    startActivity(intent);
                    finish();
                    break;
                //答错的题目强化练习
                case R.id.errorExercesesBtn:
                    // The drill always uses questionType 3 and passes only a title, catId and
                    // subject. This screen then finishes, just as on retake.
                    intent = new Intent();
                    intent.setClass(mContext, QuestionActivity.class);
                    intent.putExtra("titleName", getString(R.string.strengthen));
                    intent.putExtra("questionType", 3);
                    intent.putExtra("catId", "" + catId);
                    intent.putExtra("subject", subject);
                    startActivity(intent);
                    finish();
                    break;
                //查看正确答案和解析
                case R.id.lookAllBtn:
                    // Answer review uses questionType 4 for all answers and 5 for wrong ones. This
                    // screen stays open, so Back returns here.
                    intent = new Intent();
                    intent.setClass(mContext, QuestionActivity.class);
                    intent.putExtra("titleName", getString(R.string.reference_answer));
                    intent.putExtra("subject", subject);
                    intent.putExtra("questionType", 4);
                    startActivity(intent);
                    break;
                //查看错题的正确答案和解析
                case R.id.lookErrorBtn:
                    intent = new Intent();
                    intent.setClass(mContext, QuestionActivity.class);
                    intent.putExtra("titleName", getString(R.string.reference_answer));
                    intent.putExtra("subject", subject);
                    intent.putExtra("questionType", 5);
                    startActivity(intent);
                    break;
                //查看模拟考试结果
                case R.id.historyScoreBtn:
                    // Opens the history list without passing any extras.
                    startActivity(new Intent(mContext, SimulationExaminationResultsActivity.class));
                    break;
            }
        }
    };


}
