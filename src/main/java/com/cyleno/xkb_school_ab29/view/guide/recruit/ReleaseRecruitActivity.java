/*
 * Lets the user fill in a job posting and submit it to the server. On creation it gives each
 * spinner an adapter over a list the activity owns, then loads the education levels and the
 * provinces. Picking a province clears the chosen city and loads that province's cities. Each
 * selection listener stores the chosen id in a field. On submit, the text fields and then both
 * location ids are checked in order, stopping with a toast at the first gap. Otherwise every value
 * is posted as a form parameter, and the screen closes when the JSON "code" is 200.
 */
package com.cyleno.xkb_school_ab29.view.guide.recruit;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyleno.xkb_school_ab29.R;
import com.cyleno.xkb_school_ab29.configs.ActionConfigs;
import com.cyleno.xkb_school_ab29.util.BaseOkHttpUtils;
import com.cyleno.xkb_school_ab29.util.HhxhLog;
import com.cyleno.xkb_school_ab29.view.BaseActivity;
import com.cyleno.xkb_school_ab29.view.adapter.DegreesAdapter;
import com.cyleno.xkb_school_ab29.view.adapter.ProvincesAndCityAdapter;
import com.cyleno.xkb_school_ab29.view.adapter.SpinnerStringAdapter;
import com.cyleno.xkb_school_ab29.view.model.DegreeItem;
import com.cyleno.xkb_school_ab29.view.model.ProvincesAndCityItem;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.BaseRequest;
import com.lzy.okhttputils.request.GetRequest;
import com.lzy.okhttputils.request.PostRequest;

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
 * 发布招聘
 */
public class ReleaseRecruitActivity extends BaseActivity {

    /**
     * initView hands each list to its adapter, and the loaders then clear and refill it in place.
     * That way the adapter always shows the current contents.
     */
    private List<ProvincesAndCityItem> cityList;
    private ProvincesAndCityAdapter cityAdapter;
    private List<ProvincesAndCityItem> provincesList;
    private ProvincesAndCityAdapter provincesAdapter;
    private List<String> sexList;
    private SpinnerStringAdapter sexAdapter;
    private DegreesAdapter degreesAdapter;
    private List<DegreeItem> degreeItemList;
    /**
     * Ids of the current education, province and city choices. The spinner listeners write them,
     * and sendRecruitRequest reads them.
     */
    private String degreeId;
    private String province_id;
    private String city_id;

    @BindView(R.id.et_position)
    EditText etPosition;
    @BindView(R.id.sp_sex)
    Spinner spSex;
    @BindView(R.id.sp_edu)
    Spinner spEdu;
    @BindView(R.id.et_people_count)
    EditText etPeopleCount;
    @BindView(R.id.et_age)
    EditText etAge;
    @BindView(R.id.sp_provinces)
    Spinner spProvinces;
    @BindView(R.id.sp_city)
    Spinner spCity;
    @BindView(R.id.et_work_time)
    EditText etWorkTime;
    @BindView(R.id.et_request_content)
    EditText etRequestContent;
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.btn_confirm_send)
    Button btnConfirmSend;  //提交按钮

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because bind looks up the annotated
        // views in the content just set.
        setContentView(R.layout.activity_release_recruit);
        ButterKnife.bind(this);

        // initView must run before the loads start, because their callbacks notify the adapters it
        // creates.
        initView();
        // The two loads run concurrently and each fills its own spinner when it answers; their
        // order of completion is not fixed.
        getEduContent();
        getProvincesRequest();
    }

    private void initView() {
        initTitle("发布招聘");
        initSecondTitle(getString(R.string.app_test_cloud));

        cityList = new ArrayList<>();
        cityAdapter = new ProvincesAndCityAdapter(mContext, cityList);
        spCity.setAdapter(cityAdapter);
        provincesList = new ArrayList<>();
        provincesAdapter = new ProvincesAndCityAdapter(mContext, provincesList);
        spProvinces.setAdapter(provincesAdapter);
        sexList = new ArrayList<>();
        // The chosen entry's display text is posted as the sex value, so these strings are exactly
        // what the server receives.
        sexList.add("不限");
        sexList.add("男");
        sexList.add("女");
        sexAdapter = new SpinnerStringAdapter(mContext, sexList);
        spSex.setAdapter(sexAdapter);
        degreeItemList = new ArrayList<>();
        degreesAdapter = new DegreesAdapter(mContext, degreeItemList);
        spEdu.setAdapter(degreesAdapter);

        spEdu.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the same list the adapter shows. The degree list has no
                // placeholder row, so every position is a real education level.
                DegreeItem item = degreeItemList.get(position);
                degreeId = item.getDegree_id();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spProvinces.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Once provinces have loaded, position 0 is the prompt row from
                // getProvincesRequest. It is built with no JSON data and given only a name.
                // Choosing it still sends a city request with whatever id that row holds.
                ProvincesAndCityItem item = provincesList.get(position);
                province_id = item.getId();
                //发送请求获取这个省份对应的地市
                city_id = null;
                getCityRequest(province_id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // When the list is not empty, position 0 is the prompt row that getCityRequest
                // adds first.
                ProvincesAndCityItem item = cityList.get(position);
                city_id = item.getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @OnClick(R.id.btn_confirm_send)
    public void onViewClicked() {
        // Checks run in screen order and stop at the first empty field. For example, with position
        // filled and people count blank, only the people-count toast shows and nothing is sent.
        // Texts are not parsed, so any non-empty input passes, even a single space.
        String position = etPosition.getText().toString();  //职位
        if (TextUtils.isEmpty(position)) {
            showToast("请输入招聘职位");
            return;
        }
        // Sex and education come from spinners and are not checked here. Only the province and
        // city ids are.
        String sex = (String) spSex.getSelectedItem();
        String people_count = etPeopleCount.getText().toString();
        if (TextUtils.isEmpty(people_count)) {
            showToast("请输入招聘人数");
            return;
        }
        String age = etAge.getText().toString();
        if (TextUtils.isEmpty(age)) {
            showToast("请输入招聘年龄");
            return;
        }
        String work_time = etWorkTime.getText().toString();
        if (TextUtils.isEmpty(work_time)) {
            showToast("请输入工作年限");
            return;
        }
        String request_content = etRequestContent.getText().toString();
        if (TextUtils.isEmpty(request_content)) {
            showToast("请输入工作技能或专长要求");
            return;
        }
        String money = etMoney.getText().toString();
        if (TextUtils.isEmpty(money)) {
            showToast("请输入薪资");
            return;
        }
        // These ids stay empty until the matching spinner has reported a selection. city_id is
        // also reset each time a province is chosen.
        if (TextUtils.isEmpty(province_id)) {
            showToast("请选择工作省份");
            return;
        }
        if (TextUtils.isEmpty(city_id)) {
            showToast("请选择工作城市");
            return;
        }

        //发送发布招聘的请求
        sendRecruitRequest(position, sex,work_time,people_count,age,request_content,money);
    }

    /**
     * 发布招聘请求
     */
    private void sendRecruitRequest(String position, String sex, String work_time, String people_count, String age, String request_content, String money) {
        // The map keys are the form field names the request is posted with. degreeId is whatever
        // the education spinner last reported.
        Map<String, String> map = new HashMap<>();
        map.put("name", position);
        map.put("sex", sex);
        map.put("degree_id", degreeId);
        map.put("work", work_time);
        map.put("people", people_count);
        map.put("age", age);
        map.put("province_id", province_id);
        map.put("city_id", city_id);
        map.put("detail", request_content);
        map.put("salary", money);
        //发布招聘信息
        BaseOkHttpUtils.getInstance().getOkHttp(mContext);
        PostRequest postRequest = OkHttpUtils.post(ActionConfigs.CREATE_RECRUITMENT).params(map);
        postRequest.execute(new StringCallback() {
            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                // The progress dialog is not shown once the activity is finishing.
                if (mContext != null && !isFinishing()) {
                    startProgressDialog(mContext, getString(R.string.get_data));
                }
            }

            @Override
            public void onResponse(boolean isFromCache, String s, Request request, Response response) {
                // An HTTP status other than 200, or no response, shows the generic failure text. A
                // 200 response is then judged by the "code" field in its JSON body.
                if (response == null || response.code() != 200) {
                    showToast(getResources().getString(R.string.get_fail));
                } else {
                    HhxhLog.i("Result:" + s);
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // Code 200 shows the server's message and closes the screen. Code 10000
                        // goes to showDingHao. Any other code only shows the message and leaves
                        // the form as entered, so the user can try again.
                        if (jsonObject.optInt("code") == 200) {//请求成功
                            showToast(jsonObject.optString("message"));
                            finish();
                        } else if (jsonObject.optInt("code") == 10000) {
                            showDingHao(jsonObject.optString("message"));
                        } else {
                            showToast(jsonObject.optString("message"));
                        }
                    } catch (JSONException e) {
                        // A body that is not valid JSON lands here and shows the generic failure
                        // text.
                        showToast(getResources().getString(R.string.get_fail));
                    }

                }

            }

            @Override
            public void onAfter(boolean isFromCache, String s, Call call, Response response, Exception e) {
                // The dialog is stopped whatever the outcome, pairing with the start in onBefore.
                super.onAfter(isFromCache, s, call, response, e);
                if (mContext != null) {
                    stopProgressDialog(mContext);
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                super.onError(isFromCache, call, response, e);
                // Network failures go to httpFail, skipped if the activity is finishing.
                if (mContext != null && !isFinishing()) {
                    httpFail();
                }
            }
        });
    }

    /**
     * 获取城市的请求
     */
    private void getCityRequest(String province_id) {
        Map<String, String> map = new HashMap<>();
        // "pid" carries the selected province's id. A selection of the prompt row sends that row's
        // id as it is.
        map.put("pid", province_id);
        BaseOkHttpUtils.getInstance().getOkHttp(mContext);
        GetRequest getRequest = OkHttpUtils.get(ActionConfigs.GET_CITY).params(map);
        getRequest.execute(new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, Response response) {
                if (response == null || response.code() != 200) {
                    showToast(getResources().getString(R.string.get_fail));
                } else {
                    HhxhLog.i("Result:" + s);
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        if (jsonObject.optInt("code") == 200) {
                            //请求成功
                            if (cityList == null) {
                                cityList = new ArrayList<>();
                            }
                            // Clearing and refilling the same list object keeps the spinner's
                            // adapter, which holds this very list, in step.
                            if (cityList.size() > 0) {
                                cityList.clear();
                            }
                            // The array key is "itmes" exactly as read here; if it is absent,
                            // optJSONArray returns null and the province counts as having no cities.
                            JSONArray jsonArray = jsonObject.optJSONArray("itmes");
                            int length = jsonArray == null ? 0 : jsonArray.length();
                            // The prompt row is added only when there are cities, so a province
                            // with none leaves the list empty rather than holding a lone prompt.
                            // For example, three cities give four rows, with index 0 as the
                            // prompt.
                            if (length > 0) {
                                ProvincesAndCityItem item = new ProvincesAndCityItem();
                                item.setName(getString(R.string.please_select_city));
                                cityList.add(item);
                                for (int i = 0; i < length; i++) {
                                    ProvincesAndCityItem cityItem = new ProvincesAndCityItem(jsonArray.optJSONObject(i));
                                    cityList.add(cityItem);
                                }
                            }
                            // The adapter is notified even when the list ended up empty, so the
                            // spinner stops showing the previous province's cities.
                            cityAdapter.notifyDataSetChanged();
                        } else if (jsonObject.optInt("code") == 10000) {
                            showDingHao(jsonObject.optString("message"));
                        } else {
                            showToast(jsonObject.optString("message"));
                        }
                    } catch (JSONException e) {
                        showToast(getResources().getString(R.string.get_fail));
                    }
                }
            }

            @Override
            public void onAfter(boolean isFromCache, String s, Call call, Response response, Exception e) {
                super.onAfter(isFromCache, s, call, response, e);
                if (mContext != null) {
                    stopProgressDialog(mContext);
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                super.onError(isFromCache, call, response, e);
                if (mContext != null && !isFinishing()) {
                    httpFail();
                }
            }

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                if (mContext != null && !isFinishing()) {
                    startProgressDialog(mContext, getString(R.string.get_data));
                }
            }
        });
    }

    /**
     * 获取省份的请求
     */
    private void getProvincesRequest() {
        // The province request sends no parameters; the map stays empty.
        Map<String, String> map = new HashMap<>();
        BaseOkHttpUtils.getInstance().getOkHttp(mContext);
        GetRequest getRequest = OkHttpUtils.get(ActionConfigs.GET_PROVINCES).params(map);
        getRequest.execute(new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, Response response) {
                if (response == null || response.code() != 200) {
                    showToast(getResources().getString(R.string.get_fail));
                } else {
                    HhxhLog.i("Result:" + s);
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        if (jsonObject.optInt("code") == 200) {
                            //请求成功
                            if (provincesList == null) {
                                provincesList = new ArrayList<>();
                            }
                            if (provincesList.size() > 0) {
                                provincesList.clear();
                            }
                            JSONArray jsonArray = jsonObject.optJSONArray("itmes");
                            int length = jsonArray.length();
                            // With n provinces the list becomes n+1 rows, index 0 being the
                            // prompt. The province listener relies on this by reading its position
                            // straight from this list.
                            if (length > 0) {
                                ProvincesAndCityItem item = new ProvincesAndCityItem();
                                item.setName(getString(R.string.please_select_provinces));
                                provincesList.add(item);
                                for (int i = 0; i < length; i++) {
                                    ProvincesAndCityItem provincesItem = new ProvincesAndCityItem(jsonArray.optJSONObject(i));
                                    provincesList.add(provincesItem);
                                }
                            }
                            // Unlike the city load, the adapter is notified here only when the
                            // list has rows.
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
                }
            }

            @Override
            public void onAfter(boolean isFromCache, String s, Call call, Response response, Exception e) {
                super.onAfter(isFromCache, s, call, response, e);
                if (mContext != null) {
                    stopProgressDialog(mContext);
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                super.onError(isFromCache, call, response, e);
                if (mContext != null && !isFinishing()) {
                    httpFail();
                }
            }

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                if (mContext != null && !isFinishing()) {
                    startProgressDialog(mContext, getString(R.string.get_data));
                }
            }
        });
    }

    /**
     * 获取学历内容
     */
    private void getEduContent() {
        // The education load shows no progress dialog. Its onBefore, onAfter and onError only call
        // the base class.
        Map<String, String> map = new HashMap<>();
        BaseOkHttpUtils.getInstance().getOkHttp(mContext);
        GetRequest getRequest = OkHttpUtils.get(ActionConfigs.DEGREES_DATA).params(map);
        getRequest.execute(new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, Response response) {
                if (response == null || response.code() != 200) {
                    showToast(mContext.getResources().getString(R.string.get_fail));
                } else {
                    HhxhLog.i("Result:" + s);
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        if (jsonObject.optInt("code") == 200) {
                            //请求成功
                            if (degreeItemList == null) {
                                degreeItemList = new ArrayList<>();
                            }
                            if (degreeItemList.size() > 0) {
                                degreeItemList.clear();
                            }
                            JSONArray jsonArray = jsonObject.optJSONArray("itmes");
                            int length = jsonArray.length();
                            if (length > 0) {
                                // Each JSON entry becomes one DegreeItem, and no prompt row is
                                // added, so list position equals array index.
                                for (int i = 0; i < length; i++) {
                                    DegreeItem item = new DegreeItem(jsonArray.optJSONObject(i));
                                    degreeItemList.add(item);
                                }
                            }
                            if (degreeItemList.size() > 0) {
                                degreesAdapter.notifyDataSetChanged();
                            }
                        } else if (jsonObject.optInt("code") != 10000) {
                            showToast(jsonObject.optString("message"));
                        }
                    } catch (JSONException e) {
                        showToast(mContext.getResources().getString(R.string.get_fail));
                    }
                }
            }

            @Override
            public void onAfter(boolean isFromCache, String s, Call call, Response response, Exception e) {
                super.onAfter(isFromCache, s, call, response, e);
            }

            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                super.onError(isFromCache, call, response, e);
            }

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
            }
        });
    }
}
