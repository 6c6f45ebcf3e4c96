/*
 * Seeds two exam scores on the local server, then checks that the records page lists them newest
 * first and that the title's clear button empties the list, hides itself and removes the scores on
 * the server.
 */
package com.cyleno.xkb_school_ab29.view.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.cyleno.xkb_school_ab29.AppTestBase;
import com.cyleno.xkb_school_ab29.R;

import org.junit.Test;

import server.StudyRoutes;

public class ScoreRecordsTest extends AppTestBase {
    @Test
    public void recordedExamsAreListedAndClearingEmptiesThemOnTheServerAndOnScreen() throws Exception {
        loginSeeded();
        StudyRoutes.Study state = StudyRoutes.study(server, server.accounts.get("13800000001"));
        // Scores are recorded for banks 11 and 20 in that order, so the bank 20 record is the
        // newer.
        StudyRoutes.record(server, state, "11", 85, "理论模拟考试");
        StudyRoutes.record(server, state, "20", 70, "理论模拟考试");

        SimulationExaminationResultsActivity page = launch(SimulationExaminationResultsActivity.class);
        assertEquals("示例平台-模拟考试成绩记录", text(page, R.id.titleText));
        ListView rows = page.findViewById(R.id.scoreListView);
        waitFor("records", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        // Row 0 is the newest record: serial 1, score 70 in bank 20, shown as 灭火救援员; row 1 holds
        // the 85.
        View newest = rows.getAdapter().getView(0, null, rows);
        assertEquals("1", text(newest, R.id.serialNumberText));
        assertEquals("70", text(newest, R.id.testScoreText));
        assertEquals("灭火救援员", text(newest, R.id.testQuestionText));
        assertEquals("85", text(rows.getAdapter().getView(1, null, rows), R.id.testScoreText));

        assertEquals("清除记录", text(page, R.id.titleRightText));
        assertEquals(View.VISIBLE, page.findViewById(R.id.titleRightText).getVisibility());
        click(page, R.id.titleRightText);
        assertEquals("清除成功", waitForToast());
        // The same adapter is checked, so clearing must update it in place.
        assertEquals(0, rows.getAdapter().getCount());
        assertEquals(View.GONE, page.findViewById(R.id.titleRightText).getVisibility());
        assertTrue(state.scores.isEmpty());
    }
}
