/*
 * Lists the videos of one category and opens the player for a chosen one. onCreate sets up the
 * list and its adapter, reads the category id, subject and type from the launch extras, sets the
 * titles, then posts a list request whose answer refills videoList and refreshes the adapter. A
 * tap passes the item's url, id, chapter and section together with the stored category, subject
 * and type to CylenoVideoPlayerActivity. The four bottom text buttons each open another screen and
 * close this one.
 */
package com.cyleno.xkb_school_ab29.view.video;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyleno.xkb_school_ab29.R;
import com.cyleno.xkb_school_ab29.configs.ActionConfigs;
import com.cyleno.xkb_school_ab29.util.BaseOkHttpUtils;
import com.cyleno.xkb_school_ab29.util.HhxhLog;
import com.cyleno.xkb_school_ab29.util.StringUtil;
import com.cyleno.xkb_school_ab29.view.BaseActivity;
import com.cyleno.xkb_school_ab29.view.MainActivity;
import com.cyleno.xkb_school_ab29.view.my.PersonalCenterActivity;
import com.cyleno.xkb_school_ab29.view.other.NationalExamGuideActivity;
import com.cyleno.xkb_school_ab29.view.pay.PayActivity;
import com.cyleno.xkb_school_ab29.view.video.adapter.VideoTheoryAdapter;
import com.cyleno.xkb_school_ab29.view.video.model.VideoTheoryItem;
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
 * 视频理论课程列表
 */
public class VideoTheoryActivity extends BaseActivity {
    /**
     * 视频详情列表
     */
    private ListView videoListView;

    /**
     * Created in initView around videoList, before any data arrives.
     */
    private VideoTheoryAdapter videoAdapter;
    private List<VideoTheoryItem> videoList;
    private String catId;//分类id
    private String subject;
    /**
     * Defaults to 1 when the extra is absent; it picks the list URL and is passed on to the
     * player.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_theory);
        ButterKnife.bind(this);

        // initView runs before the extras are read; this works because the click listener reads
        // catId, subject and type only when a row is tapped.
        initView();

        catId = getIntent().getStringExtra("id");
        subject = getIntent().getStringExtra("subject");
        type = getIntent().getIntExtra("type", 1);

        setTitleName();

        getVideoRequest();
    }

    private void setTitleName() {
        initTitle(getString(R.string.xiaokaobao_system));
        // The second title is the subject wrapped in the bracket strings with a suffix chosen by
        // type.
        initSecondTitle(getString(R.string.left_bracket) + subject + StringUtil.getSubject(mContext, type) + getString(R.string.right_bracket));
    }

    private void initView() {
        videoListView = findViewById(R.id.videoListView);
        videoList = new ArrayList<>();
        videoAdapter = new VideoTheoryAdapter(mContext, videoList);
        videoListView.setAdapter(videoAdapter);
        videoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes videoList, the same list the adapter was created with, so rows
                // and items line up.
                VideoTheoryItem videoItem = videoList.get(position);
                Intent intent = new Intent();
                intent.setClass(mContext, CylenoVideoPlayerActivity.class);
                intent.putExtra("url", videoItem.getResource_mo());
                // Because the id is passed, the player fetches the details itself rather than
                // playing the url directly.
                intent.putExtra("id", videoItem.getId());
                intent.putExtra("subject", subject);
                intent.putExtra("catId", catId);
                intent.putExtra("type", type);
                // 4 is not 2, so the player's getDataRequest uses the practical detail URL.
                intent.putExtra("questionType", 4);
                intent.putExtra("chapterid", videoItem.getChapterid());
                intent.putExtra("sectionId", videoItem.getSectionid());
                startActivity(intent);
            }
        });
    }

    /**
     * 获取课程列表
     */
    private void getVideoRequest() {
        Map<String, String> params = new HashMap<>();
        String url;
        // type 2 selects VIDEO_URL; any other value, including the default 1, selects
        // PRACTICAL_VIDEO_URL. catId goes into the query string even though it is sent as a POST
        // with empty params.
        if (type == 2) {
            url = ActionConfigs.VIDEO_URL + "?catid=" + catId;

        } else {
            url = ActionConfigs.PRACTICAL_VIDEO_URL + "?catid=" + catId;

        }

        BaseOkHttpUtils.getInstance().getOkHttp(mContext);
        OkHttpUtils.post(url)//
                .params(params)//
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, Response response) {
                        // The list is replaced only when both HTTP 200 and the body code 200 hold;
                        // otherwise the old rows stay.
                        if (response != null && response.code() == 200) {
                            HhxhLog.i("Result:" + s);
                            try {
                                JSONObject resultJson = new JSONObject(s);
                                if (resultJson.optInt("code") == 200) {
                                    if (videoList == null) {
                                        videoList = new ArrayList<>();
                                    }
                                    // Clearing before refilling keeps repeated answers from piling
                                    // up duplicate rows.
                                    if (videoList.size() > 0) {
                                        videoList.clear();
                                    }
                                    JSONArray jsonArray = resultJson.optJSONArray("items");

                                    if (jsonArray != null && jsonArray.length() > 0) {
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            VideoTheoryItem ti = new VideoTheoryItem(jsonArray.optJSONObject(i));
                                            // Titles get a 1-based number in front, e.g. the first
                                            // item "Intro" becomes "1、Intro".
                                            ti.setTitle((i + 1) + "、" + ti.getTitle());
                                            videoList.add(ti);
                                        }
                                    }
                                    // Called even when items is empty or absent, so the list then
                                    // shows no rows.
                                    videoAdapter.notifyDataSetChanged();
                                } else if (resultJson.optInt("code") == 10000) {
                                    // A body code of 10000 goes to showDingHao with the server
                                    // message instead of a toast.
                                    showDingHao(resultJson.optString("message"));
                                } else {
                                    showToast(resultJson.optString("message"));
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
                        // Error handling is skipped once the activity is finishing.
                        if (mContext != null && !isFinishing()) {
                            httpFail();
                        }
                    }

                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        // The progress dialog opened here is closed in onAfter.
                        if (mContext != null && !isFinishing()) {
                            startProgressDialog(mContext, getString(R.string.get_data));
                        }
                    }

                    @Override
                    public void onAfter(boolean isFromCache, String s, Call call, Response response, Exception e) {
                        super.onAfter(isFromCache, s, call, response, e);
                        if (mContext != null) {
                            stopProgressDialog(mContext);
                        }
                    }

                });
    }

    /**
     * Every case starts the target screen and then finishes this activity, so back does not return
     * here.
     */
    @OnClick({R.id.juniorText, R.id.myText, R.id.rechargePaymentText, R.id.middleText})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.juniorText://初级
                startActivity(new Intent(mContext, NationalExamGuideActivity.class));
                finish();
                break;
            case R.id.middleText://中级
                startActivity(new Intent(mContext, MainActivity.class));
                finish();
                break;
            case R.id.rechargePaymentText://充值缴费
                intent = new Intent();
                intent.setClass(mContext, PayActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.myText://个人中心
                intent = new Intent();
                intent.setClass(mContext, PersonalCenterActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }
}
