/*
 * Shows each PaySubjectItem's name in an item_pay_subject row as a read-only list, because the
 * layout's check box is hidden on every bind and no selection state is drawn. Rows are reused
 * through a ViewHolder stored in the view's tag. The list passed to the constructor is read
 * directly for the count, the items and the rows.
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
import com.cyleno.xkb_school_ab29.view.model.pay.PaySubjectItem;

import java.util.List;

public class SchoolSubjectAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<PaySubjectItem> helpList = null;

    public SchoolSubjectAdapter(Context mContext, List<PaySubjectItem> helpList) {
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
        // Inflating with a null parent ignores the list's layout parameters for the root. A row
        // without a ViewHolder tag is rebuilt rather than reused.
        if (convertView == null || viewHolder == null) {
            convertView = mInflater.inflate(R.layout.item_pay_subject, null);
            viewHolder = new ViewHolder();

            viewHolder.paySelectCb = (CheckBox) convertView.findViewById(R.id.paySelectCb);
            viewHolder.payNameText = (TextView) convertView.findViewById(R.id.payNameText);
            convertView.setTag(viewHolder);
        }

        viewHolder.payNameText.setText(item.getName());
        // The check box is hidden on each bind, not just at inflation, so every row stays hidden
        // whatever state a recycled view arrives in.
        viewHolder.paySelectCb.setVisibility(View.GONE);
        return convertView;
    }

    @Override
    public int getCount() {
        // The list must be non-null; the count is its live size.
        return helpList.size();
    }

    @Override
    public Object getItem(int position) {
        return helpList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    public class ViewHolder {
        private TextView payNameText;
        public CheckBox paySelectCb;
    }

}
