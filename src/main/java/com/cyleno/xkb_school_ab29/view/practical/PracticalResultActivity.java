/*
 * Shows the score summary after a practical-operation practice, exam or wrong-question run, taking
 * the mode, IDs and a JSON result string from the launching Intent. initView reads the extras and
 * picks button visibility and labels by questionType. It wires all six buttons to one shared
 * listener, then calls setData before initTitleName. That order matters because setData fills
 * exeaCount from the JSON "num" field, and the exam subtitle prints it. The listener either
 * reopens PracticalQuestionActivity in another mode (3 strengthen, 4 all answers, 5 wrong answers)
 * or opens the exam score history.
 */
package com.cyleno.xkb_school_ab29.view.practical;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cyleno.xkb_school_ab29.R;
import com.cyleno.xkb_school_ab29.util.StringUtil;
import com.cyleno.xkb_school_ab29.view.BaseActivity;
import com.cyleno.xkb_school_ab29.view.custom.MyListview;
import com.cyleno.xkb_school_ab29.view.model.BaseItem;
import com.cyleno.xkb_school_ab29.view.my.SimulationExaminationResultsActivity;
import com.cyleno.xkb_school_ab29.view.practical.adapter.PracticalResultAdapter;
import com.cyleno.xkb_school_ab29.view.practical.model.PracticalResultItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 实操答题结果
 */

public class PracticalResultActivity extends BaseActivity{

    private Button againExamBtn;                // 重新考试按钮
    private Button returnHomeBtn;               // 返回章节目录
    private Button errorExercesesBtn;           // 错题强化按钮
    private TextView currentNameText;           // 本次名称文本
    private TextView thisScoreText;             // 本次分数
    private TextView sumScoreNameText;          // 总分数名称
    private TextView sumScoreText;              // 总分数
    private Button lookAllBtn;                  // 查看全部
    private Button lookErrorBtn;                // 查看错题
    private Button historyScoreBtn;             // 历史分数记录按钮
    private TextView nameText;                  // 名称
    private MyListview answerListView;          // 答案列表
    /**
     * Adapter bound to answerListView; it draws one row per chapter result held in resultList.
     */
    private PracticalResultAdapter resultAdapter;
    /**
     * Created empty in initView before setData runs, so the adapter always has a non-null list
     * even when the result JSON is missing or fails to parse.
     */
    private List<BaseItem> resultList;

    private String titleName;                   // 顶部标题
    private int questionType;                   // 题型：1 为练习 2 为考试 3 为错题 4 为全部答案 5 为错题答案
    private String brandId;                     // 品牌Id
    private String brandName;                   // 品牌名称
    private String sectionId;                   // 章节id
    private String section;                     // 章节名称
    private String catId;                       // 题目id
    private String examResult;                  // 考试返回结果
    private int exeaCount;                      // 模考次数

    /**
     * Subject label shown in the titles and forwarded to each PracticalQuestionActivity launch.
     */
    private String subject;

    /**
     * Forwarded unchanged on retry and strengthen; defaults to 1 when the Intent has no "type".
     */
    protected int type;

    /**
     * One listener for all six buttons, dispatched on the clicked view id.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Sends the current context back so the same practice or exam restarts; the brand
                // name goes under the key "groupName". finish() keeps this result screen off the
                // back stack.
                case R.id.againExamBtn:    // 再次考试
                    Intent intentExam = new Intent();
                    intentExam.setClass(mContext, PracticalQuestionActivity.class);
                    intentExam.putExtra("titleName", titleName);
                    intentExam.putExtra("questionType", questionType);
                    intentExam.putExtra("subject", subject);
                    intentExam.putExtra("groupName", brandName);
                    intentExam.putExtra("catId", catId);
                    intentExam.putExtra("sectionId", sectionId);
                    intentExam.putExtra("section", section);
                    intentExam.putExtra("brandId", brandId);
                    intentExam.putExtra("subject", subject);
                    intentExam.putExtra("type", type);
                    startActivity(intentExam);
                    finish();
                    break;
                case R.id.returnHomeBtn:   // 返回目录
                    // Only a strengthen run (mode 3) opens the score history on leaving, matching
                    // the "模考成绩记录" label set in initTitleName; other modes just close and return
                    // to the previous screen.
                    if (questionType == 3) {
                        startActivity(new Intent(mContext, SimulationExaminationResultsActivity.class));
                    }
                    finish();
                    break;
                // Starts a wrong-question run (mode 3) for the same catId. Concatenating catId
                // with "" turns a null catId into the text "null".
                case R.id.errorExercesesBtn://错题强化
                    Intent intentError = new Intent();
                    intentError.setClass(mContext, PracticalQuestionActivity.class);
                    intentError.putExtra("titleName", getString(R.string.strengthen));
                    intentError.putExtra("questionType", 3);
                    intentError.putExtra("catId", catId + "");
                    intentError.putExtra("type", type);
                    intentError.putExtra("subject", subject);
                    startActivity(intentError);
                    finish();
                    break;
                // Opens the review of all answers (mode 4) without finishing, so Back returns to
                // this result; only the title, mode and subject are passed.
                case R.id.lookAllBtn:      // 查看全部
                    Intent intent = new Intent();
                    intent.setClass(mContext, PracticalQuestionActivity.class);
                    intent.putExtra("titleName", getString(R.string.reference_answer));
                    intent.putExtra("questionType", 4);
                    intent.putExtra("subject", subject);
                    startActivity(intent);
                    break;
                // Same as the all-answers review but in mode 5, which lists wrong answers only.
                case R.id.lookErrorBtn:    // 查看错题
                    Intent errorIntent = new Intent();
                    errorIntent.setClass(mContext, PracticalQuestionActivity.class);
                    errorIntent.putExtra("titleName", getString(R.string.reference_answer));
                    errorIntent.putExtra("questionType", 5);
                    errorIntent.putExtra("subject", subject);
                    startActivity(errorIntent);
                    break;
                // Reachable only in exam mode, the only mode where this button is visible.
                case R.id.historyScoreBtn: // 查看成绩记录
                    startActivity(new Intent(mContext, SimulationExaminationResultsActivity.class));
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practical_result);
        initView();
    }

    private void initView(){
        Intent intent = getIntent();
        // Missing extras fall back to practice mode (1); the string extras stay null.
        questionType = intent.getIntExtra("questionType", 1);
        brandId = intent.getStringExtra("brandId");
        brandName = getIntent().getStringExtra("brandName");
        sectionId = intent.getStringExtra("sectionId");
        section = getIntent().getStringExtra("section");
        titleName = intent.getStringExtra("titleName");
        catId = getIntent().getStringExtra("catId");
        subject = getIntent().getStringExtra("subject");
        examResult = getIntent().getStringExtra("examResult");
        type = getIntent().getIntExtra("type", 1);

        againExamBtn = (Button) findViewById(R.id.againExamBtn);                // 重新考试按钮
        returnHomeBtn = (Button) findViewById(R.id.returnHomeBtn);              // 返回章节目录
        errorExercesesBtn = (Button) findViewById(R.id.errorExercesesBtn);		//错题强化按钮
        // The strengthen button shows only after a practice or an exam; a strengthen run or any
        // other mode hides it.
        if (questionType == 1 || questionType == 2) {
            errorExercesesBtn.setVisibility(View.VISIBLE);
        } else {
            errorExercesesBtn.setVisibility(View.GONE);
        }

        currentNameText = (TextView) findViewById(R.id.currentNameText);        // 本次名称文本
        thisScoreText = (TextView) findViewById(R.id.thisScoreText);
        sumScoreNameText = (TextView) findViewById(R.id.sumScoreNameText);
        sumScoreText = (TextView) findViewById(R.id.sumScoreText);
        lookAllBtn = (Button) findViewById(R.id.lookAllBtn);                    // 查看全部
        lookErrorBtn = (Button) findViewById(R.id.lookErrorBtn);                // 查看错题
        historyScoreBtn = (Button) findViewById(R.id.historyScoreBtn);          // 历史分数记录按钮
        if(questionType == 2){
            historyScoreBtn.setVisibility(View.VISIBLE);
        }else{
            historyScoreBtn.setVisibility(View.GONE);
        }
        nameText = (TextView) findViewById(R.id.nameText);                      // 名称
        // Mode 2 gets exam labels, mode 3 gets wrong-question labels, and every other value,
        // including 1, 4 and 5, gets practice labels. The retry button says "again exam" only in
        // mode 2.
        if(questionType == 2){
            currentNameText.setText(getString(R.string.this_exam_score));
            sumScoreNameText.setText(getString(R.string.this_exam_sum_score));
            againExamBtn.setText(getString(R.string.again_exam));
        }else{
            if(questionType == 3){
                currentNameText.setText("本次错题练习得分:");
                sumScoreNameText.setText("本次错题练习总分:");
            }else{
                currentNameText.setText(getString(R.string.this_practice_score));
                sumScoreNameText.setText(getString(R.string.this_practice_sum_score));
            }
            againExamBtn.setText(getString(R.string.again_practice));
        }

        answerListView = (MyListview) findViewById(R.id.answerListView);        // 答案列表
        resultList = new ArrayList<BaseItem>();
        resultAdapter = new PracticalResultAdapter(mContext);
        resultAdapter.setList(resultList);
        answerListView.setAdapter(resultAdapter);
        // 设置点击监听事件
        againExamBtn.setOnClickListener(onClickListener);
        lookAllBtn.setOnClickListener(onClickListener);
        lookErrorBtn.setOnClickListener(onClickListener);
        returnHomeBtn.setOnClickListener(onClickListener);
        errorExercesesBtn.setOnClickListener(onClickListener);
        historyScoreBtn.setOnClickListener(onClickListener);

        // Must come before initTitleName, since the exam subtitle reads exeaCount, which only
        // setData assigns.
        setData();

        initTitleName();
    }

    /**
     * Chooses the titles by mode, and nameText is hidden in every branch. Mode 3 gets the
     * strengthen title and relabels the return button. Mode 1 uses the section name. Any other
     * value takes the exam branch: with "num" 2 the subtitle becomes "第2" plus the exam-results
     * string, and with no result JSON it reads "第0".
     */
    private void initTitleName(){
        if(questionType == 3){
            initTitle("["
                    + subject + "]" + getString(R.string.practical_operation)
                    + getString(R.string.strengthen) + "-"
                    + getString(R.string.app_name));
            initSecondTitle("错题强化练习得分");
            returnHomeBtn.setText("模考成绩记录");
            nameText.setVisibility(View.GONE);
        }else{
            returnHomeBtn.setText(getString(R.string.return_chapter_directory));
            if(questionType == 1){
                initTitle(subject + getString(R.string.operate_question) + "-"
                        + getString(R.string.app_name));
                initSecondTitle(section + "-" + getString(R.string.test_result));
                nameText.setVisibility(View.GONE);
            }else{
                initTitle("["
                        + subject + "]" + getString(R.string.practical_operation)
                        + getString(R.string.exam) + "-"
                        + getString(R.string.app_name));
                initSecondTitle("第" + exeaCount + getString(R.string.count_examination_results));
                nameText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills the chapter list and both scores from examResult. The JSON holds "num", a "chapters"
     * object keyed "1", "2", ..., and the scores "effte" and "total". A null or empty string skips
     * everything, and any exception is swallowed, so the texts keep their layout defaults.
     */
    private void setData(){
        if(!StringUtil.isEmpty(examResult)) {
            try {
                JSONObject jsonObject = new JSONObject(examResult);
                exeaCount = jsonObject.optInt("num");
                // If "chapters" is absent, jsonObject1 is null and the list stays empty; the scores
                // are still set.
                JSONObject jsonObject1 = jsonObject.optJSONObject("chapters");
                // The key count decides how many numbered keys are tried. With keys "1", "2" and
                // "3" the loop reads all three. With keys "1" and "3" it tries only "1" and "2",
                // so "3" is never read and the missing "2" is skipped.
                int length = jsonObject1 == null ? 0 : jsonObject1.length();
                for(int i = 0; i < length; i++){
                    JSONObject itemObj = jsonObject1.optJSONObject((i + 1) + "");
                    if(itemObj != null){
                        PracticalResultItem resultItem = new PracticalResultItem(itemObj);
                        resultList.add(resultItem);
                    }
                }
                // Sets the same list again, then notifies so the list view redraws with the rows
                // just added.
                resultAdapter.setList(resultList);
                resultAdapter.notifyDataSetChanged();
                // optString gives an empty string for a missing key, so an absent score shows as
                // just "分".
                thisScoreText.setText(jsonObject.optString("effte") + "分");
                sumScoreText.setText(jsonObject.optString("total") + "分");
            } catch (Exception e) {

            }
        }
    }
}
