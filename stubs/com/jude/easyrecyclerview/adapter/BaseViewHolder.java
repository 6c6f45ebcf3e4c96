// Stand-in for the EasyRecyclerView library (com.jude.easyrecyclerview.adapter.BaseViewHolder): row holder that is given its item's data.
package com.jude.easyrecyclerview.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder<M> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /** Inflates the row here, so subclass field initialisers can already use $(). */
    public BaseViewHolder(ViewGroup parent, int layoutRes) {
        this(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    public void setData(M data) {
    }

    protected <V extends View> V $(int id) {
        return itemView.findViewById(id);
    }
}
