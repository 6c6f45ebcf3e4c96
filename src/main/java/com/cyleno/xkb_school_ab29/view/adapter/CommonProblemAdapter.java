/*
 * Lists common problems, one row each with a classification label above a title, keeping a
 * ViewHolder tag on recycled rows. The label takes its text colour from the item when the item
 * gives one.
 */
package com.cyleno.xkb_school_ab29.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyleno.xkb_school_ab29.R;
import com.cyleno.xkb_school_ab29.view.model.CommonProblemItem;

import java.util.List;

/**
 * Common problems: the question title under its classification tag, tinted with the item's colour.
 */
public class CommonProblemAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<CommonProblemItem> problemList;

    public CommonProblemAdapter(Context context, List<CommonProblemItem> list) {
        mInflater = LayoutInflater.from(context);
        problemList = list;
    }

    @Override
    public int getCount() {
        // The constructor's list is read by reference and must not be null.
        return problemList.size();
    }

    @Override
    public Object getItem(int position) {
        return problemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        }
        // A recycled view without a ViewHolder tag is dropped and a new row is inflated.
        if (convertView == null || holder == null) {
            convertView = mInflater.inflate(R.layout.item_common_problem, parent, false);
            holder = new ViewHolder();
            holder.typeText = (TextView) convertView.findViewById(R.id.problemTypeText);
            holder.titleText = (TextView) convertView.findViewById(R.id.problemTitleText);
            convertView.setTag(holder);
        }
        CommonProblemItem item = problemList.get(position);
        holder.typeText.setText(item.getClassification_name());
        // With an empty colour, the label's text colour is left as it is, which for a recycled row
        // is the last colour set on it. Color.parseColor takes forms such as "#RRGGBB" and throws
        // IllegalArgumentException on text it cannot parse.
        if (!TextUtils.isEmpty(item.getColor())) {
            holder.typeText.setTextColor(Color.parseColor(item.getColor()));
        }
        holder.titleText.setText(item.getTitle());
        return convertView;
    }

    private static class ViewHolder {
        TextView typeText;
        TextView titleText;
    }
}
