/*
 * Runs one practical question set fetched from the server, showing a single question at a time
 * with its options, feedback and analysis. onCreate calls initView, which reads the Intent extras
 * and wires the views, then calls getQuestionRequest; resolveData turns the reply into
 * questionList, and setData draws the item at the 1-based currentQuestion. Option taps update the
 * item's AnswerItem flags and are graded by judgmentAnswer and answerCorrect. In answering modes,
 * moving forward first saves the selection with setUsetSelectAnswer and posts it with
 * submitAnswerRequest; a final submit chains to submitPaper and then PracticalResultActivity. Mock
 * exams also run a pausable countdown driven by a chronometer tick listener.
 */
package com.cyleno.xkb_school_ab29.view.practical;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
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
import com.cyleno.xkb_school_ab29.util.OpenDialog;
import com.cyleno.xkb_school_ab29.util.RuleUtils;
import com.cyleno.xkb_school_ab29.util.ScreenUtil;
import com.cyleno.xkb_school_ab29.util.StringUtil;
import com.cyleno.xkb_school_ab29.util.UniversalImageLoader;
import com.cyleno.xkb_school_ab29.view.BaseActivity;
import com.cyleno.xkb_school_ab29.view.custom.MyListview;
import com.cyleno.xkb_school_ab29.view.model.AnswerItem;
import com.cyleno.xkb_school_ab29.view.model.PracticalQuestionItem;
import com.cyleno.xkb_school_ab29.view.practical.adapter.PracticalAnswerAdapter;
import com.cyleno.xkb_school_ab29.view.video.CylenoVideoPlayerActivity;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.BaseRequest;
import com.lzy.okhttputils.request.PostRequest;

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
 * 实操题
 */
public class PracticalQuestionActivity extends BaseActivity{

	/**章节练习*/
	public static final int CHAPTER_PRACTICE = 1;
	/**模拟考试*/
	public static final int MOCK_EXAM = 2;
	/**查看所有题库*/
	public static final int ALL_QUESTION = 4;
	/**查看错题*/
	public static final int ERROR_QUESTION = 5;
	private String subject;//模块名称
	/**
	 * Counted down once per chronometer tick, so it is the remaining exam time in seconds; 6000 is
	 * shown by formatMiss as "01:40:00" (6000/3600 = 1 hour, 2400/60 = 40 minutes, 0 seconds).
	 */
	private int currentTime = 6000;//剩余秒数
	/**
	 * True while the mock-exam countdown runs. It is flipped by the pause button and by startTime,
	 * set when the questions arrive, and cleared by the tick listener when time reaches zero.
	 */
	private boolean isTiming = false;
	private TextView currentAnswerNumText;//显示当前的答题位置
	private TextView questionTypeText;//显示题目类型文本
	private TextView questionContentText;//显示题目内容文本
	private ImageView photoImg;//显示图片
	private MyListview answerListView;//答题选项
	private PracticalAnswerAdapter answerAdapter;
	private RelativeLayout examLayout;
	private LinearLayout exerciseLayout;
	private TextView answerText;//答案解析
	private TextView videoText;//视频解析
	private ImageView correctImg;//正确答案图标显示
	private TextView correctAnswerText;//正确答案文本显示
	private TextView correctResolveText;//正确答案解析文本显示
	private RelativeLayout answerResolveRtLayout;
	private TextView secondTitleText;//续标题显示
	private LinearLayout autoNextLayout;//自动到下一题布局
	private LinearLayout clearLayout;//错题强化中清除错题记录的布局
	private Button lastQuestionBtn;//上一题按钮
	private Button nextQuestionBtn;//下一题按钮
	private Button crossPaperBtn;//交卷或者返回按钮
	private CheckBox autoNextCb;//自动到下一题选择
	private CheckBox clearCb;//是否从错题中移除当前题
	private Chronometer currentTimeChronometer;//剩余时间
	/**
	 * Keeps the last reply parsed by getQuestionRequest before it is handed to resolveData.
	 */
	private JSONObject questionObj;//查询返回的json对象
	private String section;//标题
	/**
	 * In recite mode setData hides the option list and the type label and shows the answer text,
	 * and the bottom button only closes the screen.
	 */
	private boolean isRecite;//打开的是背题
	private String brandId;
	private UniversalImageLoader imageLoader;
	/**
	 * Stays null until the first reply with code 200 or 201, which is why the click handlers check
	 * it for null before they index into it.
	 */
	private List<PracticalQuestionItem> questionList;
	private Handler mHandler;
	/**
	 * A 1-based position in questionList, so every lookup uses currentQuestion-1. It is also the
	 * key that stale auto-next messages are checked against.
	 */
	private int currentQuestion = 1;//当前的选择题编号
	/**
	 * Set to false right before finish() on the restart-exam, clear-success and go-back paths.
	 */
	private boolean isClose = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_practical_question);

		// initView must run before getQuestionRequest, because the request callbacks read
		// questionType, catId and the views that initView sets up.
		this.initView();
		this.getQuestionRequest();//请求题目数据
	}

	@Override
	protected void initTitle(String titleName){
		super.initTitle(titleName);

		// The left title text shares the activity click listener, whose titleLeftText case
		// finishes with a slide-out animation.
		titleLeftText.setOnClickListener(onClickListener);
	}

	/**
	 * 初始化布局数据
	 */
	private void initView(){
		Intent intent = this.getIntent();
		this.brandId = intent.getStringExtra("brandId");
		this.sectionId = intent.getStringExtra("sectionId");
		this.mChapterId = intent.getStringExtra("chapterid");
		this.section = intent.getStringExtra("section");
		// Defaults to chapter practice. The value 3 has no constant here but is handled throughout
		// as the wrong-question drill mode.
		this.questionType = intent.getIntExtra("questionType", CHAPTER_PRACTICE);
		this.type = intent.getIntExtra("type", 1);
		this.catId = intent.getStringExtra("catId");
		this.subject = intent.getStringExtra("subject");
		this.isRecite = intent.getBooleanExtra("isRecite", false);
		this.questionFrom = 2;

		imageLoader = new UniversalImageLoader(mContext);//图片加载
		currentAnswerNumText = (TextView)this.findViewById(R.id.currentAnswerNumText);
		questionTypeText = (TextView)this.findViewById(R.id.questionTypeText);
		questionContentText = (TextView)this.findViewById(R.id.questionContentText);
		photoImg = (ImageView)this.findViewById(R.id.photoImg);
		answerListView = (MyListview)this.findViewById(R.id.answerListView);
		answerAdapter = new PracticalAnswerAdapter(mContext);
		answerListView.setAdapter(answerAdapter);
		answerListView.setOnItemClickListener(onItemClickListener);
		examLayout = (RelativeLayout)this.findViewById(R.id.examLayout);
		exerciseLayout = (LinearLayout)this.findViewById(R.id.exerciseLayout);
		answerText = (TextView)this.findViewById(R.id.answerText);
		videoText = (TextView)this.findViewById(R.id.videoText);
		correctImg = (ImageView)this.findViewById(R.id.correctImg);
		correctAnswerText = (TextView)this.findViewById(R.id.correctAnswerText);
		correctResolveText = (TextView)this.findViewById(R.id.correctResolveText);
		answerResolveRtLayout = (RelativeLayout)this.findViewById(R.id.answerResolveRtLayout);
		secondTitleText = (TextView)this.findViewById(R.id.secondTitleText);
		autoNextLayout = (LinearLayout)this.findViewById(R.id.autoNextLayout);
		autoNextCb = (CheckBox)this.findViewById(R.id.autoNextCb);
		clearLayout = (LinearLayout)this.findViewById(R.id.clearLayout);
		clearCb = (CheckBox)this.findViewById(R.id.clearCb);
		currentTimeChronometer = (Chronometer)this.findViewById(R.id.currentTimeChronometer);
		// Shows the full starting time before the chronometer runs. The tick listener replaces the
		// chronometer's own elapsed-time text with this countdown on every tick.
		currentTimeChronometer.setText(formatMiss(currentTime));
		currentTimeChronometer.setOnChronometerTickListener(onChronometerTickListener);
		this.initTitleName();

		// Only mode 3 shows the checkbox that marks the current question for removal from the
		// wrong-question list.
		if(questionType == 3){//错题强化
			clearLayout.setVisibility(View.VISIBLE);
		}else{
			clearLayout.setVisibility(View.GONE);
		}
		// Auto-next is offered only in chapter practice and mock exam, the two modes where option
		// taps are graded and answers are posted.
		if(questionType == CHAPTER_PRACTICE || questionType == MOCK_EXAM){
			autoNextLayout.setVisibility(View.VISIBLE);
		}else{
			autoNextLayout.setVisibility(View.GONE);
		}

		lastQuestionBtn = (Button)this.findViewById(R.id.lastQuestionBtn);
		crossPaperBtn = (Button)this.findViewById(R.id.crossPaperBtn);
		nextQuestionBtn = (Button)this.findViewById(R.id.nextQuestionBtn);
		// In view-only and recite modes the bottom button reads "go back" and the click handler
		// closes the screen instead of submitting.
		if(questionType == ALL_QUESTION || questionType == ERROR_QUESTION || isRecite){
			crossPaperBtn.setText(getString(R.string.go_back));
		}else{
			crossPaperBtn.setText(getString(R.string.cross_paper));
		}

		videoText.setOnClickListener(onClickListener);
		answerText.setOnClickListener(onClickListener);
		clearLayout.setOnClickListener(onClickListener);
		autoNextLayout.setOnClickListener(onClickListener);
		lastQuestionBtn.setOnClickListener(onClickListener);
		crossPaperBtn.setOnClickListener(onClickListener);
		nextQuestionBtn.setOnClickListener(onClickListener);
		// Handles the delayed auto-next messages that onItemClickListener posts after a
		// single-choice answer.
		mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				// arg1 carries the question on which the option was picked, so a message outlives
				// a manual move. For example, a message from question 3 that arrives after the
				// user has already gone to 4 is dropped, which avoids skipping a question.
				if(msg.what == 1&&msg.arg1 == currentQuestion){
					nextQuestion();
				}
			}
		};

		// Turns on the periodic upload of usage time. Both timers are started again in onRestart.
		isTimeToUploadTime = true;//开启上传用户使用时间
		this.startUplpadTimeTimer();//开启定时任务上传用户使用时间
		this.startTestTimeTimer();
	}

	@Override
	protected void onRestart() {
		// Restarts the two timers when the user comes back from another screen, such as the video,
		// web analysis or result screens this activity starts.
		super.onRestart();
		this.startUplpadTimeTimer();//开启定时任务上传用户使用时间
		this.startTestTimeTimer();
	}

	/**
	 * 设置题目名称
	 */
	private void initTitleName(){
		// Mode 3 builds its title from the school name and the subject; every other mode uses the
		// subject, the practical-question label and the app name.
		if(questionType == 3){
			this.initTitle(this.getString(R.string.school_name)+"["+subject+"]-实操错题强化");
		}else{
			this.initTitle(subject+getString(R.string.operate_question)+"-"+getString(R.string.app_name));
		}

		// The right title button clears the wrong-question list in mode 3 and pauses or resumes in
		// mock exam. Other modes leave it as the base title set it.
		if(questionType == 3){
			this.titleRightText.setText(getString(R.string.clear_wrong_question));
			this.titleRightText.setOnClickListener(onClickListener);
			this.titleRightText.setVisibility(View.VISIBLE);
		}else if(questionType == MOCK_EXAM){
			this.titleRightText.setText(getString(R.string.pause_answer));
			this.titleRightText.setTextColor(getResources().getColor(R.color.warning_red));
			this.titleRightText.setTextSize(14);
			this.titleRightText.setOnClickListener(onClickListener);
			this.titleRightText.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 格式化时间
	 *
	 * @param time
	 */
	public static String formatMiss(int time) {
		// Each part is zero-padded to two digits and hours are not capped. For example, 3725 gives
		// "01:02:05" and 36000 gives "10:00:00". Input is never negative here, because the tick
		// listener stops at zero.
		String hou = (time / 3600) > 9 ? (time / 3600) + "" : "0" + (time / 3600);
		String min = (time % 3600) / 60 > 9 ? (time % 3600) / 60 + "" : "0" + (time % 3600) / 60;
		String sec = (time % 3600) % 60 > 9 ? (time % 3600) % 60 + "" : "0" + (time % 3600) % 60;
		return hou + ":" + min + ":" + sec;
	}

	/**
	 * 考试结束提示
	 */
	private void answerFinish(){
		// Shown when the countdown reaches zero. "Again" starts a fresh copy of this activity with
		// the same set extras (chapterid and isRecite are not passed), clears the cached
		// selections and finishes this one; the other button submits the paper.
		OpenDialog.getInstance().showTwoBtnListenerDialog(mContext, getString(R.string.exam_finish_info), getString(R.string.again_exam), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				//重新考试
				final Intent intent = new Intent();
				intent.setClass(mContext, PracticalQuestionActivity.class);
				intent.putExtra("catId", catId);
				intent.putExtra("sectionId", sectionId);
				intent.putExtra("section", section);
				intent.putExtra("brandId", brandId);
				intent.putExtra("questionType", questionType);
				intent.putExtra("subject", subject);
				intent.putExtra("type", type);
				startActivity(intent);
				isClose = false;
				UserPrefs.clearSelectData();//清除缓存的选择题目答案
				finish();
			}
		}, getString(R.string.submit_exam), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				submitPager();//提交答案
			}
		});
	}

	/**
	 * 开始答题
	 */
	private void startTime(){
		// Acts only in a paused mock exam. Because it is called after navigation and option taps,
		// any interaction resumes a paused countdown, and a running one is left alone.
		if(questionType == MOCK_EXAM){
			if(!isTiming){
				this.isTiming = !this.isTiming;
				currentTimeChronometer.start();
				titleRightText.setText(getString(R.string.pause_answer));
				setTestTimeCountStart(true);
			}
		}
	}

	/**交卷*/
	public void submitPager(){
		// The selection must be saved first so that submitAnswerRequest posts the current state.
		// Its success callback, with isSubmit true, then runs submitPaper.
		this.setUsetSelectAnswer();//保存选择题答案
		this.submitAnswerRequest(true);//提交答案
	}

	/**
	 * 下一题
	 */
	private void nextQuestion(){
		// At the last question a dialog is shown and nothing moves. View-only and recite modes
		// advance locally; answering modes advance only after the server accepts the posted
		// answer.
		if(questionList == null)return;
		if(currentQuestion >= questionList.size()){//是否弹出提示
			OpenDialog.getInstance().showDialog(mContext, getString(R.string.current_is_last_question));
			return;
		}else{
			if(questionType == ALL_QUESTION || questionType == ERROR_QUESTION || isRecite){
				currentQuestion++;
				answerListView.setVisibility(View.GONE);
				setData();
			}else{
				setUsetSelectAnswer();//保存选择题答案
				submitAnswerRequest(false);//提交答案
			}
		}
	}

	private void setUsetSelectAnswer(){
		// Guards against an empty list or an out-of-range position. It records the indices of the
		// selected options; for example, picking the first and third of four options stores [0,2].
		if(questionList != null && questionList.size() > (currentQuestion-1)){
			PracticalQuestionItem item = questionList.get(currentQuestion-1);
			List<AnswerItem> answers = item.getSelectAnswerList();
			JSONArray selectJsonArray = new JSONArray();
			for(int i=0;i<answers.size();i++){
				AnswerItem answerItem = answers.get(i);
				if(answerItem.isSelected()){
					selectJsonArray.put(i);//记录选中的选项
				}
			}
			// In mode 3 the state of the remove checkbox is saved on the question so that setData
			// can restore it and submitPaper can collect it.
			if(questionType == 3){//错题专项
				item.setDelete(clearCb.isChecked());//保存是否选择了清除错题记录
			}
			item.setSelectArray(selectJsonArray);
		}
	}

	/**
	 * 休整答案数据向上提交
	 */
	private void submitPaper(){
		JSONArray jsonQueationArray = new JSONArray();
		JSONArray removeJArray = new JSONArray();
		// Walks every question. The question numbers flagged for removal in mode 3 end up in
		// removeJArray.
		for(int i=0;i<questionList.size();i++){
			PracticalQuestionItem item = questionList.get(i);

			//设置选择题答案
			JSONArray selectJArray = item.getSelectArray();
			if(selectJArray != null && selectJArray.length() > 0){
				JSONObject selectJObj = new JSONObject();
				try {
					selectJObj.put(item.getQuestionNumber(), selectJArray);
					jsonQueationArray.put(selectJObj);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			//错题专项
			if(questionType == 3){//错题专项
				if(item.isDelete()){
					removeJArray.put(item.getQuestionNumber());//清除掉的错题ID存放
				}
			}
		}

		// The result request is sent before the removal request, but both are asynchronous, so
		// their replies can arrive in either order.
		this.submitPaperRequest();//提交考试结果

		// The removal request is sent only when at least one question was flagged, so other modes
		// never send it.
		if(removeJArray.length() > 0){
			this.dellErrorRequest(removeJArray);//清除删除掉的错题ID
		}
	}

	/**
	 * 提交答案
	 */
	private void submitAnswerRequest(final boolean isSubmit) {
		// Posts the current question's saved selection as indexed keys. For example, question
		// number 57 with selection [1,3] sends 57[0]=1 and 57[1]=3; an empty selection sends no
		// answer keys.
		Map<String, String> params = new HashMap<String, String>();
		PracticalQuestionItem item = questionList.get(currentQuestion-1);
		String questionNumber = item.getQuestionNumber();
		JSONArray selectJArray = item.getSelectArray();
		if(selectJArray != null && selectJArray.length() > 0){
			for(int i=0;i<selectJArray.length();i++){
				String key = questionNumber+"["+i+"]";
				params.put(key, selectJArray.optString(i));
				HhxhLog.i("=========questionId=========" + key+",=========answer=========:"+selectJArray.optString(i));
			}
		}
		// 请求网络数据
		BaseOkHttpUtils.getInstance().getOkHttp(mContext);
		PostRequest request = OkHttpUtils.post(ActionConfigs.PRACTICAL_SUBMIT_ANSWER_URL).params(params);
		request.execute(new StringCallback() {
			@Override
			public void onBefore(BaseRequest request) {
				super.onBefore(request);
				// Dialogs are opened and closed only while the activity is not finishing, since a
				// reply can come back after the user has left.
				if (mContext != null && !PracticalQuestionActivity.this.isFinishing()) {
					startProgressDialog(mContext, getString(R.string.get_data));
				}
			}

			@Override
			public void onAfter(boolean isFromCache, String s, Call call, Response response, Exception e) {
				super.onAfter(isFromCache, s, call, response, e);
				if (mContext != null && !PracticalQuestionActivity.this.isFinishing()) {
					stopProgressDialog(mContext);
				}
			}

			@Override
			public void onResponse(boolean isFromCache, String result, Request request, Response response) {
				if(response != null && response.code() == 200){
					HhxhLog.i("Result:"+result);
					try {
						JSONObject resultObj = new JSONObject(result);
						int code = resultObj.optInt("code");
						// With code 200, a final submit chains to submitPaper. A normal step also
						// needs status "success" before currentQuestion is incremented and setData
						// is run.
						if (code == 200) {
							if(isSubmit){
								submitPaper();
							}else{
								String status = resultObj.optString("status");
								if ("success".equals(status)) {
									currentQuestion++;
									setData();
								} else {
									showToast(getResources().getString(R.string.submit_fail));
								}
							}
						} else if (code == 10000){	//顶号了
							showDingHao(resultObj.optString("message"));
						} else {
							showToast(resultObj.optString("message"));
						}
					} catch (JSONException e) {
						showToast(getResources().getString(R.string.submit_fail));
					}
				}else{
					showToast(getResources().getString(R.string.submit_fail));
				}
			}

			@Override
			public void onError(boolean isFromCache, Call call, Response response, Exception e) {
				super.onError(isFromCache, call, response, e);
				if (mContext != null && !PracticalQuestionActivity.this.isFinishing()) {
					httpFail();
				}
			}
		});
	}

	/**
	 * 提交考试结果
	 */
	private void submitPaperRequest() {
		// Posts the category, the section and testTimeTotal, the time counted by the test-time
		// timer, as the exam result.
		Map<String, String> params = new HashMap<String, String>();
		// catid,sectionid,time
		params.put("catid", catId);
		params.put("sectionid", sectionId);
		params.put("time", String.valueOf(testTimeTotal));
		// 请求网络数据
		BaseOkHttpUtils.getInstance().getOkHttp(mContext);
		PostRequest request = OkHttpUtils.post(ActionConfigs.PRACTICAL_SUBMIT_RESULT_URL).params(params);
		request.execute(new StringCallback() {
			@Override
			public void onBefore(BaseRequest request) {
				super.onBefore(request);
				if (mContext != null && !PracticalQuestionActivity.this.isFinishing()) {
					startProgressDialog(mContext, getString(R.string.get_data));
				}
			}

			@Override
			public void onAfter(boolean isFromCache, String s, Call call, Response response, Exception e) {
				super.onAfter(isFromCache, s, call, response, e);
				if (mContext != null && !PracticalQuestionActivity.this.isFinishing()) {
					stopProgressDialog(mContext);
				}
			}

			@Override
			public void onResponse(boolean isFromCache, String result, Request request, Response response) {
				if(response != null && response.code() == 200){
					HhxhLog.i("Result:"+result);
					try {
						JSONObject resultObj = new JSONObject(result);
						int code = resultObj.optInt("code");
						if (code == 200) {
							String status = resultObj.optString("status");
							// On success the raw result JSON and the mode extras are passed to
							// PracticalResultActivity, and this screen is finished so that back
							// does not return to the finished paper.
							if ("success".equals(status)) {
								final Intent intent = new Intent();
								intent.setClass(mContext, PracticalResultActivity.class);
								intent.putExtra("examResult", result);
								intent.putExtra("questionType", questionType);
								intent.putExtra("catId", catId);
								intent.putExtra("sectionId", sectionId);
								intent.putExtra("section", section);
								intent.putExtra("brandId", brandId);
								intent.putExtra("subject", subject);
								intent.putExtra("type", type);
								startActivity(intent);
								finish();
							} else {
								showToast(getResources().getString(R.string.submit_fail));
							}
						} else if (code == 10000){	//顶号了
							showDingHao(resultObj.optString("message"));
						} else {
							showToast(resultObj.optString("message"));
						}
					} catch (JSONException e) {
						showToast(getResources().getString(R.string.submit_fail));
					}
				}else{
					showToast(getResources().getString(R.string.submit_fail));
				}
			}

			@Override
			public void onError(boolean isFromCache, Call call, Response response, Exception e) {
				super.onError(isFromCache, call, response, e);
				if (mContext != null && !PracticalQuestionActivity.this.isFinishing()) {
					httpFail();
				}
			}
		});
	}


	/**
	 * 清除错题
	 */
	private void dellErrorRequest(JSONArray removeJArray) {
		// Sends each flagged question number as remove[0], remove[1] and so on. No dialog is
		// shown, and the reply is parsed only for its code, with no effect on the UI.
		Map<String, String> params = new HashMap<String, String>();
		HhxhLog.i("========remove=========:"+removeJArray.toString());
		if(removeJArray != null && removeJArray.length() > 0){
			for(int i=0;i<removeJArray.length();i++){
				String key = "remove["+i+"]";
				params.put(key, removeJArray.optString(i));
				HhxhLog.i("=========questionId=========" + key+",=========answer=========:"+removeJArray.optString(i));
			}
		}
		// 请求网络数据
		BaseOkHttpUtils.getInstance().getOkHttp(mContext);
		PostRequest request = OkHttpUtils.post(ActionConfigs.PRACTICAL_DELETE_ERROR_URL).params(params);
		request.execute(new StringCallback() {
			@Override
			public void onBefore(BaseRequest request) {
				super.onBefore(request);
			}

			@Override
			public void onAfter(boolean isFromCache, String s, Call call, Response response, Exception e) {
				super.onAfter(isFromCache, s, call, response, e);
			}

			@Override
			public void onResponse(boolean isFromCache, String result, Request request, Response response) {
				if(response != null && response.code() == 200){
					HhxhLog.i("Result:"+result);
					try {
						new JSONObject(result).optInt("code");
					} catch (JSONException e) {
					}
				}
			}

			@Override
			public void onError(boolean isFromCache, Call call, Response response, Exception e) {
				super.onError(isFromCache, call, response, e);
			}
		});
	}

	/**
	 * 判断答案
	 */
	private void judgmentAnswer(PracticalQuestionItem questionSelectedItem){
		// Grades by option index. The result is 0 when nothing is selected. With the same count as
		// the key, it is 3 if every pick is in the key and 2 otherwise; with a different count, it
		// is 2 if any pick is outside the key and 1 otherwise.
		List<Integer> correctAnswerList = questionSelectedItem.getCorrectAnswerSubscriptList();
		List<AnswerItem> questionAnswerItem = questionSelectedItem.getSelectAnswerList();
		List<Integer> answerList = new ArrayList<Integer>();
		for(int i=0;i<questionAnswerItem.size();i++){
			AnswerItem answerItem = questionAnswerItem.get(i);
			if(answerItem.isSelected()){
				answerList.add(i);//记录选中的选项
			}
		}
		int answerCorrect = 0;
		if(answerList.size() > 0){
			// Worked example with key [0,2]: picking [2,0] gives 3 (contains ignores order), [0,1]
			// gives 2, [0] gives 1 and [0,1,2] gives 2. The picks can't repeat, because each index
			// is added at most once.
			if(answerList.size() == correctAnswerList.size()){//选择选项和正确答案长度相同
				for(int j=0;j<answerList.size();j++){
					if(!correctAnswerList.contains(answerList.get(j))){//不包含该选项，则为答题错误
						answerCorrect = 1;
						break;
					}
				}
				if(answerCorrect == 0){
					answerCorrect = 3;
				}else{
					answerCorrect = 2;
				}
			}else{
				answerCorrect = 1;
				for(int j=0;j<answerList.size();j++){
					if(!correctAnswerList.contains(answerList.get(j))){//不包含该选项，则为答题错误
						answerCorrect = 2;
						break;
					}
				}
			}
		}
		this.answerCorrect(answerCorrect, questionSelectedItem);
	}


	/**
	 * 答题的正误的返回布局显示
	 * 		0、未答题；1、选中的选项都在正确答案中但不完整；2、答案错误；3、答案正确
	 */
	private void answerCorrect(int answerCorrect, PracticalQuestionItem questionSelectedItem){
		// Mock exams never reveal correctness, whatever the grade.
		if(questionType == MOCK_EXAM){
			answerResolveRtLayout.setVisibility(View.GONE);
			return;
		}

		switch (answerCorrect) {
			case 0://未答题
				answerResolveRtLayout.setVisibility(View.GONE);
				break;
			case 1://选中的选项都在正确答案中，但数量不同
				answerResolveRtLayout.setVisibility(View.GONE);
				break;
			// For a wrong pick the correct option numbers are shown, and the analysis line appears
			// only when the item's answer text is not empty.
			case 2://选择了不在正确答案中的选项
				correctImg.setImageResource(R.drawable.ic_correct_answer);
				correctAnswerText.setText(Html.fromHtml("<font color='red'>"+getString(R.string.correct_answer_is)+"[ </font>"+"<font color='black'>"+(questionSelectedItem.getCorrectAnswerNum())+"</font>"+"<font color='red'> ]</font>"));
				if(StringUtil.isEmpty(questionSelectedItem.getCorrectAnswer())){
					correctResolveText.setVisibility(View.GONE);
				}else{
					correctResolveText.setVisibility(View.VISIBLE);
				}
				answerResolveRtLayout.setVisibility(View.VISIBLE);
				break;
			case 3:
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
	/**
	 * 设置显示的答题数据
	 */
	private void setData(){
		// Recite mode hides the options, and setData always restores this visibility before it
		// draws a question.
		if(this.isRecite){
			answerListView.setVisibility(View.GONE);
		}else{
			answerListView.setVisibility(View.VISIBLE);
		}
		if(questionList != null && questionList.size() > 0){
			// Requires currentQuestion to be between 1 and questionList.size(); every caller moves
			// it only inside that range.
			PracticalQuestionItem item = questionList.get(currentQuestion-1);

			String questionSectionId = item.getSectionId();
			// A question whose section id is "4" is drawn in examLayout instead of exerciseLayout.
			if("4".equals(questionSectionId)){
				examLayout.setVisibility(View.VISIBLE);
				exerciseLayout.setVisibility(View.GONE);
			}else{
				examLayout.setVisibility(View.GONE);
				exerciseLayout.setVisibility(View.VISIBLE);
			}

			if (StringUtil.isEmpty(section)) {
				currentAnswerNumText.setText(getString(R.string.article)+currentQuestion+getString(R.string.title_total)+questionList.size()+getString(R.string.question));
			} else {
				currentAnswerNumText.setText("【"+section+"】  "+getString(R.string.article)+currentQuestion+getString(R.string.title_total)+questionList.size()+getString(R.string.question));
			}
			// The remove checkbox shows the choice setUsetSelectAnswer saved on the question when the
			// user last left it, so it must be saved before moving.
			this.clearCb.setChecked(item.isDelete());//初始化'清除错题'选择框的状态
			String questionImgUrl = item.getUrl();
			if(!StringUtil.isEmpty(questionImgUrl)){
				imageLoader.imgLoaderNoRepeat(questionImgUrl, photoImg, R.drawable.ic_loading_default, R.drawable.ic_loading_fail, null);
				this.photoImg.setVisibility(View.VISIBLE);
			} else {
				this.photoImg.setVisibility(View.GONE);
			}
			String questionTypeText = "";

			// Question types 1, 2, 4 and 5 get a label; any other type shows an empty label.
			int examType = item.getQuestionType();
			switch (examType) {
				case 1:
					questionTypeText = getString(R.string.second_practical_single_choice);
					break;
				case 2:
					questionTypeText = getString(R.string.third_practical_multiple_choice);
					break;
				case 4:
					questionTypeText = getString(R.string.refer_to_the_answer);
					break;
				case 5:
					questionTypeText = getString(R.string.wrong_answer);
					break;
				default:
					questionTypeText = "";
					break;
			}
			if(isRecite){
				this.questionTypeText.setVisibility(View.GONE);
			}else{
				this.questionTypeText.setText(questionTypeText);
				this.questionTypeText.setVisibility(View.VISIBLE);
			}

			this.questionContentText.setText(item.getQuestionTitle());
			answerAdapter.setAnswerList(item.getSelectAnswerList());
			answerAdapter.notifyDataSetChanged();
			correctAnswerText.setText(Html.fromHtml("<font color='red'>"+getString(R.string.correct_answer_is)+"[ </font>"+"<font color='black'>"+(item.getCorrectAnswerNum())+"</font>"+"<font color='red'> ]</font>"));
			if(this.isRecite){
				String correct = item.getCorrectAnswer();
				// Turns "<" into "&lt;" so that angle brackets in the answer text stay visible
				// rather than being read as tags; for example, "a<b" becomes "a&lt;b".
				correct = correct.replace("<", "&lt;");//把可能出现的干扰标签<符号过滤掉
				correctResolveText.setText(Html.fromHtml("<font color='red'>"+getString(R.string.answer)+"</font><font color='gray'>"+correct+"</font>"));
				correctAnswerText.setVisibility(View.GONE);
				correctResolveText.setVisibility(View.VISIBLE);
				answerResolveRtLayout.setVisibility(View.VISIBLE);
			}else{
				String correct = item.getCorrectAnswer();
				correct = correct.replace("<", "&lt;");//把可能出现的干扰标签<符号过滤掉
				//设置要显示的带图片的html字符串
				HtmlFromUtils.setTextFromHtml(this, ScreenUtil.getScreenWidth(mContext)-(int)RuleUtils.convertDp2Px(mContext, 70), correctResolveText, "<font color='red'>"+getString(R.string.answer_resolution)+"</font><font color='gray'>"+correct+"</font>");
				// View-only modes always show the analysis. Answering modes regrade the item's
				// stored selection, so returning to an answered question shows the same feedback
				// again.
				if(questionType == ALL_QUESTION || questionType == ERROR_QUESTION){
					correctResolveText.setVisibility(View.VISIBLE);
					answerResolveRtLayout.setVisibility(View.VISIBLE);
				}else{
					judgmentAnswer(item);
				}
			}
		}
	}

	/**
	 * 清除错题
	 */
	private void clearWrongRequest(){
		Map<String,String> params = new HashMap<String,String>();

		// The category goes in the query string and the body has no parameters. On success a
		// one-button dialog clears the cached selections and closes the screen.
		String url = ActionConfigs.CLEAR_PRACTICAL_WRONG_URL+"?catid="+catId;
		// 请求网络数据
		BaseOkHttpUtils.getInstance().getOkHttp(mContext);
		PostRequest request = OkHttpUtils.post(url).params(params);
		request.execute(new StringCallback() {
			@Override
			public void onBefore(BaseRequest request) {
				super.onBefore(request);
				if (mContext != null && !PracticalQuestionActivity.this.isFinishing()) {
					startProgressDialog(mContext, getString(R.string.clear_score));
				}
			}

			@Override
			public void onAfter(boolean isFromCache, String s, Call call, Response response, Exception e) {
				super.onAfter(isFromCache, s, call, response, e);
				if (mContext != null && !PracticalQuestionActivity.this.isFinishing()) {
					stopProgressDialog(mContext);
				}
			}

			@Override
			public void onResponse(boolean isFromCache, String result, Request request, Response response) {
				if(response != null && response.code() == 200){
					HhxhLog.i("Result:"+result);
					try {
						JSONObject resultObj = new JSONObject(result);
						int code = resultObj.optInt("code");
						if (code == 200) {//清除成功
							OpenDialog.getInstance().showOneBtnListenerDialog(mContext, getString(R.string.clear_success), getString(R.string.define), new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									isClose = false;
									UserPrefs.clearSelectData();//清除缓存的选择题目答案
									finish();
								}
							});
						} else if (code == 10000){	//顶号了
							showDingHao(resultObj.optString("message"));
						} else {
							showToast(resultObj.optString("message"));
						}
					} catch (JSONException e) {
						showToast(getResources().getString(R.string.clear_fail));
					}
				}else{
					showToast(getResources().getString(R.string.clear_fail));
				}
			}

			@Override
			public void onError(boolean isFromCache, Call call, Response response, Exception e) {
				super.onError(isFromCache, call, response, e);
				if (mContext != null && !PracticalQuestionActivity.this.isFinishing()) {
					httpFail();
				}
			}
		});
	}

	/**
	 * 请求服务器获取数据
	 */
	private void getQuestionRequest() {
		Map<String, String> params = new HashMap<String, String>();
		String url = null;
		// The endpoint depends on the mode. Modes 4 and 5 add no query parameters, and chapter
		// practice is the only one that sends the section.
		switch (questionType) {
			case CHAPTER_PRACTICE:
				url = ActionConfigs.PRACTICAL_PRACTICE_URL+"?sectionid="+sectionId+"&brand_id="+brandId+"&catid="+catId;
				break;
			case MOCK_EXAM:
				url = ActionConfigs.PRACTICAL_EXAM_URL+"?catid="+catId+"&brand_id="+brandId;
				break;
			case 3://错题强化
				url = ActionConfigs.PRACTICAL_ERROR_PRACTICE_URL+"?catid="+catId;
				break;
			case ALL_QUESTION://所有题库
				url = ActionConfigs.ANSWER_PRACTICAL_LOOK_ALL_URL;
				break;
			case ERROR_QUESTION://错题查看
				url = ActionConfigs.ANSWER_PRACTICAL_LOOK_WRONG_URL;
				break;
			default:
				break;
		}
		// 请求网络数据
		BaseOkHttpUtils.getInstance().getOkHttp(mContext);
		PostRequest request = OkHttpUtils.post(url).params(params);
		request.execute(new StringCallback() {
			@Override
			public void onBefore(BaseRequest request) {
				super.onBefore(request);
				if (mContext != null && !PracticalQuestionActivity.this.isFinishing()) {
					startProgressDialog(mContext, getString(R.string.get_data));
				}
			}

			@Override
			public void onAfter(boolean isFromCache, String s, Call call, Response response, Exception e) {
				super.onAfter(isFromCache, s, call, response, e);
				if (mContext != null && !PracticalQuestionActivity.this.isFinishing()) {
					stopProgressDialog(mContext);
				}
			}

			@Override
			public void onResponse(boolean isFromCache, String result, Request request, Response response) {
				if(response != null && response.code() == 200){
					HhxhLog.i("Result:"+result);
					try {
						questionObj = new JSONObject(result);
						resolveData(questionObj);
					} catch (JSONException e) {
						showToast(getResources().getString(R.string.get_fail));
					}
				}else{
					showToast(getResources().getString(R.string.get_fail));
				}
			}

			@Override
			public void onError(boolean isFromCache, Call call, Response response, Exception e) {
				super.onError(isFromCache, call, response, e);
				if (mContext != null && !PracticalQuestionActivity.this.isFinishing()) {
					httpFail();
				}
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
			// Codes 200 and 201 are both treated as success. The list is reused and cleared, so a
			// repeated reply replaces the questions instead of adding to them.
			if (code == 200 || code == 201) {
				if(questionList == null){
					questionList = new ArrayList<PracticalQuestionItem>();
				}
				if(questionList.size() > 0){
					questionList.clear();
				}
				JSONArray itemsArr = obj.optJSONArray("items");
				// An empty items array only shows a toast. setData then draws nothing, because it
				// skips an empty list.
				if(itemsArr.length() > 0){
					for (int i = 0; i < itemsArr.length(); i++) {
						PracticalQuestionItem item = new PracticalQuestionItem(itemsArr.getJSONObject(i));
						// Numbers the titles in order; for example, the third item titled "Foo"
						// becomes "3、Foo".
						item.setQuestionTitle((i+1)+ "、"+item.getQuestionTitle());
						questionList.add(item);
					}
					// The chapter id is taken from the first question, so it comes from the server
					// data rather than the Intent extra.
					mChapterId = questionList.get(0).getChapterId();
					isTimeToUploadTime = true;
				}else{
					showToast(getString(R.string.not_wrong_question));
				}
				setData();

				// The countdown starts only in mock exam and only if there are questions. An empty
				// exam hides both the timer and the pause button.
				if(questionType == MOCK_EXAM){
					isTiming = true;
					if(questionList != null && questionList.size() > 0){
						currentTimeChronometer.setVisibility(View.VISIBLE);
						currentTimeChronometer.start();
					}else{
						titleRightText.setVisibility(View.GONE);
						currentTimeChronometer.setVisibility(View.GONE);
					}
				}else{
					currentTimeChronometer.setVisibility(View.GONE);
				}
			} else if (code == 403) {
				showNoRecharge();
			} else if (code == 500) {
				showNoRecharge();
			} else if (code == 10000){	//顶号了
				showDingHao(obj.optString("message"));
			} else {
				showToast(obj.optString("message"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			showToast(getResources().getString(R.string.get_fail));
		}
	}

	private Chronometer.OnChronometerTickListener onChronometerTickListener = new Chronometer.OnChronometerTickListener() {
		public void onChronometerTick(Chronometer ch) {
			// The chronometer ticks about once per second. For example, at 1 the next tick shows
			// "00:00:00" and the tick after that stops the timer and opens the finish dialog.
			if (currentTime <= 0) {
				currentTimeChronometer.stop();
				isTiming = false;
				answerFinish();
			} else {
				currentTime--;
				currentTimeChronometer.setText(formatMiss(currentTime));
			}
		}
	};

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.titleLeftText:
					finish();
					overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
					break;
				case R.id.titleRightText://清除错题，或者暂停/继续答题
					if(questionType == 3){
						OpenDialog.getInstance().showTwoBtnListenerDialog(mContext, getString(R.string.sure_clear_wrong_question), getString(R.string.cancel), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}, getString(R.string.define), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								clearWrongRequest();
							}
						});
					}else if(questionType == MOCK_EXAM){
						// Pausing stops the chronometer but leaves currentTime unchanged, so
						// resuming continues the same countdown. The base test-time counter is
						// paused and resumed along with it.
						if(isTiming){
							isTiming = !isTiming;
							currentTimeChronometer.stop();
							titleRightText.setText(getString(R.string.continue_answer));
							setTestTimeCountStart(false);
						}else{
							isTiming = !isTiming;
							currentTimeChronometer.start();
							titleRightText.setText(getString(R.string.pause_answer));
							setTestTimeCountStart(true);
						}
					}
					break;
				case R.id.crossPaperBtn://交卷
					// Does nothing before the questions have loaded.
					if(questionList == null){
						return;
					}
					// View-only and recite modes just close. Other modes save the selection and
					// submit the paper, if it has questions.
					if(questionType == ALL_QUESTION || questionType == ERROR_QUESTION || isRecite){
						isClose = false;
						UserPrefs.clearSelectData();//清除缓存的选择题目答案
						finish();
					}else if(questionList.size() > 0){
						submitPager();
					}
					break;
				case R.id.lastQuestionBtn://上一题
					// Moving back needs no server call; the current selection is saved before the
					// position drops so that it can be restored later.
					if(currentQuestion <= 1){//是否弹出提示
						OpenDialog.getInstance().showDialog(mContext, getString(R.string.current_is_first_question));
					}else{
						setUsetSelectAnswer();//保存选择题答案
						currentQuestion -= 1;
						setData();
					}
					startTime();
					break;
				case R.id.nextQuestionBtn://下一题
					nextQuestion();
					startTime();
					break;
				case R.id.answerText:// 进入答案解析
					// Opens the item's operation URL in WebViewActivity, and only when there are
					// questions.
					if(questionList != null && questionList.size() > 0){
						PracticalQuestionItem item = questionList.get(currentQuestion-1);
						Intent answIntent = new Intent();
						answIntent.setClass(mContext, WebViewActivity.class);
						answIntent.putExtra("url", item.getOperateUrl());
						answIntent.putExtra("catId", catId);
						answIntent.putExtra("sectionId", sectionId);
						answIntent.putExtra("questionType", questionType);
						answIntent.putExtra("type", type);
						startActivity(answIntent);
					}
					break;
				case R.id.videoText://视频解析
					// Guards against taps before the questions have loaded. The item's answer text
					// is passed as the "url" extra to the video player.
					if(questionList == null){
						return;
					}
					PracticalQuestionItem item = questionList.get(currentQuestion-1);
					if(item == null){
						return;
					}
					Intent answIntent = new Intent();
					answIntent.setClass(mContext, CylenoVideoPlayerActivity.class);
					answIntent.putExtra("url", item.getCorrectAnswer());
					answIntent.putExtra("catId", catId);
					answIntent.putExtra("sectionId", sectionId);
					answIntent.putExtra("subject", subject);
					answIntent.putExtra("questionType", questionType);
					answIntent.putExtra("type", type);
					startActivity(answIntent);
					break;
				// Tapping anywhere on the row flips its checkbox, so the row acts as one larger
				// touch target.
				case R.id.autoNextLayout:
					autoNextCb.setChecked(!autoNextCb.isChecked());
					break;
				case R.id.clearLayout:
					clearCb.setChecked(!clearCb.isChecked());
					break;
			}
		}
	};

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Captured first so that the auto-next message can later be checked against the
			// question the tap was made on.
			final int tempQuestion = currentQuestion;
			// View-only modes ignore option taps. In recite mode the list is hidden, so no taps
			// reach here.
			if(questionType == ALL_QUESTION || questionType == ERROR_QUESTION){
				return;
			}
			PracticalQuestionItem questionSeletedItem = questionList.get(currentQuestion-1);
			List<AnswerItem> answerList = questionSeletedItem.getSelectAnswerList();
			AnswerItem answerItem = answerList.get(position);
			// The row's checkbox is flipped through its ViewHolder and its new state is copied
			// into the model, which setData and the grading read.
			PracticalAnswerAdapter.ViewHolder holder = (PracticalAnswerAdapter.ViewHolder)view.getTag();
			holder.selectCheck.toggle();
			answerItem.setSelected(holder.selectCheck.isChecked());//同步选中状态

			// For single choice every other option is cleared, leaving at most one selected;
			// multiple choice keeps all picks.
			if(questionSeletedItem.getQuestionType() == 1){
				//单选设置未选择状态，（多选无需处理）
				for(int j=0;j<answerList.size();j++){
					AnswerItem answerItem2 = answerList.get(j);
					if(j != position){
						answerItem2.setSelected(false);
					}
				}
			}

			//判断答案
			judgmentAnswer(questionSeletedItem);

			//刷新选择题显示
			answerAdapter.setAnswerList(answerList);
			answerAdapter.notifyDataSetChanged();

			// Auto-next applies only to single choice, after 1 second in mock exam and 2 seconds
			// otherwise, so the feedback stays visible outside the exam.
			if(autoNextCb.isChecked() && questionSeletedItem.getQuestionType() == 1){
				Message message = new Message();
				message.what = 1;
				message.arg1 = tempQuestion;
				if(questionType == MOCK_EXAM){
					mHandler.sendMessageDelayed(message, 1000);
				}else{
					mHandler.sendMessageDelayed(message, 2000);
				}
			}

			// Any option tap also resumes a paused mock exam.
			startTime();
		}
	};
}
