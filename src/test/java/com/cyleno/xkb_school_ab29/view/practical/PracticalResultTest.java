/*
 * Checks the buttons on the practical mock-exam result page. An exam opened with
 * PracticalQuestionTest's helpers gets one option picked and is handed in, and the intent that
 * follows is launched as PracticalResultActivity. Each result button is then clicked, and the page
 * or intent it starts is checked.
 */
package com.cyleno.xkb_school_ab29.view.practical;

import static com.cyleno.xkb_school_ab29.view.practical.PracticalQuestionTest.chapterIntent;
import static com.cyleno.xkb_school_ab29.view.practical.PracticalQuestionTest.open;
import static com.cyleno.xkb_school_ab29.view.practical.PracticalQuestionTest.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.cyleno.xkb_school_ab29.AppTestBase;
import com.cyleno.xkb_school_ab29.R;
import com.cyleno.xkb_school_ab29.view.my.SimulationExaminationResultsActivity;

import org.junit.Test;

public class PracticalResultTest extends AppTestBase {

    /**
     * Launches an answer-review intent as a question page and checks it is in review mode: the
     * counter is on question 1 of the given count, the analysis layout shows, and the hand-in
     * button reads 返回.
     */
    private static PracticalQuestionActivity answers(Intent look, int count) {
        PracticalQuestionActivity q = open(look);
        assertTrue(text(q, R.id.currentAnswerNumText).endsWith("第1题/共" + count + "题"));
        assertEquals(View.VISIBLE, q.findViewById(R.id.answerResolveRtLayout).getVisibility());
        assertEquals("返回", text(q, R.id.crossPaperBtn));
        return q;
    }

    @Test
    public void examResultButtonsOpenAnswersRecordsStrengtheningAndTheSameExamAgain() throws Exception {
        loginSeeded();
        PracticalQuestionActivity exam = open(chapterIntent("5", "实操模拟考试", "1", 2));
        pick(exam, 0);
        click(exam, R.id.crossPaperBtn);
        Intent resultIntent = waitForStart(PracticalResultActivity.class);
        PracticalResultActivity r = launch(resultIntent, PracticalResultActivity.class);

        click(r, R.id.lookAllBtn);
        answers(nextStarted(), 8);
        click(r, R.id.lookErrorBtn);
        // The wrong-answer review holds 7 questions against 8 in the full review.
        PracticalQuestionActivity wrong = answers(nextStarted(), 7);
        assertTrue(text(wrong, R.id.questionContentText).startsWith("1、火灾报警控制器的工作状态包括"));

        click(r, R.id.historyScoreBtn);
        assertEquals(SimulationExaminationResultsActivity.class.getName(), nextStarted().getComponent().getClassName());

        click(r, R.id.errorExercesesBtn);
        Intent strengthen = nextStarted();
        assertEquals(3, strengthen.getIntExtra("questionType", 0));
        assertEquals("20", strengthen.getStringExtra("catId"));
        assertEquals(3, strengthen.getIntExtra("type", 0));
        // The strengthening button also finishes the result page, so the saved result intent is
        // launched again below for the retake button.
        assertTrue(r.isFinishing());

        PracticalResultActivity again = launch(resultIntent, PracticalResultActivity.class);
        click(again, R.id.againExamBtn);
        Intent exam2 = nextStarted();
        assertEquals(2, exam2.getIntExtra("questionType", 0));
        assertEquals("1", exam2.getStringExtra("brandId"));
        assertEquals("5", exam2.getStringExtra("sectionId"));
        assertEquals(3, exam2.getIntExtra("type", 0));
    }
}
