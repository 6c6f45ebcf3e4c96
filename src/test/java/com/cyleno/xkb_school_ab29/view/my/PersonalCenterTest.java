/*
 * Tests the personal center reached from the main page's my tab: account title, purchased courses,
 * each menu row opening its screen, and logout clearing the user locally and on the server. A
 * second test logs in as an account without recruitment rights, whose menu lacks the release row
 * so logout moves up to fifth.
 */
package com.cyleno.xkb_school_ab29.view.my;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.cyleno.xkb_school_ab29.GuideTestBase;
import com.cyleno.xkb_school_ab29.R;
import com.cyleno.xkb_school_ab29.date.UserPrefs;
import com.cyleno.xkb_school_ab29.view.MainActivity;
import com.cyleno.xkb_school_ab29.view.guide.recruit.ReleaseRecruitActivity;
import com.cyleno.xkb_school_ab29.view.login.LoginActivity;

import org.junit.Test;

public class PersonalCenterTest extends GuideTestBase {
    @Test
    public void myTabShowsRecruiterMenuAndPurchasedCoursesThenLogsOut() throws Exception {
        loginSeeded();
        MainActivity main = launch(MainActivity.class);
        // The release row depends on the recruiter flag stored from user info, so the test waits
        // for it before opening the center.
        waitFor("recruiter flag from user info", UserPrefs::isRecruitMent);
        click(main, R.id.myText);
        PersonalCenterActivity center = follow(PersonalCenterActivity.class);
        assertEquals("当前账号：13800000001", text(center, R.id.secondTitleText));

        ListView periods = center.findViewById(R.id.periodListView);
        // The adapter stays null until the courses load.
        waitFor("purchased courses", () -> periods.getAdapter() != null && periods.getAdapter().getCount() == 3);
        // Each course row reads as name, colon, expiry date.
        assertEquals("消防设施操作员初级:2027-06-30", rowText(periods, 0, R.id.nameText));
        assertEquals("灭火救援员:2027-12-31", rowText(periods, 2, R.id.nameText));

        ListView menu = center.findViewById(R.id.menuListView);
        assertEquals("5）发布招聘", rowText(menu, 4, R.id.nameText));
        Class<?>[] screens = {ChangePasswordActivity.class, MyMistakesActivity.class,
                SimulationExaminationResultsActivity.class, SysInformActivity.class, ReleaseRecruitActivity.class};
        // The first five rows, in order, each open their screen.
        for (int i = 0; i < screens.length; i++) {
            tapRow(menu, i);
            waitForStart(screens[i]);
        }
        assertEquals("6）退出登录", rowText(menu, 5, R.id.nameText));
        tapRow(menu, 5);
        waitForStart(LoginActivity.class);
        assertEquals("", UserPrefs.getUserAccount());
        // The server token is cleared asynchronously after the login page opens.
        waitFor("server logout", () -> server.accounts.get("13800000001").token == null);
    }

    @Test
    public void learnerWithoutRecruitmentRightsHasNoReleaseRowAndNoCourses() throws Exception {
        loginAs("13800000002", "654321");
        PersonalCenterActivity center = launch(PersonalCenterActivity.class);
        ListView periods = center.findViewById(R.id.periodListView);
        waitFor("purchased courses", () -> periods.getAdapter() != null);
        assertEquals(0, periods.getAdapter().getCount());
        ListView menu = center.findViewById(R.id.menuListView);
        // Five rows instead of six, so logout is numbered 5.
        assertEquals(5, menu.getAdapter().getCount());
        assertEquals("5）退出登录", rowText(menu, 4, R.id.nameText));
    }
}
