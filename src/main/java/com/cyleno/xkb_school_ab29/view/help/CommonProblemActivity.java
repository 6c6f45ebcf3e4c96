/*
 * Shows a searchable list of common questions fetched from the server, filtered by a category
 * picked in a spinner, and opens a tapped question's link in a web-view page. onCreate binds the
 * views, attaches adapters to two lists, and requests once with no keyword. The search button
 * repeats the request with the typed text and the currently chosen category id. Each successful
 * response rebuilds the question list, but the category list is filled only from a response that
 * finds it empty. The activity also turns Weibo share outcomes into toasts.
 */
package com.cyleno.xkb_school_ab29.view.help;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyleno.xkb_school_ab29.R;
import com.cyleno.xkb_school_ab29.configs.ActionConfigs;
import com.cyleno.xkb_school_ab29.util.BaseOkHttpUtils;
import com.cyleno.xkb_school_ab29.util.HhxhLog;
import com.cyleno.xkb_school_ab29.util.JsonUtils;
import com.cyleno.xkb_school_ab29.view.BaseActivity;
import com.cyleno.xkb_school_ab29.view.MyWebViewActivity;
import com.cyleno.xkb_school_ab29.view.adapter.CommonProblemAdapter;
import com.cyleno.xkb_school_ab29.view.adapter.ProblemTypeAdapter;
import com.cyleno.xkb_school_ab29.view.model.CommonProblemItem;
import com.cyleno.xkb_school_ab29.view.model.ProblemTypeItem;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.BaseRequest;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.share.WbShareHandler;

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

public class CommonProblemActivity extends BaseActivity {
    @BindView(R.id.et_search_content)
    EditText etSearchContent;
    @BindView(R.id.btn_search)
    Button btnSearch;
    @BindView(R.id.lv_problem)
    ListView lvProblem;
    @BindView(R.id.btn_share)
    LinearLayout btnShare;
    @BindView(R.id.sp_problem_type)
    Spinner spProblemType;
    /**
     * Spinner data. Position 0 is a locally added "全部" entry, followed by the server's
     * classifications in response order.
     */
    private List<ProblemTypeItem> problemTypeList;
    /**
     * The same list object is shared with problemAdapter. Responses clear and refill it in place,
     * and notifyDataSetChanged then makes the list view show the change.
     */
    private List<CommonProblemItem> problemItemList;
    private CommonProblemAdapter problemAdapter;
    private ProblemTypeAdapter problemTypeAdapter;
    
    private WbShareHandler shareHandler;
    private SsoHandler ssoHandler;
    
    /**
     * Sent with every request and null until the spinner reports a selection. Picking an entry
     * does not reload by itself; the choice applies on the next search.
     */
    private String classification_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_problem);
        ButterKnife.bind(this);

        initView();
        // The first load sends a null keyword, along with whatever category id is set at that
        // moment.
        getCommonProblem(null);
    }

    private void initView() {
        initTitle("常见问题");
        initSecondTitle(getString(R.string.app_test_cloud));
        
        problemItemList = new ArrayList<>();
        problemAdapter = new CommonProblemAdapter(mContext, problemItemList);
        lvProblem.setAdapter(problemAdapter);

        lvProblem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes problemItemList directly, which lines up with the rows because
                // the adapter shows that same list. The web page receives the item's link as "uri"
                // and its classification name as "title".
                CommonProblemItem item = problemItemList.get(position);
                Intent intent = new Intent(mContext, MyWebViewActivity.class);
                intent.putExtra("uri", item.getLink());
                intent.putExtra("title", item.getClassification_name());
                startActivity(intent);
            }
        });
        
        problemTypeList = new ArrayList<>();
        problemTypeAdapter = new ProblemTypeAdapter(mContext, problemTypeList);
        spProblemType.setAdapter(problemTypeAdapter);
        spProblemType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Valid because the spinner's adapter is backed by this same list.
                ProblemTypeItem item = problemTypeList.get(position);
                classification_id = item.getClassification_id();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                
            }
        });
    }

    @OnClick({R.id.btn_search, R.id.btn_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_search:
                // The text is read at click time, so an empty box sends an empty string as the
                // keyword rather than null.
                getCommonProblem(etSearchContent.getText().toString());
                break;
            case R.id.btn_share:
                setShareTo();
                break;
        }
    }
    
    /**
     * Sends a GET to COMMON_PROBLEM with classification_id and keyword. The callbacks open a
     * progress dialog before the call, parse the body on response, and close the dialog in
     * onAfter.
     */
    private void getCommonProblem(String content) {
        Map<String, String> params = new HashMap<>();
        params.put("classification_id", classification_id);
        params.put("keyword", content);
        BaseOkHttpUtils.getInstance().getNoAuthenOkHttp(mContext);
        OkHttpUtils.get(ActionConfigs.COMMON_PROBLEM).params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, Response response) {
                        // A missing response, or any HTTP status other than 200, is shown as a
                        // fetch failure and nothing is parsed.
                        if (response == null || response.code() != 200) {
                            showToast(getResources().getString(R.string.get_fail));
                            return;
                        }
                        
                        HhxhLog.i("Result:" + s);
                        
                        try {
                            JSONObject json = new JSONObject(s);
                            // The body carries its own status code. Only 200 updates the lists;
                            // any other value shows the server's message. optInt gives 0 when
                            // "code" is missing, so such a body also takes the message branch.
                            int code = json.optInt("code");
                            if (code == 200) {
                                // Categories load once. Later searches find this list non-empty
                                // and skip the block, so entries are not added twice. For example,
                                // a first response with three classifications yields four spinner
                                // entries: "全部" followed by the three.
                                if (problemTypeList.isEmpty()) {
                                    ProblemTypeItem problemTypeItem = new ProblemTypeItem();
                                    problemTypeItem.setClassification_name("全部");
                                    problemTypeList.add(problemTypeItem);
                                    
                                    if (JsonUtils.isExistObj(json, "classifications")) {
                                        JSONArray array = json.optJSONArray("classifications");
                                        if (array.length() > 0) {
                                            for (int i = 0; i < array.length(); i++) {
                                                ProblemTypeItem item = new ProblemTypeItem(array.optJSONObject(i));
                                                problemTypeList.add(item);
                                            }
                                        }
                                    }
                                    
                                    if (problemTypeAdapter != null) {
                                        problemTypeAdapter.notifyDataSetChanged();
                                    }
                                }
                             
                                if (problemItemList == null) {
                                    problemItemList = new ArrayList<>();
                                }
                                
                                // Old results are cleared even when the new body has no items, so
                                // an empty result empties the list view.
                                if (problemItemList.size() > 0) {
                                    problemItemList.clear();
                                }

                                if (JsonUtils.isExistObj(json, "items")) {
                                    JSONArray array = json.optJSONArray("items");
                                    if (array.length() > 0) {
                                        for (int i = 0; i < array.length(); i++) {
                                            // Each element of "items" becomes one
                                            // CommonProblemItem, in array order.
                                            CommonProblemItem item = new CommonProblemItem(array.optJSONObject(i));
                                            problemItemList.add(item);
                                        }
                                    }
                                }
                                
                                if (problemAdapter != null) {
                                    problemAdapter.notifyDataSetChanged();
                                }
                            } else {
                                showToast(json.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showToast(getResources().getString(R.string.get_fail));
                        }
                        
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                        super.onError(isFromCache, call, response, e);
                        // The callback can arrive after the user has left the page, so UI work is
                        // skipped once the activity is finishing.
                        if (mContext != null && !isFinishing()) {
                            httpFail();
                        }
                    }

                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        // The dialog opened here is closed in onAfter below, under the same
                        // finishing guard.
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


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the returned intent to the Weibo share handler, with this activity as the callback
        // for the three share outcomes below. Nothing happens while no handler is set.
        if (null != shareHandler) {
            shareHandler.doResultIntent(data, this);
        }
    }
    
    @Override
    public void onWbShareSuccess() {
        // Each share outcome only shows a toast; no other state changes.
        showToast("分享成功");
    }

    @Override
    public void onWbShareCancel() {
        showToast("分享已取消");
    }

    @Override
    public void onWbShareFail() {
        showToast(getString(R.string.share_fail));
    }
    
}
