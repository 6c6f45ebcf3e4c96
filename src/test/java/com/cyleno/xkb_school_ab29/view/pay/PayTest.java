/*
 * Drives the recharge screen. A level list loads first, picking a level loads project types, and
 * ticking types loads a price list whose rows combine days and money. Pressing the Alipay button
 * records an order on the local server before paying, so a failed payment still leaves an unpaid
 * order; only the result string set through PayTask's test hook closes the screen with the success
 * toast. The second test pins the validation order of days, area and project, and checks that the
 * wx button fails on its own toast before any order is stored.
 */
package com.cyleno.xkb_school_ab29.view.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.alipay.sdk.app.PayTask;
import com.cyleno.xkb_school_ab29.AppTestBase;
import com.cyleno.xkb_school_ab29.R;
import com.cyleno.xkb_school_ab29.view.MainActivity;
import com.cyleno.xkb_school_ab29.view.MyWebViewActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PayTest extends AppTestBase {
    private static final String FAILED = "支付失败，请致电01234567890找客服协助完成。";

    /**
     * Builds the row view from the adapter and clicks it with performItemClick, so the screen's
     * item-click listener runs as if the user tapped; the position also serves as the id.
     */
    private static void pick(PayActivity pay, int list, int position) {
        AdapterView<?> view = pay.findViewById(list);
        view.performItemClick(view.getAdapter().getView(position, null, view), position, position);
    }

    /**
     * Polls until the list's adapter reports exactly count rows; it is used after each pick
     * because the next list is filled by a server response.
     */
    private static void waitForRows(PayActivity pay, int list, int count) {
        AdapterView<?> view = pay.findViewById(list);
        waitFor(count + " rows", () -> view.getAdapter().getCount() == count);
    }

    /**
     * Builds the row from the adapter and reads its payNameText label, so the row need not be laid
     * out on screen.
     */
    private static String row(PayActivity pay, int list, int position) {
        AdapterView<?> view = pay.findViewById(list);
        return text(view.getAdapter().getView(position, null, view), R.id.payNameText);
    }

    /**
     * optJSONArray returns null instead of throwing when the server has no orders key.
     */
    private JSONArray orders() {
        return server.data.optJSONArray("orders");
    }

    @Test
    public void alipayOrderIsRecordedUnpaidAndOnlyATestResultPaysIt() throws Exception {
        loginSeeded();
        click(launch(MainActivity.class), R.id.rechargePaymentText);
        // The click only records the start intent; launching with that intent gives the pay screen
        // the same extras the main screen passed.
        PayActivity pay = launch(waitForStart(PayActivity.class), PayActivity.class);
        waitForRows(pay, R.id.levelListView, 4);
        assertEquals("初级", row(pay, R.id.levelListView, 0));
        assertEquals("灭火救援员", row(pay, R.id.levelListView, 3));

        click(pay, R.id.rechargeAdvisoryText);
        Intent help = waitForStart(MyWebViewActivity.class);
        assertTrue(help.getStringExtra("uri").endsWith("pages/payment"));

        pick(pay, R.id.levelListView, 0);
        waitForRows(pay, R.id.typeListView, 3);
        pick(pay, R.id.typeListView, 0);
        waitForRows(pay, R.id.payListView, 3);
        pick(pay, R.id.typeListView, 1);
        AdapterView<?> prices = pay.findViewById(R.id.payListView);
        // The label is awaited as well as the count, because the list already has three rows
        // before the prices for both ticked projects arrive; the 365-day row then reads 630.
        waitFor("the price of both projects",
                () -> prices.getAdapter().getCount() == 3 && row(pay, R.id.payListView, 2).equals("365天:630元"));
        // The exam-area selector stays hidden for these types; type position 2 in the other test
        // shows it.
        assertEquals(View.GONE, pay.findViewById(R.id.testAreaLayout).getVisibility());
        pick(pay, R.id.payListView, 2);

        click(pay, R.id.alipayPayBtn);
        waitForDialog(FAILED);
        JSONObject order = orders().getJSONObject(0);
        // One string compares all fields at once: the logged-in phone, the catid of level 0, both
        // ticked type ids, and the 365-day option at 630, with paid still false after the failed
        // payment.
        assertEquals("13800000001 11 [\"1\",\"2\"] 365 630 false", order.getString("phone") + " "
                + order.getString("catid") + " " + order.get("type_id") + " " + order.getString("buyday") + " "
                + order.getString("money") + " " + order.getBoolean("paid"));

        latestDialog().dismiss();
        // The first order stays unpaid; the second press records a new order, which is why two
        // orders exist at the end.
        PayTask.setNextResultForTest("resultStatus={9000};memo={};result={}");
        click(pay, R.id.alipayPayBtn);
        waitFor("page closes", pay::isFinishing);
        assertEquals(pay.getString(R.string.pay_success), ShadowToast.getTextOfLatestToast());
        assertEquals(2, orders().length());
    }

    @Test
    public void payChecksDaysAreaProjectAndTheWeChatClient() throws Exception {
        loginSeeded();
        PayActivity pay = launch(PayActivity.class);
        waitForRows(pay, R.id.levelListView, 4);
        click(pay, R.id.alipayPayBtn);
        // With no price row picked, the days check is the first to fire.
        assertEquals("请选择购买天数", ShadowToast.getTextOfLatestToast());

        pick(pay, R.id.levelListView, 0);
        waitForRows(pay, R.id.typeListView, 3);
        pick(pay, R.id.typeListView, 2);
        waitForRows(pay, R.id.payListView, 3);
        assertEquals(View.VISIBLE, pay.findViewById(R.id.testAreaLayout).getVisibility());
        click(pay, R.id.alipayPayBtn);
        assertEquals("请选择所在考区", ShadowToast.getTextOfLatestToast());

        ((Spinner) pay.findViewById(R.id.provinceSpinner)).setSelection(1);
        // The spinner was set to position 1 just above, which satisfies the area check; the wx
        // button then stops on its client check without storing an order.
        click(pay, R.id.wxPayBtn);
        assertEquals(pay.getString(R.string.wx_client_not_support), ShadowToast.getTextOfLatestToast());
        assertEquals(0, orders().length());
        click(pay, R.id.alipayPayBtn);
        waitForDialog(FAILED);
        JSONObject order = orders().getJSONObject(0);
        // type_id holds only type 3 because type position 2 alone is ticked, and area_id follows
        // the spinner's position 1.
        assertEquals("1 [\"3\"] 180 100", order.getString("area_id") + " " + order.get("type_id") + " "
                + order.getString("buyday") + " " + order.getString("money"));

        // A project ticked and unticked before its prices arrive: the order has no project.
        pick(pay, R.id.typeListView, 2);
        pick(pay, R.id.typeListView, 0);
        // Row 2, ticked earlier, is unticked; row 0 is ticked and at once unticked, so no project
        // remains when the three price rows come back.
        pick(pay, R.id.typeListView, 0);
        waitForRows(pay, R.id.payListView, 3);
        click(pay, R.id.alipayPayBtn);
        assertEquals("请选择充值项目", ShadowToast.getTextOfLatestToast());
        // The refusal stores nothing, leaving only the first order.
        assertEquals(1, orders().length());
    }
}
