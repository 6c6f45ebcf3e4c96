/*
 * Renders a chapter row in a tree list and builds its children from the chapter's project list.
 * initChild first flags the last project as the end item, then wraps the projects in child tree
 * items that start expandable and expanded. onExpand puts the expanded children straight into the
 * adapter's data just below this row and announces the inserted range. The row shows the chapter
 * title, with a red suffix when the chapter is free, and sits one pixel below the row above it.
 */
package com.cyleno.xkb_school_ab29.view.adapter.project;

import android.graphics.Rect;
import android.text.Html;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baozi.treerecyclerview.base.ViewHolder;
import com.baozi.treerecyclerview.factory.ItemHelperFactory;
import com.baozi.treerecyclerview.item.TreeItem;
import com.baozi.treerecyclerview.item.TreeItemGroup;
import com.baozi.treerecyclerview.manager.ItemManager;
import com.cyleno.xkb_school_ab29.R;
import com.cyleno.xkb_school_ab29.view.model.ChapterItem;
import com.cyleno.xkb_school_ab29.view.model.ProjectItem;

import java.util.List;

/**
 * Function: 试题数据被组册
 */
public class ChapterAdapter extends TreeItemGroup<ChapterItem> {

    @Override
    public List<TreeItem> initChild(ChapterItem parentItem) {
        // Only the last project is flagged as the end item. For three projects, indices 0 and 1
        // get false and index 2 gets true. ProjectAdapter passes this flag on to its units.
        for(int i = 0; i < parentItem.getProjectList().size(); i++){
            ProjectItem projectItem = parentItem.getProjectList().get(i);
            if(i == parentItem.getProjectList().size() - 1){
                projectItem.setEndItem(true);
            }else{
                projectItem.setEndItem(false);
            }
        }
        List<TreeItem> list = ItemHelperFactory.createItems(parentItem.getProjectList(), this);
        for(int i = 0; i < list.size(); i++){
            // Each created child is cast to TreeItemGroup, so every project must map to a group
            // item type.
            TreeItemGroup item = (TreeItemGroup)list.get(i);
            item.setCanExpand(true);
            item.setExpand(true);
        }
        return list;
    }

    @Override
    protected void onExpand() {
        // With no manager the row is not attached to an adapter, so expanding does nothing.
        ItemManager manager = getItemManager();
        if(manager != null) {
            int position = manager.getItemPosition(this);
            List<TreeItem> list = manager.getAdapter().getData();
            // Children go in at position + 1 so they follow this row directly. The range
            // notification uses the same start and the size of the same child list.
            list.addAll(position + 1, getExpandChild());
            manager.getAdapter().notifyItemRangeInserted(position + 1, getExpandChild().size());
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder) {
        TextView childNameText = viewHolder.getTextView(R.id.childNameText);


        if (data.getIsfree()){
            // The localized free label is wrapped in a red font tag, and Html.fromHtml turns it
            // into styled text after the chapter name.
            childNameText.setText(Html.fromHtml(data.getChapter() + "<font color='red'>" + viewHolder.itemView.getContext().getString(R.string.gratis) + "</font>"));
        }else{
            childNameText.setText(data.getChapter());
        }


    }

    @Override
    public void onClick(ViewHolder viewHolder) {
        super.onClick(viewHolder);
        // The background changes only when the chapter has children.
        if(getChildCount() > 0){
            viewHolder.setBackgroundRes(R.id.childNameText, R.drawable.bg_top_round_input);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, RecyclerView.LayoutParams view, int position) {
        super.getItemOffsets(outRect, view, position);
        outRect.top = 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.exercises_child_item;
    }
}
