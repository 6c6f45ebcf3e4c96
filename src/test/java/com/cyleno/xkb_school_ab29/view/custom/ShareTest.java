/*
 * Drives the share dialog from two screens against the local server. It checks the toasts for
 * missing clients, the clipboard after copying a link, and the share records the server stores for
 * each channel.
 */
package com.cyleno.xkb_school_ab29.view.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.cyleno.xkb_school_ab29.AppTestBase;
import com.cyleno.xkb_school_ab29.R;
import com.cyleno.xkb_school_ab29.view.MyWebViewActivity;
import com.cyleno.xkb_school_ab29.view.my.InformDetailActivity;
import com.cyleno.xkb_school_ab29.view.pay.PayActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ShareTest extends AppTestBase {
    /**
     * Fails unless the most recent dialog is a ShareDialog that is still showing.
     */
    private static Dialog shareDialog() {
        Dialog dialog = latestDialog();
        assertTrue(dialog instanceof ShareDialog && dialog.isShowing());
        return dialog;
    }

    /**
     * Joins five fields of the i-th stored share with single spaces, e.g. "13800000001 <title> 网页
     * 朋友圈 android", so one string comparison checks the whole record.
     */
    private String share(int i) throws Exception {
        JSONObject s = server.data.getJSONArray("shares").getJSONObject(i);
        return s.getString("member_id") + " " + s.getString("title") + " " + s.getString("catalog") + " "
                + s.getString("platform") + " " + s.getString("device");
    }

    @Test
    public void payHelpPageSharesToMomentsButNotToAMissingWeibo() throws Exception {
        loginSeeded();
        PayActivity pay = launch(PayActivity.class);
        Intent[] page = new Intent[1];
        // The click is retried on every poll until it actually yields a started intent, so the
        // test doesn't depend on when the pay screen starts answering it.
        waitFor("the help page", () -> {
            click(pay, R.id.rechargeAdvisoryText);
            return (page[0] = nextStarted()) != null;
        });
        MyWebViewActivity web = launch(page[0], MyWebViewActivity.class);
        click(web, R.id.titleRightText);

        // Under Robolectric neither client is installed, so both buttons only toast; the Weibo
        // attempt leaves the dialog up, while the Moments attempt closes it.
        shareDialog().findViewById(R.id.tv_wb_share).performClick();
        assertEquals("未安装新浪微博客户端！", ShadowToast.getTextOfLatestToast());
        shareDialog().findViewById(R.id.tv_friend_area).performClick();
        assertEquals("未安装微信客户端！", ShadowToast.getTextOfLatestToast());
        assertFalse(latestDialog().isShowing());
        // Only the Moments attempt is recorded, so exactly one share appears, with catalog 网页 and
        // platform 朋友圈.
        waitFor("the share on the server", () -> server.data.optJSONArray("shares").length() == 1);
        assertEquals("13800000001 消防考试APP充值方法-示例平台 网页 朋友圈 android", share(0));
    }

    @Test
    public void noticeShareCopiesTheStoreLinkAndRecordsAWeChatShare() throws Exception {
        loginSeeded();
        InformDetailActivity detail = launch(new Intent(RuntimeEnvironment.getApplication(),
                InformDetailActivity.class).putExtra("id", "3"), InformDetailActivity.class);
        click(detail, R.id.btn_share);
        shareDialog().findViewById(R.id.tv_copy_link).performClick();
        assertEquals("已复制到剪贴板", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().startsWith("https://"));
        // Copying the link records nothing on the server, so the share list stays empty.
        assertEquals(0, server.data.getJSONArray("shares").length());

        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per looper turn
        click(detail, R.id.btn_share);
        shareDialog().findViewById(R.id.tv_wx_friend).performClick();
        waitFor("the share on the server", () -> server.data.optJSONArray("shares").length() == 1);
        // The WeChat friend share is recorded with catalog "app" and platform 微信好友.
        assertTrue(share(0).endsWith(" app 微信好友 android"));
    }
}
