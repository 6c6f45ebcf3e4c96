/*
 * Tests the my-mistakes page: banks listed with their children, each child opening the question
 * screen on its bank's wrong questions, and a bank answer without items. Wrong answers are seeded
 * into the study state before the page loads, so the question count on the opened screen follows
 * from them.
 */
package com.cyleno.xkb_school_ab29.view.my;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cyleno.xkb_school_ab29.R;
import com.cyleno.xkb_school_ab29.configs.ActionConfigs;
import com.cyleno.xkb_school_ab29.view.theory.QuestionActivity;
import com.cyleno.xkb_school_ab29.view.theory.TheoryTestBase;

import org.junit.Test;

import java.util.Arrays;
import java.util.LinkedHashSet;

import server.LocalServer;

public class MyMistakesTest extends TheoryTestBase {
    @Test
    public void groupBankListsItsChildrenAndEachLeadsToItsWrongQuestionsInStrengthenMode() throws Exception {
        loginSeeded();
        // Records questions 5 and 9 as wrong in bank 11; the insertion-ordered set keeps them in
        // that order.
        study().wrong
                .put("11", new LinkedHashSet<>(Arrays.asList("5", "9")));

        MyMistakesActivity page = launch(MyMistakesActivity.class);
        assertEquals("我的错题", text(page, R.id.titleText));
        ListView banks = page.findViewById(R.id.mistakesListView);
        waitFor("banks", () -> banks.getAdapter().getCount() == 2);
        View first = banks.getAdapter().getView(0, null, banks);
        assertEquals("消防设施操作员", text(first, R.id.catText));
        // The first bank hides its theory label while the second shows it.
        assertEquals(View.GONE, first.findViewById(R.id.theoryText).getVisibility());
        ViewGroup children = first.findViewById(R.id.ll_mistake_content);
        assertEquals(3, children.getChildCount());
        assertEquals("初级错题", text(children.getChildAt(0), R.id.tv_mistake_item));
        assertEquals("中级错题", text(children.getChildAt(1), R.id.tv_mistake_item));
        assertEquals("案例分析错题", text(children.getChildAt(2), R.id.tv_mistake_item));
        View second = banks.getAdapter().getView(1, null, banks);
        assertEquals("灭火救援员", text(second, R.id.catText));
        assertEquals(View.VISIBLE, second.findViewById(R.id.theoryText).getVisibility());

        // The first child of the first bank starts the question screen with questionType 3 and
        // catId 11.
        children.getChildAt(0).findViewById(R.id.tv_mistake_item).performClick();
        Intent intent = waitForStart(QuestionActivity.class);
        assertEquals(3, intent.getIntExtra("questionType", 0));
        assertEquals("11", intent.getStringExtra("catId"));
        QuestionActivity wrong = launch(intent, QuestionActivity.class);
        // The two questions seeded as wrong for bank 11 give 共2题.
        assertEquals("第1题/共2题", loaded(wrong));
        assertEquals("示例平台-[初级]-理论错题强化", text(wrong, R.id.titleText));
        assertEquals(View.VISIBLE, wrong.findViewById(R.id.clearLayout).getVisibility());
    }

    @Test
    public void aBankAnswerWithoutItemsListsNoBanks() throws Exception {
        loginSeeded();
        // The bank route is replaced by an ok answer with no items, so the list stays empty.
        server.on(ActionConfigs.GET_QUESTION_BANK, c -> LocalServer.ok());
        MyMistakesActivity page = launch(MyMistakesActivity.class);
        waitForNetwork();
        assertEquals(0, ((ListView) page.findViewById(R.id.mistakesListView)).getAdapter().getCount());
    }
}
