package com.cyleno.xkb_school_ab29;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cyleno.xkb_school_ab29.configs.ActionConfigs;
import com.cyleno.xkb_school_ab29.view.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * The start command (see README): starts the local server, launches MainActivity under Robolectric
 * (consent already given) and prints the texts its first screen shows, on a screen tall enough for
 * every bank. Its name keeps it out of `mvn test`.
 */
@Config(qualifiers = "w360dp-h1400dp")
public class StartApp extends AppTestBase {
    @Test
    public void start() {
        MainActivity main = launch(MainActivity.class);
        ListView banks = main.findViewById(R.id.bankListView);
        // Waiting until the child count equals the adapter count means every bank row is laid out.
        // The tall screen qualifier makes room for all of them.
        waitFor("banks", () -> banks.getAdapter().getCount() > 0 && banks.getChildCount() == banks.getAdapter().getCount());
        System.out.println("== MainActivity, server at " + ActionConfigs.BASE_URL);
        print(main.getWindow().getDecorView(), "");
    }

    private static void print(View v, String indent) {
        // A view that is not visible is skipped together with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(indent + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            // Only the rows of a ListView get two extra spaces of indent.
            String inner = v instanceof ListView ? indent + "  " : indent;
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i), inner);
        }
    }
}
