/*
 * Opens the operate screen for brand 1 in the control-brand section and walks through its steps.
 * It checks the counter and the section heading, moves to step 2, and follows the answer-page URL
 * built from the step's id and the clip URL under BASE_URL. Handing in then starts the result
 * screen with a score of zero out of three.
 */
package com.cyleno.xkb_school_ab29.view.practical;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.cyleno.xkb_school_ab29.AppTestBase;
import com.cyleno.xkb_school_ab29.R;
import com.cyleno.xkb_school_ab29.configs.ActionConfigs;
import com.cyleno.xkb_school_ab29.view.video.CylenoVideoPlayerActivity;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class PracticalOperateTest extends AppTestBase {

    @Test
    public void brandStepsShowTheirAnswerPageAndClipAndSubmitToTheResult() throws Exception {
        loginSeeded();
        Intent brand = new Intent(RuntimeEnvironment.getApplication(), PracticalOperateActivity.class)
                .putExtra("catId", "20").putExtra("sectionId", "4").putExtra("section", "控制器品牌操作")
                .putExtra("brandId", "1").putExtra("subject", "灭火救援员").putExtra("type", 3).putExtra("questionType", 1);
        PracticalOperateActivity o = launch(brand, PracticalOperateActivity.class);
        // The steps come from the server, so the test waits until the numbered first step is
        // shown.
        waitFor("the steps", () -> text(o, R.id.questionContentText).startsWith("1、"));
        assertEquals("【控制器品牌操作】  第1题/共2题", text(o, R.id.currentAnswerNumText));
        assertEquals("一、甲型控制器操作", text(o, R.id.questionTypeText));
        click(o, R.id.nextQuestionBtn);
        assertEquals("2、甲型控制器：手动启动消防设备。", text(o, R.id.questionContentText));

        click(o, R.id.answerText);
        // nextStarted() yields the intent the click started; launching it lets the loaded URL be
        // read through the web view's shadow.
        WebViewActivity web = launch(nextStarted(), WebViewActivity.class);
        assertEquals(ActionConfigs.PRACTICAL_OPERATE_URL + "308",
                shadowOf((WebView) web.findViewById(R.id.wb_main)).getLastLoadedUrl());

        click(o, R.id.videoText);
        CylenoVideoPlayerActivity player = launch(nextStarted(), CylenoVideoPlayerActivity.class);
        // Idling the main looper lets the player screen's posted setup run before its URL is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ActionConfigs.BASE_URL + "media/brand1-start.mp4",
                ((StandardGSYVideoPlayer) player.findViewById(R.id.detail_player)).getUrl());

        click(o, R.id.crossPaperBtn);
        PracticalResultActivity r = launch(waitForStart(PracticalResultActivity.class), PracticalResultActivity.class);
        // No step was answered, so this score is 0 against the section's total of 3.
        assertEquals("0分", text(r, R.id.thisScoreText));
        assertEquals("3分", text(r, R.id.sumScoreText));
    }
}
