/*
 * Shows SchoolItem rows, each with the school name, its subjects and its address. It uses a
 * ViewHolder whose views ButterKnife binds once per inflated row, and official schools get a tag
 * drawable beside the name.
 */
package com.cyleno.xkb_school_ab29.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyleno.xkb_school_ab29.R;
import com.cyleno.xkb_school_ab29.view.custom.TagTextView;
import com.cyleno.xkb_school_ab29.view.custom.TextViewDrawable;
import com.cyleno.xkb_school_ab29.view.model.SchoolItem;

import java.util.List;

public class FindSchoolAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Kept by reference from the constructor and read on every call, so it must not be null.
     */
    private List<SchoolItem> helpList = null;

    public FindSchoolAdapter(Context context, List<SchoolItem> helpList) {
        mContext = context;
        mInflater = LayoutInflater.from(this.mContext);
        this.helpList = helpList;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        SchoolItem item = helpList.get(position);
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        }
        // A fresh row is inflated and bound when there is no view to reuse or the view has no
        // holder. Otherwise the stored holder is reused and only the values are set again.
        if (convertView == null || holder == null) {
            convertView = mInflater.inflate(R.layout.item_find_school, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        // Only an official value of exactly 1 shows the tag drawable after the name. Any other
        // value sets the name as plain text.
        if(item.getOfficial() == 1){
            holder.tvSchoolName.setTagRightDrawable(mContext.getResources().getDrawable(R.mipmap.ic_tag),item.getName());
        }else{
            holder.tvSchoolName.setText(item.getName());
        }
        // Subjects and address are set on every bind so a recycled row never keeps another
        // school's values.
        holder.tvClassContent.setText(item.getSubjects());
        holder.tvSchoolAddress.setText(item.getAddress());
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.tv_school_name)
        TagTextView tvSchoolName;
        @BindView(R.id.tv_class_content)
        TextViewDrawable tvClassContent;
        @BindView(R.id.tv_school_address)
        TextViewDrawable tvSchoolAddress;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);

        }
    }
}
