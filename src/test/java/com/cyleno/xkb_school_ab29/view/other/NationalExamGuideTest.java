/*
 * Opens the exam guide through the main screen's juniorText view. It checks the title and the
 * labels of the first and fifth rows, then taps each of the five rows on the same list in turn.
 * Each tap must start its own screen, so the list's row order is pinned to the order of the
 * screens array.
 */
package com.cyleno.xkb_school_ab29.view.other;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.cyleno.xkb_school_ab29.GuideTestBase;
import com.cyleno.xkb_school_ab29.R;
import com.cyleno.xkb_school_ab29.view.MainActivity;
import com.cyleno.xkb_school_ab29.view.guide.recruit.RecruitListActivity;

import org.junit.Test;

public class NationalExamGuideTest extends GuideTestBase {
    @Test
    public void guideTabListsFiveJobsAndEachRowOpensItsScreen() {
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.juniorText);
        NationalExamGuideActivity guide = follow(NationalExamGuideActivity.class);
        assertEquals("国考专辑", text(guide, R.id.titleText));
        ListView rows = guide.findViewById(R.id.guideListView);
        assertEquals("1、国考成绩查询", rowText(rows, 0, R.id.helpTitle));
        assertEquals("5、行业高薪招聘", rowText(rows, 4, R.id.helpTitle));
        // Index i in this array must match list row i, so reordering the guide's rows breaks this
        // loop even when every row still works.
        Class<?>[] screens = {ResultCheckActivity.class, CountryTestResultInquiryActivity.class,
                FindSchoolActivity.class, OnlineRegistrationActivity.class, RecruitListActivity.class};
        for (int i = 0; i < screens.length; i++) {
            tapRow(rows, i);
            waitForStart(screens[i]);
        }
    }
}
