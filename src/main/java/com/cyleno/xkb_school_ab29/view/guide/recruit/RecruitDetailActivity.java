/*
 * Shows one job posting. onCreate reads the recruitment_id extra, and getRecruitDetail fetches the
 * posting from RECRUIT_DETAIL; on success it stores the posting in recruitDetail and fills the
 * views through setViewData. The apply button works from that stored posting. If the posting has a
 * telephone number, the button asks before dialing it. If not, it opens an EmploymentInfoDialog,
 * and sendRecruitRequest posts the dialog's entries to SEND_APPLY with the same recruitment_id.
 * Both requests show a progress dialog from onBefore to onAfter. They pass a JSON code of 10000 to
 * showDingHao and show any other failing code's server message in a toast.
 */
package com.cyleno.xkb_school_ab29.view.guide.recruit;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyleno.xkb_school_ab29.R;
import com.cyleno.xkb_school_ab29.configs.ActionConfigs;
import com.cyleno.xkb_school_ab29.date.UserPrefs;
import com.cyleno.xkb_school_ab29.util.BaseOkHttpUtils;
import com.cyleno.xkb_school_ab29.util.DateTimeUtil;
import com.cyleno.xkb_school_ab29.util.HhxhLog;
import com.cyleno.xkb_school_ab29.util.JsonUtils;
import com.cyleno.xkb_school_ab29.util.OpenDialog;
import com.cyleno.xkb_school_ab29.view.BaseActivity;
import com.cyleno.xkb_school_ab29.view.custom.EmploymentInfoDialog;
import com.cyleno.xkb_school_ab29.view.model.RecruitDetailItem;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.BaseRequest;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 行业招聘详情
 */
public class RecruitDetailActivity extends BaseActivity {

    @BindView(R.id.tv_recruit_tittle)
    TextView tvRecruitTittle;
    @BindView(R.id.tv_recruit_count)
    TextView tvRecruitCount;
    @BindView(R.id.tv_recruit_edu)
    TextView tvRecruitEdu;
    @BindView(R.id.tv_recruit_time)
    TextView tvRecruitTime;
    @BindView(R.id.tv_recruit_request)
    TextView tvRecruitRequest;
    @BindView(R.id.btn_recruit)
    Button btnRecruit;
    @BindView(R.id.tv_work_address)
    TextView tvWorkAddress;
    @BindView(R.id.tv_work_time)
    TextView tvWorkTime;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;


    /**
     * Read once from the launching Intent, where RecruitListActivity puts it. It is sent with both
     * the detail request and the application, so a missing extra leaves it null in both parameter
     * maps.
     */
    private String recruitment_id;
    /**
     * Assigned only in getRecruitDetail's success branch, and read by setViewData and the button
     * handler.
     */
    private RecruitDetailItem recruitDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recruit_detail);
        // Binding must come before initView and the request so that the annotated view fields are
        // non-null by the time setViewData runs.
        ButterKnife.bind(this);
        recruitment_id = getIntent().getStringExtra("recruitment_id");
        initView();
        getRecruitDetail();
    }

    private void initView() {
        initTitle("行业招聘");
        initSecondTitle(getString(R.string.app_test_cloud));

    }

    /**
     * Called only right after recruitDetail is assigned, so it does no null check. The update time
     * is reformatted to yyyy-MM-dd. The address joins province and city with a dash, so province A
     * and city B give "A-B". The head count gets the 人 suffix. The detail text is rendered as
     * HTML, so its tags become formatting instead of showing as text.
     */
    private void setViewData() {
        tvRecruitTittle.setText(recruitDetail.getName());
        tvCompanyName.setText(recruitDetail.getCompanyName());
        tvRecruitTime.setText("更新于："+ DateTimeUtil.formatString("yyyy-MM-dd",recruitDetail.getUpdated_at()));
        tvWorkAddress.setText(recruitDetail.getProvince()+"-"+recruitDetail.getCity());
        tvWorkTime.setText(recruitDetail.getWork());
        tvRecruitCount.setText(recruitDetail.getPeople() + "人");
        tvMoney.setText(recruitDetail.getSalary() );
        tvAge.setText(recruitDetail.getAge());
        tvRecruitEdu.setText(recruitDetail.getDegree());
        tvRecruitRequest.setText(Html.fromHtml(recruitDetail.getDetail()));


    }

    /**
     * The button can be tapped before the detail request finishes, or after it failed, when
     * recruitDetail is still null; the tap then does nothing.
     */
    @OnClick(R.id.btn_recruit)
    public void onViewClicked() {
        if (recruitDetail == null) return;
        // An empty or null number switches to the application form instead of the call dialog; the
        // toast points to the support number from UserPrefs.
        if(TextUtils.isEmpty(recruitDetail.getTelephone_number())){
            showToast("未获取到本岗位电话信息，若有疑问请拨打"+ UserPrefs.getPhoneNum()+"联系客服");
            EmploymentInfoDialog dialog = new EmploymentInfoDialog(mContext);
            // The form closes itself first, then passes its seven values unchanged to
            // sendRecruitRequest.
            dialog.setOnClickSendListener((name, sex, year, month, degreeId, phone, work) -> {
                dialog.dismiss();
                sendRecruitRequest(name, sex, year, month, degreeId, phone, work);
            });
            dialog.show();
        }else{
            // With a number, applying means calling that number after the user confirms in
            // takePhoneCall.
            takePhoneCall(recruitDetail.getTelephone_number(),"请点击“拔打电话”应聘本岗位");
        }
    }

    /**
     * 拨打电话
     * @param phoneNum
     * @param content
     */
    private void takePhoneCall(final String phoneNum, String content) {
        // Two-button dialog showing the given message; only the dial button acts, and cancel just
        // closes the dialog.
        OpenDialog.getInstance().showTwoBtnListenerDialog(mContext, content, getString(R.string.dial_phone),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // On Android 6.0 or later, when isNeedPermissions() returns false, this
                        // tap only requests needPermissions and places no call, so the user must
                        // tap dial again after granting. Otherwise ACTION_CALL with a tel: URI
                        // dials the number directly instead of opening the dialer.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !isNeedPermissions()) {
                            checkPermissions(needPermissions);
                        } else {
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum));
                            startActivity(intent);
                        }
                    }
                }, getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }


    /**
     * GETs RECRUIT_DETAIL for recruitment_id. Success needs both HTTP 200 and a JSON code of 200.
     * An HTTP 200 whose body is not JSON gets the generic failure toast. A code of 200 without an
     * item leaves the views empty and recruitDetail null.
     */
    private void getRecruitDetail() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("recruitment_id", recruitment_id);
        BaseOkHttpUtils.getInstance().getOkHttp(mContext);
        OkHttpUtils.get(ActionConfigs.RECRUIT_DETAIL).params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        // The progress dialog is not shown once the activity is finishing, while
                        // onAfter still asks to stop it whenever mContext is set.
                        if (mContext != null && !isFinishing())
                            startProgressDialog(mContext, getString(R.string.get_data));
                    }

                    @Override
                    public void onAfter(boolean isFromCache, String s, Call call, Response response, Exception e) {
                        super.onAfter(isFromCache, s, call, response, e);
                        if (mContext != null)
                            stopProgressDialog(mContext);
                    }

                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, Response response) {
                        if (response != null && response.code() == 200) {
                            HhxhLog.i("Result:" + s);
                            try {
                                JSONObject obj = new JSONObject(s);
                                if (obj.optInt("code") == 200) {

                                    if (JsonUtils.isExistObj(obj, "item")) {
                                        recruitDetail = new RecruitDetailItem(obj.optJSONObject("item"));
                                        setViewData();
                                    }
                                } else if (obj.optInt("code") == 10000) {//顶号登录
                                    showDingHao(obj.optString("message"));
                                } else {
                                    showToast(obj.optString("message"));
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
                        // Network failures reach httpFail only while the activity is not
                        // finishing.
                        if (mContext != null && !isFinishing())
                            httpFail();
                    }

                });
    }

    /**
     * 应聘招聘
     *
     * @param name
     * @param sex
     * @param year
     * @param month
     * @param degreeId
     * @param phone
     * @param work
     */
    private void sendRecruitRequest(String name, String sex, String year, String month, String degreeId, String phone, String work) {
        // POSTs the application form to SEND_APPLY. The birthday joins year and month with a dash,
        // so year 1998 and month 07 give 1998-07. Sex, degree id and work are sent exactly as the
        // form passed them.
        Map<String, String> map = new HashMap<String, String>();
        map.put("recruitment_id", recruitment_id);
        map.put("name", name);
        map.put("phone", phone);
        map.put("sex", sex);
        map.put("degree_id", degreeId);
        map.put("birthday", year + "-" + month);
        map.put("work", work);
        BaseOkHttpUtils.getInstance().getOkHttp(mContext);
        OkHttpUtils.post(ActionConfigs.SEND_APPLY).params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        if (mContext != null && !isFinishing())
                            startProgressDialog(mContext, getString(R.string.get_data));
                    }

                    @Override
                    public void onAfter(boolean isFromCache, String s, Call call, Response response, Exception e) {
                        super.onAfter(isFromCache, s, call, response, e);
                        if (mContext != null)
                            stopProgressDialog(mContext);
                    }

                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, Response response) {
                        if (response != null && response.code() == 200) {
                            HhxhLog.i("Result:" + s);
                            try {
                                JSONObject obj = new JSONObject(s);
                                if (obj.optInt("code") == 200) {
                                    // Success gives only a long toast: the screen stays open and
                                    // the button can submit the form again.
                                    Toast.makeText(mContext, "恭喜您，您的应聘信息已成功提交，请耐心等待通知，谢谢！", Toast.LENGTH_LONG).show();
                                } else if (obj.optInt("code") == 10000) {//顶号登录
                                    showDingHao(obj.optString("message"));
                                } else {
                                    showToast(obj.optString("message"));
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
                        if (mContext != null && !isFinishing())
                            httpFail();
                    }

                });
    }

}
