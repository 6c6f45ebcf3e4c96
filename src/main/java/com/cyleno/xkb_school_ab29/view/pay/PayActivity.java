/*
 * Runs a recharge screen in which the user picks a subject, then one or more projects, then a
 * priced day option, and pays through WeChat or Alipay. onCreate loads the subject list, the
 * exam-area list and a help URL in parallel. Each subject pick reloads the projects, and each
 * project change reloads the price options. These pick handlers share state through catId, isArea,
 * selectAmount, dateId and the selection flags on list items. A pay button checks the picks, posts
 * an order to the server, and on success starts the chosen SDK. SDK results and progress events
 * reach the UI through the static mHandler.
 */
package com.cyleno.xkb_school_ab29.view.pay;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.cyleno.xkb_school_ab29.R;
import com.cyleno.xkb_school_ab29.configs.ActionConfigs;
import com.cyleno.xkb_school_ab29.date.UserPrefs;
import com.cyleno.xkb_school_ab29.pay.alipay.PayResult;
import com.cyleno.xkb_school_ab29.util.BaseOkHttpUtils;
import com.cyleno.xkb_school_ab29.util.HhxhLog;
import com.cyleno.xkb_school_ab29.util.JsonUtils;
import com.cyleno.xkb_school_ab29.util.OpenDialog;
import com.cyleno.xkb_school_ab29.util.StringUtil;
import com.cyleno.xkb_school_ab29.util.Util;
import com.cyleno.xkb_school_ab29.util.XMLUtil;
import com.cyleno.xkb_school_ab29.view.BaseActivity;
import com.cyleno.xkb_school_ab29.view.MainActivity;
import com.cyleno.xkb_school_ab29.view.MyApplication;
import com.cyleno.xkb_school_ab29.view.MyWebViewActivity;
import com.cyleno.xkb_school_ab29.view.adapter.pay.PayAmountAdapter;
import com.cyleno.xkb_school_ab29.view.adapter.pay.PayProjectAdapter;
import com.cyleno.xkb_school_ab29.view.adapter.pay.PaySubjectAdapter;
import com.cyleno.xkb_school_ab29.view.adapter.pay.TestAreaAdapter;
import com.cyleno.xkb_school_ab29.view.custom.MyGridview;
import com.cyleno.xkb_school_ab29.view.custom.MyListview;
import com.cyleno.xkb_school_ab29.view.model.pay.PayAmountItem;
import com.cyleno.xkb_school_ab29.view.model.pay.PayProjectItem;
import com.cyleno.xkb_school_ab29.view.model.pay.PaySubjectItem;
import com.cyleno.xkb_school_ab29.view.model.pay.TestAreaItem;
import com.cyleno.xkb_school_ab29.view.my.PersonalCenterActivity;
import com.cyleno.xkb_school_ab29.view.other.NationalExamGuideActivity;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.BaseRequest;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.jdom.JDOMException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值缴费
 *
 */
public class PayActivity extends BaseActivity {

    /**
     * Message codes for mHandler. ALI_SDK_PAY_FLAG carries the raw result string returned by
     * PayTask.pay in msg.obj.
     */
    private static final int ALI_SDK_PAY_FLAG = 1;
    private static final int ALI_SDK_CHECK_FLAG = 2;

    /**
     * GETTING_WX_INFO, GET_WX_INFO_SUCCESS and GET_WX_INFO_FAIL are sent from the WeChat order
     * thread so the main thread can show or close the progress dialog.
     */
    private static final int GETTING_WX_INFO = 3;

    private static final int GET_WX_INFO_SUCCESS = 4;

    private static final int GET_WX_INFO_FAIL = 5;

    /**
     * WXPAY_RESULT is public, as is mHandler, so code outside this class can post it. msg.obj must
     * hold an Integer result code.
     */
    public static final int WXPAY_RESULT = 110;

    /**
     * These bottom navigation links and the underlined help link all share onClickListener.
     */
    private TextView rechargeAdvisoryText, juniorText, middleText, rechargePaymentText, myText;

    /**
     * Filled only by getSettingRequest when the response has a "payment" entry. While it is empty,
     * the help link shows a maintenance toast instead of opening a page.
     */
    private String rechargeAdvisoryUrl;

    /**
     * True when at least one selected project is area-bound. getDataRequest and payRequest both
     * recompute it, and getSelectResult reads it to decide whether an exam area is required.
     */
    private boolean isArea = false;

    /**
     * Projects for the current catId; several can be selected at once. The selected entries become
     * the type_id[i] request parameters.
     */
    private List<PayProjectItem> typeList;

    private PayProjectAdapter typeAdapter;

    private MyGridview typeListView;

    /**
     * Subjects returned with status 1; only one can be selected at a time.
     */
    private List<PaySubjectItem> levelList;

    private MyListview levelListView;

    private PaySubjectAdapter levelAdapter;

    /**
     * Price options for the selected projects; only one can be selected at a time.
     */
    private List<PayAmountItem> payList;

    private MyListview payListView;

    private PayAmountAdapter payAdapter;

    private Button wxPayBtn;

    private Button alipayPayBtn;

    /**
     * Static, so it always points to the handler of the most recently created instance of this
     * activity.
     */
    public static Handler mHandler;

    /**
     * The IWXAPI instance used to check WeChat support and to send PayReq.
     */
    private IWXAPI api;

    /**
     * 1 means WeChat and 2 means Alipay. payRequest branches on this value when the server accepts
     * an order.
     */
    private int payType;

    /**
     * After a non-empty load, entry 0 is a placeholder with only a name, so the spinner starts on
     * "please select".
     */
    private List<TestAreaItem> testList;
    private TestAreaAdapter testAdapter;

    private Spinner provinceSpinner;

    /**
     * Set in getSelectResult from the spinner only while isArea is true. payRequest sends it as
     * area_id.
     */
    private String selectAreaId;

    /**
     * Money string of the chosen price option. An empty string means nothing is chosen and blocks
     * payment; subject and project changes reset it.
     */
    private String selectAmount;

    /**
     * Day value of the chosen price option, sent to the server as buyday.
     */
    private String dateId;

    /**
     * Shown only while a selected project is area-bound.
     */
    private LinearLayout testAreaLayout;

    private TextView stepText;

    /**
     * Id of the selected subject, null until the first subject pick. It goes into the project
     * query string and the catid parameters.
     */
    private String catId;

    /**
     * The three requests run at the same time. Their callbacks fill lists and adapters that
     * initView has already created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);

        // initData runs first so that mHandler and api exist before any click or callback can use
        // them.
        initData();
        initView();

        getlevelRequest();

        getTestAreaRequest();
        getSettingRequest();
    }

    private void initView() {

        initTitle(getString(R.string.xiaokaobao_system));

        initSecondTitle(getString(R.string.online_recharge_auto_open));

        rechargeAdvisoryText = (TextView) findViewById(R.id.rechargeAdvisoryText);
        rechargeAdvisoryText.setOnClickListener(onClickListener);
        // Underlines the help link so it looks like a hyperlink.
        rechargeAdvisoryText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        juniorText = (TextView) findViewById(R.id.juniorText);
        middleText = (TextView) findViewById(R.id.middleText);
        rechargePaymentText = (TextView) findViewById(R.id.rechargePaymentText);
        myText = (TextView) findViewById(R.id.myText);
        juniorText.setOnClickListener(onClickListener);
        middleText.setOnClickListener(onClickListener);
        rechargePaymentText.setOnClickListener(onClickListener);
        myText.setOnClickListener(onClickListener);
        stepText = (TextView) findViewById(R.id.stepText);

        testAreaLayout = (LinearLayout) findViewById(R.id.testAreaLayout);
        provinceSpinner = (Spinner) findViewById(R.id.provinceSpinner);
        // The request callbacks clear and refill these same list objects and then call
        // notifyDataSetChanged.
        testList = new ArrayList<>();
        testAdapter = new TestAreaAdapter(mContext, testList);
        provinceSpinner.setAdapter(testAdapter);

        wxPayBtn = (Button) findViewById(R.id.wxPayBtn);
        alipayPayBtn = (Button) findViewById(R.id.alipayPayBtn);
        wxPayBtn.setOnClickListener(onClickListener);
        alipayPayBtn.setOnClickListener(onClickListener);

        levelListView = (MyListview) findViewById(R.id.levelListView);
        typeListView = (MyGridview) findViewById(R.id.typeListView);
        payListView = (MyListview) findViewById(R.id.payListView);

        levelList = new ArrayList<>();
        levelAdapter = new PaySubjectAdapter(mContext, levelList);
        levelListView.setAdapter(levelAdapter);

        typeList = new ArrayList<>();
        typeAdapter = new PayProjectAdapter(mContext, typeList);
        typeListView.setAdapter(typeAdapter);

        payList = new ArrayList<>();
        payAdapter = new PayAmountAdapter(mContext, payList);
        payListView.setAdapter(payAdapter);

        // Subject pick is single-select: tapping the selected row does nothing. Otherwise every
        // downstream choice is reset and the projects for the new catId are fetched.
        levelListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PaySubjectItem item = levelList.get(position);
                if (item.isSelect()) {
                    return;
                }

                // The row's tag is cast to the adapter's ViewHolder so its checkbox can be toggled
                // directly.
                PaySubjectAdapter.ViewHolder viewHolder = (PaySubjectAdapter.ViewHolder) view.getTag();
                viewHolder.paySelectCb.toggle();

                // Clears every flag before the picked item's flag is set below, so exactly one
                // subject stays selected.
                for (int i = 0; i < levelList.size(); i++) {
                    PaySubjectItem data = levelList.get(i);
                    if (data.isSelect()) {
                        data.setSelect(false);
                    }
                }
                item.setSelect(viewHolder.paySelectCb.isChecked());

                catId = item.getId();

                HhxhLog.i("===================:" + catId);
                levelAdapter.notifyDataSetChanged();

                // The order here is hide area picker, empty amounts, empty projects, then clear
                // selectAmount and dateId. This stops a payment from using a price or project that
                // belongs to the previous subject.
                testAreaLayout.setVisibility(View.GONE);

                payList.clear();
                payAdapter.notifyDataSetChanged();

                if (typeList.size() > 0) {
                    typeList.clear();
                }
                typeAdapter.notifyDataSetChanged();

                selectAmount = "";
                dateId = "";

                // Uses the catId just assigned above.
                getTypeRequest();
            }
        });

        // Project pick is multi-select: each tap flips one item's flag. Any change empties the
        // price options and the chosen amount.
        typeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PayProjectItem typeItem = typeList.get(position);
                PayProjectAdapter.ViewHolder viewHolder = (PayProjectAdapter.ViewHolder) view.getTag();
                viewHolder.paySelectCb.toggle();

                typeItem.setSelect(viewHolder.paySelectCb.isChecked());

                typeAdapter.notifyDataSetChanged();

                // The amounts are cleared even if no project is left selected. In that case the
                // price list simply stays empty.
                payList.clear();
                payAdapter.notifyDataSetChanged();

                selectAmount = "";
                dateId = "";

                // The loop only checks whether any project is still selected. getDataRequest
                // itself collects all selected ids.
                for (int i = 0; i < typeList.size(); i++) {
                    PayProjectItem projectItem = typeList.get(i);
                    if (projectItem.isSelect()) {
                        getDataRequest();
                        break;
                    }
                }
            }
        });

        // Price pick is single-select, as for subjects. The chosen row's money and day become
        // selectAmount and dateId, for example money "30" and day "90" give selectAmount "30" and
        // dateId "90".
        payListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PayAmountItem item = payList.get(position);
                if (item.isSelect()) {
                    return;
                }

                PayAmountAdapter.ViewHolder viewHolder = (PayAmountAdapter.ViewHolder) view.getTag();
                viewHolder.paySelectCb.toggle();

                // Clears all flags first, so only the tapped option ends up selected.
                for (int i = 0; i < payList.size(); i++) {
                    PayAmountItem payItem = payList.get(i);
                    if (payItem.isSelect()) {
                        payItem.setSelect(false);
                    }
                }
                item.setSelect(viewHolder.paySelectCb.isChecked());
                // These two values are what getSelectResult checks and what payRequest sends.
                selectAmount = item.getMoney();
                dateId = item.getDay();

                HhxhLog.i("===================:" + selectAmount);
                payAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Prepares WeChat and the message handler before initView wires the pay buttons.
     */
    private void initData() {
        // Registers the app id through one IWXAPI instance. A second instance with the same id is
        // kept in api for later calls.
        WXAPIFactory.createWXAPI(mContext, null).registerApp(MyApplication.getInstance().getWX_APP_ID());
        api = WXAPIFactory.createWXAPI(mContext, MyApplication.getInstance().getWX_APP_ID());

        initHanlder();
    }

    /**
     * The handler is built in onCreate on the main thread, so it binds to the main looper.
     * Messages posted from pay threads are handled on the UI thread.
     */
    private void initHanlder() {
        // Replacing the static field makes any earlier instance's handler unreachable through
        // mHandler.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case ALI_SDK_PAY_FLAG: {
                        // PayResult parses the raw PayTask string. The value returned by getResult
                        // is not used.
                        PayResult payResult = new PayResult((String) msg.obj);

                        payResult.getResult();

                        String resultStatus = payResult.getResultStatus();

                        HhxhLog.i(payResult.getMemo());

                        // "9000" shows the success toast and finishes the screen. "8000" only
                        // shows the pay_result_confirme toast and keeps the screen open.
                        if (TextUtils.equals(resultStatus, "9000")) {
                            showToast(mContext.getString(R.string.pay_success));
                            finish();
                        } else if (TextUtils.equals(resultStatus, "8000")) {
                            showToast(mContext.getString(R.string.pay_result_confirme));
                        } else {
                            // Every other status shows a one-button dialog with the support phone
                            // number from UserPrefs.
                            OpenDialog.getInstance().showOneBtnListenerDialog(mContext, "支付失败，请致电" + UserPrefs.getPhoneNum() + "找客服协助完成。", getString(R.string
                                    .define), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                        }

                        break;
                    }
                    case ALI_SDK_CHECK_FLAG: {
                        showToast((String) msg.obj);
                        break;
                    }
                    // Shown before the unified-order POST and closed by either of the next two
                    // codes.
                    case GETTING_WX_INFO:
                        startProgressDialog(mContext, getString(R.string.get_wx_pay_info));
                        break;
                    // Sent as soon as any bytes arrive, before the XML is parsed or the PayReq is
                    // sent.
                    case GET_WX_INFO_SUCCESS:
                        stopProgressDialog(mContext);
                        showToast(getString(R.string.get_success));
                        break;
                    case GET_WX_INFO_FAIL:
                        stopProgressDialog(mContext);
                        showToast(getString(R.string.get_fail));
                        break;
                    case WXPAY_RESULT: {
                        // Unboxing cast: msg.obj must be an Integer or the cast throws.
                        int result = (int) msg.obj;
                        // -1 and -2 show the same support dialog. No other code apart from 0 has
                        // any effect.
                        if (result == -1) {
                            HhxhLog.i("cyleno", getString(R.string.fail));
                            OpenDialog.getInstance().showOneBtnListenerDialog(mContext, "支付失败，请致电" + UserPrefs.getPhoneNum() + "找客服协助完成。", getString(R.string.define), new
                                    DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                        }

                        // Only 0 sets RESULT_OK for the caller before finishing.
                        if (result == 0) {
                            showToast(mContext.getString(R.string.pay_success));
                            setResult(RESULT_OK);
                            finish();
                        }

                        if(result==-2){
                            OpenDialog.getInstance().showOneBtnListenerDialog(mContext, "支付失败，请致电" + UserPrefs.getPhoneNum() + "找客服协助完成。", getString
                                    (R.string.define), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Routes the navigation links, the help link and the two pay buttons by view id.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.juniorText:
                    startActivity(new Intent(mContext, NationalExamGuideActivity.class));
                    break;
                case R.id.middleText:
                    startActivity(new Intent(mContext, MainActivity.class));
                    break;
                case R.id.myText: {
                    Intent intent = new Intent();
                    intent.setClass(mContext, PersonalCenterActivity.class);
                    startActivity(intent);
                    break;
                }
                // Opens the help page in MyWebViewActivity and passes the URL plus title, share
                // title and description extras.
                case R.id.rechargeAdvisoryText:
                    if (StringUtil.isEmpty(rechargeAdvisoryUrl)) {
                        showToast(getString(R.string.system_maintain_try_again));
                        return;
                    }
                    Intent intent = new Intent();
                    intent.setClass(mContext, MyWebViewActivity.class);
                    intent.putExtra("uri", rechargeAdvisoryUrl);
                    intent.putExtra("title", "消防考试APP充值方法-" + getString(R.string.app_name));
                    intent.putExtra("shareTitle", "消防考试APP充值方法-" + getString(R.string.app_name));
                    intent.putExtra("description", "点击查看消防考试APP-" + getString(R.string.app_name) + "的充值方法。");
                    startActivity(intent);
                    break;
                // Stores the method in the field and starts validation. The actual branch to an
                // SDK happens only after the server accepts the order.
                case R.id.wxPayBtn:
                    payType = 1;
                    getSelectResult(payType);
                    break;
                case R.id.alipayPayBtn:
                    payType = 2;
                    getSelectResult(payType);
                    break;
            }
        }
    };

    /**
     * Checks in this order: exam area when isArea is true, then a chosen amount, then WeChat
     * support for payType 1. It then calls payRequest, which also checks that a project is
     * selected.
     */
    private void getSelectResult(int payType) {
        // isArea holds the value from the last getDataRequest or payRequest run.
        if (isArea) {
            // The placeholder at spinner position 0 has no id, so leaving the spinner there fails
            // this check.
            TestAreaItem item = (TestAreaItem) provinceSpinner.getSelectedItem();
            if (item == null || StringUtil.isEmpty(item.getId())) {
                showToast("请选择所在考区");
                return;
            }
            selectAreaId = item.getId();
        }

        // Empty whenever no price option has been chosen since the last subject or project change.
        if (StringUtil.isEmpty(selectAmount)) {
            showToast("请选择购买天数");
            return;
        }
        boolean isPaySupported = false;
        // Only WeChat is checked for client support; Alipay goes straight to the order request.
        if (payType == 1) {
            int wxSdkVersion = api.getWXAppSupportAPI();

            // 微信客户端支持支付的最低 SDK 版本
            isPaySupported = (wxSdkVersion >= 570425345);

            if (!isPaySupported) {
                showToast(getString(R.string.wx_client_not_support));
                return;
            }
        }

        // catId is the selected subject id, and dateId becomes buyday.
        payRequest(payType, selectAmount, catId, dateId);
    }

    /**
     * Builds the order string as key="value" pairs joined by '&'. The signature is computed over
     * this exact text, so changing any value, quoting or order changes what gets signed.
     */
    private String getALiPayOrderInfo(String orderId, String price) {
        // Partner and seller come from MyApplication; out_trade_no is the id already sent to the
        // server in payRequest.
        String orderInfo = "partner=\"" + MyApplication.getInstance().getZFB_PARTNER() + "\"";
        orderInfo += "&seller_id=\"" + MyApplication.getInstance().getZFB_SELLER() + "\"";
        orderInfo += "&out_trade_no=\"" + orderId + "\"";
        orderInfo += "&subject=\"" + getString(R.string.app_name) + "\"";
        orderInfo += "&total_fee=\"" + price + "\"";
        orderInfo += "&notify_url=\"" + getString(R.string.zfb_notice_url) + "\"";
        orderInfo += "&service=\"mobile.securitypay.pay\"";
        orderInfo += "&payment_type=\"1\"";
        orderInfo += "&_input_charset=\"utf-8\"";
        //设置未付款交易的超时时间
        orderInfo += "&it_b_pay=\"30m\"";
        return orderInfo;
    }

    /**
     * Signs the order string, URL-encodes the signature and appends it with the sign type.
     * PayTask.pay then runs on a new thread because it blocks until the payment flow returns.
     */
    private void aliPay(String orderId, String price) {
        String orderInfo = getALiPayOrderInfo(orderId, price);
        HhxhLog.i("-----orderInfo------:" + orderInfo);
        // The signature covers orderInfo only, not the sign or sign_type parts appended after it.
        String sign = sign(orderInfo);
        //完整的符合支付宝参数规范的订单信息
        try {
            // If UTF-8 encoding throws, the stack trace is printed and the unencoded signature is
            // appended instead.
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The final form is orderInfo&sign="…"&sign_type="RSA".
        final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + getSignType();

        // If pay or message sending throws, the exception is only printed and mHandler receives no
        // result.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    PayTask alipay = new PayTask(PayActivity.this);

                    String result = alipay.pay(payInfo, true);

                    Message msg = new Message();

                    msg.what = ALI_SDK_PAY_FLAG;
                    msg.obj = result;

                    // Delivers the raw result to the UI thread, where ALI_SDK_PAY_FLAG is handled.
                    mHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Runs entirely on a worker thread. It posts progress codes, POSTs the product arguments to
     * the WeChat Pay unified-order endpoint, parses the XML reply, re-signs it and sends the
     * PayReq.
     */
    private void getWXOrderInfo(final String orderId, final String price) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Makes the main thread open the progress dialog before the blocking POST.
                mHandler.sendEmptyMessage(GETTING_WX_INFO);

                // price must parse as a double. A non-numeric string throws NumberFormatException
                // on this worker thread before any request is made.
                byte[] buf = Util.httpPost("https://api.mch.weixin.qq.com/pay/unifiedorder", StringUtil.genProductArgs(mContext, orderId, Double.valueOf(price)));

                // A null or empty reply sends GET_WX_INFO_FAIL; any non-empty reply counts as
                // success here.
                if (buf != null && buf.length > 0) {
                    mHandler.sendEmptyMessage(GET_WX_INFO_SUCCESS);

                    // The bytes are decoded with the platform default charset.
                    String content = new String(buf);

                    HhxhLog.i("------content---------:" + content);
                    try {
                        JSONObject object = XMLUtil.doXMLParse(content);

                        HhxhLog.i("------object---------:" + object.toString());

                        // The result of getSecondSign replaces the parsed object, and wxPay reads
                        // its fields.
                        object = StringUtil.getSecondSign(object);

                        // Called on the worker thread. If parsing throws JDOMException or
                        // IOException, the trace is printed and no PayReq is sent.
                        wxPay(object);
                    } catch (JDOMException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Closes the progress dialog and shows the get_fail toast.
                    mHandler.sendEmptyMessage(GET_WX_INFO_FAIL);
                }
            }
        }).start();
    }

    /**
     * Copies the signed fields into a PayReq and hands it to the WeChat app. optString yields an
     * empty string for any missing key.
     */
    private void wxPay(JSONObject object) {
        // A null object sends nothing and posts no message.
        if (object != null) {
            PayReq req = new PayReq();
            req.appId = object.optString("appid");
            req.sign = object.optString("sign");
            req.partnerId = object.optString("mch_id");
            req.prepayId = object.optString("prepay_id");
            req.nonceStr = object.optString("nonce_str");
            req.timeStamp = object.optString("timestamp");
            req.packageValue = object.optString("package");

            HhxhLog.i("appid:" + req.appId + "--sign:" + req.sign);
            HhxhLog.i("prepayId:" + req.prepayId + "--partnerId:" + req.partnerId);
            HhxhLog.i("nonceStr:" + req.nonceStr + "--timeStamp" + req.timeStamp);
            HhxhLog.i("packageValue:" + req.packageValue);

            // The payment outcome comes back later as a WXPAY_RESULT message, not from this call.
            api.sendReq(req);
        }
    }

    /**
     * Loads the exam areas for the spinner without a progress dialog. On code 200 it rebuilds
     * testList. Code 10000 goes to showDingHao, and any other code shows the server message.
     */
    private void getTestAreaRequest() {
        Map<String, String> params = new HashMap<>();

        // Sets up the shared OkHttpUtils client before the request; the other requests repeat this
        // step.
        BaseOkHttpUtils.getInstance().getOkHttp(mContext);

        OkHttpUtils.post(ActionConfigs.GET_TEST_AREA_URL).params(params).execute(new StringCallback() {
            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter(boolean isFromCache, String s, Call call, Response response, Exception e) {
                super.onAfter(isFromCache, s, call, response, e);
            }

            @Override
            public void onResponse(boolean isFromCache, String result, Request request, Response response) {
                if (response != null && response.code() == 200) {
                    HhxhLog.i("Result:" + result);
                    try {
                        JSONObject object = new JSONObject(result);

                        // Business code inside the JSON, checked after the HTTP status is 200.
                        if (object.optInt("code") == 200) {
                            if (testList == null) {
                                testList = new ArrayList<>();
                            }

                            if (testList.size() > 0) {
                                testList.clear();
                            }

                            // Key "items"; each entry becomes one TestAreaItem.
                            JSONArray items = object.optJSONArray("items");

                            int length = items.length();

                            // The placeholder is added only when the server returns at least one
                            // area, and it always comes first.
                            if (length > 0) {
                                TestAreaItem item = new TestAreaItem();
                                item.setName(getString(R.string.please_select_area));
                                testList.add(item);
                                for (int i = 0; i < length; i++) {
                                    JSONObject itemObj = items.optJSONObject(i);

                                    TestAreaItem testAreaItem = new TestAreaItem(itemObj);

                                    testList.add(testAreaItem);
                                }
                            }

                            if (testList.size() > 0) {
                                testAdapter.notifyDataSetChanged();
                            }
                        } else if (object.optInt("code") == 10000) {
                            // Code 10000 takes its own handler instead of the plain toast.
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

            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                super.onError(isFromCache, call, response, e);
                //网络请求错误时调用
            }

        });
    }

    /**
     * Resets and recomputes isArea from the selected projects and builds the order parameters. It
     * stops with a toast if no project is selected. Otherwise it posts to PAY_URL and, on code
     * 200, starts WeChat or Alipay with the same orderId and price.
     */
    private void payRequest(final int payType, final String price, String catid, String daydId) {
        // Starts at false so that only projects selected now can make it true.
        isArea = false;

        // Generated from payType before any check, so an order id is created even when the request
        // is abandoned below.
        final String orderId = StringUtil.getOrderId(payType);

        Map<String, String> params = new HashMap<>();
        params.put("out_trade_no", orderId);

        params.put("WIDtotal_fee", price);
        params.put("WIDbody", UserPrefs.getUserAccount());

        params.put("catid", catid);

        // Parameter keys use each project's position in typeList, not a compact counter. For
        // example, projects at positions 0 and 2 give type_id[0] and type_id[2].
        int size = typeList.size();

        boolean isSelected = false;

        for (int i = 0; i < size; i++) {
            PayProjectItem item = typeList.get(i);
            // Once a selected area-bound project sets isArea to true, later items never reset it
            // to false.
            if (item.isSelect() && item.isArea()) {
                isArea = item.isArea();
            }

            if (item.isSelect()) {
                isSelected = true;

                params.put("type_id[" + i + "]", item.getId());
            }
        }

        // No request is sent without at least one selected project.
        if (!isSelected) {
            showToast("请选择充值项目");
            return;
        }

        // selectAreaId was taken from the spinner by getSelectResult while isArea was true.
        if (isArea) {
            params.put("area_id", selectAreaId);
        }

        // daydId is the dateId of the chosen price option.
        params.put("buyday", daydId);

        BaseOkHttpUtils.getInstance().getOkHttp(mContext);

        // The progress dialog opens in onBefore and closes in onAfter, both only while the
        // activity is not finishing.
        OkHttpUtils.post(ActionConfigs.PAY_URL).params(params).execute(new StringCallback() {
            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);

                if (mContext != null && !isFinishing()) {
                    startProgressDialog(mContext, getString(R.string.is_order));
                }
            }

            @Override
            public void onAfter(boolean isFromCache, String s, Call call, Response response, Exception e) {
                super.onAfter(isFromCache, s, call, response, e);
                if (mContext != null && !isFinishing()) {
                    stopProgressDialog(mContext);
                }
            }

            @Override
            public void onResponse(boolean isFromCache, String result, Request request, Response response) {
                if (response != null && response.code() == 200) {
                    HhxhLog.i("Result:" + result);
                    try {
                        JSONObject object = new JSONObject(result);

                        // Only after the server accepts the order is the SDK flow started. payType
                        // 1 goes to WeChat and 2 to Alipay.
                        if (object.optInt("code") == 200) {
                            if (payType == 1) {
                                getWXOrderInfo(orderId, price);
                            } else if (payType == 2) {
                                aliPay(orderId, price);
                            }
                        } else {
                            showToast(object.optString("message"));
                        }
                    } catch (JSONException e) {
                        showToast(getResources().getString(R.string.order_fail));
                    }
                } else {
                    showToast(getResources().getString(R.string.order_fail));
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                super.onError(isFromCache, call, response, e);
                //网络请求错误时调用

                if (mContext != null && !isFinishing()) {
                    httpFail();
                }
            }
        });
    }

    /**
     * Loads the subject list with a progress dialog. It keeps only entries whose status is 1 and
     * refills levelList in place.
     */
    private void getlevelRequest() {
        Map<String, String> params = new HashMap<>();

        BaseOkHttpUtils.getInstance().getOkHttp(mContext);

        // No parameters are sent; the server returns all subjects.
        OkHttpUtils.post(ActionConfigs.GET_QUESTION_BANK).params(params).execute(new StringCallback() {
            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                if (mContext != null && !isFinishing()) {
                    startProgressDialog(mContext, getString(R.string.get_data));
                }
            }

            @Override
            public void onAfter(boolean isFromCache, String s, Call call, Response response, Exception e) {
                super.onAfter(isFromCache, s, call, response, e);
                // The dialog is closed whenever mContext is set, even if the activity is
                // finishing.
                if (mContext != null) {
                    stopProgressDialog(mContext);
                }
            }

            @Override
            public void onResponse(boolean isFromCache, String result, Request request, Response response) {
                if (response != null && response.code() == 200) {
                    HhxhLog.i("Result:" + result);
                    try {
                        JSONObject object = new JSONObject(result);

                        if (object.optInt("code") == 200) {
                            if (levelList == null) {
                                levelList = new ArrayList<>();
                            }

                            if (levelList.size() > 0) {
                                levelList.clear();
                            }

                            JSONArray items = object.optJSONArray("items");

                            int length = items.length();

                            if (length > 0) {
                                for (int i = 0; i < length; i++) {
                                    JSONObject itemObj = items.optJSONObject(i);

                                    PaySubjectItem subjectItem = new PaySubjectItem(itemObj);
                                    // Entries with any other status are left out of levelList and
                                    // cannot be picked.
                                    if (subjectItem.getStatus() == 1) {
                                        levelList.add(subjectItem);
                                    }
                                }
                            }

                            if (levelList.size() > 0) {
                                levelAdapter.notifyDataSetChanged();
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

            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                super.onError(isFromCache, call, response, e);
                //网络请求错误时调用
                if (mContext != null && !isFinishing()) {
                    httpFail();
                }
            }

        });
    }

    /**
     * Fetches the projects for catId and replaces typeList with the server's items. Each item's
     * selected and area flags come from PayProjectItem's constructor.
     */
    private void getTypeRequest() {
        Map<String, String> params = new HashMap<>();

        BaseOkHttpUtils.getInstance().getOkHttp(mContext);

        // catId is added to the URL as a query string, and the parameter map stays empty. Before
        // the first subject pick catId is null.
        OkHttpUtils.post(ActionConfigs.GET_PAY_SUBJECT_URL + "?catid=" + catId).params(params).execute(new StringCallback() {
            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                if (mContext != null && !isFinishing()) {
                    startProgressDialog(mContext, getString(R.string.get_data));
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
            public void onResponse(boolean isFromCache, String result, Request request, Response response) {
                if (response != null && response.code() == 200) {
                    HhxhLog.i("Result:" + result);
                    try {
                        JSONObject object = new JSONObject(result);

                        if (object.optInt("code") == 200) {
                            if (typeList == null) {
                                typeList = new ArrayList<>();
                            }

                            // Empties the list only when the server answers with code 200, so
                            // other replies leave the list as it was.
                            if (typeList.size() > 0) {
                                typeList.clear();
                            }

                            JSONArray items = object.optJSONArray("items");

                            int length = items.length();

                            if (length > 0) {
                                for (int i = 0; i < length; i++) {
                                    JSONObject itemObj = items.optJSONObject(i);

                                    PayProjectItem typeItem = new PayProjectItem(itemObj);

                                    typeList.add(typeItem);
                                }
                            }

                            if (typeList.size() > 0) {
                                typeAdapter.notifyDataSetChanged();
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

            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                super.onError(isFromCache, call, response, e);
                //网络请求错误时调用
                if (mContext != null && !isFinishing()) {
                    httpFail();
                }
            }

        });
    }

    /**
     * Decides whether the exam-area picker is shown, then requests price options for catId and the
     * selected projects. Options the server marks as selected preset selectAmount and dateId.
     */
    private void getDataRequest() {
        isArea = false;

        int typeSize = typeList.size();

        // Stops at the first selected project that is area-bound, because one is enough to require
        // an area.
        for (int i = 0; i < typeSize; i++) {
            PayProjectItem typeItem2 = typeList.get(i);
            if (typeItem2.isSelect() && typeItem2.isArea()) {
                isArea = typeItem2.isArea();
                if (isArea) {
                    break;
                }
            }
        }

        // The picker's visibility follows isArea, which getSelectResult later reads.
        if (isArea) {
            testAreaLayout.setVisibility(View.VISIBLE);
        } else {
            testAreaLayout.setVisibility(View.GONE);
        }

        Map<String, String> params = new HashMap<>();

        params.put("catid", catId);

        // Uses the same position-based type_id[i] keys as payRequest.
        for (int i = 0; i < typeSize; i++) {
            PayProjectItem typeItem = typeList.get(i);
            if (typeItem.isSelect()) {
                params.put("type_id[" + i + "]", typeItem.getId());
            }
        }

        // Clears old price options before the request, so they are not shown while new ones load
        // or if the request fails.
        if (payList != null) {
            payList.clear();
            payAdapter.notifyDataSetChanged();
        }

        BaseOkHttpUtils.getInstance().getOkHttp(mContext);

        OkHttpUtils.post(ActionConfigs.GET_PAY_PRICE_URL).params(params).execute(new StringCallback() {
            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                if (mContext != null && !isFinishing()) {
                    startProgressDialog(mContext, getString(R.string.get_data));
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
            public void onResponse(boolean isFromCache, String result, Request request, Response response) {
                if (response != null && response.code() == 200) {
                    HhxhLog.i("Result:" + result);
                    try {
                        JSONObject res = new JSONObject(result);

                        if (res.optInt("code") == 200) {
                            if (payList == null) {
                                payList = new ArrayList<>();
                            }

                            if (payList.size() > 0) {
                                payList.clear();
                            }

                            // This reply uses the key "item", unlike the "items" key in the other
                            // responses.
                            JSONArray items = res.optJSONArray("item");

                            int length = items.length();

                            if (length > 0) {
                                for (int i = 0; i < length; i++) {
                                    JSONObject itemObj = items.optJSONObject(i);

                                    PayAmountItem payItem = new PayAmountItem(itemObj);
                                    // A preselected option sets selectAmount and dateId. If
                                    // several are marked, the last one wins.
                                    if (payItem.isSelect()) {
                                        selectAmount = payItem.getMoney();
                                        dateId = payItem.getDay();
                                    }
                                    payList.add(payItem);
                                }
                            }

                            if (payList.size() > 0) {
                                payAdapter.notifyDataSetChanged();
                            }
                        } else if (res.optInt("code") == 10000) {
                            showDingHao(res.optString("message"));
                        } else {
                            showToast(res.optString("message"));
                        }
                    } catch (JSONException e) {
                        showToast(getResources().getString(R.string.get_fail));
                    }
                } else {
                    showToast(getResources().getString(R.string.get_fail));
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                super.onError(isFromCache, call, response, e);
                //网络请求错误时调用
                if (mContext != null && !isFinishing()) {
                    httpFail();
                }
            }

        });
    }

    /**
     * Fetches the settings with GET through the no-authentication client. It stores the "payment"
     * URL used by the help link.
     */
    private void getSettingRequest() {
        Map<String, String> params = new HashMap<>();

        // Uses getNoAuthenOkHttp instead of getOkHttp, unlike the other requests here.
        BaseOkHttpUtils.getInstance().getNoAuthenOkHttp(mContext);

        OkHttpUtils.get(ActionConfigs.GET_SETTING_URL).params(params).execute(new StringCallback() {
            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter(boolean isFromCache, String s, Call call, Response response, Exception e) {
                super.onAfter(isFromCache, s, call, response, e);
            }

            @Override
            public void onResponse(boolean isFromCache, String result, Request request, Response response) {
                if (response != null && response.code() == 200) {
                    HhxhLog.i("Result:" + result);
                    try {
                        JSONObject object = new JSONObject(result);

                        if (object.optInt("code") == 200) {
                            // The key is read as "itmes", exactly as written.
                            JSONObject itmes = object.optJSONObject("itmes");

                            // rechargeAdvisoryUrl is assigned only when the key exists, so the
                            // help link otherwise keeps its maintenance toast.
                            if (JsonUtils.isExistObj(itmes, "payment")) {
                                rechargeAdvisoryUrl = itmes.optString("payment");
                            }
                        } else {
                            showToast(object.optString("message"));
                        }

                    } catch (JSONException e) {
                        // Parse and HTTP failures here show the login_fail string.
                        showToast(getResources().getString(R.string.login_fail));
                    }
                } else {
                    showToast(getResources().getString(R.string.login_fail));
                }

            }

            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                super.onError(isFromCache, call, response, e);
                //网络请求错误时调用
            }

        });
    }

    /**
     * Signs the order text with StringUtil.sign and the RSA key that MyApplication supplies.
     */
    private String sign(String content) {
        return StringUtil.sign(content, MyApplication.getInstance().getZFB_RSA_PRIVATE());
    }

    /**
     * Must match the algorithm sign uses, because both are sent together in the Alipay pay string.
     */
    private String getSignType() {
        return "sign_type=\"RSA\"";
    }

    /**
     * Time of the last back press that showed the toast. Starting at 0 makes the first press
     * always show the toast.
     */
    private long exitTime = 0;
    /**
     * Back needs two presses within 2000 ms to quit the app. For example, a press at 10000 ms
     * shows the toast; a press at 11500 ms (1500 ms later) quits, but one at 12500 ms (2500 ms
     * later) shows the toast again.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event
                .getAction() == KeyEvent.ACTION_DOWN) {
            // More than 2000 ms since the stored time shows the toast and resets the timer.
            // Otherwise the code calls quitApp and then System.exit.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                showToast("再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                MyApplication.getInstance().quitApp();

                System.exit(0);
            }
            // Returning true consumes the back press, so the activity is never simply finished by
            // Back.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
