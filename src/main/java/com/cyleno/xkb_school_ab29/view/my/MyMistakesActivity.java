/*
 * Loads the question bank categories into a list and opens a question screen for the chosen
 * category. initView sets up the list view and an adapter built over two lists. getDataRequest
 * then fetches the bank, sorts top-level entries and their children into those two lists, and
 * notifies the adapter. The adapter's listener starts QuestionActivity for theory entries and
 * PracticalQuestionActivity for practical ones, passing the category id and name.
 */
package com.cyleno.xkb_school_ab29.view.my;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.cyleno.xkb_school_ab29.R;
import com.cyleno.xkb_school_ab29.configs.ActionConfigs;
import com.cyleno.xkb_school_ab29.util.BaseOkHttpUtils;
import com.cyleno.xkb_school_ab29.util.HhxhLog;
import com.cyleno.xkb_school_ab29.view.BaseActivity;
import com.cyleno.xkb_school_ab29.view.adapter.MyMistakesAdapter;
import com.cyleno.xkb_school_ab29.view.model.QuestionBankItem;
import com.cyleno.xkb_school_ab29.view.practical.PracticalQuestionActivity;
import com.cyleno.xkb_school_ab29.view.theory.QuestionActivity;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.BaseRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 错题强化页面
 */
public class MyMistakesActivity extends BaseActivity {

    private ListView mistakesListView;
    /**
     * Entries whose pid is "0", with the entry whose id is "10" moved to the front.
     */
    private List<QuestionBankItem> mistakesList;
    /**
     * Every entry whose pid is not "0". It is handed to the adapter alongside mistakesList.
     */
    private List<QuestionBankItem> mistakesChildList;
    private MyMistakesAdapter mistakesAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_mistakes);

        // initView must run before getDataRequest, because the response handler fills the lists
        // and notifies the adapter created there.
        initView();

        getDataRequest();
    }

    private void initView() {
        initTitle(getString(R.string.my_wrong_question));

        mistakesListView = (ListView) findViewById(R.id.mistakesListView);
        mistakesList = new ArrayList<>();
        mistakesChildList = new ArrayList<>();

        mistakesAdapter = new MyMistakesAdapter(mContext, mistakesList, mistakesChildList);
        mistakesAdapter.setOnMistakesListener(onMistakesListener);
        mistakesListView.setAdapter(mistakesAdapter);
    }

    /**
     * The adapter calls back with the chosen category's id and name. Both branches pass
     * questionType 3, and the practical branch also passes type 3.
     */
    private MyMistakesAdapter.OnMistakesListener onMistakesListener = new MyMistakesAdapter.OnMistakesListener() {
        @Override
        public void onTheory(String catId, String typeName) {
            Intent intent = new Intent();
            intent.setClass(mContext, QuestionActivity.class);
            intent.putExtra("titleName", getString(R.string.strengthen));
            intent.putExtra("questionType", 3);
            intent.putExtra("catId", catId);
            intent.putExtra("subject", typeName);
            startActivity(intent);
        }

        @Override
        public void onPractical(String catId, String typeName) {
            Intent intent = new Intent();
            intent.setClass(mContext, PracticalQuestionActivity.class);
            intent.putExtra("type", 3);
            intent.putExtra("catId", catId);
            intent.putExtra("subject", typeName);
            intent.putExtra("questionType", 3);
            startActivity(intent);
        }
    };

    /*
    获取题库
    */
    private void getDataRequest(){

        // No parameters are posted; the response is split into the two lists here by pid.
        HashMap<String, String> params = new HashMap<>();

        BaseOkHttpUtils.getInstance().getOkHttp(mContext);
        OkHttpUtils.post(ActionConfigs.GET_QUESTION_BANK)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        // The dialog is shown only while the activity is alive. onAfter dismisses
                        // it whenever mContext is set.
                        if(mContext != null && !isFinishing()) {
                            startProgressDialog(mContext, getString(R.string.get_data));
                        }
                    }

                    @Override
                    public void onAfter(boolean isFromCache, String s, Call call, Response response, Exception e) {
                        super.onAfter(isFromCache, s, call, response, e);
                        if(mContext != null) {
                            stopProgressDialog(mContext);
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                        super.onError(isFromCache, call, response, e);
                        if (mContext != null && !isFinishing()) {
                            httpFail();
                        }
                    }

                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, Response response) {
                        if (response != null && response.code() == 200) {
                            HhxhLog.i("Result:" + s);

                            try {
                                JSONObject json = new JSONObject(s);
                                if (json.optInt("code") == 200) {
                                    // Both lists are cleared before refilling, so a repeated load
                                    // replaces the old entries instead of adding to them.
                                    if (mistakesList == null) {
                                        mistakesList = new ArrayList<>();
                                    }
                                    if (mistakesList.size() > 0) {
                                        mistakesList.clear();
                                    }

                                    if (mistakesChildList == null) {
                                        mistakesChildList = new ArrayList<>();
                                    }
                                    if (mistakesChildList.size() > 0) {
                                        mistakesChildList.clear();
                                    }

                                    JSONArray jsonArray = json.optJSONArray("items");
                                    // optJSONArray returns null when "items" is missing; that
                                    // counts as no items.
                                    int len = jsonArray == null ? 0 : jsonArray.length();

                                    // Example: items (id 3, pid 0), (id 10, pid 0), (id 5, pid 3)
                                    // give mistakesList [10, 3] and mistakesChildList [5]. Other
                                    // top-level entries keep the response order.
                                    if (len > 0) {
                                        for (int i = 0; i < len; i++) {
                                            JSONObject jsonObject = jsonArray.optJSONObject(i);
                                            QuestionBankItem questionBankItem = new QuestionBankItem(jsonObject);
                                            if ("0".equals(questionBankItem.getPid())) {
                                                if("10".equals(questionBankItem.getId())) {
                                                    mistakesList.add(0, questionBankItem);
                                                }else {
                                                    mistakesList.add(questionBankItem);
                                                }
                                            } else {
                                                // Children are not grouped by parent here; they all
                                                // share one list.
                                                mistakesChildList.add(questionBankItem);
                                            }
                                        }

                                    }
                                        // Runs even when no items came back, so the list is
                                        // redrawn empty after the clear.
                                        mistakesAdapter.notifyDataSetChanged();

                                } else if (json.optInt("code") == 10000) {
                                        // Code 10000 goes to the inherited showDingHao, and the
                                        // lists are not cleared.
                                        showDingHao(json.optString("message"));
                                } else {
                                        showToast(json.optString("message"));
                                }
                            } catch (JSONException e1) {
                                showToast(getResources().getString(R.string.get_fail));
                            }

                        } else {
                            // A non-200 HTTP status shows get_fail and leaves the lists as they
                            // were.
                            showToast(getResources().getString(R.string.get_fail));
                        }
                    }
                });
    }
}
