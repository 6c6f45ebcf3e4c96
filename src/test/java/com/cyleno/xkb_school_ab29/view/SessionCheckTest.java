/*
 * Checks what happens when a session is replaced on the server while a screen is open. The test
 * expects a prompt, a return to the login screen, and a cleared stored account and token.
 */
package com.cyleno.xkb_school_ab29.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.cyleno.xkb_school_ab29.AppTestBase;
import com.cyleno.xkb_school_ab29.R;
import com.cyleno.xkb_school_ab29.date.UserPrefs;
import com.cyleno.xkb_school_ab29.view.login.LoginActivity;
import com.cyleno.xkb_school_ab29.view.other.HelpActivity;

import org.junit.Test;

public class SessionCheckTest extends AppTestBase {
    /** The account logs in on another device while this one is open: the 1 s session check finds the stale token. */
    @Test
    public void loginElsewherePromptsAndReturnsToLoginWithTheAccountCleared() throws Exception {
        loginSeeded();
        // Logs the same account in on the server a second time without storing the new token, so
        // the token saved by loginSeeded is no longer current there.
        server.login(server.accounts.get("13800000001"));
        HelpActivity page = launch(HelpActivity.class);
        Dialog[] prompt = new Dialog[1];
        // The dialog is caught in a one-element array because the lambda can only assign to an
        // effectively final holder.
        waitFor("the auth prompt", () -> (prompt[0] = latestDialog()) != null && prompt[0].isShowing());
        assertEquals("您的账号已在其他设备登录，请重新登录", text(prompt[0].getWindow().getDecorView(), R.id.dialogMessageText));

        // Confirming the prompt must start LoginActivity, finish the open page and reset both
        // stored values to empty strings.
        prompt[0].findViewById(R.id.dialogPositiveBtn).performClick();
        waitForStart(LoginActivity.class);
        assertTrue(page.isFinishing());
        assertEquals("", UserPrefs.getUserAccount());
        assertEquals("", UserPrefs.getToken());
    }
}
