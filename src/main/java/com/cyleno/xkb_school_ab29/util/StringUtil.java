/*
 * Collects string helpers for emptiness, expiry checks, token-carrying URLs, category titles and
 * order numbers, plus payment request building. For payments, a sorted parameter map is MD5-signed
 * with the merchant key and written out as order XML, a prepay id is signed again into client
 * launch parameters, and content can be RSA-signed. The payment steps read account values from the
 * MyApplication instance, so that instance must already exist.
 */
package com.cyleno.xkb_school_ab29.util;

import android.content.Context;
import android.util.Base64;

import com.cyleno.xkb_school_ab29.R;
import com.cyleno.xkb_school_ab29.date.UserPrefs;
import com.cyleno.xkb_school_ab29.view.MyApplication;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

public class StringUtil {
    private static final Random RANDOM = new Random();

    public static boolean isEmpty(String str) {
        // Only null and zero length count as empty; a whitespace string is not empty.
        return str == null || str.length() == 0;
    }

    /** 有效期 validDate 早于当前时间 currentTime 即过期；缺少或无法解析的日期按过期处理 */
    public static boolean isExpired(String currentTime, String validDate) {
        Date current = DateTimeUtil.parse(currentTime);
        Date valid = DateTimeUtil.parse(validDate);
        if (current == null || valid == null) {
            return true;
        }
        // Equal instants are not expired, since before is strict.
        return valid.before(current);
    }

    /** 在 url 后附加登录凭证参数 token */
    public static String getParameterUrl(String url) {
        // A missing token is sent as an empty token parameter.
        String token = UserPrefs.getToken();
        try {
            token = URLEncoder.encode(token == null ? "" : token, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            token = "";
        }
        // Appends with & when the URL already has a query, otherwise starts one with ?.
        return url + (url.contains("?") ? "&" : "?") + "token=" + token;
    }

    /** 标题中科目后的类别：1 理论题库，2 理论视频，3 实操题库，4 实操视频 */
    public static String getSubject(Context context, int type) {
        switch (type) {
            case 1:
                return "理论国考题库";
            case 2:
                return "理论视频教程";
            case 3:
                return "实操国考题库";
            case 4:
                return "实操视频教程";
            // Any other type, zero included, gives an empty string.
            default:
                return "";
        }
    }

    /** 商户订单号：时间 + 支付方式（1 微信，2 支付宝）+ 6 位随机数，共 21 位 */
    public static String getOrderId(int payType) {
        String time = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
        // Zero padding fixes the random part at six digits, so 42 becomes 000042. The total of 21
        // digits holds only for a one-digit payType, and two orders made in the same second with
        // the same type differ only in that random part.
        return time + payType + String.format(Locale.US, "%06d", RANDOM.nextInt(1000000));
    }

    private static String genNonceStr() {
        // Mixing a random number with nanoTime makes each nonce differ between calls even if the
        // random value repeats.
        return MD5Util.MD5Encode(String.valueOf(RANDOM.nextInt(100000000)) + System.nanoTime(), "UTF-8");
    }

    /** 微信支付签名：参数按名排序拼接，再加 &key=API 密钥，MD5 大写 */
    private static String genWxSign(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // Depends on the map iterating in ascending key order, which the TreeMaps passed here
        // provide: {a=1, b=2} becomes a=1&b=2&key=… before hashing.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        sb.append("key=").append(MyApplication.getInstance().getWX_API_KEY());
        return MD5Util.MD5Encode(sb.toString(), "UTF-8").toUpperCase(Locale.US);
    }

    /** 微信统一下单请求体（XML） */
    public static String genProductArgs(Context context, String orderId, Double price) {
        MyApplication app = MyApplication.getInstance();
        Map<String, String> params = new TreeMap<>();
        params.put("appid", app.getWX_APP_ID());
        params.put("body", context.getString(R.string.app_name));
        params.put("mch_id", app.getWX_MCH_ID());
        params.put("nonce_str", genNonceStr());
        params.put("notify_url", app.getWX_NOTIFY_URL());
        params.put("out_trade_no", orderId);
        params.put("spbill_create_ip", "127.0.0.1");
        // The amount is sent in cents: a price of 12.5 becomes Math.round(1250.0) = 1250. A null
        // price fails on unboxing.
        params.put("total_fee", String.valueOf(Math.round(price * 100)));
        params.put("trade_type", "APP");
        // The sign is computed from every entry put so far and added last, so it never covers
        // itself. Because the map is a TreeMap, the XML below is still written in key order.
        params.put("sign", genWxSign(params));

        StringBuilder xml = new StringBuilder("<xml>");
        for (Map.Entry<String, String> entry : params.entrySet()) {
            xml.append('<').append(entry.getKey()).append('>').append(entry.getValue())
                    .append("</").append(entry.getKey()).append('>');
        }
        return xml.append("</xml>").toString();
    }

    /** 由统一下单结果生成 App 调起支付的参数（二次签名）；没有 prepay_id 时返回 null */
    public static JSONObject getSecondSign(JSONObject unifiedOrder) {
        if (unifiedOrder == null || isEmpty(unifiedOrder.optString("prepay_id"))) {
            return null;
        }
        MyApplication app = MyApplication.getInstance();
        String nonceStr = genNonceStr();
        // The timestamp is in whole seconds.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        Map<String, String> params = new TreeMap<>();
        params.put("appid", app.getWX_APP_ID());
        params.put("noncestr", nonceStr);
        // The signature covers these six client-side names, but the returned object stores
        // partnerid as mch_id, prepayid as prepay_id and noncestr as nonce_str, so the receiver
        // must map them back.
        params.put("package", "Sign=WXPay");
        params.put("partnerid", app.getWX_MCH_ID());
        params.put("prepayid", unifiedOrder.optString("prepay_id"));
        params.put("timestamp", timestamp);
        try {
            JSONObject object = new JSONObject();
            object.put("appid", params.get("appid"));
            object.put("mch_id", params.get("partnerid"));
            object.put("prepay_id", params.get("prepayid"));
            object.put("nonce_str", nonceStr);
            object.put("timestamp", timestamp);
            object.put("package", "Sign=WXPay");
            object.put("sign", genWxSign(params));
            return object;
        } catch (JSONException e) {
            return null;
        }
    }

    /** 支付宝 RSA 签名（SHA1withRSA，PKCS8 私钥 Base64）；失败返回 "" */
    public static String sign(String content, String rsaPrivateKey) {
        try {
            // NO_WRAP keeps the Base64 signature on one line with no newline inside it.
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64.decode(rsaPrivateKey, Base64.DEFAULT));
            PrivateKey privateKey = KeyFactory.getInstance("RSA").generatePrivate(keySpec);
            Signature signature = Signature.getInstance("SHA1WithRSA");
            signature.initSign(privateKey);
            signature.update(content.getBytes("UTF-8"));
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            HhxhLog.e("sign fail: " + e);
            return "";
        }
    }
}
