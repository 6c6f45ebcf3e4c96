/*
 * Checks that a practice left unfinished is offered for continuation when the next practice button
 * is pressed. Answering 是 resumes it at the question it was left on, with the answers kept.
 * Answering 否 drops it, so the next press starts the requested practice without asking.
 */
package com.cyleno.xkb_school_ab29.view.theory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.cyleno.xkb_school_ab29.R;

import org.junit.Test;

public class ResumePracticeTest extends TheoryTestBase {
    @Test
    public void leftPracticeIsOfferedForContinuationAtItsSavedQuestionOrDropped() throws Exception {
        loginSeeded();
        QuestionTheoryActivity theory = openBank("11");
        QuestionActivity q = answerTheFirstQuestion(theory);
        click(q, R.id.nextQuestionBtn);
        // Leaving from question 2 saves the practice at that question.
        q.onBackPressed();
        assertTrue(q.isFinishing());

        click(theory, R.id.examBtn);
        answerDialog("您上次的练习尚未完成，是否继续？", "是");
        Intent again = waitForStart(QuestionActivity.class);
        assertTrue(again.getBooleanExtra("isContinue", false));
        q = launch(again, QuestionActivity.class);
        assertEquals("第2题/共3题", loaded(q));
        assertEquals("【消防工作概述】", text(q, R.id.secondTitleText));
        click(q, R.id.lastQuestionBtn);
        assertEquals("恭喜你，答对了！", text(q, R.id.correctAnswerText));
        q.onBackPressed();

        click(theory, R.id.wrongBtn);
        answerDialog("您上次的练习尚未完成，是否继续？", "否");
        click(theory, R.id.wrongBtn);
        // After 否, the second press goes straight to wrong-question practice (questionType 3) with
        // no dialog.
        assertEquals(3, waitForStart(QuestionActivity.class).getIntExtra("questionType", 0));
    }

    @Test
    public void theAnswerOnTheQuestionShownWhenLeavingIsKept() throws Exception {
        loginSeeded();
        QuestionTheoryActivity theory = openBank("11");
        QuestionActivity q = answerTheFirstQuestion(theory);
        q.onBackPressed();

        click(theory, R.id.examBtn);
        answerDialog("您上次的练习尚未完成，是否继续？", "是");
        q = follow(QuestionActivity.class);
        assertEquals("第1题/共3题", loaded(q));
        // The answer given on question 1 is kept even though the page was left on that question.
        assertEquals("恭喜你，答对了！", text(q, R.id.correctAnswerText));
    }

    /** Opens the first chapter's practice and picks the right answer to its first question. */
    private QuestionActivity answerTheFirstQuestion(QuestionTheoryActivity theory) {
        treeRow(theory, "消防工作概述").performClick();
        QuestionActivity q = follow(QuestionActivity.class);
        loaded(q);
        choose(q, 0);
        return q;
    }
}
