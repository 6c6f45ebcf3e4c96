/*
 * Lists bank "11"'s past papers, opens the first one, answers one question and hands it in. It
 * then checks the score and the name the server records for it.
 */
package com.cyleno.xkb_school_ab29.view.theory;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.cyleno.xkb_school_ab29.R;

import org.junit.Test;

public class PastPapersTest extends TheoryTestBase {
    @Test
    public void pastPapersAreListedAndAPaperIsAnsweredAndScored() throws Exception {
        loginSeeded();
        QuestionTheoryActivity theory = openBank("11");
        click(theory, R.id.btn_history_test);
        assertEquals("历年真题练习", text(theory, R.id.tv_show_test_type));
        ListView papers = theory.findViewById(R.id.lv_history_test_content);
        waitFor("papers", () -> papers.getAdapter().getCount() == 2);
        assertEquals("2024年国家职业技能鉴定真题（二）",
                text(papers.getAdapter().getView(1, null, papers), R.id.tv_history_name));
        // Opens the first of the two papers.
        papers.performItemClick(papers.getAdapter().getView(0, null, papers), 0, 0);

        QuestionActivity q = follow(QuestionActivity.class);
        assertEquals("第1题/共6题", loaded(q));
        assertEquals("历年真题练习", text(q, R.id.secondTitleText));
        choose(q, 0);
        submit(q);
        ExamResultActivity result = follow(ExamResultActivity.class);
        assertEquals("历年真题练习", text(result, R.id.secondTitleText));
        assertEquals("1分", text(result, R.id.thisScoreText));
        assertEquals("8分", text(result, R.id.sumScoreText));
        // The server keeps the score under the name 历年真题.
        assertEquals("历年真题", study().scores.get(0).getString("name"));
    }
}
