/*
 * Covers the practical question screen in its modes: chapter practice, recite, timed mock exam and
 * the wrong-question bank. Static helpers build the intents the chapter list would send, open the
 * screen once question 1 shows, pick an answer row, move on and read dialog texts. PracticalRoutes
 * reads what the local server stored for a user: sent answers, wrong-question ids and exam scores.
 * The countdown tests first mark the window as visible and then advance the main looper's clock,
 * since the countdown only runs while the screen is shown. Two of them also set the field named
 * currentTime so that the time-up dialog comes within seconds.
 */
package com.cyleno.xkb_school_ab29.view.practical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyleno.xkb_school_ab29.AppTestBase;
import com.cyleno.xkb_school_ab29.R;
import com.cyleno.xkb_school_ab29.configs.ActionConfigs;
import com.cyleno.xkb_school_ab29.view.my.SimulationExaminationResultsActivity;
import com.cyleno.xkb_school_ab29.view.video.CylenoVideoPlayerActivity;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import server.PracticalRoutes;

public class PracticalQuestionTest extends AppTestBase {
    /**
     * The seeded login's phone number; the server keeps answers, wrong questions and scores under
     * it.
     */
    static final String USER = "13800000001";

    /** The screen as the chapter list starts it (catId, sectionId, section, brandId, subject, type, questionType). */
    static Intent chapterIntent(String sectionId, String section, String brandId, int questionType) {
        // Seven extras as the chapter list sends them; questionType and brandId choose between
        // practice and mock exam.
        return new Intent(RuntimeEnvironment.getApplication(), PracticalQuestionActivity.class)
                .putExtra("catId", "20").putExtra("sectionId", sectionId).putExtra("section", section)
                .putExtra("brandId", brandId).putExtra("subject", "灭火救援员").putExtra("type", 3)
                .putExtra("questionType", questionType);
    }

    /** The wrong-question screen as the chapter list's "错题强化" button starts it. */
    static Intent wrongIntent() {
        // No sectionId or brandId; questionType 3 with catId 20 opens the wrong-question bank.
        return new Intent(RuntimeEnvironment.getApplication(), PracticalQuestionActivity.class)
                .putExtra("type", 3).putExtra("catId", "20").putExtra("subject", "灭火救援员").putExtra("questionType", 3);
    }

    static PracticalQuestionActivity open(Intent intent) {
        PracticalQuestionActivity q = launch(intent, PracticalQuestionActivity.class);
        // Questions arrive from the server after launch, so this waits for the numbered first
        // question; tests that expect an empty bank launch directly instead.
        waitFor("the questions", () -> text(q, R.id.questionContentText).startsWith("1、"));
        return q;
    }

    /** Robolectric reports every window as gone; tell the screen it shows, so its countdown runs. */
    static void shown(PracticalQuestionActivity q) {
        // Dispatching visibility on the decor view reaches the screen's own window-visibility
        // handling, which starts the countdown.
        q.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
    }

    static void pick(PracticalQuestionActivity q, int position) {
        ListView list = q.findViewById(R.id.answerListView);
        // Clicks the answer at this position through the list's click listener; in practice mode
        // that grades the answer at once.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    static void next(PracticalQuestionActivity q, int number) {
        click(q, R.id.nextQuestionBtn);
        // Waits for the next question's number prefix, so a click that does not move on times out
        // instead of passing.
        waitFor("question " + number, () -> text(q, R.id.questionContentText).startsWith(number + "、"));
    }

    /** The text of a view of the dialog, or "" while another dialog (such as progress) is the latest. */
    static String dialogText(Dialog d, int id) {
        // Looks the view up in the dialog's decor view; a dialog without that id gives null here,
        // which turns into the empty string.
        TextView view = d.getWindow().getDecorView().findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    @Test
    public void practiceSendsEachAnswerAndTheResultShowsTheGradingPerChapter() throws Exception {
        loginSeeded();
        // Section 1 with brand 0 and questionType 1 is chapter practice with two questions.
        PracticalQuestionActivity q = open(chapterIntent("1", "消防设施基础知识", "0", 1));
        assertEquals("【消防设施基础知识】  第1题/共2题", text(q, R.id.currentAnswerNumText));
        assertEquals(View.GONE, q.findViewById(R.id.examLayout).getVisibility()); // no answer page or clip here
        // Option 0 is correct for question 1, so the congratulation text appears.
        pick(q, 0);
        assertEquals("恭喜你，答对了！", text(q, R.id.correctAnswerText));
        next(q, 2);
        // The first answer reaches the server when moving on: option index 0 is stored under
        // question 301.
        assertEquals(Collections.singletonList(0), PracticalRoutes.answers(server, USER).get("301"));
        // Option 3 is wrong for question 2, so the resolution block shows the correct letters.
        pick(q, 3);
        assertEquals(View.VISIBLE, q.findViewById(R.id.answerResolveRtLayout).getVisibility());
        assertEquals("正确答案是[ ABC ]", text(q, R.id.correctAnswerText));

        click(q, R.id.crossPaperBtn);
        // Handing in starts the result screen and finishes the question screen.
        Intent result = waitForStart(PracticalResultActivity.class);
        assertTrue(q.isFinishing());
        PracticalResultActivity r = launch(result, PracticalResultActivity.class);
        ListView rows = r.findViewById(R.id.answerListView);
        assertEquals(1, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("消防设施基础知识", text(row, R.id.resultNameText));
        // One row per chapter: one correct answer worth 1.0 point; the total is 1 of 3.
        assertEquals("你答对了1题，共1.0分", text(row, R.id.resultScoreText));
        assertEquals("1分", text(r, R.id.thisScoreText));
        assertEquals("3分", text(r, R.id.sumScoreText));
        // The wrongly answered question 302 is now in this user's wrong bank for catId 20.
        assertEquals(Collections.singleton("302"), PracticalRoutes.wrong(server, USER, "20"));
    }

    @Test
    public void whenTheTimeRunsOutTheShownAnswerIsHandedInToo() throws Exception {
        loginSeeded();
        // A mock exam for brand 1 with questionType 2; an answer is picked before time runs out.
        PracticalQuestionActivity q = open(chapterIntent("5", "实操模拟考试", "1", 2));
        pick(q, 0);
        shown(q);
        ReflectionHelpers.setField(q, "currentTime", 2); // the countdown's last seconds
        // From 2 seconds left, 5 seconds of looper time are enough for the countdown to reach zero
        // and show the time-up dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Dialog timeUp = latestDialog();
        // In the time-up dialog the negative button hands in, and the answer picked before time
        // ran out still counts, giving 1 point.
        assertEquals("交卷", dialogText(timeUp, R.id.dialogNegativeBtn));
        timeUp.findViewById(R.id.dialogNegativeBtn).performClick();
        PracticalResultActivity r = launch(waitForStart(PracticalResultActivity.class), PracticalResultActivity.class);
        assertEquals("1分", text(r, R.id.thisScoreText));
    }

    @Test
    public void submittingWithNoWrongQuestionsLeftKeepsTheScreen() throws Exception {
        loginSeeded();
        PracticalQuestionActivity q = launch(wrongIntent(), PracticalQuestionActivity.class);
        // With an empty bank the screen only toasts; open() is not used because question 1 never
        // appears.
        assertEquals("暂无错题", waitForToast());
        click(q, R.id.crossPaperBtn);
        // Handing in with no questions leaves the screen open.
        assertFalse(q.isFinishing());
    }

    @Test
    public void reciteModeShowsTheAnswerWithoutOptionsAndMovesWithoutSending() throws Exception {
        loginSeeded();
        Intent recite = chapterIntent("3", "实操理论题库", null, 1).putExtra("isRecite", true);
        PracticalQuestionActivity q = open(recite);
        // Recite mode hides the options, shows the answer text and turns the hand-in button into a
        // back button.
        assertEquals(View.GONE, q.findViewById(R.id.answerListView).getVisibility());
        assertEquals("答案：感烟探测器一般安装在顶棚。", text(q, R.id.correctResolveText));
        assertEquals("返回", text(q, R.id.crossPaperBtn));
        next(q, 2);
        // Moving on in recite mode sends no answers, and the back button just closes the screen.
        assertTrue(PracticalRoutes.answers(server, USER).isEmpty());
        click(q, R.id.crossPaperBtn);
        assertTrue(q.isFinishing());
    }

    @Test
    public void mockExamCountsDownPausesAndIsRecordedWhenSubmitted() throws Exception {
        loginSeeded();
        PracticalQuestionActivity q = open(chapterIntent("5", "实操模拟考试", "1", 2));
        // The mock exam has eight questions, and its clock starts at 01:40:00.
        assertEquals("【实操模拟考试】  第1题/共8题", text(q, R.id.currentAnswerNumText));
        assertEquals("01:40:00", text(q, R.id.currentTimeChronometer));
        shown(q);
        // Three seconds of looper time take three seconds off the clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("01:39:57", text(q, R.id.currentTimeChronometer));
        // The title-right button toggles pause: while paused, three more seconds leave the clock
        // at 01:39:57, and the label flips between the two texts.
        click(q, R.id.titleRightText);
        assertEquals("继续答题", text(q, R.id.titleRightText));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("01:39:57", text(q, R.id.currentTimeChronometer));
        click(q, R.id.titleRightText);
        assertEquals("暂停答题", text(q, R.id.titleRightText));

        pick(q, 0);
        // In the exam the resolution stays hidden after an answer, unlike practice.
        assertEquals(View.GONE, q.findViewById(R.id.answerResolveRtLayout).getVisibility());
        click(q, R.id.crossPaperBtn);
        PracticalResultActivity r = launch(waitForStart(PracticalResultActivity.class), PracticalResultActivity.class);
        // The result shows attempt 1 and a score of 1 out of 12 over four chapter rows, and the
        // server records a score of 1 for this user.
        assertEquals("第1次模拟考试成绩", text(r, R.id.secondTitleText));
        assertEquals("1分", text(r, R.id.thisScoreText));
        assertEquals("12分", text(r, R.id.sumScoreText));
        assertEquals(4, ((ListView) r.findViewById(R.id.answerListView)).getAdapter().getCount());
        assertEquals("1", PracticalRoutes.scores(server, USER).get(0).getString("score"));
    }

    @Test
    public void timeUpRestartOffersTheSameExamAgainWithItsType() throws Exception {
        loginSeeded();
        // Brand 2 this time, so the restart intent can be shown to carry it.
        PracticalQuestionActivity q = open(chapterIntent("5", "实操模拟考试", "2", 2));
        shown(q);
        ReflectionHelpers.setField(q, "currentTime", 2); // the countdown's last seconds
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Dialog timeUp = latestDialog();
        assertEquals("考试时间到，请交卷！", dialogText(timeUp, R.id.dialogMessageText));
        assertEquals("重新考试", dialogText(timeUp, R.id.dialogPositiveBtn));
        // The positive button restarts: a new question screen starts with the same questionType,
        // type and brandId, and this one finishes.
        timeUp.findViewById(R.id.dialogPositiveBtn).performClick();
        Intent again = nextStarted();
        assertEquals(PracticalQuestionActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(2, again.getIntExtra("questionType", 0));
        assertEquals(3, again.getIntExtra("type", 0));
        assertEquals("2", again.getStringExtra("brandId"));
        assertTrue(q.isFinishing());
    }

    @Test
    public void wrongQuestionsTickedForRemovalLeaveTheWrongBankOnSubmit() throws Exception {
        loginSeeded();
        // The bank is seeded with questions 301 and 303 before opening, so the screen has two
        // questions.
        PracticalRoutes.wrong(server, USER, "20").addAll(Arrays.asList("301", "303"));
        PracticalQuestionActivity q = open(wrongIntent());
        assertEquals("清除错题", text(q, R.id.titleRightText));
        // clearLayout ticks the shown question for removal; only 301 leaves the bank, so 303, the
        // question moved to unticked, stays.
        click(q, R.id.clearLayout);
        pick(q, 0);
        next(q, 2);
        click(q, R.id.crossPaperBtn);
        PracticalResultActivity r = launch(waitForStart(PracticalResultActivity.class), PracticalResultActivity.class);
        assertEquals("本次错题练习得分:", text(r, R.id.currentNameText));
        // The removal reaches the server after the result screen starts, so it is polled rather
        // than checked once.
        waitFor("the removal", () -> PracticalRoutes.wrong(server, USER, "20").equals(Collections.singleton("303")));
        // After wrong-bank practice, the result screen's bottom button opens the mock-exam score
        // record instead of going home.
        assertEquals("模考成绩记录", text(r, R.id.returnHomeBtn));
        click(r, R.id.returnHomeBtn);
        assertEquals(SimulationExaminationResultsActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void clearingAllWrongQuestionsEmptiesTheBankAndCloses() throws Exception {
        loginSeeded();
        PracticalRoutes.wrong(server, USER, "20").add("301");
        PracticalQuestionActivity q = open(wrongIntent());
        // Here titleRightText clears the whole bank, and in the confirm dialog the negative button
        // confirms.
        click(q, R.id.titleRightText);
        Dialog sure = latestDialog();
        assertEquals("确定要清除全部错题吗？", dialogText(sure, R.id.dialogMessageText));
        sure.findViewById(R.id.dialogNegativeBtn).performClick();
        // A progress dialog can be the latest at first, so the wait relies on dialogText returning
        // an empty string until the success dialog is on top.
        waitFor("the success dialog", () -> "清除成功".equals(dialogText(latestDialog(), R.id.dialogMessageText)));
        latestDialog().findViewById(R.id.dialogPositiveBtn).performClick();
        // Confirming the success dialog closes the screen with the bank empty; launching again
        // then shows the no-questions toast.
        assertTrue(q.isFinishing());
        assertTrue(PracticalRoutes.wrong(server, USER, "20").isEmpty());

        launch(wrongIntent(), PracticalQuestionActivity.class);
        assertEquals("暂无错题", waitForToast());
    }

    @Test
    public void operationQuestionOpensItsAnswerPageAndItsVideo() throws Exception {
        loginSeeded();
        // Question 307 is an operation question, so examLayout shows with its answer-page and clip
        // links.
        PracticalRoutes.wrong(server, USER, "20").add("307");
        PracticalQuestionActivity q = open(wrongIntent());
        assertEquals(View.VISIBLE, q.findViewById(R.id.examLayout).getVisibility());

        // answerText is looked up inside examLayout; the started intent's url extra ends with the
        // question id, and the web screen loads exactly that URL.
        q.findViewById(R.id.examLayout).findViewById(R.id.answerText).performClick();
        Intent page = nextStarted();
        assertEquals(ActionConfigs.PRACTICAL_OPERATE_URL + "307", page.getStringExtra("url"));
        WebViewActivity web = launch(page, WebViewActivity.class);
        assertEquals(ActionConfigs.PRACTICAL_OPERATE_URL + "307",
                shadowOf((WebView) web.findViewById(R.id.wb_main)).getLastLoadedUrl());

        click(q, R.id.videoText);
        CylenoVideoPlayerActivity player = launch(nextStarted(), CylenoVideoPlayerActivity.class);
        // Idling runs the player's setup; the clip URL comes from the question's brand data, and
        // the player stays open.
        shadowOf(Looper.getMainLooper()).idle();
        StandardGSYVideoPlayer view = player.findViewById(R.id.detail_player);
        assertEquals(ActionConfigs.BASE_URL + "media/brand1-alarm.mp4", view.getUrl());
        assertFalse(player.isFinishing());
    }
}
