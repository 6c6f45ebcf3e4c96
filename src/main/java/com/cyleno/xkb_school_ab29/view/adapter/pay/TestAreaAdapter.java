/*
 * Lists test areas by name, one item_test_area row per TestAreaItem, each row holding a single
 * text view. An offered row is reused when its tag is a ViewHolder; otherwise a new one is
 * inflated and tagged. The list passed in is read directly for the count, the items and each row's
 * name.
 */
package com.cyleno.xkb_school_ab29.view.adapter.pay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyleno.xkb_school_ab29.R;
import com.cyleno.xkb_school_ab29.view.model.pay.TestAreaItem;

import java.util.List;

public class TestAreaAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<TestAreaItem> helpList = null;

    public TestAreaAdapter(Context mContext, List<TestAreaItem> helpList) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        this.helpList = helpList;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A position outside the list throws from List.get before anything is inflated.
        final TestAreaItem item = helpList.get(position);
        ViewHolder viewHolder = null;
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Inflating with a null parent ignores the list's layout parameters for the row root.
        if (convertView == null || viewHolder == null) {
            convertView = mInflater.inflate(R.layout.item_test_area, null);
            viewHolder = new ViewHolder();
            viewHolder.payNameText = (TextView) convertView.findViewById(R.id.payNameText);
            convertView.setTag(viewHolder);
        }

        // The name is rewritten on every bind, since a recycled row still shows the previous
        // area's text.
        viewHolder.payNameText.setText(item.getName());
        return convertView;
    }


    @Override
    public int getCount() {
        // The list must be non-null; the count is its current size.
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

    private class ViewHolder {
        private TextView payNameText;
    }
}
