// Stand-in for the treerecyclerview library (com.baozi.treerecyclerview.item.TreeItemGroup): a tree row with children that expands and collapses.
package com.baozi.treerecyclerview.item;

import com.baozi.treerecyclerview.base.ViewHolder;
import com.baozi.treerecyclerview.manager.ItemManager;

import java.util.ArrayList;
import java.util.List;

public abstract class TreeItemGroup<D> extends TreeItem<D> {
    private List<TreeItem> child = new ArrayList<>();
    private boolean expand;

    /** Builds the children from the data at once. */
    @Override
    public void setData(D data) {
        super.setData(data);
        List<TreeItem> list = initChild(data);
        child = list == null ? new ArrayList<TreeItem>() : list;
    }

    protected abstract List<TreeItem> initChild(D data);

    public boolean isExpand() {
        return expand;
    }

    /** Before the row has an item manager this only sets the flag. */
    public final void setExpand(boolean expand) {
        if (expand == this.expand) {
            return;
        }
        this.expand = expand;
        if (expand) {
            onExpand();
        } else {
            onCollapse();
        }
    }

    /** Every group can expand here. */
    public void setCanExpand(boolean canExpand) {
    }

    public List<TreeItem> getChild() {
        return child;
    }

    public int getChildCount() {
        return child.size();
    }

    /** The children, each followed by the shown rows of an expanded child group. */
    public List<TreeItem> getExpandChild() {
        List<TreeItem> list = new ArrayList<>();
        for (TreeItem item : child) {
            list.add(item);
            if (item instanceof TreeItemGroup && ((TreeItemGroup) item).isExpand()) {
                list.addAll(((TreeItemGroup) item).getExpandChild());
            }
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    protected void onExpand() {
        ItemManager manager = getItemManager();
        if (manager == null) {
            return;
        }
        if (child.isEmpty()) {
            expand = false;
            return;
        }
        manager.addItems(manager.getItemPosition(this) + 1, getExpandChild());
    }

    @SuppressWarnings("unchecked")
    protected void onCollapse() {
        ItemManager manager = getItemManager();
        if (manager != null) {
            manager.removeItems(getExpandChild());
        }
    }

    @Override
    public void onClick(ViewHolder viewHolder) {
        setExpand(!isExpand());
    }
}
