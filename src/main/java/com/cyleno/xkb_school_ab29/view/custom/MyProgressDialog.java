/*
 * Creates a titleless, centred dialog from my_progress_dialog that a touch outside cannot cancel;
 * instances come only from createDialog.
 */
package com.cyleno.xkb_school_ab29.view.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.TextView;

import com.cyleno.xkb_school_ab29.R;

/**
 * Centred progress dialog: a spinner with a message.
 */
public class MyProgressDialog extends Dialog {

    private MyProgressDialog(Context context) {
        super(context);
    }

    public static MyProgressDialog createDialog(Context context) {
        MyProgressDialog dialog = new MyProgressDialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.my_progress_dialog);
        // Only outside touches are blocked; the back key can still cancel, because setCancelable
        // keeps its default.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        return dialog;
    }

    /**
     * The message view exists only once createDialog has set the content view. Returns this for
     * chaining.
     */
    public MyProgressDialog setMessage(String message) {
        ((TextView) findViewById(R.id.progressMessageText)).setText(message);
        return this;
    }
}
