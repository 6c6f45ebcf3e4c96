/*
 * Tests the change-password page: a successful change that logs the user out so that only the new
 * password logs in, and the local checks whose messages appear as snackbars, followed by a wrong
 * old password reported by the server as a toast. A snackbar is found by walking the window's view
 * tree for the material snackbar text view with the exact message. Each snackbar is waited out
 * before the next submit.
 */
package com.cyleno.xkb_school_ab29.view.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cyleno.xkb_school_ab29.AppTestBase;
import com.cyleno.xkb_school_ab29.R;
import com.cyleno.xkb_school_ab29.date.UserPrefs;
import com.cyleno.xkb_school_ab29.view.MainActivity;
import com.cyleno.xkb_school_ab29.view.login.LoginActivity;
import com.cyleno.xkb_school_ab29.view.login.LoginTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class ChangePasswordTest extends AppTestBase {
    /**
     * Returns nothing, because the checks answer with snackbars as well as toasts.
     */
    private void submit(ChangePasswordActivity page, String old, String pwd, String confirm) {
        ShadowToast.reset();
        ((EditText) page.findViewById(R.id.oldPwdEdit)).setText(old);
        ((EditText) page.findViewById(R.id.newPwdEdit)).setText(pwd);
        ((EditText) page.findViewById(R.id.confirmNewPwdEdit)).setText(confirm);
        click(page, R.id.submitChangeBtn);
    }

    /** A snackbar with this text in the view tree under v, or null. */
    private static View snackbar(View v, String message) {
        // Matches only the material library's snackbar text view, and only when its text equals
        // the message exactly.
        if (v.getId() == com.google.android.material.R.id.snackbar_text
                && message.equals(((TextView) v).getText().toString())) {
            return v;
        }
        // Depth-first over the children; views that are not groups skip the loop and yield null.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = snackbar(((ViewGroup) v).getChildAt(i), message);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Waits for the snackbar, then for its timeout to close it: a snackbar queued behind a shown one is
     * held only weakly by the snackbar manager, so a garbage collection meanwhile would lose it.
     */
    private void assertSnackbar(ChangePasswordActivity page, String message) {
        // The decor view is the root of the window, so snackbars attached anywhere in it are
        // found.
        View decor = page.getWindow().getDecorView();
        waitFor("snackbar " + message, () -> snackbar(decor, message) != null);
        waitFor("snackbar " + message + " closed", () -> {
            // Advances the main looper's clock by 500 ms on each poll so the snackbar's display
            // time runs out.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return snackbar(decor, message) == null;
        });
    }

    @Test
    public void changingLogsOutAndOnlyTheNewPasswordLogsIn() throws Exception {
        // The seeded account is 13800000001 with the password 123456.
        loginSeeded();
        ChangePasswordActivity page = launch(ChangePasswordActivity.class);
        submit(page, "123456", "abc1234", "abc1234");
        LoginActivity login = launch(waitForStart(LoginActivity.class), LoginActivity.class);
        assertEquals("密码修改成功，请重新登录", ShadowToast.getTextOfLatestToast());
        // A cleared account shows that the change logged the user out.
        assertEquals("", UserPrefs.getUserAccount());

        LoginTest.logIn(login, "13800000001", "123456");
        assertEquals("账号或密码错误", waitForToast());
        LoginTest.logIn(login, "13800000001", "abc1234");
        waitForStart(MainActivity.class);
    }

    @Test
    public void checksThenAWrongOldPasswordShowTheirMessages() throws Exception {
        loginSeeded();
        ChangePasswordActivity page = launch(ChangePasswordActivity.class);
        // An empty new password is reported as incomplete even though the confirmation is filled.
        submit(page, "123456", "", "abc1234");
        assertSnackbar(page, "请填写完整的密码信息");
        // A space inside the password is rejected as not a letter or digit, while abc12 is
        // rejected for having only 5 characters.
        submit(page, "123456", "abc 1234", "abc 1234");
        assertSnackbar(page, "密码须为6位以上的字母或数字");
        submit(page, "123456", "abc12", "abc12");
        assertSnackbar(page, "密码须为6位以上的字母或数字");
        submit(page, "123456", "abc1234", "abc1235");
        assertSnackbar(page, "两次输入的新密码不一致");
        // A wrong old password passes the local checks, so the server answers with a toast and the
        // stored password stays 123456.
        submit(page, "654321", "abc1234", "abc1234");
        assertEquals("原密码不正确", waitForToast());
        assertFalse(page.isFinishing());
        assertEquals("123456", server.accounts.get("13800000001").password);
    }
}
