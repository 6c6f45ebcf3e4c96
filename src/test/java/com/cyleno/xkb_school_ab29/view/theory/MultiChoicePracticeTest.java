/*
 * Runs the multi-choice practice of bank "11". It checks that a wrong option shows the answer at
 * once, while only the full right set grades as right, and reads the multi-choice line of the
 * result.
 */
package com.cyleno.xkb_school_ab29.view.theory;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.cyleno.xkb_school_ab29.R;

import org.junit.Test;

public class MultiChoicePracticeTest extends TheoryTestBase {
    @Test
    public void multiChoicePracticeServesTheBanksMultiChoiceQuestionsAndIsScored() throws Exception {
        loginSeeded();
        click(openBank("11"), R.id.btn_multi_test);
        QuestionActivity q = follow(QuestionActivity.class);
        assertEquals("第1题/共4题", loaded(q));
        assertEquals("多选题专项练习", text(q, R.id.secondTitleText));
        assertEquals("[多选题]", text(q, R.id.questionTypeText));
        assertEquals(View.GONE, q.findViewById(R.id.autoNextLayout).getVisibility());
        // A wrong option shows the answer at once; only the whole right set counts as right.
        choose(q, 3);
        // Option 3 alone is wrong, so the right set ABC shows at once.
        assertEquals("正确答案是[ ABC ]", text(q, R.id.correctAnswerText));
        // Choosing 3 again clears it. Options 0, 1 and 2 then make the right set.
        choose(q, 3);
        choose(q, 0);
        choose(q, 1);
        choose(q, 2);
        assertEquals("恭喜你，答对了！", text(q, R.id.correctAnswerText));
        click(q, R.id.nextQuestionBtn);
        choose(q, 0);
        choose(q, 1);
        assertEquals(View.GONE, q.findViewById(R.id.answerResolveRtLayout).getVisibility());
        submit(q);
        ExamResultActivity result = follow(ExamResultActivity.class);
        assertEquals("多选题专项练习", text(result, R.id.secondTitleText));
        assertEquals("2分", text(result, R.id.thisScoreText));
        assertEquals("8分", text(result, R.id.sumScoreText));
        // There are 4 questions at 2 points each, 8 in all: 1 right, 1 wrong and 2 unanswered.
        assertEquals("你答对了1题，共2分\n答错了1题，扣2分\n未答了2题，扣4分", text(result, R.id.moreText));
    }
}
