/*
 * Drives the wrong-question flow of theory bank "11" end to end against the seeded server. The
 * first test records wrong answers from a practice session and removes the questions ticked with
 * the clear box once a wrong-question session is submitted. It then clears the remaining questions
 * from the title bar. The second test checks that moving between questions keeps answers and clear
 * ticks. Both tests read or seed `state.wrong`, the server's map from bank id to the set of wrong
 * question ids, so server effects are checked directly and not through the app.
 */
package com.cyleno.xkb_school_ab29.view.theory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import com.cyleno.xkb_school_ab29.R;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import server.StudyRoutes;

public class WrongQuestionsTest extends TheoryTestBase {
    @Test
    public void wrongAnswersAreRecordedThenRemovedWhenMarkedAndClearedOnConfirmation() throws Exception {
        loginSeeded();
        StudyRoutes.Study state = study();
        QuestionTheoryActivity theory = openBank("11");
        treeRow(theory, "消防工作概述").performClick();
        QuestionActivity practice = follow(QuestionActivity.class);
        loaded(practice);
        // The answers to the three practised questions are the ones the next assertion expects to
        // be wrong, giving ids 1, 5 and 9 in bank 11.
        choose(practice, 1);
        click(practice, R.id.nextQuestionBtn);
        choose(practice, 0);
        click(practice, R.id.nextQuestionBtn);
        choose(practice, 3);
        submit(practice);
        waitForStart(ExamResultActivity.class);
        assertEquals(new HashSet<>(Arrays.asList("1", "5", "9")), state.wrong.get("11"));

        click(theory, R.id.wrongBtn);
        QuestionActivity wrong = follow(QuestionActivity.class);
        // The wrong-question session holds exactly the three recorded questions, shown as
        // "question 1 of 3".
        assertEquals("第1题/共3题", loaded(wrong));
        assertEquals("示例平台-[初级]-理论错题强化", text(wrong, R.id.titleText));
        // The first and third questions are ticked for clearing; the second is answered but not
        // ticked. Id 5, the unticked one, is the only id left afterwards, so removal follows the
        // tick and not whether a question was answered.
        click(wrong, R.id.clearLayout);
        choose(wrong, 0);
        click(wrong, R.id.nextQuestionBtn);
        choose(wrong, 1);
        click(wrong, R.id.nextQuestionBtn);
        click(wrong, R.id.clearLayout);
        submit(wrong);
        ExamResultActivity result = follow(ExamResultActivity.class);
        assertEquals("错题强化练习得分", text(result, R.id.secondTitleText));
        assertEquals("2分", text(result, R.id.thisScoreText));
        // The removal is only awaited after the result page opens, so it is polled here rather
        // than asserted at once.
        waitFor("marked questions removed", () -> state.wrong.get("11").size() == 1);
        assertEquals(Collections.singleton("5"), state.wrong.get("11"));

        click(theory, R.id.wrongBtn);
        wrong = follow(QuestionActivity.class);
        assertEquals("第1题/共1题", loaded(wrong));
        // Clearing everything takes two dialogs, a confirmation and a success notice. Only after
        // both does the page finish and the bank's set become empty.
        click(wrong, R.id.titleRightText);
        answerDialog("确定要清除全部错题吗？", "确定");
        answerDialog("清除成功", "确定");
        assertTrue(wrong.isFinishing());
        assertTrue(state.wrong.get("11").isEmpty());
    }

    @Test
    public void aQuestionLeftWithPreviousKeepsItsAnswerAndEachKeepsItsClearMark() throws Exception {
        loginSeeded();
        StudyRoutes.Study state = study();
        // Seeds two wrong questions straight into the server state, skipping a practice session.
        state.wrong.put("11", new HashSet<>(Arrays.asList("1", "5")));
        click(openBank("11"), R.id.wrongBtn);
        QuestionActivity wrong = follow(QuestionActivity.class);
        assertEquals("第1题/共2题", loaded(wrong));
        // Ticks clear on question 1, moves on, then ticks and answers question 2 before going back
        // with the previous button. The box on question 1 must still be checked.
        click(wrong, R.id.clearLayout);
        click(wrong, R.id.nextQuestionBtn);
        click(wrong, R.id.clearLayout);
        choose(wrong, 1);
        click(wrong, R.id.lastQuestionBtn);
        assertTrue(((CheckBox) wrong.findViewById(R.id.clearCb)).isChecked());
        submit(wrong);
        // The only answer given was on question 2, which was then left with the previous button,
        // and the expected 1-point score depends on that answer being kept.
        assertEquals("1分", text(follow(ExamResultActivity.class), R.id.thisScoreText));
        waitFor("both marked questions removed", () -> state.wrong.get("11").isEmpty());
    }
}
