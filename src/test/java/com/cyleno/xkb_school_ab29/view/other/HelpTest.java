/*
 * Opens the help screen through the main screen's title-right button. It checks that the first two
 * list rows read as common problems and manual consultation, and that tapping row 0 starts
 * CommonProblemActivity, which shows that the row order in the help list is fixed.
 */
package com.cyleno.xkb_school_ab29.view.other;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.cyleno.xkb_school_ab29.GuideTestBase;
import com.cyleno.xkb_school_ab29.R;
import com.cyleno.xkb_school_ab29.view.MainActivity;
import com.cyleno.xkb_school_ab29.view.help.CommonProblemActivity;

import org.junit.Test;

public class HelpTest extends GuideTestBase {
    @Test
    public void helpButtonListsCommonProblemsAndManualConsultation() {
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.titleRightText);
        HelpActivity help = follow(HelpActivity.class);
        ListView rows = help.findViewById(R.id.helpListView);
        assertEquals("1、常见问题", rowText(rows, 0, R.id.helpTitle));
        assertEquals("2、人工咨询", rowText(rows, 1, R.id.helpTitle));
        tapRow(rows, 0);
        waitForStart(CommonProblemActivity.class);
    }
}
