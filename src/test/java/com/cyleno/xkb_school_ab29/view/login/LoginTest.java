/*
 * Exercises the login screen: a successful login that stores the user and opens the main page, a
 * check that the password never reaches the log or the stored preferences, the local validation
 * messages in their order, a server-side rejection, and the help button. logIn is shared with
 * other tests that need to log in through the UI.
 */
package com.cyleno.xkb_school_ab29.view.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.widget.EditText;

import com.cyleno.xkb_school_ab29.AppTestBase;
import com.cyleno.xkb_school_ab29.R;
import com.cyleno.xkb_school_ab29.date.UserPrefs;
import com.cyleno.xkb_school_ab29.view.MainActivity;
import com.cyleno.xkb_school_ab29.view.other.HelpActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestBase {
    /** Types the account and password and taps 登录; returns the toast it shows at once, if any. */
    public static String logIn(LoginActivity login, String account, String password) {
        // Clearing old toasts makes the return value null unless this click itself showed one.
        ShadowToast.reset();
        ((EditText) login.findViewById(R.id.accountEdit)).setText(account);
        ((EditText) login.findViewById(R.id.pwdEdit)).setText(password);
        click(login, R.id.loginBtn);
        // Only toasts shown synchronously by the click are caught here; replies from the server
        // arrive later and need waitForToast.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void logInStoresTheUserAndReturnsToTheMainPageShowingThePhone() {
        LoginActivity login = launch(LoginActivity.class);
        logIn(login, "13800000002", "654321");
        // The main page is built from the intent that the login started, so it runs with the
        // extras the login passed.
        MainActivity main = launch(waitForStart(MainActivity.class), MainActivity.class);
        assertEquals("当前账号：", text(main, R.id.tv_main_login));
        assertEquals("13800000002", text(main, R.id.tv_main_account));
        // The stored token must be the one the local server assigned to this account.
        assertEquals(server.accounts.get("13800000002").token, UserPrefs.getToken());
        assertEquals("2", UserPrefs.getUserAreaId());
    }

    @Test
    public void logInKeepsThePasswordOutOfTheLogAndTheStoredPrefs() {
        LoginActivity login = launch(LoginActivity.class);
        logIn(login, "13800000002", "654321");
        waitForStart(MainActivity.class);
        // Every captured log line is scanned, so any logging of the password fails the test and
        // prints the offending message.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) assertFalse(item.msg, item.msg.contains("654321"));
        // The whole preference file is dumped as a map string, so a password stored under any key
        // is caught.
        String stored = RuntimeEnvironment.getApplication().getSharedPreferences("qiao_user", Context.MODE_PRIVATE).getAll().toString();
        assertFalse(stored, stored.contains("654321"));
    }

    @Test
    public void checksAndAWrongPasswordShowTheirMessages() {
        LoginActivity login = launch(LoginActivity.class);
        // Each call fixes the previous fault: an empty account, then one starting 12 that fails
        // the phone format, then a password of only a space, which counts as empty.
        assertEquals("账号(手机号)不能为空，请输入您的账号", logIn(login, "", "123456"));
        assertEquals("账号（手机号）格式不正确，请输入正确的手机号", logIn(login, "12800000001", "123456"));
        assertEquals("密码不能为空，请输入密码。", logIn(login, "13800000001", " "));
        // A well-formed account and password pass every local check, so no toast appears at once;
        // the server's refusal comes afterwards.
        assertNull(logIn(login, "13800000001", "654321"));
        assertEquals("账号或密码错误", waitForToast());
        // A refused login leaves no account stored.
        assertEquals("", UserPrefs.getUserAccount());
    }

    @Test
    public void helpButtonOpensHelp() {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.titleRightText);
        waitForStart(HelpActivity.class);
    }
}
