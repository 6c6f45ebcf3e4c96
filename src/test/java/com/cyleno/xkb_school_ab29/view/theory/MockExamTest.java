/*
 * Covers the timed theory mock exam of bank "11". The clock is made to run by telling it its
 * window is visible, and looper time is then advanced, to test ticking, pausing and running out.
 * The handed-in exam's result page leads to full answers, wrong answers, score history and
 * strengthening practice. A result JSON built in the test shows how the counts sum when a question
 * type is absent.
 */
package com.cyleno.xkb_school_ab29.view.theory;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.cyleno.xkb_school_ab29.R;
import com.cyleno.xkb_school_ab29.view.my.SimulationExaminationResultsActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class MockExamTest extends TheoryTestBase {
    @Test
    public void timedExamPausesAndItsResultLeadsToAnswersWrongQuestionsAndScores() throws Exception {
        loginSeeded();
        click(openBank("11"), R.id.examBtn);
        QuestionActivity q = follow(QuestionActivity.class);
        assertEquals("第1题/共12题", loaded(q));
        // The exam clock starts at 01:40:00, which is 6000 s.
        assertEquals("01:40:00", text(q, R.id.currentTimeChronometer));
        // The clock (a Chronometer) runs while its window shows; Robolectric shows no window: tell it so.
        q.findViewById(R.id.currentTimeChronometer).dispatchWindowVisibilityChanged(View.VISIBLE);
        // Three seconds of looper time bring it to 01:39:57.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("01:39:57", text(q, R.id.currentTimeChronometer));
        // Pausing turns the title button to 继续答题, and the clock holds at 01:39:57 through another
        // 3 s.
        click(q, R.id.titleRightText);
        assertEquals("继续答题", text(q, R.id.titleRightText));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("01:39:57", text(q, R.id.currentTimeChronometer));
        click(q, R.id.titleRightText);
        assertEquals("暂停答题", text(q, R.id.titleRightText));
        // Right after resuming, the clock already shows one second less.
        assertEquals("01:39:56", text(q, R.id.currentTimeChronometer));

        choose(q, 0);
        // In an exam, choosing reveals no answer.
        assertEquals(View.GONE, q.findViewById(R.id.answerResolveRtLayout).getVisibility());
        click(q, R.id.nextQuestionBtn);
        choose(q, 1);
        submit(q);

        ExamResultActivity result = follow(ExamResultActivity.class);
        assertEquals("第1次模拟考试成绩", text(result, R.id.secondTitleText));
        assertEquals("1分", text(result, R.id.thisScoreText));
        assertEquals("16分", text(result, R.id.sumScoreText));
        // Of 12 questions, 1 is right for 1 point, 1 is wrong and 10 are unanswered, out of 16
        // points.
        assertEquals("你答对了1题，共1分\n答错了1题，扣1.0分\n未答了10题，扣14.0分", text(result, R.id.countText));

        click(result, R.id.lookAllBtn);
        QuestionActivity all = follow(QuestionActivity.class);
        assertEquals("第1题/共12题", loaded(all));
        assertEquals("[参考答案]", text(all, R.id.questionTypeText));
        assertEquals(View.VISIBLE, all.findViewById(R.id.answerResolveRtLayout).getVisibility());
        assertEquals("返回", text(all, R.id.crossPaperBtn));

        click(result, R.id.lookErrorBtn);
        // The wrong list has 11 questions, matching the 1 wrong plus the 10 unanswered.
        assertEquals("第1题/共11题", loaded(follow(QuestionActivity.class)));

        click(result, R.id.historyScoreBtn);
        SimulationExaminationResultsActivity scores = follow(SimulationExaminationResultsActivity.class);
        ListView rows = scores.findViewById(R.id.scoreListView);
        waitFor("score rows", () -> rows.getAdapter() != null);
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("1", text(row, R.id.testScoreText));
        assertEquals("理论模拟考试", text(row, R.id.testTypeText));

        click(result, R.id.errorExercesesBtn);
        QuestionActivity wrong = follow(QuestionActivity.class);
        assertEquals("第1题/共1题", loaded(wrong));
        assertEquals("1、燃烧必须同时具备可燃物、助燃物和引火源三个条件。", text(wrong, R.id.questionContentText));
    }

    @Test
    public void aResultWithoutMultipleChoiceQuestionsSumsTheOtherTypes() {
        // The result holds panduan and danxuan items but no duoxuan. The counts add both: right
        // 1+0=1, wrong 0+1=1, unanswered 0+1=1, and the score is 1+0=1.
        String result = "{\"code\":200,\"effte\":1,\"total\":3,\"number\":{\"total\":1},\"items\":{"
                + "\"panduan\":{\"num\":1,\"score\":1,\"w_num\":0,\"w_score\":0,\"n_num\":0,\"n_score\":0},"
                + "\"danxuan\":{\"num\":0,\"score\":0,\"w_num\":1,\"w_score\":1,\"n_num\":1,\"n_score\":1}}}";
        Intent exam = new Intent(RuntimeEnvironment.getApplication(), ExamResultActivity.class)
                .putExtra("questionType", 2).putExtra("subject", SUBJECT).putExtra("result", result);
        ExamResultActivity shown = launch(exam, ExamResultActivity.class);
        assertEquals("1分", text(shown, R.id.thisScoreText));
        assertEquals("你答对了1题，共1分\n答错了1题，扣1.0分\n未答了1题，扣1.0分", text(shown, R.id.countText));
    }

    @Test
    public void whenTheTimeRunsOutThePaperCanBeHandedIn() throws Exception {
        loginSeeded();
        click(openBank("11"), R.id.examBtn);
        QuestionActivity q = follow(QuestionActivity.class);
        loaded(q);
        choose(q, 0);
        q.findViewById(R.id.currentTimeChronometer).dispatchWindowVisibilityChanged(View.VISIBLE);
        // 6200 s is past the 6000 s the clock starts with, so the time-up dialog appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6200));
        answerDialog("考试时间到，请交卷！", "交卷");
        // The one answer chosen earns the 1 point shown.
        assertEquals("1分", text(follow(ExamResultActivity.class), R.id.thisScoreText));
    }
}
