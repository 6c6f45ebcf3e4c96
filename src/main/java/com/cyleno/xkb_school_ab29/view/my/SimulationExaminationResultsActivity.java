/*
 * Loads the user's mock exam score records into a list and lets the user clear them. onCreate sets
 * the layout and title, wires the title's right-hand text as a clear button, then posts an
 * authenticated request whose items become numbered rows. The clear button is shown only when the
 * last load produced rows. Clearing posts to a second endpoint and, on success, empties the shared
 * list in place and hides the button. Both requests show a progress dialog from onBefore to
 * onAfter, skipped while the activity is finishing.
 */
package com.cyleno.xkb_school_ab29.view.my;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.cyleno.xkb_school_ab29.R;
import com.cyleno.xkb_school_ab29.configs.ActionConfigs;
import com.cyleno.xkb_school_ab29.util.BaseOkHttpUtils;
import com.cyleno.xkb_school_ab29.util.HhxhLog;
import com.cyleno.xkb_school_ab29.util.StringUtil;
import com.cyleno.xkb_school_ab29.view.BaseActivity;
import com.cyleno.xkb_school_ab29.view.adapter.SimulationExaminationResultsAdapter;
import com.cyleno.xkb_school_ab29.view.model.SimulationExaminationResultsItem;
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

public class SimulationExaminationResultsActivity extends BaseActivity{

    /**
     * scoreList is created on the first successful load and reused afterwards, and
     * clearScoreRequest empties that same instance so the adapter built over it reflects the
     * change after notifyDataSetChanged.
     */
    private ListView scoreListView;
    private SimulationExaminationResultsAdapter adapter;
    private List<SimulationExaminationResultsItem> scoreList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simulation_results);
        // The title joins the school_name string with a fixed suffix naming the mock exam score
        // record page.
        initTitle(getString(R.string.school_name)+ "-模拟考试成绩记录");
        initView();
        getRecordRequest();
    }

    private void initView() {
        scoreListView = findViewById(R.id.scoreListView);
        // titleRightText comes from BaseActivity, and the load result decides its visibility, not
        // this method.
        titleRightText.setText(getString(R.string.clear_score));
        // Each tap sends a clear request straight away, with no confirmation step.
        titleRightText.setOnClickListener(v -> clearScoreRequest());
    }

    private void getRecordRequest(){
        Map<String, String> maps = new HashMap<String, String>();
        // getOkHttp sets up the client before the post is built, and the request body is an empty
        // parameter map.
        BaseOkHttpUtils.getInstance().getOkHttp(mContext);
        OkHttpUtils.post(ActionConfigs.EXAMINATION_SCORE_URL)
                .params(maps)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String content, Request request, Response response) {
                        if(null != response && response.code() == 200) {
                            HhxhLog.i("Result:"+content);
                            try {
                                JSONObject jsonObject = new JSONObject(content);
                                int code = jsonObject.optInt("code");
                                if(code == 200) {
                                    // Creating the list lazily and then clearing it means a
                                    // repeated load replaces the rows rather than adding to them.
                                    if(null == scoreList) {
                                        scoreList = new ArrayList<>();
                                    }
                                    if(scoreList.size()>0) {
                                        scoreList.clear();
                                    }
                                    JSONArray itmeArray = jsonObject.optJSONArray("items");
                                    // A missing or empty items array leaves the list empty, which
                                    // hides the clear button below.
                                    if(null != itmeArray && itmeArray.length()>0) {
                                        for (int i=0;i<itmeArray.length();i++) {
                                            SimulationExaminationResultsItem model = new SimulationExaminationResultsItem(itmeArray.optJSONObject(i));
                                            // Numbers start at 1 in server order, so the third
                                            // element gets 3.
                                            model.setNumber(i+1);
                                            scoreList.add(model);
                                        }
                                    }

                                    if(scoreList.size()>0) {
                                        titleRightText.setVisibility(View.VISIBLE);
                                        // A new adapter over scoreList is set each time a load
                                        // produces rows.
                                        adapter = new SimulationExaminationResultsAdapter(mContext,scoreList);
                                        scoreListView.setAdapter(adapter);
                                    } else {
                                        titleRightText.setVisibility(View.GONE);
                                    }
                                } else if(code == 10000) {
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
                    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                        super.onError(isFromCache, call, response, e);
                        // The mContext and isFinishing checks keep error UI and dialogs from being
                        // shown on an activity that is closing.
                        if(null!=mContext && !isFinishing()) {
                            httpFail();
                        }
                    }

                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        if(null!=mContext && !isFinishing()) {
                            startProgressDialog(mContext,getString(R.string.get_data));
                        }
                    }

                    @Override
                    public void onAfter(boolean isFromCache, String s, Call call, Response response, Exception e) {
                        super.onAfter(isFromCache, s, call, response, e);
                        // This closes the progress dialog opened in onBefore, under the same
                        // finishing check.
                        if(null!=mContext && !isFinishing()) {
                            stopProgressDialog(mContext);
                        }
                    }
                });
    }

    /**
     * 清除考试记录
     */
    private void clearScoreRequest(){
        Map<String, String> maps = new HashMap<String, String>();
        // The endpoint URL is passed through StringUtil.getParameterUrl before the post is built.
        OkHttpUtils.post(StringUtil.getParameterUrl(ActionConfigs.CLEAR_SCORE_URL))
                .params(maps)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String content, Request request, Response response) {
                        if(null != response && response.code() == 200) {
                            HhxhLog.i("Result:"+content);
                            try {
                                JSONObject jsonObject = new JSONObject(content);
                                int code = jsonObject.optInt("code");
                                if(code == 200) {
                                    // On success the button is hidden and the shared list is
                                    // emptied in place. The load that made this button visible
                                    // also built the adapter, so notifyDataSetChanged redraws an
                                    // empty list.
                                    titleRightText.setVisibility(View.GONE);
                                    showToast(getResources().getString(R.string.clear_success));
                                    if(null != scoreList) {
                                        scoreList.clear();
                                        adapter.notifyDataSetChanged();
                                    }
                                } else if(code == 10000) {
                                    showDingHao(jsonObject.optString("message"));
                                } else {
                                    showToast(jsonObject.optString("message"));
                                }
                            } catch (JSONException e) {
                                // A parse failure and a bad HTTP status share the clear_fail text,
                                // while network errors go to httpFail instead.
                                showToast(getResources().getString(R.string.clear_fail));
                            }
                        } else {
                            showToast(getResources().getString(R.string.clear_fail));
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                        super.onError(isFromCache, call, response, e);
                        if(null!=mContext && !isFinishing()) {
                            httpFail();
                        }
                    }

                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        if(null!=mContext && !isFinishing()) {
                            // The clear request reuses the get_data progress text.
                            startProgressDialog(mContext,getString(R.string.get_data));
                        }
                    }

                    @Override
                    public void onAfter(boolean isFromCache, String s, Call call, Response response, Exception e) {
                        super.onAfter(isFromCache, s, call, response, e);
                        if(null!=mContext && !isFinishing()) {
                            stopProgressDialog(mContext);
                        }
                    }
                });
    }
}
