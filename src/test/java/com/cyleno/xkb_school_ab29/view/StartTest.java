package com.cyleno.xkb_school_ab29.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.cyleno.xkb_school_ab29.AppTestBase;
import com.cyleno.xkb_school_ab29.R;

import org.junit.Test;

public class StartTest extends AppTestBase {
    @Test
    public void loggedOutStartListsTheBanksWithBankTenFirst() {
        MainActivity main = launch(MainActivity.class);
        ListView banks = main.findViewById(R.id.bankListView);
        waitFor("banks", () -> banks.getAdapter().getCount() == 2);
        assertEquals("账号登录", text(main, R.id.tv_main_login));
        assertEquals("注册账号", text(main, R.id.tv_main_account));
        assertTrue(text(banks.getAdapter().getView(0, null, banks), R.id.questionBankTitleText).contains("消防设施操作员"));
    }
}
