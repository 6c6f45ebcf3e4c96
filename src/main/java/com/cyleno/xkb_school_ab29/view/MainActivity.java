package com.cyleno.xkb_school_ab29.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cyleno.xkb_school_ab29.QuestionLibraryOperateListener;
import com.cyleno.xkb_school_ab29.R;
import com.cyleno.xkb_school_ab29.configs.ActionConfigs;
import com.cyleno.xkb_school_ab29.configs.Constant;
import com.cyleno.xkb_school_ab29.date.UserPrefs;
import com.cyleno.xkb_school_ab29.util.BaseOkHttpUtils;
import com.cyleno.xkb_school_ab29.util.DownloadFileForRead;
import com.cyleno.xkb_school_ab29.util.FileUtil;
import com.cyleno.xkb_school_ab29.util.HhxhLog;
import com.cyleno.xkb_school_ab29.util.JsonUtils;
import com.cyleno.xkb_school_ab29.util.OpenDialog;
import com.cyleno.xkb_school_ab29.util.StringUtil;
import com.cyleno.xkb_school_ab29.view.adapter.QuestionBankAdapter;
import com.cyleno.xkb_school_ab29.view.custom.CustomDialog;
import com.cyleno.xkb_school_ab29.view.custom.SceretAgreeDialog;
import com.cyleno.xkb_school_ab29.view.login.LoginActivity;
import com.cyleno.xkb_school_ab29.view.login.RegisteredAccountActivity;
import com.cyleno.xkb_school_ab29.view.model.BaseItem;
import com.cyleno.xkb_school_ab29.view.model.QuestionBankItem;
import com.cyleno.xkb_school_ab29.view.model.SchoolConfigBean;
import com.cyleno.xkb_school_ab29.view.my.PersonalCenterActivity;
import com.cyleno.xkb_school_ab29.view.my.SysInformActivity;
import com.cyleno.xkb_school_ab29.view.other.HelpActivity;
import com.cyleno.xkb_school_ab29.view.other.NationalExamGuideActivity;
import com.cyleno.xkb_school_ab29.view.pay.PayActivity;
import com.cyleno.xkb_school_ab29.view.practical.PracticalChapterActivity;
import com.cyleno.xkb_school_ab29.view.theory.QuestionTheoryActivity;
import com.cyleno.xkb_school_ab29.view.video.VideoTheoryActivity;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.BaseRequest;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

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

public class MainActivity extends BaseActivity {

	private TextView tv_main_account, tv_main_login;
	private View view_tittle_line;
	private TextView juniorText,middleText;
	private TextView rechargePaymentText,myText;

	private ListView bankListView;
	private List<BaseItem> bankList;
	private List<BaseItem> bankChildList;
	private QuestionBankAdapter bankAdapter;

	private Handler mHandler = new Handler();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// The update check and the settings request start before the views are set up; their
		// results only arrive later through callbacks.
		checkUpdateInfo();
		getSettingRequest();


		initView();
		// User info is requested only when already logged in.
		if(UserPrefs.isLogin(mContext)) getUserInfoRequest();
		// Push registration waits until the privacy agreement is accepted. "0" shows the dialog,
		// and initXinGe then runs from its agree button.
		if ("0".equals(UserPrefs.getAgreeSecret())) {
			showSecretDialog();
		} else {
			initXinGe();
		}

		// The permission check runs only on Android 6.0 and later and only when isNeedPermissions
		// returns false.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (!isNeedPermissions()) {
				checkPermissions(needPermissions);
			}
		}
	}

	@Override
	protected void initTitle(String titleString) {
		super.initTitle(titleString);
		// The main screen has no left title button. The right button opens help.
		titleLeftText.setVisibility(View.GONE);

		titleRightText.setText(getString(R.string.help_right));
		titleRightText.setOnClickListener(onClickListener);
		titleRightText.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		String userName = UserPrefs.getUserAccount();
		// The header treats the user as signed in only when both account and password are stored.
		// It does not use UserPrefs.isLogin here.
		if(StringUtil.isEmpty(userName) || StringUtil.isEmpty(UserPrefs.getUserPwd())){
			view_tittle_line.setVisibility(View.VISIBLE);
			tv_main_login.setText("账号登录");
			tv_main_account.setText("注册账号");
			tv_main_login.setOnClickListener(onClickListener);
			tv_main_account.setOnClickListener(onClickListener);
		}else{
			view_tittle_line.setVisibility(View.GONE);
			tv_main_login.setText("当前账号：");
			tv_main_account.setText(userName);
			// When signed in, the header is display-only, so its click listeners are removed.
			tv_main_login.setOnClickListener(null);
			tv_main_account.setOnClickListener(null);

			// IS_LOAD_INFORM is set only after a code-200 reply, so the unread check repeats on
			// each resume until one succeeds.
			if(!Constant.IS_LOAD_INFORM) getUserNotificationRequest();
		}
		// The question bank is fetched only while the list is empty. A failed or empty load is
		// retried on every resume; after a successful load, resuming does not refetch.
		if(bankList == null || bankList.size() == 0)getDataRequest();
	}



	private void initView() {
		initTitle(getString(R.string.xiaokaobao_system));
		initSecondTitle(getString(R.string.question_table));

		tv_main_account = (TextView)findViewById(R.id.tv_main_account);
		tv_main_login = (TextView)findViewById(R.id.tv_main_login);
		view_tittle_line = findViewById(R.id.view_tittle_line);

		juniorText = findViewById(R.id.juniorText);
		middleText = findViewById(R.id.middleText);
		rechargePaymentText = findViewById(R.id.rechargePaymentText);
		myText = findViewById(R.id.myText);


		bankListView = findViewById(R.id.bankListView);

		bankList = new ArrayList<BaseItem>();
		bankAdapter = new QuestionBankAdapter(mContext);
		bankAdapter.setQuestionLibraryOperateListener(operateListener);
		bankAdapter.setList(bankList);
		bankListView.setAdapter(bankAdapter);

		juniorText.setOnClickListener(onClickListener);
		middleText.setOnClickListener(onClickListener);
		rechargePaymentText.setOnClickListener(onClickListener);
		myText.setOnClickListener(onClickListener);

	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.titleRightText:
					startActivity(new Intent(mContext,HelpActivity.class));
					break;
				case R.id.juniorText:
					startActivity(new Intent(mContext,NationalExamGuideActivity.class));
					break;
				case R.id.tv_main_login:
					startActivity(new Intent(mContext,LoginActivity.class));
					break;
				case R.id.tv_main_account:
					startActivity(new Intent(mContext,RegisteredAccountActivity.class));
					break;
				case R.id.rechargePaymentText:
					Intent intent = new Intent();
					// Payment needs a login. Without one the button opens LoginActivity.
					if (UserPrefs.isLogin(mContext)){
						intent.setClass(mContext, PayActivity.class);
					}else{
						intent.setClass(mContext, LoginActivity.class);
					}
					startActivity(intent);
			  	break;
				case R.id.myText:
					Intent intent6 = new Intent();
					// The personal center needs a login, just like payment.
					if (UserPrefs.isLogin(mContext)){
						intent6.setClass(mContext, PersonalCenterActivity.class);
					}else{
						intent6.setClass(mContext, LoginActivity.class);
					}
					startActivity(intent6);
					break;

			}
		}
	};

	//题库操作监听
	private QuestionLibraryOperateListener operateListener = new QuestionLibraryOperateListener() {
		@Override
		public void onTheory(String id, String subject) {
			Intent intent1 = new Intent();
			intent1.setClass(mContext,QuestionTheoryActivity.class);
			intent1.putExtra("id",id);
			// Each entry opens its screen with a "type" extra: theory 1, theory video 2, practical
			// 3, practical video 4.
			intent1.putExtra("type",1);
			intent1.putExtra("subject",subject);
			startActivity(intent1);
		}

		@Override
		public void onTheoryVideo(String id, String subject) {
			Intent intent2 = new Intent();
			intent2.setClass(mContext,QuestionTheoryActivity.class);
			intent2.putExtra("id",id);
			intent2.putExtra("type",2);
			intent2.putExtra("subject",subject);
			startActivity(intent2);
		}

		@Override
		public void onPractical(String id, String subject) {
			Intent intent3 = new Intent();
			intent3.setClass(mContext,PracticalChapterActivity.class);
			intent3.putExtra("id",id);
			intent3.putExtra("type",3);
			intent3.putExtra("subject",subject);
			startActivity(intent3);
		}

		@Override
		public void onPracticalVideo(String id, String subject) {
			Intent intent4 = new Intent();
			intent4.setClass(mContext,VideoTheoryActivity.class);
			intent4.putExtra("id",id);
			intent4.putExtra("type",4);
			intent4.putExtra("subject",subject);
			startActivity(intent4);
		}

		@Override
		public void onAnalyse(String id, String subject) {
			Intent intent5 = new Intent();
			intent5.setClass(mContext,QuestionTheoryActivity.class);
			intent5.putExtra("id",id);
			intent5.putExtra("type",1);
			intent5.putExtra("subject",subject);
			// Analysis opens the same screen and type as theory and adds questionType 8.
			intent5.putExtra("questionType",8);
			startActivity(intent5);
		}

		@Override
		public void onAnalyseVideo(String id, String subject) {
			Intent intent6 = new Intent();
			intent6.setClass(mContext,QuestionTheoryActivity.class);
			intent6.putExtra("id",id);
			// The video analysis entry sends the same extras as onTheoryVideo, with no
			// questionType.
			intent6.putExtra("type",2);
			intent6.putExtra("subject",subject);
			startActivity(intent6);
		}

	};

	private void getDataRequest() {
		Map<String, String> paramsMap = new HashMap<String, String>();
		BaseOkHttpUtils.getInstance().getOkHttp(mContext);
		OkHttpUtils.post(ActionConfigs.GET_QUESTION_BANK).params(paramsMap).execute(new StringCallback() {

			@Override
			public void onResponse(boolean isFromCache, final String result, Request request, Response response) {
				if (response != null && response.code() == 200) {
					try {
						JSONObject object = new JSONObject(result);
						if (object.optInt("code")== 200) {
							// The lists are reused and cleared rather than replaced, so bankList
							// stays the instance first handed to the adapter in initView.
							if(bankList == null) bankList = new ArrayList<BaseItem>();
							if(bankChildList == null) bankChildList = new ArrayList<BaseItem>();

							if(bankList.size() > 0) bankList.clear();
							if(bankChildList.size() > 0) bankChildList.clear();
							QuestionBankItem item2 = null;
							JSONArray itemsJson = object.optJSONArray("items");
							int len = itemsJson.length();
							if(len > 0){
								JSONObject itemJson = null;
								for(int j=0;j<len;j++){
									itemJson= itemsJson.optJSONObject(j);
									item2 = new QuestionBankItem(itemJson);
									// 顶级题库进列表，id为10的置顶；其余为子项
									if("0".equals(item2.getPid())){
										// The number is the item's position in the whole response
										// array, not in bankList. If index 0 is a child and index
										// 1 is top-level, that first row gets 2.
										item2.setNum( j+1);
										if("10".equals(item2.getId())){
											bankList.add(0,item2);
										}else{
											bankList.add(item2);
										}
									}else{
										bankChildList.add(item2);
									}
								}
							}

							// The adapter is only given the lists and refreshed when at least one
							// top-level item arrived.
							if(bankList.size() > 0){
								bankAdapter.setList(bankList,bankChildList);
								bankAdapter.notifyDataSetChanged();
							}
						}else if(object.optInt("code") == 10000){
							showDingHao(object.optString("message"));
						}else{
							showToast(object.optString("message"));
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
				// The failure is not reported once the activity is finishing or has no context.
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
				// This progress dialog is closed again in onAfter.
				startProgressDialog(mContext, getString(R.string.get_data));
			}

			@Override
			public void onAfter(boolean isFromCache, String s, Call call, Response response, Exception e) {
				super.onAfter(isFromCache, s, call, response, e);
				if (mContext != null) {
					stopProgressDialog(mContext);
				}
			}
		});
	}


	private void showSecretDialog() {
		SceretAgreeDialog dialog = new SceretAgreeDialog(mContext);
		dialog.setOnClickListener(new SceretAgreeDialog.OnClickListener() {
			@Override
			public void onAgreeClick(SceretAgreeDialog dialog) {
				UserPrefs.setAgreeSecret();
				dialog.dismiss();
				initXinGe();
			}

			@Override
			public void onDisAgreeClick(SceretAgreeDialog dialog) {
				dialog.dismiss();
				// Declining the agreement quits the app, so the main screen is never used without
				// it.
				MyApplication.getInstance().quitApp();
			}
		});
		dialog.show();
	}

	private void initXinGe(){
		// 传递的参数为ApplicationContext
		XGPushConfig.enableOtherPush(getApplicationContext(), true);
		XGPushConfig.setMiPushAppId(getApplicationContext(), "YOUR_MI_PUSH_APP_ID");
		XGPushConfig.setMiPushAppKey(getApplicationContext(), "YOUR_MI_PUSH_APP_KEY");
		XGPushConfig.setMzPushAppId(getApplicationContext(), "YOUR_MZ_PUSH_APP_ID");
		XGPushConfig.setMzPushAppKey(getApplicationContext(), "YOUR_MZ_PUSH_APP_KEY");
		XGPushManager.registerPush(getApplicationContext(), new XGIOperateCallback() {
			@Override
			public void onSuccess(Object data, int flag) {
				Log.d("TPush", "注册成功，设备token为：" + data);
				// The tag and the account binding both need an area id. Without one, the device
				// registers but is neither tagged nor bound.
				if(!TextUtils.isEmpty(UserPrefs.getUserAreaId())){
					XGPushManager.setTag(getApplicationContext(), UserPrefs.getUserAreaId());
					setXGAccount(String.valueOf(data));
				}
			}
			@Override
			public void onFail(Object data, int errCode, String msg) {
				Log.d("TPush", "注册失败，错误码：" + errCode + ",错误信息：" + msg);
			}
		});
	}


	/**
	 * 配置XGPushManager  账号绑定
	 */
	private void setXGAccount(String tokenStr){
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("area_id", UserPrefs.getUserAreaId());
		paramsMap.put("xg_token", tokenStr);
		// member_id is sent only when logged in. Otherwise only the area and the device token are
		// bound.
		if(UserPrefs.isLogin(mContext)){//登录状态
			paramsMap.put("member_id", UserPrefs.getUserAccount());
		}
		BaseOkHttpUtils.getInstance().getOkHttp(mContext);
		OkHttpUtils.post(ActionConfigs.SET_XG_ACCOUNT).params(paramsMap).execute(
				new StringCallback() {

					@Override
					public void onResponse(boolean isFromCache, final String s, Request request, Response response) {
						if (response != null && response.code() == 200) {
							try {
								JSONObject object = new JSONObject(s);
								// This reply is only logged and never shown to the user. Code 200
								// needs no further action.
								if (object.optInt("code")== 200) {

								} else if (object.optInt("code") == 10000) {
									HhxhLog.e(object.optString("message"));
								} else {
									HhxhLog.e(object.optString("message"));
								}
							} catch (JSONException e) {
								HhxhLog.e(getResources().getString(R.string.get_fail));
							}
						} else {
							HhxhLog.e(getResources().getString(R.string.get_fail));
						}
					}

					@Override
					public void onError(boolean isFromCache, Call call, Response response, Exception e) {
						super.onError(isFromCache, call, response, e);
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
						if (mContext != null) {
							stopProgressDialog(mContext);
						}
					}
				});
	}

	private void newInformTips(int num){
		// The count is placed inside a red font tag, so num=3 reads "您有<font
		// color='red'>3</font>条新的消息…".
		OpenDialog.getInstance().showTwoBtnListenerDialog(mContext, "系统通知",
				"您有<font color='red'>" + num + "</font>条新的消息尚未查看，是否前往查看？",
				"放弃", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface,
										int i) {
						dialogInterface.dismiss();

					}
				}, "查看", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface,
										int i) {
						dialogInterface.dismiss();
						mContext.startActivity(new Intent(mContext,SysInformActivity.class));

					}
				});
	}

	/**
	 * 查看未读系统通知
	 */
	private void getUserNotificationRequest() {
		// Without an area id the unread check is not sent at all.
		if(TextUtils.isEmpty(UserPrefs.getUserAreaId())) return;
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("area_id", UserPrefs.getUserAreaId());
		BaseOkHttpUtils.getInstance().getOkHttp(mContext);

		OkHttpUtils.get(ActionConfigs.USER_NOTIFICATIONS).params(paramsMap).execute(new StringCallback() {

			@Override
			public void onResponse(boolean isFromCache, final String s, Request request, Response response) {
				if (response != null && response.code() == 200) {
					try {
						JSONObject object = new JSONObject(s);
						if (object.optInt("code") == 200) {
							Constant.IS_LOAD_INFORM = true;
							// The prompt appears only when "view" exists and is above 0.
							if(JsonUtils.isExistObj(object,"view")){
								int num = object.optInt("view");
								if (num > 0) {
									newInformTips(num);
								}
							}
						} else if (object.optInt("code") == 10000) {
							showDingHao(object.optString("message"));
						} else {
							showToast(object.optString("message"));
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

	private long exitTime = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A second back press within 2000 ms exits. With a press at t=0 a toast shows, a press at
		// t=1500 exits, and a press at t=2500 shows the toast again. Because exitTime starts at 0,
		// the first press always gets the toast.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if((System.currentTimeMillis() - exitTime) > 2000){
				showToast("再按一次退出程序");
				exitTime = System.currentTimeMillis();
			}else{
				MyApplication.getInstance().quitApp();
				// The process is ended after quitApp, so nothing of the app keeps running after
				// the double back press.
				System.exit(0);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}


	/**
	 * 检查升级
	 */
	public void checkUpdateInfo() {
		Map<String, String> paramsMap = new HashMap<>();
		BaseOkHttpUtils.getInstance().getOkHttp(mContext);
		OkHttpUtils.post(ActionConfigs.VERSION_URL).params(paramsMap)
				.execute(new StringCallback() {

					@Override
					public void onResponse(boolean isFromCache, String s, Request request, Response response) {
						if (response != null && response.code() == 200) {
							try {
								JSONObject object = new JSONObject(s);
								int code = object.optInt("code",-1);
								if (code == 200) {
									// A missing is_version counts as false, so the update prompt
									// appears unless the server says true.
									if (!object.optBoolean("is_version",false)) {
										String main_url = object.optString("url");
										// The file name is everything after the last "/", so
										// "a/b/c.apk" gives "c.apk". Without a "/", lastIndexOf is
										// -1 and the whole url is used.
										int position = main_url.lastIndexOf("/");
										String updateFileName = main_url.substring(position + 1);
										String message = object.optString("message");
										// An empty server message falls back to the built-in
										// update text.
										if (TextUtils.isEmpty(message)) {
											message = getString(R.string.new_update_version);
										}
										update(main_url, updateFileName, message);
									}
								}else{
									showToast(object.optString("message"));
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
					@Override
					public void onError(boolean isFromCache, Call call, Response response, Exception e) {
						super.onError(isFromCache, call, response, e);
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

					}
					@Override
					public void onAfter(boolean isFromCache, String s, Call call, Response response, Exception e) {
						super.onAfter(isFromCache, s, call, response, e);
						if (mContext == null || isFinishing()) {
							return;
						}
					}
				});
	}

	public void update(final String url, final String updateFileName, final String message) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The dialog is built and shown through mHandler, which belongs to the thread that
				// created this activity.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						// The dialog is skipped while the activity is finishing, because it would
						// have no live window to attach to.
						if(!isFinishing()){
							try {
								final CustomDialog.Builder builder = new CustomDialog.Builder(
										mContext);
								builder.setTitle(getResources().getString(
										R.string.new_warm_prompt));
								builder.setMessage(message);
								builder.setPositiveButton(
										getString(R.string.go_update),
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog,
																int which) {
												dialog.dismiss();
												// An empty SD card path means there is nowhere to
												// save, so only a toast is shown and nothing is
												// downloaded.
												if (FileUtil.getSDCardPath().equals("")) {
													showToast(getResources().getString(R.string.new_no_found_sd));
												} else {
													String filePath = FileUtil.getSDCardPath()
															+ "/FengTai/" + updateFileName;
													DownloadFileForRead downloadFile = new DownloadFileForRead(mContext);
													downloadFile.downFile(url, filePath, false);
												}
											}
										});
								builder.setNegativeButton(getResources().getString(R.string.wait_update), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								});
								builder.create().show();

							} catch (Exception ex) {
								ex.printStackTrace();
							}
						}
					}
				});
			}
		}).start();
	}

	private void getSettingRequest(){
		Map<String, String> paramsMap = new HashMap<String, String>();
		// This request uses getNoAuthenOkHttp; all other requests here prepare the client with
		// getOkHttp.
		BaseOkHttpUtils.getInstance().getNoAuthenOkHttp(mContext);
		OkHttpUtils.get(ActionConfigs.GET_SETTING_URL).params(paramsMap).execute(new StringCallback() {

			@Override
			public void onResponse(boolean isFromCache, final String s, Request request, Response response) {
				if (response != null && response.code() == 200) {
					HhxhLog.i("Result:" + s);
					try {
						JSONObject object = new JSONObject(s);
						if (object.optInt("code") == 200) {
							// The keys "itmes" and "shoolInfo" are read exactly as spelled and
							// must match the response.
							JSONObject itemJson = object.optJSONObject("itmes");
							if(JsonUtils.isExistObj(itemJson,"shoolInfo")){
								SchoolConfigBean bean = new SchoolConfigBean(itemJson.getJSONObject("shoolInfo"));
								// The school id is stored as a string built from the bean's value.
								UserPrefs.setSchoolId(""+bean.getSchool_id());
								UserPrefs.setSchoolService(bean.getManual_consultation());
								UserPrefs.setSchoolShareContent(bean.getShare_description());
								UserPrefs.setSchoolShareTitle(bean.getShare_title());
							}

						} else {
							showToast(object.optString("message"));
						}
					} catch (JSONException e) {
						showToast(getResources().getString(R.string.login_fail));
					}
				} else {
					showToast(getResources().getString(R.string.login_fail));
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



}
