/*
 * Follows the push path from login to the notices page. Logging in sends the push token to the
 * server, and opening the start page sends it again. A showed-result callback to the receiver
 * posts a system notification with the pushed title and text. Clicking that notification removes
 * it and opens the notices page, which lists the server's three notices.
 */
package com.cyleno.xkb_school_ab29.xgPush.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.EditText;
import android.widget.ListView;

import com.cyleno.xkb_school_ab29.AppTestBase;
import com.cyleno.xkb_school_ab29.R;
import com.cyleno.xkb_school_ab29.view.MainActivity;
import com.cyleno.xkb_school_ab29.view.login.LoginActivity;
import com.cyleno.xkb_school_ab29.view.my.SysInformActivity;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushShowedResult;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import server.LocalServer;

public class PushTest extends AppTestBase {
    @Test
    public void loginBindsThePushTokenAndAPushOpensTheNotices() throws Exception {
        LoginActivity login = launch(LoginActivity.class);
        ((EditText) login.findViewById(R.id.accountEdit)).setText("13800000001");
        ((EditText) login.findViewById(R.id.pwdEdit)).setText("123456");
        click(login, R.id.loginBtn);
        LocalServer.Account account = server.accounts.get("13800000001");
        waitFor("the push token on the server", () -> account.xgToken != null && !account.xgToken.isEmpty());
        // The token is reset so the next wait proves that MainActivity sends it again,
        // independently of login.
        account.xgToken = null;
        launch(waitForStart(MainActivity.class), MainActivity.class);
        waitFor("the token again from the start page", () -> account.xgToken != null && !account.xgToken.isEmpty());

        Context app = RuntimeEnvironment.getApplication();
        MyXGPushBaseReceiver receiver = new MyXGPushBaseReceiver();
        // The 5 passed here is the id under which the notification is looked up below.
        receiver.onNotifactionShowedResult(app, new XGPushShowedResult(11L, 5, "北京考区成绩发布", "本期考试成绩已发布", 0, 0));
        ShadowNotificationManager notifications =
                shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        Notification shown = notifications.getNotification(5);
        assertNotNull(shown);
        assertEquals("北京考区成绩发布", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("本期考试成绩已发布", shown.extras.getString(Notification.EXTRA_TEXT));

        // The content intent is fired and the click result delivered to the receiver. After that
        // no notification may remain.
        shown.contentIntent.send();
        receiver.onNotifactionClickedResult(app, new XGPushClickedResult("本期考试成绩已发布"));
        assertEquals(0, notifications.size());
        SysInformActivity notices = launch(waitForStart(SysInformActivity.class), SysInformActivity.class);
        ListView list = notices.findViewById(R.id.lv_inform);
        // The notices come from the server, so the list count is polled until all three are shown.
        waitFor("the notices", () -> list.getAdapter().getCount() == 3);
    }
}
