/*
 * Drives an online sign-up form. The form collects a name, a sex, a phone number, one course from
 * a list, and one school that is found by picking a province and then a city. onCreate binds the
 * views, builds each list with its adapter, and sends the course and province loads. A province
 * pick clears the city and reloads both cities and schools. A city pick reloads schools for both
 * ids. Network callbacks fill the shared lists in place and notify the adapters. The click
 * listeners turn row picks into catId, school_id, province_id and city_id, and submitting checks
 * these before posting them.
 */
package com.cyleno.xkb_school_ab29.view.other;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyleno.xkb_school_ab29.R;
import com.cyleno.xkb_school_ab29.configs.ActionConfigs;
import com.cyleno.xkb_school_ab29.util.BaseOkHttpUtils;
import com.cyleno.xkb_school_ab29.util.HhxhLog;
import com.cyleno.xkb_school_ab29.util.JsonUtils;
import com.cyleno.xkb_school_ab29.util.OpenDialog;
import com.cyleno.xkb_school_ab29.util.PhoneUtil;
import com.cyleno.xkb_school_ab29.view.BaseActivity;
import com.cyleno.xkb_school_ab29.view.adapter.ProvincesAndCityAdapter;
import com.cyleno.xkb_school_ab29.view.adapter.SchoolAdapter;
import com.cyleno.xkb_school_ab29.view.adapter.pay.PaySubjectAdapter;
import com.cyleno.xkb_school_ab29.view.custom.MyListview;
import com.cyleno.xkb_school_ab29.view.model.ProvincesAndCityItem;
import com.cyleno.xkb_school_ab29.view.model.SchoolItem;
import com.cyleno.xkb_school_ab29.view.model.pay.PaySubjectItem;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.BaseRequest;
import com.lzy.okhttputils.request.GetRequest;
import com.lzy.okhttputils.request.PostRequest;
import com.sina.weibo.sdk.share.WbShareHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在线报名
 */
public class OnlineRegistrationActivity extends BaseActivity {
    /**
     * Filled by ButterKnife.bind in onCreate. Like any Java field they are null before that call,
     * so nothing may use them earlier.
     */
    @BindView(R.id.titleLayout)
    RelativeLayout titleLayout;
    @BindView(R.id.titleLeftText)
    TextView titleLeftText;
    @BindView(R.id.titleText)
    TextView titleText;
    @BindView(R.id.titleRightText)
    TextView titleRightText;
    @BindView(R.id.secondTitleText)
    TextView secondTitleText;
    @BindView(R.id.et_name)
    EditText etName;
    /**
     * Text labels beside the two radio buttons. A tap on a label goes through onViewClicked(View),
     * which checks the matching button.
     */
    @BindView(R.id.tv_man)
    TextView tvMan;
    @BindView(R.id.rb_man)
    RadioButton rbMan;
    @BindView(R.id.tv_women)
    TextView tvWomen;
    @BindView(R.id.rb_women)
    RadioButton rbWomen;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.sp_provinces)
    Spinner spProvinces;
    @BindView(R.id.sp_city)
    Spinner spCity;
    /**
     * Both lists keep one selected row at most, and the item click listeners in initView enforce
     * this by hand through the items' select flags.
     */
    @BindView(R.id.lv_school)
    MyListview lvSchool;
    @BindView(R.id.lv_class)
    MyListview lvClass;
    @BindView(R.id.btn_registration)
    Button btnRegistration;
    /**
     * Shows the result of the last school query. It is INVISIBLE while no province or city id has
     * been given.
     */
    @BindView(R.id.tv_school_count_text)
    TextView tvSchoolCountText;

    /**
     * Each list backs the adapter declared next to it. After initView the lists are cleared and
     * refilled in place; a list is only recreated if it is null, so the adapters keep seeing the
     * same instance.
     */
    private List<PaySubjectItem> classList;
    private PaySubjectAdapter classAdapter;
    private List<ProvincesAndCityItem> cityList;
    private ProvincesAndCityAdapter cityAdapter;
    /**
     * After a load with at least one entry, the first row is a prompt built with only a name set,
     * followed by the server's provinces.
     */
    private List<ProvincesAndCityItem> provincesList;
    private ProvincesAndCityAdapter provincesAdapter;
    private List<SchoolItem> schoolList;
    private SchoolAdapter schoolAdapter;
    private WbShareHandler shareHandler;//分享
    /**
     * Values sent with the application. The spinners write province_id and city_id, and so does a
     * school row click, so whichever happened last wins. school_id is cleared each time a new
     * school list arrives.
     */
    private String province_id, city_id, school_id;
    // Counts the school requests sent; only the answer to the latest one fills the list.
    private int schoolRequestNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_registration);
        // Must run before initView and the requests, because both read the bound views.
        ButterKnife.bind(this);

        initTitle(getString(R.string.school_name) + "-在线报名");
        initSecondTitle("【在线报名】");

        // Must come before the requests, because their callbacks notify the adapters created here.
        initView();

        // The course and province loads go out together. Their replies may arrive in either order,
        // which does no harm because they fill separate lists.
        getClassRequest();

        getProvincesRequest();
        // With both ids null this returns at once and hides the count tip until a province is
        // chosen.
        getSchoolRequest(null, null);
    }

    /**
     * Creates each list and its adapter, then wires the listeners that turn user picks into ids
     * and follow-up requests.
     */
    private void initView() {
        classList = new ArrayList<>();
        classAdapter = new PaySubjectAdapter(mContext, classList);
        lvClass.setAdapter(classAdapter);

        cityList = new ArrayList<>();
        cityAdapter = new ProvincesAndCityAdapter(mContext, cityList);
        spCity.setAdapter(cityAdapter);

        provincesList = new ArrayList<>();
        provincesAdapter = new ProvincesAndCityAdapter(mContext, provincesList);
        spProvinces.setAdapter(provincesAdapter);

        schoolList = new ArrayList<>();
        schoolAdapter = new SchoolAdapter(mContext, schoolList);
        lvSchool.setAdapter(schoolAdapter);

        //集合item点击
        lvClass.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the row that is already selected does nothing, so a pick cannot be
                // undone by tapping it again.
                PaySubjectItem item = classList.get(position);
                if (item.isSelect()) {
                    return;
                }
                // The holder is the row's view tag from PaySubjectAdapter. After the toggle, its
                // checkbox state becomes the tapped item's flag.
                PaySubjectAdapter.ViewHolder holder = (PaySubjectAdapter.ViewHolder) view.getTag();
                holder.paySelectCb.toggle();
                // Every flag is cleared first, so at most one course is selected.
                // notifyDataSetChanged then redraws all rows from their flags.
                for (int i = 0; i < classList.size(); i++) {
                    PaySubjectItem item_ = classList.get(i);
                    if (item_.isSelect()) {
                        item_.setSelect(false);
                    }
                }
                item.setSelect(holder.paySelectCb.isChecked());
                // catId is what onViewClicked() requires and sends as catid.
                catId = item.getId();
                HhxhLog.i("===================:" + catId);
                classAdapter.notifyDataSetChanged();
            }
        });
        lvSchool.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Works like the course list: the same early return, toggle and clearing of every
                // other flag.
                SchoolItem item = schoolList.get(position);
                if (item.isSelect()) {
                    return;
                }
                SchoolAdapter.ViewHolder holder = (SchoolAdapter.ViewHolder) view.getTag();
                holder.cbSelect.toggle();
                for (int i = 0; i < schoolList.size(); i++) {
                    SchoolItem item_ = schoolList.get(i);
                    if (item_.isSelect()) {
                        item_.setSelect(false);
                    }
                }
                item.setSelect(holder.cbSelect.isChecked());

                // The school's own province and city ids replace the spinner values. For example,
                // a school picked from a province-only list supplies the city_id that the city
                // spinner never set.
                school_id = item.getSchool_id();
                province_id=item.getProvince_id();
                city_id=item.getCity_id();
                HhxhLog.i("===================:" + catId);
                schoolAdapter.notifyDataSetChanged();
            }
        });
        spProvinces.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Android may call this without a user action, such as when the spinner first
                // shows its items. If the chosen row's id is empty, as it may be for the prompt
                // row, getSchoolRequest hides the tip and sends nothing, while getCityRequest is
                // still sent.
                ProvincesAndCityItem item = provincesList.get(position);

                province_id = item.getId();
                // Drops the old city so that a school query or a later submit cannot pair the new
                // province with a city from the previous one.
                city_id = null;
                getCityRequest(province_id);//获取城市列表

                getSchoolRequest(province_id, null);//获取学校列表
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The first city row is also a prompt. If its id is empty, getSchoolRequest leaves
                // it out and queries the province alone.
                ProvincesAndCityItem item = cityList.get(position);

                city_id = item.getId();
                // Each sent request raises schoolRequestNo, so when a province pick and a city
                // pick overlap, only the later reply fills the list.
                getSchoolRequest(province_id, city_id);//获取学校列表
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @OnClick({R.id.tv_man, R.id.tv_women})
    public void onViewClicked(View view) {
        // Tapping a label checks its radio button, so the whole label acts as the control.
        switch (view.getId()) {
            case R.id.tv_man://男
                rbMan.setChecked(true);
                break;
            case R.id.tv_women://女
                rbWomen.setChecked(true);
                break;
        }
    }

    @OnClick(R.id.btn_registration)
    public void onViewClicked() {
        // The checks run in form order and stop at the first failure, each with its own toast, so
        // the user fixes one field at a time.
        String username = etName.getText().toString().trim();
        if (TextUtils.isEmpty(username)) {
            showToast("请输入您的名字");
            return;
        }
        // sex stays empty when neither button is checked, and the next check rejects that.
        String sex = "";
        if (rbMan.isChecked()) {
            sex = "男";
        } else if (rbWomen.isChecked()) {
            sex = "女";
        }
        if (TextUtils.isEmpty(sex)) {
            showToast("请选择您的性别");
            return;
        }
        String usernumber = etPhone.getText().toString().trim();
        // When the check fails this method returns without a toast of its own, unlike the other
        // fields.
        if (!PhoneUtil.isPhoneNum(mContext, usernumber)) {
            return;
        }

        if (TextUtils.isEmpty(catId)) {
            showToast("请选择课程");
            return;
        }

        // school_id is set to null whenever a new school list arrives, so changing the province or
        // city requires a new school pick.
        if (TextUtils.isEmpty(school_id)) {
            showToast("请选择学校");
            return;
        }

        // province_id and city_id are not checked. city_id can still be null, for example after a
        // province change with no city or school picked since.
        applyRequest(catId, username, sex, usernumber, province_id, school_id, city_id);
    }

    @OnClick(R.id.titleRightText)
    public void onShareClicked() {
        // Sharing is handed to setShareTo.
        setShareTo();
    }

    /**
     * 设置查询后的提示信息
     */
    private void setResultTips(int size) {
        // With results, the tip shows the count left-aligned in dark text. With none, it shows a
        // centered warning in red that suggests a nearby city.
        tvSchoolCountText.setVisibility(View.VISIBLE);
        if (size > 0) {
            tvSchoolCountText.setText("该市共有以下" + schoolList.size() + "所消防学校，请选择：");
            tvSchoolCountText.setTextColor(getResources().getColor(R.color.light_black333333));
            tvSchoolCountText.setGravity(Gravity.LEFT);
        } else {
            tvSchoolCountText.setText("未找到该地区消防学校，请选择临近城市试下");
            tvSchoolCountText.setTextColor(getResources().getColor(R.color.warning_red));
            tvSchoolCountText.setGravity(Gravity.CENTER_HORIZONTAL);
        }
    }

    /**
     * 弹框提示报名成功
     */
    private void showApplySuccessDialog() {
        // Tapping the single button dismisses the dialog and finishes the activity, which ends the
        // flow after a successful application.
        OpenDialog.getInstance().showOneBtnListenerDialog(mContext, getString(R.string.apply_success),
                getString(R.string.ok_i_know), false, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });
    }

    /**
     * 在线报名
     */
    private void applyRequest(String req_catId, String req_username, String req_sex, String req_usernumber,
                              String req_province_id, String req_school_id, String req_city_id) {

        // The keys are the field names the server reads. city_id can be null here and is still put
        // in the map.
        Map<String, String> params = new HashMap<>();
        params.put("catid", req_catId);
        params.put("username", req_username);
        params.put("sex", req_sex);
        params.put("usernumber", req_usernumber);
        params.put("province_id", req_province_id);
        params.put("school_id", req_school_id);
        params.put("city_id", req_city_id);

        // This call comes before each request in this class, and its return value is not used.
        BaseOkHttpUtils.getInstance().getOkHttp(mContext);
        PostRequest postRequest = OkHttpUtils
                .post(ActionConfigs.APPLY_ONLINE)
                .params(params);
        postRequest
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, Response response) {
                        // Success has two levels: the HTTP status must be 200 and the body's code
                        // field must be 200. Code 10000 goes to showDingHao with the server
                        // message, any other code shows the message as a toast, and a body that is
                        // not JSON or a status other than 200 shows the generic failure string.
                        if (response != null && response.code() == 200) {
                            HhxhLog.i("Result:" + s);
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                if (jsonObject.optInt("code") == 200) {
                                    showApplySuccessDialog();
                                } else if (jsonObject.optInt("code") == 10000) {
                                    showDingHao(jsonObject.optString("message"));
                                } else {
                                    showToast(jsonObject.optString("message"));
                                }
                            } catch (JSONException e) {
                                showToast(getResources().getString(R.string.get_fail));
                            }
                        } else {
                            showToast(getResources().getString(R.string.get_fail));
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache,Call call, Response response, Exception e) {
                        super.onError(isFromCache,call, response, e);
                        // Skips the failure UI when the context is gone or the activity is
                        // closing.
                        if (mContext == null || isFinishing()) return;
                        httpFail();
                    }

                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        if (mContext == null || isFinishing()) return;
                        // Opened for the duration of the request. onAfter closes it.
                        startProgressDialog(mContext, getString(R.string.get_data));
                    }

                    @Override
                    public void onAfter(boolean isFromCache,String s, Call call, Response response, Exception e) {
                        super.onAfter(isFromCache,s, call, response, e);
                        // Closes the dialog opened in onBefore. This check looks only at mContext.
                        if (null != mContext) stopProgressDialog(mContext);
                    }
                });
    }

    /**
     * 请求题库
     */
    private void getClassRequest() {
        // No parameters are sent. The whole reply is fetched and filtered on the client.
        Map<String, String> params = new HashMap<>();

        BaseOkHttpUtils.getInstance().getOkHttp(mContext);
        PostRequest postRequest = OkHttpUtils
                .post(ActionConfigs.GET_QUESTION_BANK)
                .params(params);
        postRequest
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, Response response) {
                        if (response != null && response.code() == 200) {
                            HhxhLog.i("Result:" + s);
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                // Reply handling follows applyRequest: the HTTP status, then the
                                // body code, then 10000 or the message.
                                if (jsonObject.optInt("code") == 200) {
                                    if (classList == null) classList = new ArrayList<>();
                                    // Cleared before parsing, so a reload replaces the rows
                                    // instead of adding to them.
                                    if (classList.size() > 0) classList.clear();
                                    JSONArray itemsArray = jsonObject.optJSONArray("items");
                                    int size = itemsArray.length();
                                    if (size > 0) {
                                        for (int i = 0; i < size; i++) {
                                            JSONObject itemsObj = itemsArray.optJSONObject(i);

                                            PaySubjectItem item = new PaySubjectItem(itemsObj);
                                            // Only items whose pid is "0" are kept. For example,
                                            // items with pid "0", "0" and "3" give two rows.
                                            if ("0".equals(item.getPid())) {
                                                classList.add(item);
                                            }
                                        }
                                    }
                                    if (classList.size() > 0) {
                                        classAdapter.notifyDataSetChanged();
                                    }
                                } else if (jsonObject.optInt("code") == 10000) {
                                    showDingHao(jsonObject.optString("message"));
                                } else {
                                    showToast(jsonObject.optString("message"));
                                }
                            } catch (JSONException e) {
                                showToast(getResources().getString(R.string.get_fail));
                            }
                        } else {
                            showToast(getResources().getString(R.string.get_fail));
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache,Call call, Response response, Exception e) {
                        super.onError(isFromCache,call, response, e);
                        if (mContext == null || isFinishing()) return;
                        httpFail();
                    }

                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        if (mContext == null || isFinishing()) return;
                        startProgressDialog(mContext, getString(R.string.get_data));
                    }

                    @Override
                    public void onAfter(boolean isFromCache,String s, Call call, Response response, Exception e) {
                        super.onAfter(isFromCache,s, call, response, e);
                        if (null != mContext) stopProgressDialog(mContext);
                    }
                });
    }

    /**
     * 获取城市列表
     */
    private void getCityRequest(String pid) {
        Map<String, String> params = new HashMap<>();
        // pid is the selected province id and is sent as given.
        params.put("pid", pid);

        BaseOkHttpUtils.getInstance().getOkHttp(mContext);
        GetRequest request = OkHttpUtils.get(ActionConfigs.GET_CITY).params(params);
        request.execute(new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, Response response) {
                if (response != null && response.code() == 200) {
                    HhxhLog.i("Result:" + s);
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // Reply handling follows applyRequest: the HTTP status, then the body
                        // code, then 10000 or the message.
                        if (jsonObject.optInt("code") == 200) {
                            if (cityList == null) cityList = new ArrayList<>();
                            if (cityList.size() > 0) cityList.clear();
                            // The key is read as "itmes", matching the key this screen reads for
                            // provinces and schools. A reply without it counts as no cities.
                            JSONArray itemsArray = jsonObject.optJSONArray("itmes");
                            int size = itemsArray == null ? 0 : itemsArray.length();
                            if (size > 0) {
                                // The prompt row is added only when the reply has cities, so an
                                // empty reply leaves the spinner with no rows.
                                ProvincesAndCityItem item1 = new ProvincesAndCityItem();
                                item1.setName(getString(R.string.please_select_city));
                                cityList.add(item1);

                                for (int i = 0; i < size; i++) {
                                    JSONObject itemsObj = itemsArray.optJSONObject(i);
                                    ProvincesAndCityItem item = new ProvincesAndCityItem(itemsObj);
                                    cityList.add(item);
                                }
                            }
                            // The adapter is notified even when the list is empty, so an empty
                            // reply also removes the previous province's cities from the spinner.
                            cityAdapter.notifyDataSetChanged();
                            if (cityList.size() > 0) {
                                // Resets the spinner to the prompt row. Its listener may then run
                                // for position 0 and request schools for the province alone.
                                spCity.setSelection(0);
                            }
                        } else if (jsonObject.optInt("code") == 10000) {
                            showDingHao(jsonObject.optString("message"));
                        } else {
                            showToast(jsonObject.optString("message"));
                        }
                    } catch (JSONException e) {
                        showToast(getResources().getString(R.string.get_fail));
                    }
                } else {
                    showToast(getResources().getString(R.string.get_fail));
                }
            }

            @Override
            public void onError(boolean isFromCache,Call call, Response response, Exception e) {
                super.onError(isFromCache,call, response, e);
                if (mContext == null || isFinishing()) return;
                httpFail();
            }

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                if (mContext == null || isFinishing()) return;
                startProgressDialog(mContext, getString(R.string.get_data));
            }

            @Override
            public void onAfter(boolean isFromCache,String s, Call call, Response response, Exception e) {
                super.onAfter(isFromCache,s, call, response, e);
                if (null != mContext) stopProgressDialog(mContext);
            }
        });
    }

    /**
     * 获取省级列表
     */
    private void getProvincesRequest() {
        // No parameters are sent. The full province list is requested once, from onCreate.
        Map<String, String> params = new HashMap<>();

        BaseOkHttpUtils.getInstance().getOkHttp(mContext);
        GetRequest request = OkHttpUtils.get(ActionConfigs.GET_PROVINCES).params(params);
        request.execute(new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, Response response) {
                if (response != null && response.code() == 200) {
                    HhxhLog.i("Result:" + s);
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // Reply handling follows applyRequest: the HTTP status, then the body
                        // code, then 10000 or the message.
                        if (jsonObject.optInt("code") == 200) {
                            if (provincesList == null) provincesList = new ArrayList<>();
                            if (provincesList.size() > 0) provincesList.clear();
                            JSONArray itemsArray = jsonObject.optJSONArray("itmes");
                            int size = itemsArray.length();
                            if (size > 0) {
                                // Prompt row first, so position 0 of the province spinner is never
                                // a real province.
                                ProvincesAndCityItem item1 = new ProvincesAndCityItem();
                                item1.setName(getString(R.string.please_select_provinces));
                                provincesList.add(item1);

                                for (int i = 0; i < size; i++) {
                                    JSONObject itemsObj = itemsArray.optJSONObject(i);
                                    ProvincesAndCityItem item = new ProvincesAndCityItem(itemsObj);
                                    provincesList.add(item);
                                }
                            }
                            // The adapter is notified only when at least the prompt row was added.
                            if (provincesList.size() > 0) {
                                provincesAdapter.notifyDataSetChanged();
                            }
                        } else if (jsonObject.optInt("code") == 10000) {
                            showDingHao(jsonObject.optString("message"));
                        } else {
                            showToast(jsonObject.optString("message"));
                        }
                    } catch (JSONException e) {
                        showToast(getResources().getString(R.string.get_fail));
                    }
                } else {
                    showToast(getResources().getString(R.string.get_fail));
                }
            }

            @Override
            public void onError(boolean isFromCache,Call call, Response response, Exception e) {
                super.onError(isFromCache,call, response, e);
                if (mContext == null || isFinishing()) return;
                httpFail();
            }

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                if (mContext == null || isFinishing()) return;
                startProgressDialog(mContext, getString(R.string.get_data));
            }

            @Override
            public void onAfter(boolean isFromCache,String s, Call call, Response response, Exception e) {
                super.onAfter(isFromCache,s, call, response, e);
                if (null != mContext) stopProgressDialog(mContext);
            }
        });
    }

    /**
     * 获取学校列表
     */
    private void getSchoolRequest(String pid, String cid) {
        // Only non-empty ids go into the query. Both empty means no request. pid alone lists a
        // whole province, and both narrow the list to one city. For example, ("12", null) sends
        // only province_id=12.
        Map<String, String> params = new HashMap<>();
        if (TextUtils.isEmpty(pid) && TextUtils.isEmpty(cid)) {
            tvSchoolCountText.setText("未选择省市信息");
            // INVISIBLE hides the tip but keeps its space in the layout. Only setResultTips makes
            // it visible again.
            tvSchoolCountText.setVisibility(View.INVISIBLE);
            return;
        }
        if (!TextUtils.isEmpty(pid)) params.put("province_id", pid);
        if (!TextUtils.isEmpty(cid)) params.put("city_id", cid);
        HhxhLog.e("======" + params.toString());
        // Numbered just before sending so the callback can compare against the latest number. The
        // early return above does not raise the counter, so a request already in flight can still
        // fill the list after it.
        final int requestNo = ++schoolRequestNo;
        BaseOkHttpUtils.getInstance().getOkHttp(mContext);
        GetRequest request = OkHttpUtils.get(ActionConfigs.GET_SCHOOL).params(params);
        request.execute(new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, Response response) {
                // A later selection has sent a newer request, so this answer is stale.
                if (requestNo != schoolRequestNo) return;
                if (response != null && response.code() == 200) {
                    HhxhLog.i("Result:" + s);
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // Reply handling follows applyRequest: the HTTP status, then the body
                        // code, then 10000 or the message.
                        if (jsonObject.optInt("code") == 200) {
                            if (schoolList == null) schoolList = new ArrayList<>();
                            // The list is cleared before checking for the array. A reply without
                            // it leaves the list empty, and the zero-result tip is shown. The new
                            // rows start unselected, so the school picked from the old ones is
                            // dropped too.
                            if (schoolList.size() > 0) schoolList.clear();
                            school_id = null;
                            // JsonUtils.isExistObj decides whether the array is read at all. When
                            // it is false, the cleared list stays empty.
                            if (JsonUtils.isExistObj(jsonObject, "itmes")) {
                                JSONArray itemsArray = jsonObject.optJSONArray("itmes");
                                int size = itemsArray.length();
                                if (size > 0) {
                                    for (int i = 0; i < size; i++) {
                                        JSONObject itemsObj = itemsArray.optJSONObject(i);

                                        // Each row starts from the server's fields. Its select
                                        // flag is what the school click listener and the adapter
                                        // use.
                                        SchoolItem item = new SchoolItem(itemsObj);
                                        schoolList.add(item);
                                    }
                                }
                            }

                            // schoolAdapter is created in initView, which runs before any request
                            // is sent.
                            if (schoolAdapter != null) {
                                schoolAdapter.notifyDataSetChanged();
                            }

                            // The tip follows the new count: three schools give the count text,
                            // and zero gives the warning.
                            setResultTips(schoolList.size());
                        } else if (jsonObject.optInt("code") == 10000) {
                            showDingHao(jsonObject.optString("message"));
                        } else {
                            showToast(jsonObject.optString("message"));
                        }
                    } catch (JSONException e) {
                        showToast(getResources().getString(R.string.get_fail));
                    }
                } else {
                    showToast(getResources().getString(R.string.get_fail));
                }
            }

            // Only onResponse compares requestNo, so an error from an older request still reaches
            // httpFail.
            @Override
            public void onError(boolean isFromCache,Call call, Response response, Exception e) {
                super.onError(isFromCache,call, response, e);
                if (mContext == null || isFinishing()) return;
                httpFail();
            }

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                if (mContext == null || isFinishing()) return;
                startProgressDialog(mContext, getString(R.string.get_data));
            }

            @Override
            public void onAfter(boolean isFromCache,String s, Call call, Response response, Exception e) {
                super.onAfter(isFromCache,s, call, response, e);
                if (null != mContext) stopProgressDialog(mContext);
            }
        });
    }
}
