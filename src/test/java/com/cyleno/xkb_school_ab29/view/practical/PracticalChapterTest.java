/*
 * Opens the practical chapter screen the way the chapter list does, with id 20, type 3 and a
 * subject name, and checks the five expandable groups built from the server's study_practical
 * data. Group and child views are built straight from the adapter. open() replays a click at the
 * flat position derived from the packed position, so the screen's own listeners choose the target
 * screen and its extras. The second test adds a brand to the server data and performs a pull-down
 * gesture to prove that the groups are fetched again.
 */
package com.cyleno.xkb_school_ab29.view.practical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.cyleno.xkb_school_ab29.AppTestBase;
import com.cyleno.xkb_school_ab29.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class PracticalChapterTest extends AppTestBase {

    private PracticalChapterActivity chapters() throws Exception {
        // The chapter request needs the seeded user, so login comes first; the helper returns only
        // once five groups exist, so callers can index groups 0 to 4.
        loginSeeded();
        Intent row = new Intent(RuntimeEnvironment.getApplication(), PracticalChapterActivity.class)
                .putExtra("id", "20").putExtra("type", 3).putExtra("subject", "灭火救援员");
        PracticalChapterActivity a = launch(row, PracticalChapterActivity.class);
        ExpandableListView list = a.findViewById(R.id.contentExpandableLv);
        waitFor("the chapter groups", () -> list.getExpandableListAdapter().getGroupCount() == 5);
        return a;
    }

    private static String group(ExpandableListView list, int g, int id) {
        // Reads one text view of group g's header, built fresh from the adapter rather than taken
        // from the screen.
        return text(list.getExpandableListAdapter().getGroupView(g, true, null, list), id);
    }

    private static String child(ExpandableListView list, int g, int c) {
        return text(list.getExpandableListAdapter().getChildView(g, c, false, null, list), R.id.childNameText);
    }

    /** Clicks a group header (c < 0) or a child row as the list does, and returns the screen it starts. */
    private static Intent open(ExpandableListView list, int g, int c) {
        ExpandableListAdapter ad = list.getExpandableListAdapter();
        // The flat position depends on which groups are expanded, so it is derived from the packed
        // position each time instead of counting rows by hand.
        long packed = c < 0 ? ExpandableListView.getPackedPositionForGroup(g) : ExpandableListView.getPackedPositionForChild(g, c);
        View row = c < 0 ? ad.getGroupView(g, true, null, list) : ad.getChildView(g, c, false, null, list);
        // ExpandableListView routes the click by flat position to its group or child handling, so
        // the row view and the packed position must describe the same item.
        list.performItemClick(row, list.getFlatListPosition(packed), 0);
        return nextStarted();
    }

    @Test
    public void groupsShowChaptersModesBrandsAndTheMockExamAndEachRowOpensItsScreen() throws Exception {
        ExpandableListView list = chapters().findViewById(R.id.contentExpandableLv);
        assertEquals("一、考点练习", group(list, 0, R.id.tv_group_tittle));
        assertEquals("1.消防设施基础知识", group(list, 0, R.id.groupNameText));
        assertEquals("答题模式", child(list, 2, 0));
        assertEquals("背诵模式", child(list, 2, 1));
        assertEquals("乙型火灾报警控制器", child(list, 3, 1));
        assertEquals("二、模拟考试", group(list, 4, R.id.tv_group_tittle));
        assertEquals("5.实操模拟考试", group(list, 4, R.id.groupNameText));
        assertEquals("甲型火灾报警控制器", child(list, 4, 0));

        // Group 1's header opens the question screen directly for section 2, with questionType 1
        // and the type taken from the launch intent.
        Intent practice = open(list, 1, -1);
        assertEquals(PracticalQuestionActivity.class.getName(), practice.getComponent().getClassName());
        assertEquals("2", practice.getStringExtra("sectionId"));
        assertEquals(1, practice.getIntExtra("questionType", 0));
        assertEquals(3, practice.getIntExtra("type", 0));

        // Group 2's children are modes; child 1 is recite mode, passed as isRecite for section 3.
        Intent recite = open(list, 2, 1);
        assertEquals("3", recite.getStringExtra("sectionId"));
        assertTrue(recite.getBooleanExtra("isRecite", false));

        // Group 3's children are brands; they open the operate screen with the brand's id instead
        // of the question screen.
        Intent operate = open(list, 3, 0);
        assertEquals(PracticalOperateActivity.class.getName(), operate.getComponent().getClassName());
        assertEquals("4", operate.getStringExtra("sectionId"));
        assertEquals("1", operate.getStringExtra("brandId"));

        // In the mock-exam group, child 1 gives questionType 2 with brand 2, and catId is the id
        // the screen was launched with.
        Intent exam = open(list, 4, 1);
        assertEquals(2, exam.getIntExtra("questionType", 0));
        assertEquals("5", exam.getStringExtra("sectionId"));
        assertEquals("2", exam.getStringExtra("brandId"));
        assertEquals("20", exam.getStringExtra("catId"));

        click((android.app.Activity) list.getContext(), R.id.wrongBtn);
        Intent wrong = nextStarted();
        // The wrong-question button gives questionType 3 with the same catId.
        assertEquals(3, wrong.getIntExtra("questionType", 0));
        assertEquals("20", wrong.getStringExtra("catId"));
    }

    @Test
    public void pullingDownReloadsTheGroups() throws Exception {
        ExpandableListView list = chapters().findViewById(R.id.contentExpandableLv);
        // Brands feed both group 3 and group 4, so one added brand shows up in both: group 3 grows
        // to three children, and group 4 gains a third child.
        server.data.getJSONObject("study_practical").getJSONArray("brands")
                .put(new JSONObject().put("brand_id", "3").put("name", "丙型火灾报警控制器"));
        long t = SystemClock.uptimeMillis();
        // A down, a long downward move and an up at the same x form the pull-down gesture; the
        // events are 100 ms apart.
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 1000, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, 1000, 0));
        waitFor("the new brand", () -> list.getExpandableListAdapter().getChildrenCount(3) == 3);
        assertEquals("丙型火灾报警控制器", child(list, 4, 2));
    }
}
