/*
 * Shows purchase records, one text line per record built from the record's type level, type name
 * and validity. Unlike the other list adapters here, getCount and getItem allow for a null list. A
 * null list counts as empty, and an out-of-range position gives null instead of an exception. The
 * list is kept by reference from the constructor.
 */
package com.cyleno.xkb_school_ab29.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyleno.xkb_school_ab29.R;
import com.cyleno.xkb_school_ab29.view.model.PurchaseRecordItem;

import java.util.List;

public class PurchasePeriodAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;

    private List<PurchaseRecordItem> recordlist;

    public PurchasePeriodAdapter(Context context, List<PurchaseRecordItem> newList) {
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.recordlist = newList;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final PurchaseRecordItem item = recordlist.get(position);
        ViewHolder viewHolder = null;
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (convertView == null || viewHolder == null) {
            convertView = mInflater.inflate(R.layout.adapter_purchase_period, null);
            viewHolder = new ViewHolder();
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.nameText);
            convertView.setTag(viewHolder);
        }
        // The level and the name are joined with nothing between them, and a colon comes before
        // the validity. For example, level "L", name "N" and validity "V" give "LN:V".
        viewHolder.nameText.setText(item.getTypeLevel()+item.getTypeName()+":"+item.getValidity());
        return convertView;
    }

    @Override
    public int getCount() {

        // A null list reports zero rows, so the list view never asks getView for a position.
        if (recordlist == null) {
            return 0;
        } else {
            return recordlist.size();
        }
    }

    @Override
    public Object getItem(int position) {

        // Returns null for any position outside 0 to size minus 1. For example, with three
        // records, position 3 or -1 returns null.
        if (recordlist != null && recordlist.size() > 0 && position<recordlist.size() && position >-1) {
            return recordlist.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    public class ViewHolder {
        private TextView nameText;
    }

}
