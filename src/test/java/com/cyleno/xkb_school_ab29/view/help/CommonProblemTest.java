/*
 * Drives the help flow end to end against the local test server: open help, follow its first row
 * to the common-problem list, filter it by classification, then by keyword, and tap a result. The
 * list and the classification spinner load asynchronously, so each step waits on their counts
 * before asserting. The last tap opens a web page whose extras are checked.
 */
package com.cyleno.xkb_school_ab29.view.help;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.Spinner;

import com.cyleno.xkb_school_ab29.GuideTestBase;
import com.cyleno.xkb_school_ab29.R;
import com.cyleno.xkb_school_ab29.configs.ActionConfigs;
import com.cyleno.xkb_school_ab29.view.MyWebViewActivity;
import com.cyleno.xkb_school_ab29.view.other.HelpActivity;

import org.junit.Test;

public class CommonProblemTest extends GuideTestBase {
    @Test
    public void filterByClassificationAndKeywordThenOpenAnAnswer() {
        HelpActivity help = launch(HelpActivity.class);
        tapRow((ListView) help.findViewById(R.id.helpListView), 0);
        CommonProblemActivity problems = follow(CommonProblemActivity.class);
        ListView list = problems.findViewById(R.id.lv_problem);
        Spinner kinds = problems.findViewById(R.id.sp_problem_type);
        waitFor("all problems and classifications", () -> list.getCount() == 3 && kinds.getCount() == 3);
        assertEquals("账号问题", rowText(list, 0, R.id.problemTypeText));
        assertEquals("忘记密码怎么办？", rowText(list, 0, R.id.problemTitleText));

        // Narrowing to the third classification and searching must leave exactly one problem.
        pick(kinds, 2);
        tap(problems, R.id.btn_search);
        waitFor("课程与支付 only", () -> list.getCount() == 1);
        assertEquals("如何开通课程？", rowText(list, 0, R.id.problemTitleText));

        // With the first classification selected again, only the keyword narrows the search, so 修改
        // matches a single title.
        pick(kinds, 0);
        type(problems, R.id.et_search_content, "修改");
        tap(problems, R.id.btn_search);
        waitFor("keyword match", () -> list.getCount() == 1 && rowText(list, 0, R.id.problemTitleText).equals("如何修改密码？"));
        tapRow(list, 0);
        Intent page = waitForStart(MyWebViewActivity.class);
        // The page title is the problem's classification, not its question text: the tapped row is
        // 如何修改密码？ but the title extra is 账号问题.
        assertEquals(ActionConfigs.BASE_URL + "pages/help_2", page.getStringExtra("uri"));
        assertEquals("账号问题", page.getStringExtra("title"));
    }
}
