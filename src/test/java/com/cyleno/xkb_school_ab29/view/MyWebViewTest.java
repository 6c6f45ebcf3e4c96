/*
 * Walks from the main screen through the help list to the manual consultation web page. It checks
 * the page's title, the URL loaded into its WebView, and that the share dialog's copy-link button
 * puts that same URL on the clipboard.
 */
package com.cyleno.xkb_school_ab29.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.webkit.WebView;
import android.widget.ListView;

import com.cyleno.xkb_school_ab29.GuideTestBase;
import com.cyleno.xkb_school_ab29.R;
import com.cyleno.xkb_school_ab29.configs.ActionConfigs;
import com.cyleno.xkb_school_ab29.date.UserPrefs;
import com.cyleno.xkb_school_ab29.view.custom.ShareDialog;
import com.cyleno.xkb_school_ab29.view.other.HelpActivity;

import org.junit.Test;

public class MyWebViewTest extends GuideTestBase {
    @Test
    public void manualConsultationPageShowsItsTitleAndSharesItsLink() {
        MainActivity main = launch(MainActivity.class);
        // The help entry is only tapped once the school service setting has arrived from the local
        // server.
        waitFor("settings", () -> UserPrefs.getSchoolService() != null);
        click(main, R.id.titleRightText);
        HelpActivity help = follow(HelpActivity.class);
        // Row 1 of the help list is the one that opens the manual consultation page.
        tapRow((ListView) help.findViewById(R.id.helpListView), 1);
        MyWebViewActivity page = follow(MyWebViewActivity.class);

        // The expected page address is built from the server base URL, so the WebView check and
        // the clipboard check compare against one value.
        String uri = ActionConfigs.BASE_URL + "pages/manual_consultation";
        assertEquals("人工咨询", text(page, R.id.titleText));
        assertEquals(uri, shadowOf((WebView) page.findViewById(R.id.myWebView)).getLastLoadedUrl());
        click(page, R.id.titleRightText);
        Dialog share = latestDialog();
        assertTrue(share instanceof ShareDialog && share.isShowing());
        // Copying reports through a toast, which the test waits for before it reads the clipboard.
        share.findViewById(R.id.tv_copy_link).performClick();
        assertEquals("已复制到剪贴板", waitForToast());
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(uri, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
