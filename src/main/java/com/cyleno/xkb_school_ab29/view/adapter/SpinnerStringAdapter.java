/*
 * Adapts a list of strings to a Spinner, one spinnerText row per string, reading the constructor's
 * list by reference.
 */
package com.cyleno.xkb_school_ab29.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyleno.xkb_school_ab29.R;

import java.util.List;

/**
 * Spinner of plain strings; getItem returns the String itself.
 */
public class SpinnerStringAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<String> stringList;

    public SpinnerStringAdapter(Context context, List<String> list) {
        mInflater = LayoutInflater.from(context);
        stringList = list;
    }

    @Override
    public int getCount() {
        return stringList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the String itself, so a selection listener can cast getItem straight to String.
        return stringList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * With no getDropDownView override, BaseAdapter uses this same row for the open drop-down
     * list.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_spinner_string, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.spinnerText)).setText(stringList.get(position));
        return convertView;
    }
}
