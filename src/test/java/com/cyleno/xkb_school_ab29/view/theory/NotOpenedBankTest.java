/*
 * Opens a unit of bank "12", which this account has not opened. It checks that a non-cancelable
 * dialog appears and that confirming it finishes the question page.
 */
package com.cyleno.xkb_school_ab29.view.theory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.cyleno.xkb_school_ab29.R;

import org.junit.Test;

public class NotOpenedBankTest extends TheoryTestBase {
    @Test
    public void questionsOfABankNotOpenedAskToContactTheSchoolAndThePageCloses() throws Exception {
        loginSeeded();
        QuestionTheoryActivity theory = openBank("12");
        treeRow(theory, "初起火灾处置").performClick();
        QuestionActivity q = follow(QuestionActivity.class);
        assertFalse(shadowOf(dialog("请联系学校老师开通该课程")).isCancelable());
        // The counter stays empty because no questions are shown.
        assertEquals("", text(q, R.id.currentAnswerNumText));
        answerDialog("请联系学校老师开通该课程", "知道了");
        assertTrue(q.isFinishing());
    }
}
