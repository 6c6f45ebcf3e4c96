/*
 * Tests finding a school: choosing a province and city on the local server's data, opening the
 * school's detail, and applying to it, which stores one application. Further tests list schools by
 * province when no cities arrive, confirm and dial the school's phone or toast when it is empty,
 * and check the apply form's validation order. The detail helper launches a school directly and
 * waits until its address loads.
 */
package com.cyleno.xkb_school_ab29.view.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Spinner;

import com.cyleno.xkb_school_ab29.GuideTestBase;
import com.cyleno.xkb_school_ab29.R;
import com.cyleno.xkb_school_ab29.configs.ActionConfigs;
import com.cyleno.xkb_school_ab29.date.UserPrefs;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import server.LocalServer;

public class FindSchoolTest extends GuideTestBase {
    @Test
    public void findSchoolByCityAndApplyToTheShownSchool() throws Exception {
        UserPrefs.setSchoolId("1"); // the app's own school, stored from the settings at start
        NationalExamGuideActivity guide = launch(NationalExamGuideActivity.class);
        // Guide row 2 opens the school finder.
        tapRow((ListView) guide.findViewById(R.id.guideListView), 2);
        FindSchoolActivity find = follow(FindSchoolActivity.class);
        Spinner provinces = find.findViewById(R.id.sp_provinces);
        Spinner cities = find.findViewById(R.id.sp_city);
        ListView schools = find.findViewById(R.id.lv_school);
        waitFor("provinces", () -> provinces.getAdapter().getCount() == 3);
        // Province index 2 is 上海市; its second city has no school, so the tip shows, while its
        // first city lists one school.
        pick(provinces, 2);
        waitFor("cities of 上海市", () -> cities.getAdapter().getCount() == 3);
        pick(cities, 2);
        waitFor("no-school tip", () -> find.findViewById(R.id.tv_school_result_tip).getVisibility() == View.VISIBLE);
        pick(cities, 1);
        waitFor("schools of 浦东新区", () -> schools.getVisibility() == View.VISIBLE && schools.getCount() == 1);
        assertEquals("上海示例职业技能学校", rowText(schools, 0, R.id.tv_school_name));

        tapRow(schools, 0);
        SchoolDetailActivity detail = follow(SchoolDetailActivity.class);
        waitFor("school detail", () -> text(detail, R.id.tv_school_name).equals("上海示例职业技能学校"));
        assertEquals("上海市浦东新区示例大道2号", text(detail, R.id.tv_school_address));
        // The detail text goes into a WebView through loadDataWithBaseURL, so its HTML is read
        // from the shadow.
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.tv_school_detail)).getLastLoadDataWithBaseURL().data
                .contains("小班授课"));

        tap(detail, R.id.btn_apply);
        ApplySchoolActivity apply = follow(ApplySchoolActivity.class);
        Spinner courses = apply.findViewById(R.id.subjectSpinner);
        waitFor("the school's courses", () -> courses.getCount() == 2);
        type(apply, R.id.et_name, "王五");
        type(apply, R.id.et_phone, "13912345678");
        // Course index 1 is stored as catid 11.
        pick(courses, 1);
        tap(apply, R.id.btn_apply);
        assertEquals(apply.getString(R.string.apply_success), waitForMessageDialog());
        JSONArray stored = server.data.getJSONArray("school_applications");
        assertEquals(1, stored.length());
        JSONObject application = stored.getJSONObject(0);
        // The application names the shown school, 2, not the app's own school 1 set at the start.
        assertEquals("2", application.getString("school_id"));
        assertEquals("11", application.getString("catid"));
        assertEquals("王五", application.getString("username"));
        assertEquals("13912345678", application.getString("usernumber"));
    }

    @Test
    public void schoolsStillListByProvinceWhenTheServerSendsNoCities() {
        // The city route answers ok with no items, yet choosing a province still lists its
        // schools.
        server.on(ActionConfigs.GET_CITY, c -> LocalServer.ok());
        FindSchoolActivity find = launch(FindSchoolActivity.class);
        Spinner provinces = find.findViewById(R.id.sp_provinces);
        ListView schools = find.findViewById(R.id.lv_school);
        waitFor("provinces", () -> provinces.getAdapter().getCount() == 3);
        pick(provinces, 2);
        waitFor("schools of 上海市", () -> schools.getCount() == 1);
        assertEquals(0, ((Spinner) find.findViewById(R.id.sp_city)).getCount());
    }

    @Test
    public void callConfirmsTheSchoolNumberAndDialsItOrToastsWhenThereIsNone() throws Exception {
        grantCallPermissions();
        SchoolDetailActivity detail = detail("1");
        tap(detail, R.id.ll_call_phone);
        Dialog confirm = latestDialog();
        // The confirm dialog shows the school's number, and its positive button starts a call to
        // it.
        assertEquals("01000000001", dialogText(R.id.dialogMessageText));
        confirm.findViewById(R.id.dialogPositiveBtn).performClick();
        settle();
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:01000000001", call.getDataString());

        // The second school in the server data loses its phone, so calling it toasts instead of
        // confirming.
        server.data.getJSONArray("schools").getJSONObject(1).put("telephone_number", "");
        tap(detail("2"), R.id.ll_call_phone);
        assertEquals("电话号码为空，请拨打客服电话", waitForToast());
    }

    @Test
    public void applyChecksNameThenPhoneAndStoresNothing() throws Exception {
        // The form is opened directly for school 1, which offers two courses.
        ApplySchoolActivity apply = launch(new Intent(RuntimeEnvironment.getApplication(), ApplySchoolActivity.class)
                .putExtra("school_id", "1"), ApplySchoolActivity.class);
        waitFor("courses", () -> ((Spinner) apply.findViewById(R.id.subjectSpinner)).getCount() == 2);
        // Name is checked before phone, then the phone format; 12345678901 fails it.
        tap(apply, R.id.btn_apply);
        assertEquals("请输入您的名字", waitForToast());
        type(apply, R.id.et_name, "王五");
        tap(apply, R.id.btn_apply);
        assertEquals("请先输入您的手机号码。", waitForToast());
        type(apply, R.id.et_phone, "12345678901");
        tap(apply, R.id.btn_apply);
        assertEquals("手机号格式错误，请输入正确的手机号", waitForToast());
        // Failed checks store no application.
        assertEquals(0, server.data.getJSONArray("school_applications").length());
    }

    /**
     * Opens a school's detail directly and waits for a non-empty address as the sign that it
     * loaded.
     */
    private SchoolDetailActivity detail(String schoolId) {
        SchoolDetailActivity detail = launch(new Intent(RuntimeEnvironment.getApplication(), SchoolDetailActivity.class)
                .putExtra("school_id", schoolId), SchoolDetailActivity.class);
        waitFor("school detail", () -> !text(detail, R.id.tv_school_address).isEmpty());
        return detail;
    }
}
