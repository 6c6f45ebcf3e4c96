/*
 * Tests registration: requesting an SMS code, registering with it, then logging in with the new
 * account; an area answer without items; and the validation order of both buttons. The code the
 * server issued is read straight from the local server's routes, so the test needs no SMS. submit
 * fills every field on each call, so each case sets exactly the values it means to test.
 */
package com.cyleno.xkb_school_ab29.view.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.widget.EditText;
import android.widget.Spinner;

import com.cyleno.xkb_school_ab29.AppTestBase;
import com.cyleno.xkb_school_ab29.R;
import com.cyleno.xkb_school_ab29.configs.ActionConfigs;
import com.cyleno.xkb_school_ab29.view.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import server.AppRoutes;
import server.LocalServer;

public class RegisterTest extends AppTestBase {
    /**
     * A phone that has no account on the server when a test starts, as the final assertion of the
     * last test confirms.
     */
    private static final String PHONE = "13900000009";

    /** Opens the form once its exam areas (the prompt row and two areas) are listed. */
    private static RegisteredAccountActivity openForm() {
        RegisteredAccountActivity form = launch(RegisteredAccountActivity.class);
        Spinner areas = form.findViewById(R.id.provinceSpinner);
        waitFor("exam areas", () -> areas.getAdapter().getCount() == 3);
        return form;
    }

    /** Fills the form and taps the given button; returns the toast it shows at once, if any. */
    private static String submit(RegisteredAccountActivity form, int button, String account, String pwd,
                                 String repeat, String code, int area) {
        // Reset so the returned toast belongs to this click alone.
        ShadowToast.reset();
        ((EditText) form.findViewById(R.id.accountEdit)).setText(account);
        ((EditText) form.findViewById(R.id.pwdEdit)).setText(pwd);
        ((EditText) form.findViewById(R.id.repeatPwdEdit)).setText(repeat);
        ((EditText) form.findViewById(R.id.et_ver_code)).setText(code);
        ((Spinner) form.findViewById(R.id.provinceSpinner)).setSelection(area);
        click(form, button);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void registerWithTheSmsCodeThenLogInWithTheNewAccount() {
        RegisteredAccountActivity form = openForm();
        // Requesting a code needs only the phone; the other fields are left empty.
        submit(form, R.id.tv_get_ver_code, PHONE, "", "", "", 0);
        assertEquals("短信验证码已发送至您手机上，注意查收短信", waitForToast());
        String code = AppRoutes.issuedCode(server, PHONE);

        // Area index 2 is stored on the server as areaId "2".
        submit(form, R.id.registeredBtn, PHONE, "abc123", "abc123", code, 2);
        LoginActivity login = launch(waitForStart(LoginActivity.class), LoginActivity.class);
        // The success toast is read after the login page starts, since the form shows it as it
        // leaves.
        assertEquals("注册成功，请登录", ShadowToast.getTextOfLatestToast());
        assertEquals("2", server.accounts.get(PHONE).areaId);

        LoginTest.logIn(login, PHONE, "abc123");
        waitForStart(MainActivity.class);
    }

    @Test
    public void anAreaAnswerWithoutItemsLeavesTheAreaListEmpty() {
        // The area route is replaced by an ok answer with no items.
        server.on(ActionConfigs.GET_TEST_AREA_URL, c -> LocalServer.ok());
        RegisteredAccountActivity form = launch(RegisteredAccountActivity.class);
        // The expected count, zero, gives nothing to poll for, so the test waits for the network
        // to go quiet instead.
        waitForNetwork();
        assertEquals(0, ((Spinner) form.findViewById(R.id.provinceSpinner)).getAdapter().getCount());
    }

    @Test
    public void checksRunInOrderThenTheServerRefusesAnUnissuedCode() {
        RegisteredAccountActivity form = openForm();
        assertEquals("请先输入您的手机号码。", submit(form, R.id.tv_get_ver_code, "", "", "", "", 0));
        // Ten digits fail the phone format, and no code is issued for that number.
        assertEquals("手机号格式错误，请输入正确的手机号", submit(form, R.id.tv_get_ver_code, "1390000000", "", "", "", 0));
        assertNull(AppRoutes.issuedCode(server, "1390000000"));

        int r = R.id.registeredBtn;
        // Each case corrects the previous fault and breaks only the next field, so together they
        // fix the order of the checks.
        assertEquals("账号不能为空，请输入您的手机号作为账号！", submit(form, r, "", "abc123", "abc123", "1", 1));
        assertEquals("账号格式不正确，请输入正确的手机号作账号。", submit(form, r, "12900000009", "abc123", "abc123", "1", 1));
        assertEquals("密码不能为空，请输入长度为6位以上的数字或字母作为密码。", submit(form, r, PHONE, " ", "abc123", "1", 1));
        // The password is trimmed before its length is checked: " abc12 " becomes abc12, 5
        // characters, below the minimum of 6; the length error comes before any comparison with
        // the repeated password.
        assertEquals("当前密码长度不正确，请输入长度为6位以上的数字或英文字母作为密码。", submit(form, r, PHONE, " abc12 ", "abc12", "1", 1));
        assertEquals("‘再次输入密码’框不能为空，请重新输入。", submit(form, r, PHONE, "abc123", "", "1", 1));
        assertEquals("两次密码输入不一致，请重新输入！", submit(form, r, PHONE, "abc123", "abc124", "1", 1));
        assertEquals("验证码不能为空，请输入验证码！", submit(form, r, PHONE, "abc123", "abc123", "", 1));
        assertEquals("考区未选择，请选择您所在的考区。", submit(form, r, PHONE, "abc123", "abc123", "1", 0));

        // 123456 passes every local check but was never issued for this phone, so the server
        // refuses it and no account is created.
        assertNull(submit(form, r, PHONE, "abc123", "abc123", "123456", 1));
        assertEquals("请先获取验证码", waitForToast());
        assertFalse(form.isFinishing());
        assertFalse(server.accounts.containsKey(PHONE));
    }
}
