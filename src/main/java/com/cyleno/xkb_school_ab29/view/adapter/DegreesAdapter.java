/*
 * Adapts a list of DegreeItem objects to a Spinner, with each row showing the degree's name.
 * getItem returns the DegreeItem itself, so callers can read its degree_id.
 */
package com.cyleno.xkb_school_ab29.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyleno.xkb_school_ab29.R;
import com.cyleno.xkb_school_ab29.view.model.DegreeItem;

import java.util.List;

/**
 * Spinner of degrees, showing each degree's name.
 */
public class DegreesAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<DegreeItem> degreeList;

    public DegreesAdapter(Context context, List<DegreeItem> list) {
        mInflater = LayoutInflater.from(context);
        degreeList = list;
    }

    @Override
    public int getCount() {
        // Reads the constructor's list by reference; a null list throws here.
        return degreeList.size();
    }

    @Override
    public Object getItem(int position) {
        return degreeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * BaseAdapter's getDropDownView falls back to this method, so the open list uses the same row.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A passed-in view is reused, and its spinnerText is looked up again on every bind.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_spinner_string, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.spinnerText)).setText(degreeList.get(position).getName());
        return convertView;
    }
}
