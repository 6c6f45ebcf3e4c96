/*
 * Exercises the recruitment screens against the local server: the paged list with load-more and
 * refresh, the detail view, applying by phone or by form, and releasing a post. The release test
 * covers each validation message in order. Spinner picks go through GuideTestBase.pick, so each
 * selection waits for the answers to earlier picks. Server data is changed in place to reach the
 * no-phone and no-cities cases.
 */
package com.cyleno.xkb_school_ab29.view.guide.recruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyleno.xkb_school_ab29.GuideTestBase;
import com.cyleno.xkb_school_ab29.R;
import com.cyleno.xkb_school_ab29.configs.ActionConfigs;
import com.cyleno.xkb_school_ab29.view.custom.EmploymentInfoDialog;
import com.cyleno.xkb_school_ab29.view.other.NationalExamGuideActivity;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.LocalServer;

public class RecruitmentTest extends GuideTestBase {
    @Test
    public void listPagesByTenLoadsMoreUntilNoMoreRefreshesAndOpensAPost() {
        NationalExamGuideActivity guide = launch(NationalExamGuideActivity.class);
        // Row 4 of the exam guide list is the entry that opens the recruitment list.
        tapRow((ListView) guide.findViewById(R.id.guideListView), 4);
        RecruitListActivity list = follow(RecruitListActivity.class);
        RecyclerView rows = rows(list);
        RecyclerArrayAdapter<?> adapter = (RecyclerArrayAdapter<?>) rows.getAdapter();
        // The first page holds ten posts.
        waitFor("first page", () -> adapter.getAllData().size() == 10);
        assertEquals("消防维保主管", rowTitle(rows, 0));

        // Each poll scrolls to the last item so the adapter asks for more. It finishes once all 12
        // posts are loaded and the footer at the end shows 没有更多了.
        waitFor("second page, then no more", () -> {
            rows.scrollToPosition(adapter.getItemCount() - 1);
            settle();
            RecyclerView.ViewHolder last = rows.findViewHolderForAdapterPosition(adapter.getItemCount() - 1);
            return adapter.getAllData().size() == 12 && last != null && "没有更多了".equals(footerText(last));
        });

        // Refreshing replaces the loaded data with the first page only, dropping from 12 rows back
        // to 10.
        list.onRefresh();
        waitFor("first page again", () -> adapter.getAllData().size() == 10);

        rows.scrollToPosition(0);
        settle();
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping the top row passes that post's id, "12", to the detail screen.
        assertEquals("12", waitForStart(RecruitDetailActivity.class).getStringExtra("recruitment_id"));
    }

    @Test
    public void detailShowsThePostAndApplyingDialsItsPhone() {
        // Without these permissions BaseActivity would not dial when the call is confirmed.
        grantCallPermissions();
        RecruitDetailActivity detail = detail("3");
        assertEquals("示例消防工程有限公司", text(detail, R.id.tv_company_name));
        assertEquals("更新于：2024-05-03", text(detail, R.id.tv_recruit_time));
        assertEquals("上海市-浦东新区", text(detail, R.id.tv_work_address));
        assertEquals("5人", text(detail, R.id.tv_recruit_count));
        assertEquals("8000-10000", text(detail, R.id.tv_money));
        assertEquals("大专", text(detail, R.id.tv_recruit_edu));
        // Trimmed so whitespace around the requirement text in the view doesn't affect the
        // comparison.
        assertEquals("负责消防系统维护保养。", text(detail, R.id.tv_recruit_request).trim());

        // Applying to a post with a phone shows a confirm dialog. Its positive button starts
        // ACTION_CALL with the post's number as a tel: URI.
        tap(detail, R.id.btn_recruit);
        assertEquals("请点击“拔打电话”应聘本岗位", dialogText(R.id.dialogMessageText));
        latestDialog().findViewById(R.id.dialogPositiveBtn).performClick();
        settle();
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:02100000103", call.getDataString());
    }

    @Test
    public void applyOnAPostThatFailedToLoadDoesNothing() {
        // The server has no post 99, so loading fails with a toast and the screen stays without
        // data.
        RecruitDetailActivity detail = launch(new Intent(RuntimeEnvironment.getApplication(), RecruitDetailActivity.class)
                .putExtra("recruitment_id", "99"), RecruitDetailActivity.class);
        assertEquals("该招聘信息不存在", waitForToast());
        tap(detail, R.id.btn_recruit);
        assertFalse(latestDialog().isShowing()); // only the closed progress dialog, no call or form
        assertNull(nextStarted());
    }

    @Test
    public void postWithoutPhoneTakesAnApplicationFormAndStoresIt() throws Exception {
        // Blanking the phone of the first stored post, which is post 1 here, makes applying fall
        // back to a toast plus the application form.
        server.data.getJSONArray("recruitments").getJSONObject(0).put("telephone_number", "");
        RecruitDetailActivity detail = detail("1");
        tap(detail, R.id.btn_recruit);
        assertTrue(waitForToast().startsWith("未获取到本岗位电话信息，若有疑问请拨打"));
        Dialog form = latestDialog();
        assertTrue(form instanceof EmploymentInfoDialog && form.isShowing());
        Spinner degrees = form.findViewById(R.id.sp_edu);
        waitFor("degrees", () -> degrees.getCount() == 4);
        // Spinner position 2 is stored as degree_id "3" in the submitted application.
        degrees.setSelection(2);
        ((EditText) form.findViewById(R.id.et_name)).setText("孙七");
        ((RadioButton) form.findViewById(R.id.rb_man)).setChecked(true);
        ((EditText) form.findViewById(R.id.et_phone_number)).setText("13612345678");
        // Lets the spinner report the selection and the fields settle before the form is sent.
        settle();
        form.findViewById(R.id.btn_send_employ).performClick();

        JSONArray stored = server.data.getJSONArray("recruitment_applications");
        waitFor("stored application", () -> stored.length() == 1);
        JSONObject application = stored.getJSONObject(0);
        assertEquals("1", application.getString("recruitment_id"));
        assertEquals("孙七", application.getString("name"));
        assertEquals("男", application.getString("sex"));
        assertEquals("13612345678", application.getString("phone"));
        assertEquals("3", application.getString("degree_id"));
        // String.valueOf turns a not-yet-shown toast (null) into "null", so startsWith can be
        // called safely while polling.
        waitFor("confirmation", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("恭喜您，您的应聘信息已成功提交"));
    }

    @Test
    public void recruiterReleasesAPostThroughTheEightChecksAndItHeadsTheList() throws Exception {
        loginSeeded();
        ReleaseRecruitActivity form = launch(ReleaseRecruitActivity.class);
        Spinner provinces = form.findViewById(R.id.sp_provinces);
        Spinner cities = form.findViewById(R.id.sp_city);
        Spinner degrees = form.findViewById(R.id.sp_edu);
        waitFor("provinces and degrees", () -> provinces.getCount() == 3 && degrees.getCount() == 4);

        // Each tap fails on the first empty field in this order. The loop then fills that field,
        // so every message appears once; the province and city checks below make eight.
        String[] checks = {"请输入招聘职位", "请输入招聘人数", "请输入招聘年龄", "请输入工作年限", "请输入工作技能或专长要求", "请输入薪资"};
        int[] fields = {R.id.et_position, R.id.et_people_count, R.id.et_age, R.id.et_work_time,
                R.id.et_request_content, R.id.et_money};
        String[] values = {"消防中控值班员", "2", "20-40", "1年以上", "持中级证书", "7000"};
        for (int i = 0; i < checks.length; i++) {
            tap(form, R.id.btn_confirm_send);
            assertEquals(checks[i], waitForToast());
            type(form, fields[i], values[i]);
        }
        tap(form, R.id.btn_confirm_send);
        assertEquals("请选择工作省份", waitForToast());
        // Position 2 is 上海市, which has three city rows.
        pick(provinces, 2);
        waitFor("cities of 上海市", () -> cities.getCount() == 3);
        pick(provinces, 0); // back to the hint row: no cities, and the city list follows
        waitForNetwork();
        assertEquals(0, cities.getCount());
        pick(provinces, 2);
        waitFor("cities of 上海市", () -> cities.getCount() == 3);
        // With a province chosen but the city spinner still on its first row, sending reports the
        // missing city.
        tap(form, R.id.btn_confirm_send);
        assertEquals("请选择工作城市", waitForToast());
        // City 1, degree 3 and sex 1 are stored as 浦东新区, 本科 and 男 in the new post.
        pick(cities, 1);
        pick(degrees, 3);
        pick((Spinner) form.findViewById(R.id.sp_sex), 1);
        tap(form, R.id.btn_confirm_send);
        waitFor("posted", form::isFinishing);
        assertEquals("发布成功", waitForToast());

        // The released post is appended after the twelve existing ones, at index 12, yet it is
        // shown first in the list.
        JSONObject post = server.data.getJSONArray("recruitments").getJSONObject(12);
        assertEquals("上海市", post.getString("province"));
        assertEquals("浦东新区", post.getString("city"));
        assertEquals("本科", post.getString("degree"));
        assertEquals("男", post.getString("sex"));
        RecruitListActivity list = launch(RecruitListActivity.class);
        RecyclerView rows = rows(list);
        waitFor("first page", () -> ((RecyclerArrayAdapter<?>) rows.getAdapter()).getAllData().size() == 10);
        assertEquals("消防中控值班员", rowTitle(rows, 0));
    }

    @Test
    public void releaseFormLoadsWhenTheServerSendsNoCities() throws Exception {
        // GET_CITY now answers with a bare success and no city data; the city spinner must stay
        // empty without breaking the form.
        server.on(ActionConfigs.GET_CITY, c -> LocalServer.ok());
        loginSeeded();
        ReleaseRecruitActivity form = launch(ReleaseRecruitActivity.class);
        Spinner provinces = form.findViewById(R.id.sp_provinces);
        waitFor("provinces", () -> provinces.getCount() == 3);
        pick(provinces, 2);
        waitForNetwork();
        assertEquals(0, ((Spinner) form.findViewById(R.id.sp_city)).getCount());
    }

    /**
     * Opens the detail screen for an id and returns once the title view shows text, meaning the
     * post has loaded.
     */
    private static RecruitDetailActivity detail(String id) {
        RecruitDetailActivity detail = launch(new Intent(RuntimeEnvironment.getApplication(), RecruitDetailActivity.class)
                .putExtra("recruitment_id", id), RecruitDetailActivity.class);
        waitFor("post detail", () -> !text(detail, R.id.tv_recruit_tittle).isEmpty());
        return detail;
    }

    /**
     * The RecyclerView sits inside the first child of lv_recruit, so that container's children are
     * scanned until the RecyclerView is found.
     */
    private static RecyclerView rows(RecruitListActivity list) {
        ViewGroup refresh = (ViewGroup) ((ViewGroup) list.findViewById(R.id.lv_recruit)).getChildAt(0);
        for (int i = 0; ; i++) {
            if (refresh.getChildAt(i) instanceof RecyclerView) return (RecyclerView) refresh.getChildAt(i);
        }
    }

    /**
     * Settles first so the holder at that position is laid out before its title is read.
     */
    private static String rowTitle(RecyclerView rows, int position) {
        settle();
        return text(rows.findViewHolderForAdapterPosition(position).itemView, R.id.tv_tittle);
    }

    /**
     * An empty footer frame counts as no text; otherwise the label is the first child of the
     * frame's first child.
     */
    private static String footerText(RecyclerView.ViewHolder footer) {
        ViewGroup frame = (ViewGroup) footer.itemView;
        return frame.getChildCount() == 0 ? "" : ((TextView) ((ViewGroup) frame.getChildAt(0)).getChildAt(0)).getText().toString();
    }
}
