/*
 * Binds a list of answer options to rows of a checkbox and a text, with each checkbox mirroring
 * its item's selected flag. The list is held by reference, so an AnswerItem changed through
 * setSelected shows its new state the next time its row is bound.
 */
package com.cyleno.xkb_school_ab29.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cyleno.xkb_school_ab29.R;
import com.cyleno.xkb_school_ab29.view.model.AnswerItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer options of a theory question, one checkbox row each; the list is kept by reference.
 */
public class AnswerAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<AnswerItem> answerList = new ArrayList<>();

    public AnswerAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Stores the caller's list itself, not a copy; null is allowed and counts as zero rows.
     */
    public void setAnswerList(List<AnswerItem> answerList) {
        this.answerList = answerList;
    }

    @Override
    public int getCount() {
        return answerList == null ? 0 : answerList.size();
    }

    @Override
    public Object getItem(int position) {
        return answerList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only if it carries a ViewHolder tag; a view without one is
        // replaced by a freshly inflated row.
        ViewHolder holder = null;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        }
        if (convertView == null || holder == null) {
            convertView = mInflater.inflate(R.layout.item_answer, parent, false);
            holder = new ViewHolder();
            holder.selectCheck = (CheckBox) convertView.findViewById(R.id.selectCheck);
            holder.answerText = (TextView) convertView.findViewById(R.id.answerText);
            convertView.setTag(holder);
        }
        AnswerItem item = answerList.get(position);
        // The checkbox is set on every bind, so a recycled row never keeps the state of the option
        // it showed before.
        holder.selectCheck.setChecked(item.isSelected());
        holder.answerText.setText(item.getAnswer());
        return convertView;
    }

    public static class ViewHolder {
        public CheckBox selectCheck;
        TextView answerText;
    }
}
