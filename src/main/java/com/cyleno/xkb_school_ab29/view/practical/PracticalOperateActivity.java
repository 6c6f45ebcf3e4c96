/*
 * Runs a practical exam screen. It loads a list of practical questions for one section, brand and
 * category from the server and lets the user step through them one at a time. For the current
 * question it can open an answer page or a video, and the user can submit the paper. onCreate
 * reads the intent extras, wires the views and starts the load. resolveData fills questionList,
 * and setData renders the entry that currentQuestion points to. The click handler, nextQuestion
 * and setData all share that 1-based cursor. Submitting sends the elapsed test time and, on
 * success, moves to the result screen.
 */
package com.cyleno.xkb_school_ab29.view.practical;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cyleno.xkb_school_ab29.R;
import com.cyleno.xkb_school_ab29.configs.ActionConfigs;
import com.cyleno.xkb_school_ab29.util.BaseOkHttpUtils;
import com.cyleno.xkb_school_ab29.util.HhxhLog;
import com.cyleno.xkb_school_ab29.util.OpenDialog;
import com.cyleno.xkb_school_ab29.view.BaseActivity;
import com.cyleno.xkb_school_ab29.view.practical.model.PracticalOperateItem;
import com.cyleno.xkb_school_ab29.view.video.CylenoVideoPlayerActivity;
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
 * Description: 实操
 */
public class PracticalOperateActivity extends BaseActivity {

    /**
     * Previous, submit and next controls; all three share the single onClickListener below.
     */
    private Button lastQuestionBtn, crossPaperBtn, nextQuestionBtn;
    private TextView currentAnswerNumText, videoText, answerText, questionTypeText, questionContentText;
    /**
     * 1-based cursor into questionList, so the list entry shown is always currentQuestion - 1; it
     * starts at 1 even before any question is loaded.
     */
    private int currentQuestion = 1; //当前第几题
    /**
     * Stays null until the first successful load; the click handlers and setData check for null
     * before indexing it.
     */
    private List<PracticalOperateItem> questionList;
    /**
     * Filled from intent extras in initView and forwarded to the answer, video and result screens;
     * section also prefixes the progress line in setData.
     */
    private String brandId, section, subject; //品牌id, 模块名称, 科目名称
    private TextView secondTitleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practical_operate);

        initView();
        getQuestionRequest();

        // Both timers are started after the request is queued, so timing runs while the questions
        // are still loading.
        startTestTimeTimer();
        startUplpadTimeTimer();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Restarted on every return to this activity, for example after coming back from the
        // answer or video screen.
        startUplpadTimeTimer();
        startTestTimeTimer();
    }

    @Override
    protected void initTitle(String titleText) {
        super.initTitle(titleText);
        // The left title item closes the activity; the listener is attached here because the title
        // view is set up by the superclass.
        titleLeftText.setOnClickListener(onClickListener);
    }

    private void initView() {
        // Reads the intent extras first, because both getQuestionRequest and the click handlers
        // use these values. sectionId, catId, questionType and type are not declared in this class
        // and are assigned as inherited fields; both int extras fall back to 1.
        brandId = getIntent().getStringExtra("brandId");
        sectionId = getIntent().getStringExtra("sectionId");
        section = getIntent().getStringExtra("section");
        catId = getIntent().getStringExtra("catId");
        questionType = getIntent().getIntExtra("questionType", 1);
        type = getIntent().getIntExtra("type", 1);
        subject = getIntent().getStringExtra("subject");

        currentAnswerNumText = (TextView) findViewById(R.id.currentAnswerNumText);
        questionTypeText = (TextView) findViewById(R.id.questionTypeText);
        questionContentText = (TextView) findViewById(R.id.questionContentText);

        secondTitleText = (TextView)findViewById(R.id.secondTitleText);
        initTitleName();

        answerText = (TextView) findViewById(R.id.answerText);
        videoText = (TextView) findViewById(R.id.videoText);

        lastQuestionBtn = (Button) findViewById(R.id.lastQuestionBtn);
        crossPaperBtn = (Button) findViewById(R.id.crossPaperBtn);
        nextQuestionBtn = (Button) findViewById(R.id.nextQuestionBtn);

        // The submit button label is set in code rather than taken from the layout.
        crossPaperBtn.setText(getString(R.string.cross_paper));

        answerText.setOnClickListener(onClickListener);
        videoText.setOnClickListener(onClickListener);
        lastQuestionBtn.setOnClickListener(onClickListener);
        crossPaperBtn.setOnClickListener(onClickListener);
        nextQuestionBtn.setOnClickListener(onClickListener);
    }

    private void initTitleName(){
        initTitle(getString(R.string.xiaokaobao_system));
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Routes clicks by view id; the title, previous, submit, next, answer and video views
            // all share this one listener.
            switch (v.getId()) {
                case R.id.titleLeftText: { //标题左
                    finish();
                    break;
                }
                case R.id.lastQuestionBtn: {//上一题
                    // With currentQuestion at 1 there is no earlier question, so a dialog is shown
                    // and the cursor is left unchanged.
                    if (currentQuestion <= 1) {
                        OpenDialog.getInstance().showDialog(mContext, getString(R.string.current_is_first_question));
                    } else {
                        currentQuestion = currentQuestion - 1;
                        setData();
                    }
                    break;
                }
                case R.id.crossPaperBtn: { //交卷
                    submitPaperRequest();
                    break;
                }
                case R.id.nextQuestionBtn: { //下一题
                    nextQuestion();
                    break;
                }
                case R.id.answerText: { //查看答案
                    // An empty or missing list makes the answer link do nothing; otherwise the
                    // page URL is the configured base plus the current item's question number.
                    if (questionList != null && questionList.size() > 0) {
                        PracticalOperateItem item = questionList.get(currentQuestion - 1);
                        Intent intent = new Intent();
                        intent.setClass(mContext, WebViewActivity.class);
                        intent.putExtra("url", ActionConfigs.PRACTICAL_OPERATE_URL + item.getQuestionNumber());
                        intent.putExtra("catId", catId);
                        intent.putExtra("sectionId", sectionId);
                        intent.putExtra("questionType", questionType);
                        intent.putExtra("type", type);
                        startActivity(intent);
                    }
                    break;
                }
                case R.id.videoText: { //小视频
                    // Returns early when the list is missing, shorter than the cursor, or holds a
                    // null at the cursor position. With 3 loaded questions and currentQuestion 4,
                    // the size check fails and no video opens.
                    if (questionList == null || questionList.size() < currentQuestion
                            || questionList.get(currentQuestion - 1) == null) {
                        return;
                    } else {
                        PracticalOperateItem item = questionList.get(currentQuestion - 1);
                        Intent intent = new Intent();
                        intent.setClass(mContext, CylenoVideoPlayerActivity.class);
                        // The player's "url" extra is taken from the item's correct-answer value,
                        // together with the same category, section and type extras.
                        intent.putExtra("url", item.getCorrectAnswer());
                        intent.putExtra("catId", catId);
                        intent.putExtra("sectionId", sectionId);
                        intent.putExtra("subject", subject);
                        intent.putExtra("questionType", questionType);
                        intent.putExtra("type", type);
                        startActivity(intent);
                    }
                    break;
                }

            }
        }
    };

    //下一个
    private void nextQuestion() {
        // Stops at the end of the list. With 5 questions and currentQuestion 5, the check 5 >= 5
        // shows the last-question dialog; at 4 the cursor moves to 5 and the screen re-renders. A
        // null list also shows the dialog.
        if (questionList == null || currentQuestion >= questionList.size()) {
            OpenDialog.getInstance().showDialog(mContext, getString(R.string.current_is_last_question));
        } else {
            currentQuestion = currentQuestion + 1;
            setData();
        }
    }

    private void setData() {
        // Does nothing until at least one question is loaded, so calling it right after an empty
        // load leaves the previous text in place.
        if (questionList != null && questionList.size() > 0) {
            PracticalOperateItem item = questionList.get(currentQuestion - 1);
            // Builds the progress line from the section name and string resources. With
            // currentQuestion 3 of 5 it reads "【section】  " + article + "3" + title_total + "5" +
            // question.
            currentAnswerNumText.setText("【" + section + "】  " + getString(R.string.article) + currentQuestion
                    + getString(R.string.title_total) + questionList.size() + getString(R.string.question));

            // The type line is the "first" resource followed by the item's chapter, and the
            // content line shows the title, which resolveData has already numbered.
            questionTypeText.setText(getString(R.string.first) + item.getChapter());
            questionContentText.setText(item.getQuestionTitle());
        }
    }

    // 获取实操考试
    private void getQuestionRequest() {
        // The map stays empty; the section, brand and category ids travel only in the query string
        // of the POST URL.
        Map<String, String> map = new HashMap<String, String>();

        String url = ActionConfigs.PRACTICAL_PRACTICE_URL + "?sectionid=" + sectionId
                + "&brand_id=" + brandId + "&catid=" + catId;
        // The shared OkHttp setup is prepared with this context before each request is sent.
        BaseOkHttpUtils.getInstance().getOkHttp(mContext);
        OkHttpUtils.post(url)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, Response response) {
                        // The JSON body is parsed only for HTTP 200; any other status, or a body
                        // that is not valid JSON, shows the get_fail toast.
                        if (null != response && response.code() == 200) {
                            HhxhLog.i("Result:" + s);
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                resolveData(jsonObject);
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
                        // Every callback checks isFinishing so that no dialog or message is shown
                        // on an activity that is closing.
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
                        if (mContext != null && !isFinishing()) {
                            stopProgressDialog(mContext);
                        }
                    }
                });
    }

    private void resolveData(JSONObject obj){
        try {
            int code = obj.optInt("code");
            // Codes 200 and 201 both count as success; 403 and 500 both lead to showNoRecharge;
            // 10000 passes the server message to showDingHao; any other code shows the server
            // message as a toast.
            if (code == 200 || code == 201) {
                if (questionList == null) {
                    questionList = new ArrayList<>();
                }
                // The list object is reused between loads and emptied first, so a repeated load
                // replaces the questions instead of adding to them.
                if (questionList.size() > 0) {
                    questionList.clear();
                }
                // If "items" is absent, optJSONArray returns null and length() throws; the outer
                // catch then shows the get_fail toast.
                JSONArray array = obj.optJSONArray("items");
                if (array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        PracticalOperateItem item = new PracticalOperateItem(array.getJSONObject(i));
                        // Prefixes each title with its 1-based position, so the first item titled
                        // "Wiring" is shown as "1、Wiring".
                        item.setQuestionTitle((i + 1) + "、" + item.getQuestionTitle());
                        questionList.add(item);
                    }
                    isTimeToUploadTime = true; //没有试题不让上传
                }

                // Runs even when the array is empty; setData then leaves the screen unchanged
                // because the list is empty.
                setData();
            } else if (code == 403) {
                showNoRecharge();
            } else if (code == 500) {
                showNoRecharge();
            }else if (code == 10000) {
                showDingHao(obj.optString("message"));
            }  else {
                showToast(obj.optString("message"));
            }
        } catch (Exception e) {
            // Any parse or runtime error inside the success branch ends here, after the list may
            // already have been cleared.
            e.printStackTrace();
            showToast(getResources().getString(R.string.get_fail));
        }
    }


    private void submitPaperRequest() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("catid", catId);
        map.put("sectionid", sectionId);
        // The elapsed time comes from testTimeTotal, which is not declared in this class, and is
        // sent as a decimal string along with the category and section ids.
        map.put("time", String.valueOf(testTimeTotal));

        BaseOkHttpUtils.getInstance().getOkHttp(mContext);
        OkHttpUtils.post(ActionConfigs.PRACTICAL_SUBMIT_RESULT_URL)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, Response response) {
                        if (null != response && response.code() == 200) {
                            HhxhLog.i("Result:" + s);
                            try {
                                JSONObject obj = new JSONObject(s);
                                int code = obj.optInt("code");
                                // A submission only succeeds when HTTP 200, JSON code 200 and
                                // status "success" all hold. Code 200 with any other status shows
                                // submit_fail; 10000 goes to showDingHao, and any other code shows
                                // the server message.
                                if (code == 200) {
                                    String result = obj.optString("status");
                                    if ("success".equals(result)) {
                                        Intent intent = new Intent();
                                        intent.setClass(mContext, PracticalResultActivity.class);
                                        // The raw response text is passed on unparsed for the
                                        // result screen to read, along with every id and type this
                                        // screen received.
                                        intent.putExtra("examResult", s);
                                        intent.putExtra("questionType", questionType);
                                        intent.putExtra("catId", catId);
                                        intent.putExtra("sectionId", sectionId);
                                        intent.putExtra("section", section);
                                        intent.putExtra("brandId", brandId);
                                        intent.putExtra("subject", subject);
                                        intent.putExtra("type", type);
                                        startActivity(intent);
                                        // Closes this screen after the result screen opens, so
                                        // going back does not return to the submitted paper.
                                        finish();
                                    } else {
                                        showToast(getResources().getString(R.string.submit_fail));
                                    }
                                }  else if (code == 10000) {
                                    showDingHao(obj.optString("message"));
                                } else {
                                    showToast(obj.optString("message"));
                                }
                            } catch (JSONException e) {
                                showToast(getResources().getString(R.string.submit_fail));
                            }
                        } else {
                            // A non-200 HTTP status or a malformed body shows the same submit_fail
                            // toast as an unsuccessful status.
                            showToast(getResources().getString(R.string.submit_fail));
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
                        // The progress dialog uses the same get_data text as the question load.
                        if (mContext != null && !isFinishing()) {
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
}
