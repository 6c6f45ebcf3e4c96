/*
 * Feeds a list of SchoolItem objects to an AdapterView, one row per item. Each row shows the
 * school name, a check box, and, for items whose official flag is 1, a tag drawable to the right
 * of the name. getView inflates item_school_choice only when no reusable row carrying a ViewHolder
 * tag is offered. It then rebinds every field from the item at that position, so the check box
 * always mirrors item.isSelect(). A selection change therefore has to be made on the items and
 * followed by a data-set refresh. The list is kept by reference, so the caller's later edits to it
 * show after that refresh.
 */
package com.cyleno.xkb_school_ab29.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyleno.xkb_school_ab29.R;
import com.cyleno.xkb_school_ab29.view.custom.TagTextView;
import com.cyleno.xkb_school_ab29.view.model.SchoolItem;

import java.util.List;

public class SchoolAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<SchoolItem> schoolList = null;
    private int choicPosition = -1; //选中的位置

    public SchoolAdapter(Context mContext, List<SchoolItem> schoolList) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        this.schoolList = schoolList;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The item is fetched before any view work, so a position outside the list throws
        // IndexOutOfBoundsException from List.get.
        final SchoolItem item = schoolList.get(position);
        ViewHolder viewHolder = null;
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A recycled row with no ViewHolder tag is treated like no row and replaced by a freshly
        // inflated one, so viewHolder is non-null from here on.
        if (convertView == null || viewHolder == null) {
            convertView = mInflater.inflate(R.layout.item_school_choice, null);
            viewHolder = new ViewHolder();
            viewHolder.cbSelect = convertView.findViewById(R.id.cb_select);
            viewHolder.tvName = convertView.findViewById(R.id.tv_name);
            viewHolder.ll_school = convertView.findViewById(R.id.ll_school);
            convertView.setTag(viewHolder);
        }

        viewHolder.tvName.setText(item.getName());
        // Both states are set explicitly because a recycled row may still show the previous item's
        // check state.
        if (item.isSelect()){
            viewHolder.cbSelect.setChecked(true);
        }else {
            viewHolder.cbSelect.setChecked(false);
        }
        // Only the value 1 draws the tag drawable; any other value leaves the plain name.
        if (item.getOfficial() == 1) {
            viewHolder.tvName.setTagRightDrawable(mContext.getResources().getDrawable(R.mipmap.ic_tag),
                    item.getName());
        } else {
            viewHolder.tvName.setText(item.getName());
        }

        return convertView;
    }


    @Override
    public int getCount() {
        return schoolList.size();
    }

    @Override
    public Object getItem(int position) {
        return schoolList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are simply positions, so they shift when the list is reordered.
        return position;
    }


    /**
     * Caches the row's child views so findViewById runs once per inflated row rather than on every
     * bind.
     */
    public class ViewHolder {
        private TagTextView tvName;
        private TextView tvTag;
        public CheckBox cbSelect;
        private LinearLayout ll_school;
    }

}
