/*
 * Collects a person's details in an AlertDialog: name, sex, a year and a month, an education
 * degree, a phone number and a work-time value. The year, month and work-time spinners use string
 * lists built locally. The degree spinner shows degreeItemList, which an asynchronous GET request
 * fills. Selecting a degree stores its id in degreeId, and send reads it from there. Send checks
 * the name and the phone, then hands all values as strings to the registered OnClickSendListener.
 */
package com.cyleno.xkb_school_ab29.view.custom;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyleno.xkb_school_ab29.R;
import com.cyleno.xkb_school_ab29.configs.ActionConfigs;
import com.cyleno.xkb_school_ab29.util.BaseOkHttpUtils;
import com.cyleno.xkb_school_ab29.util.DateTimeUtil;
import com.cyleno.xkb_school_ab29.util.HhxhLog;
import com.cyleno.xkb_school_ab29.util.PhoneUtil;
import com.cyleno.xkb_school_ab29.view.adapter.DegreesAdapter;
import com.cyleno.xkb_school_ab29.view.adapter.SpinnerStringAdapter;
import com.cyleno.xkb_school_ab29.view.model.DegreeItem;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.BaseRequest;
import com.lzy.okhttputils.request.GetRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmploymentInfoDialog extends AlertDialog {

    private ViewHolder mViewHolder;
    private Context mContext;

    /**
     * Set in onCreate before initData runs, because the year list is counted down from it.
     */
    private int nowYear;
    private SpinnerStringAdapter yearAdapter;
    private List<String> yearList = new ArrayList<>();

    private List<String> monthList = new ArrayList<>();
    private SpinnerStringAdapter monthAdapter;
    private List<String> workTimeList = new ArrayList<>();
    private SpinnerStringAdapter workTimeAdapter;

    private DegreesAdapter degreesAdapter;
    /**
     * The same list object is shared with degreesAdapter. The response handler refills it in
     * place, so the adapter keeps seeing the current data.
     */
    private List<DegreeItem> degreeItemList;
    /**
     * Stays null until the degree spinner reports a selection.
     */
    private String degreeId;

    private OnClickSendListener onClickSendListener;

    public EmploymentInfoDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_employment_info, null);
        mViewHolder = new ViewHolder(view);
        // nowYear must be set before initData builds yearList. getEduContent starts the request
        // inside initData, before initView creates degreeItemList and degreesAdapter. The response
        // handler uses both, so it relies on running after initView has returned.
        nowYear = DateTimeUtil.getYear();
        initData();
        initView();
        setContentView(view);
    }

    static class ViewHolder {
        @BindView(R.id.et_name)
        EditText etName;
        @BindView(R.id.rb_man)
        RadioButton rbMan;
        @BindView(R.id.rb_women)
        RadioButton rbWomen;
        @BindView(R.id.sp_year)
        Spinner spYear;
        @BindView(R.id.sp_month)
        Spinner spMonth;
        @BindView(R.id.sp_edu)
        Spinner spEdu;
        @BindView(R.id.et_phone_number)
        EditText etPhoneNumber;
        @BindView(R.id.sp_work_time)
        Spinner spWorkTime;
        @BindView(R.id.btn_send_employ)
        Button btnSendEmploy;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private void initData(){
        // Each list gets sixty entries. Years run nowYear, nowYear-1 down to nowYear-59, and work
        // times run "1" to "60".
        for (int i = 0; i < 60; i++) {
            yearList.add(String.valueOf(nowYear - i));
            workTimeList.add(String.valueOf(i + 1));
        }

        // Months are always two-digit strings, "01" through "12", because one-digit values get a
        // leading zero.
        for (int i = 1; i <= 12; i++) {
            if (i < 10) {
                monthList.add("0" + i);
            } else {
                monthList.add(i + "");
            }

        }

        getEduContent();
    }

    private void initView() {
        yearAdapter = new SpinnerStringAdapter(mContext, yearList);
        monthAdapter = new SpinnerStringAdapter(mContext, monthList);
        workTimeAdapter = new SpinnerStringAdapter(mContext, workTimeList);
        mViewHolder.spYear.setAdapter(yearAdapter);
        mViewHolder.spMonth.setAdapter(monthAdapter);
        mViewHolder.spWorkTime.setAdapter(workTimeAdapter);
        mViewHolder.btnSendEmploy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSendData();
            }
        });

        degreeItemList = new ArrayList<>();
        degreesAdapter = new DegreesAdapter(mContext, degreeItemList);
        mViewHolder.spEdu.setAdapter(degreesAdapter);
        mViewHolder.spEdu.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // The position indexes degreeItemList, the list the adapter displays.
                DegreeItem mDegreeItem = degreeItemList.get(position);
                degreeId = mDegreeItem.getDegree_id();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * 提交数据
     */
    private void setSendData() {
        // Only the name and the phone are validated. The spinner values are sent as they are
        // selected.
        String name = mViewHolder.etName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            showToast("请先输入您的姓名");
            return;
        }
        String sex = "女";
        if (mViewHolder.rbMan.isChecked()) {
            sex = "男";
        }
        // These String casts hold only if SpinnerStringAdapter returns the list's strings as its
        // items.
        String year = (String) mViewHolder.spYear.getSelectedItem();
        String month = (String) mViewHolder.spMonth.getSelectedItem();

        String phoneNumber = mViewHolder.etPhoneNumber.getText().toString();
        if (!PhoneUtil.isPhoneNum(mContext, phoneNumber)) {
            return;
        }
        String workTime = (String) mViewHolder.spWorkTime.getSelectedItem();

        // degreeId is passed as educaionLeve and is null if onItemSelected has not run, for
        // example when the degree list never loaded.
        if (onClickSendListener != null) {
            onClickSendListener.sendEmploy(name, sex, year, month,degreeId,
                    phoneNumber, workTime);
        }
    }

    public void setOnClickSendListener(OnClickSendListener mOnClickSendListener) {
        this.onClickSendListener = mOnClickSendListener;
    }

    public interface OnClickSendListener {
        void sendEmploy(String name, String sex, String year, String month, String educaionLeve,
                        String phoneNumber, String workTime);
    }

    private void showToast(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The params map is empty, so the GET carries no query parameters. BaseOkHttpUtils is called
     * with the context before the request is built.
     */
    private void getEduContent() {
        HashMap<String, String> params = new HashMap<String, String>();
        BaseOkHttpUtils.getInstance().getOkHttp(mContext);
        GetRequest getRequest = OkHttpUtils.get(ActionConfigs.DEGREES_DATA)
                .params(params);
        getRequest.execute(new StringCallback() {

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter(boolean isFromCache, String s, Call call,
                                Response response, Exception e) {
                super.onAfter(isFromCache, s, call, response, e);
            }

            // Only the superclass runs here, so a failed request shows no toast from this dialog.
            @Override
            public void onError(boolean isFromCache, Call call, Response response,
                                Exception e) {
                super.onError(isFromCache, call, response, e);
            }

            @Override
            public void onResponse(boolean isFromCache, String s, Request request,
                                   Response response) {
                // Success needs both HTTP 200 and a JSON "code" of 200. A JSON code of 10000 is
                // ignored silently, and any other code toasts the server's "message". Unparseable
                // JSON or a non-200 HTTP status toasts get_fail.
                if (response != null && response.code() == 200) {
                    HhxhLog.i("Result:" + s);
                    try {
                        JSONObject objectData = new JSONObject(s);
                        if (objectData.optInt("code") == 200) {
                            if (degreeItemList == null) {
                                degreeItemList = new ArrayList<DegreeItem>();
                            }
                            // Clearing instead of assigning a new list keeps the adapter's
                            // reference valid.
                            if (degreeItemList.size() > 0) {
                                degreeItemList.clear();
                            }
                            JSONArray jsonArray = objectData.optJSONArray("itmes");
                            int size = jsonArray.length();
                            if (size > 0) {
                                for (int i = 0; i < size; i++) {
                                    DegreeItem mDegreeItem = new DegreeItem(
                                            jsonArray.optJSONObject(i));
                                    degreeItemList.add(mDegreeItem);
                                }
                            }

                            // The adapter is notified only when at least one degree arrived.
                            if (degreeItemList.size() > 0) {
                                degreesAdapter.notifyDataSetChanged();
                            }

                        } else if (objectData.optInt("code") != 10000) {
                            showToast(objectData.optString("message"));
                        }
                    } catch (JSONException e) {
                        showToast(mContext.getResources().getString(R.string.get_fail));
                    }

                } else {
                    showToast(mContext.getResources().getString(R.string.get_fail));
                }
            }
        });
    }
}
