/*
 * Tests system notices: the list reached from the personal center, with unread titles in black and
 * read ones in gray; opening a notice's detail marks it read once the list resumes; the unread
 * prompt on the main page shows once per start; and a logged-out visit to the list redirects to
 * login. Rows are rebuilt from the adapter on every call, so they show the adapter's current data.
 */
package com.cyleno.xkb_school_ab29.view.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cyleno.xkb_school_ab29.AppTestBase;
import com.cyleno.xkb_school_ab29.R;
import com.cyleno.xkb_school_ab29.configs.Constant;
import com.cyleno.xkb_school_ab29.view.MainActivity;
import com.cyleno.xkb_school_ab29.view.login.LoginActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class SysInformTest extends AppTestBase {
    /**
     * A fresh view each call, so the color and text read reflect the adapter's data at that
     * moment.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static int titleColor(ListView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tv_inform_tittle)).getCurrentTextColor();
    }

    @Test
    public void listFromPersonalCenterShowsUnreadAndTheDetailMarksItRead() throws Exception {
        loginSeeded();
        PersonalCenterActivity center = launch(PersonalCenterActivity.class);
        ListView menu = center.findViewById(R.id.menuListView);
        // Menu row 3 opens the notice list.
        menu.performItemClick(row(menu, 3), 3, 3);
        ActivityController<SysInformActivity> controller =
                track(Robolectric.buildActivity(SysInformActivity.class, waitForStart(SysInformActivity.class)).setup());
        ListView list = controller.get().findViewById(R.id.lv_inform);
        waitFor("three notices", () -> list.getAdapter().getCount() == 3);
        // The title carries a prefix before the notice name, so only its ending is compared.
        assertTrue(text(row(list, 0), R.id.tv_inform_tittle).endsWith("北京考区成绩发布"));
        assertEquals("06月20日", text(row(list, 0), R.id.tv_create_time));
        // Unread titles are black; read ones are gray, 0xFF999999.
        assertEquals(Color.BLACK, titleColor(list, 0));
        assertEquals(0xFF999999, titleColor(list, 1));

        list.performItemClick(row(list, 0), 0, 0);
        Intent open = waitForStart(InformDetailActivity.class);
        // The top notice is opened by its id, "3".
        assertEquals("3", open.getStringExtra("id"));
        InformDetailActivity detail = launch(open, InformDetailActivity.class);
        waitFor("the notice", () -> text(detail, R.id.tv_inform_tittle).equals("北京考区成绩发布"));
        assertEquals("来源示例平台： 2024-06-20 10:00:00", text(detail, R.id.tv_create_time));
        assertEquals("本期考试成绩已发布，可在成绩查询中查看。", text(detail, R.id.tv_inform_content));

        // Resuming reloads the list, which now shows the opened notice as read.
        controller.pause().resume();
        waitFor("the notice shown read", () -> titleColor(list, 0) == 0xFF999999);

        // With the server's notifications emptied, the next resume must clear the list.
        server.data.put("notifications", new JSONArray());
        controller.pause().resume();
        waitFor("the list emptied", () -> list.getCount() == 0);
    }

    @Test
    public void unreadPromptShowsOncePerStartAndOpensTheList() throws Exception {
        loginSeeded();
        // Clearing this flag lets the main page load notices and show the unread prompt.
        Constant.IS_LOAD_INFORM = false;
        ActivityController<MainActivity> controller = track(Robolectric.buildActivity(MainActivity.class).setup());
        waitForDialog("您有1条新的消息尚未查看，是否前往查看？");
        // The negative button is the one that opens the list.
        latestDialog().findViewById(R.id.dialogNegativeBtn).performClick();
        waitForStart(SysInformActivity.class);
        assertFalse(latestDialog().isShowing());

        // After the dialog record is cleared, a resume must not raise the prompt again.
        ShadowDialog.reset();
        controller.pause().resume();
        // The pause gives any network reply time to arrive, and idling runs its callbacks before
        // the check.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog again = latestDialog();
        // Either no dialog appears, or the one that does lacks the prompt's message view.
        assertTrue(again == null || again.findViewById(R.id.dialogMessageText) == null);
    }

    @Test
    public void loggedOutListOpensTheLoginPage() {
        SysInformActivity notices = launch(SysInformActivity.class);
        waitForStart(LoginActivity.class);
        assertTrue(notices.isFinishing());
    }
}
