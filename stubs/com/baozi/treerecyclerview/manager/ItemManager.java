// Stand-in for the treerecyclerview library (com.baozi.treerecyclerview.manager.ItemManager): edits an adapter's data and notifies it.
package com.baozi.treerecyclerview.manager;

import com.baozi.treerecyclerview.base.BaseRecyclerAdapter;

import java.util.List;

public abstract class ItemManager<T> {
    private final BaseRecyclerAdapter<T> adapter;

    public ItemManager(BaseRecyclerAdapter<T> adapter) {
        this.adapter = adapter;
    }

    public BaseRecyclerAdapter<T> getAdapter() {
        return adapter;
    }

    public int getItemPosition(T item) {
        return adapter.getData().indexOf(item);
    }

    public abstract void replaceAllItem(List<T> items);

    public void addItems(int position, List<T> items) {
        adapter.getData().addAll(position, items);
        adapter.notifyItemRangeInserted(position, items.size());
    }

    public void removeItems(List<T> items) {
        adapter.getData().removeAll(items);
        adapter.notifyDataSetChanged();
    }
}
