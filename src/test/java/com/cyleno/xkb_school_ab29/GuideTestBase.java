package com.cyleno.xkb_school_ab29;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Steps the menu, guide and help tests share: follow a started screen, type, pick, tap a row. */
public abstract class GuideTestBase extends AppTestBase {
    /**
     * Spinners report a selection as on a device, when they lay out, and never for an empty
     * adapter (Robolectric's default reports every setSelection at once, even on an empty one).
     */
    @Before
    public void realSpinnerSelection() {
        // The property is set before each test and cleared after it, so other tests keep
        // Robolectric's default behaviour.
        System.setProperty(REAL_SPINNER_SELECTION, "true");
    }

    @After
    public void defaultSpinnerSelection() {
        System.clearProperty(REAL_SPINNER_SELECTION);
    }

    private static final String REAL_SPINNER_SELECTION = "robolectric.useRealSpinnerSelection";


    /** Waits for the app to start the screen and launches it from the started intent. */
    protected static <T extends Activity> T follow(Class<T> type) {
        // The screen is launched from the app's own intent, so its extras reach the activity.
        return launch(waitForStart(type), type);
    }

    protected static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    /** Taps a view and lets the frame pass (ButterKnife's debounce re-arms on the next frame). */
    protected static void tap(Activity activity, int id) {
        click(activity, id);
        settle();
    }

    /**
     * Picks a spinner row once the answers to earlier picks are in, as a user would; the selection
     * is reported once the spinner lays out again.
     */
    protected static void pick(Spinner spinner, int position) {
        // Network answers are awaited first, so the spinner's adapter already reflects earlier
        // picks.
        waitForNetwork();
        spinner.setSelection(position);
        settle();
    }

    protected static void tapRow(AdapterView<?> list, int position) {
        // A fresh row view is built for the click, and the position doubles as the row id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        settle();
    }

    protected static String rowText(ListView list, int position, int id) {
        return text(list.getAdapter().getView(position, null, list), id);
    }

    /** Grants what BaseActivity checks before it dials (its needPermissions). */
    protected static void grantCallPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE, Manifest.permission.RECORD_AUDIO);
    }

    /** Waits for a message dialog (not a progress one) and returns its message. */
    protected static String waitForMessageDialog() {
        // Requiring the message view skips progress dialogs, which may be the latest one.
        waitFor("a message dialog", () -> latestDialog() != null && latestDialog().isShowing()
                && latestDialog().findViewById(R.id.dialogMessageText) != null);
        return dialogText(R.id.dialogMessageText);
    }

    protected static String dialogText(int id) {
        return ((TextView) latestDialog().findViewById(id)).getText().toString();
    }

    protected static void settle() {
        // This advances the main looper clock by 100 ms, so tasks posted with a delay, such as the
        // next frame, also run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
