/*
 * Shows results, each row showing an item's name and its announcement in the item_result_check
 * layout. The ViewHolder's fields are filled by ButterKnife when the holder is constructed, and
 * the holder is kept in the view's tag for reuse. getCount treats a null list as empty, so getView
 * and getItem are only reached when the list has items. The list is kept by reference from the
 * constructor.
 */
package com.cyleno.xkb_school_ab29.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyleno.xkb_school_ab29.R;
import com.cyleno.xkb_school_ab29.view.model.ResultCheckItem;

import java.util.List;

public class ResultCheckAdapter extends BaseAdapter {

    private List<ResultCheckItem> helpList = null;
    private LayoutInflater mInflater;
    private Context mContext;

    public ResultCheckAdapter(Context context, List<ResultCheckItem> helpList) {

        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.helpList = helpList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        final ResultCheckItem item = helpList.get(position);
        ViewHolder viewHolder = null;
        if (convertView != null)
        {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        if (convertView == null || viewHolder == null)
        {
            convertView = mInflater.inflate(R.layout.item_result_check, null);
            // Constructing the holder does the view binding. Storing it in the tag lets later
            // calls skip that work for recycled rows.
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        viewHolder.tvAreaName.setText(item.getName());
        viewHolder.tvAreaInfo.setText(item.getAnnouncement());
        return convertView;
    }

    /**
     * Package-private, with non-private fields, so that ButterKnife's binding class in the same
     * package can assign them.
     */
    class ViewHolder {
        @BindView(R.id.tv_area_name)
        TextView tvAreaName;
        @BindView(R.id.tv_area_info)
        TextView tvAreaInfo;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public int getCount() {

        // A null list counts as zero rows instead of throwing, which keeps getView and getItem
        // from being called on it.
        return helpList == null ? 0 : helpList.size();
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
