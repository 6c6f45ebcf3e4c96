/*
 * Drives the case-analysis pages from the case bank's chapter tree. A tree row opens
 * CaseAnalyseXFActivity. The tests then check its question types, option picking, analysis panel
 * and the two info dialogs. Spoken answers are tested by feeding words to SpeechRecognizer and
 * pressing the record button. The last test logs in with another account and gets the dialog that
 * closes the page.
 */
package com.cyleno.xkb_school_ab29.view.theory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyleno.xkb_school_ab29.AppTestBase;
import com.cyleno.xkb_school_ab29.R;
import com.cyleno.xkb_school_ab29.view.custom.CaseAnalyseInfoDialog;
import com.iflytek.cloud.SpeechRecognizer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class CaseAnalyseTest extends AppTestBase {

    /** Opens the case bank row's tree (bank child 13, as MainActivity's onAnalyse starts it). */
    private static QuestionTheoryActivity caseTree() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), QuestionTheoryActivity.class)
                .putExtra("id", "13").putExtra("type", 1).putExtra("subject", "案例分析").putExtra("questionType", 8);
        return launch(i, QuestionTheoryActivity.class);
    }

    /** Clicks the tree row (chapter, project or unit) that shows the given name. */
    public static void clickTreeRow(android.app.Activity a, String name) {
        RecyclerView tree = a.findViewById(R.id.contentExpandableLv);
        // On each poll the tree is measured and laid out at a fixed 1080×4000 size. A RecyclerView
        // binds child rows during layout, so rows for data that arrives later appear on a later
        // poll.
        waitFor("row " + name, () -> {
            tree.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            tree.layout(0, 0, 1080, 4000);
            for (int i = 0; i < tree.getChildCount(); i++) {
                View row = tree.getChildAt(i);
                TextView t = row.findViewById(R.id.childNameText);
                // The row's name is looked for in childNameText first, then in project_name. A row
                // with neither is skipped.
                if (t == null) t = row.findViewById(R.id.project_name);
                // performClick returns true only when a click listener ran, so the wait ends once
                // a clickable row with the name has been clicked.
                if (t != null && t.getText().toString().contains(name)) return row.performClick();
            }
            return false;
        });
    }

    /**
     * Clicks the chapter row in the case tree, then launches the started intent as the case page.
     * It waits until the first question, numbered "1、", is shown.
     */
    private static CaseAnalyseXFActivity openCase(String chapter) {
        QuestionTheoryActivity tree = caseTree();
        clickTreeRow(tree, chapter);
        CaseAnalyseXFActivity c = launch(waitForStart(CaseAnalyseXFActivity.class), CaseAnalyseXFActivity.class);
        waitFor("the case questions", () -> text(c, R.id.tv_test_content).startsWith("1、"));
        return c;
    }

    /** A click on a ButterKnife-bound button, then the idle that lets the next one through. */
    private static void tap(android.app.Activity a, int id) {
        click(a, id);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A 500 ms press at one point: down and up events that both carry down time t, dispatched
     * straight to the view.
     */
    private static void hold(View button) {
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    private static void pick(ListView list, int position) {
        // The row view is built fresh from the adapter, so the list's item-click listener runs as
        // for a tap. The position also serves as the row id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private static boolean checked(ListView list, int position) {
        // Reads the check box from a freshly built row, so it reflects the adapter's state rather
        // than a view on screen.
        return ((CheckBox) list.getAdapter().getView(position, null, list).findViewById(R.id.selectCheck)).isChecked();
    }

    private static String shownHtml(Dialog d) {
        WebView web = d.findViewById(R.id.tv_info_detail);
        // Returns the HTML last passed to the dialog's WebView through loadDataWithBaseURL, as
        // recorded by Robolectric's WebView shadow.
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void caseFromTheTreeShowsQuestionsAnalysisDialogsAndDictation() throws Exception {
        loginSeeded();
        CaseAnalyseXFActivity c = openCase("商场火灾案例");
        assertEquals("【商场火灾案例】", text(c, R.id.secondTitleText));
        assertEquals("第1题/共3题", text(c, R.id.tv_test_count));
        assertEquals("单选题：", text(c, R.id.tv_question_type));
        assertEquals("正确答案[B]", text(c, R.id.tv_answer_tip));
        // The next-case tip names the case that follows this one in the tree.
        assertEquals("下：厂房火灾案例", text(c, R.id.tv_next_test_tips));

        // a single choice keeps one option
        ListView options = c.findViewById(R.id.answerListView);
        pick(options, 0);
        pick(options, 1);
        assertFalse(checked(options, 0));
        assertTrue(checked(options, 1));

        // The analysis toggle opens the panel, and the button switches to its collapse label.
        tap(c, R.id.btn_look_analyse);
        assertEquals(View.VISIBLE, c.findViewById(R.id.ll_answer_analyse).getVisibility());
        assertEquals("收起解析", text(c, R.id.btn_look_analyse));
        assertEquals("接到报警信号后应立即以最快方式确认火灾情况。", text(c, R.id.tv_answer_analyse).trim());

        tap(c, R.id.btn_knowledge_points);
        Dialog points = latestDialog();
        assertTrue(points instanceof CaseAnalyseInfoDialog && points.isShowing());
        assertEquals("关键知识点及依据", text(points.getWindow().getDecorView(), R.id.tv_info_tittle));
        assertTrue(shownHtml(points).contains("火灾自动报警系统的维护保养要求"));
        points.findViewById(R.id.btn_close).performClick();
        assertFalse(points.isShowing());

        // On this page crossPaperBtn opens the scenario dialog rather than handing anything in.
        tap(c, R.id.crossPaperBtn);
        Dialog scene = latestDialog();
        assertEquals("问题情景", text(scene.getWindow().getDecorView(), R.id.tv_info_tittle));
        assertTrue(shownHtml(scene).contains("某商场二层服装区夜间起火"));
        scene.dismiss();

        tap(c, R.id.nextQuestionBtn);
        assertEquals("多选题：", text(c, R.id.tv_question_type));
        // Moving to the next question hides the analysis opened on the previous one.
        assertEquals(View.GONE, c.findViewById(R.id.ll_answer_analyse).getVisibility());
        tap(c, R.id.nextQuestionBtn);
        assertEquals("问答题：", text(c, R.id.tv_question_type));
        EditText answer = c.findViewById(R.id.et_answer);
        assertEquals(View.VISIBLE, answer.getVisibility());

        // press and hold: the recognised words go after what was typed
        answer.setText("确认火灾后，");
        // The words are fed before the hold, so the recording it starts has something to
        // recognise. The wait expects them after the typed text.
        SpeechRecognizer.feed("拨打119报警");
        hold(c.findViewById(R.id.btn_sound_recording));
        waitFor("dictation", () -> answer.getText().toString().equals("确认火灾后，拨打119报警"));

        // the typed answer survives going back and forth
        tap(c, R.id.lastQuestionBtn);
        tap(c, R.id.nextQuestionBtn);
        assertEquals("确认火灾后，拨打119报警", answer.getText().toString());
    }

    @Test
    public void dictationWithNothingSpokenToastsAndKeepsTheTypedText() throws Exception {
        loginSeeded();
        // Opens the second case; its previous-case tip names the first.
        CaseAnalyseXFActivity c = openCase("厂房火灾案例");
        assertEquals("上：商场火灾案例", text(c, R.id.tv_last_test_tips));
        tap(c, R.id.nextQuestionBtn);
        tap(c, R.id.nextQuestionBtn);
        EditText answer = c.findViewById(R.id.et_answer);
        answer.setText("检查控制阀");
        ShadowToast.reset();
        // Nothing was fed this time, so the hold ends in the no-speech toast and the typed text is
        // left as it was.
        hold(c.findViewById(R.id.btn_sound_recording));
        waitFor("the failure toast", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("您好像没有说话哦"));
        assertEquals("检查控制阀", answer.getText().toString());
    }

    @Test
    public void pressingAgainWhileTheWordsAreRecognisedCancelsThem() throws Exception {
        loginSeeded();
        CaseAnalyseXFActivity c = openCase("商场火灾案例");
        tap(c, R.id.nextQuestionBtn);
        tap(c, R.id.nextQuestionBtn);
        EditText answer = c.findViewById(R.id.et_answer);
        answer.setText("确认火灾后，");
        SpeechRecognizer.feed("关闭电源");
        SpeechRecognizer.feed("拨打119报警");
        View button = c.findViewById(R.id.btn_sound_recording);
        hold(button);
        hold(button); // the first words are still being recognised: this cancels them
        // The third hold takes the second fed words, so only 拨打119报警 ends up appended.
        hold(button);
        waitFor("dictation", () -> answer.getText().toString().equals("确认火灾后，拨打119报警"));
    }

    @Test
    public void caseOfABankNotOpenedAsksToContactTheSchool() throws Exception {
        // This account has no access to the bank, so the case page shows the contact-the-school
        // dialog. Confirming it finishes the page.
        loginAs("13800000002", "654321");
        QuestionTheoryActivity tree = caseTree();
        clickTreeRow(tree, "商场火灾案例");
        CaseAnalyseXFActivity c = launch(waitForStart(CaseAnalyseXFActivity.class), CaseAnalyseXFActivity.class);
        waitForDialog("请联系学校老师开通该课程");
        latestDialog().findViewById(R.id.dialogPositiveBtn).performClick();
        assertTrue(c.isFinishing());
    }
}
