/*
 * Validates mobile numbers and builds a hotline dialog. Both isPhoneNum overloads run the same
 * checks in order: not empty, exactly 11 characters, then the pattern. The Context overload also
 * shows a toast for the failed check. getNetFail appends a hotline sentence built from
 * UserPrefs.getPhoneNum and shows a two-button OpenDialog whose confirm button calls that number.
 */
package com.cyleno.xkb_school_ab29.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.cyleno.xkb_school_ab29.R;
import com.cyleno.xkb_school_ab29.date.UserPrefs;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneUtil {

    /**
     * 判断手机号是否正确
     */
    public static boolean isPhoneNum(Context context,String phoneNum){
        if (TextUtils.isEmpty(phoneNum)){
            showToast(context,"请先输入您的手机号码。");
            return false;
        }
        if (phoneNum.length() != 11){
            showToast(context,"手机号格式错误，请输入正确的手机号");
            return false;
        }
        // The number must start with 1 and be eleven characters long. For example, 13812345678
        // passes, and 12812345678 fails on its second digit.
        String reg = "^1[3|4|5|6|7|8|9][0-9]\\d{8}$";
        //手机号是否符合规则
        Pattern pattern = Pattern.compile(reg);
        Matcher matcher = pattern.matcher(phoneNum);

        if(!matcher.matches()){
            showToast(context,"手机号格式错误，请输入正确的手机号");
            return false;
        }else{
            return true;
        }
    }

    /**
     * 判断手机号是否正确
     */
    public static boolean isPhoneNum(String phoneNum){
        // Runs the same checks as the overload above but shows no toast, for callers that only
        // need the boolean.
        if (TextUtils.isEmpty(phoneNum)){
            return false;
        }
        if (phoneNum.length() != 11){
            return false;
        }
        String reg = "^1[3|4|5|6|7|8|9][0-9]\\d{8}$";
        //手机号是否符合规则
        Pattern pattern = Pattern.compile(reg);
        Matcher matcher = pattern.matcher(phoneNum);

        if(!matcher.matches()){
            return false;
        }else{
            return true;
        }
    }

    private static void showToast(Context context,String msg){
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    private static void getNetFail(final Context mContext, String msg, boolean isAddNum) {
        String s = "\n如有疑问请拨打" + UserPrefs.getPhoneNum() + "进行咨询";
        // The hotline sentence is appended when msg is empty or isAddNum is true; otherwise msg is
        // shown as passed.
        if (TextUtils.isEmpty(msg) || isAddNum) {
            msg = msg + s;
        }
        OpenDialog.getInstance().showTwoBtnListenerDialog(mContext, msg, mContext.getString(R.string.dial_phone), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // ACTION_CALL places the call directly instead of opening the dialer, and Android
                // requires the CALL_PHONE permission for it.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + UserPrefs.getPhoneNum()));
                mContext.startActivity(intent);
            }
        }, mContext.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

}
