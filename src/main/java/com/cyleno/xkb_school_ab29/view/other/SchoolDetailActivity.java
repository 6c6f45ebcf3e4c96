/*
 * Loads one school's details using the "school_id" intent extra, then shows the name, the address
 * and an HTML description in a WebView, with buttons to call the school or open the apply screen.
 * onCreate sets the titles and starts getSchoolInfoRequest. Its callback fills the views through
 * initView and stores phoneNumber and school_id for the click handlers. Until that response
 * succeeds, phoneNumber stays empty and school_id stays null. A progress dialog opens in onBefore
 * and closes in onAfter.
 */
package com.cyleno.xkb_school_ab29.view.other;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyleno.xkb_school_ab29.R;
import com.cyleno.xkb_school_ab29.configs.ActionConfigs;
import com.cyleno.xkb_school_ab29.util.BaseOkHttpUtils;
import com.cyleno.xkb_school_ab29.util.HhxhLog;
import com.cyleno.xkb_school_ab29.util.JsonUtils;
import com.cyleno.xkb_school_ab29.util.OpenDialog;
import com.cyleno.xkb_school_ab29.view.BaseActivity;
import com.cyleno.xkb_school_ab29.view.model.SchoolDetailItem;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.BaseRequest;
import com.lzy.okhttputils.request.GetRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 学校详情
 *
 */
public class SchoolDetailActivity extends BaseActivity {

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
    @BindView(R.id.tv_school_name)
    TextView tvSchoolName;
    @BindView(R.id.ll_call_phone)
    LinearLayout llCallPhone;
    @BindView(R.id.btn_apply)
    Button btnApply;
    @BindView(R.id.tv_school_address)
    TextView tvSchoolAddress;
    @BindView(R.id.tv_school_detail)
    WebView tvSchoolDetail;

    /**
     * Empty rather than null by default, so the isEmpty check in onViewClicked stops a call before
     * any data has loaded.
     */
    private String phoneNumber = "";
    private String content;
    private List<String> pNames = new ArrayList<>(); //需要申请的权限

    /**
     * Set from the response, not from the intent extra, and passed on to ApplySchoolActivity.
     */
    private String school_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_detail);
        ButterKnife.bind(this);

        initTitle(getString(R.string.school_name)+"-找消防学校");
        initSecondTitle("【学校详情】");

        String schoolId = getIntent().getStringExtra("school_id");
        getSchoolInfoRequest(schoolId);
    }

    /**
     * 初始化布局
     *
     * @param schoolTitle   学校名称
     * @param schoolAddress 学校地址
     * @param content       学校详情
     */
    private void initView(String schoolTitle, String schoolAddress, String content) {
        //学校名称
        tvSchoolName.setText(schoolTitle);
        //学校地址
        tvSchoolAddress.setText(schoolAddress);
        //调用loadDataWithBaseURL ,http布局图片不显示问题
        tvSchoolDetail.loadDataWithBaseURL("https://www.school-site.example/", content, "text/html", "utf-8", null);
        // The settings change after loading has begun; setBlockNetworkImage(false) lets network
        // images in the HTML load.
        WebSettings webSettings = tvSchoolDetail.getSettings();
        //显示图片
        webSettings.setBlockNetworkImage(false);
        // From API 21 on, compatibility mode lets some http resources load inside a page whose
        // base URL is https.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //Android 5.0以上默认不支持Mixed Content
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // On any SSL error the handler cancels instead of proceeding, so that resource is not
        // loaded.
        tvSchoolDetail.setWebViewClient(new WebViewClient(){
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });
    }

    @OnClick({R.id.ll_call_phone, R.id.btn_apply})
    public void onViewClicked(View view) {
        // Both bound ids come through this one method, and the view id picks the action.
        switch (view.getId()) {
            case R.id.ll_call_phone:
                // An empty or null number stops here with a toast, before any dialog opens.
                if (TextUtils.isEmpty(phoneNumber)) {
                    showToast("电话号码为空，请拨打客服电话");
                    return;
                }
                takePhoneCall();   //打电话
                break;
            case R.id.btn_apply:
                Intent intent = new Intent(mContext, ApplySchoolActivity.class);
                intent.putExtra("school_id", school_id);
                startActivity(intent);
                break;
        }
    }

    /**
     * 拨打电话
     */
    private void takePhoneCall() {
        // The two-button dialog shows the number as its message; the dial button goes on to place
        // the call and cancel only dismisses.
        OpenDialog.getInstance().showTwoBtnListenerDialog(mContext, phoneNumber, getString(R.string.dial_phone), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                arg0.dismiss();
                // On API 23 and above the call is placed only when isNeedPermissions() returns
                // true; otherwise checkPermissions(needPermissions) runs and this tap places no
                // call.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    //版本大于等于6.0
                    if (!isNeedPermissions()) {
                        //判断申请那些权限
                        checkPermissions(needPermissions);
                    } else {
                        // ACTION_CALL with a tel: URI dials at once, so number "12345" becomes
                        // "tel:12345".
                        Intent phoneIntent = new Intent("android.intent.action.CALL",
                                Uri.parse("tel:" + phoneNumber));
                        startActivity(phoneIntent);
                    }
                } else {
                    // Below API 23 permissions are granted at install time, so the call starts
                    // with no runtime check.
                    Intent phoneIntent = new Intent("android.intent.action.CALL",
                            Uri.parse("tel:" + phoneNumber));
                    startActivity(phoneIntent);
                }
            }
        }, getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        arg0.dismiss();
                    }
                }
        );
    }

    /**
     * 获取学校详细信息
     *
     * @param schoolId 学校ID
     */
    private void getSchoolInfoRequest(String schoolId) {
        Map<String, String> params = new HashMap<>();
        // Sent as a query parameter, because this is a GET request.
        params.put("school_id", schoolId);
        HhxhLog.e("======" + params.toString());

        BaseOkHttpUtils.getInstance().getOkHttp(mContext);
        GetRequest request = OkHttpUtils.get(ActionConfigs.SCHOOL_INFO).params(params);
        request.execute(new StringCallback() {

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                // Opens the dialog only while the activity is alive; onAfter closes it.
                if (mContext != null && !isFinishing()) {
                    startProgressDialog(mContext, getString(R.string.get_data));
                }
            }

            @Override
            public void onResponse(boolean isFromCache, String s, Request request, Response response) {
                if (response != null && response.code() == 200) {
                    HhxhLog.i("Result:" + s);
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        if (jsonObject.optInt("code") == 200) {
                            // The school object is read from the key "itmes". If that key is
                            // missing, no view is filled and phoneNumber stays empty.
                            if (JsonUtils.isExistObj(jsonObject, "itmes")) {
                                JSONObject aJsonObject = jsonObject.optJSONObject("itmes");
                                SchoolDetailItem item = new SchoolDetailItem(aJsonObject);
                                initView(item.getName(), item.getAddress(), item.getDetail());

                                // Stored after initView, so the click handlers use the values from
                                // the latest successful response.
                                phoneNumber = item.getTelephone_number();
                                school_id = item.getSchool_id();
                            }
                        } else if (jsonObject.optInt("code") == 10000) {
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
            public void onAfter(boolean isFromCache, String s, Call call, Response response, Exception e) {
                super.onAfter(isFromCache, s, call, response, e);
                // Closes the progress dialog that onBefore opened.
                if (mContext != null) {
                    stopProgressDialog(mContext);
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                super.onError(isFromCache, call, response, e);
                // Skips httpFail once the activity is finishing.
                if (mContext != null && !isFinishing()) {
                    httpFail();
                }
            }
        });
    }
}
