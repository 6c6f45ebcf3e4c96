/*
 * Shows past tests as one-line rows holding each item's description, and recycles row views
 * through a holder kept in the view tag.
 */
package com.cyleno.xkb_school_ab29.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyleno.xkb_school_ab29.R;
import com.cyleno.xkb_school_ab29.view.model.HistoryTestItem;

import java.util.List;

public class HistoryTestAdapter extends BaseAdapter {


    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Used exactly as passed to the constructor; getCount calls size on it, so callers pass a list
     * even when there are no tests.
     */
    private List<HistoryTestItem> historyTestList = null;

    public HistoryTestAdapter(Context context, List<HistoryTestItem> list) {
        mContext = context;
        mInflater = LayoutInflater.from(this.mContext);
        this.historyTestList = list;

    }

    @Override
    public int getCount() {

        return historyTestList.size();
    }

    @Override
    public Object getItem(int position) {
        return historyTestList.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        HistoryTestItem messageItem = historyTestList.get(position);
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        }
        // A view that has no holder tag is treated like no view at all and is replaced by a
        // freshly inflated row.
        if (convertView == null || holder == null) {
            convertView = mInflater.inflate(R.layout.item_history_test, null);
            holder = new ViewHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.tv_history_name);
            convertView.setTag(holder);
        }

        // Only the description is shown; no other field of the item is read here.
        holder.textView.setText(messageItem.getDescription());
        return convertView;
    }

    private class ViewHolder {
        private TextView textView;
    }

}
