/*
 * Lists PaySubjectItem subjects with a check box in item_pay_subject rows. The label is the
 * subject text, except that the subject "初级消防员" is shown with "(原灭火救援员)" appended. The check box
 * follows item.isSelect() on each bind. Rows and their ViewHolder are reused through the view tag,
 * and the list is read directly for the count and the items.
 */
package com.cyleno.xkb_school_ab29.view.adapter.pay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cyleno.xkb_school_ab29.R;
import com.cyleno.xkb_school_ab29.view.model.pay.PaySubjectItem;

import java.util.List;

public class PaySubjectAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<PaySubjectItem> helpList = null;

    public PaySubjectAdapter(Context mContext, List<PaySubjectItem> helpList) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        this.helpList = helpList;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final PaySubjectItem item = helpList.get(position);

        ViewHolder viewHolder = null;
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A row is built fresh when none is offered or when the offered one lacks a ViewHolder
        // tag.
        if (convertView == null || viewHolder == null) {
            convertView = mInflater.inflate(R.layout.item_pay_subject, null);
            viewHolder = new ViewHolder();

            viewHolder.paySelectCb = (CheckBox) convertView.findViewById(R.id.paySelectCb);
            viewHolder.payNameText = (TextView) convertView.findViewById(R.id.payNameText);
            convertView.setTag(viewHolder);
        }

        // This is an exact string match, so only this subject gets the suffix, e.g. "初级消防员"
        // becomes "初级消防员(原灭火救援员)". A null subject fails the equals check and goes to the else
        // branch.
        if ("初级消防员".equals(item.getSubject())){
            viewHolder.payNameText.setText(item.getSubject()+"(原灭火救援员)");
        }else {
            viewHolder.payNameText.setText(item.getSubject());
        }
        // Both states are set so a reused row does not keep another subject's check mark.
        if (item.isSelect()) {

            viewHolder.paySelectCb.setChecked(true);
        } else {
            viewHolder.paySelectCb.setChecked(false);
        }
        return convertView;
    }



    @Override
    public int getCount() {
        return helpList.size();
    }

    @Override
    public Object getItem(int position) {
        return helpList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they are not stable across reorders, and hasStableIds keeps the
        // BaseAdapter default of false.
        return position;
    }


    /**
     * Holds the two views found once when the row is inflated.
     */
    public class ViewHolder {
        private TextView payNameText;
        public CheckBox paySelectCb;
    }

}
