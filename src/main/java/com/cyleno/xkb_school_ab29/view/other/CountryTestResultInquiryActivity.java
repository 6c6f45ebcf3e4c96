/*
 * Runs the national exam score query screen. The user picks an area in the spinner and types a
 * name and a ticket number, then taps the button. queryVerify checks those inputs and hands them
 * to queryRequest, which posts them as a form to COUNTRY_RESULT_URL. The callback parses the JSON
 * reply and either fills the score views through setData or shows the failure text. All of this
 * works on the view fields bound in initView, so initView must run after setContentView and before
 * any click. A progress dialog is opened in onBefore and closed in onAfter.
 */
package com.cyleno.xkb_school_ab29.view.other;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.cyleno.xkb_school_ab29.R;
import com.cyleno.xkb_school_ab29.configs.ActionConfigs;
import com.cyleno.xkb_school_ab29.util.HhxhLog;
import com.cyleno.xkb_school_ab29.util.StringUtil;
import com.cyleno.xkb_school_ab29.view.BaseActivity;
import com.cyleno.xkb_school_ab29.view.model.ExamineeInfoItem;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.BaseRequest;
import com.lzy.okhttputils.request.PostRequest;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 国考成绩查询
 */

public class CountryTestResultInquiryActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be inflated before initView runs, because findViewById returns null
        // until then and every later view access would fail.
        setContentView(R.layout.activity_country_test_result_inquiry);
        initTitle(getString(R.string.school_name) + "-国考成绩查询");
        initSecondTitle("消防职业鉴定全国统考成绩查询");
        initView();
    }

    /**
     * Input views; they stay null until initView binds them.
     */
    private Spinner provinceSpinner;
    private EditText examineeNameEdit;
    private EditText examineeTicketEdit;
    private Button queryResultBtn;

    /**
     * resultLayout is the outer result area, hidden until the first reply. Inside it,
     * resultSuccessLayout and resultFailText are switched so that only one of them shows at a
     * time.
     */
    private LinearLayout resultLayout;
    private LinearLayout resultSuccessLayout;
    private TextView examineeText;
    private TextView theoreticalResultsText;
    private TextView theoreticalDateText;
    private TextView practicalOperationResultsText;
    private TextView practicalOperationDateText;
    private TextView subjectText;
    private TextView testAreaText;
    private TextView resultFailText;

    /**
     * Binds every field to its view in the inflated layout, then wires the button. Adding a view
     * to the layout needs a matching line here before it can be used.
     */
    private void initView() {
        provinceSpinner = (Spinner) findViewById(R.id.provinceSpinner);
        examineeNameEdit = (EditText) findViewById(R.id.examineeNameEdit);
        examineeTicketEdit = (EditText) findViewById(R.id.examineeTicketEdit);
        queryResultBtn = (Button) findViewById(R.id.queryResultBtn);

        resultLayout = (LinearLayout) findViewById(R.id.resultLayout);
        resultSuccessLayout = (LinearLayout) findViewById(R.id.resultSuccessLayout);

        examineeText = (TextView) findViewById(R.id.examineeText);
        theoreticalResultsText = (TextView) findViewById(R.id.theoreticalResultsText);
        theoreticalDateText = (TextView) findViewById(R.id.theoreticalDateText);
        practicalOperationResultsText = (TextView) findViewById(R.id.practicalOperationResultsText);
        practicalOperationDateText = (TextView) findViewById(R.id.practicalOperationDateText);
        subjectText = (TextView) findViewById(R.id.subjectText);
        testAreaText = (TextView) findViewById(R.id.testAreaText);
        resultFailText = (TextView) findViewById(R.id.resultFailText);

        queryResultBtn.setOnClickListener(onClickListener);
    }

    /**
     * One shared listener that chooses its action by view id. Only queryResultBtn is registered
     * with it, so any other id does nothing.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.queryResultBtn:
                    queryVerify();
                    break;
            }
        }
    };

    /**
     * A null item changes nothing, so whatever the result area showed before stays on screen. Each
     * line of text is a resource label with the value appended, and a null String value is
     * appended as the text "null".
     */
    private void setData(ExamineeInfoItem examineeInfoItem) {
        if (examineeInfoItem != null) {
            resultLayout.setVisibility(View.VISIBLE);
            resultSuccessLayout.setVisibility(View.VISIBLE);
            resultFailText.setVisibility(View.GONE);
            examineeText.setText(getString(R.string.examinee) + examineeInfoItem.getExamineeName());
            theoreticalResultsText.setText(getString(R.string.theoretical_examination_results) + examineeInfoItem.getTheoryScore());
            theoreticalDateText.setText(getString(R.string.theoretical_examination_date) + examineeInfoItem.getTheoryDate());
            practicalOperationResultsText.setText(getString(R.string.practical_operation_examination_results) + examineeInfoItem.getPracticalOperationScore());
            practicalOperationDateText.setText(getString(R.string.practical_operation_examination_date) + examineeInfoItem.getPracticalOperationDate());
            subjectText.setText(getString(R.string.subject) + examineeInfoItem.getSubject());
            testAreaText.setText(getString(R.string.where_test_area) + examineeInfoItem.getTestArea());
        }
    }

    /**
     * Validates the inputs before any network call. Name and ticket are trimmed, so input made
     * only of spaces counts as empty.
     */
    private void queryVerify() {
        String province = provinceSpinner.getSelectedItem().toString();
        String name = examineeNameEdit.getText().toString().trim();
        String ticket = examineeTicketEdit.getText().toString().trim();
        // The spinner's placeholder entry, the please_select_test_area string, counts as no area
        // chosen. Any missing input shows one shared prompt instead of sending the request.
        if (StringUtil.isEmpty(province) || getString(R.string.please_select_test_area).equals(province) || StringUtil.isEmpty(name) || StringUtil.isEmpty(ticket)) {
            showToast(getString(R.string.exam_query_empty_prompt));
        } else {
            queryRequest(province, name, ticket);
        }
    }

    /**
     * Sends a form POST. The ticket number goes under the key id_card, and the area goes under
     * area as the spinner's display text.
     */
    private void queryRequest(String province, String name, String ticket) {

        Map<String, String> map = new HashMap<>();
        map.put("area", province);
        map.put("username", name);
        map.put("id_card", ticket);
        PostRequest postRequest = OkHttpUtils.post(ActionConfigs.COUNTRY_RESULT_URL).params(map);
        postRequest.execute(new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, Response response) {
                // Success needs two checks: an HTTP 200 from the transport, then a "code" of 200
                // inside the JSON body.
                if (response != null && response.code() == 200) {
                    HhxhLog.i("Result:" + s);
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // optInt gives 0 when "code" is missing, so a body without it takes the
                        // error branch.
                        int code = jsonObject.optInt("code");
                        if (code == 200) {
                            // optJSONObject gives null when "result" is missing or is not an
                            // object. That case shows the failure text but no toast.
                            JSONObject resultObject = jsonObject.optJSONObject("result");
                            if (resultObject != null) {
                                ExamineeInfoItem examineeInfoItem = new ExamineeInfoItem(resultObject);
                                setData(examineeInfoItem);
                            } else {
                                resultLayout.setVisibility(View.VISIBLE);
                                resultSuccessLayout.setVisibility(View.GONE);
                                resultFailText.setVisibility(View.VISIBLE);
                            }
                        } else {
                            resultLayout.setVisibility(View.VISIBLE);
                            resultSuccessLayout.setVisibility(View.GONE);
                            resultFailText.setVisibility(View.VISIBLE);
                            // optString gives an empty string when "message" is missing, so the
                            // toast can appear with no text.
                            String msg = jsonObject.optString("message");
                            showToast(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        resultLayout.setVisibility(View.VISIBLE);
                        resultSuccessLayout.setVisibility(View.GONE);
                        resultFailText.setVisibility(View.VISIBLE);
                        showToast(getResources().getString(R.string.get_fail));
                    }

                } else {
                    resultLayout.setVisibility(View.VISIBLE);
                    resultSuccessLayout.setVisibility(View.GONE);
                    resultFailText.setVisibility(View.VISIBLE);
                    showToast(getResources().getString(R.string.get_fail));
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                super.onError(isFromCache, call, response, e);
                // The callback can arrive after the screen has started finishing, so the UI
                // handling is skipped in that case.
                if (mContext != null && !isFinishing()) {
                    httpFail();
                }
            }

            @Override
            public void onBefore(BaseRequest request) {
                // Opens the progress dialog before the request is sent. onAfter closes it again.
                super.onBefore(request);
                if (mContext != null && !isFinishing()) {
                    startProgressDialog(mContext, getString(R.string.get_data));
                }
            }

            @Override
            public void onAfter(boolean isFromCache, String s, Call call, Response response, Exception e) {
                // Closes the dialog opened in onBefore. It has the same finishing guard, so the
                // dialog is not touched on a screen that is closing.
                super.onAfter(isFromCache, s, call, response, e);
                if (mContext != null && !isFinishing()) {
                    stopProgressDialog(mContext);
                }
            }
        });
    }

}
