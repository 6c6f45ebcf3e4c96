package com.cyleno.xkb_school_ab29.view.theory;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.cyleno.xkb_school_ab29.R;

import org.junit.Test;

public class MultiChoicePracticeTest extends TheoryTestBase {
    @Test
    public void multiChoicePracticeServesTheBanksMultiChoiceQuestionsAndIsScored() throws Exception {
        loginSeeded();
        click(openBank("10"), R.id.btn_multi_test);
        QuestionActivity q = follow(QuestionActivity.class);
        assertEquals("第1题/共4题", loaded(q));
        assertEquals("多选题专项练习", text(q, R.id.secondTitleText));
        assertEquals("[多选题]", text(q, R.id.questionTypeText));
        assertEquals(View.GONE, q.findViewById(R.id.autoNextLayout).getVisibility());
        choose(q, 0);
        choose(q, 1);
        choose(q, 2);
        assertEquals("恭喜你，答对了！", text(q, R.id.correctAnswerText));
        submit(q);
        ExamResultActivity result = follow(ExamResultActivity.class);
        assertEquals("多选题专项练习", text(result, R.id.secondTitleText));
        assertEquals("2分", text(result, R.id.thisScoreText));
        assertEquals("8分", text(result, R.id.sumScoreText));
    }
}
