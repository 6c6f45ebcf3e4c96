/*
 * Shows provinces or cities as a flat list, one text row per item showing its name, in the
 * item_test_area layout. The list from the constructor is kept by reference and must be non-null,
 * because getCount and getItem read it directly. Rows are reused through a ViewHolder kept in the
 * view's tag.
 */
package com.cyleno.xkb_school_ab29.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyleno.xkb_school_ab29.R;
import com.cyleno.xkb_school_ab29.view.model.ProvincesAndCityItem;

import java.util.List;

public class ProvincesAndCityAdapter extends BaseAdapter {

    private List<ProvincesAndCityItem> helpList = null;
    private LayoutInflater mInflater;
    private Context mContext;

    public ProvincesAndCityAdapter(Context context, List<ProvincesAndCityItem> helpList) {

        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.helpList = helpList;
    }

    /**
     * A view is inflated only when none is passed in or its tag holds no holder. The name text is
     * then set on every call, so recycled rows always show the current item.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        final ProvincesAndCityItem item = helpList.get(position);
        ViewHolder viewHolder = null;
        if(convertView != null)
        {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        if(convertView == null || viewHolder == null)
        {
            convertView = mInflater.inflate(R.layout.item_test_area, null);
            viewHolder = new ViewHolder();
            viewHolder.payNameText = (TextView) convertView.findViewById(R.id.payNameText);
            convertView.setTag(viewHolder);
        }
        viewHolder.payNameText.setText(item.getName());
        return convertView;
    }

    private class ViewHolder
    {
        private TextView payNameText;
    }

    /**
     * Reads the caller's list on each call, so edits the caller makes to it appear after
     * notifyDataSetChanged.
     */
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

        return position;
    }


}
