/*
 * Shows a flat list of problem types, one text row per item showing its classification name. The
 * list passed to the constructor is kept by reference, not copied. It must be non-null, since
 * getCount reads its size directly. Rows are reused through a ViewHolder kept in the view's tag.
 */
package com.cyleno.xkb_school_ab29.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyleno.xkb_school_ab29.R;
import com.cyleno.xkb_school_ab29.view.model.ProblemTypeItem;

import java.util.List;

public class ProblemTypeAdapter extends BaseAdapter {

    private List<ProblemTypeItem> problemTypeList = null;
    private LayoutInflater mInflater;
    private Context mContext;

    public ProblemTypeAdapter(Context context, List<ProblemTypeItem> problemTypeList) {

        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.problemTypeList = problemTypeList;
    }

    /**
     * A passed-in view is reused only when its tag holds a ViewHolder; otherwise item_test_area is
     * inflated. Only the name text is rebound after that, since it is the row's single field.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        final ProblemTypeItem item = problemTypeList.get(position);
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
        viewHolder.payNameText.setText(item.getClassification_name());
        return convertView;
    }

    private class ViewHolder {
        private TextView payNameText;
    }

    /**
     * Reads the caller's list at each call, so changes the caller makes to that list show up after
     * notifyDataSetChanged.
     */
    @Override
    public int getCount() {
        return problemTypeList.size();
    }

    @Override
    public Object getItem(int position) {

        return problemTypeList.get(position);
    }

    @Override
    public long getItemId(int position) {

        // Ids are positions, so an item's id changes when the items before it are added or
        // removed.
        return position;
    }


}
