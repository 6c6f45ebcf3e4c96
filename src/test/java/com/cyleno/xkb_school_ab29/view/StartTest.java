/*
 * Runs the first start with no prior consent. One test accepts the privacy dialog and checks the
 * consent flag and the bank list. The other refuses twice and checks that the app quits with the
 * refusal stored.
 */
package com.cyleno.xkb_school_ab29.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ListView;

import com.cyleno.xkb_school_ab29.AppTestBase;
import com.cyleno.xkb_school_ab29.R;
import com.cyleno.xkb_school_ab29.date.UserPrefs;
import com.cyleno.xkb_school_ab29.view.custom.SceretAgreeDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class StartTest extends AppTestBase {
    /** A first start: no consent given yet. */
    @Override
    protected boolean consentGiven() {
        return false;
    }

    /**
     * Scans every dialog shown so far rather than just the latest, so the consent dialog is found
     * even if another dialog opened after it; it fails the test if none is a SceretAgreeDialog.
     */
    private static Dialog consentDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof SceretAgreeDialog) return d;
        throw new AssertionError("no consent dialog shown");
    }

    @Test
    public void firstStartAsksConsentThenListsTheBanksWithBankTenFirst() {
        MainActivity main = launch(MainActivity.class);
        Dialog consent = consentDialog();
        assertEquals("个人信息保护及隐私政策", text(consent.getWindow().getDecorView(), R.id.title));
        // Accepting stores "1" as the agree flag and closes the dialog; the bank list is only
        // checked after this.
        consent.findViewById(R.id.negativeButton).performClick(); // 同意并继续
        assertFalse(consent.isShowing());
        assertEquals("1", UserPrefs.getAgreeSecret());

        ListView banks = main.findViewById(R.id.bankListView);
        // The local server supplies exactly two banks, and the first row must name 消防设施操作员.
        waitFor("banks", () -> banks.getAdapter().getCount() == 2);
        assertEquals("账号登录", text(main, R.id.tv_main_login));
        assertEquals("注册账号", text(main, R.id.tv_main_account));
        assertTrue(text(banks.getAdapter().getView(0, null, banks), R.id.questionBankTitleText).contains("消防设施操作员"));
    }

    @Test
    public void disagreeingTwiceQuitsTheApp() {
        MainActivity main = launch(MainActivity.class);
        Dialog consent = consentDialog();
        // A first refusal keeps the same dialog open but switches its title and the positive
        // button's label to a second prompt.
        consent.findViewById(R.id.positiveButton).performClick(); // 不同意
        assertEquals("隐私保护提示", text(consent.getWindow().getDecorView(), R.id.title));
        assertEquals("不同意并退出", text(consent.getWindow().getDecorView(), R.id.positiveButton));
        // The second refusal finishes MainActivity and stores "0" as the agree flag.
        consent.findViewById(R.id.positiveButton).performClick();
        assertTrue(main.isFinishing());
        assertEquals("0", UserPrefs.getAgreeSecret());
    }
}
