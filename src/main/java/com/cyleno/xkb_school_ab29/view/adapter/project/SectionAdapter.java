/*
 * Renders a section header and builds its children from the section's chapter list, each chapter
 * starting expanded. Like ChapterAdapter, onExpand splices the expanded children into the
 * adapter's data right after this row and announces the inserted range. The header shows the
 * section name, ignores clicks and keeps a one-pixel gap below it.
 */
package com.cyleno.xkb_school_ab29.view.adapter.project;

import android.graphics.Rect;

import androidx.recyclerview.widget.RecyclerView;

import com.baozi.treerecyclerview.base.ViewHolder;
import com.baozi.treerecyclerview.factory.ItemHelperFactory;
import com.baozi.treerecyclerview.item.TreeItem;
import com.baozi.treerecyclerview.item.TreeItemGroup;
import com.baozi.treerecyclerview.manager.ItemManager;
import com.cyleno.xkb_school_ab29.R;
import com.cyleno.xkb_school_ab29.view.model.SectionItem;

import java.util.List;

/**
 * Function: 试题数据被组册
 */
public class SectionAdapter extends TreeItemGroup<SectionItem> {

    @Override
    public List<TreeItem> initChild(SectionItem parentItem) {
        List<TreeItem> list = ItemHelperFactory.createItems(parentItem.getChapterList(), this);
        for(int i = 0; i < list.size(); i++){
            // Each created chapter item is cast to TreeItemGroup and opened, so its projects show
            // without a tap.
            TreeItemGroup item = (TreeItemGroup)list.get(i);
            item.setExpand(true);
        }
        return list;
    }

    @Override
    protected void onExpand() {
        ItemManager manager = getItemManager();
        // Without an item manager the header is not attached, so nothing is inserted.
        if(manager != null) {
            int position = manager.getItemPosition(this);
            List<TreeItem> list = manager.getAdapter().getData();
            // Inserting at position + 1 keeps the chapters directly under their header.
            list.addAll(position + 1, getExpandChild());
            manager.getAdapter().notifyItemRangeInserted(position + 1, getExpandChild().size());
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder) {
        viewHolder.setText(R.id.groupNameText, data.getSectionName());
    }

    @Override
    public void onClick(ViewHolder viewHolder) {
        // section headers stay expanded; clicks are ignored
    }

    @Override
    public void getItemOffsets(Rect outRect, RecyclerView.LayoutParams view, int position) {
        super.getItemOffsets(outRect, view, position);
        // A one-pixel bottom offset separates a header from the row below it.
        outRect.bottom = 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.exercises_group_item;
    }
}
