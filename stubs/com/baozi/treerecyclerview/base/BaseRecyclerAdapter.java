// Stand-in for the treerecyclerview library (com.baozi.treerecyclerview.base.BaseRecyclerAdapter): list-backed adapter with a row click listener.
package com.baozi.treerecyclerview.base;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(ViewHolder viewHolder, int position);
    }

    private final List<T> data = new ArrayList<>();
    protected OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /** The live backing list: changes made to it must be notified by the caller. */
    public List<T> getData() {
        return data;
    }

    public T getData(int position) {
        return data.get(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
