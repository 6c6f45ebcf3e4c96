// Stand-in for the treerecyclerview library (com.baozi.treerecyclerview.item.TreeItem): one row of the tree, holding its data.
package com.baozi.treerecyclerview.item;

import android.graphics.Rect;

import androidx.recyclerview.widget.RecyclerView;

import com.baozi.treerecyclerview.base.ViewHolder;
import com.baozi.treerecyclerview.manager.ItemManager;

public abstract class TreeItem<D> {
    protected D data;
    private TreeItemGroup parentItem;
    /** Set by the adapter when the row is first bound; null before. */
    private ItemManager itemManager;

    public D getData() {
        return data;
    }

    public void setData(D data) {
        this.data = data;
    }

    public TreeItemGroup getParentItem() {
        return parentItem;
    }

    public void setParentItem(TreeItemGroup parentItem) {
        this.parentItem = parentItem;
    }

    public ItemManager getItemManager() {
        return itemManager;
    }

    public void setItemManager(ItemManager itemManager) {
        this.itemManager = itemManager;
    }

    /** Layout inflated for this row; also its view type. */
    public abstract int getLayoutId();

    public abstract void onBindViewHolder(ViewHolder viewHolder);

    public void onClick(ViewHolder viewHolder) {
    }

    public void getItemOffsets(Rect outRect, RecyclerView.LayoutParams layoutParams, int position) {
    }
}
