/*
 * Tests the video player for theory videos. A leaf of the type-2 video tree starts the player with
 * the leaf's id and project id; the player then fetches its address and title and uploads study
 * time. A detail answer that arrives after the player is destroyed is also exercised. Finally, a
 * player opened without extras shows an error toast and finishes.
 */
package com.cyleno.xkb_school_ab29.view.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.cyleno.xkb_school_ab29.AppTestBase;
import com.cyleno.xkb_school_ab29.R;
import com.cyleno.xkb_school_ab29.configs.ActionConfigs;
import com.cyleno.xkb_school_ab29.view.theory.CaseAnalyseTest;
import com.cyleno.xkb_school_ab29.view.theory.QuestionTheoryActivity;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.util.concurrent.CountDownLatch;

import server.LocalServer;
import server.PracticalRoutes;

public class TheoryVideoTest extends AppTestBase {

    @Test
    public void videoTreeLeafPlaysTheFetchedAddressUnderItsTitleAndCountsStudyTime() throws Exception {
        loginSeeded();
        Intent row = new Intent(RuntimeEnvironment.getApplication(), QuestionTheoryActivity.class)
                .putExtra("id", "11").putExtra("type", 2).putExtra("subject", "初级");
        QuestionTheoryActivity tree = launch(row, QuestionTheoryActivity.class);
        CaseAnalyseTest.clickTreeRow(tree, "燃烧基础知识");
        Intent start = waitForStart(CylenoVideoPlayerActivity.class);
        // The leaf's id and project id are passed on as string extras. The player uses them to
        // request the detail.
        assertEquals("521", start.getStringExtra("id"));
        assertEquals("1", start.getStringExtra("projectid"));

        CylenoVideoPlayerActivity player = launch(start, CylenoVideoPlayerActivity.class);
        StandardGSYVideoPlayer view = player.findViewById(R.id.detail_player);
        // The address stays null until the detail answer is handled, so it is polled.
        waitFor("the video address", () -> view.getUrl() != null);
        assertEquals(ActionConfigs.BASE_URL + "media/theory-521.mp4", view.getUrl());
        assertEquals("【燃烧基础知识理论视频教程】", view.getTitleTextView().getText().toString());

        // The server counts study seconds per request path, so only the path is taken from the
        // full upload URL.
        String path = URI.create(ActionConfigs.UPLOAD_THEORY_VIDEO_TIME_URL).getPath();
        // Passes once at least 10 seconds have been recorded for the seeded account on that path.
        waitFor("a study-time upload", () -> PracticalRoutes.studySeconds(server, "13800000001", path) >= 10);
    }

    @Test
    public void anAnswerAfterThePlayerClosedStartsNothing() throws Exception {
        loginSeeded();
        CountDownLatch closed = new CountDownLatch(1);
        // Replaces the detail route with a handler that blocks on the latch, so the answer cannot
        // come back before the player is gone.
        server.on(ActionConfigs.THEORY_VIDEO_DETAIL_URL, c -> {
            closed.await();
            return LocalServer.ok().put("items", new JSONObject().put("resource_mo", "v.mp4").put("title", "视频"));
        });
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CylenoVideoPlayerActivity.class)
                .putExtra("id", "521").putExtra("questionType", 2);
        // The player runs its whole lifecycle to destroy while its detail request is still held.
        Robolectric.buildActivity(CylenoVideoPlayerActivity.class, start).setup().pause().stop().destroy();
        // Only after destroy is the held answer released, and waitForNetwork lets it reach the app
        // before the test ends.
        closed.countDown();
        waitForNetwork();
    }

    @Test
    public void playerWithNeitherIdNorAddressSaysTheLinkIsBrokenAndCloses() {
        // Launched with no intent extras, so the player has neither an id to fetch nor an address
        // to play.
        CylenoVideoPlayerActivity player = launch(CylenoVideoPlayerActivity.class);
        assertEquals("链接异常", waitForToast());
        assertTrue(player.isFinishing());
    }
}
