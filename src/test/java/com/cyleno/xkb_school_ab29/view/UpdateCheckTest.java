/*
 * Checks the update offer at start: when the server reports a newer version, a dialog with update
 * and later buttons appears, and choosing later closes it.
 */
package com.cyleno.xkb_school_ab29.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.view.View;

import com.cyleno.xkb_school_ab29.AppTestBase;
import com.cyleno.xkb_school_ab29.R;

import org.json.JSONObject;
import org.junit.Test;

public class UpdateCheckTest extends AppTestBase {
    /** The server's latest version (1.0.1) is newer than the app's 1.0: the start offers it, 稍后再说 closes the offer. */
    @Test
    public void newerServerVersionIsOfferedAtStartAndLaterClosesTheOffer() throws Exception {
        // put changes the server's own version object and returns it, so the message read below is
        // exactly what the server will send.
        JSONObject version = server.data.getJSONObject("version").put("latest", "1.0.1");
        launch(MainActivity.class);
        // Waits by message text because other dialogs, such as a progress one, may be shown before
        // the offer.
        waitForDialog(version.getString("message"));
        Dialog offer = latestDialog();
        View shown = offer.getWindow().getDecorView();
        assertEquals("温馨提示", text(shown, R.id.dialogTitleText));
        assertEquals("立即更新", text(shown, R.id.dialogPositiveBtn));
        assertEquals("稍后再说", text(shown, R.id.dialogNegativeBtn));
        offer.findViewById(R.id.dialogNegativeBtn).performClick();
        assertFalse(offer.isShowing());
    }
}
