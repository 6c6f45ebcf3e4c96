/*
 * Shows the logged-in user's system notices in a list and reloads them from the server each time
 * the screen resumes. onCreate sends a user who is not logged in to LoginActivity. Otherwise
 * initView builds one list that the adapter and the response handler share; the handler empties
 * and refills it in place, so notifyDataSetChanged shows the new rows. Tapping a row opens
 * InformDetailActivity with that notice's id, and the bottom-bar buttons open other sections and
 * finish this screen. The title back action and the hardware back key both go to
 * PersonalCenterActivity rather than back through the stack.
 */
package com.cyleno.xkb_school_ab29.view.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyleno.xkb_school_ab29.R;
import com.cyleno.xkb_school_ab29.configs.ActionConfigs;
import com.cyleno.xkb_school_ab29.date.UserPrefs;
import com.cyleno.xkb_school_ab29.util.BaseOkHttpUtils;
import com.cyleno.xkb_school_ab29.util.HhxhLog;
import com.cyleno.xkb_school_ab29.util.JsonUtils;
import com.cyleno.xkb_school_ab29.view.BaseActivity;
import com.cyleno.xkb_school_ab29.view.MainActivity;
import com.cyleno.xkb_school_ab29.view.adapter.SysInformAdapter;
import com.cyleno.xkb_school_ab29.view.login.LoginActivity;
import com.cyleno.xkb_school_ab29.view.model.SysInformItem;
import com.cyleno.xkb_school_ab29.view.other.NationalExamGuideActivity;
import com.cyleno.xkb_school_ab29.view.pay.PayActivity;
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
 * 系统通知
 */
public class SysInformActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind in onCreate and set back to null by the binding's unbind.
     */
    @BindView(R.id.lv_inform)
    ListView lvInform;

    //通知列表
    private List<SysInformItem> dataList;
    /**
     * Created only in initView, so it stays null when onCreate redirected to login.
     */
    private SysInformAdapter sysInformAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sys_inform);
        ButterKnife.bind(this);
        // A user who is not logged in never gets the title, list or adapter; the activity starts
        // LoginActivity and finishes at once.
        if(UserPrefs.isLogin(mContext)){
            initTitle("系统通知", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goBackActivity();
                }
            });

            initView();
        }else{
            startActivity(new Intent(mContext, LoginActivity.class));
            // On Android, finishing inside onCreate skips onStart and onResume, so no notice
            // request is sent for a logged-out user.
            finish();
        }

    }

    /**
     * Refetches on every resume, so coming back from a notice's detail screen reloads the list
     * from the server.
     */
    @Override
    protected void onResume() {
        super.onResume();

        //系统通知
        getUserNotificationRequest();
    }

    private void initView(){
        dataList = new ArrayList<>();
        // The adapter keeps this list reference, and onResponse refills that same object.
        sysInformAdapter = new SysInformAdapter(mContext, dataList);
        lvInform.setAdapter(sysInformAdapter);
        //ListView条目点击监听
        lvInform.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, InformDetailActivity.class);
                // position indexes dataList directly; e.g. tapping the third row sends the id of
                // dataList.get(2) as the "id" extra.
                intent.putExtra("id", dataList.get(position).getId());
                startActivity(intent);
            }
        });
    }

    //分享
    @OnClick(R.id.ll_share)
    public void onViewClicked() {
        // setShareTo is inherited. The binding wires this no-argument overload to ll_share, apart
        // from the navigation overload below.
        setShareTo();
    }

    /**
     * 系统通知接口
     */
    private void getUserNotificationRequest(){
        // The request carries one query parameter, area_id, read from UserPrefs.
        Map<String, String> params = new HashMap<>();
        params.put("area_id",  UserPrefs.getUserAreaId());
        BaseOkHttpUtils.getInstance().getOkHttp(mContext);
        OkHttpUtils.get(ActionConfigs.USER_NOTIFICATIONS)
                .params(params)
                .execute(new StringCallback() {

                    // onBefore, onAfter and onError only defer to StringCallback, so this load
                    // shows no progress dialog and no message on a network error.
                    @Override
                    public void onAfter(boolean isFromCache, String s, Call call, Response response, Exception e) {
                        super.onAfter(isFromCache, s, call, response, e);
                    }

                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);

                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                        super.onError(isFromCache, call, response, e);

                    }

                    @Override
                    public void onResponse(boolean b, String s, Request request, Response response) {
                        // There are two levels of status: the HTTP code must be 200, then the
                        // body's own code field picks the branch. A missing response or any other
                        // HTTP code shows get_fail.
                        if(response != null && response.code() == 200) {
                            HhxhLog.i("Result:" + s);
                            try {
                                JSONObject result = new JSONObject(s);
                                // On code 200 the list is emptied first, so an empty or absent
                                // items array leaves no rows; e.g. 5 old notices and 2 returned
                                // items give exactly 2.
                                if(result.optInt("code") == 200){
                                    if(dataList == null){
                                        dataList = new ArrayList<>();
                                    }
                                    if(dataList.size() > 0){
                                        dataList.clear();
                                    }
                                    // items is read only when JsonUtils.isExistObj reports the
                                    // key; otherwise the cleared list stays empty.
                                    if (JsonUtils.isExistObj(result, "items")) {
                                        JSONArray itemsArray = result.optJSONArray("items");
                                        int length = itemsArray.length();
                                        if(length > 0){
                                            for(int i = 0; i < length; i++){
                                                // Each array element becomes one SysInformItem,
                                                // built from its JSONObject.
                                                SysInformItem item = new SysInformItem(itemsArray.optJSONObject(i));
                                                dataList.add(item);
                                            }
                                        }
                                    }

                                    // Notified even when no notice is left, so stale rows go. Only
                                    // a logged-in start made the adapter.
                                    if(sysInformAdapter != null){
                                        sysInformAdapter.notifyDataSetChanged();
                                    }

                                }else if(result.optInt("code") == 10000){
                                    // Server code 10000 goes to showDingHao with the server
                                    // message, and every other code is shown as a toast.
                                    showDingHao(result.optString("message"));
                                }else{
                                    showToast(result.optString("message"));
                                }

                            } catch (JSONException e1) {
                                // Reached, for instance, when the body does not parse as a JSON
                                // object; the list has not been touched at that point.
                                showToast(getResources().getString(R.string.get_fail));
                            }
                        }else{
                            showToast(getResources().getString(R.string.get_fail));
                        }
                    }
                })
        ;
    }

    @OnClick({R.id.juniorText, R.id.middleText, R.id.rechargePaymentText, R.id.myText})
    public void onViewClicked(View view) {
        // Each bottom-bar target starts the next screen and then finishes this one, so this
        // activity leaves the back stack.
        switch (view.getId()) {
            case R.id.juniorText://国考专辑
                startActivity(new Intent(mContext, NationalExamGuideActivity.class));
                finish();
                break;
            case R.id.middleText://课程学习
                startActivity(new Intent(mContext, MainActivity.class));
                finish();
                break;
            case R.id.rechargePaymentText://充值缴费
                Intent intent = new Intent();
                // Recharge and personal center check login and send a logged-out user to
                // LoginActivity instead; the exam and course screens open without a check.
                if(UserPrefs.isLogin(mContext)){
                    intent.setClass(mContext, PayActivity.class);
                }else{
                    intent.setClass(mContext, LoginActivity.class);
                }
                startActivity(intent);
                finish();
                break;
            case R.id.myText://个人中心
                Intent intent2 = new Intent();
                if(UserPrefs.isLogin(mContext)){
                    intent2.setClass(mContext, PersonalCenterActivity.class);
                }else{
                    intent2.setClass(mContext, LoginActivity.class);
                }
                startActivity(intent2);
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        int action = event.getAction();
        // Only the back key's ACTION_DOWN is handled. Returning true consumes it so the default
        // back handling never runs, and other keys go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && action == KeyEvent.ACTION_DOWN) {
            goBackActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Used by both the title back button and the back key: it opens PersonalCenterActivity and
     * finishes this screen, whichever screen opened it.
     */
    private void goBackActivity(){
        Intent intent = new Intent();
        intent.setClass(mContext, PersonalCenterActivity.class);
        startActivity(intent);
        finish();
    }
}
