/*
 * Walks the initial theory bank "11" through its chapter tree. Chapter, project and unit rows are
 * found with treeRow. One test clicks a unit row and one a chapter row without chapters, checking
 * the intent extras each starts. A chapter practice is answered in full, with grading checked per
 * question type and the server's scores checked on the result page. A last test polls the main
 * looper until the server has received a study-time upload.
 */
package com.cyleno.xkb_school_ab29.view.theory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.cyleno.xkb_school_ab29.R;

import org.junit.Test;

import java.util.Collections;

public class ChapterPracticeTest extends TheoryTestBase {
    @Test
    public void chapterPracticeIsGradedAsAnsweredAndScoredByTheServer() throws Exception {
        loginSeeded();
        QuestionTheoryActivity theory = openBank("11");
        assertEquals("【初级理论国考题库】", text(theory, R.id.secondTitleText));
        treeRow(theory, "基础知识");
        // The free chapter's row shows its name with the (免费) marker.
        assertEquals("消防工作概述（免费）", text(treeRow(theory, "消防工作概述"), R.id.childNameText));
        // Chapters show opened: their projects and units are rows; a unit leads to its questions.
        treeRow(theory, "● 燃烧基础知识");
        treeRow(theory, "2）火灾基础知识");
        treeRow(theory, "1）燃烧条件").performClick();
        Intent unit = waitForStart(QuestionActivity.class);
        // The unit row starts QuestionActivity carrying the chapter, project and unit ids as
        // string extras.
        assertEquals("2", unit.getStringExtra("chapterId"));
        assertEquals("1", unit.getStringExtra("projectid"));
        assertEquals("1", unit.getStringExtra("unitid"));

        treeRow(theory, "消防工作概述").performClick();
        QuestionActivity q = follow(QuestionActivity.class);
        assertEquals("第1题/共3题", loaded(q));
        assertEquals("[判断题]", text(q, R.id.questionTypeText));
        click(q, R.id.lastQuestionBtn);
        // Going back from question 1 shows a dialog instead of moving.
        dialog("当前已经是第一题了");

        // A judgement question is graded as soon as it is chosen. Option 1 is wrong here, so the
        // analysis shows the right answer.
        choose(q, 1);
        assertEquals(View.VISIBLE, q.findViewById(R.id.answerResolveRtLayout).getVisibility());
        assertEquals("正确答案是[ 正确 ]", text(q, R.id.correctAnswerText));

        click(q, R.id.nextQuestionBtn);
        choose(q, 1);
        assertEquals("恭喜你，答对了！", text(q, R.id.correctAnswerText));

        click(q, R.id.nextQuestionBtn);
        assertEquals("[多选题]", text(q, R.id.questionTypeText));
        choose(q, 0);
        // One option of a multi-choice question leaves it ungraded. After options 0, 1 and 2 it
        // counts as right.
        assertEquals(View.GONE, q.findViewById(R.id.answerResolveRtLayout).getVisibility());
        choose(q, 1);
        choose(q, 2);
        assertEquals("恭喜你，答对了！", text(q, R.id.correctAnswerText));
        click(q, R.id.nextQuestionBtn);
        dialog("当前已经是最后一题了");

        submit(q);
        ExamResultActivity result = follow(ExamResultActivity.class);
        assertTrue(q.isFinishing());
        assertEquals("3分", text(result, R.id.thisScoreText));
        assertEquals("4分", text(result, R.id.sumScoreText));
        // Judgement part: 1 wrong costs 1 point. Overall: 2 right for 3 points and 1 wrong, out of
        // 4.
        assertEquals("你答对了0题，共0分\n答错了1题，扣1分\n未答了0题，扣0分", text(result, R.id.judgmentText));
        assertEquals("你答对了2题，共3分\n答错了1题，扣1.0分\n未答了0题，扣0.0分", text(result, R.id.countText));
    }

    @Test
    public void aSectionWithoutChaptersOpensItsOwnPractice() throws Exception {
        loginSeeded();
        treeRow(openBank("11"), "消防法规").performClick();
        Intent section = waitForStart(QuestionActivity.class);
        assertEquals("3", section.getStringExtra("groupId"));
        assertEquals("消防法规", section.getStringExtra("groupName"));
        assertEquals("11", section.getStringExtra("catId"));
    }

    @Test
    public void studyTimeIsUploadedWhilePractising() throws Exception {
        loginSeeded();
        treeRow(openBank("11"), "消防工作概述").performClick();
        loaded(follow(QuestionActivity.class));
        // The first upload comes a second after the page opens (if the questions have come by then), then every 10 s.
        long end = System.currentTimeMillis() + 13000;
        // The test idles the main looper every 50 ms until the server has an upload or 13 s have
        // passed.
        while (study().seconds.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Exactly one upload of 10 seconds is expected, on the theory-exercise route.
        assertEquals(Collections.singletonMap("/api/time/theory_exercise", 10), study().seconds);
    }
}
