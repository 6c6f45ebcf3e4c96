/*
 * Shows the national-exam guide as a numbered list whose rows open five screens, plus a bottom bar
 * leading to course study, payment and the personal center. The rows come from two parallel static
 * arrays, so a label and its target share one index. Bar entries that need an account fall back to
 * LoginActivity when the user is not logged in, and each bar jump finishes this screen.
 */
package com.cyleno.xkb_school_ab29.view.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cyleno.xkb_school_ab29.R;
import com.cyleno.xkb_school_ab29.date.UserPrefs;
import com.cyleno.xkb_school_ab29.view.BaseActivity;
import com.cyleno.xkb_school_ab29.view.MainActivity;
import com.cyleno.xkb_school_ab29.view.adapter.NationalExamGuideAdapter;
import com.cyleno.xkb_school_ab29.view.guide.recruit.RecruitListActivity;
import com.cyleno.xkb_school_ab29.view.login.LoginActivity;
import com.cyleno.xkb_school_ab29.view.model.NationalExamGuideItem;
import com.cyleno.xkb_school_ab29.view.my.PersonalCenterActivity;
import com.cyleno.xkb_school_ab29.view.pay.PayActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 国考专辑
 */
public class NationalExamGuideActivity extends BaseActivity {

    /**
     * Must keep the same length and order as NAMES: NAMES[i] labels row i and a tap on row i opens
     * TARGETS[i], so a mismatch opens the wrong screen or throws ArrayIndexOutOfBoundsException.
     */
    private static final Class<?>[] TARGETS = {ResultCheckActivity.class, CountryTestResultInquiryActivity.class,
            FindSchoolActivity.class, OnlineRegistrationActivity.class, RecruitListActivity.class};
    private static final int[] NAMES = {R.string.guide_result_check, R.string.guide_country_result,
            R.string.guide_find_school, R.string.guide_online_registration, R.string.guide_recruit};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_national_exam_guide);
        initTitle(getString(R.string.guide_title));
        initSecondTitle(getString(R.string.app_test_cloud));

        List<NationalExamGuideItem> guideList = new ArrayList<>();
        // Labels are numbered from 1; for example, i = 0 puts the prefix 1、 before the first name.
        for (int i = 0; i < NAMES.length; i++) {
            guideList.add(new NationalExamGuideItem((i + 1) + "、", getString(NAMES[i])));
        }
        ListView guideListView = (ListView) findViewById(R.id.guideListView);
        guideListView.setAdapter(new NationalExamGuideAdapter(mContext, guideList));
        guideListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row taps check no login state and keep this screen open, unlike the bottom bar.
                startActivity(new Intent(mContext, TARGETS[position]));
            }
        });

        findViewById(R.id.middleText).setOnClickListener(onClickListener);
        findViewById(R.id.rechargePaymentText).setOnClickListener(onClickListener);
        findViewById(R.id.myText).setOnClickListener(onClickListener);
    }

    /**
     * middleText opens MainActivity unconditionally, while rechargePaymentText and myText choose
     * their screen by login state at click time; all three finish this activity.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.middleText://课程学习
                    startActivity(new Intent(mContext, MainActivity.class));
                    finish();
                    break;
                case R.id.rechargePaymentText://充值缴费
                    startActivity(new Intent(mContext, UserPrefs.isLogin(mContext) ? PayActivity.class : LoginActivity.class));
                    finish();
                    break;
                case R.id.myText://个人中心
                    startActivity(new Intent(mContext, UserPrefs.isLogin(mContext) ? PersonalCenterActivity.class : LoginActivity.class));
                    finish();
                    break;
            }
        }
    };
}
