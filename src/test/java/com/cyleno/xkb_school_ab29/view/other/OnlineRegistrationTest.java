/*
 * Exercises the online registration form against the local test server. Courses and provinces load
 * first. Picking a province loads its cities and then its schools, and submitting posts an
 * application that the server keeps in its online_applications array. The tests cover a full
 * registration and its stored fields, dropping a picked school when the province changes, listing
 * schools when the city request returns nothing, and the order in which validation toasts appear
 * before anything is sent. Every list is filled asynchronously, so each step waits on adapter or
 * spinner counts rather than reading them at once.
 */
package com.cyleno.xkb_school_ab29.view.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.cyleno.xkb_school_ab29.GuideTestBase;
import com.cyleno.xkb_school_ab29.R;
import com.cyleno.xkb_school_ab29.configs.ActionConfigs;
import com.cyleno.xkb_school_ab29.view.custom.ShareDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import server.LocalServer;

public class OnlineRegistrationTest extends GuideTestBase {
    @Test
    public void registerForACourseAtASchoolOfTheChosenProvince() throws Exception {
        NationalExamGuideActivity guide = launch(NationalExamGuideActivity.class);
        tapRow((ListView) guide.findViewById(R.id.guideListView), 3);
        OnlineRegistrationActivity form = follow(OnlineRegistrationActivity.class);
        ListView courses = form.findViewById(R.id.lv_class);
        ListView schools = form.findViewById(R.id.lv_school);
        Spinner provinces = form.findViewById(R.id.sp_provinces);
        // The seed data yields two course rows and three spinner entries; spinner position 1 is
        // the province whose schools the later waits expect, and position 2 is the other one.
        waitFor("courses and provinces", () -> courses.getCount() == 2 && provinces.getCount() == 3);
        assertEquals("灭火救援员", rowText(courses, 1, R.id.payNameText));

        // Fields are filled in the same order the validation checks them, so each step gets past
        // one more check.
        type(form, R.id.et_name, "赵六");
        // Tapping the label text must also check the matching radio button, which is asserted
        // next; the stored sex depends on it.
        tap(form, R.id.tv_women);
        assertTrue(((RadioButton) form.findViewById(R.id.rb_women)).isChecked());
        type(form, R.id.et_phone, "13712345678");
        tapRow(courses, 1);
        pickProvince(form, 1);
        waitFor("schools of 北京市", () -> schools.getCount() == 1);
        assertEquals("该市共有以下1所消防学校，请选择：", text(form, R.id.tv_school_count_text));
        tapRow(schools, 0);
        tap(form, R.id.btn_registration);

        // Success is shown as a message dialog holding the apply_success string, and exactly one
        // application must have reached the server.
        assertEquals(form.getString(R.string.apply_success), waitForMessageDialog());
        JSONArray stored = server.data.getJSONArray("online_applications");
        assertEquals(1, stored.length());
        JSONObject registration = stored.getJSONObject(0);
        // Every stored field is compared as a string; the ids are the ones the local server's seed
        // data gives to the course in row 1 and to the province, city and school picked above, so
        // another selection changes them.
        assertEquals("20", registration.getString("catid"));
        assertEquals("赵六", registration.getString("username"));
        assertEquals("女", registration.getString("sex"));
        assertEquals("13712345678", registration.getString("usernumber"));
        assertEquals("1", registration.getString("province_id"));
        assertEquals("11", registration.getString("city_id"));
        assertEquals("1", registration.getString("school_id"));
    }

    @Test
    public void changingTheProvinceDropsTheSchoolPickedInTheOldOne() throws Exception {
        OnlineRegistrationActivity form = launch(OnlineRegistrationActivity.class);
        ListView courses = form.findViewById(R.id.lv_class);
        ListView schools = form.findViewById(R.id.lv_school);
        Spinner provinces = form.findViewById(R.id.sp_provinces);
        waitFor("courses and provinces", () -> courses.getCount() == 2 && provinces.getCount() == 3);
        type(form, R.id.et_name, "赵六");
        tap(form, R.id.tv_man);
        type(form, R.id.et_phone, "13712345678");
        tapRow(courses, 0);
        pickProvince(form, 1);
        waitFor("schools of 北京市", () -> schools.getCount() == 1);
        tapRow(schools, 0);
        // Switching provinces while a school of the first province is picked: once the network
        // settles, the list shows the other province's school, and submitting must stop at the
        // school check, proving the old pick was cleared rather than sent.
        pick(provinces, 2);
        waitForNetwork();
        assertEquals("上海示例职业技能学校", rowText(schools, 0, R.id.tv_name));
        tap(form, R.id.btn_registration);
        assertEquals("请选择学校", waitForToast());
        // The failed check sends nothing, so the server's array stays empty.
        assertEquals(0, server.data.getJSONArray("online_applications").length());
    }

    @Test
    public void schoolsStillListByProvinceWhenTheServerSendsNoCities() {
        // The city route is overridden to answer ok with no payload, so the city spinner gets no
        // rows; the school list must still fill from the province alone.
        server.on(ActionConfigs.GET_CITY, c -> LocalServer.ok());
        OnlineRegistrationActivity form = launch(OnlineRegistrationActivity.class);
        Spinner provinces = form.findViewById(R.id.sp_provinces);
        waitFor("provinces", () -> provinces.getCount() == 3);
        pick(provinces, 1);
        waitFor("schools of 北京市", () -> ((ListView) form.findViewById(R.id.lv_school)).getCount() == 1);
    }

    /** Picks a province; the city spinner's reset to its prompt row then asks for the schools once more. */
    private static void pickProvince(OnlineRegistrationActivity form, int position) {
        Spinner cities = form.findViewById(R.id.sp_city);
        pick((Spinner) form.findViewById(R.id.sp_provinces), position);
        // Waiting for cities shows the province response has arrived; settle() then lets the city
        // spinner's reset run before waitForNetwork() drains the second school request, so callers
        // see the final school list rather than a stale one.
        waitFor("the province's cities", () -> cities.getCount() > 0);
        settle();
        waitForNetwork();
    }

    @Test
    public void registrationChecksEachFieldInOrderAndTheTitleButtonShares() throws Exception {
        OnlineRegistrationActivity form = launch(OnlineRegistrationActivity.class);
        ListView courses = form.findViewById(R.id.lv_class);
        Spinner provinces = form.findViewById(R.id.sp_provinces);
        waitFor("courses and provinces", () -> courses.getCount() == 2 && provinces.getCount() == 3);

        // Each tap after one more field is filled must give the next toast, which pins the check
        // order: name, sex, phone, course, then school.
        tap(form, R.id.btn_registration);
        assertEquals("请输入您的名字", waitForToast());
        type(form, R.id.et_name, "赵六");
        tap(form, R.id.btn_registration);
        assertEquals("请选择您的性别", waitForToast());
        tap(form, R.id.tv_man);
        tap(form, R.id.btn_registration);
        assertEquals("请先输入您的手机号码。", waitForToast());
        type(form, R.id.et_phone, "13712345678");
        tap(form, R.id.btn_registration);
        assertEquals("请选择课程", waitForToast());
        tapRow(courses, 0);
        tap(form, R.id.btn_registration);
        assertEquals("请选择学校", waitForToast());
        // No validation step sends anything, even the last one that reaches the school check.
        assertEquals(0, server.data.getJSONArray("online_applications").length());

        // The title-right button opens a ShareDialog, read back as the most recent dialog.
        tap(form, R.id.titleRightText);
        assertTrue(latestDialog() instanceof ShareDialog);
    }
}
