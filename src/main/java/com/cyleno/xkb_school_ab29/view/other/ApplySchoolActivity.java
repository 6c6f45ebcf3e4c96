/*
 * Collects an online enrolment: the user enters a name and phone, picks a subject from a spinner
 * filled from the server for one school, and submits. onCreate takes the school id from the
 * "school_id" extra or, when that is empty, from UserPrefs. It then builds the spinner's shared
 * list and adapter and starts the subject request, whose response refills that list in place. The
 * apply button validates the input and calls applyRequest, which posts the form; on success a
 * one-button dialog appears, and its button closes the screen. Both requests show a progress
 * dialog while they run and report network errors through httpFail.
 */
package com.cyleno.xkb_school_ab29.view.other;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyleno.xkb_school_ab29.R;
import com.cyleno.xkb_school_ab29.configs.ActionConfigs;
import com.cyleno.xkb_school_ab29.date.UserPrefs;
import com.cyleno.xkb_school_ab29.util.BaseOkHttpUtils;
import com.cyleno.xkb_school_ab29.util.HhxhLog;
import com.cyleno.xkb_school_ab29.util.OpenDialog;
import com.cyleno.xkb_school_ab29.util.PhoneUtil;
import com.cyleno.xkb_school_ab29.view.BaseActivity;
import com.cyleno.xkb_school_ab29.view.adapter.SchoolSubjectAdapter;
import com.cyleno.xkb_school_ab29.view.model.pay.PaySubjectItem;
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
 * 在线报名
 */
public class ApplySchoolActivity extends BaseActivity {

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
    /**
     * etName and etPhone are read only when the apply button is clicked, trimmed of surrounding
     * whitespace.
     */
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.subjectSpinner)
    Spinner subjectSpinner;
    @BindView(R.id.btn_apply)
    Button btnApply;

    /**
     * Set once in onCreate and used both for the subject request and as the school_id of the
     * enrolment.
     */
    private String school_id;
    //课程集合
    private List<PaySubjectItem> classList;
    private SchoolSubjectAdapter classAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_school);
        ButterKnife.bind(this);
        initTitle(getString(R.string.app_name) + "-在线报名");
        initSecondTitle("【在线报名】");
        school_id = getIntent().getStringExtra("school_id");
        // TextUtils.isEmpty covers both a missing extra (null) and an empty string, so either one
        // falls back to the stored school.
        if (TextUtils.isEmpty(school_id)) school_id = UserPrefs.getSchoolId();
        // initView must run before the request so that the list and adapter exist when the
        // response arrives.
        initView();

        //获取科目列表
        getSchoolSubjectRequest();
    }

    private void initView(){
        classList = new ArrayList<>();
        classAdapter = new SchoolSubjectAdapter(mContext, classList);
        // The spinner takes PaySubjectItem objects from this adapter, and onViewClicked casts
        // getSelectedItem back to that type.
        subjectSpinner.setAdapter(classAdapter);
    }

    @OnClick(R.id.btn_apply)
    public void onViewClicked() {
        // Validation stops at the first failure, in this order: name, phone, subject. E.g. a name
        // of only spaces trims to empty and shows the name prompt.
        String name = etName.getText().toString().trim();
        if(TextUtils.isEmpty(name)){
            showToast("请输入您的名字");
            return;
        }
        String phone = etPhone.getText().toString().trim();
        // This method shows no message of its own for a rejected number; it only returns.
        if(!PhoneUtil.isPhoneNum(mContext, phone)){
            return;
        }
        // 课程列表为空时没有选中项
        PaySubjectItem selectedItem = (PaySubjectItem) subjectSpinner.getSelectedItem();
        // A null selection and an item with an empty id both end at the course prompt below.
        catId = selectedItem == null ? null : selectedItem.getId();
        if(TextUtils.isEmpty(catId)){
            showToast("请选择课程");
            return;
        }

        // The school id resolved in onCreate is passed through to the enrolment.
        applyRequest(catId, name, phone, school_id);
    }

    /**
     * 获取学校专业课程
     */
    private void getSchoolSubjectRequest(){
        Map<String, String> params = new HashMap<>();
        // The request carries only the resolved school id.
        params.put("school_id",  school_id);
        BaseOkHttpUtils.getInstance().getOkHttp(mContext);
        OkHttpUtils.get(ActionConfigs.SCHOOL_SUBJECT)
                .params(params)
                .execute(new StringCallback() {

                    @Override
                    public void onAfter(boolean isFromCache, String s, Call call, Response response, Exception e) {
                        super.onAfter(isFromCache, s, call, response, e);
                        // The dialog opened in onBefore is closed here after the call ends.
                        if(mContext != null) {
                            stopProgressDialog(mContext);
                        }
                    }

                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        // No dialog is opened while the activity is finishing, so none is shown
                        // over a closing screen.
                        if(mContext != null && !isFinishing()) {
                            startProgressDialog(mContext, getString(R.string.get_data));
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                        super.onError(isFromCache, call, response, e);
                        if(mContext != null && !isFinishing()) {
                            // httpFail is inherited and is called only while the activity is still
                            // open.
                            httpFail();
                        }
                    }

                    @Override
                    public void onResponse(boolean b, String s, Request request, Response response) {
                        if(response != null && response.code() == 200) {
                            HhxhLog.i("Result:" + s);
                            try {
                                JSONObject result = new JSONObject(s);
                                // The body's code decides the branch: 200 refills the subjects,
                                // 10000 goes to showDingHao, and any other code shows the server
                                // message as a toast.
                                if(result.optInt("code") == 200){
                                    if(classList == null){
                                        classList = new ArrayList<>();
                                    }
                                    // Clearing first makes the spinner show only this response's
                                    // subjects; e.g. 4 old entries and 3 returned items leave 3.
                                    if(classList.size() > 0){
                                        classList.clear();
                                    }

                                    // Subjects are read from the "itmes" array, and each element
                                    // becomes one PaySubjectItem.
                                    JSONArray itemsArray = result.optJSONArray("itmes");
                                    int length = itemsArray.length();
                                    if(length > 0){
                                        for(int i=0; i<length; i++){
                                            PaySubjectItem item = new PaySubjectItem(itemsArray.optJSONObject(i));
                                            classList.add(item);
                                        }

                                    }

                                    // The adapter is notified only when at least one subject was
                                    // parsed.
                                    if(classList.size() > 0){
                                        classAdapter.notifyDataSetChanged();
                                    }

                                }else if(result.optInt("code") == 10000){
                                    showDingHao(result.optString("message"));
                                }else{
                                    showToast(result.optString("message"));
                                }

                            } catch (JSONException e1) {
                                showToast(getResources().getString(R.string.get_fail));
                            }
                        }else{
                            showToast(getResources().getString(R.string.get_fail));
                        }
                    }
                })
        ;
    }

    /**
     * 专业课报名
     * @param id
     * @param username
     * @param usernumber
     */
    private void applyRequest(String id, String username, String usernumber, String school_id){
        // Sent as POST params: catid is the chosen subject id, username the name, usernumber the
        // phone, and school_id the school shown on the detail page (else the stored school).
        Map<String, String> params = new HashMap<>();
        params.put("catid",  id);
        params.put("username", username);
        params.put("usernumber", usernumber);
        params.put("school_id", school_id);
        BaseOkHttpUtils.getInstance().getOkHttp(mContext);
        // This call is a POST, while the subject lookup is a GET; it has the same progress and
        // error handling.
        OkHttpUtils.post(ActionConfigs.SCHOOL_APPLY)
                .params(params)
                .execute(new StringCallback() {

                    @Override
                    public void onAfter(boolean isFromCache, String s, Call call, Response response, Exception e) {
                        super.onAfter(isFromCache, s, call, response, e);
                        if(mContext != null) {
                            stopProgressDialog(mContext);
                        }
                    }

                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        if(mContext != null && !isFinishing()) {
                            startProgressDialog(mContext, getString(R.string.get_data));
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                        super.onError(isFromCache, call, response, e);
                        if(mContext != null && !isFinishing()) {
                            httpFail();
                        }
                    }

                    @Override
                    public void onResponse(boolean b, String s, Request request, Response response) {
                        if(response != null && response.code() == 200) {
                            HhxhLog.i("Result:" + s);
                            try {
                                JSONObject result = new JSONObject(s);
                                if(result.optInt("code") == 200){
                                    // Only code 200 counts as enrolled. The success dialog then
                                    // appears, and the form stays as entered until the dialog
                                    // closes the screen.
                                    showApplySuccessDialog();
                                }else if(result.optInt("code") == 10000){
                                    showDingHao(result.optString("message"));
                                }else{
                                    showToast(result.optString("message"));
                                }

                            } catch (JSONException e1) {
                                showToast(getResources().getString(R.string.get_fail));
                            }
                        }else{
                            showToast(getResources().getString(R.string.get_fail));
                        }
                    }
                })
        ;
    }

    //报名成功
    private void showApplySuccessDialog(){
        // The dialog's one button dismisses it and finishes this activity, which returns the user
        // to the screen that opened the form.
        OpenDialog.getInstance().showOneBtnListenerDialog(mContext, getString(R.string.apply_success),
                getString(R.string.ok_i_know), false, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
    }
}
