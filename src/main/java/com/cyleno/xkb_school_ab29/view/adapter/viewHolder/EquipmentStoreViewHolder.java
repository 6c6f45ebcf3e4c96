/*
 * Binds one store entry to a list row showing its name, product text and address. A tag icon is
 * placed to the right of the name when the entry's official field is the string "1". The context
 * taken from the parent in the constructor is used to load that icon.
 */
package com.cyleno.xkb_school_ab29.view.adapter.viewHolder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyleno.xkb_school_ab29.R;
import com.cyleno.xkb_school_ab29.view.model.EquipmentStoreItem;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import java.util.List;

/**
 * Function: 商店视图
 */
public class EquipmentStoreViewHolder extends BaseViewHolder<EquipmentStoreItem> {

    private List<EquipmentStoreItem> helpList = null;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * These views are looked up in the row layout when the holder is built; field initializers run
     * after the super constructor has inflated the layout.
     */
    TextView tvSchoolName = $(R.id.tv_school_name);
    TextView tvClassContent = $(R.id.tv_class_content);
    TextView tvSchoolAddress = $(R.id.tv_school_address);

    public EquipmentStoreViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_find_school);
        mContext = parent.getContext();
    }

    /**
     * 设置数据
     * @param data 数据源
     */
    @Override
    public void setData(EquipmentStoreItem data) {
        super.setData(data);
        // Putting the literal first keeps the comparison from throwing when the official field is
        // null.
        if ("1".equals(data.getOfficial())) {
            tvSchoolName.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources()
                    .getDrawable(R.mipmap.ic_tag), null);
            // Six pixels of padding separate the name text from the tag icon.
            tvSchoolName.setCompoundDrawablePadding(6);
            tvSchoolName.setText(data.getName());
        }else{
            // Clearing the drawables stops a recycled row from keeping a previous entry's tag.
            tvSchoolName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            tvSchoolName.setText(data.getName());
        }
        tvClassContent.setText(data.getProductText());
        tvSchoolAddress.setText(data.getAddress());
    }
}
