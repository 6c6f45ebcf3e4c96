/*
 * Covers the two score screens reached from the exam guide's first two rows. The result-check list
 * loads exam associations from the server, and each row opens a web page whose uri and title come
 * from that row. The candidate form needs an area as well as a name and an ID number. Depending on
 * the server's answer for those inputs, it then shows either the stored scores or a fail text with
 * a toast.
 */
package com.cyleno.xkb_school_ab29.view.other;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.cyleno.xkb_school_ab29.GuideTestBase;
import com.cyleno.xkb_school_ab29.R;
import com.cyleno.xkb_school_ab29.configs.ActionConfigs;
import com.cyleno.xkb_school_ab29.view.MyWebViewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ScoreInquiryTest extends GuideTestBase {
    @Test
    public void associationListOpensTheAssociationsPage() {
        NationalExamGuideActivity guide = launch(NationalExamGuideActivity.class);
        tapRow((ListView) guide.findViewById(R.id.guideListView), 0);
        ResultCheckActivity check = follow(ResultCheckActivity.class);
        ListView areas = check.findViewById(R.id.lv_result);
        waitFor("associations", () -> areas.getCount() == 2);
        assertEquals("上海", rowText(areas, 1, R.id.tv_area_name));
        assertEquals("上海考区成绩将于考后30日公布。", rowText(areas, 1, R.id.tv_area_info));
        tapRow(areas, 1);
        Intent page = waitForStart(MyWebViewActivity.class);
        // The uri is BASE_URL plus the row's page path, and the title passed on is the
        // association's name rather than the area name shown in the row.
        assertEquals(ActionConfigs.BASE_URL + "pages/exam_2", page.getStringExtra("uri"));
        assertEquals("上海消防协会", page.getStringExtra("title"));
    }

    @Test
    public void candidateFormShowsTheHeldScoresOrTheFailText() {
        NationalExamGuideActivity guide = launch(NationalExamGuideActivity.class);
        tapRow((ListView) guide.findViewById(R.id.guideListView), 1);
        CountryTestResultInquiryActivity form = follow(CountryTestResultInquiryActivity.class);
        Spinner area = form.findViewById(R.id.provinceSpinner);

        type(form, R.id.examineeNameEdit, "张三");
        type(form, R.id.examineeTicketEdit, "110101199001011234");
        tap(form, R.id.queryResultBtn);
        // A name and an ID number are not enough while the area spinner still sits at position 0.
        assertEquals("请选择考区并填写考生姓名和身份证号", waitForToast());

        pick(area, 1);
        tap(form, R.id.queryResultBtn);
        waitFor("scores", () -> form.findViewById(R.id.resultLayout).getVisibility() == View.VISIBLE);
        assertEquals("考生姓名：张三", text(form, R.id.examineeText));
        assertEquals("理论考试成绩：82", text(form, R.id.theoreticalResultsText));
        // This line is built from a string resource prefix plus the score, so the expected text
        // uses the same resource.
        assertEquals(form.getString(R.string.practical_operation_examination_results) + "76",
                text(form, R.id.practicalOperationResultsText));
        assertEquals("报考科目：消防设施操作员（初级）", text(form, R.id.subjectText));
        assertEquals("所在考区：北京", text(form, R.id.testAreaText));

        // Clearing toasts makes sure the toast read below can only come from this second query,
        // not the earlier validation toast.
        ShadowToast.reset();
        type(form, R.id.examineeNameEdit, "李四");
        type(form, R.id.examineeTicketEdit, "310101199202022345");
        tap(form, R.id.queryResultBtn);
        waitFor("fail text", () -> form.findViewById(R.id.resultFailText).getVisibility() == View.VISIBLE);
        // In the fail state the success block is hidden, so the two results are not shown
        // together.
        assertEquals(View.GONE, form.findViewById(R.id.resultSuccessLayout).getVisibility());
        assertEquals("未查询到成绩，请核对考区、姓名和证件号", waitForToast());
    }
}
