/*
 * Base for adapters over BaseItem rows: it holds the context and inflater, a main list that drives
 * the count and items, and a second list for subclasses; getView is left to subclasses.
 */
package com.cyleno.xkb_school_ab29.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.cyleno.xkb_school_ab29.view.model.BaseItem;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over BaseItem rows; subclasses supply getView only.
 */
public abstract class BaseListAdapter extends BaseAdapter {
    protected Context mContext;
    protected LayoutInflater mInflater;
    /**
     * Null until setList is called, and getCount then reports zero rows.
     */
    protected List<BaseItem> list;
    protected List<BaseItem> childList = new ArrayList<>();

    public BaseListAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setList(List<BaseItem> list) {
        this.list = list;
    }

    /**
     * Replaces both lists by reference; childList has no effect on getCount.
     */
    public void setList(List<BaseItem> list, List<BaseItem> childList) {
        this.list = list;
        this.childList = childList;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
