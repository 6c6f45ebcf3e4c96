/*
 * Lets the user change their password. When the submit button is tapped, the three password fields
 * are read and checked on the device. Only when every check passes are the old and new passwords
 * posted to the server. Each local failure and each server reply other than success is shown to
 * the user as a snackbar or toast, and a progress dialog covers the request. On success the
 * inherited logoutRequest is called.
 */
package com.cyleno.xkb_school_ab29.view.my;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.cyleno.xkb_school_ab29.R;
import com.cyleno.xkb_school_ab29.configs.ActionConfigs;
import com.cyleno.xkb_school_ab29.util.BaseOkHttpUtils;
import com.cyleno.xkb_school_ab29.util.HhxhLog;
import com.cyleno.xkb_school_ab29.util.RegexUtil;
import com.cyleno.xkb_school_ab29.util.SnackbarUtils;
import com.cyleno.xkb_school_ab29.util.StringUtil;
import com.cyleno.xkb_school_ab29.view.BaseActivity;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.BaseRequest;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码页面
 */
public class ChangePasswordActivity extends BaseActivity {

    /**
     * Set in initView. The three password fields are read and trimmed on each submit, and
     * confirmNewPwdEdit also decides where the snackbar appears.
     */
    private EditText oldPwdEdit;
    private EditText newPwdEdit;
    private EditText confirmNewPwdEdit;
    private Button submitChangeBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        initTitle(getString(R.string.school_name) + "-修改密码");
        initSecondTitle("设置新密码");

        initView();
    }

    private void initView() {
        oldPwdEdit = (EditText) findViewById(R.id.oldPwdEdit);
        newPwdEdit = (EditText) findViewById(R.id.newPwdEdit);
        confirmNewPwdEdit = (EditText) findViewById(R.id.confirmNewPwdEdit);
        submitChangeBtn = (Button) findViewById(R.id.submitChangeBtn);

        submitChangeBtn.setOnClickListener(onClickListener);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            switch (view.getId()) {

                case R.id.submitChangeBtn:

                    registerVerify();

                    break;

                default:
                    break;
            }
        }
    };

    /**
     * The checks run in a fixed order and stop at the first failure, so only one prompt is shown
     * per tap. Leading and trailing spaces are trimmed first, so a field holding only spaces
     * counts as empty.
     */
    private void registerVerify() {

        //获取用户输入的旧密码和新密码
        final String oldPwd = oldPwdEdit.getText().toString().trim();
        final String newPwd = newPwdEdit.getText().toString().trim();
        final String confirmPwd = confirmNewPwdEdit.getText().toString().trim();

        if (StringUtil.isEmpty(oldPwd) || StringUtil.isEmpty(newPwd) || StringUtil.isEmpty(confirmPwd)) {
            showSnackBar(getString(R.string.change_empty_prompt));

        } else if(!RegexUtil.isAlphanumeric(newPwd) || !RegexUtil.isAlphanumeric(confirmPwd)){
            showSnackBar(getString(R.string.pwd_length_prompt));

        } else if(newPwd.length() < 6 && confirmPwd.length() < 6){
            showSnackBar(getString(R.string.pwd_length_prompt));

        } else if (!newPwd.equals(confirmPwd)) {
            // Reached only after the earlier checks pass, so two well-formed but unequal entries
            // end up here.
            showSnackBar(getString(R.string.pwd_different));

        } else {
            // Only the new password is sent; confirmPwd serves just the equality check above.
            registerRequest(oldPwd, newPwd);

        }
    }

    // 提示信息
    private void showSnackBar(String message) {
        // The snackbar is attached to the submit button but placed below the confirm field, with
        // centred text and a corner radius of 8.
        SnackbarUtils.Short(submitChangeBtn, message)
                .messageCenter()
                .radius(8)
                .bellow(confirmNewPwdEdit, 0, 80, 80)
                .show();
    }

    /*
    修改密码
     */
    private void registerRequest(String oldPassword, String postPassword){

        // The passwords are posted under the keys old_pwd and pwd.
        Map<String, String> params = new HashMap<String, String>();
        params.put("old_pwd",oldPassword);
        params.put("pwd",postPassword);

        BaseOkHttpUtils.getInstance().getOkHttp(mContext);
        OkHttpUtils.post(ActionConfigs.UPDATE_PASSWORK_URL)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        // The isFinishing check stops the dialog from being shown for an activity
                        // that is closing. onAfter uses the same guard when dismissing it.
                        if(mContext != null && !isFinishing()) {
                            startProgressDialog(mContext, getString(R.string.get_data));
                        }
                    }

                    @Override
                    public void onAfter(boolean isFromCache, String s, Call call, Response response, Exception e) {
                        super.onAfter(isFromCache, s, call, response, e);
                        if(mContext != null && !isFinishing()) {
                            stopProgressDialog(mContext);
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                        super.onError(isFromCache, call, response, e);
                        if(mContext != null && !isFinishing()) {
                            // Transport failures come here instead of onResponse. Once the
                            // activity is finishing, httpFail is skipped.
                            httpFail();
                        }
                    }

                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, Response response) {
                    // Success needs both an HTTP 200 and a JSON body whose code is 200. optInt
                    // gives 0 for a missing code, so a body without one falls through to the
                    // server-message toast.
                    if (response != null && response.code() == 200) {
                        HhxhLog.i("Result:" + s);

                        try {
                            JSONObject json = new JSONObject(s);
                            if (json.optInt("code") == 200) {
                                showToast(getString(R.string.change_success));

                                // logoutRequest is reached only on this path, never when the
                                // server rejects the change.
                                logoutRequest();

                            } else {
                                showToast(json.optString("message"));
                            }
                        } catch (JSONException e1) {
                            // A body that is not valid JSON gets the same change_fail message as a
                            // non-200 HTTP status.
                            e1.printStackTrace();
                            showToast(getResources().getString(R.string.change_fail));
                        }

                    } else {
                        showToast(getResources().getString(R.string.change_fail));
                    }
                    }
                });
    }
}
