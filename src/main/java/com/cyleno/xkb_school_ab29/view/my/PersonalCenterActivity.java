/*
 * Shows the personal center to a logged-in user: a menu of account screens, a list of purchased
 * courses fetched from the server, and a bottom bar that jumps to other sections. onCreate sends
 * users who are not logged in to LoginActivity and closes itself before building anything.
 * initView builds the menu rows and the parallel targets list through addMenu, and a row click
 * looks up the class at the same position. The purchase list is filled asynchronously by
 * getPurchasePeriodRequest, which shows a progress dialog while the request runs.
 */
package com.cyleno.xkb_school_ab29.view.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cyleno.xkb_school_ab29.R;
import com.cyleno.xkb_school_ab29.configs.ActionConfigs;
import com.cyleno.xkb_school_ab29.date.UserPrefs;
import com.cyleno.xkb_school_ab29.util.BaseOkHttpUtils;
import com.cyleno.xkb_school_ab29.util.HhxhLog;
import com.cyleno.xkb_school_ab29.util.StringUtil;
import com.cyleno.xkb_school_ab29.view.BaseActivity;
import com.cyleno.xkb_school_ab29.view.MainActivity;
import com.cyleno.xkb_school_ab29.view.adapter.PersonalCenterAdapter;
import com.cyleno.xkb_school_ab29.view.adapter.PurchasePeriodAdapter;
import com.cyleno.xkb_school_ab29.view.guide.recruit.ReleaseRecruitActivity;
import com.cyleno.xkb_school_ab29.view.login.LoginActivity;
import com.cyleno.xkb_school_ab29.view.model.BaseItem;
import com.cyleno.xkb_school_ab29.view.model.PersonalCenterItem;
import com.cyleno.xkb_school_ab29.view.model.PurchasePeriodItem;
import com.cyleno.xkb_school_ab29.view.other.NationalExamGuideActivity;
import com.cyleno.xkb_school_ab29.view.pay.PayActivity;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.BaseRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心：功能列表与已购买的课程（GET_USERINFO_URL 的 user 与 valid_date）
 */
public class PersonalCenterActivity extends BaseActivity {

    /**
     * Assigned in initView and used only when the purchase response arrives, so initView must run
     * before the request is sent, as onCreate does.
     */
    private ListView periodListView;
    //与菜单行一一对应，null 表示退出登录
    private List<Class<?>> targets = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_center);
        // Login is checked first so that neither the views nor the request are set up for an
        // anonymous user; finish() removes this screen so that back does not return to it.
        if (UserPrefs.isLogin(mContext)) {
            initView();
            getPurchasePeriodRequest();
        } else {
            startActivity(new Intent(mContext, LoginActivity.class));
            finish();
        }
    }

    private void initView() {
        initTitle(getString(R.string.personal_center_title));
        initSecondTitle(getString(R.string.personal_account) + UserPrefs.getUserAccount());

        // Rows and targets grow together in addMenu, so a row index equals its targets index:
        // without the recruitment entry there are five rows and logout sits at position 4; with it
        // there are six rows and logout is at 5.
        List<BaseItem> menuList = new ArrayList<>();
        addMenu(menuList, R.string.personal_change_password, ChangePasswordActivity.class);
        addMenu(menuList, R.string.my_wrong_question, MyMistakesActivity.class);
        addMenu(menuList, R.string.personal_exam_results, SimulationExaminationResultsActivity.class);
        addMenu(menuList, R.string.personal_sys_inform, SysInformActivity.class);
        if (UserPrefs.isRecruitMent()) {
            addMenu(menuList, R.string.personal_release_recruit, ReleaseRecruitActivity.class);
        }
        // Logout is always added last, with a null target that the click handler treats as the
        // logout action.
        addMenu(menuList, R.string.personal_logout, null);

        PersonalCenterAdapter menuAdapter = new PersonalCenterAdapter(mContext);
        menuAdapter.setList(menuList);
        ListView menuListView = (ListView) findViewById(R.id.menuListView);
        menuListView.setAdapter(menuAdapter);
        menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes targets directly, which holds only while every row is added
                // through addMenu.
                Class<?> target = targets.get(position);
                if (target == null) {
                    logoutRequest();
                    return;
                }
                startActivity(new Intent(mContext, target));
                // 系统通知返回时会重新打开个人中心
                if (target == SysInformActivity.class) {
                    finish();
                }
            }
        });
        periodListView = (ListView) findViewById(R.id.periodListView);

        findViewById(R.id.juniorText).setOnClickListener(onClickListener);
        findViewById(R.id.middleText).setOnClickListener(onClickListener);
        findViewById(R.id.rechargePaymentText).setOnClickListener(onClickListener);
    }

    /**
     * Keeps the menu list and targets in step by appending one label and one target per call, so
     * calling it in a different order changes which screen each row opens.
     */
    private void addMenu(List<BaseItem> menuList, int nameId, Class<?> target) {
        menuList.add(new PersonalCenterItem(getString(nameId)));
        targets.add(target);
    }

    /**
     * Each branch starts the chosen section and then finishes this activity, so back from that
     * section does not come back here.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.juniorText://国考专辑
                    startActivity(new Intent(mContext, NationalExamGuideActivity.class));
                    finish();
                    break;
                case R.id.middleText://课程学习
                    startActivity(new Intent(mContext, MainActivity.class));
                    finish();
                    break;
                case R.id.rechargePaymentText://充值缴费
                    // Login state is read again at click time: PayActivity when logged in,
                    // LoginActivity otherwise.
                    startActivity(new Intent(mContext, UserPrefs.isLogin(mContext) ? PayActivity.class : LoginActivity.class));
                    finish();
                    break;
            }
        }
    };

    /**
     * 已购买的课程
     */
    private void getPurchasePeriodRequest() {
        BaseOkHttpUtils.getInstance().getOkHttp(mContext);
        // Posts with no form fields of its own to the URL produced by StringUtil.getParameterUrl;
        // the response arrives later through the StringCallback below.
        OkHttpUtils.post(StringUtil.getParameterUrl(ActionConfigs.GET_USERINFO_URL))
                .params(new HashMap<String, String>())
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, Response response) {
                        // Two levels are checked: the HTTP status must be 200, and then the JSON
                        // body's own code field decides the outcome.
                        if (response != null && response.code() == 200) {
                            HhxhLog.i("Result:" + s);
                            try {
                                JSONObject object = new JSONObject(s);
                                // Code 200 means success: the whole response object is handed to
                                // PurchasePeriodItem, and its record list becomes the adapter of
                                // periodListView.
                                if (object.optInt("code") == 200) {
                                    PurchasePeriodItem item = new PurchasePeriodItem(object);
                                    periodListView.setAdapter(new PurchasePeriodAdapter(mContext, item.getRecordList()));
                                } else if (object.optInt("code") == 10000) {
                                    showDingHao(object.optString("message"));
                                } else {
                                    showToast(object.optString("message"));
                                }
                            } catch (JSONException e) {
                                // A body that is not valid JSON lands here and shows the generic
                                // get_fail message, the same as a non-200 HTTP status.
                                showToast(getResources().getString(R.string.get_fail));
                            }
                        } else {
                            showToast(getResources().getString(R.string.get_fail));
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                        super.onError(isFromCache, call, response, e);
                        // The activity may be finishing when the callback arrives; the guard keeps
                        // httpFail from running against a closing screen.
                        if (mContext != null && !isFinishing()) {
                            httpFail();
                        }
                    }

                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        // The dialog opened here is closed in onAfter under the same guard.
                        if (mContext != null && !isFinishing()) {
                            startProgressDialog(mContext, getString(R.string.get_data));
                        }
                    }

                    @Override
                    public void onAfter(boolean isFromCache, String s, Call call, Response response, Exception e) {
                        super.onAfter(isFromCache, s, call, response, e);
                        if (mContext != null && !isFinishing()) {
                            stopProgressDialog(mContext);
                        }
                    }
                });
    }
}
