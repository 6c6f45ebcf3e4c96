/*
 * Builds a Dialog in the tranaceDialog style that holds a ListView backed by a caller's adapter
 * and item-click listener. The Builder setters return the Builder for chaining. create reads the
 * fields at the moment it is called, so the setters must come first. Each create call inflates a
 * fresh layout and returns a new dialog without showing it.
 */
package com.cyleno.xkb_school_ab29.view.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.cyleno.xkb_school_ab29.R;

public class ListViewDialog extends Dialog {

    public ListViewDialog(Context context) {
        super(context);
    }

    public ListViewDialog(Context context, int theme) {
        super(context, theme);
    }


    public static class Builder {
        private Context context;
        private BaseAdapter functionAdapter;
        private AdapterView.OnItemClickListener onItemClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Sets the adapter of the dialog's list.
         */
        public Builder setListViewAdapter(BaseAdapter functionAdapter) {
            this.functionAdapter = functionAdapter;
            return this;
        }

        /**
         * Item clicks do not close the dialog, so the listener must dismiss it if needed.
         */
        public Builder setOnItemClickListener(
                AdapterView.OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
            return this;
        }

        /**
         * Creates the ListView dialog.
         */
        public ListViewDialog create() {

            // The inflater comes from the context given to the Builder, which is also the context
            // the dialog is created with.
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);// 获取LayoutInflater对象
            final ListViewDialog mDialog = new ListViewDialog(context,
                    R.style.tranaceDialog);
            View layout = inflater.inflate(R.layout.gridview_dialog, null);

            mDialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            ListView functionListView = (ListView) layout
                    .findViewById(R.id.functionListView);
            // If a setter was never called, null is passed here. ListView accepts null for both,
            // and the list then stays empty or ignores clicks.
            functionListView.setAdapter(functionAdapter);
            functionListView.setOnItemClickListener(onItemClickListener);
            mDialog.setContentView(layout);
            return mDialog;
        }

    }

}
