/*
 * Lets the user narrow a list of schools by picking a province and then a city from two spinners,
 * and opens a school's detail screen when a row is tapped. The provinces load once on creation;
 * picking a province reloads the cities and at once asks for that province's schools, and picking
 * a different city asks again for the province and city together. Each of the three lists is owned
 * by its adapter, and the network callbacks clear and refill it in place and then notify that
 * adapter. A counter shared with the school callbacks lets only the newest school answer change
 * the screen.
 */
package com.cyleno.xkb_school_ab29.view.other;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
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
import com.cyleno.xkb_school_ab29.view.BaseActivity;
import com.cyleno.xkb_school_ab29.view.adapter.FindSchoolAdapter;
import com.cyleno.xkb_school_ab29.view.adapter.ProvincesAndCityAdapter;
import com.cyleno.xkb_school_ab29.view.model.ProvincesAndCityItem;
import com.cyleno.xkb_school_ab29.view.model.SchoolItem;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.request.BaseRequest;
import com.lzy.okhttputils.request.GetRequest;
import com.sina.weibo.sdk.share.WbShareHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on BaseActivity for mContext, the progress dialog, toasts, showDingHao, httpFail, the
 * title helpers and setShareTo, and overrides its three share result hooks.
 */
public class FindSchoolActivity extends BaseActivity {
    @BindView(R.id.titleText)
    TextView titleText;
    @BindView(R.id.titleLeftText)
    TextView titleLeftText;
    @BindView(R.id.titleRightText)
    TextView titleRightText;
    @BindView(R.id.titleLayout)
    RelativeLayout titleLayout;
    @BindView(R.id.secondTitleText)
    TextView secondTitleText;
    @BindView(R.id.sp_provinces)
    Spinner spProvinces;
    @BindView(R.id.sp_city)
    Spinner spCity;
    @BindView(R.id.lv_school)
    ListView lvSchool;
    @BindView(R.id.tv_school_result_tip)
    TextView tvSchoolResultTip;
    private String province_id;
    private String city_id;

    /**
     * Only read in onActivityResult, where it is checked for null first.
     */
    private WbShareHandler shareHandler;

    //省份
    private List<ProvincesAndCityItem> provincesList;
    /**
     * Each list is given to its adapter in initView and is later only cleared and refilled;
     * assigning a new list object would leave the adapter showing the old one.
     */
    private ProvincesAndCityAdapter provincesAdapter;
    //城市
    private List<ProvincesAndCityItem> cityList;
    private ProvincesAndCityAdapter cityAdapter;
    //学校
    private List<SchoolItem> schoolList;
    private FindSchoolAdapter schoolAdapter;
    /** Counts the school requests sent; only the answer to the latest one fills the list. */
    private int schoolRequestNo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_school);
        ButterKnife.bind(this);
        initTitle(getString(R.string.school_name) + "-找消防学校");
        initSecondTitle("【消防学校】");
        // initView must run after ButterKnife.bind, because it uses the bound views, and before
        // getProvincesRequest, because that response handler calls
        // provincesAdapter.notifyDataSetChanged with no null check.
        initView();
        getProvincesRequest();
    }

    /**
     * Builds the three adapters over empty lists and wires the listeners that turn selections into
     * requests: a province pick reloads cities and schools, and a city pick reloads schools only
     * if the city id changed.
     */
    private void initView() {
        //城市数据与适配器
        cityList = new ArrayList<>();
        cityAdapter = new ProvincesAndCityAdapter(mContext, cityList);
        spCity.setAdapter(cityAdapter);
        //省份数据与适配器
        provincesList = new ArrayList<>();
        provincesAdapter = new ProvincesAndCityAdapter(mContext, provincesList);
        spProvinces.setAdapter(provincesAdapter);
        //学校数据与适配器
        schoolList = new ArrayList<>();
        schoolAdapter = new FindSchoolAdapter(mContext, schoolList);
        lvSchool.setAdapter(schoolAdapter);
        lvSchool.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes schoolList directly because the adapter was built over this
                // same list, in the same order.
                SchoolItem item = schoolList.get(position);
                Intent intent = new Intent(mContext, SchoolDetailActivity.class);
                intent.putExtra("school_id", item.getSchool_id());
                startActivity(intent);
            }
        });

        spProvinces.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ProvincesAndCityItem item = provincesList.get(position);
                // city_id is reset so that the old province's city is not reused and any city
                // picked next counts as a change against null; the province-wide school query goes
                // out without waiting for the city list.
                province_id = item.getId();
                city_id = null;
                getCityRequest(province_id);
                getSchoolRequest(province_id, null);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ProvincesAndCityItem item = cityList.get(position);
                // Keeping the previous id means that picking the city that is already selected
                // sends no new query.
                String last_city_id = city_id;
                city_id = item.getId();
                // The placeholder city at position 0 has an empty id, so the setSelection(0) after
                // each city reload sends no extra school query; picking it after a real city
                // widens the list back to the whole province.
                if (!TextUtils.equals(city_id, last_city_id)) {
                    getSchoolRequest(province_id, city_id);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Shows either the list or the no-result tip, never both; for example 0 schools hides the list
     * and shows the tip, and 3 schools does the reverse.
     */
    private void showSchoolResultTip(int listSize) {
        if (listSize > 0) {
            lvSchool.setVisibility(View.VISIBLE);
            tvSchoolResultTip.setVisibility(View.GONE);
        } else {
            lvSchool.setVisibility(View.GONE);
            tvSchoolResultTip.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Bound through the view binding class, which wraps this click in a debouncing listener.
     */
    @OnClick(R.id.btn_share)
    public void onViewClicked() {
        setShareTo();
    }

    @Override
    public void onWbShareSuccess() {
        showToast("分享成功");
    }

    @Override
    public void onWbShareCancel() {
        showToast("分享已取消");
    }

    @Override
    public void onWbShareFail() {
        showToast(getString(R.string.share_fail));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the result to the share handler with this activity as its callback, which is how
        // the three onWbShare methods above get called.
        if (shareHandler != null) {
            shareHandler.doResultIntent(data, this);
        }
    }

    /**
     * Asks for the cities of province pid, then rebuilds cityList as a placeholder entry followed
     * by the parsed cities, and resets the city spinner to its first entry.
     */
    private void getCityRequest(String pid) {
        Map<String, String> maps = new HashMap<>();
        maps.put("pid", pid);

        BaseOkHttpUtils.getInstance().getOkHttp(mContext);
        GetRequest request = OkHttpUtils.get(ActionConfigs.GET_CITY);
        request.params(maps).execute(new com.lzy.okhttputils.callback.StringCallback() {
            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                // The dialog is only shown while the activity is not finishing; onAfter closes it
                // whether the request succeeded or failed.
                if (mContext != null && !isFinishing()) {
                    startProgressDialog(mContext, getString(R.string.get_data));
                }
            }

            @Override
            public void onAfter(boolean isFromCache, String s, Call call, okhttp3.Response response, Exception e) {
                super.onAfter(isFromCache, s, call, response, e);
                if (mContext != null) {
                    stopProgressDialog(mContext);
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, okhttp3.Response response, Exception e) {
                super.onError(isFromCache, call, response, e);
                if (mContext != null && !isFinishing()) {
                    httpFail();
                }
            }

            @Override
            public void onResponse(boolean isFromCache, String result, Request request, okhttp3.Response response) {
                // Success needs HTTP 200 and then a JSON "code" of 200; code 10000 passes the
                // message to showDingHao, any other code shows the message as a toast, and a parse
                // error or other HTTP status shows get_fail.
                if (response != null && response.code() == 200) {
                    try {
                        HhxhLog.i("Result:" + result);
                        JSONObject object = new JSONObject(result);
                        if (object.optInt("code") == 200) {
                            if (cityList == null) {
                                cityList = new ArrayList<>();
                            }
                            // Clearing first keeps a second province pick from appending its
                            // cities to those of the first.
                            if (cityList.size() > 0) {
                                cityList.clear();
                            }
                            // The key is spelled "itmes" to match the response; if it is absent,
                            // optJSONArray returns null and the province counts as having no cities.
                            JSONArray array = object.optJSONArray("itmes");
                            int length = array == null ? 0 : array.length();
                            // The placeholder is added only when there is at least one city; 5
                            // cities give 6 entries with the placeholder at index 0, and 0 cities
                            // leave the list empty.
                            if (length > 0) {
                                //加一个默认选项
                                ProvincesAndCityItem item = new ProvincesAndCityItem();
                                item.setName(getString(R.string.please_select_city));
                                cityList.add(item);

                                for (int i = 0; i < length; i++) {
                                    JSONObject obj = array.optJSONObject(i);
                                    ProvincesAndCityItem districtItem = new ProvincesAndCityItem(obj);
                                    cityList.add(districtItem);
                                }
                            }
                            if (cityAdapter != null) {
                                cityAdapter.notifyDataSetChanged();
                                // Puts the spinner back on the first entry so that a city from the
                                // previous province does not stay selected.
                                spCity.setSelection(0);
                            }
                        } else if (object.optInt("code") == 10000) {
                            showDingHao(object.optString("message"));
                        } else {
                            showToast(object.optString("message"));
                        }
                    } catch (JSONException e) {
                        showToast(getResources().getString(R.string.get_fail));
                    }
                } else {
                    showToast(getResources().getString(R.string.get_fail));
                }
            }
        });
    }

    /**
     * Sends no parameters and fills provincesList in the same shape as the city list: a
     * placeholder first, then one entry per JSON object.
     */
    private void getProvincesRequest() {
        HashMap<String, String> paramMap = new HashMap<String, String>();

        BaseOkHttpUtils.getInstance().getOkHttp(mContext);
        GetRequest request = OkHttpUtils.get(ActionConfigs.GET_PROVINCES);
        request.params(paramMap).execute(new com.lzy.okhttputils.callback.StringCallback() {
            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                if (mContext != null && !isFinishing()) {
                    startProgressDialog(mContext, getString(R.string.get_data));
                }
            }

            @Override
            public void onAfter(boolean isFromCache, String s, Call call, okhttp3.Response response, Exception e) {
                super.onAfter(isFromCache, s, call, response, e);
                if (mContext != null) {
                    stopProgressDialog(mContext);
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, okhttp3.Response response, Exception e) {
                super.onError(isFromCache, call, response, e);
                if (mContext != null && !isFinishing()) {
                    httpFail();
                }
            }

            @Override
            public void onResponse(boolean isFromCache, String result, Request request, okhttp3.Response response) {
                if (response != null && response.code() == 200) {
                    try {
                        HhxhLog.i("Result:" + result);
                        JSONObject object = new JSONObject(result);
                        if (object.optInt("code") == 200) {
                            if (provincesList == null) {
                                provincesList = new ArrayList<>();
                            }
                            if (provincesList.size() > 0) {
                                provincesList.clear();
                            }
                            JSONArray array = object.optJSONArray("itmes");
                            int length = array.length();
                            if (length > 0) {
                                //加一个默认选项
                                ProvincesAndCityItem item = new ProvincesAndCityItem();
                                item.setName(getString(R.string.please_select_provinces));
                                provincesList.add(item);

                                for (int i = 0; i < length; i++) {
                                    JSONObject obj = array.optJSONObject(i);
                                    ProvincesAndCityItem districtItem = new ProvincesAndCityItem(obj);
                                    provincesList.add(districtItem);
                                }
                            }
                            // The adapter is notified only when at least the placeholder was
                            // added.
                            if (provincesList.size() > 0) {
                                provincesAdapter.notifyDataSetChanged();
                            }
                        } else if (object.optInt("code") == 10000) {
                            showDingHao(object.optString("message"));
                        } else {
                            showToast(object.optString("message"));
                        }
                    } catch (JSONException e) {
                        showToast(getResources().getString(R.string.get_fail));
                    }
                } else {
                    showToast(getResources().getString(R.string.get_fail));
                }
            }
        });
    }

    /**
     * Empty or null ids are left out of the query, so (p, null) asks for every school in province
     * p and (null, null) sends no filter at all.
     */
    private void getSchoolRequest(String province_id, String city_id) {
        Map<String, String> maps = new HashMap<String, String>();
        if (!TextUtils.isEmpty(province_id)) {
            maps.put("province_id", province_id);
        }
        if (!TextUtils.isEmpty(city_id)) {
            maps.put("city_id", city_id);
        }
        HhxhLog.e("======"+maps.toString());
        // The counter is raised before sending, and the callback keeps its own copy; if a province
        // pick sends request 4 and a city pick then sends request 5, a late answer to 4 is
        // dropped.
        final int requestNo = ++schoolRequestNo;
        BaseOkHttpUtils.getInstance().getOkHttp(mContext);
        GetRequest request = OkHttpUtils.get(ActionConfigs.GET_SCHOOL);
        request.params(maps).execute(new com.lzy.okhttputils.callback.StringCallback() {
            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                if (mContext != null && !isFinishing()) {
                    startProgressDialog(mContext, getString(R.string.get_data));
                }
            }

            @Override
            public void onAfter(boolean isFromCache, String s, Call call, okhttp3.Response response, Exception e) {
                super.onAfter(isFromCache, s, call, response, e);
                if (mContext != null) {
                    stopProgressDialog(mContext);
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, okhttp3.Response response, Exception e) {
                super.onError(isFromCache, call, response, e);
                if (mContext != null && !isFinishing()) {
                    httpFail();
                }
            }

            @Override
            public void onResponse(boolean isFromCache, String result, Request request, okhttp3.Response response) {
                // A later selection has sent a newer request, so this answer is stale.
                if (requestNo != schoolRequestNo) {
                    return;
                }
                if (response != null && response.code() == 200) {
                    try {
                        HhxhLog.i("Result:" + result);
                        JSONObject object = new JSONObject(result);
                        if (object.optInt("code") == 200) {
                            if (schoolList == null) {
                                schoolList = new ArrayList<>();
                            }
                            // Cleared before refilling so that results of an earlier query never
                            // mix with these.
                            if (schoolList.size() > 0) {
                                schoolList.clear();
                            }
                            // Unlike the province response, a missing "itmes" key is
                            // checked here first, and the result is just an empty list that shows
                            // the no-result tip.
                            if (JsonUtils.isExistObj(object, "itmes")) {
                                JSONArray array = object.optJSONArray("itmes");
                                int length = array.length();
                                if (length > 0) {
                                    for (int i = 0; i < length; i++) {
                                        JSONObject obj = array.optJSONObject(i);
                                        SchoolItem item = new SchoolItem(obj);
                                        schoolList.add(item);
                                    }
                                }
                            }
                            if (schoolAdapter != null) {
                                schoolAdapter.notifyDataSetChanged();
                            }
                            // Runs after every successful answer, including an empty one, so the
                            // tip also replaces a list left over from an earlier query.
                            showSchoolResultTip(schoolList.size());
                        } else if (object.optInt("code") == 10000) {
                            showDingHao(object.optString("message"));
                        } else {
                            showToast(object.optString("message"));
                        }
                    } catch (JSONException e) {
                        showToast(getResources().getString(R.string.get_fail));
                    }
                } else {
                    showToast(getResources().getString(R.string.get_fail));
                }
            }
        });
    }


}
