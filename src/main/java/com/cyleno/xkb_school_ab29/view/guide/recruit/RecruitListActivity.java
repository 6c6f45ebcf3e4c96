/*
 * Shows a paged list of job postings and opens RecruitDetailActivity for the tapped posting.
 * getRecruitList fetches the page in pageNo from RECRUIT_LIST, records the server's total in
 * dataCount and appends the parsed RecruitItems to mAdapter. The load-more listener advances
 * pageNo until pages of ten cover dataCount. Pull-to-refresh clears the list and starts again from
 * page 1. A bottom menu jumps to other screens and closes this one.
 */
package com.cyleno.xkb_school_ab29.view.guide.recruit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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
import com.cyleno.xkb_school_ab29.view.adapter.viewHolder.RecruitViewHolder;
import com.cyleno.xkb_school_ab29.view.login.LoginActivity;
import com.cyleno.xkb_school_ab29.view.model.RecruitItem;
import com.cyleno.xkb_school_ab29.view.my.PersonalCenterActivity;
import com.cyleno.xkb_school_ab29.view.other.NationalExamGuideActivity;
import com.cyleno.xkb_school_ab29.view.pay.PayActivity;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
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
 * 行业招聘列表
 */
public class RecruitListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.lv_recruit)
    EasyRecyclerView lvRecruit;
    @BindView(R.id.myText)
    TextView myText;
    @BindView(R.id.rechargePaymentText)
    TextView rechargePaymentText;
    @BindView(R.id.middleText)
    TextView middleText;
    @BindView(R.id.juniorText)
    TextView juniorText;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    @BindView(R.id.buttonMenuLayout)
    LinearLayout buttonMenuLayout;

    /**
     * 1-based page number sent as p; only load-more raises it, and refresh resets it to 1.
     */
    private int pageNo = 1;
    /**
     * Total number of postings reported by the server. It starts at 0 and keeps its last value
     * when a response omits count. At 0, load-more stops after the first page.
     */
    private Integer dataCount = 0;

    private RecyclerArrayAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recruit_list);
        ButterKnife.bind(this);
        initView();
        getRecruitList();
    }

    private void initView() {
        initTitle("行业高薪招聘");

        mAdapter = new RecyclerArrayAdapter(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecruitViewHolder(parent);
            }
        };
        // Assumes ten postings per page. With dataCount 25: page 1 gives 10 < 25, so page 2 loads;
        // 20 < 25 loads page 3; 30 >= 25 stops. A page is requested only when the adapter asks for
        // more.
        mAdapter.setMore(R.layout.view_load_more, new RecyclerArrayAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (pageNo * 10 >= dataCount) {
                    mAdapter.stopMore();
                } else {
                    pageNo++;
                    getRecruitList();
                }
            }
        });

        mAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The adapter only ever receives RecruitItems, so the cast holds. The id becomes
                // the extra that RecruitDetailActivity reads.
                RecruitItem item = (RecruitItem) mAdapter.getAllData().get(position);
                Intent intent = new Intent(mContext, RecruitDetailActivity.class);
                intent.putExtra("recruitment_id", item.getRecruitment_id());
                startActivity(intent);

            }
        });

        mAdapter.setNoMore(R.layout.view_no_more);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        lvRecruit.setLayoutManager(layoutManager);
        lvRecruit.setAdapter(mAdapter);
        lvRecruit.setRefreshListener(this);
        lvRecruit.setRefreshingColorResources(R.color.colorAccent);
    }

    private void shareXKB() {
        setShareTo();

    }
    @Override
    public void onRefresh() {
        // Clearing here removes old rows at once; the response handler clears again for page 1
        // before adding the new rows.
        mAdapter.clear();
        pageNo = 1;
        getRecruitList();
    }

    /**
     * GETs the page in pageNo. On HTTP 200 with JSON code 200 it updates dataCount, turns every
     * entry of item into a RecruitItem and adds them. A missing or empty item adds nothing.
     */
    private void getRecruitList() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("p", "" + pageNo);
        BaseOkHttpUtils.getInstance().getOkHttp(mContext);
        OkHttpUtils.get(ActionConfigs.RECRUIT_LIST).params(map)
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

                                    if (JsonUtils.isExistObj(obj, "count")) {
                                        dataCount = obj.optInt("count");
                                    }

                                    List<RecruitItem> list = new ArrayList<RecruitItem>();
                                    if (JsonUtils.isExistObj(obj, "item")) {
                                        JSONArray list_array = obj.optJSONArray("item");
                                        int length = list_array.length();
                                        if (length > 0) {
                                            for (int i = 0; i < length; i++) {
                                                list.add(new RecruitItem(list_array.optJSONObject(i)));
                                            }
                                        }
                                    }
                                    // Page 1 replaces the list's contents, which covers both the
                                    // first load and a refresh; later pages append.
                                    if (pageNo == 1) {
                                        mAdapter.clear();
                                    }
                                    mAdapter.addAll(list);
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

    /**
     * Every menu target except share starts another screen and finishes this one. Pay and personal
     * center go to LoginActivity instead when UserPrefs reports no login.
     */
    @OnClick({R.id.rechargePaymentText, R.id.myText, R.id.middleText, R.id.juniorText, R.id.ll_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rechargePaymentText: {//充值中心
                Intent intent = new Intent();
                if (UserPrefs.isLogin(mContext))
                    intent.setClass(mContext, PayActivity.class);
                else
                    intent.setClass(mContext, LoginActivity.class);
                startActivity(intent);
                finish();
                break;
            }
            case R.id.myText: {//我的
                Intent intent = new Intent();
                if (UserPrefs.isLogin(mContext)) {
                    intent.setClass(mContext, PersonalCenterActivity.class);
                } else {
                    intent.setClass(mContext, LoginActivity.class);
                }
                startActivity(intent);
                finish();
                break;
            }
            case R.id.middleText: {//中备考
                Intent intent = new Intent(mContext, MainActivity.class);
                startActivity(intent);
                finish();
                break;
            }
            case R.id.juniorText: {//初备考
                Intent intent = new Intent(mContext, NationalExamGuideActivity.class);
                startActivity(intent);
                finish();
                break;
            }
            // Sharing is the one menu action that keeps this screen open.
            case R.id.ll_share:
                shareXKB();
                break;
        }
    }
}
