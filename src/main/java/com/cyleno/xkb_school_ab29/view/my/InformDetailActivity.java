/*
 * Shows one system notification. Its id arrives as the "id" intent extra and is sent as a GET
 * parameter. The returned item's title, creation time and content then fill three text views.
 * Views and the share-button click are wired through ButterKnife, and a click leads to setShareTo.
 * Server codes split three ways: 200 fills the page, 10000 goes to showDingHao, and any other code
 * shows the server message.
 */
package com.cyleno.xkb_school_ab29.view.my;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyleno.xkb_school_ab29.R;
import com.cyleno.xkb_school_ab29.configs.ActionConfigs;
import com.cyleno.xkb_school_ab29.util.BaseOkHttpUtils;
import com.cyleno.xkb_school_ab29.util.HhxhLog;
import com.cyleno.xkb_school_ab29.view.BaseActivity;
import com.cyleno.xkb_school_ab29.view.model.SysInformItem;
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
 * 通知详情页
 */
public class InformDetailActivity extends BaseActivity {

    @BindView(R.id.tv_inform_tittle)
    TextView tvInformTittle;
    @BindView(R.id.tv_create_time)
    TextView tvCreateTime;
    @BindView(R.id.tv_inform_content)
    TextView tvInformContent;

    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inform_detail);
        // Binding must follow setContentView, because the views it looks up belong to that layout.
        // The bound fields are package-private so that the binding class can assign them.
        ButterKnife.bind(this);

        initTitle("系统通知");
        initSecondTitle(getString(R.string.app_test_cloud));

        // Read once here and passed straight to the request.
        id = getIntent().getStringExtra("id");

        // 获取通知
        getNotificationRequest(id);

    }

    @OnClick(R.id.btn_share)
    public void onViewClicked() {
        setShareTo();
    }

    /*
    通知消息详情
    */
    private void getNotificationRequest(String id){

        Map<String, String> params = new HashMap<String, String>();
        params.put("id",id);

        BaseOkHttpUtils.getInstance().getOkHttp(mContext);
        OkHttpUtils.get(ActionConfigs.USER_NOTIFICATION)
                .params(params)
                .execute(new StringCallback() {
                    // No progress dialog is shown here. onError adds no handling of its own beyond
                    // the base callback.
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                    }

                    @Override
                    public void onAfter(boolean isFromCache, String s, Call call, Response response, Exception e) {
                        super.onAfter(isFromCache, s, call, response, e);
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                        super.onError(isFromCache, call, response, e);
                    }

                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, Response response) {
                    if (response != null && response.code() == 200) {
                        HhxhLog.i("Result:" + s);

                        try {
                            JSONObject json = new JSONObject(s);
                            if (json.optInt("code") == 200) {
                                // getJSONObject throws when item is missing or is not an object.
                                // That lands in the catch and shows get_fail instead of empty
                                // text.
                                JSONObject jsonObject = json.getJSONObject("item");
                                SysInformItem sysInformItem = new SysInformItem(jsonObject);

                                tvInformTittle.setText(sysInformItem.getTitle());
                                // The source line joins 来源, the app name, a full-width colon and
                                // the created_at value exactly as the server sent it.
                                tvCreateTime.setText("来源" + getString(R.string.app_name) + "： " + sysInformItem.getCreated_at());
                                tvInformContent.setText(sysInformItem.getContent());

                            } else if(json.optInt("code") == 10000) {
                                // Code 10000 goes to the inherited showDingHao with the server
                                // message instead of a toast.
                                showDingHao(json.optString("message"));
                            }else {
                                showToast(json.optString("message"));
                            }
                        } catch (JSONException e1) {
                            // Malformed JSON and a non-200 HTTP status both show the same get_fail
                            // message.
                            showToast(getResources().getString(R.string.get_fail));
                        }

                    } else {
                        showToast(getResources().getString(R.string.get_fail));
                    }
                    }
                });
    }
}
