/*
 * Shows prompt dialogs built with CustomDialog.Builder through one shared instance. Each method
 * returns at once on a null Context, sets the message and a title, adds one or two buttons and
 * shows the dialog. The title is the new_warm_prompt string unless a title is passed. Any
 * exception while building or showing is printed and swallowed, so the caller gets no signal that
 * nothing appeared. The overloads differ only in button count, button text, listeners, title and
 * whether the dialog can be cancelled.
 */
package com.cyleno.xkb_school_ab29.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.cyleno.xkb_school_ab29.R;
import com.cyleno.xkb_school_ab29.view.custom.CustomDialog;

public class OpenDialog {
    private OpenDialog() {
    }

    /**
     * DialogHolder is initialized on the first call, so INSTANCE is created lazily and only once,
     * and class initialization makes that thread-safe.
     */
    public static OpenDialog getInstance() {
        return DialogHolder.INSTANCE;
    }

    private Object readResolve() {
        return getInstance();
    }

    private static class DialogHolder {
        static final OpenDialog INSTANCE = new OpenDialog();
    }

    private Dialog myDialog;

    public void showDialog(Context mContext, String content) {
        if (mContext == null) return;
        try {
            CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
            builder.setMessage(content);
            builder.setTitle(mContext.getResources().getString(R.string.new_warm_prompt));
            // The default button only dismisses the dialog; callers that need an action use
            // showOneBtnListenerDialog.
            builder.setPositiveButton(mContext.getResources().getString(R.string.define), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 可以设置，提示内容，确定按钮的文字，以及对应的OnClickListener
     */
    public void showOneBtnListenerDialog(Context mContext, String content, String btnTxt, DialogInterface.OnClickListener clickListener) {
        if (mContext == null) return;
        try {
            CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
            builder.setMessage(content);
            builder.setTitle(mContext.getResources().getString(R.string.new_warm_prompt));
            // Unlike showDialog, the button text and click action come from the caller, while the
            // title stays fixed.
            builder.setPositiveButton(btnTxt, clickListener);
            builder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 可以设置，提示内容，确定按钮的文字，以及对应的OnClickListener
     */
    public void showOneBtnListenerDialog(Context mContext, String content, String btnTxt, boolean flag, DialogInterface.OnClickListener clickListener) {
        if (mContext == null) return;
        try {
            CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
            builder.setMessage(content);
            builder.setTitle(mContext.getResources().getString(R.string.new_warm_prompt));
            builder.setPositiveButton(btnTxt, clickListener);
            CustomDialog dialog = builder.create();
            // With flag false, both a back press and a touch outside the dialog are ignored; true
            // allows both to cancel it.
            dialog.setCancelable(flag);
            dialog.setCanceledOnTouchOutside(flag);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 可以设置，提示内容，确定和取消按钮的文字，以及对应的OnClickListener
     */
    public void showTwoBtnListenerDialog(Context mContext, String content, String btnTxtTrue, DialogInterface.OnClickListener clickListenerTrue, String btnTxtFalse, DialogInterface.OnClickListener clickListenerFalse) {
        if (mContext == null) return;
        try {
            CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
            builder.setMessage(content);
            builder.setTitle(mContext.getResources().getString(R.string.new_warm_prompt));
            builder.setPositiveButton(btnTxtTrue, clickListenerTrue);
            // Each button gets its own caller text and listener; for example, PhoneUtil passes a
            // dial action for the positive button and a plain dismiss for the negative one.
            builder.setNegativeButton(btnTxtFalse, clickListenerFalse);
            builder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 可以设置，提示标题，提示内容，确定和取消按钮的文字，以及对应的OnClickListener
     */
    public void showTwoBtnListenerDialog(Context mContext, String title, String content, String btnTxtTrue, DialogInterface.OnClickListener clickListenerTrue, String btnTxtFalse, DialogInterface.OnClickListener clickListenerFalse) {
        if (mContext == null) return;
        try {
            CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
            builder.setMessage(content);
            // The only overload where the caller sets the title instead of new_warm_prompt.
            builder.setTitle(title);
            builder.setPositiveButton(btnTxtTrue, clickListenerTrue);
            builder.setNegativeButton(btnTxtFalse, clickListenerFalse);
            builder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
