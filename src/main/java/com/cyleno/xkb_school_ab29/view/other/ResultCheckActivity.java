/*
 * Shows a list of items fetched from the server and opens each item's exam link in a web page
 * screen when tapped. onCreate binds the views, initView wires an adapter to the shared testList,
 * and getTestAreaRequest posts to the server and refills that same list from the response's
 * "items" array before notifying the adapter. The adapter holds the testList reference, so the
 * response handler clears and refills the list in place rather than replacing it. The share button
 * only hands off to setShareTo.
 */
package com.cyleno.xkb_school_ab29.view.other;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyleno.xkb_school_ab29.R;
import com.cyleno.xkb_school_ab29.configs.ActionConfigs;
import com.cyleno.xkb_school_ab29.util.BaseOkHttpUtils;
import com.cyleno.xkb_school_ab29.util.HhxhLog;
import com.cyleno.xkb_school_ab29.view.BaseActivity;
import com.cyleno.xkb_school_ab29.view.MyWebViewActivity;
import com.cyleno.xkb_school_ab29.view.adapter.ResultCheckAdapter;
import com.cyleno.xkb_school_ab29.view.model.ResultCheckItem;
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

/*
 * 国考成绩查询
 *
 */
public class ResultCheckActivity extends BaseActivity {

    @BindView(R.id.lv_result)
    ListView lvResult;
    @BindView(R.id.tv_result_check)
    TextView tvResultCheck;

    /**
     * Shared by the adapter and the response handler, and the item click handler indexes it by
     * ListView position.
     */
    private List<ResultCheckItem> testList;     //消防协会集合
    private ResultCheckAdapter resultCheckAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_check);
        // Binding has to come before initView, which uses lvResult and tvResultCheck.
        ButterKnife.bind(this);

        initView();
        // Runs after initView so the list and adapter already exist when the callback fills them.
        getTestAreaRequest();
    }

    /**
     * 初始化布局
     */
    private void initView() {
        initTitle(getString(R.string.school_name)+"-国考成绩查询");
        initSecondTitle("国考成绩查询");
        // setFlags replaces the paint's whole flag set with the underline flag alone, rather than
        // adding it to the existing flags.
        tvResultCheck.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线

        testList = new ArrayList<>();
        resultCheckAdapter = new ResultCheckAdapter(mContext, testList);
        lvResult.setAdapter(resultCheckAdapter);

        lvResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(mContext, MyWebViewActivity.class);
                // Works because the adapter shows testList in order, so position 2 is
                // testList.get(2).
                intent.putExtra("uri",testList.get(position).getExam_link());  //应发链接
                // The title is the item name plus a fixed suffix, so a name "A" becomes "A消防协会".
                intent.putExtra("title",testList.get(position).getName()+"消防协会");
                startActivity(intent);
            }
        });
    }

    @OnClick(R.id.btn_share)
    public void onViewClicked() {
        setShareTo();
    }

    /**
     * 获取消防协会
     */
    private void getTestAreaRequest() {
        // Empty map, so the POST carries no form fields.
        Map<String, String> params = new HashMap<>();

        BaseOkHttpUtils.getInstance().getOkHttp(mContext);
        PostRequest request = OkHttpUtils.post(ActionConfigs.GET_TEST_AREA_URL).params(params);
        request.execute(new StringCallback() {
            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
            }

            @Override
            public void onResponse(boolean isFromCache, String s, Request request, Response response) {
                // Only a non-null HTTP 200 response is parsed; any other status shows the generic
                // failure toast.
                if (response != null && response.code() == 200) {
                    HhxhLog.i("Result:" + s);
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // The body's own "code" is a second status check: 200 refreshes the list,
                        // 10000 passes the message to showDingHao, and anything else shows the
                        // message as a toast. optInt gives 0 for a missing code, which lands in
                        // the toast branch.
                        if (jsonObject.optInt("code") == 200) {
                            // Clearing instead of reassigning keeps the same list object the
                            // adapter was built with.
                            if (testList == null) {
                                testList = new ArrayList<>();
                            } else {
                                if (testList.size() > 0) {
                                    testList.clear();
                                }
                            }

                            JSONArray jsonArray = jsonObject.optJSONArray("items");
                            int aLength = jsonArray.length();
                            // With a three-element "items" array the loop builds three
                            // ResultCheckItem objects and adds them in array order.
                            if (aLength > 0) {
                                for (int i = 0; i < aLength; i++) {
                                    JSONObject itemObject = jsonArray.optJSONObject(i);
                                    ResultCheckItem myItem = new ResultCheckItem(itemObject);
                                    testList.add(myItem);
                                }
                            }
                            if (testList.size() > 0) {
                                resultCheckAdapter.notifyDataSetChanged();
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
            }

            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                super.onError(isFromCache, call, response, e);
                // Skips httpFail when the activity is already finishing, for example if the user
                // left before the request failed.
                if (mContext != null && !isFinishing()) {
                    httpFail();
                }
            }
        });
    }
}
