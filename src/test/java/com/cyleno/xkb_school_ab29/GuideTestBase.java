package com.cyleno.xkb_school_ab29;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;

import java.time.Duration;

/** Steps the menu, guide and help tests share: follow a started screen, type, pick, tap a row. */
public abstract class GuideTestBase extends AppTestBase {
    /**
     * Spinners report a selection as on a device, when they lay out, and never for an empty
     * adapter (Robolectric's default reports every setSelection at once, even on an empty one).
     */
    @Before
    public void realSpinnerSelection() {
        System.setProperty(REAL_SPINNER_SELECTION, "true");
    }

    @After
    public void defaultSpinnerSelection() {
        System.clearProperty(REAL_SPINNER_SELECTION);
    }

    private static final String REAL_SPINNER_SELECTION = "robolectric.useRealSpinnerSelection";


    /** Waits for the app to start the screen and launches it from the started intent. */
    protected static <T extends Activity> T follow(Class<T> type) {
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

    /** Picks a spinner entry; the selection is reported once the spinner lays out again. */
    protected static void pick(Spinner spinner, int position) {
        spinner.setSelection(position);
        settle();
    }

    protected static void tapRow(AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        settle();
    }

    protected static String rowText(ListView list, int position, int id) {
        return text(list.getAdapter().getView(position, null, list), id);
    }

    protected static String dialogText(int id) {
        return ((TextView) latestDialog().findViewById(id)).getText().toString();
    }

    protected static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
