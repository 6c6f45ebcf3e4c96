/*
 * Checks the practical-video list for bank "20" (type 4). The list loads three numbered videos,
 * and clicking one starts the player with that question type. The test launches the player itself
 * from the captured intent. It then expects the practical detail's media address and a title built
 * from the video name.
 */
package com.cyleno.xkb_school_ab29.view.video;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.cyleno.xkb_school_ab29.AppTestBase;
import com.cyleno.xkb_school_ab29.R;
import com.cyleno.xkb_school_ab29.configs.ActionConfigs;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class PracticalVideoTest extends AppTestBase {

    @Test
    public void numberedListOpensThePlayerWithThePracticalDetailAddress() throws Exception {
        loginSeeded();
        // These extras mirror what a list row passes: the bank id, type 4 for practical, and the
        // subject name that ends up in the page heading.
        Intent row = new Intent(RuntimeEnvironment.getApplication(), VideoTheoryActivity.class)
                .putExtra("id", "20").putExtra("type", 4).putExtra("subject", "灭火救援员");
        VideoTheoryActivity list = launch(row, VideoTheoryActivity.class);
        ListView videos = list.findViewById(R.id.videoListView);
        // The adapter is filled after a network answer, so its count is polled rather than read at
        // once.
        waitFor("the videos", () -> videos.getAdapter().getCount() == 3);
        assertEquals("【灭火救援员实操视频教程】", text(list, R.id.secondTitleText));
        // Row titles carry a 1-based number prefix, so position 1 shows "2、" before the video
        // name.
        assertEquals("2、室内消火栓的使用", text(videos.getAdapter().getView(1, null, videos), R.id.titleText));

        // performItemClick needs a row view, so a freshly built view for position 1 is passed
        // together with position and id 1.
        videos.performItemClick(videos.getAdapter().getView(1, null, videos), 1, 1);
        // The click only starts the player; the test captures that intent and launches the
        // activity from it.
        Intent start = waitForStart(CylenoVideoPlayerActivity.class);
        assertEquals(4, start.getIntExtra("questionType", 0));
        CylenoVideoPlayerActivity player = launch(start, CylenoVideoPlayerActivity.class);
        StandardGSYVideoPlayer view = player.findViewById(R.id.detail_player);
        // The detail arrives asynchronously, so the test waits for the title before reading the
        // address.
        waitFor("the detail title", () -> view.getTitleTextView().getText().toString().contains("室内消火栓的使用"));
        // The played address is the base URL plus the relative media path from the detail answer.
        assertEquals(ActionConfigs.BASE_URL + "media/practical-602.mp4", view.getUrl());
        assertEquals("【室内消火栓的使用实操视频教程】", view.getTitleTextView().getText().toString());
    }
}
