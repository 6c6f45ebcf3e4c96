package com.cyleno.xkb_school_ab29;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cyleno.xkb_school_ab29.date.User;
import com.cyleno.xkb_school_ab29.date.UserPrefs;
import com.lzy.okhttputils.OkHttpUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import server.LocalServer;

/** Runs each test against a fresh local server; the app's network answers arrive on the main looper. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * This list is static and shared by all tests, so pauseActivities empties it after each test.
     */
    private static final List<ActivityController<?>> LAUNCHED = new ArrayList<>();
    protected LocalServer server;

    @Before
    public void startServer() throws Exception {
        server = LocalServer.start();
        // Consent is stored before anything launches, so MainActivity skips the consent dialog
        // unless a subclass returns false here.
        if (consentGiven()) UserPrefs.setAgreeSecret();
    }

    /** Whether the privacy consent counts as given before the test (as after the first start). */
    protected boolean consentGiven() {
        return true;
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // The deadline is 10000 ms from now. fail throws, which is what ends the loop on timeout.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // The looper is idled before the check, so answers already posted count on the first
            // pass.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                // The short sleep lets the server and OkHttp threads make progress between idles.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits until no request of the app is in flight, then runs what their answers posted. */
    protected static void waitForNetwork() {
        Dispatcher calls = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        // runningCallsCount counts only executing calls. Callbacks they posted may still be
        // queued, hence the idle that follows.
        waitFor("the requests in flight", () -> calls.runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends Activity> T launch(Class<T> type) {
        return launch(new Intent(RuntimeEnvironment.getApplication(), type), type);
    }

    protected static <T extends Activity> T launch(Intent intent, Class<T> type) {
        // setup takes the activity through create, start and resume, so the returned activity is
        // resumed.
        return track(Robolectric.buildActivity(type, intent).setup()).get();
    }

    /** Keeps the controller, so that the activity is paused after the test (which stops its timers). */
    protected static <C extends ActivityController<?>> C track(C controller) {
        LAUNCHED.add(controller);
        return controller;
    }

    @After
    public void pauseActivities() {
        for (ActivityController<?> controller : LAUNCHED) {
            try {
                // pause throws when the activity has already finished or been paused, and that
                // case is ignored.
                controller.pause();
            } catch (RuntimeException alreadyGone) {
                // finished or paused by the test itself
            }
        }
        LAUNCHED.clear();
    }

    /** Logs the seeded account in on the server and stores it as LoginActivity does. */
    protected void loginAs(String phone, String password) throws Exception {
        // The server issues the token, so later requests carry one it knows.
        String token = server.login(server.accounts.get(phone));
        UserPrefs.setUserAccount(phone);
        UserPrefs.setUserPwd(password);
        UserPrefs.setUser(new User(new JSONObject().put("access_token", token)));
        UserPrefs.setUserAreaId(server.accounts.get(phone).areaId);
    }

    protected void loginSeeded() throws Exception {
        loginAs("13800000001", "123456");
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for the app to start an activity of the given type, and returns its intent. */
    protected static Intent waitForStart(Class<?> type) {
        Intent[] found = new Intent[1];
        waitFor("start of " + type.getSimpleName(), () -> {
            // Started intents are drained until one matches. Intents for other screens are
            // consumed on the way and are lost to later checks.
            for (Intent i; (i = nextStarted()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    protected static String waitForToast() {
        waitFor("a toast", () -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits until the latest dialog shows this message (other dialogs, such as progress, may come first). */
    protected static void waitForDialog(String message) {
        waitFor("the dialog " + message, () -> {
            // A progress dialog has no message view, so it is null-checked before the text is
            // read.
            TextView shown = latestDialog() == null ? null : latestDialog().findViewById(R.id.dialogMessageText);
            return shown != null && latestDialog().isShowing() && shown.getText().toString().equals(message);
        });
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }
}
