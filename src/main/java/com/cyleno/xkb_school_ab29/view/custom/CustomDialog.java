/*
 * Builds a titleless Dialog from the custom_dialog layout. The Builder collects a title, an HTML
 * message, and the text and listener of two buttons; create then inflates the layout, fills it in
 * and wires up the buttons. A button is hidden when its text is null, and a click goes to its
 * listener or, if there is none, dismisses the dialog.
 */
package com.cyleno.xkb_school_ab29.view.custom;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.cyleno.xkb_school_ab29.R;

/**
 * Prompt dialog with a title, an HTML message and up to two buttons; a button without text is hidden.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }

    /**
     * Each setter returns the Builder for chaining; nothing appears until the dialog returned by
     * create is shown.
     */
    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public CustomDialog create() {
            final CustomDialog dialog = new CustomDialog(context);
            // The window feature has to be requested before setContentView, which Android rejects
            // otherwise, so this step comes first.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View layout = LayoutInflater.from(context).inflate(R.layout.custom_dialog, null);
            ((TextView) layout.findViewById(R.id.dialogTitleText)).setText(title);
            // A null message leaves the layout's own text; any other message is parsed as HTML, so
            // tags such as <br> or <b> take effect.
            if (message != null) {
                ((TextView) layout.findViewById(R.id.dialogMessageText)).setText(Html.fromHtml(message));
            }
            initButton(dialog, (Button) layout.findViewById(R.id.dialogPositiveBtn), positiveText,
                    positiveListener, DialogInterface.BUTTON_POSITIVE);
            initButton(dialog, (Button) layout.findViewById(R.id.dialogNegativeBtn), negativeText,
                    negativeListener, DialogInterface.BUTTON_NEGATIVE);
            dialog.setContentView(layout);
            return dialog;
        }

        private void initButton(final CustomDialog dialog, Button button, String text,
                                final DialogInterface.OnClickListener listener, final int which) {
            // Only null hides the button; an empty string still shows an empty button.
            if (text == null) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A given listener does not dismiss the dialog on its own, so it must call
                    // dismiss if the dialog should close.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
        }
    }
}
