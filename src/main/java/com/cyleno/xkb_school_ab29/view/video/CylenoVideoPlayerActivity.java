/*
 * Plays one video. onCreate reads the launch extras, then either requests the video's details by
 * id and starts playback from the answer, or plays the given url directly; with neither an id nor
 * a url it shows a toast and closes. setVideoViewListener is the one place that configures the
 * player, wires rotation through OrientationUtils and starts playback. isPlay, set once the player
 * is prepared, and isPause, kept by onPause and onResume, gate configuration-change handling and
 * release. Fullscreen, back presses and rotation all share one OrientationUtils instance, which
 * exists only after setVideoViewListener has run.
 */
package com.cyleno.xkb_school_ab29.view.video;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyleno.xkb_school_ab29.R;
import com.cyleno.xkb_school_ab29.configs.ActionConfigs;
import com.cyleno.xkb_school_ab29.util.BaseOkHttpUtils;
import com.cyleno.xkb_school_ab29.util.HhxhLog;
import com.cyleno.xkb_school_ab29.util.JsonUtils;
import com.cyleno.xkb_school_ab29.util.StringUtil;
import com.cyleno.xkb_school_ab29.view.BaseActivity;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.BaseRequest;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频详情播放
 */
public class CylenoVideoPlayerActivity extends BaseActivity {
    /**
     * Filled by ButterKnife.bind in onCreate through the generated binding, and set back to null
     * when mUnbinder.unbind runs in onDestroy.
     */
    @BindView(R.id.detail_player)
    StandardGSYVideoPlayer detailPlayer;
    /**
     * Returned by ButterKnife.bind; unbind clears detailPlayer and throws IllegalStateException if
     * called a second time.
     */
    Unbinder mUnbinder;

    private final static String TAG = "CylenoVideo";

    private final static int UPDATE_UI = 1;

    /**
     * True between onPause and onResume; onConfigurationChanged ignores rotation while it is set.
     */
    private boolean isPause;
    /**
     * Becomes true only in onPrepared, so it stays false if the detail request fails or playback
     * never gets ready; onDestroy releases the player only when it is true.
     */
    private boolean isPlay;

    /**
     * A non-empty id makes onCreate fetch details first, and that answer replaces videoUrl and
     * subject.
     */
    private String videoId;
    /**
     * Null until setVideoViewListener runs, which is why onBackPressed, onDestroy and the player
     * callbacks check it before use.
     */
    private OrientationUtils orientationUtils;

    private String videoUrl, subject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window's content out of screenshots and off non-secure displays
        // while the video is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_video_player);
        // Binding must come before any use of detailPlayer, starting with the back button just
        // below.
        mUnbinder = ButterKnife.bind(this);
        getExtra();
        initTitle();
        detailPlayer.getBackButton().setVisibility(View.VISIBLE);
        detailPlayer.getBackButton().setOnClickListener(v -> finish());

        // Set before choosing a branch, so it is true even when the activity closes at once for
        // lack of a link.
        isTimeToUploadTime = true;
        if (!TextUtils.isEmpty(videoId)) {//有视频id时先请求详情
            getDataRequest();
        } else {
            if (TextUtils.isEmpty(videoUrl)) {//没有链接
                showToast("链接异常");
                finish();
            } else {
                // With only a url, the subject passed in the extras becomes the title and no
                // request is made.
                setVideoViewListener(subject);
            }
        }
    }

    protected void initTitle() {
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs when the activity comes back after being stopped; the timer is also started in
        // setVideoViewListener.
        startUplpadTimeTimer();//计时重启
    }

    /**
     * 获取参数
     */
    private void getExtra() {
        videoUrl = getIntent().getStringExtra("url");
        videoId = getIntent().getStringExtra("id");
        subject = getIntent().getStringExtra("subject");
        sectionId = getIntent().getStringExtra("sectionId");
        mChapterId = getIntent().getStringExtra("chapterid");
        catId = getIntent().getStringExtra("catId");
        projectid = getIntent().getStringExtra("projectid");
        unitid = getIntent().getStringExtra("unitid");
        // Both ints default to 1 when absent; with questionType 1, getDataRequest picks the
        // practical detail URL.
        type = getIntent().getIntExtra("type", 1);
        questionType = getIntent().getIntExtra("questionType", 1);
        HhxhLog.e("url======" + videoUrl);
    }

    /**
     * 设置监听
     */
    private void setVideoViewListener(String subjectName) {
        // Started each time playback is set up, whether from the extras or from the detail
        // response.
        startUplpadTimeTimer();//开启计时
        detailPlayer.getTitleTextView().setMaxLines(1);
        detailPlayer.getTitleTextView().setEllipsize(TextUtils.TruncateAt.END);

        //初始设置 旋转对象。
        orientationUtils = new OrientationUtils(this, detailPlayer);
        // Rotation stays off until onPrepared switches it on.
        orientationUtils.setEnable(false);

        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        // Touch gestures on, automatic rotation and landscape lock off, no cache while playing;
        // build applies all of these to detailPlayer before startPlayLogic.
        gsyVideoOption.setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setAutoFullWithSize(true)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setUrl(videoUrl)//url
                .setStartAfterPrepared(true)//自动播放
                .setCacheWithPlay(false)//缓存
                .setVideoTitle(getString(R.string.left_bracket) + subjectName +
                        StringUtil.getSubject(mContext, type) +
                        getString(R.string.right_bracket))//标题

                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        //开始播放了才能旋转和全屏
                        orientationUtils.setEnable(true);
                        isPlay = true;
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        Debuger.printfError("***** " + "onQuitFullscreen" + " **** " + objects[0]);
                        Debuger.printfError("***** " + "onQuitFullscreen" + " **** " + objects[1]);
                        if (orientationUtils != null) {
                            // Leaving fullscreen also turns the screen back to portrait.
                            orientationUtils.backToProtVideo();
                        }
                    }
                }).setLockClickListener((view, lock) -> {
            // While the screen lock is on, rotation is disabled, so onConfigurationChanged does
            // not react to turning the device.
            if (orientationUtils != null) {
                //配合下方的onConfigurationChanged
                orientationUtils.setEnable(!lock);
            }
        }).build(detailPlayer);

        // orientationUtils is already set above when this runs, so the button first rotates to
        // landscape and then opens the player in window fullscreen.
        detailPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //直接横屏
                orientationUtils.resolveByClick();
                //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
                detailPlayer.startWindowFullscreen(mContext, true, true);
            }
        });
        // Called after build so the options above apply to this playback.
        detailPlayer.startPlayLogic();
    }

    @Override
    public void onBackPressed() {
        // Back first returns to portrait; if the player was in window fullscreen,
        // backFromWindowFull leaves it and returns true, so only a second back closes the
        // activity.
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }

        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        // The player is paused before the activity's own pause work, and resumed before
        // super.onResume below.
        detailPlayer.getCurrentPlayer().onVideoPause();
        super.onPause();
        isPause = true;
    }

    @Override
    protected void onResume() {
        detailPlayer.getCurrentPlayer().onVideoResume(false);
        super.onResume();
        isPause = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a player that reached onPrepared is released.
        if (isPlay) {
            detailPlayer.getCurrentPlayer().release();
        }
        if (orientationUtils != null)
            orientationUtils.releaseListener();
        // Unbinding comes last because the release above still reads detailPlayer, which unbind
        // sets to null.
        mUnbinder.unbind();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotation is passed to the player only while it plays and the activity is not paused.
        if (isPlay && !isPause) {
            detailPlayer.onConfigurationChanged(this, newConfig, orientationUtils, true, true);
        }
    }

    /**
     * 获取视频详情
     */
    private void getDataRequest() {
        Map<String, String> params = new HashMap<>();
        params.put("id", videoId);
        String url;
        // questionType 2 selects the theory detail URL; any other value, such as the 4 sent by
        // VideoTheoryActivity, selects the practical one.
        if (questionType == 2) {
            url = ActionConfigs.THEORY_VIDEO_DETAIL_URL;
        } else {
            url = ActionConfigs.PRACTICAL_VIDEO_DETAIL_URL;
        }
        BaseOkHttpUtils.getInstance().getOkHttp(mContext);
        OkHttpUtils.get(url)//
                .params(params)//
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, Response response) {
                        // Success needs both HTTP 200 and a body whose own code field is 200 with
                        // an items object; each failing level shows its own toast.
                        if (response != null && response.code() == 200) {
                            try {
                                JSONObject resultJson = new JSONObject(s);
                                if (resultJson.optInt("code") == 200) {
                                    if (JsonUtils.isExistObj(resultJson, "items")) {
                                        JSONObject json = resultJson.optJSONObject("items");
                                        // optString yields an empty string when resource_mo or
                                        // title is missing, and that empty value is used as is.
                                        videoUrl = json.optString("resource_mo");
                                        subject = json.optString("title");
                                        // An answer that arrives after onDestroy unbound the
                                        // player starts nothing.
                                        if (!isDestroyed()) {
                                            setVideoViewListener(subject);
                                        }
                                    } else {
                                        showToast("未获取到视频信息");
                                    }
                                } else if (resultJson.optInt("code") == 10000) {
                                    // A body code of 10000 goes to showDingHao with the server
                                    // message instead of a toast.
                                    showDingHao(resultJson.optString("message"));
                                } else {
                                    showToast(resultJson.optString("message"));
                                }
                            } catch (JSONException e) {
                                // A body that does not parse as JSON lands here.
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


}
