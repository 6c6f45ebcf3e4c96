/*
 * Tests password retrieval from the login page: a registered phone gets the server's message,
 * while local checks and an unregistered phone produce their own prompts. send returns only an
 * immediate toast, so the server's answers are awaited separately as a toast or a dialog.
 */
package com.cyleno.xkb_school_ab29.view.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.cyleno.xkb_school_ab29.AppTestBase;
import com.cyleno.xkb_school_ab29.R;
import com.cyleno.xkb_school_ab29.view.login.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RetrievePasswordTest extends AppTestBase {
    /** Types the account and taps the send button; returns the toast it shows at once, if any. */
    private static String send(RetrievePasswordActivity page, String account) {
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife's click handler takes one click a frame
        // Reset so the returned toast comes from this click alone.
        ShadowToast.reset();
        ((EditText) page.findViewById(R.id.accountEdit)).setText(account);
        click(page, R.id.btn_retrieve_pwd);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void aRegisteredPhoneGetsTheServersMessage() {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.retrieveBtn);
        RetrievePasswordActivity page = launch(waitForStart(RetrievePasswordActivity.class), RetrievePasswordActivity.class);
        // A valid phone passes the local checks with no immediate toast; the server's message
        // follows.
        assertNull(send(page, "13800000001"));
        assertEquals("密码已发送至您的手机，请注意查收", waitForToast());
    }

    @Test
    public void checksThenAnUnknownPhoneGetsTheFailureDialog() {
        RetrievePasswordActivity page = launch(RetrievePasswordActivity.class);
        // An empty account gets the prompt, and a trailing letter fails the phone format.
        assertEquals("请输入您的示例平台账号（一般为您本人的手机号），以便系统为您找回密码。", send(page, ""));
        assertEquals("账号（手机号）格式不正确，请输入正确的手机号。", send(page, "1380000000a"));
        // An unregistered phone shows no toast; the server's answer opens a dialog whose positive
        // button offers a call.
        assertNull(send(page, "13900000009"));
        waitForDialog("该手机号未注册");
        assertEquals("拨打电话", text(latestDialog().getWindow().getDecorView(), R.id.dialogPositiveBtn));
    }
}
