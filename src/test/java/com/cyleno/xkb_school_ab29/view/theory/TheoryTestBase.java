package com.cyleno.xkb_school_ab29.view.theory;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;


import androidx.recyclerview.widget.RecyclerView;

import com.cyleno.xkb_school_ab29.AppTestBase;
import com.cyleno.xkb_school_ab29.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.StudyRoutes;

/** Drives the theory screens as a user does: the bank's chapter tree, the question page, the app's dialogs. */
public abstract class TheoryTestBase extends AppTestBase {
    protected static final String SUBJECT = "初级";

    /** What the server keeps of the seeded account's study. */
    protected StudyRoutes.Study study() throws Exception {
        // Reads the server's study record for the account that loginSeeded uses.
        return StudyRoutes.study(server, server.accounts.get("13800000001"));
    }

    /** The theory row of a bank on MainActivity: QuestionTheoryActivity with its extras. */
    protected static QuestionTheoryActivity openBank(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionTheoryActivity.class)
                .putExtra("id", id).putExtra("type", 1).putExtra("subject", SUBJECT);
        return launch(intent, QuestionTheoryActivity.class);
    }

    /** Launches the screen the app started last with the given type. */
    protected static <T extends Activity> T follow(Class<T> type) {
        // A started intent is only recorded. The screen is created here from the last one of the
        // given type.
        return launch(waitForStart(type), type);
    }

    /** The shown tree row whose text contains the given text (the tree laid out as on a screen). */
    protected static View treeRow(QuestionTheoryActivity a, String text) {
        RecyclerView tree = a.findViewById(R.id.contentExpandableLv);
        // A one-element array lets the wait lambda hand the row back.
        View[] row = new View[1];
        waitFor("tree row " + text, () -> {
            // The tree is laid out on every try so that rows for newly loaded data exist. At 5000
            // px it is taller than clickTreeRow's 4000.
            tree.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
            tree.layout(0, 0, 1080, 5000);
            for (int i = 0; i < tree.getChildCount(); i++) {
                // There is no break, so when several rows match the last one is returned.
                if (contains(tree.getChildAt(i), text)) row[0] = tree.getChildAt(i);
            }
            return row[0] != null;
        });
        return row[0];
    }

    private static boolean contains(View v, String text) {
        // A TextView ends the search with its own text. Nested groups are searched depth first.
        if (v instanceof TextView) return ((TextView) v).getText().toString().contains(text);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (contains(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** Waits for the questions, and returns the counter text, e.g. "第1题/共3题". */
    protected String loaded(QuestionActivity q) {
        // An empty counter means the questions have not come yet. On a bank that is not opened it
        // stays empty, so this wait would not end there.
        waitFor("questions", () -> !text(q, R.id.currentAnswerNumText).isEmpty());
        return text(q, R.id.currentAnswerNumText);
    }

    /** Taps the option row at the given position. */
    protected static void choose(QuestionActivity q, int position) {
        ListView options = q.findViewById(R.id.answerListView);
        View row = options.getAdapter().getView(position, null, options);
        options.performItemClick(row, position, position);
    }

    /** The shown app dialog (CustomDialog) whose message contains the text. */
    protected static Dialog dialog(String message) {
        Dialog[] found = new Dialog[1];
        waitFor("dialog " + message, () -> {
            // Dialogs that were already closed are skipped by the isShowing check. When several
            // match, the last one wins.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                TextView m = d.findViewById(R.id.dialogMessageText);
                if (d.isShowing() && m != null && m.getText().toString().contains(message)) found[0] = d;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Clicks the button with the given text in the dialog showing the message. */
    protected static void answerDialog(String message, String button) {
        Dialog d = dialog(message);
        // Only the positive and negative buttons are tried. If neither text matches, the test
        // fails.
        for (int id : new int[]{R.id.dialogPositiveBtn, R.id.dialogNegativeBtn}) {
            TextView b = d.findViewById(id);
            if (b.getText().toString().equals(button)) {
                b.performClick();
                return;
            }
        }
        fail("no button " + button);
    }

    /** Answers "交卷" and its confirmation. */
    protected static void submit(QuestionActivity q) {
        click(q, R.id.crossPaperBtn);
        // Handing in always asks for confirmation, and "确定" confirms it.
        answerDialog("确定交卷？", "确定");
    }
}
